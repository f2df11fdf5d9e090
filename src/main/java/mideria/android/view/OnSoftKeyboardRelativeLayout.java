/*
 * A RelativeLayout that reports to an optional OnSoftKeyboard callback, on each measure pass,
 * whether the height it was offered falls more than 128 pixels short of the display height below
 * the visible frame's top.
 */
package mideria.android.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Display;
import android.widget.RelativeLayout;

public class OnSoftKeyboardRelativeLayout extends RelativeLayout {

	private static final int MIN_HEIGHT_DIFFERENCE = 128;

	/**
	 * Reused on every pass so measuring allocates no rectangle.
	 */
	private final Rect mRect = new Rect();

	private OnSoftKeyboard mOnSoftKeyboard;

	public OnSoftKeyboardRelativeLayout(Context context) {
		super(context);
	}

	public OnSoftKeyboardRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OnSoftKeyboardRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnSoftKeyboard(OnSoftKeyboard onSoftKeyboard) {
		mOnSoftKeyboard = onSoftKeyboard;
	}

	public OnSoftKeyboard getOnSoftKeyboard() {
		return mOnSoftKeyboard;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// see if the KB is shown
		OnSoftKeyboard onSoftKeyboard = getOnSoftKeyboard();
		if (onSoftKeyboard != null) {
			Activity activity = (Activity) getContext();
			Display display = activity.getWindowManager().getDefaultDisplay();
			activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(mRect);
			// Example: a display 800 high with the visible frame starting at 40 leaves 760;
			// offered 760 the gap is 0 and the result is false, offered 460 the gap is 300 and the
			// result is true.
			boolean result = (display.getHeight() - mRect.top -
					MeasureSpec.getSize(heightMeasureSpec)) > MIN_HEIGHT_DIFFERENCE;
			// Runs on every measure, so the listener may get the same value many times in a row.
			onSoftKeyboard.onSoftKeyboard(result);
		}
	}
}
