/*
 * Sends one flag change for a single contact or group to the user service in the background. After
 * the call, it refreshes the local group list from a group reply and passes the result to the
 * listener. Each constructor fills either the contact or the group and leaves the other null, and
 * that choice decides which request is built. The flag value sent is read from the object when the
 * task runs, so the object must already hold the new value.
 */
package mideria.android.task;

import android.view.View;

import com.dalmenix.bridl.user.Contact;
import com.dalmenix.bridl.user.Group;
import com.dalmenix.bridl.user.ModifyContactRequest;
import com.dalmenix.bridl.user.ModifyGroupRequest;
import com.dalmenix.bridl.user.ModifyGroupResponse;
import com.dalmenix.bridl.user.UserService;

import java.util.ArrayList;
import java.util.List;

import mideria.android.ServerResponse;
import mideria.android.Services;
import mideria.android.util.ContactUtil;

/**
 * Used to modify a contact (it could also be used to modify a group). See
 * the enum present in this class to determine what all can be modified through
 * this class.
 */
public class ModifyContactDetailTask extends BaseAsyncTask {
	
	/**
	 * Groups handle only FAVORITE and MUTED; with HIDDEN the group request carries just its id.
	 */
	public static enum Detail {
		FAVORITE, MUTED, HIDDEN
	}
	
	public interface OnModifyContactDetailResponse {
		void onModifyContactDetailResponse(ServerResponse response, Detail detail, View button, Contact contact, Group group);
	}
	
	private final OnModifyContactDetailResponse mListener;
	private final Detail mDetail;
	public final View mButton;
	public final Contact mContact;
	public final Group mGroup;
	
	public ModifyContactDetailTask(OnModifyContactDetailResponse listener, Detail detail, View button, Contact contact) {
		mListener = listener;
		mDetail = detail;
		mButton = button;
		mContact = contact;
		mGroup = null;
	}
	
	public ModifyContactDetailTask(OnModifyContactDetailResponse listener, Detail detail, View button, Group group) {
		mListener = listener;
		mDetail = detail;
		mButton = button;
		mGroup = group;
		mContact = null;
	}
	
	@Override
	protected ServerResponse myDoInBackground(Void... noop) {
		ServerResponse response = null;
		try {
	        UserService.Client c = Services.getUserService();
	        
	        // A non-null contact selects the contact request; otherwise the group set by the other
	        // constructor is used.
	        if (mContact != null) {
	        	ModifyContactRequest cRequest = new ModifyContactRequest();
	        	cRequest.setId(mContact.getId());
	        	// Each detail copies its value into the request from the contact.
	        	switch (mDetail) {
	        	case FAVORITE:
	        		cRequest.setFavorite(mContact.isFavorite());
	        		break;
	        	case MUTED:
	        		cRequest.setMuted(mContact.isMuted());
	        		break;
	        	case HIDDEN:
	        		cRequest.setHidden(mContact.isHidden());
	        		break;
	        	}
	        	response = new ServerResponse(c.modifyContact(cRequest));
	        } else {
	        	ModifyGroupRequest gRequest = new ModifyGroupRequest();
	        	gRequest.setId(mGroup.getId());
	        	switch (mDetail) {
	        	case FAVORITE:
	        		gRequest.setFavorite(mGroup.isFavorite());
	        		break;
	        	case MUTED:
	        		gRequest.setMuted(mGroup.isMuted());
	        		break;
	        	}
	        	response = new ServerResponse(c.modifyGroup(gRequest));
	        }
		} catch (Throwable t) {
			// Any failure, including one from getting the client, is wrapped in the response
			// instead of thrown, so the post-execute step always receives a response.
			response = new ServerResponse(t);
		}
		return response;
	}
	
	@Override
	protected void myPostExecute(ServerResponse response) {
		super.myPostExecute(response);

		// if we modified groups successfully
		if (response.mResponse instanceof ModifyGroupResponse) {
			ModifyGroupResponse gr = (ModifyGroupResponse) response.mResponse;
			List<Group> groups = new ArrayList<Group>(1);
			groups.add(gr.getGroup());
			ContactUtil.updateGroups(groups);
		}
		
		if (mListener != null) {
			mListener.onModifyContactDetailResponse(response, mDetail, mButton, mContact, mGroup);
		}
	}

}
