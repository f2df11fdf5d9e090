/*
 * Adds people to a group on the server in the background. The caller supplies separate lists of
 * plain members and admins, and the single-participant constructor puts one person into whichever
 * list matches its admin flag. myDoInBackground merges both lists into one AddGroupMembersRequest,
 * with each entry flagged admin or not, and returns TRUE or the caught throwable. Back on the main
 * thread, an error shows a dialog, and success passes the original lists to the listener. detach
 * drops both the activity and the listener.
 */
package mideria.android.task;

import android.app.Activity;

import com.dalmenix.bridl.user.AddGroupMembersRequest;
import com.dalmenix.bridl.user.NewGroupMember;
import com.dalmenix.bridl.user.UserService;
import com.dalmenix.ridl.service.gen.PermDeniedException;

import java.util.LinkedList;
import java.util.List;

import mideria.android.Analytics;
import mideria.android.R;
import mideria.android.ServerResponse;
import mideria.android.Services;
import mideria.android.contact.Participant;
import mideria.android.util.ErrorUtil;
import mideria.android.util.Logger;

public class AddGroupMembersTask extends BaseAsyncTask
{
    private Activity mActivity;

    public interface OnAddGroupMembers
    {
        public void onAddGroupMembers(String groupId, List<Participant> membersToAdd, List<Participant> adminsToAdd);
    }

    private final String mGroupId;
    private final List<Participant> mNewMembers;
    private final List<Participant> mNewAdmins;

    private static List<Participant> toList(Participant addToGroup)
    {
        List<Participant> toGroup = new LinkedList<Participant>();
        toGroup.add(addToGroup);
        return toGroup;
    }

    public AddGroupMembersTask(Activity activity, String groupId, Participant newMember, boolean admin, OnAddGroupMembers listener)
    {
        // Example: admin=false gives members [p] and admins null; admin=true gives members null
        // and admins [p]. The other list is always null.
        this(activity, groupId, (!admin ? toList(newMember) : null), (admin ? toList(newMember) : null), listener);
    }

    public AddGroupMembersTask(Activity activity, String groupId, List<Participant> newMembers, List<Participant> newAdmins, OnAddGroupMembers listener)
    {
        mActivity = activity;
        mGroupId = groupId;
        mNewMembers = newMembers;
        mNewAdmins = newAdmins;
        mListener = listener;
    }

    /**
     * Reports detachable regardless of setDetachable.
     */
    @Override
    public boolean isDetachable()
    {
        return true;
    }

    @Override
    public void detach()
    {
        // After this, myPostExecute shows error dialogs with a null activity and skips the success
        // callback.
        mActivity = null;
        mListener = null;
    }

    private OnAddGroupMembers mListener;

    @Override
    protected ServerResponse myDoInBackground(Void... params)
    {
        ServerResponse response;
        try {

            // The event is recorded before the request is built, so it fires even when the request
            // later fails.
            Analytics.event("group.add.people");

            // Members are added first and admins after. A null list contributes nothing, so if
            // both are null the request carries an empty member list.
            List<NewGroupMember> toAdd = new LinkedList<NewGroupMember>();
            if(mNewMembers != null) {
                for(Participant p : mNewMembers) {
                    NewGroupMember m = NewGroupMember.init();
                    m.setAddress(p.getAddress());
                    m.setAdmin(false);
                    toAdd.add(m);
                }
            }
            if(mNewAdmins != null) {
                for(Participant p : mNewAdmins) {
                    NewGroupMember m = NewGroupMember.init();
                    m.setAddress(p.getAddress());
                    m.setAdmin(true);
                    toAdd.add(m);
                }
            }
            

            UserService.Client c = Services.getUserService();
            AddGroupMembersRequest request = AddGroupMembersRequest.init();
            request.setGroupId(mGroupId);
            request.setMembers(toAdd);
            c.addGroupMembers(request);


            // The call's return value is not used, so Boolean.TRUE only marks success.
            response = new ServerResponse(Boolean.TRUE);
        } catch (Throwable t) {
            Logger.people.error(t);
            response = new ServerResponse(t);
        }
        return response;
    }

    @Override
    protected void myPostExecute(ServerResponse response)
    {
        super.myPostExecute(response);

        if (response.mThrowable != null) {
            Throwable t = response.mThrowable;
            // Permission failures get their own message; every other error uses the generic
            // group-add message. The listener is not called on failure.
            if(t instanceof PermDeniedException) {
                ErrorUtil.errorDialog(mActivity, R.string.error_group_add_perm_denied, t);
            } else {
                ErrorUtil.errorDialog(mActivity, R.string.error_group_add, t);
            }
        } else {
            if (mListener != null) {
                // Passes back the same list objects the task was built with, so one of them may be
                // null when the single-participant constructor was used.
                mListener.onAddGroupMembers(mGroupId, mNewMembers, mNewAdmins);
            }
        }
    }
}
