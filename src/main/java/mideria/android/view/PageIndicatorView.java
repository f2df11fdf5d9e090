/*
 * Draws one round dot per page in a centred row, with the current page's dot in opaque white and
 * the rest in translucent white. Page count and current page are pushed in from outside and cause
 * a redraw only when they change; dot size and gap come from attributes or default to 5 dp each.
 */
package mideria.android.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import mideria.android.R;

public class PageIndicatorView extends View {

	private final int mDotSize;
	private final int mDotSpacing;
	private final Paint mPaint = new Paint();
	private int mPageCount;
	private int mCurrentPage;

	public PageIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setAntiAlias(true);
		Resources resources = getResources();
		float density = resources.getDisplayMetrics().density;
		// Converts 5 dp to pixels with rounding, e.g. density 1.5 gives 7.5 + 0.5 = 8 px; the
		// spacing defaults to the same value.
		int dotSize = (int) (5f * density + 0.5f);
		int dotSpacing = dotSize;
		TypedArray a;
		if (attrs != null) {
			a = resources.obtainAttributes(attrs, R.styleable.PageIndicatorView);
		} else {
			a = null;
		}
		if (a != null) {
			dotSize = a.getDimensionPixelSize(0, dotSize);
			dotSpacing = a.getDimensionPixelSize(1, dotSpacing);
			a.recycle();
		}
		mDotSize = dotSize;
		mDotSpacing = dotSpacing;
	}

	public void setPageCount(int pageCount) {
		if (pageCount != mPageCount) {
			mPageCount = pageCount;
			invalidate();
		}
	}

	public int getPageCount() {
		return mPageCount;
	}

	public void setCurrentPage(int page) {
		if (page != mCurrentPage) {
			mCurrentPage = page;
			invalidate();
		}
	}

	public int getCurrentPage() {
		return mCurrentPage;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Keeps the width chosen by the default measuring but forces the height to one dot plus
		// vertical padding.
		int desiredHeight = getPaddingTop() + getPaddingBottom() + mDotSize;
		setMeasuredDimension(getMeasuredWidth(), desiredHeight);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int pageCount = getPageCount();
		if (pageCount == 0) {
			return;
		}
		int dotSize = mDotSize;
		int left = getLeft();
		int right = getRight();
		// Right minus left is the view's width, so this is its horizontal centre in local
		// coordinates.
		int centerX = (right - left) / 2;
		int currentPage = getCurrentPage();
		// Example: 3 pages with 8 px dots and 8 px gaps need 24 + 16 = 40 px, so the row starts 20
		// px left of centre.
		int desiredWidth = dotSize * pageCount + mDotSpacing * (pageCount - 1);
		int startLeft = centerX - (desiredWidth / 2);
		RectF rect = new RectF();
		int top = getPaddingTop();
		int bottom = top + dotSize;
		for (int i = 0, l = startLeft; i < pageCount; ++i) {
			int r = l + dotSize;
			rect.set(l, top, r, bottom);
			// A current page outside 0 to count minus one leaves every dot translucent.
			mPaint.setColor(i == currentPage ? Color.WHITE : 0x33FFFFFF);
			canvas.drawOval(rect, mPaint);
			l = r + mDotSpacing;
		}
	}
}
