/*
 * Places children left to right in rows, starting a new row when the next child would exceed the
 * available width or when its LayoutParams ask for a break before or after it. onMeasure computes
 * each visible child's rectangle and stores it in a map keyed by the child. onLayout only copies
 * those rectangles to the children, so a layout must follow a measure. The remove overrides drop
 * map entries for removed children.
 */
package mideria.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import mideria.android.R;

public class FlowLayout extends ViewGroup {

	private int mHorizontalSpacing;
	private int mVerticalSpacing;

	public FlowLayout( Context context, AttributeSet attrs ) {
		super( context, attrs );
		final TypedArray a = context.obtainStyledAttributes( attrs, R.styleable.FlowLayout );
		// A single spacing value serves as the default for both the horizontal and the vertical
		// spacing attributes.
		final int spacing = a.getDimensionPixelSize( 0, 0 );
		setHorizontalSpacing( a.getDimensionPixelSize( 1, spacing ) );
		setVerticalSpacing( a.getDimensionPixelSize( 2, spacing ) );
		a.recycle();
	}

	public void setHorizontalSpacing( int dx ) {
		mHorizontalSpacing = dx;
	}

	public int getHorizontalSpacing() {
		return mHorizontalSpacing;
	}

	public void setVerticalSpacing( int dy ) {
		mVerticalSpacing = dy;
	}

	public int getVerticalSpacing() {
		return mVerticalSpacing;
	}

	public static class LayoutParams extends MarginLayoutParams {
		public boolean breakLeft;
		/**
		 * breakLeft ends the current row before this child; breakRight ends it after this child.
		 * Children with any other LayoutParams type never force a break.
		 */
		public boolean breakRight;

		public LayoutParams( boolean breakBoth ) {
			this( breakBoth, breakBoth );
		}

		public LayoutParams( boolean breakLeft, boolean breakRight ) {
			this( WRAP_CONTENT, WRAP_CONTENT, breakLeft, breakRight );
		}

		public LayoutParams( int width, int height, boolean breakLeft, boolean breakRight ) {
			super( width, height );
			this.breakLeft = breakLeft;
			this.breakRight = breakRight;
		}
	}

	private static boolean breakLeft( ViewGroup.LayoutParams lp ) {
		return lp instanceof LayoutParams ? ( (LayoutParams) lp ).breakLeft : false;
	}

	private static boolean breakRight( ViewGroup.LayoutParams lp ) {
		return lp instanceof LayoutParams ? ( (LayoutParams) lp ).breakRight : false;
	}

	private static boolean atMost( int measureSpec ) {
		return MeasureSpec.getMode( measureSpec ) == MeasureSpec.AT_MOST;
	}

	private static boolean exactly( int measureSpec ) {
		return MeasureSpec.getMode( measureSpec ) == MeasureSpec.EXACTLY;
	}

	private static boolean unspecified( int measureSpec ) {
		return MeasureSpec.getMode( measureSpec ) == MeasureSpec.UNSPECIFIED;
	}

	/**
	 * Rectangles from the last measure pass, already offset by the padding, reused across passes
	 * for the same child.
	 */
	private final Map<View, Rect> mViewLayoutInfoMap = new HashMap<View, Rect>();

	@Override
	public void removeAllViews() {
		super.removeAllViews();
		mViewLayoutInfoMap.clear();
	}

	@Override
	public void removeView( View view ) {
		super.removeView( view );
		mViewLayoutInfoMap.remove( view );
	}

	@Override
	public void removeViewAt( int index ) {
		// Looked up before super removes it, since afterwards the index no longer points at this
		// child.
		final View view = getChildAt( index );
		if ( view != null ) {
			mViewLayoutInfoMap.remove( view );
		}
		super.removeViewAt( index );
	}

	@Override
	public void removeViews( int start, int count ) {
		for ( int i = 0; i < count; i++ ) {
			final View view = getChildAt( start + i );
			if ( view != null ) {
				mViewLayoutInfoMap.remove( view );
			}
		}
		super.removeViews( start, count );
	}

	@Override
	protected void onMeasure( int widthMeasureSpec, int heightMeasureSpec ) {
		final int count = getChildCount();
		if ( count == 0 ) {
			setMeasuredDimension( 0, 0 );
			return;
		}

		final int paddingLeft = getPaddingLeft();
		final int paddingTop = getPaddingTop();
		final int paddingRight = getPaddingRight();
		final int paddingBottom = getPaddingBottom();
		final int wPadding = paddingLeft + paddingRight;
		final int hPadding = paddingTop + paddingBottom;

		final int maxWidth = MeasureSpec.getSize( widthMeasureSpec );
		final int maxHeight = MeasureSpec.getSize( heightMeasureSpec );
		// Wrapping applies whenever the width mode is EXACTLY or AT_MOST; with UNSPECIFIED the row
		// limit is Integer.MAX_VALUE and all children share one row unless breaks are set.
		final boolean atMostWidth = !unspecified( widthMeasureSpec );

		final int maxChildWidth = atMostWidth ? maxWidth - wPadding : Integer.MAX_VALUE;
		final int horizontalSpacing = getHorizontalSpacing();
		final int verticalSpacing = getVerticalSpacing();

		int dx = 0; // last location
		int dy = 0; // last location plus last max height

		int maxDeltaX = 0; // max x used
		int maxDeltaY = 0; // max delta y used

		for ( int i = 0; i < count; ++i ) {
			final View child = getChildAt( i );

			if ( child.getVisibility() == GONE ) {
				continue;
			}

			final ViewGroup.LayoutParams lp = child.getLayoutParams();
			if ( breakLeft( lp ) ) {
				dx = 0;
				// Closing a row moves dy down by the tallest child of that row and resets the row
				// height.
				dy += maxDeltaY;
				maxDeltaY = 0;
			}

			// measure unconstrained to get the natural size
			child.measure( MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED );

			final int gap = dx > 0 ? horizontalSpacing : 0;
			// A MATCH_PARENT child takes the rest of the row after the gap; other children use a
			// positive fixed width from their params or else their measured width.
			int childWidth = isFillWidth( lp ) ? maxChildWidth - dx - gap : getChildWidth( lp, child );
			int childHeight = getChildHeight( lp, child );

			// With maxChildWidth 300, spacing 10 and widths 120, 120, 100, the first two fit at x
			// 0 and 130, ending at 250, but 250 + 10 + 100 = 360 exceeds 300, so the third starts
			// a new row. A child wider than the row also lands here with dx already 0 and is
			// re-measured to at most the row width.
			if ( atMostWidth && dx + gap + childWidth > maxChildWidth ) {
				dx = 0;
				dy += maxDeltaY;
				maxDeltaY = 0;

				// re-measure on a new line, limited to the available width
				final int wSpec = MeasureSpec.makeMeasureSpec( maxChildWidth, MeasureSpec.AT_MOST );
				child.measure( wSpec, MeasureSpec.UNSPECIFIED );

				childWidth = isFillWidth( lp ) ? maxChildWidth - dx : getChildWidth( lp, child );
				childHeight = getChildHeight( lp, child );
			}

			final Rect rect = getLayoutInfo( child );
			final int childDx = dx > 0 ? horizontalSpacing : 0;
			// Vertical spacing goes only before the first child of each row after the first; with
			// a first-row height of 40 and spacing 10, the third child above gets top 50.
			final int childDy = dx == 0 && dy > 0 ? verticalSpacing : 0;

			dx += childDx;
			dy += childDy;
			rect.set( dx, dy, dx + childWidth, dy + childHeight );
			rect.offset( paddingLeft, paddingTop );

			dx += childWidth;

			if ( maxDeltaX < dx ) {
				maxDeltaX = dx;
			}

			if ( maxDeltaY < childHeight ) {
				maxDeltaY = childHeight;
			}

			if ( breakRight( lp ) ) {
				dx = 0;
				dy += maxDeltaY;
				maxDeltaY = 0;
			}
		}

		// EXACTLY uses the spec size; otherwise the widest row and the last row's bottom, plus
		// padding, are used, and AT_MOST then clamps them to the spec size.
		int width = exactly( widthMeasureSpec ) ? maxWidth : maxDeltaX + wPadding;
		int height = exactly( heightMeasureSpec ) ? maxHeight : dy + maxDeltaY + hPadding;
		width = atMost( widthMeasureSpec ) ? Math.min( maxWidth, width ) : width;
		height = atMost( heightMeasureSpec ) ? Math.min( maxHeight, height ) : height;

		setMeasuredDimension( width, height );
	}

	@Override
	protected void onLayout( boolean changed, int l, int t, int r, int b ) {
		final int count = getChildCount();
		for ( int i = 0; i < count; i++ ) {
			final View child = getChildAt( i );
			final Rect rect = child.getVisibility() != GONE ? mViewLayoutInfoMap.get( child ) : null;
			if ( rect != null ) {
				child.layout( rect.left, rect.top, rect.right, rect.bottom );
			}
		}
	}

	private Rect getLayoutInfo( View view ) {
		Rect rect = mViewLayoutInfoMap.get( view );
		if ( rect == null ) {
			rect = new Rect();
			mViewLayoutInfoMap.put( view, rect );
		}
		return rect;
	}

	private int getChildWidth( ViewGroup.LayoutParams lp, View child ) {
		// A positive fixed size in the params wins over the measured size; MATCH_PARENT and
		// WRAP_CONTENT are negative and fall back to the measurement.
		return lp == null || lp.width <= 0 ? child.getMeasuredWidth() : lp.width;
	}

	private int getChildHeight( ViewGroup.LayoutParams lp, View child ) {
		return lp == null || lp.height <= 0 ? child.getMeasuredHeight() : lp.height;
	}

	private boolean isFillWidth( ViewGroup.LayoutParams lp ) {
		return lp.width == LayoutParams.MATCH_PARENT;
	}
}
