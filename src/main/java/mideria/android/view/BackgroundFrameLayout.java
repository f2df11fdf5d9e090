/*
 * Lays a background view behind the foreground children and sizes the frame from the foreground
 * alone. onFinishInflate inflates the background layout, or else builds a plain View showing the
 * background drawable, and inserts it at child index 0. onMeasure then treats index 0 as the
 * background and every later child as foreground, so the background must be added before any
 * measure pass.
 */
package mideria.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import mideria.android.R;
import mideria.android.util.ViewUtil;

public class BackgroundFrameLayout extends FrameLayout {

	private final int mBackgroundLayoutId;
	private final int mBackgroundDrawableId;
	private final boolean mBackgroundRepeat;
	/**
	 * True when either resource id was given; onMeasure switches to foreground-driven sizing only
	 * then.
	 */
	private final boolean mHasBackground;

	public BackgroundFrameLayout( Context context, AttributeSet attrs ) {
		super( context, attrs );

		TypedArray a = context.obtainStyledAttributes( attrs,
				R.styleable.BackgroundFrameLayout );
		mBackgroundLayoutId = a.getResourceId( 0, -1 );
		mBackgroundDrawableId = a.getResourceId( 1, -1 );
		mBackgroundRepeat = a.getBoolean( 2, true );
		mHasBackground = mBackgroundLayoutId != -1
				|| mBackgroundDrawableId != -1;
		a.recycle();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		View background = null;

		if ( mBackgroundLayoutId != -1 ) {
			LayoutInflater inflater = LayoutInflater.from( getContext() );
			// Inflated with this frame as parent but not attached, so the layout gets layout
			// params built for this frame before addView inserts it.
			background = inflater.inflate( mBackgroundLayoutId, this, false );
		} else if ( mBackgroundDrawableId != -1 ) {
			background = new View( getContext() );
			background.setBackgroundResource( mBackgroundDrawableId );
			if ( mBackgroundRepeat ) {
				ViewUtil.fixBackgroundRepeat( background.getBackground() );
			}
		}

		if ( background != null ) {
			addView( background, 0 );
		}
	}

	@Override
	protected void onMeasure( int widthMeasureSpec, int heightMeasureSpec ) {
		if ( mHasBackground ) {
			int maxWidth = 0;
			int maxHeight = 0;

			// Take foreground dimensions as background
			// Do not base background dimensions on foreground
			// to prevent circular dependencies
			final int count = getChildCount();
			// Starts at 1 to skip the background at index 0; foreground children of 100x50 and
			// 80x120 make the frame 100x120, with no padding or margins added.
			for ( int i = 1; i < count; i++ ) {
				final View child = getChildAt( i );
				child.measure( widthMeasureSpec, heightMeasureSpec );

				final int w = child.getMeasuredWidth();
				final int h = child.getMeasuredHeight();
				if ( w > maxWidth ) {
					maxWidth = w;
				}
				if ( h > maxHeight ) {
					maxHeight = h;
				}
			}

			setMeasuredDimension( maxWidth, maxHeight );

			// Measure background view exactly to the foreground size
			maxWidth = MeasureSpec
					.makeMeasureSpec( maxWidth, MeasureSpec.EXACTLY );
			maxHeight = MeasureSpec.makeMeasureSpec( maxHeight,
					MeasureSpec.EXACTLY );
			getChildAt( 0 ).measure( maxWidth, maxHeight );

		} else {
			super.onMeasure( widthMeasureSpec, heightMeasureSpec );
		}
	}
}
