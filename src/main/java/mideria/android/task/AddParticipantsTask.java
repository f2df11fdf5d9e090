/*
 * Adds participants to a chat thread on the server. The background step gathers each participant's
 * address into an AddToThreadRequest and wraps either the returned NewMessageResult or the
 * throwable. On the main thread, a result increments the participants' recent counts in the people
 * database and stores the returned thread summary through App. The optional callback then receives
 * either success or the error. The static onAddParticipantsError turns such an error into a dialog
 * for callers that want one.
 */
package mideria.android.task;

import android.app.Activity;

import com.dalmenix.bridl.user.AddToThreadRequest;
import com.dalmenix.bridl.user.Address;
import com.dalmenix.bridl.user.DisplayAddress;
import com.dalmenix.bridl.user.MemberAlreadyLeftThreadException;
import com.dalmenix.bridl.user.MemberAlreadyOnThreadException;
import com.dalmenix.bridl.user.NewMessageResult;
import com.dalmenix.bridl.user.UserService;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import mideria.android.App;
import mideria.android.R;
import mideria.android.ServerResponse;
import mideria.android.Services;
import mideria.android.contact.Participant;
import mideria.android.db.PeopleOpenHelper;
import mideria.android.util.ErrorUtil;
import mideria.android.util.Util;

public class AddParticipantsTask extends BaseAsyncTask
{
    /**
     * Builds the dialog text from the exception type. For the already-left and already-on-thread
     * cases, the member carried by the exception is formatted with Util.formatList into the
     * matching string. Any other throwable gets the generic add-user message.
     */
    public static void onAddParticipantsError(Activity activity, Throwable t)
    {
        if (t instanceof MemberAlreadyLeftThreadException) {
            MemberAlreadyLeftThreadException e = (MemberAlreadyLeftThreadException) t;
            List<DisplayAddress> x = new ArrayList<DisplayAddress>();
            x.add(e.getMember());
            String userList = Util.formatList(x);
            int stringId = R.string.error_add_user_left_chat;
            if (x.size() > 1) {
                stringId = R.string.error_add_users_left_chat;
            }
            ErrorUtil.errorDialog(activity, String.format(activity.getString(stringId), userList));
        } else if (t instanceof MemberAlreadyOnThreadException) {
            MemberAlreadyOnThreadException e = (MemberAlreadyOnThreadException) t;
            List<DisplayAddress> x = new ArrayList<DisplayAddress>();
            x.add(e.getMember());
            String userList = Util.formatList(x);
            int stringId = R.string.error_add_user_in_chat;
            if (x.size() > 1) {
                stringId = R.string.error_add_users_in_chat;
            }
            ErrorUtil.errorDialog(activity, String.format(activity.getString(stringId), userList));
        } else {
            // The generic message takes no format arguments.
            ErrorUtil.errorDialog(activity, String.format(activity.getString(R.string.error_add_user)));
        }
    }

    private final String mThreadId;
    private final List<Participant> mParticipants;
    private final OnAddParticipants mOnAddParticipants;

    public AddParticipantsTask(String threadId, List<Participant> participants,
                               OnAddParticipants cb)
    {
        mThreadId = threadId;
        mParticipants = participants;
        mOnAddParticipants = cb;
    }

    @Override
    protected ServerResponse myDoInBackground(Void... params)
    {
        // This loop runs outside the try below, so a null list or participant throws up to
        // BaseAsyncTask.doInBackground, which reports it and turns it into an error response.
        List<Address> addresses = new LinkedList<Address>();
        for (Participant p : mParticipants) {
            addresses.add(p.getAddress());
        }

        AddToThreadRequest request = new AddToThreadRequest();
        request.setThreadId(mThreadId);
        request.setAddresses(addresses);

        final UserService.Client client = Services.getUserService();
        ServerResponse response;
        try {
            // Both the service lookup and the call sit inside the try, so either failure becomes
            // an error response.
            response = new ServerResponse(client.addToThread(request));
        }
        catch (Throwable t) {
            response = new ServerResponse(t);
        }
        return response;
    }

    @Override
    protected void myPostExecute(ServerResponse response)
    {
        super.myPostExecute(response);

        // mResponse is non-null only when addToThread returned a value, and the cast assumes that
        // value is a NewMessageResult.
        if (response.mResponse != null) {
            PeopleOpenHelper.getInstance().incrementRecent(mParticipants);
            NewMessageResult r = (NewMessageResult) response.mResponse;
            App.setThreadSummary(r.getSummary());
        }

        // The callback is optional. Success is judged by the absence of a throwable, not by the
        // presence of a response value.
        if(mOnAddParticipants != null) {
            if (response.mThrowable == null) {
                mOnAddParticipants.onAddParticipants(mThreadId, mParticipants);
            }
            else {
                mOnAddParticipants.onAddParticipantsError(response.mThrowable);
            }
        }
    }

    public interface OnAddParticipants
    {
        public void onAddParticipants(String threadId, List<Participant> participants);
        public void onAddParticipantsError(Throwable error);
    }

}
