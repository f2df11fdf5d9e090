package mideria.android.view;

/**
 * This is a callback interface for when the soft keyboard
 * is either displayed or hidden.
 */
public interface OnSoftKeyboard {
	/**
	 * When either the soft keyboard is displayed or hidden
	 * this function may be invoked.  Currently the boundary
	 * is assumed to be 128 pixels.
	 * @param displayed if the keyboard is visible
	 */
	public void onSoftKeyboard(boolean displayed);
}
