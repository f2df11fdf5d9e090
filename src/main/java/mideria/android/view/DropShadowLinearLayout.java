/*
 * Draws a drop shadow behind its children by painting a transparent rectangle, inset by the
 * padding, with a paint that carries a shadow layer. Shadow colour, radius and offsets come from
 * resource defaults, are overridden by XML attributes, and can be changed later through
 * setShadowLayer.
 */
package mideria.android.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import mideria.android.R;

public class DropShadowLinearLayout extends LinearLayout {

	private final Paint mShadowPaint = new Paint();

	public DropShadowLinearLayout( Context context, AttributeSet attrs ) {
		super( context, attrs );

		// set background if it is not already set
		if ( getBackground() == null ) {
			// A ViewGroup with no background skips onDraw, so a transparent background is set to
			// make the shadow rectangle draw.
			setBackgroundColor( Color.TRANSPARENT );
		}

		Resources resources = context.getResources();

		// pick up default values from the resources
		int color = resources.getColor( R.color.background_light_gray );
		int radius = resources.getDimensionPixelSize( R.dimen.shadow_radius );
		int dx = resources.getDimensionPixelSize( R.dimen.shadow_offset_x );
		int dy = resources.getDimensionPixelSize( R.dimen.shadow_offset_y );

		// get settings from the XML
		if ( attrs != null ) {
			TypedArray a = context.obtainStyledAttributes( attrs, R.styleable.DropShadow );
			color = a.getColor( 0, color );
			// Attribute indices are 0 colour, 1 x offset, 2 y offset and 3 radius; any absent
			// attribute keeps the resource default.
			radius = a.getDimensionPixelSize( 3, radius );
			dx = a.getDimensionPixelSize( 1, dx );
			dy = a.getDimensionPixelSize( 2, dy );
			a.recycle();
		}

		mShadowPaint.setColor( Color.TRANSPARENT );
		setShadowLayer( radius, dx, dy, color );
	}

	public void setShadowLayer( float radius, float dx, float dy, int color ) {
		mShadowPaint.setShadowLayer( radius, dx, dy, color );
		invalidate();
	}

	@Override
	protected void onDraw( Canvas canvas ) {
		// Actual boundaries excluding padding
		final int width = getWidth();
		final int height = getHeight();

		final int left = getPaddingLeft();
		final int top = getPaddingTop();
		final int right = getPaddingRight();
		final int bottom = getPaddingBottom();

		// Transparent rect whose shadow layer paints the drop shadow
		canvas.drawRect( left, top, width - right, height - bottom, mShadowPaint );
		super.onDraw( canvas );
	}

}
