/*
 * Passes every touch to its children and, alongside them, to a SwipeDetector, whose swipes are
 * forwarded to this layout's own listener.
 */
package mideria.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class SwipeFrameLayout extends FrameLayout {

  /**
   * The internal listener records the swipe so that dispatchTouchEvent can act on it before
   * forwarding the callback.
   */
  private final SwipeDetector mSwipeDetector =
      new SwipeDetector(
          new SwipeDetector.OnSwipeListener() {
            @Override
            public void onSwipe(SwipeDetector.Direction direction) {
              mHasSwiped = true;
              SwipeDetector.OnSwipeListener onSwipeListener = getOnSwipeListener();
              if (onSwipeListener != null) {
                onSwipeListener.onSwipe(direction);
              }
            }
          });

  private SwipeDetector.OnSwipeListener mOnSwipeListener;

  private boolean mHasSwiped;

  public SwipeFrameLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setOnSwipeListener(SwipeDetector.OnSwipeListener onSwipeListener) {
    mOnSwipeListener = onSwipeListener;
  }

  public SwipeDetector.OnSwipeListener getOnSwipeListener() {
    return mOnSwipeListener;
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    int action = event.getAction();
    if (action == MotionEvent.ACTION_DOWN) {
      mHasSwiped = false;
    }
    // The detector runs before the flag check, because it reports the swipe while handling this
    // same ACTION_UP.
    mSwipeDetector.onTouchEvent(event);
    if ((action == MotionEvent.ACTION_UP) && mHasSwiped) {
      // Children receive CANCEL instead of UP, so a swipe is not also taken as a click on the view
      // under the finger.
      event.setAction(MotionEvent.ACTION_CANCEL);
    }
    super.dispatchTouchEvent(event);
    // Claims every gesture from the parent, whatever the children return.
    return true;
  }

}
