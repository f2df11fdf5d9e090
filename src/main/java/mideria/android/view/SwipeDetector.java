/*
 * Recognises a quick single-finger horizontal swipe from MotionEvents that a caller feeds into
 * onTouchEvent one at a time, beginning with ACTION_DOWN. DOWN resets the per-gesture state. MOVE
 * and UP add up horizontal travel and fix a direction. UP decides whether the gesture was long,
 * fast and steady enough to report to the OnSwipeListener.
 */
package mideria.android.view;

import android.view.MotionEvent;

public class SwipeDetector {

  public interface OnSwipeListener {
    public void onSwipe(Direction direction);
  }

  /**
   * onTouchEvent only ever reports the two horizontal values.
   */
  public enum Direction {
    RIGHT_TO_LEFT(true),

    LEFT_TO_RIGHT(true),

    TOP_TO_BOTTOM(false),

    BOTTOM_TO_TOP(false);

    public final boolean isHorizontal;

    public final boolean isVertical;

    Direction(boolean isHorizontal) {
      this.isHorizontal = isHorizontal;
      this.isVertical = !this.isHorizontal;
    }

  }

  /**
   * Minimum per-event step, in pixels, for a movement to count toward direction and distance.
   */
  private static final float MOVED_ENOUGH = 2F;

  private static final float SWIPE_DISTANCE = 100F;

  /**
   * Maximum milliseconds from ACTION_DOWN to ACTION_UP.
   */
  private static final long SWIPE_TIME = 500L;

  private float mLastX;

  private long mStartTime;

  private float mDistance;

  private Direction mDirection;

  private boolean mIsSwipeCanceled;

  private OnSwipeListener mOnSwipeListener;

  public SwipeDetector() {
    this(null);
  }

  public SwipeDetector(OnSwipeListener onSwipeListener) {
    setOnSwipeListener(onSwipeListener);
  }

  public void setOnSwipeListener(OnSwipeListener onSwipeListener) {
    mOnSwipeListener = onSwipeListener;
  }

  public OnSwipeListener getOnSwipeListener() {
    return mOnSwipeListener;
  }

  public boolean onTouchEvent(MotionEvent event) {
    boolean result;
    int action = event.getAction();
    if (action == MotionEvent.ACTION_DOWN) {
      mLastX = event.getX();
      mDirection = null;
      mStartTime = System.currentTimeMillis();
      mDistance = 0F;
      mIsSwipeCanceled = false;
    }
    // A second finger cancels the whole gesture until the next ACTION_DOWN.
    if (event.getPointerCount() != 1) {
      mIsSwipeCanceled = true;
      result = false;
    } else {
      if ((action == MotionEvent.ACTION_MOVE) || (action == MotionEvent.ACTION_UP)) {
        float x = event.getX();
        float diff = x - mLastX;
        Direction direction = (diff > 0) ? Direction.LEFT_TO_RIGHT : Direction.RIGHT_TO_LEFT;
        diff = Math.abs(diff);
        // Smaller steps are dropped from the distance, but mLastX still advances past them. A step
        // against the first direction cancels the swipe.
        if (diff > MOVED_ENOUGH) {
          if (mDirection == null) {
            mDirection = direction;
          } else if (!direction.equals(mDirection)){
            mIsSwipeCanceled = true;
          }
          mDistance += diff;
        }
        mLastX = x;
      }
      if (action == MotionEvent.ACTION_UP) {
        long time = System.currentTimeMillis() - mStartTime;
        // Example: steps of 50 and 60 pixels to the right within 300 ms give 110 >= 100 and report
        // LEFT_TO_RIGHT. mDirection is non-null here because reaching 100 needs at least one
        // counted step.
        if ((!mIsSwipeCanceled) && (mDistance >= SWIPE_DISTANCE) && (time <= SWIPE_TIME)) {
          OnSwipeListener onSwipeListener = getOnSwipeListener();
          if (onSwipeListener != null) {
            onSwipeListener.onSwipe(mDirection);
          }
          result = true;
        } else {
          result = false;
        }
      } else {
        result = true;
      }
    }
    return result;
  }

}
