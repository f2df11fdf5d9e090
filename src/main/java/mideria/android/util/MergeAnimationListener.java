/*
 * Passes each animation callback to every listener given to the constructor, in argument order, so
 * several listeners can follow one Animation, which holds only one listener.
 */
package mideria.android.util;

import android.view.animation.Animation;

/*
 * MergeAnimationListener.java
 */

/**
 * Merge two or more animation listeners together.  
 * 
 */
public class MergeAnimationListener implements Animation.AnimationListener {
    private final Animation.AnimationListener[] mListeners;
    
    public MergeAnimationListener(Animation.AnimationListener... listeners) {
        // The varargs array is stored as given; a null entry throws when a callback reaches it,
        // and listeners after it are not called.
        mListeners = listeners;
    }
    
    public void onAnimationStart(Animation animation) {
        for (Animation.AnimationListener listener : mListeners) {
            listener.onAnimationStart(animation);
        }
    }

    public void onAnimationEnd(Animation animation) {
        for (Animation.AnimationListener listener : mListeners) {
            listener.onAnimationEnd(animation);
        }
    }

    public void onAnimationRepeat(Animation animation) {
        for (Animation.AnimationListener listener : mListeners) {
            listener.onAnimationRepeat(animation);
        }
    }
}
