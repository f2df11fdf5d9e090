package mideria.android.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import mideria.android.util.MergeAnimationListener;

/**
 * A frame layout that manages multiple sibling views and slides the top
 * visible child aside, revealing the children below.  While open, a touch on
 * the open handle region (the area still covered by the slid child) closes
 * the slider; other touches are dispatched to the children below.
 */
public class SliderFrameLayout extends FrameLayout {

	public static final int DEFAULT_SLIDE_DURATION = 250; // milliseconds

	private boolean mIsOpen;
	private boolean mIsAnimating;
	private long mSlideDuration = DEFAULT_SLIDE_DURATION;
	private final Rect mOpenHandleRegion = new Rect();
	private Runnable mEndAnimationRunnable;

	private final AnimationListener mOpenAnimationListener = new SlideAnimationListener(true);
	private final AnimationListener mCloseAnimationListener = new SlideAnimationListener(false);

	public SliderFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The signs of x and y choose the direction: negative slides left or up. The magnitudes are in
	 * pixels.
	 */
	public void open(int x, int y, boolean useAnimation) {
		// Without animation a zero-length animation still runs, so the open state changes in the
		// listener rather than immediately.
		doOpen(x, y, useAnimation ? getSlideDuration() : 0, mOpenAnimationListener);
	}

	public void open(final int x, final int y, AnimationListener completionListener) {
		doOpen(x, y, getSlideDuration(), new MergeAnimationListener(mOpenAnimationListener, completionListener));
	}

	public void close(boolean useAnimation) {
		doClose(useAnimation ? getSlideDuration() : 0, mCloseAnimationListener);
	}

	public void close(AnimationListener completionListener) {
		doClose(getSlideDuration(), new MergeAnimationListener(mCloseAnimationListener, completionListener));
	}

	/**
	 * Indicates whether or not this sliding layout is open.
	 */
	public boolean isOpen() {
		return mIsOpen;
	}

	/**
	 * Sets the number of milliseconds to execute slide open/close animations.
	 */
	public void setSlideDuration(long milliseconds) {
		mSlideDuration = milliseconds;
	}

	/**
	 * Gets the number of milliseconds to execute slide open/close animations.
	 */
	public long getSlideDuration() {
		return mSlideDuration;
	}

	protected void setOpen(boolean isOpen) {
		mIsOpen = isOpen;
	}

	protected int getTopVisibleChildIndex() {
		for (int i = getChildCount() - 1; i >= 0; i--) {
			View currentChild = getChildAt(i);
			if (currentChild.getVisibility() == VISIBLE) {
				return i;
			}
		}
		return -1;
	}

	protected void doOpen(final int x, final int y, final long duration, final AnimationListener listener) {
		int topChildIndex = getTopVisibleChildIndex();
		// Does nothing if the slider is already open and not sliding, or no child is visible.
		if ((!isOpen() || mIsAnimating) && (topChildIndex != -1)) {
			// Only one request is queued. A later call replaces an earlier pending one, and the
			// condition is rechecked when it runs.
			if (mIsAnimating) {
				// wait for an animation end to execute
				mEndAnimationRunnable = new Runnable() {
					@Override
					public void run() {
						doOpen(x, y, duration, listener);
					}
				};
			} else {
				boolean isLeft = x < 0;
				boolean isUp = y < 0;
				int width = getWidth();
				int height = getHeight();

				// build the open bounds
				mOpenHandleRegion.set(0, 0, width, height);
				if (isLeft) {
					mOpenHandleRegion.intersect(0, 0, width + x, height);
				} else {
					mOpenHandleRegion.intersect(x, 0, width, height);
				}
				if (isUp) {
					mOpenHandleRegion.intersect(0, 0, width, height + y);
				} else {
					mOpenHandleRegion.intersect(0, y, width, height);
				}

				View animationView = getChildAt(topChildIndex);

				float x1 = 0;
				// Offsets are fractions of the parent size because the animation uses
				// RELATIVE_TO_PARENT.
				float x2 = isLeft ? x(mOpenHandleRegion.right - width) : x(mOpenHandleRegion.left);
				float y1 = 0;
				float y2 = isUp ? y(mOpenHandleRegion.bottom - height) : y(mOpenHandleRegion.top);
				animationView.startAnimation(getSlideAnimation(x1, x2, y1, y2, duration, listener));
			}
		}
	}

	protected void doClose(final long duration, final AnimationListener listener) {
		int topChildIndex = getTopVisibleChildIndex();
		if ((isOpen() || mIsAnimating) && (topChildIndex != -1)) {
			if (mIsAnimating) {
				// wait for an animation to end to execute
				mEndAnimationRunnable = new Runnable() {
					@Override
					public void run() {
						doClose(duration, listener);
					}
				};
			} else {

				int width = getWidth();
				int height = getHeight();

				// Direction is recovered from the region saved by the last open, so it must not
				// change while open.
				boolean isLeft = mOpenHandleRegion.left == 0;
				boolean isUp = mOpenHandleRegion.top == 0;

				View animationView = getChildAt(topChildIndex);

				float x1 = isLeft ? x(mOpenHandleRegion.right - width) : x(mOpenHandleRegion.left);
				float x2 = 0;
				float y1 = isUp ? y(mOpenHandleRegion.bottom - height) : y(mOpenHandleRegion.top);
				float y2 = 0;
				animationView.startAnimation(getSlideAnimation(x1, x2, y1, y2, duration, listener));
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		boolean result = false;
		// Every touch is dropped while an animation runs.
		if (!mIsAnimating) {
			int topChildIndex = getTopVisibleChildIndex();
			if (isOpen()) {
				if (mOpenHandleRegion.contains((int)event.getX(), (int)event.getY())) {
					// The closing touch is reported as not handled.
					close(true);
				} else {
					// dispatch the touch to the children below the top one
					result = dispatchTouchEvent(event, topChildIndex - 1, 0);
				}
			} else {
				// only dispatch to the child that is "on top"
				result = dispatchTouchEvent(event, topChildIndex, topChildIndex);
			}
		}
		return result;
	}

	private boolean dispatchTouchEvent(MotionEvent event, int topChildIndex, int bottomChildIndex) {
		for (int i = topChildIndex; i >= bottomChildIndex; i--) {
			View view = getChildAt(i);
			// The null check matters when there is no visible child: the loop then visits index
			// -1, where getChildAt returns null.
			if ((view != null) && view.dispatchTouchEvent(event)) {
				return true;
			}
		}
		return false;
	}

	private Animation getSlideAnimation(float x1, float x2, float y1, float y2, long duration,
		Animation.AnimationListener listener) {
		Animation animation = new TranslateAnimation(
			Animation.RELATIVE_TO_PARENT, x1,
			Animation.RELATIVE_TO_PARENT, x2,
			Animation.RELATIVE_TO_PARENT, y1,
			Animation.RELATIVE_TO_PARENT, y2);
		animation.setDuration(duration);
		// fillAfter only draws the child at its moved position; its layout bounds stay put. That
		// is why touches are routed by the handle region rather than by child bounds.
		animation.setFillAfter(true);
		animation.setAnimationListener(listener);
		return animation;
	}

	private float x(int x) {
		// Divides by the view size, so a view that has not been laid out yields a non-finite
		// fraction.
		return (float)x / getWidth();
	}

	private float y(int y) {
		return (float)y / getHeight();
	}

	private class SlideAnimationListener implements AnimationListener {

		private final boolean mIsOpenOnAnimationEnd;

		public SlideAnimationListener(boolean openAtAnimationEnd) {
			mIsOpenOnAnimationEnd = openAtAnimationEnd;
		}

		@Override
		public void onAnimationStart(Animation animation) {
			// The flag is set only from the first animation frame. Calls made before then start at
			// once instead of queueing.
			mIsAnimating = true;
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			mIsAnimating = false;
			// The open state changes only here, so isOpen stays false throughout an opening slide.
			setOpen(mIsOpenOnAnimationEnd);

			if (mEndAnimationRunnable != null) {
				Runnable runnable = mEndAnimationRunnable;
				mEndAnimationRunnable = null;
				post(runnable);
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
			// don't care
		}
	}
}
