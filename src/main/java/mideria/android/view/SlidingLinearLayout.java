/*
 * A panel that starts hidden, slides up into place when opened, and slides down out of view before
 * hiding when closed. Two flags track a running open or close. Each animation listener clears its
 * flag at the end, and the close listener also makes the panel invisible.
 */
package mideria.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

public class SlidingLinearLayout extends LinearLayout {

	private boolean mOpening;
	private boolean mClosing;

	private final int mDuration = 250;

	private final AnimationListener mOpenAnimationListener;
	private final AnimationListener mCloseAnimationListener;

	public SlidingLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setVisibility(INVISIBLE);

		mOpenAnimationListener = new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				// don't care
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				// don't care
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mOpening = false;
			}
		};

		mCloseAnimationListener = new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				// don't care
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				// don't care
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				setVisibility(INVISIBLE);
				mClosing = false;
			}
		};
	}

	public boolean isOpened() {
		// Counts as open from the moment an open starts until a close animation finishes.
		return getVisibility() == VISIBLE;
	}

	public boolean isMoving() {
		return mOpening || mClosing;
	}

	public synchronized void animateOpen() {
		if (!isMoving()) {
			mOpening = true;
			setVisibility(VISIBLE);

			int height = getBottom() - getTop();
			// Starts one full height below its place and moves to zero offset; for a 200-pixel
			// panel, the Y offset goes from 200 to 0.
			Animation animation = new TranslateAnimation(0, 0, height, 0);
			animation.setDuration(mDuration);
			animation.setAnimationListener(mOpenAnimationListener);
			startAnimation(animation);
		}
	}

	public synchronized void animateClose() {
		// A close may interrupt an opening: the opening flag is cleared and the new animation
		// replaces the running one. A second close during closing is ignored.
		if (!mClosing) {
			if (mOpening) {
				mOpening = false;
			}
			mClosing = true;
			int height = getBottom() - getTop();
			Animation animation = new TranslateAnimation(0, 0, 0, height);
			animation.setDuration(mDuration);
			animation.setAnimationListener(mCloseAnimationListener);
			startAnimation(animation);
		}
	}

	public void animateToggle() {
		if (isOpened()) {
			animateClose();
		} else {
			animateOpen();
		}
	}
}
