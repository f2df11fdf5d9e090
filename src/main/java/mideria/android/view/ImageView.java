/*
 * Extends the platform ImageView with three behaviours, each on by default: a gray placeholder
 * with a centred loading icon while no drawable is set, measuring that follows the drawable's
 * aspect ratio under FIT_CENTER or follows a preferred size, and grayscale rendering while
 * disabled. onDraw wraps myDraw and swaps in a shared zero-saturation colour filter for the
 * duration of the draw. It then restores the earlier filter, which the setColorFilter override
 * keeps track of.
 */
package mideria.android.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import mideria.android.App;
import mideria.android.R;
import mideria.android.util.AppCache;

public class ImageView extends android.widget.ImageView {
	/**
	 * gLoadingSize is both the side of the loading icon and the default measured size while no
	 * drawable is set.
	 */
	private static final int gLoadingColor;
	private static final int gLoadingSize;
	
	private final boolean mFixFitCenter;
	private final boolean mUseLoadingImage;
	private final boolean mGrayscaleOnDisable;
	private ColorFilter mColorFilter;
	/**
	 * Created lazily in onDraw and shared by all instances.
	 */
	private static ColorFilter gDisabledColorFilter;

	private int mPreferredWidth, mPreferredHeight;
	private boolean mHasPreferredSize;
	
	static {
		final Resources r = App.getInstance().getResources();
		gLoadingColor = r.getColor(R.color.background_light_gray);
		gLoadingSize = r.getDimensionPixelSize(R.dimen.loading_icon_size);
	}
	
	public ImageView (final Context context) {
		super(context);
		mFixFitCenter = true;
		mUseLoadingImage = true;
		mGrayscaleOnDisable = true;
	}
	
	public ImageView (final Context context, final AttributeSet attrs) {
		super(context, attrs);
		// Attributes are read by position: 0 is the fit-centre fix, 1 the loading image and 2
		// grayscale-on-disable. Each defaults to true.
		final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImageView);
		mFixFitCenter = a.getBoolean(0, true);
		mUseLoadingImage = a.getBoolean(1, true);
		mGrayscaleOnDisable = a.getBoolean(2, true);
		a.recycle();
	}

	public void setPreferredDimension(final int width, final int height) {
		// mHasPreferredSize is never cleared, so once this is called, onMeasure always takes the
		// preferred-size path.
		mHasPreferredSize = true;
		mPreferredWidth = width;
		mPreferredHeight = height;
		requestLayout();
	}

	protected void myDraw(final Canvas canvas) {
		Drawable d = getDrawable();
		if (d != null && d instanceof BitmapDrawable) {
			BitmapDrawable bd = (BitmapDrawable) d;
			// A recycled bitmap cannot be drawn, so nothing at all is painted in that case.
			if (bd.getBitmap().isRecycled()) {
				return;
			}
		}
		super.onDraw(canvas);
		if (mUseLoadingImage && d == null) {
			canvas.drawColor(gLoadingColor);
			
			final int w = getWidth(), h = getHeight();
			
			// The icon is drawn only if it is strictly smaller than both view sides; otherwise
			// only the gray fill shows.
			final boolean large = gLoadingSize < w && gLoadingSize < h;
			d = large ? AppCache.getInstance().getDrawable(R.drawable.img_loading) : null;
			if (d != null) {
				final int cy = h/2, cx = w/2, r = gLoadingSize/2;
				d.setBounds(cx-r, cy-r, cx+r, cy+r);
				
				d.draw(canvas);
			}
		}
	}
	
	@Override
	public void setColorFilter(ColorFilter cf) {
		super.setColorFilter(cf);
		// The filter is remembered so onDraw can put it back after applying the disabled filter.
		mColorFilter = cf;
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		if (mHasPreferredSize) {
			
			// Both limits keep the preferred ratio. Example: preferred 200x100 (ratio 2) with a
			// width limit of 150 gives 150x75; a height limit of 60 then gives 120x60. EXACTLY is
			// treated like AT_MOST here.
			final float fw = mPreferredWidth, fh = mPreferredHeight;
			final float ratio = fw / fh;
			float w = fw, h = fh;
			if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
				// change height
				w = Math.min(MeasureSpec.getSize(widthMeasureSpec), mPreferredWidth);				
				h = w / ratio;
			}
			if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
				// change h to meet max. height
				h = Math.min(MeasureSpec.getSize(heightMeasureSpec), Math.min(h, mPreferredHeight));
				w = h * ratio;
			}
			setMeasuredDimension((int) w, (int) h);
			
		} else if (mUseLoadingImage && getDrawable() == null) {
			// Each side falls back to the icon size unless its spec is EXACTLY; AT_MOST sizes are
			// ignored.
			int width = gLoadingSize; // default values
			int height = gLoadingSize;
			if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
				width = MeasureSpec.getSize(widthMeasureSpec);
			}
			if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
				height = MeasureSpec.getSize(heightMeasureSpec);
			}
			setMeasuredDimension(width, height);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			if (mFixFitCenter 
					&& ScaleType.FIT_CENTER == getScaleType()) {
				
				final Drawable d = getDrawable();
				if (d != null) {
					// The box is rescaled to the drawable's aspect ratio, which can grow it as
					// well as shrink it. Example: a 400x200 image measured at 300x300 gives ratio
					// 1.333 and 300x150; a 100x50 image gives ratio 0.333 and also 300x150.
					final float iw = d.getIntrinsicWidth(), ih = d.getIntrinsicHeight();
					final float w = getMeasuredWidth(), h = getMeasuredHeight();
					final float ratioW = iw / w, ratioH = ih / h;
					final float ratio = Math.max(ratioW, ratioH);
					setMeasuredDimension((int) (iw / ratio), (int) (ih / ratio));
				}
			}
		}
	}
	
	@Override
	final protected void onDraw(final Canvas canvas) {
		// The finally block restores the earlier filter even if drawing throws.
		final boolean disabledColor = !isEnabled() && mGrayscaleOnDisable;
		final ColorFilter oldColorFilter = mColorFilter;
		try {
			if (disabledColor) {
				if (gDisabledColorFilter == null) {
					ColorMatrix matrix = new ColorMatrix();
					matrix.setSaturation(0);  
					gDisabledColorFilter = new ColorMatrixColorFilter(matrix); 
				}
				setColorFilter(gDisabledColorFilter); 
			}
			myDraw(canvas);
		} finally {
			if (disabledColor) {
				setColorFilter(oldColorFilter);
			}
		}
	}
}
