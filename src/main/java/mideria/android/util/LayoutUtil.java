/*
 * Static helpers that fill inflated Android list-item and message layouts from the bridl user
 * model: groups, thread summaries, single thread messages, notifications and the notification bar.
 * Thread summaries and notifications are routed into populateThreadMessage, which chooses the
 * photo, location, text and system-action sections and hands form controls and address strips to
 * private helpers. Every method looks views up by resource id inside the view it is given and
 * writes visibility, text, images and tags, so the layouts must contain the expected ids. A second
 * group of methods opens, closes and queries the swipe action panel hosted by an
 * OverlayRelativeLayout slider, inflating the panel from its stub only on request.
 */
package mideria.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmenix.bridl.user.Address;
import com.dalmenix.bridl.user.AddressesAddedAction;
import com.dalmenix.bridl.user.Attachment;
import com.dalmenix.bridl.user.AttachmentControl;
import com.dalmenix.bridl.user.ButtonControl;
import com.dalmenix.bridl.user.DisplayAddress;
import com.dalmenix.bridl.user.FormAction;
import com.dalmenix.bridl.user.FormControl;
import com.dalmenix.bridl.user.Geolocation;
import com.dalmenix.bridl.user.Group;
import com.dalmenix.bridl.user.ImageDimension;
import com.dalmenix.bridl.user.JoinedAction;
import com.dalmenix.bridl.user.NewPollAction;
import com.dalmenix.bridl.user.Notification;
import com.dalmenix.bridl.user.NotificationNewEvent;
import com.dalmenix.bridl.user.NotificationSummary;
import com.dalmenix.bridl.user.ShareLocationAction;
import com.dalmenix.bridl.user.SharePhotoAction;
import com.dalmenix.bridl.user.ThreadAction;
import com.dalmenix.bridl.user.ThreadMessage;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import mideria.android.R;
import mideria.android.view.FlowLayout;
import mideria.android.view.OverlayRelativeLayout;
import mideria.android.view.RoundedImageView;

public class LayoutUtil
{
	private LayoutUtil()
	{
		/* only static methods */
	}

	/**
	 * Pairs a control reference string with the message sender; populateControls sets one as the
	 * tag of each form button and attachment view it shows.
	 */
	public static class RefTag
	{
		public RefTag(String ref, DisplayAddress sender)
		{
			mRef = ref;
			mSender = sender;
		}

		public String mRef;
		public DisplayAddress mSender;
	}

	/*
	 * Populate a list item with group info
	 */
	public static void populateGroup(View view, Group group)
	{
		// The group is stored both on the row and on its button, so a click handler on either view
		// can recover it from the tag.
		view.setTag(group);
		ViewUtil.setTag(view, R.id.button, group);

		ImageUtil.loadImage(view, R.id.image, group.getAddress().getImageUrl());
		Util.setTextValue(view, R.id.name, group.getDisplayName());
		int numMembers = group.getMemberCount();
		// Member count picks one of three strings: 0 gives the zero text, 1 the singular text, and
		// any other value, such as 7, the plural text formatted with 7.
		if (numMembers == 0)
		{
			Util.setTextValue(view, R.id.description, R.string.group_member_count_zero);
		}
		else if (numMembers == 1)
		{
			Util.setTextValue(view, R.id.description, R.string.group_member_count_singular);
		}
		else
		{
			Util.setTextValue(view, R.id.description, R.string.group_member_count_plural, numMembers);
		}
		Util.setViewVisible(view, R.id.private_indicator, group.isClosed());
	}

	/*
	 * Populate a thread list item with thread info
	 */
	public static void populateThreadSummary(View view, AugmentedThreadSummary summary, Options options)
	{
		// A null summary leaves the view untouched; options is read for the background at the end
		// and must be non-null.
		if (summary != null)
		{
			boolean pendingFlag = summary.isPending();
			Util.setViewVisible(view, R.id.veil, pendingFlag);

			/*
			 * Thread first message
			 */
			View withContainer = view.findViewById(R.id.primary);
			ThreadMessage message1 = summary.getFirst();
			populateThreadMessage(withContainer, message1, options);
			boolean failureFlag = summary.isFailure();
			// Date and pending/failure indicators are set again here on the primary container
			// after populateThreadMessage, so these values are the ones that stay.
			Util.setViewVisible(withContainer, R.id.date, !pendingFlag);
			Util.setViewVisible(withContainer, R.id.date_relative, !pendingFlag);
			Util.setViewVisible(withContainer, R.id.pending_text, pendingFlag && !failureFlag);
			Util.setViewVisible(withContainer, R.id.failure_icon, failureFlag);
			Util.setViewVisible(withContainer, R.id.failure_text, failureFlag);

			/*
			 * Thread participants
			 */
			DisplayAddress sender = message1.getSender();
			List<DisplayAddress> recipients = summary.getAddressSummary();
			populateParticipants(view, sender, recipients);

			/*
			 * Thread last message
			 */
			int replyCount = summary.getNumTotal();
			// The second message is the last entry of the recent list and is shown only when the
			// thread holds more than one message; with 1 message the secondary container is
			// hidden.
			List<ThreadMessage> messages = (replyCount > 1) ? summary.getRecent() : null;
			ThreadMessage message2 = (messages != null) ? messages.get(messages.size() - 1) : null;
			boolean message2Present = (message2 != null);
			Util.setViewVisible(view, R.id.secondary, message2Present);
			withContainer = message2Present ? view.findViewById(R.id.secondary) : null;
			if (withContainer != null)
			{
				/*
				 * Display a "show replies" button if the thread has more than 2 messages
				 */
				boolean collapseFlag = replyCount > 2;
				Util.setViewVisible(withContainer, R.id.comments, collapseFlag);
				if (collapseFlag)
				{
					View collapse = withContainer.findViewById(R.id.comments);
					Util.setTextValue(collapse, R.id.comments_text, R.string.thread_list_replies, replyCount - 1);
				}
				populateThreadMessage(withContainer, message2, options);
			}

			/*
			 * Unread badge, if any unread messages
			 */
			int unreadCount = summary.getState().getNumUnread();
			boolean unreadFlag = unreadCount > 0;
			Util.setViewVisible(view, R.id.unread_badge, unreadFlag);
			if (unreadFlag)
			{
				// The count goes through Util.toMaxCountString rather than plain toString, so
				// large values may be displayed in capped form.
				Util.setTextValue(view, R.id.unread_badge, Util.toMaxCountString(unreadCount));
			}
			boolean isSystem = summary.isSystemThread();
			// System threads get their own background drawable, both ids coming from the caller's
			// Options.
			view.setBackgroundResource(isSystem ? options.systemBackgroundId : options.backgroundId);
		}
	}

	/*
	 * Populate an embedded thread message with notification info
	 */
	public static void populateNotification(View view, Notification notification)
	{
		// A notification is shown by turning it into a synthetic thread message and reusing
		// populateThreadMessage, then adjusting the result; a null notification changes nothing.
		if (notification != null)
		{
			/*
			 * Generate a thread message
			 */
			AugmentedThreadMessage message = AugmentedThreadMessage.create();
			message.setCreated(notification.getCreated());
			message.setSent(notification.getCreated());
			message.setId(notification.getId());
			// No real thread exists for a notification, so the thread id is set to a fixed text.
			message.setThreadId("N/A");
			message.setSender(notification.getSender());
			// An attached file is wrapped as a share-photo action so populateThreadMessage treats
			// it as a photo message.
			if (notification.fieldIsSetAttachment())
			{
				Attachment photo = notification.getAttachment();
				SharePhotoAction sharePhotoAction = SharePhotoAction.init();
				sharePhotoAction.setPhoto(photo);
				ThreadAction action;
				action = ThreadAction.init();
				action.setNewPhoto(sharePhotoAction);
				message.setAction(action);
			}
			message.setText(notification.getText());

			/*
			 * Populate using shared method
			 */
			Options options = new Options();
			// Notifications always render their image at thumbnail size, whatever the caller's
			// list uses.
			options.imageSize = ImageUtil.ImageSize.THUMBNAIL;
			populateThreadMessage(view, message, options);

			/*
			 * Populate participants
			 */
			DisplayAddress sender = notification.getSender();
			List<DisplayAddress> recipients = new LinkedList<DisplayAddress>();
			// An empty recipient list makes populateParticipants show the sender's name alone.
			populateParticipants(view, sender, recipients);
			Util.setViewVisible(view, R.id.secondary, false);

			/*
			 * Tweak layout for notifications
			 */
			View senderImage = view.findViewById(R.id.sender_image);
			// Click listeners are cleared on the sender image and photo, so tapping them does
			// nothing inside a notification.
			senderImage.setOnClickListener(null);
			View primaryContentView = view.findViewById(R.id.primary_content);
			View photoView = primaryContentView.findViewById(R.id.photo);
			photoView.setOnClickListener(null);
			View editVeilView = view.findViewById(R.id.edit_veil);
			editVeilView.setTag(notification);
			// populateThreadMessage has already filled R.id.text and hidden
			// R.id.text_notification, so this step must run afterwards: it hides the regular text
			// view and copies its displayed text into the notification text view.
			if (message.fieldIsSetText())
			{
				TextView messageTextView = (TextView) primaryContentView.findViewById(R.id.text);
				Util.setViewVisible(messageTextView, false);
				TextView notificationTextView = (TextView) primaryContentView.findViewById(R.id.text_notification);
				Util.setViewVisible(notificationTextView, true);
				notificationTextView.setText(messageTextView.getText());
			}
			// The same copy is done for the short date, which populateThreadMessage wrote into
			// R.id.date.
			TextView dateTextView = (TextView) primaryContentView.findViewById(R.id.date);
			Util.setViewVisible(dateTextView, false);
			TextView notificationTextView = (TextView) primaryContentView.findViewById(R.id.date_notification);
			Util.setViewVisible(notificationTextView, true);
			notificationTextView.setText(dateTextView.getText());
		}
	}

	/*
	 * Populate a list item with notification info
	 */
	public static void populateNotificationBar(View view, NotificationNewEvent notificationEvent)
	{
		// Both the bar view and the event must be non-null; otherwise the bar keeps what it showed
		// before.
		if ((view != null) && (notificationEvent != null))
		{
			/*
			 * Get the notification and summary elements
			 */
			Notification notification = notificationEvent.getNotification();
			NotificationSummary summary = notificationEvent.getSummary();

			/*
			 * When an actual notification push requests this rendering, it is assumed to be the most
			 * current available notification, but subsequent bar renderings take the latest
			 * notification we've been notified about
			 */
			NotificationNewEvent currentNotificationEvent = (NotificationNewEvent) view.getTag();
			// The event last shown is kept as the view tag; the tag is cast directly, so only
			// NotificationNewEvent objects may be stored there.
			boolean hasCurrent = currentNotificationEvent != null;
			long idCurrentNotification = hasCurrent ? currentNotificationEvent.getNotification().getId() : 0;
			long idRequestedNotification = notificationEvent.getNotification().getId();
			// Example: the bar shows id 42 and id 40 is requested, so 42 is shown again with its
			// summary; a request for 43 replaces it. Equal ids also keep the cached event.
			if (hasCurrent && (idCurrentNotification >= idRequestedNotification))
			{
				Logger.msg.debug("Re-displaying current notification in bar (it is more current): " + idCurrentNotification + "/" + idRequestedNotification);
				notificationEvent = currentNotificationEvent;
				notification = currentNotificationEvent.getNotification();
				summary = currentNotificationEvent.getSummary();
			}

			/*
			 * Populate sender image
			 */
			ImageView imageView = (ImageView) view.findViewById(R.id.image);
			ImageUtil.loadImage(imageView, notification.getSender().getImageUrl());

			/*
			 * Populate text
			 */
			TextView textView = (TextView) view.findViewById(R.id.text);
			textView.setText(notification.getText());

			/*
			 * Populate the unread badge based on the summary count (but only if there is more than
			 * 1 unread count)
			 */
			TextView unreadView = (TextView) view.findViewById(R.id.unread_badge);
			// The badge appears only for more than one unread notification: 1 hides it, 3 shows
			// "3".
			boolean unreadFlag = summary.getNumUnread() > 1;
			unreadView.setVisibility(unreadFlag ? View.VISIBLE : View.GONE);
			if (unreadFlag)
			{
				unreadView.setText(Integer.toString(summary.getNumUnread()));
			}

			/*
			 * Cache the displayed notification event
			 */
			view.setTag(notificationEvent);
		}
	}

	/**
	 * Converts a plain ThreadMessage into an AugmentedThreadMessage by a round trip through its
	 * JSON form, then delegates; any Throwable on the way is logged and the view is left as it
	 * was.
	 */
	public static void populateThreadMessage(View view, ThreadMessage message, Options options)
	{
		try
		{
			AugmentedThreadMessage augmentedMessage = AugmentedThreadMessage.create();
			augmentedMessage.parseJSON(message.toJSON());
			populateThreadMessage(view, augmentedMessage, options);
		}
		catch (Throwable e)
		{
			Logger.msg.error(e);
		}
	}

	/**
	 * Fills one message layout: pending/failure indicators, sender, dates, at most one picture,
	 * location, text with "with" and "at" parts, a poll button, and a system-action block. Each
	 * optional section is explicitly shown or hidden so a recycled view keeps nothing from the
	 * message it showed before.
	 */
	public static void populateThreadMessage(View view, AugmentedThreadMessage message, Options options)
	{
		DisplayAddress sender = message.getSender();
		long sentTime = message.getSent();
		// The action, if any, may carry a photo, a poll or a location; each presence flag below
		// drives later visibility choices.
		ThreadAction threadAction = message.getAction();
		boolean hasThreadAction = threadAction != null;
		SharePhotoAction sharePhotoAction = hasThreadAction ? threadAction.getNewPhoto() : null;
		NewPollAction newPollAction = hasThreadAction ? threadAction.getNewPoll() : null;
		ShareLocationAction shareLocationAction = hasThreadAction ? threadAction.getNewLocation() : null;
		boolean photoPresent = sharePhotoAction != null;
		boolean pollPresent = newPollAction != null;
		boolean locationPresent = shareLocationAction != null;

		/*
		 * Thread message
		 */
		boolean pendingFlag = message.isPending();
		Util.setViewVisible(view, R.id.veil, pendingFlag);
		boolean failureFlag = message.isFailure();
		Util.setViewVisible(view, R.id.date, !pendingFlag);
		Util.setViewVisible(view, R.id.date_relative, !pendingFlag);
		Util.setViewVisible(view, R.id.pending_text, pendingFlag && !failureFlag);
		Util.setViewVisible(view, R.id.pending_progress, pendingFlag && !failureFlag);
		Util.setViewVisible(view, R.id.failure_icon, failureFlag);
		Util.setViewVisible(view, R.id.failure_text, failureFlag);
		Util.setViewVisible(view, R.id.pending_container, pendingFlag);
		Util.setViewVisible(view, R.id.emotion_container, !pendingFlag);

		/*
		 * Set sender
		 */
		ContactUtil.updateDisplayAddress(sender);
		ViewUtil.setTag(view, R.id.sender_name, sender);
		ViewUtil.setTag(view, R.id.sender_image, sender);
		Util.setTextValue(view, R.id.sender_name, sender.getAddress().getDisplay());
		ImageUtil.loadImage(view, R.id.sender_image, ImageUtil.imageUrlThumbnail(sender.getImageUrl()));

		/*
		 * Set date
		 */
		Util.setTextValue(view, R.id.date, Util.getDateShort(sentTime));
		Util.setTextValue(view, R.id.date_relative, Util.getDate(sentTime));
		Util.setViewVisible(view, R.id.text_notification, false);

		/*
		 * Set photo or placeholder basing on info about attached picture to share (if any)
		 */
		Attachment attachment = null;
		String photoUrl = null;
		ImageDimension size = null;
		if (photoUrl == null)
		{
			attachment = photoPresent ? sharePhotoAction.getPhoto() : null;
			photoUrl = (attachment != null) ? attachment.getBlobUrl() : null;
		}
		if ((photoUrl == null) && pollPresent)
		{
			attachment = newPollAction.getPoll().getAttachment();
			photoUrl = (attachment != null) ? attachment.getBlobUrl() : null;
		}
		if ((photoUrl == null) && locationPresent)
		{
			attachment = shareLocationAction.getPhoto();
			boolean hasAttachment = attachment != null;
			if (hasAttachment)
			{
				photoUrl = attachment.getBlobUrl();
			}
			else
			{
				Geolocation location = shareLocationAction.getLocation();
				photoUrl = getLocationUri(location, options).toString();
			}
			// Only a generated map has no attachment to take dimensions from, so its size is set
			// here from the options: width displaySize and height two thirds of it.
			if (!hasAttachment)
			{
				size = ImageDimension.init();
				size.setWidth(getLocationWidth(options));
				size.setHeight(getLocationHeight(options));
			}
		}
		boolean hasPhoto = photoUrl != null;
		Util.setViewVisible(view, R.id.photo, hasPhoto);
		View photoView = hasPhoto ? view.findViewById(R.id.photo) : null;
		if (photoView != null)
		{
			photoView.setTag(message);
			View photoContainerView = view.findViewById(R.id.photo_container);
			if (photoContainerView != null)
			{
				// A right gutter is added only for portrait attachments outside polls at NORMAL
				// size; otherwise the padding is reset to zero so a recycled view loses it.
				boolean gutterFlag = !pollPresent && ImageUtil.isPortrait(attachment) && ImageUtil.ImageSize.NORMAL.equals(options.imageSize);
				photoContainerView.setPadding(0, 0, gutterFlag ? view.getResources().getDimensionPixelSize(R.dimen.portrait_image_gutter_size) : 0, 0);
			}
			// Attachment pictures take their size from the attachment's image info; both URL and
			// size are then adjusted to the requested ImageSize.
			if ((size == null) && (attachment != null))
			{
				size = attachment.getInfo().getImage().getSize();
			}
			photoUrl = options.imageSize.normalizeUrl(photoUrl);
			size = options.imageSize.normalizeSize(size);
			ImageUtil.loadImage(view, R.id.image, photoUrl, size);
		}
		else
		{
			/*
			 * Needed to cancel request for image eventually present attached to view
			 */
			ImageUtil.loadImage(view, R.id.image, null);
		}

		/*
		 * Set location info, if any
		 */
		Geolocation location = locationPresent ? shareLocationAction.getLocation() : null;
		if (location == null)
		{
			location = photoPresent ? sharePhotoAction.getLocation() : null;
		}
		if (location == null)
		{
			location = pollPresent ? newPollAction.getPoll().getLocation() : null;
		}
		final boolean hasLocation = location != null;

		/*
		 * Set thread text
		 */
		String threadText = pollPresent ? newPollAction.getPoll().getText() : null;
		// The value -1 marks "no action label"; otherwise it names the label used when the text is
		// empty, preferring the picture label over the location label.
		int actionTextId = photoPresent ? R.string.notification_added_a_picture : (hasLocation ? R.string.notification_shared_location : -1);
		boolean hasMeme = photoPresent ? (attachment.getInfo().getImage().getMeme() != null) : false;
		if ((threadText == null) && (hasMeme || !message.isSystemText()))
		{
			threadText = message.getText();
		}

		/*
		 * Set "with" information, if any
		 */
		List<DisplayAddress> withList = message.getReferredAddresses();
		boolean withFlag = ((withList != null) && (withList.size() > 0));
		boolean textFlag = !Util.isEmpty(threadText) || withFlag;

		/*
		 * Text is shown when there is text, "with" addresses or a location
		 */
		textFlag |= hasLocation;
		Util.setViewVisible(view, R.id.text, textFlag);
		if (textFlag)
		{
			TextView threadTextView = (TextView) view.findViewById(R.id.text);
			// Plain text is set when there is neither a "with" list nor a location, and also when
			// the layout lacks the text view, in which case the setter is given the view and id
			// instead.
			if (!withFlag && !hasLocation || (threadTextView == null))
			{
				Util.setTextValue(view, R.id.text, threadText);
			}
			else
			{
				final Context context = view.getContext();
				// Three format strings cover "with and at", "with" only and "at" only; the
				// arguments follow the same order of text, address list and location.
				int formatId = withFlag ? (hasLocation ? R.string.message_text_with_at : R.string.message_text_with) : R.string.message_text_at;
				Object[] args = new Object[] {
						Util.isEmpty(threadText) ? ((actionTextId != -1) ? context.getString(actionTextId) : "") : threadText,
						withFlag ? Util.formatList(withList, true, false) : null,
						hasLocation ? LocationUtil.geoLocationToString(location) : null
				};
				// Spans line up with the arguments: only the location part is made clickable, and
				// only when options.linkText is set; the click opens the location screen for this
				// message and requires the view's context to be an Activity.
				Object[] spans = new Object[] {
						null,
						null,
						options.linkText ? new ClickableSpan()
						{
							@Override
							public void onClick(View textView)
							{
								Activities.showLocation((Activity) context, message);
							}
						} : null
				};
				Util.formatTextValue(threadTextView, context.getString(formatId), args, spans);

				/*
				 * Must do this in order to have the click working
				 */
				if (options.linkText)
				{
					// Without LinkMovementMethod, the clickable span would not receive touches on
					// a plain TextView.
					threadTextView.setMovementMethod(LinkMovementMethod.getInstance());
				}
			}
		}
		Util.setViewVisible(view, R.id.text_notification, false);

		/*
		 * Set poll button, if any
		 */
		Util.setViewVisible(view, R.id.poll_button, pollPresent);
		// The message is set as the poll button tag so its handler can find the poll.
		View pollButtonView = pollPresent ? view.findViewById(R.id.poll_button) : null;
		if (pollButtonView != null)
		{
			pollButtonView.setTag(message);
		}

		/*
		 * Handle system action
		 */
		boolean systemFlag = hasThreadAction && !photoPresent && !locationPresent && !pollPresent;
		Util.setViewVisible(view, R.id.system, systemFlag);
		View systemView = systemFlag ? view.findViewById(R.id.system) : null;
		if (systemView != null)
		{
			Util.setViewVisible(systemView, R.id.text, true);
			Util.setViewVisible(systemView, R.id.photo, false);
			Util.setViewVisible(systemView, R.id.addresses, false);
			Util.setViewVisible(systemView, R.id.form, false);
			// The sub-cases are checked in order: participant removed, participants added, user
			// joined, form; any other action hides the system block unless it is an external
			// share.
			if (threadAction.getRemoved() != null)
			{
				Util.setTextValue(systemView, R.id.text, R.string.notification_left_conversation);
			}
			else
			{
				AddressesAddedAction addedAction = threadAction.getAdded();
				if (addedAction != null)
				{
					List<DisplayAddress> addresses = addedAction.getAddresses();
					// The added addresses are shown both as a joined name label in the text and as
					// a strip of avatar images.
					String addressesLabel = ContactUtil.displayAddressListToString(addresses.size(), addresses);
					Util.setTextValue(systemView, R.id.text, R.string.notification_participant_added, addressesLabel);
					populateAddresses((ViewGroup) systemView.findViewById(R.id.addresses), addresses);
				}
				else
				{
					JoinedAction joinedAction = threadAction.getJoined();
					if (joinedAction != null)
					{
						DisplayAddress newUser = joinedAction.getNewUser();
						// For a join, the message text itself serves as the format string, with
						// the new user's display name as its argument.
						Util.setTextValue(systemView, R.id.text, message.getText(), newUser.getAddress().getDisplay());
						populateAddresses((ViewGroup) systemView.findViewById(R.id.addresses), newUser);
					}
					else
					{
						FormAction formAction = threadAction.getForm();
						if (formAction != null)
						{
							List<FormControl> controls = formAction.getControls();
							ViewGroup formView = (ViewGroup) systemView.findViewById(R.id.form);
							populateControls(formView, controls, options, sender);
							/*
							 * Hide the text portion if the action supplied no text
							 */
							boolean hasTextFlag = !Util.isEmpty(Util.getTextValue(systemView, R.id.text));
							Util.setViewVisible(systemView, R.id.text, hasTextFlag);
						}
						else if (threadAction.getExternalShare() == null)
						{
							Logger.gen.debug("@@@ UNKNOWN ACTION");
							Util.setViewVisible(systemView, false);
						}
					}
				}
			}
		}
	}


	/*
	 * Swipe over thread panel handling
	 */
	public interface ActionPanelStateCallback
	{
		/*
		 * The actual state depends on the type of view supporting the panel
		 */
		void setState(OverlayRelativeLayout actionPanelSlider);
	}

	/**
	 * Inflates the panel if needed and lets the callback adjust the slider before it opens; a null
	 * direction makes the panel visible directly instead of calling slider.open.
	 */
	public static void openActionPanel(View view, OverlayRelativeLayout.Direction direction, ActionPanelStateCallback callback)
	{
		OverlayRelativeLayout slider = getActionPanelSlider(view, true);
		if (callback != null)
		{
			callback.setState(slider);
		}
		if (direction == null)
		{
			Util.setViewVisible(view, R.id.action_panel, true);
		}
		else
		{
			slider.open(R.id.action_panel, direction, true);
		}
	}

	/**
	 * Returns true as soon as any view's slider reports its panel open; views without a slider
	 * count as closed, an empty collection gives false, and nothing is inflated.
	 */
	public static boolean isActionPanelOpen(Collection<View> views)
	{
		boolean openFlag = false;
		for (View view : views)
		{
			OverlayRelativeLayout slider = getActionPanelSlider(view, false);
			if ((slider != null) && slider.isOpen(R.id.action_panel))
			{
				openFlag = true;
				break;
			}
		}
		return openFlag;
	}

	/**
	 * Closes each panel toward the LEFT direction, whatever direction it was opened with.
	 */
	public static void closeAllActionPanels(Collection<View> views)
	{
		for (View view : views)
		{
			closeActionPanel(view, OverlayRelativeLayout.Direction.LEFT);
		}
	}

	public static void closeActionPanel(View view, OverlayRelativeLayout.Direction direction)
	{
		OverlayRelativeLayout slider = getActionPanelSlider(view, false);
		if (slider != null)
		{
			slider.close(R.id.action_panel, direction);
		}
	}

	/**
	 * Hides the panel by setting it INVISIBLE without going through the slider's close call, so
	 * the slider's own open state is left unchanged.
	 */
	public static void closeActionPanel(View view)
	{
		View slider = getActionPanelSlider(view, false);
		View panelView = slider != null ? slider.findViewById(R.id.action_panel) : null;
		if (panelView != null)
		{
			panelView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Returns null when the view has no slider. With inflateFlag set, a slider lacking its panel
	 * has the panel inflated from R.id.action_panel_stub; the return value is the slider either
	 * way.
	 */
	public static OverlayRelativeLayout getActionPanelSlider(View view, boolean inflateFlag)
	{
		OverlayRelativeLayout actionPanelSlider = (OverlayRelativeLayout) view.findViewById(R.id.action_panel_slider);
		if ((actionPanelSlider != null) && (actionPanelSlider.findViewById(R.id.action_panel) == null) && inflateFlag)
		{
			Util.findOrInflateViewById(actionPanelSlider, R.id.action_panel, R.id.action_panel_stub);
		}
		return actionPanelSlider;
	}

	public static void populateParticipants(View view, DisplayAddress sender, List<DisplayAddress> recipients)
	{
		// The recipients are copied so removing the sender does not change the caller's list;
		// remove drops only the first entry equal to the sender.
		List<DisplayAddress> withAddresses = new LinkedList<DisplayAddress>(recipients);
		withAddresses.remove(sender);
		boolean inGroup = withAddresses.size() > 0;
		final Address senderAddress = sender.getAddress();
		// Example: sender A with recipients [A, B, C] leaves [B, C], so the sender/recipients
		// string is used with A and the joined names of B and C; recipients [A] or [] show just
		// A's display name.
		if (inGroup)
		{
			String senderName = ContactUtil.addressToString(senderAddress, false);
			String recipientNames = ContactUtil.displayAddressListToString(withAddresses.size(), withAddresses);
			Util.setTextValue(view, R.id.participants_text, R.string.sender_recipients, senderName, recipientNames);
		}
		else
		{
			String senderName = senderAddress.getDisplay();
			Util.setTextValue(view, R.id.participants_text, senderName);
		}
	}

	/**
	 * Debug users see the message id in square brackets after the relative date, for example "…
	 * [123]".
	 */
	public static void populateDate(View view, AugmentedThreadMessage message)
	{
		String debugSuffix = DebugUtil.isDebugUser() ? " [" + message.getId() + "]" : "";
		Util.setTextValue(view, R.id.date_relative, Util.getDate(message.getSent()) + debugSuffix);
	}

	/**
	 * Wraps the one address in a single-entry list so both cases share the list version.
	 */
	private static void populateAddresses(ViewGroup addressesContainerView, DisplayAddress singleAddress)
	{
		if (addressesContainerView != null)
		{
			List<DisplayAddress> singleton = new LinkedList<DisplayAddress>();
			singleton.add(singleAddress);
			populateAddresses(addressesContainerView, singleton);
		}
	}

	/**
	 * Reuses the container's child views as avatar images: extras are removed, missing ones
	 * created, then each of the first addresses.size() children gets its address as tag and its
	 * thumbnail. Children are cast to ImageView, so the container must hold only image views.
	 */
	private static void populateAddresses(ViewGroup addressesContainerView, List<DisplayAddress> addresses)
	{
		if (addressesContainerView != null)
		{
			int which;
			int addressesNumber = addresses.size();
			int addressesViewsCount = addressesContainerView.getChildCount();

			/*
			 * Delete extra address views (if any, eventually)
			 */
			if (addressesNumber < addressesViewsCount)
			{
				// Images of the surplus views are cleared before removal; example: 2 addresses and
				// 5 children clear children 2 to 4 and remove 3 views starting at index 2.
				for (which = addressesNumber; which < addressesViewsCount; ++which)
				{
					ImageUtil.loadImage((ImageView) addressesContainerView.getChildAt(which), null);
				}
				addressesContainerView.removeViews(addressesNumber, addressesViewsCount - addressesNumber);
			}

			/*
			 * Add missing address views (if any)
			 */
			if (addressesViewsCount < addressesNumber)
			{
				Context context = addressesContainerView.getContext();
				int panelWidth = context.getResources().getDimensionPixelSize(R.dimen.display_profile_small_size);
				// New avatars are square at the small profile size with a 4 px right margin, and
				// clicks go to the "showContact" action listener of the context.
				for (which = addressesViewsCount; which < addressesNumber; ++which)
				{
					RoundedImageView contactView = new RoundedImageView(context);
					contactView.setClickable(true);
					contactView.setOnClickListener(Util.getActionListener(context, "showContact"));
					ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(panelWidth, panelWidth);
					params.rightMargin = 4;
					addressesContainerView.addView(contactView, params);
				}
			}

			/*
			 * Display addresses data in views
			 */
			ImageView addressView;
			for (which = 0; which < addressesNumber; ++which)
			{
				DisplayAddress address = addresses.get(which);
				addressView = (ImageView) addressesContainerView.getChildAt(which);
				addressView.setTag(address);
				ImageUtil.loadImage(addressView, ImageUtil.imageUrlThumbnail(address.getImageUrl()));
			}
			addressesContainerView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Rebuilds the form from its controls while reusing existing child views: TextView children
	 * are kept as button candidates and any other child as an attachment candidate, the container
	 * is emptied, and each control then takes the first cached view of its kind or a new one.
	 */
	private static void populateControls(ViewGroup formContainerView, List<FormControl> controls, Options options, DisplayAddress senderAddress)
	{
		if (formContainerView != null)
		{
			int which;

			// An empty control list just clears the form; a non-empty one makes it visible after
			// filling it.
			int controlsNumber = controls.size();

			/*
			 * Without controls, all controls' views are deleted
			 */
			if (controlsNumber != 0)
			{
				/*
				 * Cache for views that can later be recycled, if any is present. Note that until
				 * the views are actually recycled, they're left in place so that in case all
				 * controls can be recycled, controls do not flicker but are swapped as needed
				 */
				List<TextView> buttons = new LinkedList<TextView>();
				List<View> attachments = new LinkedList<View>();
				int controlViewsCount = formContainerView.getChildCount();
				// Cached views are consumed in their old order; any left unused after the loop
				// stay detached and are dropped.
				for (which = 0; which < controlViewsCount; which++)
				{
					View controlView = formContainerView.getChildAt(which);
					if (controlView instanceof TextView)
					{
						buttons.add((TextView) controlView);
					}
					else
					{
						attachments.add(controlView);
					}
				}

				formContainerView.removeAllViews();

				/*
				 * Create views for each control
				 */
				Context context = formContainerView.getContext();
				Resources resources = context.getResources();
				int buttonTextColor = resources.getColor(R.color.white);
				float buttonTextSize = resources.getDimension(R.dimen.font_normal);
				// A control that is neither a button nor an attachment adds no view, so the form
				// can hold fewer views than controls.
				for (which = 0; which < controlsNumber; which++)
				{
					FormControl control = controls.get(which);

					/*
					 * Check for button controls (different views, recyclable)
					 */
					ButtonControl buttonControl = control.getButton();
					if (buttonControl != null)
					{
						TextView buttonView = null;
						if (buttons.isEmpty() == false)
						{
							buttonView = buttons.get(0);
							buttons.remove(0);
						}
						if (buttonView == null)
						{
							buttonView = new TextView(formContainerView.getContext());
							buttonView.setBackgroundResource(R.drawable.button_cta_background);
							buttonView.setTextColor(buttonTextColor);
							buttonView.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
							buttonView.setClickable(true);
							buttonView.setOnClickListener(Util.getActionListener(context, "onActionClick"));
							// Padding is at least 7 px and follows the view's top padding when
							// larger, applied equally to all four sides.
							int padding = Math.max(buttonView.getPaddingTop(), 7);
							buttonView.setPadding(padding, padding, padding, padding);
						}
						buttonView.setText(buttonControl.getLabel());
						buttonView.setTag(new RefTag(buttonControl.getRef(), senderAddress));
						formContainerView.addView(buttonView);
						continue;
					}

					/*
					 * Check for attachment controls (same views, recyclable)
					 */
					AttachmentControl attachmentControl = control.getAttachment();
					if (attachmentControl != null)
					{
						View photoView = null;
						if (attachments.isEmpty() == false)
						{
							photoView = attachments.get(0);
							// A recycled attachment view has its previous image request cleared
							// before it is reused.
							ImageUtil.loadImage(photoView, R.id.image, null);
							attachments.remove(0);
						}
						if (photoView == null)
						{
							LayoutInflater inflater = LayoutInflater.from(formContainerView.getContext());
							photoView = inflater.inflate(R.layout.photo_frame, formContainerView, false);
							photoView.setOnClickListener(Util.getActionListener(context, "onActionClick"));
						}
						photoView.setTag(new RefTag(attachmentControl.getRef(), senderAddress));
						// Attachment views are added with FlowLayout parameters so the form
						// container is expected to be a FlowLayout.
						formContainerView.addView(photoView, new FlowLayout.LayoutParams(true));
						String photoUrl = attachmentControl.getAttachment().getBlobUrl();
						ImageUtil.loadImage(photoView, R.id.image, options.imageSize.normalizeUrl(photoUrl));
						continue;
					}
				}
				formContainerView.setVisibility(View.VISIBLE);
			}
			else
			{
				formContainerView.removeAllViews();
			}
		}
	}

	/**
	 * Builds a Google Static Maps image URL centred on a marker at the given coordinates, or
	 * returns null when the location is null.
	 */
	private static Uri getLocationUri(Geolocation location, Options options)
	{
		Uri uri = null;
		if (location != null)
		{
			ImageUtil.ImageSize size = options.imageSize;
			// Thumbnails use a tiny marker at zoom 14; every other size uses a small marker at
			// zoom 15.
			boolean thumbnailFlag = ImageUtil.ImageSize.THUMBNAIL.equals(size);
			String markerSize = thumbnailFlag ? "tiny" : "small";
			int zoom = thumbnailFlag ? 14 : 15;
			int mapWidth = getLocationWidth(options);
			int mapHeight = getLocationHeight(options);
			// Locale.US keeps the decimal point in the %f coordinates whatever the device locale
			// is.
			String locationUri = String.format(Locale.US, "https://maps.googleapis.com/maps/api/staticmap?markers=color:%s|size:%s|%f,%f&zoom=%d&size=%dx%d&sensor=false", "red", markerSize, location.getLatitude(), location.getLongitude(), zoom, mapWidth, mapHeight);
			// Every '|' separator is replaced by its percent encoding %7C before parsing into a
			// Uri.
			uri = Uri.parse(locationUri.replaceAll("\\|", "%7C"));
		}
		return uri;
	}

	private static int getLocationWidth(Options options)
	{
		return options.imageSize.displaySize;
	}

	/**
	 * Height is two thirds of the width, truncated: a width of 300 gives 200, and 100 gives 66.
	 */
	private static int getLocationHeight(Options options)
	{
		float width = getLocationWidth(options);
		return (int) (width * 2.f / 3.f);
	}

	/**
	 * Rendering settings shared by the populate methods: picture size, row backgrounds for normal
	 * and system threads, and whether the location text is clickable.
	 */
	public static class Options
	{
		public ImageUtil.ImageSize imageSize;
		public int backgroundId;
		public int systemBackgroundId;
		public boolean linkText;

		/**
		 * Defaults: NORMAL image size, the standard and system list item backgrounds, and
		 * clickable location links.
		 */
		public Options()
		{
			this.imageSize = ImageUtil.ImageSize.NORMAL;
			this.backgroundId = R.drawable.list_item_background;
			this.systemBackgroundId = R.drawable.system_list_item_background;
			this.linkText = true;
		}

		/**
		 * Calls the default constructor first, so imageSize stays NORMAL while the other three
		 * fields take the given values.
		 */
		public Options(int backgroundId, int systemBackgroundId, boolean linkText)
		{
			this();
			this.backgroundId = backgroundId;
			this.systemBackgroundId = systemBackgroundId;
			this.linkText = linkText;
		}
	}
}
