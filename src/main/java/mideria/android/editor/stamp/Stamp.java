/*
 * Puts a drawable on the editing surface as a widget that can be moved, resized about its center
 * and rotated with its own handle. The drawable is drawn into the widget rect with the canvas
 * rotated by mAngle about the rect's center, and the handles are drawn with the same rotation.
 * Touch points are rotated back by -mAngle before hit tests, so hits line up with what is on
 * screen. adjustBounds keeps the view large enough to hold the widget rect, and StampState carries
 * the angle so undo and redo restore it.
 */
package mideria.android.editor.stamp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import mideria.android.R;
import mideria.android.editor.GestureHandler;
import mideria.android.editor.UndoRedo;
import mideria.android.editor.Widget;
import mideria.android.util.AppCache;
import mideria.android.util.Util;

/**
 * Image widget.
 */
public class Stamp extends Widget {
  /**
   * A handle flag that is combined with the inherited handle flags as a bit mask in
   * getAllowedHandles, and compared directly in the touch callbacks.
   */
  protected static final int ROTATE = 1 << 9;
  /**
   * Every handle this widget may draw or hit-test; getAllowedHandles decides which of them are
   * active.
   */
  private static final int HANDLES[] = new int[] {
      REMOVE, RESIZE_NW, RESIZE_N, RESIZE_NE,
      RESIZE_E, RESIZE_SE, RESIZE_S, RESIZE_SW, RESIZE_W, ROTATE};

  /**
   * Rotation in degrees about the center of the widget rect, passed straight to Canvas.rotate.
   */
  private float mAngle;  // Working angle.

  private Drawable mDrawable;  // Drawable to Render.
  /**
   * Starts at 0, so calling setColor(0) on a new stamp creates no filter.
   */
  private int mColor;
  private ColorFilter mColorFilter;  // Filter to apply if using the above color.
  /**
   * 1 divided by Util.distance of the drawable's intrinsic width and height. Resizing multiplies
   * the change in the finger's distance from the center by this value to get a fraction of the
   * intrinsic size.
   */
  private float mResizeScaleFactor;  // Scale the image when resizing content.
  /**
   * The intrinsic size, or 0 without a drawable. A resize moves each side by an amount
   * proportional to these values.
   */
  private int mDrawableWidth;
  private int mDrawableHeight;

  public Stamp(Context context, int resourceId) {
    this(context, AppCache.getInstance().getDrawable(resourceId));
  }

  public Stamp(Context context, Bitmap bitmap) {
    this(context, new BitmapDrawable(bitmap));
  }

  public Stamp(Context context, Drawable drawable) {
    super(context, false);

    // With a null drawable, the widget gets no initial layout and no widget rect.
    if (drawable != null) {
      setDrawable(drawable);

      // Determine how the image should be displayed.
      WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
      Display display = wm.getDefaultDisplay();
      int w = display.getWidth();
      int h = display.getHeight();
      int l;
      int t;
      int r;
      int b;

      // Determine the size.
      l = Math.min(w, h);
      // The view becomes a square running from a quarter to three quarters of the display's
      // shorter side. On a 1080×1920 display that is 270..810, so 540 wide.
      l /= 4;
      t = l;
      r = Math.min(w, h) - l;
      b = Math.min(w, h) - l;
      layout(l, t, r, b);

      // Determine how to fit the image into the display area.
      int ww = r - l;
      // The drawable must report a positive intrinsic width for this scale to be finite. The
      // widget rect takes the full view width (540 in that example), keeps the drawable's aspect
      // ratio and starts at the view's origin.
      float scale = (float) ww / drawable.getIntrinsicWidth();
      float hh = drawable.getIntrinsicHeight() * scale;
      getWidgetRect().set(0, 0, ww, (int) hh);
      adjustBounds();
    }

    // Disable the drawing cache.
    setDrawingCacheEnabled(false);
  }

  public void setDrawable(Drawable drawable) {
    mDrawable = drawable;
    mDrawableWidth = (drawable != null) ? drawable.getIntrinsicWidth() : 0;
    mDrawableHeight = (drawable != null) ? drawable.getIntrinsicHeight() : 0;

    // Compute the scale factor used when resizing.
    float distance = Util.distance(mDrawableWidth, mDrawableHeight);
    // When the distance is zero, as with no drawable or a zero size, 1 is used instead, so the
    // factor stays finite.
    mResizeScaleFactor = 1.F / ((distance > 0) ? distance : 1.F);

    // Set the default encompassing bounds.
    adjustBounds();
  }

  public Drawable getDrawable() {
    return mDrawable;
  }

  public void setColor(int color) {
    // The filter is rebuilt only when the color changes. SRC_ATOP paints the color onto the
    // drawable's pixels while keeping their alpha, which tints the drawable's shape.
    if (color != mColor) {
      mColor = color;
      mColorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }
  }

  public int getColor() {
    return mColor;
  }

  public void setAngle(float angle) {
    // adjustBounds runs only when the angle actually changes, so a move that lands on the same
    // angle does no layout work.
    if (angle != mAngle) {
      mAngle = angle;
      adjustBounds();
    }
  }

  public float getAngle() {
    return mAngle;
  }

  @Override
  public UndoRedo.State applyUndoRedoState(UndoRedo.State _state) {
    // The state must be a StampState, the type getCurrentState creates. The base state is applied
    // first, and then the angle.
    StampState state = (StampState) _state;
    UndoRedo.State current = super.applyUndoRedoState(_state);

    setAngle(state.angle);

    return current;
  }

  @Override
  public Rect getWidgetBounds() {
    Rect widget = getWidgetRect();

    // The integer sum is halved before conversion, so the center is truncated for odd sizes.
    float cx = (widget.left + widget.right) / 2;
    float cy = (widget.top + widget.bottom) / 2;

    // Find upper left corner.
    PointF p = Util.rotate(mAngle, widget.left, widget.top, cx, cy);
    // The four corners are rotated by mAngle about the center, and the rect is grown to enclose
    // each one. The result is the axis-aligned box around the rotated widget.
    Rect rect = new Rect((int) p.x, (int) p.y, (int) p.x, (int) p.y);

    // Find lower left corner.
    p = Util.rotate(mAngle, widget.left, widget.bottom, cx, cy);
    rect.union((int) p.x, (int) p.y);

    // Find upper right corner.
    p = Util.rotate(mAngle, widget.right, widget.top, cx, cy);
    rect.union((int) p.x, (int) p.y);

    // Find lower right corner.
    p = Util.rotate(mAngle, widget.right, widget.bottom, cx, cy);
    rect.union((int) p.x, (int) p.y);

    return rect;
  }

  @Override
  protected UndoRedo.State getCurrentState() {
    return new StampState();
  }

  /** Override this to get notified when rotated. */
  protected void onStampRotate(Stamp stamp, float angle) {
    // Records the current saved state under the name "Rotate", so the rotation can be undone.
    addUndoRedoState(getSavedState(), "Rotate");
  }

  @Override
  protected int[] getAllHandles() {
    return HANDLES;
  }

  @Override
  protected int getAllowedHandles() {
    // ROTATE's handle sits on the bottom-left corner of the widget rect.
    int allowed = super.getAllowedHandles();
    // Removes RESIZE_SW from the base set and adds ROTATE.
    allowed &= ~RESIZE_SW;
    allowed |= ROTATE;
    return allowed;
  }

  @Override
  protected Drawable getHandleDrawableFor(int handle) {
    return (handle == ROTATE)
        ? AppCache.getInstance().getDrawable(R.drawable.rotate_handle)
        : super.getHandleDrawableFor(handle);
  }

  @Override
  protected int getHandleAt(float x, float y) {
    // The touch point is rotated by -angle about the widget center. This lets the inherited hit
    // test work in the unrotated frame that renderHandles draws in.
    float angle = getAngle();
    Rect rect = getWidgetRect();
    float cx = rect.centerX();
    float cy = rect.centerY();

    PointF newXY = Util.rotate(-angle, x, y, cx, cy);
    return super.getHandleAt(newXY.x, newXY.y);
  }

  @Override
  protected Rect getHandleRectFor(int handle) {
    Rect rect;

    if (handle == ROTATE) {
      // Draw a handle that indicates it can rotate.
      Rect b = getWidgetRect();
      int hw = getHandleWidth(handle);
      int hw2 = hw / 2;
      int hh = getHandleHeight(handle);
      int hh2 = hh / 2;
      // A handle-sized rect centered on the bottom-left corner of the widget rect, in the same
      // unrotated frame as the other handles.
      rect = new Rect(b.left - hw2, b.bottom - hh2, b.left + hw2, b.bottom + hh2);
    } else {
      rect = super.getHandleRectFor(handle);
    }

    return rect;
  }

  @Override
  protected String handle(int handle) {
    String result;

    switch (handle) {
    case ROTATE:
      result = "ROTATE";
      break;

    default:
      result = super.handle(handle);
      break;
    }

    return result;
  }

  @Override
  protected void adjustBounds() {
    super.adjustBounds();  // Rect is now the region associated with the whole widget

    Rect rect = getWidgetRect();

    // Determine the bounding box containing the rotated widget.
    int cx = rect.centerX();
    int cy = rect.centerY();
    // radius is the distance from the rect's center to the view's origin. With the rect placed at
    // the origin, as the constructor places it, this equals half the rect's diagonal, which is the
    // farthest a corner can reach under rotation.
    int radius = (int) Util.distance(cx, cy, 0, 0);
    // The new view is a square of side 2·radius around the rect's center. Adding getLeft and
    // getTop puts it in the parent's coordinates.
    int l = getLeft() + (cx - radius);
    int t = getTop() + (cy - radius);
    int r = getLeft() + (cx + radius);
    int b = getTop() + (cy + radius);

    // Center the rect in the new bounding box.
    int w = rect.right - rect.left;
    int w2 = w / 2;
    int h = rect.bottom - rect.top;
    int h2 = h / 2;
    int ncx = (r - l) / 2;
    int ncy = (b - t) / 2;
    // Moves the rect to the middle of that square. For example, a 300×400 rect at (0,0) in a view
    // at (100,100) gives radius 250, a view spanning 0..500 by 50..550, and a rect spanning
    // 100..400 by 50..450.
    getWidgetRect().set(ncx - w2, ncy - h2, ncx + w2, ncy + h2);

    // Note: The widget bounds are ALWAYS equal or inside of the bounds.
    layout(l, t, r, b);
  }

  @Override
  protected GestureHandler getGestureHandler() {
    return new StampHandler(new PassThruWidgetListener(), false);
  }

  @Override
  protected void renderWidget(Canvas canvas) {
    Drawable drawable = mDrawable;
    if (drawable != null) {
      // The bounds are set again on every draw because resizing changes the widget rect in place.
      drawable.setBounds(getWidgetRect());
      if (mColorFilter != null) {
        drawable.setColorFilter(mColorFilter);
      }

      Rect rect = getWidgetRect();
      int cx = rect.centerX();
      int cy = rect.centerY();

      // save and restoreToCount limit the rotation to this drawable, so later drawing on the
      // canvas is not rotated.
      int saveCount = canvas.save();
      canvas.rotate(mAngle, cx, cy);
      drawable.draw(canvas);
      canvas.restoreToCount(saveCount);
    }
  }

  @Override
  protected void renderHandles(Canvas canvas) {
    Rect rect = getWidgetRect();
    int cx = rect.centerX();
    int cy = rect.centerY();
    int saveCount = canvas.save();
    // The handles are drawn with the image's rotation so they turn with it; getHandleAt reverses
    // that rotation for touches.
    canvas.rotate(mAngle, cx, cy);

    super.renderHandles(canvas);

    canvas.restoreToCount(saveCount);
  }

  protected class StampState extends WidgetState {
    /**
     * Copied from the enclosing stamp when the state is created.
     */
    public float angle;

    public StampState() {
      super();
      angle = getAngle();
    }

    @Override
    public String toString() {
      return String.format("%s,\nangle = %.2f", super.toString(), angle);
    }
  }

  /**
   * Handles touches for one stamp. Dragging the rotate handle makes the stamp follow the finger's
   * angle around the center. Dragging any resize handle scales the image evenly about its center.
   */
  public class StampHandler extends WidgetHandler {
    /**
     * The difference between the finger's angle and the stamp's angle at touch down. Rotation
     * keeps this offset instead of snapping the stamp to the finger.
     */
    private float mAngleOffset;
    /**
     * The last handle point and widget center, updated on each resize move. Their distance is the
     * baseline for the next step.
     */
    private float mLastHandleX;
    private float mLastHandleY;
    private float mLastCenterX;
    private float mLastCenterY;

    public StampHandler(OnWidgetListener listener, boolean hitDetection) {
      super(listener, hitDetection);
    }

    protected float getRotatedX(MotionEvent event) {
      return rotate(event).x;
    }

    protected float getRotatedX(MotionEvent event, int i) {
      return rotate(event, i).x;
    }

    protected float getRotatedY(MotionEvent event) {
      return rotate(event).y;
    }

    protected float getRotatedY(MotionEvent event, int i) {
      return rotate(event, i).y;
    }

    @Override
    protected boolean isTouchDownInside(View view, MotionEvent event) {
      boolean inside = false;

      // Perform a hit-test to determine if the touch occurs in any content area -- all the handles have to be checked
      // because the pointer may go down on any active one.
      int n = event.getPointerCount();
      // inside becomes true once any pointer, rotated back into the widget's frame, falls in the
      // widget rect or in any allowed handle's rect.
      for (int i = 0; i < n; i++) {
        int x = (int) getRotatedX(event, i);
        int y = (int) getRotatedY(event, i);

        if (getWidgetRect().contains(x, y)) {
          inside = true;
          break;
        } else {
          int[] handles = getAllHandles();
          for (int handle : handles) {
            if (isHandleAllowed(handle)) {
              Rect rect = getHandleRectFor(handle);
              if (rect.contains(x, y)) {
                inside = true;
                break;
              }
            }
          }
        }
      }

      return inside;
    }

    @Override
    protected boolean onTouchHandleDown(Widget widget, int handle, float x, float y) {
      boolean handled = super.onTouchHandleDown(widget, handle, x, y);

      // RESIZE_ALL covers every resize handle, RESIZE_NW through RESIZE_W.
      if ((handle == ROTATE) || isHandle(handle, RESIZE_ALL)) {
        // The center and touch point are recorded for both resize and rotate gestures.
        Rect rect = getWidgetRect();
        mLastCenterX = rect.exactCenterX();
        mLastCenterY = rect.exactCenterY();
        mLastHandleX = x;
        mLastHandleY = y;

        if (handle == ROTATE) {
          // atan2 gives the finger's direction from the center in degrees, in -180..180. For
          // example, a stamp at 30° with the finger at 120° gives an offset of 90, and a later
          // finger position at 150° sets the angle to 60.
          double rotation = Math.atan2(y - mLastCenterY, x - mLastCenterX) * 180 / Math.PI;
          mAngleOffset = ((float) rotation) - getAngle();
        }
      }

      return handled;
    }

    @Override
    protected boolean onTouchHandleMove(Widget widget, int handle, float x, float y) {
      boolean handled;

      if (handle == ROTATE) {
        Stamp stamp = (Stamp) widget;
        Rect rect = stamp.getWidgetRect();
        int cx = rect.centerX();
        int cy = rect.centerY();

        double rotation = Math.atan2(y - cy, x - cx) * 180 / Math.PI;
        stamp.setAngle(((float) rotation) - mAngleOffset);

        handled = true;
      } else {
        if (isHandle(handle, RESIZE_ALL)) {
          Stamp stamp = (Stamp) widget;
          Rect rect = stamp.getWidgetRect();
          int cx = rect.centerX();
          int cy = rect.centerY();

          // olen is the previous distance from center to finger and nlen is the new one. Their
          // difference times mResizeScaleFactor is the fraction of the intrinsic size by which
          // each side moves outward.
          int olen = (int) Util.distance(mLastCenterX, mLastCenterY, mLastHandleX, mLastHandleY);
          mLastHandleX = x;
          mLastHandleY = y;
          int nlen = (int) Util.distance(cx, cy, x, y);

          float ratio = nlen - olen;
          ratio *= mResizeScaleFactor;

          // Make the same % change to the width and height.
          int hdelta = (int) (mDrawableWidth * ratio);
          // If D is the distance in mResizeScaleFactor, moving D/10 farther out gives a ratio of
          // 0.1. Each side then moves out by a tenth of the intrinsic width or height, and the
          // rect grows by twice that; moving closer shrinks it. Truncation to int means small
          // moves may change nothing.
          int vdelta = (int) (mDrawableHeight * ratio);
          if ((hdelta != 0) || (vdelta != 0)) {
            Rect content = getWidgetRect();
            int cw = content.width();
            int ch = content.height();
            // A shrink that would go below the minimum is replaced with one that lands on it. For
            // example, width 100 with minimum 80 and hdelta -15 would give 70, so hdelta becomes
            // -10 and the width ends at 80.
            if (cw + 2 * hdelta < gMinimumWidth) {
              hdelta = (gMinimumWidth - cw) / 2;
            }
            if (ch + 2 * vdelta < gMinimumHeight) {
              vdelta = (gMinimumHeight - ch) / 2;
            }

            // Both sides of the widget rect change in place by the same amount, so its center does
            // not move. adjustBounds then resizes the view around it.
            content.left -= hdelta;
            content.top -= vdelta;
            content.right += hdelta;
            content.bottom += vdelta;

            adjustBounds();  // reshape
          }

          // The center read at the start of this step becomes the baseline for the next one.
          mLastCenterX = cx;
          mLastCenterY = cy;

          handled = true;
        } else {
          handled = super.onTouchHandleMove(widget, handle, x, y);
        }
      }

      return handled;
    }

    @Override
    protected boolean onTouchHandleUp(Widget widget, int handle, float x, float y) {
      boolean handled;

      if (handle == ROTATE) {
        Stamp stamp = (Stamp) widget;
        // Ending a rotation drag records an undo state through onStampRotate.
        stamp.onStampRotate(stamp, stamp.getAngle());

        handled = true;
      } else {
        handled = super.onTouchHandleUp(widget, handle, x, y);
      }

      return handled;
    }

    /**
     * Maps an event point into the widget's unrotated frame by rotating it by -mAngle about the
     * widget rect's integer center.
     */
    private PointF rotate(MotionEvent event) {
      Rect rect = getWidgetRect();
      int cx = (rect.left + rect.right) / 2;
      int cy = (rect.top + rect.bottom) / 2;
      return Util.rotate(-mAngle, event.getX(), event.getY(), cx, cy);
    }

    private PointF rotate(MotionEvent event, int i) {
      Rect rect = getWidgetRect();
      int cx = (rect.left + rect.right) / 2;
      int cy = (rect.top + rect.bottom) / 2;
      return Util.rotate(-mAngle, event.getX(i), event.getY(i), cx, cy);
    }
  }
}
