/*
 * Lets the user take a camera picture and then edit it. Unless pidChanged aborts, creation starts
 * the camera. A camera result (2300) is read from ImageUtil.getPictureFile, compressed into the
 * temp message, and EditPictureActivity is started for result 1000. An editor OK passes its data
 * back and finishes. Cancelling the camera cancels this activity, while cancelling the editor
 * restarts the camera.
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

public class TakePictureActivity extends BaseThreadActivity
{
	@Override
	public void myCreate(Bundle savedInstanceState)
	{
		super.myCreate(savedInstanceState);
		Logger.gen.info("TakePictureActivity myCreate, myPid=" + getPid());
		if (pidChanged())
		{
			Logger.gen.error("TakePictureActivity, unexpected PID change: " + getPid() + "/" + android.os.Process.myPid());
			finish();
		}
		else
		{
			// go directly to taking a picture
    		Activities.takePicture(this);
		}
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (resultCode == RESULT_OK)
		{
			if (requestCode == 2300)
			{
				// store the picture on success
				Uri imageUri = Uri.fromFile(ImageUtil.getPictureFile(this));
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
			// A cancel from the editor reopens the camera for another shot, not the whole flow.
			if (requestCode != 2300)
			{
				Activities.takePicture(this);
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


	private void startEditPictureActivity()
	{
		Intent intent = new Intent(App.getInstance(), EditPictureActivity.class);
		fillIntent(intent);
		startActivityForResult(intent, 1000);
	}
}
