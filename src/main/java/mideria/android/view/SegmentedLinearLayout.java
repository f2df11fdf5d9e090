/*
 * Reuses the section background logic in a horizontal row. The four backgrounds come from the
 * SegmentedLinearLayout styled attributes, with positions 0 to 3 for single, start, middle and
 * end, and built-in segment drawables as fallbacks.
 */
package mideria.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import mideria.android.R;

/**
 * A {@link android.widget.LinearLayout} with views arranged in left-to-right horizontal segments.
 */
public class SegmentedLinearLayout extends SectionedLinearLayout {

	private final int mSingleBackgroundId;
	private final int mStartBackgroundId;
	private final int mMiddleBackgroundId;
	private final int mEndBackgroundId;

	public SegmentedLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Replaces the vertical orientation set by the superclass constructor.
		setOrientation(HORIZONTAL);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SegmentedLinearLayout);
		mSingleBackgroundId = a.getResourceId(0,
			R.drawable.segment_single_background);
		mStartBackgroundId = a.getResourceId(1,
			R.drawable.segment_left_background);
		mMiddleBackgroundId = a.getResourceId(2,
			R.drawable.segment_middle_background);
		mEndBackgroundId = a.getResourceId(3,
			R.drawable.segment_right_background);
		a.recycle();
	}

	@Override
	protected int getSingleBackgroundResource() {
		// These getters return the ids read in the constructor, which are in place before
		// onFinishInflate runs the first full assignment after inflation.
		return mSingleBackgroundId;
	}

	@Override
	protected int getStartBackgroundResource() {
		return mStartBackgroundId;
	}

	@Override
	protected int getMiddleBackgroundResource() {
		return mMiddleBackgroundId;
	}

	@Override
	protected int getEndBackgroundResource() {
		return mEndBackgroundId;
	}
}
