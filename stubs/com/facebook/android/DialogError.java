// Stand-in for the old Facebook SDK (com.facebook.android.DialogError), a sign-in service that
// can't be had here: an error of the Facebook sign-in dialog.
package com.facebook.android;

public class DialogError extends Throwable {

	private static final long serialVersionUID = 1L;

	public DialogError(String message) {
		super(message);
	}
}
