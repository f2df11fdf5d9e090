/*
 * Loads a gesture library from a raw resource and four slide animations once, when the class is
 * first used, and exposes them as shared constants. OnSwipePerformed is attached to a
 * GestureOverlayView: it asks that library to recognize each finished gesture and passes the first
 * prediction to an OnSwipeListener only if its score is above 1.0. The static block needs
 * App.getInstance() to return the running application before the class is first touched.
 */
package mideria.android.util;

import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.gesture.Prediction;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.ArrayList;

import mideria.android.App;
import mideria.android.R;

/*
 * GestureUtil.java
 */

public class GestureUtil {
    /**
     * Shared by every OnSwipePerformed; if loading fails the object remains in place and only a
     * warning is logged.
     */
    public static final GestureLibrary gGestureLibrary;
    public static final Animation gSlideInRight;
    public static final Animation gSlideOutRight;

    public static final Animation gSlideInLeft;
    public static final Animation gSlideOutLeft;

    public interface OnSwipeListener {
        public void onSwipe(Gesture gesture, Prediction prediction);
    }
    
    public static class OnSwipePerformed implements GestureOverlayView.OnGesturePerformedListener {
        private final OnSwipeListener mListener;
        public OnSwipePerformed(OnSwipeListener listener) {
            mListener = listener;
        }
        
        public void onGesturePerformed(GestureOverlayView overlay, Gesture gesture) {
            ArrayList<Prediction> predictions = gGestureLibrary.recognize(gesture);
            if (predictions.size() > 0) {
                Prediction prediction = predictions.get(0);
                // A score of 1.0 or lower is dropped silently; e.g. 0.8 calls no listener.
                if (prediction.score > 1.0) {
                    mListener.onSwipe(gesture, prediction);
                }
            }
        }

    }
    static {
        App application = App.getInstance();
        gGestureLibrary = GestureLibraries.fromRawResource(application, R.raw.gestures);
        if (!gGestureLibrary.load()) {
            Logger.gen.warn("unable to load gestures library");
        }
        
        gSlideInRight = AnimationUtils.loadAnimation(application, R.anim.slide_in_right);
        gSlideOutRight = AnimationUtils.loadAnimation(application, R.anim.slide_out_right);
        
        gSlideInLeft = AnimationUtils.loadAnimation(application, R.anim.slide_in_left);
        gSlideOutLeft = AnimationUtils.loadAnimation(application, R.anim.slide_out_left);
    }

    private GestureUtil() {
    }
    
}
