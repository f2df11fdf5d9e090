package mideria.android.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that shows its image fitted and centred, and lets the user zoom it: pinch to zoom
 * between 1x and MAX_SCALE, drag to pan a zoomed image, double tap to zoom in at the tapped point
 * or back out. The tap listener hears a single tap (1) and a double tap (2).
 */
public class ZoomableImageView extends ImageView {

	private static final float MAX_SCALE = 4F;
	private static final float DOUBLE_TAP_SCALE = 2F;

	/** Fits the image in the view; the zoom matrix is applied on top of it. */
	private final Matrix mBaseMatrix = new Matrix();
	private final Matrix mZoomMatrix = new Matrix();
	private final Matrix mDisplayMatrix = new Matrix();
	private final RectF mRect = new RectF();

	private GestureDetector mGestureDetector;
	private ScaleGestureDetector mScaleDetector;
	private OnTapListener mOnTapListener;

	public ZoomableImageView(Context context) {
		super(context);
		init(context);
	}

	public ZoomableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setScaleType(ScaleType.MATRIX);
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				tap(1);
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				if (getScale() > 1F) {
					mZoomMatrix.reset();
					applyMatrix();
				} else {
					zoomBy(DOUBLE_TAP_SCALE, e.getX(), e.getY());
				}
				tap(2);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// An image at 1x always fits, so there is nothing to pan.
				if (getScale() > 1F) {
					mZoomMatrix.postTranslate(-distanceX, -distanceY);
					keepInBounds();
					applyMatrix();
				}
				return true;
			}
		});
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
	}

	public void setOnTapListener(OnTapListener onTapListener) {
		mOnTapListener = onTapListener;
	}

	/**
	 * A new image starts unzoomed.
	 */
	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		resetZoom();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		resetZoom();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		resetZoom();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mScaleDetector.onTouchEvent(event);
		mGestureDetector.onTouchEvent(event);
		return true;
	}

	private void tap(int numTaps) {
		if (mOnTapListener != null) {
			mOnTapListener.onTap(this, numTaps);
		}
	}

	/**
	 * The user's zoom, 1 when the image is shown fitted.
	 */
	private float getScale() {
		float[] values = new float[9];
		mZoomMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	/**
	 * Scales about (x, y), keeping the resulting zoom within 1..MAX_SCALE.
	 */
	private void zoomBy(float factor, float x, float y) {
		float scale = getScale();
		float newScale = Math.max(1F, Math.min(MAX_SCALE, scale * factor));
		factor = newScale / scale;
		mZoomMatrix.postScale(factor, factor, x, y);
		keepInBounds();
		applyMatrix();
	}

	private void resetZoom() {
		// ImageView's constructor may set an image before this class's fields exist.
		if (mZoomMatrix == null) {
			return;
		}
		mZoomMatrix.reset();
		mBaseMatrix.reset();
		Drawable drawable = getDrawable();
		int width = getContentWidth();
		int height = getContentHeight();
		if (drawable != null && width > 0 && height > 0
				&& drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
			mBaseMatrix.setRectToRect(
					new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
					new RectF(0, 0, width, height),
					Matrix.ScaleToFit.CENTER);
		}
		applyMatrix();
	}

	/**
	 * A side of the image smaller than the view is centred; a larger one is kept covering the
	 * view, so no gap opens at its edges while panning or zooming out.
	 */
	private void keepInBounds() {
		Drawable drawable = getDrawable();
		if (drawable == null) {
			return;
		}
		Matrix matrix = new Matrix(mBaseMatrix);
		matrix.postConcat(mZoomMatrix);
		mRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		matrix.mapRect(mRect);

		mZoomMatrix.postTranslate(
				getShift(mRect.left, mRect.right, getContentWidth()),
				getShift(mRect.top, mRect.bottom, getContentHeight()));
	}

	private static float getShift(float start, float end, int size) {
		float shift;
		if (end - start <= size) {
			shift = (size - (end - start)) / 2F - start;
		} else if (start > 0) {
			shift = -start;
		} else if (end < size) {
			shift = size - end;
		} else {
			shift = 0F;
		}
		return shift;
	}

	private void applyMatrix() {
		mDisplayMatrix.set(mBaseMatrix);
		mDisplayMatrix.postConcat(mZoomMatrix);
		setImageMatrix(mDisplayMatrix);
	}

	private int getContentWidth() {
		return getWidth() - getPaddingLeft() - getPaddingRight();
	}

	private int getContentHeight() {
		return getHeight() - getPaddingTop() - getPaddingBottom();
	}
}
