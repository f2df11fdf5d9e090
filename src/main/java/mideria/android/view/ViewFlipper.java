package mideria.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import mideria.android.R;

/**
 * A ViewFlipper that pages on a horizontal swipe: right to left shows the next child, left to
 * right the previous one, each sliding in from the side it was swiped from. The swipe listener
 * hears of each swipe after the flip.
 */
public class ViewFlipper extends android.widget.ViewFlipper {

  private final SwipeDetector mSwipeDetector =
      new SwipeDetector(
          new SwipeDetector.OnSwipeListener() {
            @Override
            public void onSwipe(SwipeDetector.Direction direction) {
              mHasSwiped = true;
              if (SwipeDetector.Direction.RIGHT_TO_LEFT.equals(direction)) {
                showNext(R.anim.slide_out_left, R.anim.slide_in_left);
              } else if (SwipeDetector.Direction.LEFT_TO_RIGHT.equals(direction)) {
                showPrevious(R.anim.slide_out_right, R.anim.slide_in_right);
              }
              SwipeDetector.OnSwipeListener onSwipeListener = getOnSwipeListener();
              if (onSwipeListener != null) {
                onSwipeListener.onSwipe(direction);
              }
            }
          });

  private SwipeDetector.OnSwipeListener mOnSwipeListener;

  private boolean mHasSwiped;

  public ViewFlipper(Context context) {
    super(context);
  }

  public ViewFlipper(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setOnSwipeListener(SwipeDetector.OnSwipeListener onSwipeListener) {
    mOnSwipeListener = onSwipeListener;
  }

  public SwipeDetector.OnSwipeListener getOnSwipeListener() {
    return mOnSwipeListener;
  }

  /**
   * Shows the next child, the current one leaving with outAnimationId and the next one entering
   * with inAnimationId (both animation resources).
   */
  public void showNext(int outAnimationId, int inAnimationId) {
    setAnimations(outAnimationId, inAnimationId);
    showNext();
  }

  private void showPrevious(int outAnimationId, int inAnimationId) {
    setAnimations(outAnimationId, inAnimationId);
    showPrevious();
  }

  private void setAnimations(int outAnimationId, int inAnimationId) {
    Context context = getContext();
    setOutAnimation(context, outAnimationId);
    setInAnimation(context, inAnimationId);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    int action = event.getAction();
    if (action == MotionEvent.ACTION_DOWN) {
      mHasSwiped = false;
    }
    // As in SwipeFrameLayout: the detector sees every event first, and after a swipe the children
    // get a cancel instead of the release. A parent that swallowed the release the same way never
    // lets this flipper see a swipe, so nested swipe layouts do not flip twice.
    mSwipeDetector.onTouchEvent(event);
    if ((action == MotionEvent.ACTION_UP) && mHasSwiped) {
      event.setAction(MotionEvent.ACTION_CANCEL);
    }
    super.dispatchTouchEvent(event);
    return true;
  }

}
