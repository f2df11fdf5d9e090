package mideria.android.util;

import android.view.animation.Animation;

/**
 * Animation listener whose methods all do nothing, so subclasses override only the events they
 * need and may call super freely.
 */
public class DefaultAnimationListener implements Animation.AnimationListener {

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
