/*
 * Shows a grid of the images attached to one conversation thread. The thread id is read from the
 * state bundle in initializeState. On each myResume, and on each new-message event for that thread
 * whose message has a share-photo action, refreshPhotoList queues a GetThreadAttachmentsTask. Its
 * callback either shows an error dialog or hands the list to displayAttachments, which replaces
 * the grid's adapter.
 */
package mideria.android.picture;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.dalmenix.bridl.user.GetThreadAttachmentsResponse;
import com.dalmenix.bridl.user.MessageNewEvent;
import com.dalmenix.bridl.user.ThreadAttachment;
import com.dalmenix.bridl.user.ThreadSummary;

import java.util.List;

import mideria.android.App;
import mideria.android.Constants;
import mideria.android.R;
import mideria.android.ServerResponse;
import mideria.android.activity.BaseActivity;
import mideria.android.service.WatchReceiver;
import mideria.android.task.GetThreadAttachmentsTask;
import mideria.android.util.ErrorUtil;
import mideria.android.util.ImageUtil;
import mideria.android.util.MessageUtil;

public class PhotoActivity extends BaseActivity
implements WatchReceiver.OnMessageNew
{
	/**
	 * Set only in initializeState and null before that, so getThreadId, getThreadSummary and the
	 * refresh all depend on it having run.
	 */
	private String mThreadId;


	protected String getThreadId()
	{
		return mThreadId;
	}


	protected ThreadSummary getThreadSummary()
	{
		// May be null for an unknown thread; refreshPhotoList checks for that.
		return App.getThreadSummary(getThreadId());
	}


	@Override
	protected void myCreate(Bundle savedInstanceState)
	{
		super.myCreate(savedInstanceState);

		setContentView(R.layout.photo);
	}


	@Override
    protected void myResume()
    {
		super.myResume();

		refreshPhotoList();
	}


	@Override
	protected void initializeState(Bundle bundle)
	{
		super.initializeState(bundle);

		mThreadId = bundle.getString(Constants.EXTRA_THREAD_ID);
	}


	@Override
	public void onMessageNew(MessageNewEvent event)
	{
		// are we listening to this thread?
		if (event.getThreadSummary().getId().equals(getThreadId()))
		{
			// was the new message an image?
			if (MessageUtil.getSharePhotoAction(event.getThreadMessage()) != null)
			{
				// Events for other threads, or messages without a photo share, are ignored, so the
				// list is fetched again only when it could have changed.
				refreshPhotoList();
			}
		}
	}


	private GridView getGridView()
	{
		return (GridView)findViewById(R.id.photo_grid);
	}


	private void refreshPhotoList()
	{
		ThreadSummary threadSummary = getThreadSummary();
		// With no summary or no attachments no request is sent, and the grid keeps whatever
		// adapter it already had.
		if (threadSummary != null && threadSummary.getNumAttachments() > 0)
		{
			addTask(new GetThreadAttachmentsTask(getThreadId(), 0, 50,
					new GetThreadAttachmentsTask.OnGetThreadAttachmentsResponse()
					{
						@Override
						public void onGetThreadAttachmentsResponse(ServerResponse response)
						{
							// Exactly one of mThrowable and mResponse is used: a throwable means
							// an error dialog and leaves the grid unchanged.
							Throwable t = response.mThrowable;
							if (t != null)
							{
								ErrorUtil.errorDialog(PhotoActivity.this, getString(R.string.error_thread_attachments), t);
							}
							else
							{
								GetThreadAttachmentsResponse r = (GetThreadAttachmentsResponse)response.mResponse;
								displayAttachments(r.getAttachments());
							}
						}
					}));
		}
	}


	private void displayAttachments(List<ThreadAttachment> attachments)
	{
		// A null list leaves the adapter null, which empties the grid.
		ListAdapter adapter = null;
		if (attachments != null)
		{
			ThreadAttachment[] items = attachments.toArray(new ThreadAttachment[attachments.size()]);
			// Resource id 0 is given because getView inflates photo_item itself and never uses
			// ArrayAdapter's default layout.
			adapter = new ArrayAdapter<ThreadAttachment>(this, 0, items)
			{
				@Override
				public View getView(int position, View convertView, ViewGroup parent)
				{
					Activity activity = PhotoActivity.this;
					View view = convertView;
					if (view == null)
					{
						view = LayoutInflater.from(activity).inflate(R.layout.photo_item, parent, false);
					}

					ImageView imageView = (ImageView)view.findViewById(R.id.image);
					// A recycled cell may still hold an earlier attachment's picture, so it is
					// reset to the loading image before the new load starts.
					imageView.setImageResource(R.drawable.img_loading);

					ThreadAttachment threadAttachment = getItem(position);
					ImageUtil.loadAttachmentPic(activity, imageView, threadAttachment.getAttachment(),
							getThreadId(), false);

					return view;
				}
			};
		}
		getGridView().setAdapter(adapter);
	}
}
