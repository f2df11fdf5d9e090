/*
 * A scroll view whose gesture interception can be switched off; while it is off, touch events are
 * left to its children instead of being taken over for scrolling.
 */
package mideria.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ScrollView extends android.widget.ScrollView {

	private boolean mIsIntercepting = true;

	public ScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setInterceptEnabled(boolean isEnabled) {
		mIsIntercepting = isEnabled;
	}

	public boolean isInterceptEnabled() {
		return mIsIntercepting;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return mIsIntercepting ? super.onInterceptTouchEvent(ev) : false;
	}
}
