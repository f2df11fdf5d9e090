/*
 * Lets the user choose an existing picture and then edit it. Unless pidChanged aborts, creation
 * opens the picker. A picker result (1900) is compressed into the temp message and
 * EditPictureActivity is started for result 1000. An editor OK passes its data back and finishes.
 * Cancelling the picker cancels this activity, while cancelling the editor reopens the picker.
 */
package mideria.android.picture;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import mideria.android.App;
import mideria.android.activity.BaseThreadActivity;
import mideria.android.util.Activities;
import mideria.android.util.ImageUtil;
import mideria.android.util.Logger;

public class PickPictureActivity extends BaseThreadActivity
{
	@Override
	public void myCreate(Bundle savedInstanceState)
	{
		super.myCreate(savedInstanceState);
		Logger.gen.info("PickPictureActivity myCreate, myPid=" + getPid());
		if (pidChanged())
		{
			Logger.gen.error("PickPictureActivity, unexpected PID change: " + getPid() + "/" + android.os.Process.myPid());
			finish();
		}
		else
		{
    		startPickPictureActivity();
		}
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (resultCode == RESULT_OK)
		{
			if (requestCode == 1900)
			{
				// compress the picked image and hand it on for editing
				Uri imageUri = data.getData();
				// The compressed bytes go into the shared temp message rather than into the intent
				// for the editor.
				getTempMessage().image = ImageUtil.compressImage(this, imageUri);
				startEditPictureActivity();
			}
			else if (requestCode == 1000)
			{
				// we're now good to go
				setResult(RESULT_OK, data);
				finish();
			}
		}
		else if (resultCode == RESULT_CANCELED)
		{
			// A cancel that did not come from the picker, such as one from the editor, sends the
			// user back to choose again instead of leaving.
			if (requestCode != 1900)
			{
				startPickPictureActivity();
			}
			else
			{
				setResult(RESULT_CANCELED);
				finish();
			}
		}
		else
		{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}


	private void startPickPictureActivity()
	{
		Activities.pickPicture(this);
	}


	private void startEditPictureActivity()
	{
		Intent intent = new Intent(App.getInstance(), EditPictureActivity.class);
		fillIntent(intent);
		startActivityForResult(intent, 1000);
	}
}
