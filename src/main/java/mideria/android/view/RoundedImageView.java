/*
 * Clips the image drawn by the superclass to a rounded rectangle inside the padding, then
 * optionally outlines that rectangle. Radius, stroke width and stroke color come from styled
 * attributes at construction and from setters afterwards. Each setter invalidates only when the
 * value changes, and myDraw reads the current values at every draw.
 */
package mideria.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import mideria.android.R;

/**
 * An image view with rounded corners, potentially having an outer stroke.
 */
public class RoundedImageView extends ImageView {

	public static final float DEFAULT_CORNER_RADIUS = 8;
	public static final float DEFAULT_STROKE_WIDTH = 0;
	public static final int DEFAULT_STROKE_COLOR = Color.TRANSPARENT;

	private float mCornerRadius = DEFAULT_CORNER_RADIUS;
	private float mStrokeWidth;
	private int mStrokeColor;
	private Paint mStrokePaint;
	private final RectF mRect = new RectF();
	private final Path mPath = new Path();

	public RoundedImageView(Context context) {
		this(context, null);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Attributes are read by position: 0 is the radius, 1 the stroke width and 2 the stroke
		// color.
		TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.RoundedCorners);
		float cornerRadius = attributes.getDimension(0, DEFAULT_CORNER_RADIUS);
		float strokeWidth = attributes.getDimension(1, DEFAULT_STROKE_WIDTH);
		int strokeColor = attributes.getColor(2, DEFAULT_STROKE_COLOR);
		attributes.recycle();

		setCornerRadius(cornerRadius);
		setStrokeWidth(strokeWidth);
		setStrokeColor(strokeColor);
	}

	public void setCornerRadius(float radius) {
		if (radius != mCornerRadius) {
			mCornerRadius = radius;
			invalidate();
		}
	}

	public float getCornerRadius() {
		return mCornerRadius;
	}

	public void setStrokeWidth(float width) {
		if (mStrokeWidth != width) {
			mStrokeWidth = width;
			invalidate();
		}
	}

	public float getStrokeWidth() {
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

	/**
	 * Creates the anti-aliased stroke paint on first use and reuses it after that; its width and
	 * color are set at each draw, not here.
	 */
	private Paint getStrokePaint() {
		Paint paint = mStrokePaint;
		if (paint == null) {
			paint = new Paint();
			paint.setAntiAlias(true);
			paint.setStyle(Paint.Style.STROKE);
			mStrokePaint = paint;
		}
		return paint;
	}

	@Override
	protected void myDraw(Canvas canvas) {
		final int width = getWidth();
		final int height = getHeight();
		final int paddingLeft = getPaddingLeft();
		final int paddingTop = getPaddingTop();
		final int paddingRight = getPaddingRight();
		final int paddingBottom = getPaddingBottom();
		final float rx = getCornerRadius();
		final float ry = rx;

		final float strokeWidth = mStrokeWidth;
		final int strokeColor = mStrokeColor;
		// With the default width of 0 and a transparent color, no outline is drawn.
		final boolean hasStroke = (strokeWidth > 0) && (strokeColor != Color.TRANSPARENT);

		mRect.set(paddingLeft, paddingTop, width - paddingRight, height - paddingBottom);
		mPath.reset();
		mPath.addRoundRect(mRect, rx, ry, Path.Direction.CW);
		mPath.close();

		// Restoring to this save count drops the clip, so the outline drawn afterwards is not cut
		// by the rounded path.
		final int sc = canvas.save();

		try {
			canvas.clipPath(mPath);
		} catch (UnsupportedOperationException e) {
			// Unsupported, just let the default draw handle the masking.
		}

		super.myDraw(canvas);

		canvas.restoreToCount(sc);

		if (hasStroke) {
			Paint paint = getStrokePaint();
			paint.setStrokeWidth(strokeWidth);
			paint.setColor(strokeColor);
			// The stroke is centered on the rectangle edge, so a quarter-width inset keeps three
			// quarters of it inside. A width of 8 insets by 2, so the line spans from 2 outside to
			// 6 inside the padded rectangle. The inset does not build up, because mRect is set
			// again at every draw.
			float inset = strokeWidth / 4;
			mRect.inset(inset, inset);
			canvas.drawRoundRect(mRect, rx, ry, paint);
		}
	}
}
