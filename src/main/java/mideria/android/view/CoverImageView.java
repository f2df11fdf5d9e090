/*
 * Shows an image scaled to the view's width and lets the user drag downward to stretch the view
 * taller, up to the image's full scaled height. onTouchEvent changes the layout params height
 * while a drag lasts and turns off interception on the nearest ScrollView ancestor. While
 * mIsStretching is set, onMeasure drops the max-height cap and onLayout stops recording the
 * height, so the release can restore the height saved before the drag. onDraw places the drawable
 * by vertical gravity, cropping whatever does not fit.
 */
package mideria.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;

import mideria.android.R;

public class CoverImageView extends android.widget.ImageView {

	private int mGravity = Gravity.CENTER;
	private int mMaxHeight;
	/**
	 * Set only when the max height attribute is present; otherwise onMeasure applies no cap.
	 */
	private boolean mHasMaxHeight;

	public CoverImageView( Context context, AttributeSet attrs ) {
		super( context, attrs );
		setScaleType( ScaleType.FIT_CENTER );

		final TypedArray a = context.obtainStyledAttributes( attrs, R.styleable.CoverImageView );
		if ( a.hasValue( 0 ) ) {
			mMaxHeight = a.getDimensionPixelSize( 0, -1 );
			mHasMaxHeight = true;
		}
		a.recycle();
	}

	public void setGravity( int gravity ) {
		if ( mGravity != gravity ) {
			mGravity = gravity;
			invalidate();
		}
	}

	public int getGravity() {
		return mGravity;
	}

	private float mMaxStretch;
	private float mStartY;
	private float mLastY;
	private boolean mIsStretching;
	private int mLastParamsHeight;

	@Override
	public boolean onTouchEvent( MotionEvent event ) {
		boolean consumed = false;

		final Drawable drawable = getDrawable();
		final int action = event.getAction();
		if ( drawable != null && event.getPointerCount() == 1 ) {
			if ( action == MotionEvent.ACTION_DOWN ) {
				mStartY = mLastY = event.getY();
				mMaxStretch = 0;
				mIsStretching = true;
				consumed = true;
				setScrollingEnabled( false );
			} else if ( action == MotionEvent.ACTION_MOVE ) {
				final float y = event.getY();
				// Only drags below the start point resize; the view grows or shrinks by the
				// movement since the previous event, capped at the scaled image height.
				if ( y - mStartY > 0 ) {
					final int dy = (int) ( y - mLastY );
					final int adjustedHeight = getHeight() + dy;
					final int max = getAdjustedImageHeight();
					setViewHeight( Math.min( adjustedHeight, max ) );
				}
				// Largest movement within a single event, not the total drag distance.
				mMaxStretch = Math.max( mMaxStretch, Math.abs( y - mLastY ) );
				mLastY = y;
			} else if ( action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL ) {
				mIsStretching = false;
				setViewHeight( mLastParamsHeight );
				requestLayout();
				setScrollingEnabled( true );
			}
		}

		// A release after any move of more than 2 pixels becomes a cancel, so super.onTouchEvent
		// does not treat the drag as a click.
		if ( action == MotionEvent.ACTION_UP && mMaxStretch > 2 ) {
			event.setAction( MotionEvent.ACTION_CANCEL );
		}

		return super.onTouchEvent( event ) || consumed;
	}

	@Override
	protected void onMeasure( int widthMeasureSpec, int heightMeasureSpec ) {
		super.onMeasure( widthMeasureSpec, heightMeasureSpec );
		if ( !mIsStretching && mHasMaxHeight ) {
			setMeasuredDimension( getMeasuredWidth(), Math.min( getMeasuredHeight(), mMaxHeight ) );
		}
	}

	@Override
	protected void onLayout( boolean changed, int left, int top, int right, int bottom ) {
		super.onLayout( changed, left, top, right, bottom );
		if ( changed && !mIsStretching ) {
			mLastParamsHeight = getLayoutParams().height;
		}
	}

	@Override
    protected void onDraw( Canvas canvas ) {
		final Drawable drawable = getDrawable();
		if ( drawable != null ) {
			final int gravity = getGravity();
			final boolean isTop = ( gravity & Gravity.TOP ) == Gravity.TOP;
			final boolean isBottom = ( gravity & Gravity.BOTTOM ) == Gravity.BOTTOM;

			final int viewHeight = getHeight();
			final int imageHeight = getAdjustedImageHeight();

			final int top;
			if ( isTop ) {
				top = 0;
			} else if ( isBottom ) {
				// For a 300 pixel view showing a 600 pixel scaled image, bottom gravity gives top
				// = -300 and centre gives -150, cropping equally above and below.
				top = viewHeight - imageHeight;
			} else {
				top = ( viewHeight - imageHeight ) / 2;
			}

			drawable.setBounds( 0, top, getWidth(), top + imageHeight );
			drawable.draw( canvas );
		} else {
			super.onDraw( canvas );
		}
    }

	private int getAdjustedImageHeight() {
	    // compute image height according to current view width
		final Drawable drawable = getDrawable();
		final float width = drawable.getIntrinsicWidth();
		final float height = drawable.getIntrinsicHeight();
		// Scales by width only: a 400x300 drawable in an 800 pixel wide view yields 600. Both
		// callers check for a drawable first.
		final float scale = getWidth() / width;
		return (int) ( height * scale );
    }

	private void setViewHeight( int height ) {
	    ViewGroup.LayoutParams params = getLayoutParams();
	    params.height = height;
	    setLayoutParams( params );
    }

	private void setScrollingEnabled( boolean enabled ) {
		ScrollView scrollView = findScrollViewParent();
		if ( scrollView != null ) {
			scrollView.setInterceptEnabled( enabled );
		}
	}

	private ScrollView findScrollViewParent() {
		ViewParent p = getParent();
		while ( p != null ) {
			if ( p instanceof ScrollView ) {
				return (ScrollView) p;
			}
			p = p.getParent();
		}
		// Reached only when no ancestor is a ScrollView, so p is null here.
		return (ScrollView) p;
	}
}
