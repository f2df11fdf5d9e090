/*
 * Stacks children vertically and gives each visible child a background by its place among the
 * visible ones. A lone child gets the single background; otherwise the first gets start, the last
 * gets end and the rest get middle. The assignment is redone after inflation, after each add or
 * remove, and whenever layout is requested or forced. The four background ids come from protected
 * getters, so subclasses can swap the drawables.
 */
package mideria.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import mideria.android.R;
import mideria.android.util.Util;

/**
 * An {@link LinearLayout} with views arranged in sections stacked vertically.
 */
public class SectionedLinearLayout extends LinearLayout {

	public SectionedLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	/**
	 * Walks the children once and fixes each previous visible child when the next one is found.
	 * With visible children A, B and C: A first gets single; at B, A becomes start and B becomes
	 * end; at C, B becomes middle and C becomes end. Hidden children are skipped and keep their
	 * current background.
	 */
	public void resetBackgroundResources() {
		int count = getChildCount();
		if (count > 0) {
			View previousChild = null;
			int visibleChildNumber = 0;
			for (int i = 0; i < count; i++) {
				View child = getChildAt(i);
				if (Util.isViewVisible(child)) {
					if (previousChild == null) {
						child.setBackgroundResource(getSingleBackgroundResource());
					} else {
						// previous one becomes the start or a middle one
						previousChild.setBackgroundResource((visibleChildNumber == 1) ?
							getStartBackgroundResource() : getMiddleBackgroundResource());
						// last one
						child.setBackgroundResource(getEndBackgroundResource());
					}
					++visibleChildNumber;
					previousChild = child;
				}
			}
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		resetBackgroundResources();
	}

	@Override
	public void addView(View child) {
		super.addView(child);
		resetBackgroundResources();
	}

	@Override
	public void addView(View child, int index) {
		super.addView(child, index);
		resetBackgroundResources();
	}

	@Override
	public void addView(View child, ViewGroup.LayoutParams params) {
		super.addView(child, params);
		resetBackgroundResources();
	}

	@Override
	public void addView(View child, int width, int height) {
		super.addView(child, width, height);
		resetBackgroundResources();
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		super.addView(child, index, params);
		resetBackgroundResources();
	}

	@Override
	public void removeView(View view) {
		super.removeView(view);
		resetBackgroundResources();
	}

	@Override
	public void removeViewAt(int index) {
		super.removeViewAt(index);
		resetBackgroundResources();
	}

	@Override
	public void removeViews(int start, int count) {
		super.removeViews(start, count);
		resetBackgroundResources();
	}

	@Override
	public void requestLayout() {
		// Also recomputes on every layout request, so the backgrounds follow changes that do not
		// go through add or remove.
		super.requestLayout();
		resetBackgroundResources();
	}

	@Override
	public void forceLayout() {
		super.forceLayout();
		resetBackgroundResources();
	}

	protected int getSingleBackgroundResource() {
		return R.drawable.section_single_background;
	}

	protected int getStartBackgroundResource() {
		return R.drawable.section_top_background;
	}

	protected int getMiddleBackgroundResource() {
		return R.drawable.section_middle_background;
	}

	protected int getEndBackgroundResource() {
		return R.drawable.section_bottom_background;
	}
}
