package mideria.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.dalmenix.bridl.user.Attachment;
import com.dalmenix.bridl.user.AttachmentData;
import com.dalmenix.bridl.user.AttachmentInfo;
import com.dalmenix.bridl.user.DisplayAddress;
import com.dalmenix.bridl.user.Geolocation;
import com.dalmenix.bridl.user.Group;
import com.dalmenix.bridl.user.ImageAttachmentInfo;
import com.dalmenix.bridl.user.ImageDimension;
import com.dalmenix.bridl.user.MessageNewEvent;
import com.dalmenix.bridl.user.NewLocationData;
import com.dalmenix.bridl.user.NewMessageData;
import com.dalmenix.bridl.user.NewMessageRequest;
import com.dalmenix.bridl.user.NewPhotoData;
import com.dalmenix.bridl.user.NewPollAction;
import com.dalmenix.bridl.user.NewPollChoice;
import com.dalmenix.bridl.user.NewPollData;
import com.dalmenix.bridl.user.NotificationSummary;
import com.dalmenix.bridl.user.Poll;
import com.dalmenix.bridl.user.PollChoice;
import com.dalmenix.bridl.user.ShareLocationAction;
import com.dalmenix.bridl.user.SharePhotoAction;
import com.dalmenix.bridl.user.TagInfo;
import com.dalmenix.bridl.user.ThreadAction;
import com.dalmenix.bridl.user.ThreadMessage;
import com.dalmenix.bridl.user.ThreadState;
import com.dalmenix.bridl.user.ThreadSummary;
import com.dalmenix.bridl.user.ThumbnailInfo;
import com.dalmenix.ridl.protocol.RidlProtocolException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import mideria.android.App;
import mideria.android.FeedActivity;
import mideria.android.Prefs;
import mideria.android.User;
import mideria.android.contact.Participant;
import mideria.android.db.ThreadsOpenHelper;

public class MessageUtil {

	/**
	 * Process messages presented to the app by the client library.
	 */
	public static void onNewMessage(MessageNewEvent event) {

		// Save the new summary if one is sent along.
		// Always do this, even if we don't persist the ThreadMessage.
		ThreadSummary summary = event.getThreadSummary();
		// The summary is stored before the sequence check, so it is updated even when the message
		// itself is then ignored as out of sequence.
		App.setThreadSummary(summary);

		// Persist the ThreadMessage event if we are not out of sync.
		onNewMessage(event.getThreadMessage(), false);
	}

	/**
	 * Process a new message. Save the message to the db (only for the current
	 * user). Out of sequence messages are ignored unless forced.
	 * 
	 * @return the result of the insert, or false if the message was ignored.
	 */
	public static boolean onNewMessage(ThreadMessage threadMessage, boolean force) {

		// Default to false.
		boolean result = false;

		// The db is the sole source of the last sequence number, so messages must be inserted in
		// order for later ones to pass the check.
		ThreadsOpenHelper helper = ThreadsOpenHelper.getInstance();

		// Get the last message.
		int lastSeqNum = helper.getLastMessageSeqNum(threadMessage.getThreadId());

		// Check and make sure we don't miss a pubsub event.
		// If the seqNum's don't match up, don't insert this message.
		int thisSeqNum = threadMessage.getId();

		// Only the next sequence number is accepted: with lastSeqNum 41, only id 42 is inserted. A
		// repeat of 41 or a gap to 43 is dropped unless force is set.
		if (!force && thisSeqNum != (lastSeqNum + 1)) {
			Logger.msg.error("Ignoring out of sequence ThreadMessage in thread: " + threadMessage.getThreadId());
			Logger.msg.error("    lastSeqNum=" + lastSeqNum + "/newSeqNum=" + thisSeqNum);

		} else {
			Logger.msg.debug("Inserting ThreadMessage: " + threadMessage.getThreadId() + "/" + thisSeqNum);

			// In sync. Insert, or replace message.
			result = helper.insertOrReplace(threadMessage);
		}

		return result;
	}

	public static void deleteMessage(String threadId, int messageID) {

		ThreadsOpenHelper helper = ThreadsOpenHelper.getInstance();

		// Delete from db.
		helper.deleteMessageBySeqNum(threadId, messageID);
	}

	/**
	 * Save unread counts for the tags and the notification summary to prefs.
	 * Insert special unread notification tag, if need be.
	 */
	public static void saveTagInfo(List<TagInfo> tags, NotificationSummary nSummary) {

		// This adds to the caller's list, so tags must be mutable. Unread counts are saved with
		// the notification tag included.
		addTagInfo(tags, nSummary);
		App.setUnreadCountForTags(tags);

		if (nSummary != null) {
			try {
				// The summary is stored only when its JSON is non-empty. A failure here is logged,
				// and the tag counts saved above still stand.
				String summary = new String(nSummary.toJSON());
				if (!Util.isEmpty(summary)) {
					Prefs.setString("notificationSummary", summary);
				}
			} catch (Throwable t) {
				Logger.pref.error(t);
			}
		}
	}

	/**
	 * Add notification tag to full update tags.
	 */
	private static void addTagInfo(List<TagInfo> tags, NotificationSummary summary) {

		if (summary != null) {
			TagInfo nInfo = TagInfo.init();
			// This pseudo tag carries the notification summary's unread count alongside the real
			// tags.
			nInfo.setId("TAG_NOTIFICATION");
			nInfo.setName("TAG_NOTIFICATION");
			nInfo.setNumUnreadMessages(summary.getNumUnread());
			tags.add(nInfo);
		}
	}

	/**
	 * This returns null when the message, its action or the poll is missing. The two helpers below
	 * work the same way.
	 */
	public static NewPollAction getNewPollAction(ThreadMessage message) {

		if (message != null) {
			ThreadAction action = message.getAction();
			if (action != null) {

				NewPollAction newPoll = action.getNewPoll();
				if (newPoll != null) {
					return newPoll;
				}
			}
		}

		return null;
	}

	public static ShareLocationAction getShareLocationAction(ThreadMessage message) {

		if (message != null) {
			ThreadAction action = message.getAction();
			if (action != null) {

				ShareLocationAction newLocation = action.getNewLocation();
				if (newLocation != null) {
					return newLocation;
				}
			}
		}

		return null;
	}

	public static SharePhotoAction getSharePhotoAction(ThreadMessage message) {

		if (message != null) {
			ThreadAction action = message.getAction();
			if (action != null) {

				SharePhotoAction newPhoto = action.getNewPhoto();
				if (newPhoto != null) {
					return newPhoto;
				}
			}
		}

		return null;
	}

	/**
	 * Get the geolocation out of the message.
	 */
	public static Geolocation getMessageLocation(ThreadMessage message) {

		SharePhotoAction photoAction = getSharePhotoAction(message);
		ShareLocationAction locationAction = getShareLocationAction(message);
		NewPollAction newPollAction = getNewPollAction(message);

		Geolocation location = null;

		// Precedence is photo location (only when non-null), then poll, then shared location. A
		// poll's location is returned even when null.
		if (photoAction != null && photoAction.getLocation() != null) {
			location = photoAction.getLocation();

		} else if (newPollAction != null) {

			location = newPollAction.getPoll().getLocation();

		} else if (locationAction != null) {
			location = locationAction.getLocation();
		}

		return location;
	}

	public static ThreadSummary toThreadSummary(ThreadMessage threadMessage, List<Participant> participants) {

		// Do we have an action?
		ThreadAction action = threadMessage.getAction();
		boolean fieldIsSetAction = action != null;

		// Do we have an image.
		int numImages = fieldIsSetAction && action.fieldIsSetNewPhoto() ? 1 : 0;

		// Do we have a location?
		boolean hasGeolocation = fieldIsSetAction && action.fieldIsSetNewLocation();

		// Do we have a poll?
		boolean hasPoll = fieldIsSetAction && action.fieldIsSetNewPoll();

		// Do we have participants? Add them to our runningAddressSummary.
		int numAddresses = participants != null ? participants.size() : 0;

		List<DisplayAddress> addressSummary = new LinkedList<DisplayAddress>();
		Group group = null;

		if (numAddresses > 0) {
			for (Participant participant : participants) {
				DisplayAddress displayAddress = DisplayAddress.init();
				displayAddress.setAddress(participant.getAddress());

				displayAddress.setImageUrl(participant.getImageUrl());

				addressSummary.add(displayAddress);

				// Cheating, know there is only one.
				if (participant.isGroup()) {
					group = participant.getGroupObject();
				}
			}
		}

		// Create our tags.
		List<String> tags = new LinkedList<String>();

		// Group threads get the group feed tag plus stream. All other threads get inbox.
		if (group != null) {
			FeedActivity.FeedType type = new FeedActivity.FeedType(group);
			tags.add(type.tag);
			tags.add("stream");

		} else {
			tags.add("inbox");
		}

		// Create our thread state for this message.
		ThreadState state = ThreadState.init();
		state.setMuted(false);
		state.setNumUnread(0);
		state.setNumUnvotedPolls(hasPoll ? 1 : 0);
		state.setTags(tags);
		state.setUnreadSeqNum(0);

		// Recent.
		List<ThreadMessage> recent = new LinkedList<ThreadMessage>();
		recent.add(threadMessage);

		// Init a ThreadSummary with the basics.
		ThreadSummary threadSummary = ThreadSummary.init();
		threadSummary.setId(threadMessage.getThreadId());
		threadSummary.setModified(threadMessage.getSent());
		threadSummary.setPosition(0L);
		threadSummary.setSeqNum(0);
		// The summary describes a single message, so the total is 1 and both first and recent hold
		// this message.
		threadSummary.setNumTotal(1);
		threadSummary.setNumPolls(state.getNumUnvotedPolls());
		threadSummary.setState(state);
		threadSummary.setNumAddresses(numAddresses);
		threadSummary.setAddressSummary(addressSummary);
		threadSummary.setFirst(threadMessage);
		threadSummary.setRecent(recent);
		// Only a photo action counts as an attachment. A photo sent with a location is not
		// counted.
		threadSummary.setNumAttachments(numImages);
		threadSummary.setHasGeolocation(hasGeolocation);
		threadSummary.setSystemThread(false);

		// Done.
		return threadSummary;
	}

	public static ThreadMessage toThreadMessage(NewMessageRequest newMessageRequest, long timeMillis) {

		// Save the request to disk, that we will need again later to flush it.
		try {
			// The request is written as PENDING_<timeMillis>.request before anything else, so
			// toNewMessageRequest can rebuild it from the same timeMillis. If serialization fails,
			// no message is built.
			byte[] requestBytes = newMessageRequest.toJSON();
			saveFile(getRequestFilename(timeMillis), requestBytes);

		} catch (RidlProtocolException rpe) {
			Logger.msg.error(rpe);

			// If something goes wrong with serializing this, let's just
			// not bother.
			return null;
		}

		// Get the outgoing tid if we are creating a new thread, or append
		// to an existing one.
		String tid = newMessageRequest.getThreadId();
		// A new thread has no id yet, so it gets PENDING_<timeMillis>. cleanUpThreadMessage
		// matches files by this same prefix and time.
		if (tid == null) {
			tid = getTemporaryThreadId(timeMillis);
		}

		// Create our new ThreadMessage.
		ThreadMessage threadMessage = ThreadMessage.init();
		threadMessage.setCreated(timeMillis);
		threadMessage.setModified(timeMillis);
		// A message sent at 1,700,000,000,123 ms gets id 1,700,000,000. The value is seconds, so
		// it fits in an int.
		threadMessage.setId((int) (timeMillis / 1000)); // Secs. Invalid/placeholder value.
		threadMessage.setSent(timeMillis);
		threadMessage.setThreadId(tid);
		threadMessage.setSender(User.getUserInfo().getAddress()); // We are sending it.
		threadMessage.setText(newMessageRequest.getText());

		// Now add action and attachment info, if present.
		ThreadAction threadAction = ThreadAction.init();

		// Do we have action data?
		NewMessageData data = newMessageRequest.getData();
		// Only the first set field among location, photo and poll is used. With no data or none
		// set, the message has no action.
		if (data != null) {

			// Do we have location data?
			if (data.fieldIsSetLocation()) {
				NewLocationData location = data.getLocation();

				// Create a ShareLocationAction.
				ShareLocationAction shareLocationAction = ShareLocationAction.init();
				threadAction.setNewLocation(shareLocationAction);
				threadMessage.setAction(threadAction);

				// Save location and photo info where applicable.
				shareLocationAction.setLocation(location.getLocation());
				shareLocationAction.setPhoto(toAttachment(location.getPhoto(), timeMillis));

			} else if (data.fieldIsSetPhoto()) {
				NewPhotoData photo = data.getPhoto();

				// Create a SharePhotoAction.
				SharePhotoAction sharePhotoAction = SharePhotoAction.init();
				threadAction.setNewPhoto(sharePhotoAction);
				threadMessage.setAction(threadAction);

				// Save location and photo info where applicable.
				sharePhotoAction.setLocation(photo.getLocation());
				sharePhotoAction.setPhoto(toAttachment(photo.getPhoto(), timeMillis));

			} else if (data.fieldIsSetPoll()) {
				NewPollData pollData = data.getPoll();

				// Create a Poll action.
				NewPollAction newPollAction = NewPollAction.init();
				Poll poll = Poll.init();
				newPollAction.setPoll(poll);
				threadAction.setNewPoll(newPollAction);
				threadMessage.setAction(threadAction);

				// Our counters manage IDs in this fake poll.
				int counter = 0;

				// Save all the basic poll data.
				poll.setPollId((int) (timeMillis / 1000));
				poll.setThreadId(tid);
				poll.setText(pollData.getQuestion().getText());
				poll.setAttachment(toAttachment(pollData.getQuestion().getAttachment(), timeMillis, counter++));
				poll.setLocation(pollData.getQuestion().getLocation());
				// toChoices gets its own copy of counter, so its increments do not reach this
				// method.
				poll.setChoices(toChoices(pollData.getChoices(), timeMillis, counter++));

				// Set times to jive with when we set the action time.
				poll.setCreated(timeMillis);
				poll.setModified(timeMillis);
			}
		}

		return threadMessage;
	}

	/**
	 * Clean up any temporary files created to help send the message. This is
	 * done after we have succeeded in sending the message.
	 */
	public static void cleanUpThreadMessage(ThreadMessage threadMessage, long timeMillis) {

		Logger.msg.debug("Cleaning pending message with timestamp: " + timeMillis);

		File dir = ImageUtil.getExternalImageDir(App.getInstance());
		if (dir != null && dir.exists()) {

			File[] files = dir.listFiles();
			for (File file : files) {
				String filename = file.getName();

				// If filename starts with "PENDING_" and contains
				// the timeMillis, delete it.
				if (filename.startsWith("PENDING_") && filename.indexOf("" + timeMillis) > 0) {
					System.out.println("    Deleting: " + filename);
					file.delete();
				}
			}
		}
	}

	/**
	 * Return a reconstructed NewMessageRequest for refluxing onto the network.
	 * If we cannot reconstruct the original request, return null.
	 */
	public static NewMessageRequest toNewMessageRequest(long timeMillis) {

		// Get the request bytes from the file system.
		byte[] requestBytes = readFile(getRequestFilename(timeMillis));

		// Rebuild the object.
		if (requestBytes != null) {

			try {
				NewMessageRequest request = NewMessageRequest.init();
				request.parseJSON(requestBytes);

				return request;

			} catch (Throwable t) {
				Logger.msg.error(t);
			}
		}

		// Something went wrong. Just log and return null.
		return null;
	}

	/**
	 * Convert the NewMessageData into the Message class. Save attachment bytes
	 * as pictures on the filesystem for later upload.
	 */
	private static Attachment toAttachment(AttachmentData attachmentData, long timeMillis) {
		return toAttachment(attachmentData, timeMillis, 0);
	}

	/**
	 * If there is attachment data, return an attachment file to match. Fake
	 * key, seqNum, and note the file is in a temporary location so we can upload
	 * it later.
	 */
	private static Attachment toAttachment(AttachmentData attachmentData, long timeMillis, int id) {

		// Return null if we do not have an attachment.
		Attachment attachment;

		// Null data gives a null attachment, and no file is written.
		if (attachmentData == null) {
			attachment = null;

		} else {

			// Save attachment to the file system.
			String imageFilename = getAttachmentFilename(timeMillis, false, id);
			saveFile(imageFilename, attachmentData.getData());

			// Save attachment data as an Attachment object.
			attachment = Attachment.init();
			attachment.setBlobUrl(imageFilename);
			// A missing content type becomes image/jpg, and the saved file name always ends in
			// .jpg.
			attachment.setContentType(attachmentData.getContentType() == null ? "image/jpg" : attachmentData
					.getContentType());
			// A local attachment has no server sequence number yet, so Integer.MAX_VALUE stands in
			// its place.
			attachment.setSeqNum(Integer.MAX_VALUE);
			attachment.setDisplayName(attachmentData.getDisplayName());
			attachment.setLength((attachmentData.getData().length));

			// Save dimension info to the attachment info.
			AttachmentInfo attachmentInfo = AttachmentInfo.init();
			ImageAttachmentInfo imageInfo = ImageAttachmentInfo.init();
			attachmentInfo.setImage(imageInfo);

			attachment.setInfo(attachmentInfo);

			// Save dimension info.
			Bitmap origBitmap = BitmapFactory.decodeByteArray(attachmentData.getData(), 0,
					attachmentData.getData().length);
			ImageDimension dimen = ImageDimension.init();
			dimen.setWidth(origBitmap.getWidth());
			dimen.setHeight(origBitmap.getHeight());
			imageInfo.setSize(dimen);
			imageInfo.setDrawingBlobUrl(imageFilename);

			// Now let's save a thumbnail just like we would have off the back end.
			ThumbnailInfo thumbInfo = ThumbnailInfo.init();
			// The same ThumbnailInfo object is set as both thumbnail and small. A change to one
			// shows in the other.
			imageInfo.setThumbnail(thumbInfo);

			// Do the downsize.
			Object[] downsize = downsizeImage(origBitmap);

			Bitmap smallBitmap = (Bitmap) downsize[0];
			byte[] smallBytes = (byte[]) downsize[1];

			// Store the file on the file system to match the attachment file.
			String thumbFilename = getAttachmentFilename(timeMillis, true, id);
			saveFile(thumbFilename, smallBytes);

			// Save the filename in the attachment.
			thumbInfo.setBlobUrl(thumbFilename);

			// Save the thumbnail size in the thumbnail.
			ImageDimension smallDimen = ImageDimension.init();
			smallDimen.setWidth(smallBitmap.getWidth());
			smallDimen.setHeight(smallBitmap.getHeight());
			thumbInfo.setSize(smallDimen);
			imageInfo.setSmall(thumbInfo);
		}

		return attachment;
	}

	/**
	 * Copy a list of new poll choices to actual poll choices. Save image data
	 * to the filesystem and generate a temporary filename reference.
	 */
	private static List<PollChoice> toChoices(List<NewPollChoice> newChoices, long timeMillis, int counter) {

		// Init a list and bail if null.
		List<PollChoice> choices;

		// Both null and empty input give null, not an empty list.
		if (newChoices == null || newChoices.size() == 0) {
			choices = null;

		} else {

			// Convert choices.
			choices = new ArrayList<PollChoice>(newChoices.size());
			for (NewPollChoice newChoice : newChoices) {

				// Create empty poll choice.
				PollChoice choice = PollChoice.init();
				choices.add(choice);

				// Copy easy fields.
				choice.setChoiceId(counter);
				choice.setText(newChoice.getText());

				// Now save attachment to the file system, using the same id
				// as the choice.
				choice.setAttachment(toAttachment(newChoice.getAttachment(), timeMillis, counter++));

				// Done.
				choice.setLocation(newChoice.getLocation());
			}
		}

		return choices;
	}

	/**
	 * Return a 2 element array with the downsized bitmap, and the bitmap bytes
	 * in png form.
	 */
	private static Object[] downsizeImage(Bitmap orig) {

		// Resize to 30% of original size.
		int scale = 30;

		Matrix matrix = new Matrix();
		// A 1000x800 image becomes 300x240.
		matrix.postScale(scale / 100f, scale / 100f);
		Bitmap b = ImageUtil.createMutableBitmap(orig, 0, 0, orig.getWidth(), orig.getHeight(), matrix, false);

		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// PNG is lossless, so Android ignores the quality argument of 100.
		b.compress(Bitmap.CompressFormat.PNG, 100, stream);

		return new Object[] { b, stream.toByteArray() };
	}

	private static byte[] readFile(String filename) {

		// Get a link to the file.
		File file = ImageUtil.getExternalImageFile(App.getInstance(), filename);

		// Read the file and return bytes from the stream.
		return file == null || !file.exists() ? null : Util.readExternalFile(file);
	}

	/**
	 * Persist the byte array to the filesystem.
	 */
	private static void saveFile(String filename, byte[] imageBytes) {

		// Get a link to the file.
		File file = ImageUtil.getExternalImageFile(App.getInstance(), filename);

		// Write bytes to the file.
		if (file != null) {
			Util.writeExternalFile(file, imageBytes);
		}
	}

	/**
	 * Return a fake thread ID for when the user is creating a new thread.
	 */
	private static String getTemporaryThreadId(long timeMillis) {
		return "PENDING_" + timeMillis;
	}

	/**
	 * Return the filename of the stored NewMessageRequest.
	 */
	private static String getRequestFilename(long timeMillis) {
		return "PENDING_" + timeMillis + ".request";
	}

	/**
	 * Return the filename we use to store a pending attachment.
	 */
	private static String getAttachmentFilename(long timeMillis, boolean small, int counter) {

		String filename;

		if (small) {
			// Thumbnails are stored as PENDING_SMALL_<id>_<timeMillis>.png, and full images as
			// PENDING_<id>_<timeMillis>.jpg.
			filename = "PENDING_SMALL_" + counter + "_" + timeMillis + ".png";

		} else {
			filename = "PENDING_" + counter + "_" + timeMillis + ".jpg";
		}

		return filename;
	}

	private MessageUtil() {
	}
}
