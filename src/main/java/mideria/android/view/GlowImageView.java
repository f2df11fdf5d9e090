/*
 * Draws an image with a coloured glow around its opaque shape, choosing the pressed colour, else
 * the selected colour, else the normal colour. The view keeps a drawing cache of itself; onDraw
 * extracts that bitmap's alpha and paints it through a paint with an outer blur mask, so only the
 * halo outside the shape shows, then lets ImageView draw the image on top. When no cache bitmap is
 * available, the colour is applied as a multiply colour filter on the image instead.
 */
package mideria.android.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;

import mideria.android.R;

public class GlowImageView extends android.widget.ImageView {

	private final Paint mBlurPaint = new Paint();
	private int mGlowSelectedColor;
	private int mGlowColor;
	private int mGlowPressedColor;
	private int mGlowRadius;

	public GlowImageView( Context context ) {
		this( context, null, 0 );
	}

	public GlowImageView( Context context, AttributeSet attrs ) {
		this( context, attrs, 0 );
	}

	public GlowImageView( Context context, AttributeSet attrs, int defStyle ) {
		super( context, attrs, defStyle );

		setDrawingCacheEnabled( true );

		int glowRadius = 10;
		int glowColorSelected = Color.WHITE;
		int glowColor = glowColorSelected;
		// Without attributes the radius is 10 pixels and all three colours are white; each absent
		// attribute keeps these defaults.
		int glowColorPressed = glowColorSelected;

		if ( attrs != null ) {
			Resources res = context.getResources();
			TypedArray a = res.obtainAttributes( attrs, R.styleable.GlowImageView );
			glowRadius = a.getDimensionPixelSize( 0, glowRadius );
			glowColor = a.getColor( 1, glowColor );
			glowColorSelected = a.getColor( 2, glowColorSelected );
			glowColorPressed = a.getColor( 3, glowColorPressed );
			a.recycle();
		}

		setGlowRadius( glowRadius );
		setGlowColor( glowColor );
		setGlowSelectedColor( glowColorSelected );
		setGlowPressedColor( glowColorPressed );
	}

	/**
	 * Sets the radius of blur
	 *
	 * @param radius The radius of the blur
	 */
	public void setGlowRadius( int radius ) {
		if ( radius != mGlowRadius ) {
			mGlowRadius = radius;
			mBlurPaint.setMaskFilter( new BlurMaskFilter( radius, BlurMaskFilter.Blur.OUTER ) );
			invalidate();
		}
	}

	public int getGlowRadius() {
		return mGlowRadius;
	}

	/**
	 * Sets color to paint the glow
	 *
	 * @param color The ARGB color of the glow
	 */
	public void setGlowColor( int color ) {
		if ( color != mGlowColor ) {
			mGlowColor = color;
			invalidate();
		}
	}

	public int getGlowColor() {
		return mGlowColor;
	}

	public void setGlowSelectedColor( int color ) {
		if ( color != mGlowSelectedColor ) {
			mGlowSelectedColor = color;
			invalidate();
		}
	}

	public int getGlowSelectedColor() {
		return mGlowSelectedColor;
	}

	public void setGlowPressedColor( int color ) {
		if ( color != mGlowPressedColor ) {
			mGlowPressedColor = color;
			invalidate();
		}
	}

	public int getGlowPressedColor() {
		return mGlowPressedColor;
	}

	@Override
	public void setSelected( boolean selected ) {
		super.setSelected( selected );
		// Redraws so onDraw picks the glow colour for the new state.
		invalidate();
	}

	@Override
	public void setPressed( boolean pressed ) {
		super.setPressed( pressed );
		invalidate();
	}

	@Override
	public boolean onTouchEvent( MotionEvent event ) {
		final int action = event.getAction();
		if ( action == MotionEvent.ACTION_DOWN ) {
			// Pressed state is set before super handles the event, so the redraw uses the pressed
			// colour on touch down and reverts on up or cancel.
			setPressed( true );
		} else if ( action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP ) {
			setPressed( false );
		}
		return super.onTouchEvent( event );
	}

	@Override
	protected void onLayout( boolean changed, int left, int top, int right, int bottom ) {
		super.onLayout( changed, left, top, right, bottom );
		if ( changed ) {
			// A new size makes the cached bitmap stale, so it is dropped and rebuilt at the new
			// size on the next getDrawingCache call.
			destroyDrawingCache();
		}
	}

	@Override
	protected void onDraw( Canvas canvas ) {
		canvas.drawColor( Color.TRANSPARENT );
		if ( isPressed() ) {
			glow( canvas, getGlowPressedColor() );
		} else if ( isSelected() ) {
			glow( canvas, getGlowSelectedColor() );
		} else {
			glow( canvas, getGlowColor() );
		}
		super.onDraw( canvas );
	}

	private void glow( Canvas canvas, int color ) {
		Bitmap bitmap = getDrawingCache();
		// A transparent colour draws no glow; the colour filter is cleared only when no cache
		// bitmap exists.
		if ( color == Color.TRANSPARENT ) {
			if ( bitmap == null ) {
				setColorFilter( null );
			}
		} else if ( bitmap != null ) {
			// The extracted bitmap holds only alpha, so drawing it with mBlurPaint fills the shape
			// with the glow colour before the blur mask spreads it.
			Bitmap alpha = bitmap.extractAlpha();
			mBlurPaint.setColor( color );
			canvas.drawBitmap( alpha, 0, 0, mBlurPaint );
		} else {
			setColorFilter( new PorterDuffColorFilter( color, PorterDuff.Mode.MULTIPLY ) );
		}
	}
}
