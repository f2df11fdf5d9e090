package mideria.android.view;

import android.view.View;

/**
 * The callback interface to inform a listener when a view
 * has been tapped.
 */
public interface OnTapListener {
	/**
	 * This is the callback method when a view has been tapped.
	 * @param view the view being tapped
	 * @param position which position the view corresponds to
	 */
	public void onTap(View view, int position);
}
