/*
 * Turns raw touch events for a view into higher-level callbacks on an OnGestureListener: touch
 * down, up and cancel, plus click, pan and pinch derived from tracked state. onTouch dispatches
 * each event by action, and a touch down always resets the state first. The down records the
 * starting point for a single pointer. Moves add up pointer travel until it passes a small
 * threshold, then report pans or pinches. An up reports a click only for an unmoved single touch.
 * Optional hit detection rejects touches that land on transparent pixels of the view's drawing
 * cache.
 */
package mideria.android.editor;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import mideria.android.util.Util;

/**
 * Generic handler that tracks touch events and pipes them onto an {@link OnGestureListener}
 * based on composite gestures.
 */
public class GestureHandler implements View.OnTouchListener {

    /**
     * Receives the gestures GestureHandler derives; touch down, up and cancel mirror raw events,
     * while click, pan and pinch are built from the tracked state.
     */
    public static interface OnGestureListener {

        public void onTouchDown(View aView, float aX, float aY);

        public void onTouchUp(View aView, float aX, float aY);

        public void onTouchCancel(View aView);

        public void onClick(View aView, float aX, float aY, int aClickCount);

        public void onPan(View aView, float aDeltaX, float aDeltaY);

        public void onPinch(View aView, float aDeltaX, float aDeltaY);

    }

    /**
     * No-op implementation, so a caller can override only the callbacks it needs.
     */
    public static

    class DefaultGestureListener implements
            OnGestureListener {

        @Override
        public void onTouchDown(View aView, float aX, float aY) {
        }

        @Override
        public void onTouchUp(View aView, float aX, float aY) {
        }

        @Override
        public void onTouchCancel(View aView) {
        }

        @Override
        public void onClick(View aView, float aX, float aY, int aClickCount) {
        }

        @Override
        public void onPan(View aView, float aDeltaX, float aDeltaY) {
        }

        @Override
        public void onPinch(View aView, float aDeltaX, float aDeltaY) {
        }

    }

    private OnGestureListener mOnGestureListener;

    /**
     * Fixed at construction; when true, a touch down that lands on a fully transparent pixel of
     * the view's drawing cache is rejected.
     */
    private final boolean mHitDetection;

    /**
     * Position of a single-pointer touch down, read through the getX/getY hooks, or -1 after
     * reset; it is the origin for movement distance and the location reported by a click.
     */
    private float mTouchX;
    private float mTouchY;

    /**
     * A click needs both a single touch and no movement; reset clears both flags.
     */
    private boolean mIsSingleTouch = false;
    private boolean mHasMoved = false;

    /**
     * Touch-down position read straight from the event, so pan deltas ignore any getX/getY
     * override.
     */
    private float mRawTouchX;
    private float mRawTouchY;

    /**
     * Sum of pointer distances from the touch-down point across move events; it only grows while
     * mHasMoved is false.
     */
    private float mDistance;

    public GestureHandler(boolean aHitDetection) {
        mHitDetection = aHitDetection;
        reset();
    }

    public GestureHandler() {
        this(false);
    }

    public void setOnGestureListener(OnGestureListener aOnGestureListener) {
        mOnGestureListener = aOnGestureListener;
    }

    public OnGestureListener getOnGestureListener() {
        return mOnGestureListener;
    }

    public boolean getHitDetection() {
        return mHitDetection;
    }

    /**
     * Overridable coordinate hooks; values from these feed the listener callbacks, hit tests,
     * movement distance and pinch, but not pan.
     */
    protected float getX(MotionEvent aEvent) {
        return aEvent.getX();
    }

    protected float getX(MotionEvent aEvent, int aPointerIndex) {
        return aEvent.getX(aPointerIndex);
    }

    protected float getY(MotionEvent aEvent) {
        return aEvent.getY();
    }

    protected float getY(MotionEvent aEvent, int aPointerIndex) {
        return aEvent.getY(aPointerIndex);
    }

    @Override
    public boolean onTouch(View aView, MotionEvent aEvent) {
        boolean handled = false;

        // getAction is compared unmasked, so only the four plain actions match, and any other
        // value, such as a secondary-pointer event, returns false. Down resets first so nothing
        // carries over from the previous gesture.
        switch (aEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                reset();
                handled = onTouchDown(aView, aEvent);
                break;
            case MotionEvent.ACTION_UP:
                handled = onTouchUp(aView, aEvent);
                break;
            case MotionEvent.ACTION_MOVE:
                handled = onTouchMove(aView, aEvent);
                break;
            case MotionEvent.ACTION_CANCEL:
                handled = onTouchCancel(aView, aEvent);
                break;
        }

        return handled;
    }

    /**
     * Returns false only when hit detection is on, a drawing cache exists, and some pointer inside
     * the bitmap lands on a pixel whose alpha byte is zero; pointers outside the bitmap are
     * skipped, and a missing cache accepts the touch.
     */
    protected boolean isTouchDownInside(View aView, MotionEvent aEvent) {
        if (getHitDetection() == true) {
            Bitmap bitmap = aView.getDrawingCache();
            if (bitmap != null) {
                int numPointers = aEvent.getPointerCount();
                for (int i = 0; i < numPointers; ++i) {
                    float touchX = getX(aEvent, i);
                    float touchY = getY(aEvent, i);
                    boolean onColumn = touchX >= 0 && touchX < bitmap.getWidth();
                    boolean onRow = touchY >= 0 && touchY < bitmap.getHeight();
                    if (onColumn == true && onRow == true) {
                        int color = bitmap.getPixel((int) touchX, (int) touchY);
                        int alpha = color & 0xff000000;
                        if (alpha == 0) {
                            return false;
                        }
                    }
                }
            }
        }

        return true;
    }

    protected boolean onTouchDown(View aView, MotionEvent aEvent) {
        boolean handled = false;

        int numPointers = aEvent.getPointerCount();
        // More than two pointers returns false unhandled; a rejected hit resets the state, so the
        // later up cannot produce a click.
        if (numPointers <= 2) {
            if (isTouchDownInside(aView, aEvent) == false) {
                reset();
            }
            else {
                OnGestureListener onGestureListener = getOnGestureListener();
                if (onGestureListener != null) {
                    float touchX = getX(aEvent);
                    float touchY = getY(aEvent);
                    onGestureListener.onTouchDown(aView, touchX, touchY);
                }

                // Start positions are stored only for one pointer; a two-pointer down leaves
                // mTouchX/mTouchY at -1.
                mIsSingleTouch = numPointers == 1;
                if (mIsSingleTouch == true) {
                    mRawTouchX = aEvent.getX();
                    mRawTouchY = aEvent.getY();
                    mTouchX = getX(aEvent);
                    mTouchY = getY(aEvent);
                }

                handled = true;
            }
        }

        return handled;
    }

    protected boolean onTouchMove(View aView, MotionEvent aEvent) {
        // Example: down at (10,10), then moves to (11,10) and (12,10) add 1 and then 2, so
        // mDistance reaches 3 and passes the threshold on the second move; once set, the flag
        // stays until reset.
        if (mHasMoved == false) {
            int numPointers = aEvent.getPointerCount();
            for (int i = 0; i < numPointers; ++i) {
                float touchX = getX(aEvent, i);
                float touchY = getY(aEvent, i);
                mDistance += Util.distance(touchX, touchY, mTouchX, mTouchY);

            }
            if (mDistance > 2) {
                mHasMoved = true;
            }
        }

        OnGestureListener onGestureListener = getOnGestureListener();
        if (onGestureListener != null) {
            int numPointers = aEvent.getPointerCount();
            // Pan deltas are cumulative from the touch-down point, not from the previous move;
            // pinch passes the vector from pointer 0 to pointer 1, not its change.
            if (numPointers == 1 && mHasMoved == true) {
                float touchX = aEvent.getX();
                float touchY = aEvent.getY();
                float deltaX = touchX - mRawTouchX;
                float deltaY = touchY - mRawTouchY;
                onGestureListener.onPan(aView, deltaX, deltaY);
            }
            else if (numPointers == 2) {
                float touchX0 = getX(aEvent, 0);
                float touchY0 = getY(aEvent, 0);
                float touchX1 = getX(aEvent, 1);
                float touchY1 = getY(aEvent, 1);
                float deltaX = touchX1 - touchX0;
                float deltaY = touchY1 - touchY0;
                onGestureListener.onPinch(aView, deltaX, deltaY);
            }
        }

        return true;
    }

    protected boolean onTouchUp(View aView, MotionEvent aEvent) {
        OnGestureListener onGestureListener = getOnGestureListener();
        if (onGestureListener != null) {
            float touchX = getX(aEvent);
            float touchY = getY(aEvent);
            onGestureListener.onTouchUp(aView, touchX, touchY);
            // The click reports the touch-down position with a count of 1; state is not reset here
            // but on the next down.
            if (mIsSingleTouch == true && mHasMoved == false) {
                onGestureListener.onClick(aView, mTouchX, mTouchY, 1);
            }
        }

        return true;
    }

    protected boolean onTouchCancel(View aView, MotionEvent aEvent) {
        OnGestureListener onGestureListener = getOnGestureListener();
        if (onGestureListener != null) {
            onGestureListener.onTouchCancel(aView);
        }
        // Clearing the flags after notifying means this gesture can no longer yield a click.
        reset();
        return true;
    }

    /**
     * Leaves the raw pan origin untouched; the next single-pointer down overwrites it.
     */
    protected void reset() {
        mIsSingleTouch = false;
        mHasMoved = false;
        mTouchX = -1;
        mTouchY = -1;
        mDistance = 0;
    }

}
