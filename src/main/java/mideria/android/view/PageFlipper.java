/*
 * Pairs a flipper child and a page indicator child, found by ids read from the PageFlipper
 * attributes, and keeps the indicator's page count and current page in step with the flipper. It
 * refreshes after inflation, after every layout, and after each swipe when the flipper is the
 * package's ViewFlipper type.
 */
package mideria.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import mideria.android.R;

public class PageFlipper extends RelativeLayout {

	private android.widget.ViewFlipper mFlipperView;
	private PageIndicatorView mIndicatorView;
	private int mFlipperId;
	private int mIndicatorId;

	public PageFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The first two styleable entries give the flipper and indicator ids; an absent entry
		// leaves 0.
		TypedArray a = context.getResources().obtainAttributes(attrs, R.styleable.PageFlipper);
		if (a != null) {
			mFlipperId = a.getResourceId(0, 0);
			mIndicatorId = a.getResourceId(1, 0);
			a.recycle();
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mFlipperView = (ViewFlipper) findViewById(mFlipperId);
		mIndicatorView = (PageIndicatorView) findViewById(mIndicatorId);
		updateIndicator();
		// Only the package's ViewFlipper type offers a swipe listener, and through it each swipe
		// refreshes the indicator.
		if (mFlipperView != null && mFlipperView instanceof ViewFlipper) {
			ViewFlipper swipeFlipper = (ViewFlipper) mFlipperView;
			swipeFlipper.setOnSwipeListener(new SwipeDetector.OnSwipeListener() {
				@Override
				public void onSwipe(SwipeDetector.Direction direction) {
					updateIndicator();
				}
			});
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// update the indicator when the page flipper is laid out
		updateIndicator();
	}

	/**
	 * Does nothing until both children are found; the page count is the flipper's child count and
	 * the current page is its displayed child index.
	 */
	private void updateIndicator() {
		if (mIndicatorView != null && mFlipperView != null) {
			mIndicatorView.setPageCount(mFlipperView.getChildCount());
			mIndicatorView.setCurrentPage(mFlipperView.getDisplayedChild());
		}
	}
}
