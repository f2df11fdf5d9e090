/*
 * Fetches one page of a thread's attachments, optionally only those with a location, and mirrors
 * the page in the threads database. The offset and limit become the request cursor. A first page
 * replaces everything stored for the thread, while later pages are added to it. The listener gets
 * the server response or the caught error.
 */
package mideria.android.task;

import com.dalmenix.bridl.user.GetThreadAttachmentsRequest;
import com.dalmenix.bridl.user.GetThreadAttachmentsResponse;
import com.dalmenix.bridl.user.ThreadAttachment;
import com.dalmenix.bridl.user.ThreadAttachmentFilter;
import com.dalmenix.bridl.user.ThreadAttachmentsCursor;
import com.dalmenix.bridl.user.UserService;

import java.util.List;

import mideria.android.ServerResponse;
import mideria.android.Services;
import mideria.android.db.ThreadsOpenHelper;

public class GetThreadAttachmentsTask extends BaseAsyncTask {

    private final String mThreadId;
    private final int mOffset;
    private final int mLimit;
    private final boolean mLocationOnly;
    private final OnGetThreadAttachmentsResponse mListener;

    public GetThreadAttachmentsTask(String threadId, int offset, int limit, OnGetThreadAttachmentsResponse listener) {
        // Defaults to requesting attachments without the location filter.
        this(threadId, offset, limit, false, listener);
    }
    
    public GetThreadAttachmentsTask(String threadId, int offset, int limit, boolean locationOnly, OnGetThreadAttachmentsResponse listener) {
        mThreadId = threadId;
        mOffset = offset;
        mLimit = limit;
        mLocationOnly = locationOnly;
        mListener = listener;
    }

    @Override
    protected ServerResponse myDoInBackground(Void... params) {
        ServerResponse serverResponse;
        try {
            final UserService.Client userService = Services.getUserService();

            ThreadAttachmentsCursor cursor = ThreadAttachmentsCursor.init();
            cursor.setOffset(mOffset);
            cursor.setLimit(mLimit);
            GetThreadAttachmentsRequest request = GetThreadAttachmentsRequest.init();
            request.setThreadId(mThreadId);
            request.setCursor(cursor);
            // The filter is attached only for location-only requests.
            if (mLocationOnly) {
                final ThreadAttachmentFilter filter = ThreadAttachmentFilter.init();
                filter.setLocation(true);
                request.setFilter(filter);
            }


            GetThreadAttachmentsResponse response = userService.getThreadAttachments(request);
            List<ThreadAttachment> attachments =  response.getAttachments();

            // A null list leaves the stored attachments untouched, even for a first page.
            if(attachments != null){

                final ThreadsOpenHelper helper = ThreadsOpenHelper.getInstance();

                //if offset is zero, delete any stored attachments for this thread
                if (mOffset <= 0) {
                    // Any offset at or below zero counts as a first page. Offset 0 with limit 20
                    // clears the thread and then stores up to 20, while offset 20 adds the next
                    // ones without deleting. The whole thread is cleared for location-only
                    // requests too.
                    helper.deleteAttachmentsForThread(mThreadId);
                }

                //store retrieved attachments
                helper.insertOrReplaceThreadAttachments(mThreadId, attachments);
            }

            // Wraps the response even when it held no attachments, so the listener can tell an
            // empty page from an error.
            serverResponse = new ServerResponse(response);
        } catch (Throwable t) {
            serverResponse = new ServerResponse(t);
        }

        return serverResponse;
    }

    @Override
    protected void myPostExecute(ServerResponse response) {
        super.myPostExecute(response); 
        if (mListener != null) {
            mListener.onGetThreadAttachmentsResponse(response);
        }
    }

    public interface OnGetThreadAttachmentsResponse {
        public void onGetThreadAttachmentsResponse(ServerResponse response);
    }
}
