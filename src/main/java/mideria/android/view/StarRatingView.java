/*
 * Draws a row of star slots and keeps an integer rating for it, in one of three modes chosen by a
 * pipe-separated XML attribute: a left- or right-aligned count of full stars, a touch-driven vote,
 * or an average shown by clipping full stars over empty ones to a fraction of the width. The
 * committed rating is held in mValue and passes through setValue's clamp to 0..numStars. While a
 * vote is being dragged, a separate preview value is drawn instead. ACTION_UP commits that value
 * and notifies the OnClickRating listener. onMeasure aims for slots that are as tall as they are
 * wide.
 */
package mideria.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import mideria.android.R;
import mideria.android.util.AppCache;
import mideria.android.util.Logger;

public class StarRatingView extends View {

  /**
   * Receives the clamped rating committed when a vote touch is released inside the view's bounds.
   */
  public interface OnClickRating {
    public void onClickRating(int rating);
  }

  private enum StarType {
    RESULT,
    VOTE,
    AVERAGE
  }

  /**
   * Alignment is read only by RESULT mode; the other modes always fill from the left.
   */
  private enum StarTypeAlign {
    RIGHT,
    LEFT
  }

  private OnClickRating mOnClickRating;
  private int mNumStars = 5;
  /**
   * True between a vote ACTION_DOWN and its ACTION_UP or ACTION_CANCEL; it makes onDraw show
   * mCurrentValue instead of mValue.
   */
  private boolean mIsClicking;
  /**
   * Unclamped 1-based star index under the finger during a vote drag; it is discarded on cancel.
   */
  private int mCurrentValue;
  private int mValue;
  /**
   * Share of the total width, used only by AVERAGE mode; setFraction does not clamp it.
   */
  private float mFraction;
  private StarType mStarType = StarType.RESULT;
  private StarTypeAlign mStarTypeAlign = StarTypeAlign.RIGHT;

  public StarRatingView(Context context, AttributeSet attrs) {
    super(context, attrs);

    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StarRatingView);
    // Tokens are applied in order, so later ones override earlier ones: "vote|left|result" ends as
    // RESULT with LEFT alignment. Without the attribute, the defaults RESULT and RIGHT stay.
    String typeString = a.getString(0);
    if (typeString != null) {
      for (String type : typeString.split("\\|")) {
        if (type.equalsIgnoreCase("result")) {
          mStarType = StarType.RESULT;
        } else if (type.equalsIgnoreCase("vote")) {
          mStarType = StarType.VOTE;
        } else if (type.equalsIgnoreCase("average")) {
          mStarType = StarType.AVERAGE;
        } else if (type.equalsIgnoreCase("right")) {
          mStarTypeAlign = StarTypeAlign.RIGHT;
        } else if (type.equalsIgnoreCase("left")) {
          mStarTypeAlign = StarTypeAlign.LEFT;
        } else {
          Logger.gen.warn("unknown star type: %s", type);
        }
      }
    }
    a.recycle();
  }

  public void setOnClickRating(OnClickRating listener) {
    mOnClickRating = listener;
  }

  public OnClickRating getOnClickRating() {
    return mOnClickRating;
  }

  public void setNumStars(int num) {
    if (num != mNumStars) {
      mNumStars = num;
      // Re-clamps the current rating to the new count, e.g. a value of 5 becomes 3 when the count
      // drops to 3.
      setValue(getValue());
      // The measured size depends on the star count, so a layout pass is needed as well as a
      // redraw.
      requestLayout();
      invalidate();
    }
  }

  public int getNumStars() {
    return mNumStars;
  }

  public void setValue(int value) {
    // Example with 5 stars: -3 becomes 0 and 9 becomes 5. No redraw happens when the clamped value
    // is unchanged.
    int clamped = Math.min(Math.max(0, value), getNumStars());
    if (clamped != mValue) {
      mValue = clamped;
      invalidate();
    }
  }

  public int getValue() {
    return mValue;
  }

  public void setFraction(float fraction) {
    if (fraction != mFraction) {
      mFraction = fraction;
      invalidate();
    }
  }

  public float getFraction() {
    return mFraction;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    boolean isWidthUnspecified = (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED);
    boolean isHeightUnspecified =
        (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED);

    int numStars = getNumStars();
    int width = getMeasuredWidth();
    int height = getMeasuredHeight();
    int measuredWidth = width;
    int measuredHeight = height;
    // If both dimensions are unspecified, the height branch wins and the width from super is kept.
    if (isWidthUnspecified || isHeightUnspecified) {
      if (isHeightUnspecified) {
        // Example: a width of 500 with 5 stars gives a height of 100.
        measuredHeight = width / numStars;
      } else if (isWidthUnspecified) {
        measuredWidth = height * numStars;
      }
    } else {
      // Shrinks to fit both limits: 600x100 with 5 stars becomes 500x100, and 600x200 becomes
      // 600x120.
      measuredWidth = Math.min(measuredWidth, measuredHeight * numStars);
      measuredHeight = Math.min(measuredHeight, measuredWidth / numStars);
    }
    setMeasuredDimension(measuredWidth, measuredHeight);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    AppCache.getInstance();
    // no star drawables are assigned, so draw() skips every star
    Drawable starScale = null;
    Drawable starScaleOn = null;
    Drawable starScaleFull = null;
    Drawable starScaleView = null;

    int numStars = getNumStars();
    int w = getWidth();
    int h = getHeight();
    // The slot width is truncated, so a width of 503 with 5 stars gives 100-pixel slots and leaves
    // 3 pixels unused on the right.
    int sw = (int) ((float) w / (float) numStars);
    int sh = h;

    if (StarType.RESULT.equals(mStarType)) {
      int value = getValue();
      // Right alignment places the stars in the last slots: 5 stars with value 2 uses slots 3 and
      // 4.
      int start = StarTypeAlign.RIGHT.equals(mStarTypeAlign) ? (numStars - value) : 0;
      for (int i = 0; i < value; i++) {
        int v = start + i;
        draw(canvas, starScaleFull, v * sw, 0, (v + 1) * sw, sh);
      }
    } else if (StarType.VOTE.equals(mStarType)) {
      // During a drag the live preview is shown, so the committed value is only replaced on
      // release.
      int fill = mIsClicking ? mCurrentValue : getValue();
      int i = 0;
      for (; i < fill; i++) {
        draw(canvas, starScaleOn, i * sw, 0, (i + 1) * sw, sh);
      }
      for (; i < numStars; i++) {
        draw(canvas, starScaleView, i * sw, 0, (i + 1) * sw, sh);
      }
    } else if (StarType.AVERAGE.equals(mStarType)) {
      for (int i = 0; i < numStars; i++) {
        draw(canvas, starScale, i * sw, 0, (i + 1) * sw, sh);
      }
      canvas.save();
      // With a fraction of 0.5, the clip covers half the width, so full stars overlay 2.5 of 5
      // empty ones.
      canvas.clipRect(0, 0, w * getFraction(), h);
      for (int i = 0; i < numStars; i++) {
        draw(canvas, starScaleFull, i * sw, 0, (i + 1) * sw, sh);
      }
      canvas.restore();
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // In VOTE mode every action is reported as handled, so the view keeps receiving MOVE and UP
    // for the gesture.
    boolean result = true;
    if (StarType.VOTE.equals(mStarType)) {
      switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
          // Falls through so that the press itself also sets the preview value.
          mIsClicking = true;
          // fall-through

        case MotionEvent.ACTION_MOVE:
          mCurrentValue = getValueAt(event.getX());
          invalidate();
          break;

        case MotionEvent.ACTION_CANCEL:
          // A cancelled gesture only drops the preview; the committed rating is untouched.
          mIsClicking = false;
          invalidate();
          break;

        case MotionEvent.ACTION_UP:
          mIsClicking = false;
          invalidate();
          // The rectangle is in local coordinates, matching event.getX() and getY(), so a release
          // outside the view commits nothing.
          Rect outRect =
              new Rect(0, 0, getRight() - getLeft(), getBottom() - getTop());
          float x = event.getX();
          float y = event.getY();
          if (outRect.contains((int) x, (int) y)) {
            // setValue clamps any overshoot past the last star. The listener is called even when
            // the value did not change.
            setValue(getValueAt(x));
            OnClickRating listener = mOnClickRating;
            if (listener != null) {
              listener.onClickRating(getValue());
            }
          }
          break;
      }
    } else {
      result = super.onTouchEvent(event);
    }
    return result;
  }

  private int getValueAt(float x) {
    int w = getWidth();
    int sw = (int) ((float) w / (float) getNumStars());
    // Maps x to a 1-based slot: with width 500 and 5 stars, x=250 gives 2+1=3; x=-50 truncates to
    // 0 and gives 1.
    return (int) (x / (float) sw) + 1;
  }

  private void draw(
      Canvas canvas, Drawable drawable, int left, int top, int right, int bottom) {
    // Each slot's bounds are set before drawing, so one Drawable can be reused for every slot.
    if ((canvas != null) && (drawable != null)) {
      drawable.setBounds(left, top, right, bottom);
      drawable.draw(canvas);
    }
  }

}
