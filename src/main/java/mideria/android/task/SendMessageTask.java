/*
 * Sends one chat message through the user service as a background task and keeps a local
 * placeholder in step with the server. The constructor either builds a NewMessageRequest from a
 * TempMessage or rebuilds it from a stored send id for a resend, and derives the pending
 * ThreadMessage from it. In the background, a new send first writes the placeholder (plus a thread
 * summary for a new thread) in one database transaction, then calls newMessage. On success it
 * deletes the placeholder and publishes a MessageNewEvent; on any Throwable it logs, calls
 * updateMessageSentStatus for the send id and wraps the error. The pre- and post-execute steps
 * disable and re-enable the activity's send button around the call, reset the TempMessage and hand
 * the ServerResponse to the listener.
 */
package mideria.android.task;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Button;

import com.dalmenix.bridl.user.Address;
import com.dalmenix.bridl.user.AttachmentData;
import com.dalmenix.bridl.user.Geolocation;
import com.dalmenix.bridl.user.MessageNewEvent;
import com.dalmenix.bridl.user.NewLocationData;
import com.dalmenix.bridl.user.NewMessageData;
import com.dalmenix.bridl.user.NewMessageRequest;
import com.dalmenix.bridl.user.NewMessageResult;
import com.dalmenix.bridl.user.NewPhotoData;
import com.dalmenix.bridl.user.NewPollChoice;
import com.dalmenix.bridl.user.NewPollData;
import com.dalmenix.bridl.user.NewPollQuestion;
import com.dalmenix.bridl.user.ThreadMessage;
import com.dalmenix.bridl.user.ThreadSummary;
import com.dalmenix.bridl.user.UserService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import mideria.android.Analytics;
import mideria.android.R;
import mideria.android.ServerResponse;
import mideria.android.Services;
import mideria.android.contact.Participant;
import mideria.android.db.PeopleOpenHelper;
import mideria.android.db.ThreadsOpenHelper;
import mideria.android.util.AugmentedThreadMessage;
import mideria.android.util.ErrorUtil;
import mideria.android.util.Logger;
import mideria.android.util.MessageUtil;
import mideria.android.util.TempMessage;
import mideria.android.util.Util;

/**
 * Calls the newMessage() API. Returns a {@link ServerResponse} holding either the {@link NewMessageResult} or the error.
 */
public class SendMessageTask extends BaseAsyncTask {
    /**
     * Receives the ServerResponse from myPostExecute, holding either a NewMessageResult or the
     * Throwable that ended the send; it is not called once the task is detached.
     */
    public interface OnSendMessage {
        public void onSendMessage(ServerResponse response);
    }

    /**
     * detach() sets this to null and setListener() can replace it, so every use either checks for
     * null or uses instanceof, which is false for null.
     */
    private OnSendMessage mListener; // not final b/c detachable
    private final NewMessageRequest mRequest;
    /**
     * For a new send this is the construction time in milliseconds; for a resend it is the stored
     * send id. It is also the request id and the key of the placeholder rows.
     */
    private final long mSendId;
    /**
     * True only for new sends; a resend reuses a message row already in the database, so nothing
     * is inserted again.
     */
    private final boolean mInsertPendingMessage;
    /**
     * Local copy of the outgoing message that stays in the database until the server's message
     * replaces it.
     */
    private final ThreadMessage mPendingMessage;
    private final TempMessage mTempMessage; // only set when sending a new messages

    /** when true, force a failure and exception so that our failure/retry logic can be tested... */
    private final boolean mForceFailure;

    /**
     * Fields are set in dependency order: the send id must exist before the request, which embeds
     * it, and the request before the pending message, which is derived from it.
     */
    public SendMessageTask(OnSendMessage listener, TempMessage tempMessage) {
        setDetachable(true);
        mListener = listener;
        mTempMessage = tempMessage;
        mSendId = System.currentTimeMillis();
        mRequest = createNewMessageRequest(tempMessage, mSendId);
        mPendingMessage = MessageUtil.toThreadMessage(mRequest, mSendId);
        mInsertPendingMessage = true;
        // The isEmpty check keeps startsWith off a null text; a text such as "/fail now" forces
        // the failure path in myDoInBackground.
        mForceFailure = !Util.isEmpty(tempMessage.message) && tempMessage.message.startsWith("/fail");
    }

    /**
     * createNewMessageRequest leaves the thread id unset only when the TempMessage had none, in
     * which case it sets recipients instead.
     */
    public boolean isNewThread() {
        return mRequest.getThreadId() == null;
    }

    /**
     * && binds tighter than ||, so this is true for a non-empty recipient list or for any request
     * whose share-with list was set, even with no recipients.
     */
    public boolean hasParticipants() {
        final List<Address> participants = mRequest.getRecipients();
        return participants != null && participants.size() > 0 || mRequest.fieldIsSetShareWith();
    }

    /**
     * Use for resending failed messages.
     */
    public SendMessageTask(OnSendMessage listener, AugmentedThreadMessage message) {
        setDetachable(true);
        mListener = listener;
        mTempMessage = null;
        mSendId = message.getSendId();
        // The request comes back from the send id alone, without a TempMessage, so analytics()
        // must derive the event from the request data.
        mRequest = MessageUtil.toNewMessageRequest(mSendId);
        mPendingMessage = message;
        mInsertPendingMessage = false;
        // Resends never take the forced-failure path, whatever their text.
        mForceFailure = false;
    }

    public long getSendId() {
        return mSendId;
    }

    /**
     * Whichever listener is set when myPostExecute runs receives the response, so a listener
     * attached after detach() still gets it.
     */
    public void setListener(OnSendMessage listener) {
        mListener = listener;
    }

    @Override
    public void detach() {
        super.detach();
        mListener = null;
    }

    @Override
    protected void myPreExecute() {
        super.myPreExecute();
        if (mListener instanceof Activity) {
            Activity activity = (Activity)mListener;

            //noinspection ConstantConditions
            final SharedPreferences prefs = activity.getSharedPreferences("SharedPreferences", Activity.MODE_PRIVATE);
            // The preference is off when it has never been stored.
            if (prefs.getBoolean("hideKeyboardOnSend", false)) {
                Util.hideKeyboard(activity.findViewById(R.id.message_text));
            }

            // The button may not exist in the activity's layout, hence the null check.
            final Button sendButton = (Button)activity.findViewById(R.id.button_send);
            if (sendButton != null) {
                sendButton.setEnabled(false);
            }
        }
    }

    @Override
    protected ServerResponse myDoInBackground(Void... params) {
        ServerResponse response;
        final long sendId = getSendId();
        final ThreadsOpenHelper dao = ThreadsOpenHelper.getInstance();
        if (mInsertPendingMessage) {
            // add placeholder message
            final SQLiteDatabase db = dao.getWritableDatabase();
            // The summary, the recent-contact counts and the message insert share one transaction.
            // It is committed only when the message insert reports true; otherwise endTransaction
            // rolls all of it back.
            try {
                db.beginTransaction();
                // mTempMessage is non-null here because only the TempMessage constructor sets
                // mInsertPendingMessage.
                if (mTempMessage.threadId == null) {
                    final ThreadSummary pendingSummary = MessageUtil.toThreadSummary(mPendingMessage, mTempMessage.participants);
                    // A new thread has no server id yet, so its summary is stored under the send
                    // id and the thread shows locally before the server replies.
                    dao.insertOrReplace(pendingSummary, sendId);
                    final PeopleOpenHelper peopleDao = PeopleOpenHelper.getInstance();
                    peopleDao.incrementRecent(mTempMessage.participants);
                }

                if (dao.insertOrReplace(mPendingMessage, sendId)) {
                    db.setTransactionSuccessful();
                }
            } finally {
                // In finally so that the transaction is closed even when an insert throws. Such an
                // exception is outside the try below and leaves myDoInBackground.
                db.endTransaction();
            }
        }
        try {
            if (mForceFailure) {
                // Thrown inside the try, so it follows the same path as a real network error,
                // including the status update and the debug log.
                throw new RuntimeException("force failure");
            }
            // Recorded before the network call, so failed sends are counted as well.
            analytics();
            final UserService.Client client = Services.getUserServiceNoTimeout();
            response = new ServerResponse(client.newMessage(mRequest));
            final NewMessageResult result = (NewMessageResult)response.mResponse;
            if (result != null) {
                final ThreadMessage message = result.getMessage();
                // For a nonzero send id, the server message is cleaned against the send id and the
                // placeholder row is deleted, so only the server's copy remains once onNewMessage
                // stores it.
                if (sendId != 0) {
                    MessageUtil.cleanUpThreadMessage(message, sendId);
                    ThreadsOpenHelper.getInstance().deleteMessageBySendId(sendId);
                }
                // The summary and message from the result travel together in one event to
                // MessageUtil.onNewMessage.
                MessageNewEvent event = MessageNewEvent.init();
                event.setThreadSummary(result .getSummary());
                event.setThreadMessage(message);
                MessageUtil.onNewMessage(event);
            }
        } catch (Throwable t) {
            Logger.msg.error(t);

            if (mRequest != null && mRequest.getData() != null) {
                String type = "<none>";
                if (mRequest.getData() != null) {
                    if (mRequest.getData().getLocation() != null) {
                        type = "location";
                    } else if (mRequest.getData().getPhoto() != null) {
                        type = "photo";
                    } else if (mRequest.getData().getPoll() != null) {
                        type = "poll";
                    }
                }
                ErrorUtil.logToDebugFile("Send message failure\n\nthreadId=" + mRequest.getThreadId() + "\ntext=" + mRequest.getText() + "\ntype=" + type + "\n\n" + Util.stackTraceToString(t));
            }

            //noinspection ConstantConditions
            dao.updateMessageSentStatus(sendId, true);
            // Both outcomes come back as a ServerResponse, so the listener tells success from
            // failure by what it holds rather than by an exception.
            response = new ServerResponse(t);
        }
        return response;
    }

    @Override
    protected void myPostExecute(ServerResponse response) {
        super.myPostExecute(response);
        Logger.msg.debug("SendMessage response handler");
        if (mListener instanceof Activity) {
            final Button sendButton = (Button)((Activity)mListener).findViewById(R.id.button_send);
            if (sendButton != null) {
                sendButton.setEnabled(true);
            }
        }

        //noinspection ConstantConditions
        if (mTempMessage != null) {
            // The reset happens without looking at the response, so the TempMessage is cleared
            // even after a failure; resends have no TempMessage.
            mTempMessage.reset();
        }

        if (mListener != null) {
            mListener.onSendMessage(response);
        }
     }

    /**
     * Maps the compose state onto a request. The request id is the send id as a decimal string, so
     * 1234 becomes "1234". Text is set only when non-empty, and either the thread id or a
     * recipient list is set, never both. At most one kind of attachment data is chosen.
     */
    private static NewMessageRequest createNewMessageRequest(TempMessage tempMessage, long sendId) {
        final NewMessageRequest request = NewMessageRequest.init();
        request.setRequestId(String.valueOf(sendId));
        if (tempMessage.message != null && tempMessage.message.length() > 0) {
            request.setText(tempMessage.message);
        }
        if (tempMessage.threadId != null) {
            request.setThreadId(tempMessage.threadId);
        } else {
            // With null participants the recipient list is set but empty.
            final List<Address> addresses = new LinkedList<Address>();
            if (tempMessage.participants != null) {
                for (Participant participant : tempMessage.participants) {
                    addresses.add(participant.getAddress());
                }
            }
            request.setRecipients(addresses);
        }
        if (tempMessage.referred != null) {
            final List<Address> referred = new LinkedList<Address>();
            for (final Participant participant : tempMessage.referred) {
                referred.add(participant.getAddress());
            }
            request.setReferredAddresses(referred);
        }
        // A share event id limits which data may count as the main kind; without one, any data
        // present counts. The branches below give a picture or meme first, then a location, then a
        // poll. For example, an image plus a location with no event id yields photo data with the
        // location attached, while the same data under "share.location" yields location data with
        // the photo attached.
        final String shareEventId = tempMessage.shareEventId;
        final boolean hasShareEventId = shareEventId != null;
        final boolean hasPictureData = tempMessage.image != null;
        final boolean hasDrawingData = tempMessage.drawing != null;
        final boolean hasLocationData = tempMessage.location != null;
        final boolean hasPollData = tempMessage.newPollData != null;
        final boolean hasMemeData = tempMessage.meme != null;
        final boolean isSharePicture = "share.photo".equals(shareEventId);
        final boolean isShareLocation = "share.location".equals(shareEventId);
        final boolean isSharePollMultipleChoice = "share.poll".equals(shareEventId);
        final boolean isSharePollRating = "share.rating".equals(shareEventId);
        final boolean isShareMeme = "meme".equals(shareEventId);
        final boolean isPicture = hasPictureData && (isSharePicture || !hasShareEventId);

        // location and photo
        final boolean isLocation = hasLocationData && (isShareLocation || !hasShareEventId);

        // rating poll and generic poll. the question can take an optional location and an optional image.
        final boolean isPoll = hasPollData && (isSharePollMultipleChoice || isSharePollRating || !hasShareEventId);
        // A meme is chosen only under "share.photo" or "meme"; without an event id it never
        // becomes the main kind, but it is still attached when a picture is chosen.
        final boolean isMeme = hasMemeData && (isSharePicture || isShareMeme);

        if (isPicture || isMeme) {
            // photo and optional location
            final NewPhotoData newPhotoData = NewPhotoData.init();
            final AttachmentData attachment = AttachmentData.init();
            // The photo branch always labels the image as PNG; the location and poll branches
            // below set no content type.
            attachment.setContentType("image/png");
            attachment.setData(tempMessage.image);
            if (hasDrawingData) {
                attachment.setDrawing(tempMessage.drawing);
            }
            if (hasMemeData) {
                attachment.setMeme(tempMessage.meme);
            }
            newPhotoData.setPhoto(attachment);
            if (hasLocationData) {
                newPhotoData.setLocation(tempMessage.location);
            }
            request.setData(new NewMessageData(newPhotoData));

        } else if (isLocation) {
            // location and optional photo
            final NewLocationData newLocationData = NewLocationData.init();
            newLocationData.setLocation(tempMessage.location);
            if (hasPictureData) {
                final AttachmentData attachment = AttachmentData.init();
                attachment.setData(tempMessage.image);
                if (hasDrawingData) {
                    attachment.setDrawing(tempMessage.drawing);
                }
                newLocationData.setPhoto(attachment);
            }
            request.setData(new NewMessageData(newLocationData));

        } else if (isPoll) {
            final NewPollQuestion question = tempMessage.newPollData.getQuestion();
            if (tempMessage.newPollData != null) {
                // A poll request carries empty text, so any typed text is replaced.
                request.setText("");
            }
            if (hasPictureData) {
                // question has no image
                if (question.getAttachment() == null) {
                    final AttachmentData attachment = AttachmentData.init();
                    attachment.setData(tempMessage.image);
                    if (hasDrawingData) {
                        attachment.setDrawing(tempMessage.drawing);
                    }
                    question.setAttachment(attachment);
                }
            }
            if (hasLocationData) {
                // This changes the question inside the TempMessage's poll data directly, and that
                // same object is then sent.
                tempMessage.newPollData.getQuestion().setLocation(tempMessage.location);
            }

            request.setData(new NewMessageData(tempMessage.newPollData));
        }

        final List<String> shareWith = new ArrayList<String>();
        if (tempMessage.shareFacebook) {
            shareWith.add("facebook");
        }
        if (tempMessage.shareTwitter) {
            shareWith.add("twitter");
        }
        // Left unset when empty, so fieldIsSetShareWith, used by hasParticipants, is true only
        // when a share flag was on.
        if (shareWith.size() > 0) {
            request.setShareWith(shareWith);
        }

        return request;
    }

    /**
     * Uses the TempMessage's share event id when present, else derives one from the request data
     * in the order photo, location, poll; "share.rating" is never derived. With no id at all it
     * logs a plain text event. Share-to events need a TempMessage, so resends never log them.
     */
    private void analytics() {
        String shareEventId = mTempMessage != null ? mTempMessage.shareEventId : null;
        if (shareEventId == null) {
            // derive the event from the request data
            final NewMessageData data = mRequest.getData();
            if (data != null) {
                if (data.getPhoto() != null) {
                    shareEventId = "share.photo";
                } else if (data.getLocation() != null) {
                    shareEventId = "share.location";
                } else if (data.getPoll() != null) {
                    shareEventId = "share.poll";
                }
            }
        }
        final boolean isText = shareEventId == null;
        if (isText) {
            Analytics.event("share.text");
        } else {
            final String[] params = getShareParams(shareEventId, mRequest);
            Analytics.event(shareEventId, params);
        }
        final boolean shareToFB = mTempMessage != null && mTempMessage.shareFacebook;
        final boolean shareToTwitter = mTempMessage != null && mTempMessage.shareTwitter;
        if (shareToFB) {
            final String[] params = getShareToParams(shareEventId, mTempMessage);
            Analytics.event("shared.to.facebook", params);
        }
        if (shareToTwitter) {
            final String[] params = getShareToParams(shareEventId, mTempMessage);
            Analytics.event("shared.to.twitter", params);
        }
    }

    /**
     * Builds extra flags for a share event. A photo or location counts as an extra only when it is
     * not the main kind: a "share.location" message with a photo gives {photo=true}, not location.
     * Polls add their choice count and which parts carry pictures.
     */
    private static String[] getShareParams(String shareEventId, NewMessageRequest request) {
        final boolean isPhoto = "share.photo".equals(shareEventId);
        final boolean isLocation = "share.location".equals(shareEventId);
        final NewMessageData data = request != null ? request.getData() : null;
        final boolean hasData = data != null;
        final NewPhotoData photoData = hasData ? data.getPhoto() : null;
        final NewLocationData locationData = hasData ? data.getLocation() : null;
        final NewPollData pollData = hasData ? data.getPoll() : null;
        final AttachmentData photo = isPhoto
                ? photoData.getPhoto()
                : isLocation ? locationData.getPhoto() : null;
        final Geolocation location = isLocation
                ? locationData.getLocation()
                : isPhoto ? photoData.getLocation() : null;
        final boolean hasCaption = !Util.isEmpty(request != null ? request.getText() : null);
        final boolean hasPhoto = photo != null;
        final boolean hasLocation = location != null;
        final boolean hasPoll = pollData != null;

        final Map<String, String> result = new HashMap<String, String>();
        if (hasCaption) {
            result.put("caption", "true");
        }
        if (hasPhoto && !isPhoto) {
            result.put("photo", "true");
        }
        if (hasLocation && !isLocation) {
            result.put("location", "true");
        }
        if (hasPoll) {
            final NewPollQuestion question = pollData.getQuestion();
            final List<NewPollChoice> choices = pollData.getChoices();
            final boolean hasPictureQuestion = question.getAttachment() != null;
            boolean hasPictureChoices = false;
            // Stops at the first choice with an attachment, since one is enough for the flag.
            for (NewPollChoice choice : choices) {
                if (choice.getAttachment() != null) {
                    hasPictureChoices = true;
                    break;
                }
            }
            result.put("poll.choices", String.valueOf(choices.size()));
            if (hasPictureQuestion || hasPictureChoices) {
                final String value;
                // A question picture alone gives "question", choice pictures alone give "choice",
                // and both give "choice,question".
                if (hasPictureQuestion && !hasPictureChoices) {
                    value = "question";
                } else if (!hasPictureQuestion && hasPictureChoices) {
                    value = "choice";
                } else { // if (hasPictureQuestion && hasPictureChoices)
                    value = "choice,question";
                }
                result.put("poll.photo", value);
            }
        }
        return toArray(result);
    }

    /**
     * Maps the event id to a type label; any other id, such as "meme" or none, adds no type.
     * "reshare" is added only when the TempMessage's reShare flag is set.
     */
    private static String[] getShareToParams(String shareEventId, TempMessage tempMessage) {
        final Map<String, String> result = new HashMap<String, String>();
        if ("share.location".equals(shareEventId)) {
            result.put("type", "location");
        } else if ("share.photo".equals(shareEventId)) {
            result.put("type", "photo");
        } else if ("share.poll".equals(shareEventId)) {
            result.put("type", "poll");
        } else if ("share.rating".equals(shareEventId)) {
            result.put("type", "rating");
        }

        final boolean isReshare = tempMessage != null && tempMessage.reShare;
        if (isReshare) {
            result.put("reshare", "true");
        }
        return toArray(result);
    }

    /**
     * Flattens the map into alternating key and value entries, so two pairs become four strings.
     * Pair order follows the HashMap's iteration order, not insertion order.
     */
    private static String[] toArray(Map<String, String> params) {
        final String[] result = new String[params.size()*2];
        int i = 0;
        for (Iterator<String> itr = params.keySet().iterator(); itr.hasNext();) {
            final String key = itr.next();
            final String value = params.get(key);
            result[i] = key;
            result[i+1] = value;
            i +=2 ;
        }
        return result;
    }
}
