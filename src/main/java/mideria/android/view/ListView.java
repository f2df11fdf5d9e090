package mideria.android.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.lang.reflect.Method;

import mideria.android.App;
import mideria.android.Constants;
import mideria.android.PostActivity;
import mideria.android.util.Logger;

/**
 * ListView that clears the overscroll header and footer drawables and restarts
 * the PostActivity when laying out its children fails.
 */
public class ListView extends android.widget.ListView
{
	public ListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		//Clear the overscroll header and footer drawables, if the methods exist
		unsetOverscroll();
	}

	@Override
	protected void layoutChildren()
	{
		// In a PostActivity an IllegalStateException from layout is logged, and the activity is
		// restarted for the same thread id and then finished. In any other context the exception
		// is rethrown.
		try {
			super.layoutChildren();
		} catch (final IllegalStateException ise) {
			Logger.gen.error(ise);
			
			if (!(getContext() instanceof PostActivity)) {
				throw ise;
			}
			
			//If we encounter the exception restart the activity from which it was launched
			final PostActivity post = (PostActivity)getContext();
			post.runOnUiThread(new Runnable()
			{
				@Override
				public void run() {
					Logger.msg.error("Restarting PostActivity for thread: " + post.getThreadId(), ise);
					Intent intent = new Intent(App.getInstance(), PostActivity.class);
					intent.putExtra(Constants.EXTRA_THREAD_ID, post.getThreadId());
					post.startActivity(intent);
					post.finish();
				}
			});
		}
	}

	private void unsetOverscroll() 
	{
		unsetOverscroll(findMethod("setOverscrollHeader"));
		unsetOverscroll(findMethod("setOverscrollFooter"));
	}

	/**
	 * Invoked with a single null argument, which clears the drawable. A failure only logs the
	 * view's resource entry name, or its class name when it has no id.
	 */
	private void unsetOverscroll(Method setOverscrollMethod) 
	{
		if (setOverscrollMethod != null) {
			Object[] args = new Object[1];

			try {
				setOverscrollMethod.invoke(this, args);
			} catch (Throwable ignored) {
				Resources res = getContext().getResources();
				int viewId = this.getId();
				String name = viewId != View.NO_ID ? res.getResourceEntryName(viewId) : this.getClass().getSimpleName();
				Logger.gen.warn("Unable to call method %s on %s", setOverscrollMethod.getName(), name);
			}
		}
	}

	// Returns null if the method does not exist
	private Method findMethod(String name)
	{
		Method method = null;
		Class<?>[] types = new Class<?>[] { Drawable.class };

		try {
			method = getClass().getMethod(name, types);
		} catch (Exception ignored) {
		}
		
		return method;
	}
}
