/*
 * Paints an optional fill pattern and an optional outline, both shaped by one rounded rectangle.
 * The pattern is a drawable looked up by id through the AppCache singleton at every draw and
 * clipped to the rounded path. The outline is drawn afterwards with a shared stroke paint. When
 * neither is present, only the base View drawing happens.
 */
package mideria.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import mideria.android.util.AppCache;

public class RoundedView extends View {

	private static final int DEFAULT_CORNER_RADIUS = 10;
	private static final int DEFAULT_STROKE_WIDTH = 2;
	private static final int DEFAULT_HEIGHT = 32;

	private int mCornerRadius = DEFAULT_CORNER_RADIUS;
	private int mStrokeWidth = DEFAULT_STROKE_WIDTH;
	private int mStrokeColor;
	private int mFillPatternId;
	private final Paint mStrokePaint = new Paint();
	private final RectF mRect = new RectF();
	private final Path mPath = new Path();

	public RoundedView(Context context) {
		super(context);
		initialize();
	}

	public RoundedView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}

	public void setCornerRadius(int radius) {
		if (mCornerRadius != radius) {
			mCornerRadius = radius;
			invalidate();
		}
	}

	public int getCornerRadius() {
		return mCornerRadius;
	}

	/**
	 * Unlike the other setters, this one invalidates even when the id is unchanged.
	 */
	public void setFillPattern(int drawableId) {
		mFillPatternId = drawableId;
		invalidate();
	}

	public int getFillPattern() {
		return mFillPatternId;
	}

	public void setStrokeWidth(int width) {
		if (mStrokeWidth != width) {
			mStrokeWidth = width;
			invalidate();
		}
	}

	public int getStrokeWidth() {
		return mStrokeWidth;
	}

	public void setStrokeColor(int color) {
		if (mStrokeColor != color) {
			mStrokeColor = color;
			invalidate();
		}
	}

	public int getStrokeColor() {
		return mStrokeColor;
	}

	protected void initialize() {
		mStrokePaint.setAntiAlias(true);
		mStrokePaint.setStyle(Paint.Style.STROKE);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// If measurement leaves a height of zero, the view takes 32 pixels instead and keeps the
		// measured width.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (getMeasuredHeight() == 0) {
			setMeasuredDimension(getMeasuredWidth(), DEFAULT_HEIGHT);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		Drawable fillPattern = AppCache.getInstance().getDrawable(getFillPattern());
		int strokeColor = getStrokeColor();
		float strokeWidth = (float) getStrokeWidth();
		float halfStrokeWidth = strokeWidth / 2;
		boolean hasFillPattern = (fillPattern != null);
		boolean hasStroke = (strokeColor != 0) && (strokeWidth != 0);

		if (hasFillPattern || hasStroke) {
			int width = getWidth();
			int height = getHeight();
			int cornerRadius = getCornerRadius();

			// The rectangle is inset by one pixel plus half the stroke, so the centered stroke
			// stays inside the view. With the default width of 2 on a 100-pixel-wide view, the
			// edges sit at 2 and 98 and the stroke covers 1 to 99.
			mRect.set(1 + halfStrokeWidth,
					1 + halfStrokeWidth,
					(float) width - halfStrokeWidth - 1,
					(float) height - halfStrokeWidth - 1);

			mPath.reset();
			mPath.addRoundRect(mRect, cornerRadius, cornerRadius, Path.Direction.CCW);

			if (hasFillPattern) {
				// The clip is held between save and restore, so it applies only to the pattern and
				// not to the outline drawn next. If clipping is unsupported, the pattern is drawn
				// unclipped.
				canvas.save();
				try {
					canvas.clipPath(mPath);
				} catch (UnsupportedOperationException e) {
					// Unsupported, just let the default draw handle the masking.
				}

				// Bounds are truncated to whole pixels, so the fractional edges from an odd stroke
				// width are cut toward zero.
				fillPattern.setBounds((int) mRect.left, (int) mRect.top, (int) mRect.right, (int) mRect.bottom);
				fillPattern.draw(canvas);
				canvas.restore();
			}

			if (hasStroke) {
				mStrokePaint.setStrokeWidth(strokeWidth);
				mStrokePaint.setColor(strokeColor);
				canvas.drawRoundRect(mRect, cornerRadius, cornerRadius, mStrokePaint);
			}
		}
	}
}
