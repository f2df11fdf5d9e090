/*
 * A LinearLayout that, after each measure pass, guesses whether the soft keyboard is showing and
 * tells an optional OnSoftKeyboard callback. The guess compares the display height with the top of
 * the window's visible frame plus the height this layout was offered.
 */
package mideria.android.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Display;
import android.widget.LinearLayout;

public class OnSoftKeyboardLinearLayout extends LinearLayout {

	/**
	 * Shortfall in pixels that must be strictly exceeded before the keyboard counts as shown.
	 */
	private static final int MIN_HEIGHT_DIFFERENCE = 128;

	private final Rect mRect = new Rect();

	private OnSoftKeyboard mOnSoftKeyboard;

	public OnSoftKeyboardLinearLayout(Context context) {
		super(context);
	}

	public OnSoftKeyboardLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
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
			// The context must be an Activity because the window and display are read through it;
			// any other context fails this cast once a callback is set.
			Activity activity = (Activity) getContext();
			Display display = activity.getWindowManager().getDefaultDisplay();
			activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(mRect);
			boolean result = (display.getHeight() - mRect.top -
					MeasureSpec.getSize(heightMeasureSpec)) > MIN_HEIGHT_DIFFERENCE;
			onSoftKeyboard.onSoftKeyboard(result);
		}
	}
}
