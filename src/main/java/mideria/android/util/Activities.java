package mideria.android.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.dalmenix.bridl.user.Address;
import com.dalmenix.bridl.user.AddressType;
import com.dalmenix.bridl.user.Attachment;
import com.dalmenix.bridl.user.Contact;
import com.dalmenix.bridl.user.DisplayAddress;
import com.dalmenix.bridl.user.GetPollResponse;
import com.dalmenix.bridl.user.Group;
import com.dalmenix.bridl.user.NetworkMember;
import com.dalmenix.bridl.user.NewMessageResult;
import com.dalmenix.bridl.user.NewPollAction;
import com.dalmenix.bridl.user.Poll;
import com.dalmenix.bridl.user.ShareLocationAction;
import com.dalmenix.bridl.user.ThreadAction;
import com.dalmenix.bridl.user.ThreadMessage;
import com.dalmenix.bridl.user.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mideria.android.Analytics;
import mideria.android.App;
import mideria.android.ConfirmActivity;
import mideria.android.Constants;
import mideria.android.FullImageActivity;
import mideria.android.PostActivity;
import mideria.android.R;
import mideria.android.ServerResponse;
import mideria.android.User;
import mideria.android.activity.BaseActivity;
import mideria.android.contact.GroupInfoActivity;
import mideria.android.contact.GroupsActivity;
import mideria.android.contact.NetworkMemberInfoActivity;
import mideria.android.contact.NetworkMembersActivity;
import mideria.android.contact.Participant;
import mideria.android.db.PeopleOpenHelper;
import mideria.android.location.LocationActivityGroup;
import mideria.android.location.ShareLocationActivity;
import mideria.android.picture.EditPictureActivity;
import mideria.android.poll.MultiChoicePollActivity;
import mideria.android.settings.SettingsActivity;
import mideria.android.task.AddGroupMembersTask;
import mideria.android.task.GetGroupTask;
import mideria.android.task.GetPollTask;
import mideria.android.task.InitiateConfirmTask;
import mideria.android.task.TaskManager;
import mideria.android.task.TaskManaging;

/**
 * Utility methods for creating new instances of activities.
 */
public class Activities {
	
	/**
	 * All members are static, so the class is never instantiated.
	 */
	private Activities() {}
	
	/**
	 * Handle an action.
	 * 
	 * @param activity context for launching activities
	 * @param ref reference showing action to take
	 */
	public static void handleAction(Activity activity, String ref) {
		handleAction(activity, ref, null);
	}
	
	/**
	 * Handle an action.
	 * 
	 * @param activity context for launching activities
	 * @param ref reference showing action to take
	 * @param sender display address of user who sent reference
	 */
	public static void handleAction(Activity activity, String ref, DisplayAddress sender) {
		// A null or empty reference is ignored.
		if (Util.isEmpty(ref)) {
			Logger.gen.debug("Activities.handleAction: empty ref");
			return;
		}
		
		Uri uri = Uri.parse(ref);
		Logger.gen.debug("@@@ URI: %s", uri);
		// The base keeps only scheme, authority and path. Query and fragment are dropped, so the
		// branches below match on path alone and read "id", "t" and "m" separately with
		// getQueryParameter.
		String base = String.format("%s://%s%s", uri.getScheme(), uri.getAuthority(), uri.getPath());
		Logger.gen.debug("@@@ URI base: %s", base);
		
		if ("mideria:///thread/new".equals(base)) {
			createThread(activity);
		} else if ("mideria:///thread/new/photo".equals(base)) {
			createThreadPhoto(activity);
		} else if ("mideria:///thread/new/poll".equals(base)) {
			createThreadPoll(activity);
		} else if ("mideria:///group/new".equals(base)) {
			createGroup(activity);
		} else if ("mideria:///prefs/profile".equals(base)) {
			showAboutYou(activity);
		} else if ("mideria:///prefs".equals(base)) {
			showSettings(activity);
		} else if ("mideria:///prefs/xaddr/resend".equals(base)) {
			// Anything that is not a valid email address is treated as a phone number.
			final String id = uri.getQueryParameter("id");
			Address address = Address.init();
			address.setType(ContactUtil.isValidEmailAddress(id) ? AddressType.EMAIL : AddressType.PHONE);
			address.setId(uri.getQueryParameter("id"));
			resendVerification(activity, address);
		} else if ("mideria:///group".equals(base)) {
			final String id = uri.getQueryParameter("id");
			// Without an ID the link opens the full group list instead of one group.
			if (Util.isEmpty(id)) {
				showGroups(activity);
			} else {
				final Group group = PeopleOpenHelper.getInstance().selectGroupByAddressId(id);
				if (group != null) {
					ContactUtil.showDisplayAddress(activity, group.getAddress());
				} else {
					// Only groups fall back to a server fetch. An unknown user ID below is just
					// logged.
					Logger.people.debug("Unable to find group, refreshing from server");
					
					// Fallback to refresh from server
					final ProgressDialog dialog = Util.getProgressDialog(activity, true);
					
					GetGroupTask task = new GetGroupTask(
							new GetGroupTask.OnGetGroup() {
								@Override
								public void onGetGroup(ServerResponse response) {
									// The dialog may be null or already dismissed by the time the
									// fetch finishes.
									if (dialog != null && dialog.isShowing()) {
										dialog.dismiss();
									}
									
									// On success the group is re-read from the local database, not
									// from the response. It is shown only if the fetch stored it
									// there. A response with no result does nothing beyond closing
									// the dialog.
									if (response.mResponse != null) {
										Group group = PeopleOpenHelper.getInstance().selectGroupByAddressId(id);
										if (group != null) {
											ContactUtil.showDisplayAddress(activity, group.getAddress());
										} else {
											Logger.people.error("Activities.handleAction unable to find group: " + id);
										}
									}
								}
							},
							id);
					// A BaseActivity runs the fetch through its own task list. Any other activity
					// starts it directly.
					if (activity instanceof BaseActivity) {
						((BaseActivity)activity).addTask(task);
					} else {
						task.execute();
					}
				}
			}
		} else if ("mideria:///group/member/add".equals(base)) {
			final String groupId = uri.getQueryParameter("id");
			
			// All three conditions are required. A missing group ID, a null sender or a
			// non-BaseActivity caller makes this link a silent no-op.
			if (!Util.isEmpty(groupId) && sender != null && activity instanceof BaseActivity) {
				final BaseActivity baseActivity = (BaseActivity)activity;
				baseActivity.addTask(new AddGroupMembersTask(
						baseActivity, 
						groupId,
						new Participant(sender), 
						false,
						new AddGroupMembersTask.OnAddGroupMembers() {
							@Override
							public void onAddGroupMembers(String groupId, List<Participant> addedMembers, List<Participant> addedAdmins) {
								Toast.makeText(baseActivity, App.getInstance().getString(R.string.group_join_request_success, sender.getAddress().getDisplay()), 
										Toast.LENGTH_SHORT).show();
							}
						}));
			}
		} else if ("mideria:///user".equals(base)) {
			final String id = uri.getQueryParameter("id");
			// Without an ID the link opens the full member list instead of one member.
			if (Util.isEmpty(id)) {
				showNetworkMembers(activity);
			} else {
				NetworkMember networkMember = PeopleOpenHelper.getInstance().selectNetworkMember(id);
				if (networkMember != null) {
					ContactUtil.showDisplayAddress(activity, networkMember.getAddress());
				} else {
					Logger.people.error("Activities.handleAction unable to find user: " + id);
				}
			}
		} else if ("mideria:///prefs/xaddr".equals(base)) {
			showUserAddresses(activity);
		} else if ("mideria:///thread".equals(base)) {
			final String threadId = uri.getQueryParameter("t");
			final String seqNum = uri.getQueryParameter("m");
			
			Intent intent = new Intent(App.getInstance(), PostActivity.class);
			
			// Treat deep links like a notification
			intent.putExtra(Constants.EXTRA_NOTIFICATION, true);
			
			intent.putExtra(Constants.EXTRA_THREAD_ID, threadId);
			if (!Util.isEmpty(seqNum)) {
				// A non-numeric "m" is logged and, like an absent or empty "m", sends no message ID.
				try {
					intent.putExtra(Constants.EXTRA_MESSAGE_ID, Integer.parseInt(seqNum));
				} catch (NumberFormatException nfe) {
					Logger.gen.error("Activities.handleAction invalid message ID: %s", seqNum);
				}
			}
			activity.startActivity(intent);
		} else {
			// Unknown paths are only logged. No screen is opened.
			Logger.gen.error("Activities.handleAction unsupported action: " + base);
		}
	}
	
	/**
	 * Create group.
	 * 
	 * @param activity context for launching activities
	 */
	public static void createGroup(Activity activity) {
		activity.startActivity(new Intent(activity, GroupInfoActivity.class));
	}
	
	/**
	 * Show network members.
	 * 
	 * @param activity context for starting activities
	 */
	public static void showNetworkMembers(Activity activity) {
		Intent intent = new Intent(App.getInstance(), NetworkMembersActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * Show groups.
	 * 
	 * @param activity context for starting activities
	 */
	public static void showGroups(Activity activity) {
		Intent intent = new Intent(App.getInstance(), GroupsActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * Show settings.
	 * 
	 * @param activity context for starting activities
	 */
	public static void showSettings(Activity activity) {
		activity.startActivity(new Intent(activity, SettingsActivity.class));
	}
	
	/**
	 * Show about you.
	 * 
	 * @param activity context for starting activities
	 */
	public static void showAboutYou(Activity activity) {
		// The profile screen is fed a NetworkMember built from the current user's address and
		// name, not from the database.
		final UserInfo userInfo = User.getUserInfo();
		
		NetworkMember networkMember = NetworkMember.init();
		networkMember.setAddress(userInfo.getAddress());
		networkMember.setFirstName(userInfo.getFirstName());
		networkMember.setLastName(userInfo.getLastName());
		
		Intent intent = new Intent(activity, NetworkMemberInfoActivity.class);
		intent.putExtra(Constants.EXTRA_NETWORK_MEMBER, networkMember);
		activity.startActivity(intent);
	}
	
	/**
	 * Resend verification for an address.
	 * 
	 * @param activity context for starting activity and task manager
	 */
	public static void resendVerification(Activity activity, Address address) {
		// An activity that manages tasks gets the task on its own queue. Otherwise the shared
		// background queue runs it.
		TaskManaging taskManager = activity instanceof TaskManaging ? 
				(TaskManaging)activity : TaskManager.getBackgroundQueue();
		taskManager.addTask(new InitiateConfirmTask(
				new InitiateConfirmTask.DefaultListener(activity),
				address));
	}
	
	/**
	 * Show the upgrade notice in a dialog.
	 * 
	 * @param activity context for showing dialog
	 */
	public static void showUpgradeNotice(Activity activity) {
		ErrorUtil.errorDialog(activity, activity.getString(R.string.upgrade_notice));
	}
	
	/**
	 * Display photo view.
	 * 
	 * @param activity context for starting activities
	 * @param message message with photo
	 */
	public static void showPhoto(Activity activity, ThreadMessage message) {
		ThreadAction action = message != null ? message.getAction() : null;
		if (action == null) {
			return;
		}
		
		// If this message includes a poll, show the poll instead
		NewPollAction newPoll = action.getNewPoll();
		if (newPoll != null) {
			// A poll takes precedence. The location and photo branches are reached only for
			// messages without one.
			showPoll(activity, message.getThreadId(), newPoll.getPoll().getPollId());
		} else {
			ShareLocationAction location = action.getNewLocation();
			if (location != null) {
				// A location without a photo opens the map view instead of the image viewer.
				if (location.getPhoto() == null) {
					showLocation(activity, message);
					return;
				}
				
				// If this location message includes a photo, show the photo
				Attachment attachment = location.getPhoto();
				if (attachment != null) {
					Intent intent = new Intent(App.getInstance(), FullImageActivity.class);
					intent.putExtra(Constants.EXTRA_THREAD_ID, message.getThreadId());
					intent.putExtra(Constants.EXTRA_MESSAGE_ID, message.getId());
					intent.putExtra(Constants.EXTRA_ATTACHMENT, attachment);
					intent.putExtra(Constants.EXTRA_CREATOR, message.getSender());
					intent.putExtra(Constants.EXTRA_TEXT, message.getText());
					intent.putExtra(Constants.EXTRA_LOCATION, location.getLocation());
					
					activity.startActivity(intent);
					return;
				}
			}
	
			// A plain photo passes the whole message, while the location branch above passes the
			// attachment and its fields separately.
			Intent intent = new Intent(App.getInstance(), FullImageActivity.class);
			intent.putExtra(Constants.EXTRA_THREAD_ID, message.getThreadId());
			intent.putExtra(Constants.EXTRA_MESSAGE, message);
			
			activity.startActivity(intent);
		}
	}

	/**
	 * Display photo view.
	 * 
	 * @param activity context for starting activities
	 * @param threadMessage thread message containing the attachment
	 * @param picture the attachment
	 */
	public static void showPhoto(Activity activity, ThreadMessage threadMessage, Attachment picture) {
		Intent intent = new Intent(App.getInstance(), FullImageActivity.class);
		intent.putExtra(Constants.EXTRA_THREAD_ID, threadMessage.getThreadId());
		intent.putExtra(Constants.EXTRA_MESSAGE_ID, threadMessage.getId());
		intent.putExtra(Constants.EXTRA_ATTACHMENT, picture);
		// This key is a literal string, not a Constants value. The receiving activity must read
		// exactly "IMAGE_URL".
		intent.putExtra("IMAGE_URL", picture.getBlobUrl());
		
		activity.startActivity(intent);
	}
	
	/**
	 * Show location details.
	 * 
	 * @param activity context to start activities
	 * @param message message with location
	 */
	public static void showLocation(Activity activity, ThreadMessage message) {
		// With no Google Maps or a null message, nothing is started and nothing is logged.
		if (App.hasGoogleMaps() && message != null) {
			Intent intent = new Intent(App.getInstance(), LocationActivityGroup.class);
			intent.putExtra(Constants.EXTRA_THREAD_ID, message.getThreadId());
			
			if (message != null) {
				intent.putExtra(Constants.EXTRA_MESSAGE, message);
			}
			
			activity.startActivity(intent);
		}
	}
	
	/**
	 * Open preview for a poll.
	 * 
	 * @param activity context for starting activity and task manager
	 * @param threadId thread ID
	 * @param pollId poll ID
	 */
	public static void showPoll(Activity activity, String threadId, int pollId) {
		showPoll(activity, threadId, pollId, null);
	}
	
	/**
	 * Open preview for a poll.
	 * 
	 * @param activity context for starting activity and task manager
	 * @param threadId thread ID
	 * @param pollId poll ID
	 * @param listener optional additional listener to invoke upon task completion
	 */
	private static void showPoll(final Activity activity, String threadId, int pollId, 
			GetPollTask.OnGetPollResponse listener) {
		TaskManaging taskManager = null;
		// foreground records whether the activity's own task queue is used instead of the
		// background queue.
		boolean foreground = activity instanceof TaskManaging;
		if (foreground) {
			taskManager = (TaskManaging)activity;
		} else {
			taskManager = TaskManager.getBackgroundQueue();
		}

		if (foreground && taskManager.isTaskRunning()) {
			// A running task does not prevent loading the poll
		}
		final GetPollTask.OnGetPollResponse handler = listener;
		// The caller's listener runs first, on both success and failure, before this handler shows
		// an error or the poll.
		GetPollTask.OnGetPollResponse response = new GetPollTask.OnGetPollResponse() {
			@Override
			public void onGetPollResponse(ServerResponse serverResponse) {
				if (handler != null) {
					handler.onGetPollResponse(serverResponse);
				}
				
				if (serverResponse.mThrowable != null) {
					ErrorUtil.errorDialog(activity, activity.getString(R.string.error_poll_get), 
							serverResponse.mThrowable);
				} else {
					// With no throwable, the response is expected to be a GetPollResponse. A
					// different type throws ClassCastException here.
					GetPollResponse response = (GetPollResponse)serverResponse.mResponse;
					// This opens the Poll overload, which needs only the thread and poll IDs from
					// the fetched poll.
					Activities.showPoll(activity, response.getPoll());
				}
			}
		};
		GetPollTask task = new GetPollTask(response, threadId, pollId);
		taskManager.addTask(task);
	}
	
	/**
	 * Open poll view/vote dialog.
	 * 
	 * @param activity context for starting activities
	 * @param poll poll instance containing all poll questions and answers
	 */
	public static void showPoll(final Activity activity, Poll poll) {
		// Show choices
		Intent intent = new Intent(activity, MultiChoicePollActivity.class);
		intent.putExtra(Constants.EXTRA_THREAD_ID, poll.getThreadId());
		intent.putExtra(Constants.EXTRA_POLL_ID, poll.getPollId());
		activity.startActivity(intent);
	}

	/**
	 * Create a new thread.
	 * 
	 * @param activity context for starting activities
	 */
	private static void createThread(final Activity activity) {
		createThread(activity, (Bundle)null);
	}

	/**
	 * Create a thread to share a photo.
	 * 
	 * @param activity context for starting activities
	 */
	private static void createThreadPhoto(final Activity activity) {
		Bundle extras = new Bundle();
		extras.putBoolean(Constants.EXTRA_PHOTO_SHARE, true);
		createThread(activity, extras);
	}

	/**
	 * Create a thread to share a poll.
	 * 
	 * @param activity context for starting activities
	 */
	private static void createThreadPoll(final Activity activity) {
		final Bundle extras = new Bundle();
		extras.putBoolean(Constants.EXTRA_POLL_SHARE, true);
		createThread(activity, extras);
	}

	/**
	 * Create a thread.
	 * 
	 * @param activity context for starting activity
	 * @param extras optional additional data to send to ConfirmActivity
	 */
	private static void createThread(final Activity activity, Bundle extras) {
		Intent intent = new Intent(App.getInstance(), ConfirmActivity.class);
		
		// Send PID to the added activity
		intent.putExtra(Constants.EXTRA_PID, android.os.Process.myPid());
		
		if (extras != null) {
			intent.putExtras(extras);
		}
		
		startActivityForResult(activity, intent, Constants.REQUEST_CREATE_THREAD);
	}

	/**
	 * Create a new thread with the given contact.
	 * 
	 * @param activity context for starting activities
	 * @param displayAddress display address containing contact info
	 */
	public static void createThread(Activity activity, DisplayAddress displayAddress) {
		// The analytics event is recorded before the thread screen is launched, whatever happens
		// afterwards.
		Analytics.event("contact.chat");
		createThread(activity, new Participant(displayAddress));
	}
	
	/**
	 * Create a new thread with the given user.
	 * 
	 * @param activity context for starting activities
	 * @param contact user info
	 */
	public static void createThread(Activity activity, Contact contact) {
		Analytics.event("user.chat");
		createThread(activity, new Participant(contact));
	}
	
	/**
	 * Create a new thread with the given group.
	 * 
	 * @param activity context for starting activities
	 * @param group group info
	 */
	public static void createThread(Activity activity, Group group) {
		Analytics.event("group.chat");
		createThread(activity, new Participant(group));
	}
	
	/**
	 * Create a new thread with the given participants.
	 * 
	 * @param activity context for starting activities
	 * @param participants the array of thread participants
	 */
	public static void createThread(Activity activity, Participant... participants) {
		// Pending temporary message state is cleared before every new participant chat.
		TempMessage.INSTANCE.clear();
		Intent intent = new Intent(App.getInstance(), ConfirmActivity.class);
		
		// Send PID to the added activity
		intent.putExtra(Constants.EXTRA_PID, android.os.Process.myPid());
		
		// The list is an ArrayList so it can be put in the intent as a Serializable extra.
		ArrayList<Participant> al = new ArrayList<Participant>(participants.length);
		
		DisplayAddress supportDisplayAddress = ContactUtil.getSupportDisplayAddress();
		boolean isSupportChat = false;
		boolean isGroupChat = false;
		for (Participant participant : participants) {
			al.add(participant);
			// Support is checked first, so a participant matching the support address never also
			// counts as a group.
			if (supportDisplayAddress.equals(participant.getDisplayAddress())) {
				isSupportChat = true;
			} else if (AddressType.GROUP.equals(participant.getAddress().getType())) {
				isGroupChat = true;
			}
		}
		intent.putExtra(Constants.EXTRA_PARTICIPANTS, al);
		
		// Include an extra to treat this chat specially
		if (isSupportChat) {
			intent.putExtra(Constants.EXTRA_SUPPORT_CHAT, true);
		}
		
		// Tag chats without a group as inbox
		if (!isGroupChat) {
			intent.putExtra(Constants.EXTRA_TAG, "inbox");
		}
		
		// This uses the same request code REQUEST_CREATE_THREAD as the menu-driven thread creation, so
		// both end in onNewThreadResult.
		activity.startActivityForResult(intent, Constants.REQUEST_CREATE_THREAD);
	}
	
	/**
	 * Take a photo with the camera.
	 * 
	 * @param activity context to start activities
	 */
	public static void takePicture(Activity activity) {
		final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  
		// onTakePictureResult falls back to ImageUtil.getPictureFile(activity) when the result has
		// no output URI. Both calls must therefore resolve to the same file.
		final Uri uri = Uri.fromFile(ImageUtil.getPictureFile(activity));
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		
		startActivityForResult(activity, intent, Constants.REQUEST_TAKE_PICTURE);
	}
	
	/**
	 * Select a photo from the gallery.
	 * 
	 * @param activity context to start activities
	 */
	public static void pickPicture(Activity activity) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		
		Intent galleryIntent = Intent.createChooser(intent, App.getInstance().getString(R.string.picture_select_title));
		startActivityForResult(activity, galleryIntent, Constants.REQUEST_PICK_PICTURE);
	}
	
	/**
	 * Edit a picture.  This method is called from places where the photo was
	 * either from the camera or gallery.
	 * 
	 * @param activity context for starting activities
	 * @param pictureFile file containing the picture
	 * @param outputFile file to store edited photo, may be null
	 */
	public static void editPicture(Activity activity, File pictureFile, File outputFile) {
		final Intent intent = new Intent(App.getInstance(), EditPictureActivity.class);
		// URIs are passed as strings, so EditPictureActivity must parse them back.
		intent.putExtra(Constants.EXTRA_INPUT_URI, Uri.fromFile(pictureFile).toString());
		
		if (outputFile != null) {
			intent.putExtra(Constants.EXTRA_OUTPUT_URI, Uri.fromFile(outputFile).toString());
		}
		
		startActivityForResult(activity, intent, Constants.REQUEST_EDIT_PICTURE);
	}
	
	/**
	 * Share location (and optional photo).
	 * 
	 * @param activity context for starting activities
	 */
	public static void shareLocation(Activity activity) {
		if (!App.hasGoogleMaps()) {
			Logger.loc.error("Unable to share location without Google Maps");
			return;
		}
		
		Intent intent = new Intent(App.getInstance(), ShareLocationActivity.class);
		// The result arrives under REQUEST_SHARE_LOCATION and is handled in onActivityResult.
		activity.startActivityForResult(intent, Constants.REQUEST_SHARE_LOCATION);
	}
	
	/**
	 * Display thread.
	 * 
	 * @param activity context for starting activities
	 * @param threadId thread ID
	 */
	public static void displayThread(final Activity activity, String threadId) {
		Intent intent = new Intent(App.getInstance(), PostActivity.class);
		intent.putExtra(Constants.EXTRA_THREAD_ID, threadId);
		startActivity(activity, intent);
	}

	/**
	 * Show email addresses.
	 * 
	 * @param activity context for starting activities
	 */
	public static void showUserAddresses(Activity activity) {
		// Both the profile and address links open the same screen through this method.
		showAboutYou(activity);
	}
	
	/**
	 * Start an activity.
	 * 
	 * @param activity context for starting activities
	 * @param intent intent to start
	 */
	public static void startActivity(Activity activity, Intent intent) {
		activity.startActivity(intent);
	}
	
	/**
	 * Start an activity for a result.
	 * 
	 * @param activity context for starting activities
	 * @param intent intent to start
	 * @param requestCode request code
	 */
	public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
		activity.startActivityForResult(intent, requestCode);
	}
	
	/**
	 * Handle an activity result.
	 * 
	 * @param activity context for starting activities
	 * @param requestCode code identifying source of the request
	 * @param resultCode result code
	 * @param data bundle of data to process
	 */
	public static boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		boolean processed = false;
		// Cancelled or failed results and unknown request codes all return false without
		// dispatching. The caller can then handle the result itself.
		if (resultCode == Activity.RESULT_OK) {
			// Request codes tie each launcher here to its result handler: REQUEST_CREATE_THREAD and
			// REQUEST_PHOTO_MESSAGE come from ConfirmActivity, REQUEST_SHARE_LOCATION from
			// ShareLocationActivity, REQUEST_EDIT_PICTURE from EditPictureActivity, REQUEST_TAKE_PICTURE
			// from the camera and REQUEST_PICK_PICTURE from the gallery chooser. Changing a code at a
			// launch site without changing it here leaves the result unhandled.
			switch (requestCode) {
				// The share-location result goes through the same handler as a new thread, so
				// ShareLocationActivity must return EXTRA_NEW_MESSAGE_RESULT.
				case Constants.REQUEST_SHARE_LOCATION:
					processed = onNewThreadResult(activity, data);
					break;
					
				case Constants.REQUEST_EDIT_PICTURE:
					processed = onEditPictureResult(activity, data);
					break;
					
				case Constants.REQUEST_TAKE_PICTURE:
					processed = onTakePictureResult(activity, data);
					break;
					
				case Constants.REQUEST_PICK_PICTURE:
					processed = onPickPictureResult(activity, data);
					break;

				case Constants.REQUEST_CREATE_THREAD:
				case Constants.REQUEST_PHOTO_MESSAGE:
					processed = onNewThreadResult(activity, data);
					break;
					
				case Constants.REQUEST_INVITE_EMAIL:
					processed = onShareByEmailResult(activity, data);
					break;
			}
		}
		return processed;
	}
	
	/**
	 * Handle the result of an activity to take a new photo using the camera.
	 * 
	 * @param activity context for starting activities
	 * @param data extra data
	 * @return true if a new photo was returned
	 */
	private static boolean onTakePictureResult(Activity activity, Intent data) {
		boolean processed = false;
		
		// If image came back from the camera, start the image edit activity
		File pictureFile;
		String uriString = null;
		
		// Check to see if the data has the Uri
		if (data != null) {
			// The camera result intent can be null, so the URI extra is read only when data
			// exists.
			uriString = data.getStringExtra(Constants.EXTRA_OUTPUT_URI);
		}
		if (uriString != null) {
			pictureFile = Util.uriToFile(uriString);
		} else {
			pictureFile = ImageUtil.getPictureFile(activity);
		}
		
		File outputFile = outputFile(pictureFile);
		
		editPicture(activity, pictureFile, outputFile);
		processed = true;
		
		return processed;
	}
	
	/**
	 * Handle picture selection from the gallery.  Start the picture edit activity.
	 * 
	 * @param activity context for starting activities
	 * @param data result data
	 */
	public static boolean onPickPictureResult(Activity activity, Intent data) {
		boolean processed = false;
		File pictureFile;
		Uri uri = data.getData();
		if (uri != null) {
			pictureFile = Util.uriToFile(uri);
		} else {
			pictureFile = ImageUtil.getPictureFile(activity);
		}
		File outputFile = outputFile(pictureFile);
		
		editPicture(activity, pictureFile, outputFile);
		processed = true;
		
		return processed;
	}

	/**
	 * Handle edit picture activity result by opening a new thread.
	 * 
	 * @param activity context for starting activities
	 * @param data result data containing URI of edited picture file
	 */
	public static boolean onEditPictureResult(Activity activity, Intent data) {
		boolean processed = true;
		
		Logger.msg.error("Activities.onEditPictureResult calling ConfirmActivity without setting EXTRA_PARTICIPANTS");
		
		Intent intent = new Intent(App.getInstance(), ConfirmActivity.class);
		
		// Send PID to the added activity
		intent.putExtra(Constants.EXTRA_PID, android.os.Process.myPid());
		
		// The edited picture's stream is read as a string extra, not as a parcelable URI.
		intent.putExtra(Intent.EXTRA_STREAM, data.getStringExtra(Intent.EXTRA_STREAM));
		activity.startActivityForResult(intent, Constants.REQUEST_PHOTO_MESSAGE);
		
		return processed;
	}
	
	/**
	 * Open the thread identified in the result.
	 * 
	 * @param activity context for starting activities
	 * @param data result data containing the new message
	 */
	public static boolean onNewThreadResult(Activity activity, Intent data) {
		boolean success = true;
		try {
			// A missing extra, a parse failure or a result without a message all land in the catch
			// below. The method then returns false instead of throwing.
			byte[] messageResultBinary = data.getByteArrayExtra(Constants.EXTRA_NEW_MESSAGE_RESULT);
			NewMessageResult result = new NewMessageResult();
			result.parseRen(messageResultBinary);
			
			String threadId = result.getMessage().getThreadId();
			Activities.displayThread(activity, threadId);
		} catch (Throwable t) {
			Logger.msg.error(t);
			success = false;
		}
		
		return success;
	}

	/**
	 * Start app chooser to send an Email.  To addresses are the selected 
	 * participants, and subject and body have default text.
	 * 
	 * @param activity activity that started email intent and receiving result
	 * @param data data returned from the activity
	 */
	public static boolean onShareByEmailResult(Activity activity, Intent data) {
		boolean success = true;
		
		@SuppressWarnings("unchecked")
		List<Participant> participants = (ArrayList<Participant>)data.getSerializableExtra(Constants.EXTRA_PARTICIPANTS);
		
		// A null or empty participant list starts no chooser and still returns true.
		if (participants != null && participants.size() != 0) {
			
			// Indices match the participant list. Only EMAIL and PHONE entries receive an ID.
			String[] addressIds = new String[participants.size()];
			for (int i = 0; i < participants.size(); ++i) {
				Participant participant = participants.get(i);
				Address address = participant.getAddress();
				final AddressType type = address.getType();
				
				switch (type) {
					case EMAIL:
					case PHONE:
						addressIds[i] = address.getId();
						break;
						
					case GROUP:
					case USER:
						break;
						
					default:
						break;
				}
			}
			
			String eventParams[] = {
					"settings.invite.email.count",
					Integer.toString(addressIds.length)
			};
			Analytics.event("settings.invite.email", eventParams);
			
			Intent emailIntent = new Intent(Intent.ACTION_SEND);
			emailIntent.setType("text/plain");
			emailIntent.putExtra(Intent.EXTRA_EMAIL, addressIds);
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, 
					activity.getString(R.string.invite_email_subject));
			emailIntent.putExtra(Intent.EXTRA_TEXT,
					activity.getString(R.string.invite_email_body, 
							User.getUserInfo().getAddress().getAddress().getDisplay()));
			// With no app able to handle the chooser, the user sees a toast and the method returns
			// false.
			try {
				activity.startActivity(Intent.createChooser(
						emailIntent, activity.getString(R.string.invite_send)));
			} catch (ActivityNotFoundException anfe) {
				Logger.people.error(anfe);
				Toast.makeText(activity, activity.getString(R.string.error_email_client_unavailable), 
						Toast.LENGTH_SHORT).show();
				success = false;
			}
		}
		
		return success;
	}

	/**
	 * Generate the output picture file name based on the input file name.
	 * 
	 * <ul>
	 * <li>photo.jpg =&gt; photo_edited.jpg</li>
	 * <li>photo =&gt; photo_edited</li>
	 * </ul>
	 * 
	 * @param inputFile input picture file
	 * @return output picture file
	 */
	private static File outputFile(File inputFile) {
		// Determine the output file name
		String outputFileName = inputFile.getName();
		// Only the last dot in the file name counts. For example, "archive.tar.gz" becomes
		// "archive.tar_edited.gz" and ".jpg" becomes "_edited.jpg".
		int index = outputFileName.lastIndexOf('.');
		if (index != -1) {
			outputFileName = outputFileName.substring(0, index) + "_edited" + outputFileName.substring(index);
		} else {
			outputFileName += "_edited";
		}
		
		// The edited file goes in the same directory as the input. With no parent directory the
		// result is a bare relative name.
		return new File(inputFile.getParentFile(), outputFileName);
	}
}
