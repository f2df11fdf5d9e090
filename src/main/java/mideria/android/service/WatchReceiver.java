/*
 * Receives broadcasts that carry serialized watch responses, plus screen-off and user-present
 * broadcasts that it forwards to WatchService. Events from each response are queued in mEvents and
 * handled one at a time. For each event, a background task does the database work in run(). The
 * task's finish callback then updates app-level state, notifies the listeners registered for that
 * event type, removes the event from the queue and starts the next one. Clients share one instance
 * from getInstance and add or remove typed listener interfaces on it. Any failure logs the error,
 * sets the watch modified time to zero and empties the queue.
 */
package mideria.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.dalmenix.bridl.user.Address;
import com.dalmenix.bridl.user.Contact;
import com.dalmenix.bridl.user.ContactModifiedEvent;
import com.dalmenix.bridl.user.ContactsDeletedEvent;
import com.dalmenix.bridl.user.ContactsNewEvent;
import com.dalmenix.bridl.user.Event;
import com.dalmenix.bridl.user.Group;
import com.dalmenix.bridl.user.GroupDeletedEvent;
import com.dalmenix.bridl.user.GroupLeftEvent;
import com.dalmenix.bridl.user.GroupMember;
import com.dalmenix.bridl.user.GroupMembersAddedEvent;
import com.dalmenix.bridl.user.GroupMembersRemovedEvent;
import com.dalmenix.bridl.user.GroupModifiedEvent;
import com.dalmenix.bridl.user.GroupNewEvent;
import com.dalmenix.bridl.user.MessageDeletedEvent;
import com.dalmenix.bridl.user.MessageModifiedEvent;
import com.dalmenix.bridl.user.MessageNewEvent;
import com.dalmenix.bridl.user.Notification;
import com.dalmenix.bridl.user.NotificationNewEvent;
import com.dalmenix.bridl.user.NotificationSummaryModifiedEvent;
import com.dalmenix.bridl.user.TagInfo;
import com.dalmenix.bridl.user.TagsModifiedEvent;
import com.dalmenix.bridl.user.ThreadLeftEvent;
import com.dalmenix.bridl.user.ThreadMessage;
import com.dalmenix.bridl.user.ThreadModifiedEvent;
import com.dalmenix.bridl.user.ThreadSummary;
import com.dalmenix.bridl.user.TypingIndicatorEvent;
import com.dalmenix.bridl.user.UserInfoModifiedEvent;
import com.dalmenix.bridl.user.WatchResponse;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import mideria.android.App;
import mideria.android.ServerResponse;
import mideria.android.User;
import mideria.android.db.PeopleOpenHelper;
import mideria.android.db.ThreadsOpenHelper;
import mideria.android.task.BackgroundTask;
import mideria.android.task.BackgroundTaskManager;
import mideria.android.util.AugmentedThreadMessage;
import mideria.android.util.Logger;
import mideria.android.util.MessageUtil;

public class WatchReceiver extends BroadcastReceiver {
    /**
     * Shared instance, read and written only in static synchronized methods, so it is guarded by
     * the WatchReceiver.class monitor, the same lock the code below takes around mEvents.
     */
    private static WatchReceiver gInstance;

    /**
     * Pending events in arrival order; the head is the event being handled right now. A non-empty
     * list means a processing chain is running, so onReceive only appends to it. Every access
     * holds the WatchReceiver.class lock, and watchError empties it.
     */
    private final List<Event>                            mEvents                            = new ArrayList<>();
    /**
     * Listener lists are plain lists with no lock of their own, and callListener calls them in
     * registration order. Only mOnMessageNew skips duplicates; in the other lists, a listener
     * added twice is called twice per event and needs two removes.
     */
    private final List<OnMessageNew>                     mOnMessageNew                      = new LinkedList<>();
    private final List<OnMessageModified>                mOnMessageModified                 = new LinkedList<>();
    private final List<OnMessageDeleted>                 mOnMessageDeleted                  = new LinkedList<>();
    private final List<OnTypingIndicator>                mOnTypingIndicator                 = new LinkedList<>();
    private final List<OnThreadModified>                 mOnThreadModified                  = new LinkedList<>();
    private final List<OnTagsModified>                   mOnTagsModified                    = new LinkedList<>();
    private final List<OnThreadLeft>                     mOnThreadLeft                      = new LinkedList<>();
    private final List<OnNotificationNew>                mOnNotificationNew                 = new LinkedList<>();
    private final List<OnNotificationSummaryModified>    mOnNotificationSummaryModified     = new LinkedList<>();
    private final List<OnContactsListener>               mOnContactsListener                = new LinkedList<>();
    private final List<OnGroupListener>                  mOnGroupListener                   = new LinkedList<>();
    private final List<OnUserInfoModified>               mOnUserInfoModified                = new LinkedList<>();

    public WatchReceiver() {
        Logger.srvc.debug("WatchReceiver.<init>");
    }

    @SuppressWarnings("unused")
    public static synchronized void clearInstance() {
        // Only drops the shared reference, under the same class lock as getInstance, so the next
        // getInstance call builds and registers a new receiver.
        gInstance = null;
    }

    /**
     * Creates the receiver lazily and registers it with WatchService for the
     * "mideria.WatchService.ACTION" filter only on first creation, so repeated calls never register
     * twice.
     */
    public static synchronized WatchReceiver getInstance() {
        Logger.srvc.debug("WatchReceiver.getInstance");
        if (gInstance == null) {
            Logger.srvc.debug("instance is NULL!");
            gInstance = new WatchReceiver();

            // This filter matches only WatchService.INTENT_ACTION; the screen-off and user-present
            // branches in onReceive are not matched by it.
            IntentFilter intentFilter = new IntentFilter(WatchService.INTENT_ACTION);
            WatchService.register(gInstance, intentFilter);
        }
        return gInstance;
    }

    /**
     * This is the only add method that checks for duplicates; contains() compares with equals, so
     * two distinct listener objects that are equal count as one.
     */
    public void addOnMessageNew(OnMessageNew onMessageNew) {
        // Registered once, so one remove on pause undoes any number of adds (LocationActivity's
        // showAllLocations adds itself on top of its base class's registration).
        if (!mOnMessageNew.contains(onMessageNew)) {
            mOnMessageNew.add(onMessageNew);
        }
    }

    /**
     * List.remove drops the first equal entry and does nothing if the listener was never added.
     */
    public void removeOnMessageNew(OnMessageNew onMessageNew) {
        mOnMessageNew.remove(onMessageNew);
    }

    /**
     * Duplicates are kept: adding the same listener twice makes it run twice per event, and each
     * remove takes away only one copy.
     */
    public void addOnMessageModified(OnMessageModified onMessageModified) {
        mOnMessageModified.add(onMessageModified);
    }

    public void removeOnMessageModified(OnMessageModified onMessageModified) {
        mOnMessageModified.remove(onMessageModified);
    }

    public void addOnMessageDeleted(OnMessageDeleted onMessageDeleted) {
        mOnMessageDeleted.add(onMessageDeleted);
    }

    public void removeOnMessageDeleted(OnMessageDeleted onMessageDeleted) {
        mOnMessageDeleted.remove(onMessageDeleted);
    }

    public void addOnTypingIndicator(OnTypingIndicator onTypingIndicator) {
        mOnTypingIndicator.add(onTypingIndicator);
    }

    public void removeOnTypingIndicator(OnTypingIndicator onTypingIndicator) {
        mOnTypingIndicator.remove(onTypingIndicator);
    }

    public void addOnThreadModified(OnThreadModified onThreadModified) {
        mOnThreadModified.add(onThreadModified);
    }

    public void removeOnThreadModified(OnThreadModified onThreadModified) {
        mOnThreadModified.remove(onThreadModified);
    }

    public void addOnTagsModified(OnTagsModified onTagsModified) {
        mOnTagsModified.add(onTagsModified);
    }

    public void removeOnTagsModified(OnTagsModified onTagsModified) {
        mOnTagsModified.remove(onTagsModified);
    }

    public void addOnThreadLeft(OnThreadLeft onThreadLeft) {
        mOnThreadLeft.add(onThreadLeft);
    }

    public void removeOnThreadLeft(OnThreadLeft onThreadLeft) {
        mOnThreadLeft.remove(onThreadLeft);
    }

    public void addOnNotificationNew(OnNotificationNew onNotificationNew) {
        mOnNotificationNew.add(onNotificationNew);
    }

    public void removeOnNotificationNew(OnNotificationNew onNotificationNew) {
        mOnNotificationNew.remove(onNotificationNew);
    }

    public void addOnNotificationSummaryModified(OnNotificationSummaryModified onNotificationSummaryModified) {
        mOnNotificationSummaryModified.add(onNotificationSummaryModified);
    }

    public void removeOnNotificationSummaryModified(OnNotificationSummaryModified onNotificationSummaryModified) {
        mOnNotificationSummaryModified.remove(onNotificationSummaryModified);
    }

    public void addOnContactsListener(OnContactsListener onContactsListener) {
        mOnContactsListener.add(onContactsListener);
    }

    public void removeOnContactsListener(OnContactsListener onContactsListener) {
        mOnContactsListener.remove(onContactsListener);
    }

    public void addOnGroupListener(OnGroupListener onGroupListener) {
        mOnGroupListener.add(onGroupListener);
    }

    public void removeOnGroupListener(OnGroupListener onGroupListener) {
        mOnGroupListener.remove(onGroupListener);
    }

    public void addOnUserInfoModified(OnUserInfoModified onUserInfoModified) {
        mOnUserInfoModified.add(onUserInfoModified);
    }

    public void removeOnUserInfoModified(OnUserInfoModified onUserInfoModified) {
        mOnUserInfoModified.remove(onUserInfoModified);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent is only logged. Screen-off and user-present go to WatchService. Every
        // other intent is treated as a watch response.
        if (intent == null)
            Logger.srvc.info("NO-OP for onReceive");
        else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            Logger.srvc.debug("WatchReceiver received ACTION_SCREEN_OFF");
            WatchService.screenOff();
        }
        else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            Logger.srvc.debug("WatchReceiver received ACTION_USER_PRESENT");
            WatchService.screenOn();
        }
        else {
            try {
                // If there are no extras, or no RESPONSE_BYTES entry, the broadcast is dropped
                // without any log.
                Bundle b = intent.getExtras();
                if (b != null) {
                    // If the stored value is not a byte array, the cast throws, and the catch
                    // below sends the failure to watchError.
                    byte[] bytes = (byte[])b.get(WatchService.RESPONSE_BYTES);
                    if (bytes != null) {
                        // A parse failure in parseRen also lands in the catch and resets the watch
                        // state.
                        WatchResponse response = WatchResponse.init();
                        response.parseRen(bytes);
                        // doProcess is decided before the new events are appended. With [A] still
                        // running and a response of [B, C], the queue becomes [A, B, C] with no
                        // new start, and A's chain picks up B. With an empty queue and a response
                        // of [X, Y], X is started and Y waits for X's finish callback. An empty
                        // response on an empty queue starts nothing.
                        boolean doProcess = false;
                        Event eventToProcess = null;
                        synchronized (WatchReceiver.class) {
                            // only start processing if no event chain is already running
                            if (mEvents.size() == 0)
                                doProcess = true;
                            for (Event event : response.getEvents()) {
                                mEvents.add(event);
                            }
                            if (mEvents.size() > 0)
                                eventToProcess = mEvents.get(0);

                        }
                        // Called outside the lock, so the class monitor is not held while the task
                        // is queued.
                        if (doProcess && eventToProcess != null)
                            processEvent(eventToProcess);
                    }
                }
            } catch (Throwable t) {
                // Catches Throwable, so errors from unpacking, parsing or queueing all end in
                // watchError.
                watchError(t);
            }
        }
    }

    /**
     * Shared failure path for receiving, queueing and the finish callback. It logs, sets the watch
     * modified time to zero and clears the queue. After clearing, a running chain's finish
     * callback finds its event gone, because remove returns false, and stops. The next onReceive
     * sees an empty queue and starts a fresh chain.
     */
    private void watchError(Throwable t) {
        Logger.srvc.error(t, "watch error, need to sync");
        // The log message ties a zero modified time to a needed sync.
        WatchService.setWatchModifiedTime(0);
        synchronized (WatchReceiver.class) {
            // Takes the same class lock as onReceive and the callback's dequeue step.
            mEvents.clear();
        }

    }

    /**
     * A null event is ignored. The work is split in two: run() writes to the databases and caches,
     * and the finish callback updates app-level state, calls listeners and moves the queue
     * forward. The next event is started only from that callback, so events are handled one at a
     * time in arrival order.
     */
    private void processEvent(final Event event) {
        if (event != null) {
            try {
                BackgroundTaskManager.addTask(new BackgroundTask("Watch", new BackgroundTask.BackgroundRunnable() {
                    @Override
                    public Object run() {
                        // Some types do all their work in callListener and nothing here: tags
                        // modified, typing indicator and notification summary modified. Contact
                        // events are only logged here.
                        switch(event.getHeader().getEventType()) {
                            case MESSAGE_NEW:
                                MessageNewEvent messageNewEvent = event.getEvent().getMessageNew();
                                ThreadSummary threadSummary = messageNewEvent.getThreadSummary();
                                Logger.srvc.debug("WatchReceiver MESSAGE_NEW, threadId: " + threadSummary.getId());
                                // All storage for a new message goes through
                                // MessageUtil.onNewMessage; the unread counts per tag are set
                                // later, in callListener.
                                MessageUtil.onNewMessage(messageNewEvent);
                                break;
                            case MESSAGE_MODIFIED:
                                MessageModifiedEvent messageModifiedEvent = event.getEvent().getMessageModified();
                                ThreadSummary threadSummary2 = messageModifiedEvent.getThread();
                                Logger.srvc.debug("WatchReceiver MESSAGE_MODIFIED, threadId: " + threadSummary2.getId());

                                // The cached thread summary is updated before the message row.
                                App.setThreadSummary(threadSummary2);

                                ThreadMessage message = messageModifiedEvent.getMessage();

                                ThreadsOpenHelper threadsOpenHelper = ThreadsOpenHelper.getInstance();
                                // The message is looked up by thread id and message id. Only a
                                // message already stored locally is overwritten; a modification
                                // for an unknown message is logged and dropped, not inserted.
                                // Listeners are still notified in callListener either way.
                                AugmentedThreadMessage oldMessage = threadsOpenHelper.getMessage(threadSummary2.getId(), message.getId());
                                if (oldMessage != null) {
                                    Logger.msg.debug("WatchReceiver overwriting old message with new");
                                    threadsOpenHelper.insertOrReplace(message);
                                    threadsOpenHelper.updateLikeSummary(message);
                                }
                                else
                                    Logger.msg.warn("WatchReceiver ignoring MESSAGE_MODIFIED message: " + message.toString(true));
                                break;
                            case MESSAGE_DELETED:
                                MessageDeletedEvent messageDeletedEvent = event.getEvent().getMessageDeleted();
                                ThreadSummary threadSummary3 = messageDeletedEvent.getThread();
                                Logger.srvc.debug("WatchReceiver MESSAGE_DELETED, threadId: " + threadSummary3.getId() + "/seqNum: " + messageDeletedEvent.getSeqNum());
                                App.setThreadSummary(threadSummary3);
                                // Deletion is keyed by thread id and sequence number, not by
                                // message id.
                                MessageUtil.deleteMessage(threadSummary3.getId(), messageDeletedEvent.getSeqNum());
                                break;
                            case THREAD_MODIFIED:
                                ThreadModifiedEvent threadModifiedEvent = event.getEvent().getThreadModified();
                                ThreadSummary threadSummary4 = threadModifiedEvent.getThreadSummary();
                                Logger.srvc.debug("WatchReceiver THREAD_MODIFIED, threadId: " + threadSummary4.getId());
                                App.setThreadSummary(threadSummary4);
                                break;
                            case THREAD_LEFT:
                                ThreadLeftEvent threadLeftEvent = event.getEvent().getThreadLeft();
                                Logger.srvc.debug("WatchReceiver THREAD_LEFT, threadId: " + threadLeftEvent.getThreadId());
                                // Only the thread's cached summary is removed, looked up by its
                                // id.
                                App.deleteThreadSummary(threadLeftEvent.getThreadId());
                                break;
                            // These three types have no storage step here; their work happens in
                            // callListener.
                            case TAGS_MODIFIED:
                                break;
                            case TYPING_INDICATOR:
                                break;
                            case NOTIFICATION_SUMMARY_MODIFIED:
                                break;

                            // Contact events change no stored data here; OnContactsListener
                            // callbacks still run in callListener.
                            case CONTACTS_NEW:
                                ContactsNewEvent contactsNewEvent = event.getEvent().getContactsNew();
                                List<Contact> contacts = contactsNewEvent.getContacts();
                                Logger.srvc.warn("WatchReceiver ignoring CONTACTS_NEW: " + contacts.size());
                                break;
                            case CONTACT_MODIFIED:
                                ContactModifiedEvent contactModifiedEvent = event.getEvent().getContactModified();
                                Contact contact = contactModifiedEvent.getContact();
                                Logger.srvc.debug("WatchReceiver ignoring CONTACT_MODIFIED: " + contact.getUser().getAddress().getDisplay());
                                break;
                            case CONTACTS_DELETED:
                                ContactsDeletedEvent contactsDeletedEvent = event.getEvent().getContactDeleted();
                                List<String> ids = contactsDeletedEvent.getIds();
                                Logger.srvc.debug("WatchReceiver ignoring CONTACTS_DELETED: " + ids.size());
                                break;
                            case GROUP_NEW:
                                GroupNewEvent groupNewEvent = event.getEvent().getGroupNew();
                                Group group = groupNewEvent.getGroup();
                                Logger.srvc.debug("WatchReceiver GROUP_NEW: " + group.getDisplayName());
                                // GROUP_NEW and GROUP_MODIFIED both use insertOrReplace, so a
                                // modification for a group not yet stored creates it.
                                PeopleOpenHelper.getInstance().insertOrReplace(group);
                                break;
                            case GROUP_MODIFIED:
                                GroupModifiedEvent groupModifiedEvent = event.getEvent().getGroupModified();
                                // The switch body is one scope, so group, groupId and
                                // peopleOpenHelper, declared in earlier cases, are reused by later
                                // cases; each case assigns them before use.
                                group = groupModifiedEvent.getGroup();
                                Logger.srvc.debug("WatchReceiver GROUP_MODIFIED: " + group.getDisplayName());
                                PeopleOpenHelper.getInstance().insertOrReplace(group);
                                break;
                            case GROUP_LEFT:
                                GroupLeftEvent groupLeftEvent = event.getEvent().getGroupLeft();
                                String groupId = groupLeftEvent.getId();
                                Logger.srvc.debug("WatchReceiver GROUP_LEFT: " + groupLeftEvent.getId());
                                PeopleOpenHelper peopleOpenHelper = PeopleOpenHelper.getInstance();
                                // A group not found by this id is skipped. A group that is found
                                // keeps its row and is only marked as not a member.
                                group = peopleOpenHelper.selectGroupByAddressId(groupId);
                                if (group != null) {
                                    group.setMember(false);
                                    peopleOpenHelper.insertOrReplace(group);
                                }
                                break;
                            case GROUP_MEMBERS_ADDED:
                                GroupMembersAddedEvent groupMembersAddedEvent = event.getEvent().getGroupMembersAdded();
                                groupId = groupMembersAddedEvent.getGroupId();
                                List<GroupMember> addMembers = groupMembersAddedEvent.getMembers();
                                Logger.srvc.debug("WatchReceiver GROUP_MEMBERS_ADDED: %s, %s member(s)", groupId, addMembers.size());
                                peopleOpenHelper = PeopleOpenHelper.getInstance();
                                // One writable database handle is fetched once and passed to each
                                // member insert. An empty member list writes nothing.
                                SQLiteDatabase db = peopleOpenHelper.getWritableDatabase();
                                for (GroupMember member : addMembers)
                                    peopleOpenHelper.insertOrReplaceGroupMember(db, groupId, member);
                                break;
                            case GROUP_MEMBERS_REMOVED:
                                GroupMembersRemovedEvent groupMembersRemovedEvent = event.getEvent().getGroupMembersRemoved();
                                groupId = groupMembersRemovedEvent.getGroupId();
                                List<Address> removedMembers = groupMembersRemovedEvent.getAddresses();
                                Logger.srvc.debug("WatchReceiver GROUP_MEMBERS_REMOVED: %s, %s member(s)", groupId, removedMembers.size());
                                peopleOpenHelper = PeopleOpenHelper.getInstance();
                                for (Address member : removedMembers)
                                    peopleOpenHelper.deleteGroupMemberById(groupId, member.getId());
                                break;
                            case GROUP_DELETED:
                                GroupDeletedEvent groupDeletedEvent = event.getEvent().getGroupDeleted();
                                Logger.srvc.debug("WatchReceiver GROUP_DELETED: " + groupDeletedEvent.getId());
                                peopleOpenHelper = PeopleOpenHelper.getInstance();
                                // The group row is deleted through the helper's writable database.
                                peopleOpenHelper.deleteGroup(peopleOpenHelper.getWritableDatabase(), groupDeletedEvent.getId());
                                break;

                            case USER_INFO_MODIFIED:
                                // Only logged here; the stored user info is replaced in
                                // callListener.
                                Logger.srvc.debug("WatchReceiver USER_INFO_MODIFIED");
                                break;
                            case NOTIFICATION_NEW:
                                NotificationNewEvent notificationNewEvent = event.getEvent().getNotificationNew();
                                Notification notification = notificationNewEvent.getNotification();
                                Logger.srvc.debug("WatchReceiver NOTIFICATION_NEW: " + notification.getText());
                                // The notification is written through ThreadsOpenHelper; the tag
                                // summary is saved later, in callListener.
                                ThreadsOpenHelper.getInstance().insertOrReplace(notification);
                                break;
                            default:
                                // Unknown types are only logged; the finish callback still runs
                                // and moves on to the next event.
                                Logger.srvc.error("WatchReceiver unknown event: " + event.toString(true));
                        }
                        // The finish callback does not use this return value; it checks only
                        // mThrowable on the ServerResponse it receives.
                        return null;
                    }
                }, new BackgroundTask.OnBackgroundTaskFinished() {
                    @Override
                    public void onBackgroundTaskFinished(ServerResponse serverResponse) {
                        try {
                            // Rethrowing sends a task failure into watchError. callListener is
                            // skipped, so this callback does not dequeue the event, but watchError
                            // empties the queue and the chain ends.
                            if (serverResponse.mThrowable != null)
                                throw serverResponse.mThrowable;
                            else
                                callListener();
                        } catch (Throwable t) {
                            // Also catches exceptions thrown by listeners. One failing listener
                            // skips the listeners after it, skips the dequeue step and clears
                            // every queued event.
                            watchError(t);
                        }
                    }

                    // Runs after the database step for the same event. It applies app-level
                    // updates, then calls listeners, then dequeues. Because the dequeue is at the
                    // end, an exception anywhere above skips it.
                    private void callListener() {
                        switch(event.getHeader().getEventType()) {
                            case MESSAGE_NEW:
                                MessageNewEvent messageNewEvent = event.getEvent().getMessageNew();
                                // Unread counts are set before listeners run, so listeners that
                                // read them see the new values.
                                App.setUnreadCountForTags(messageNewEvent.getTagsInfo());
                                // The size check is only a guard; looping over an empty list would
                                // do nothing anyway.
                                if (mOnMessageNew.size() > 0) {
                                    for (OnMessageNew listener : mOnMessageNew) {
                                        listener.onMessageNew(messageNewEvent);
                                    }
                                }
                                break;
                            case MESSAGE_MODIFIED:
                                MessageModifiedEvent messageModifiedEvent = event.getEvent().getMessageModified();
                                if (mOnMessageModified.size() > 0) {
                                    for (OnMessageModified listener : mOnMessageModified)
                                        listener.onMessageModified(messageModifiedEvent);
                                }
                                break;
                            case MESSAGE_DELETED:
                                MessageDeletedEvent messageDeletedEvent = event.getEvent().getMessageDeleted();
                                if (mOnMessageDeleted.size() > 0) {
                                    for (OnMessageDeleted listener : mOnMessageDeleted)
                                        listener.onMessageDeleted(messageDeletedEvent);
                                }
                                break;
                            case THREAD_MODIFIED:
                                ThreadModifiedEvent threadModifiedEvent = event.getEvent().getThreadModified();
                                if (mOnThreadModified.size() > 0) {
                                    for (OnThreadModified listener : mOnThreadModified)
                                        listener.onThreadModified(threadModifiedEvent);
                                }
                                break;
                            case THREAD_LEFT:
                                ThreadLeftEvent threadLeftEvent = event.getEvent().getThreadLeft();
                                if (mOnThreadLeft.size() > 0) {
                                    for (OnThreadLeft listener : mOnThreadLeft)
                                        listener.onThreadLeft(threadLeftEvent);
                                }
                                break;
                            case TAGS_MODIFIED:
                                TagsModifiedEvent tagsModifiedEvent = event.getEvent().getTagsModified();
                                List<TagInfo> infoList = tagsModifiedEvent.getTagsInfo();
                                // The tag list may be null; the log then shows 0, and saveTagInfo
                                // receives null tags along with a null summary.
                                Logger.srvc.debug("WatchReceiver TAGS_MODIFIED, tags: %s", (infoList != null ? infoList.size() : 0));
                                MessageUtil.saveTagInfo(infoList, null);
                                if (mOnTagsModified.size() > 0) {
                                    for (OnTagsModified listener : mOnTagsModified)
                                        listener.onTagsModified(tagsModifiedEvent);
                                }
                                break;
                            case TYPING_INDICATOR:
                                if (mOnTypingIndicator.size() > 0) {
                                    // The event is read only when someone is listening.
                                    TypingIndicatorEvent typingIndicatorEvent = event.getEvent().getTypingIndicator();
                                    for (OnTypingIndicator listener : mOnTypingIndicator)
                                        listener.onTypingIndicator(typingIndicatorEvent);
                                }
                                break;
                            case CONTACTS_NEW:
                                ContactsNewEvent contactsNewEvent = event.getEvent().getContactsNew();
                                // A single contacts list serves all three contact event types;
                                // each listener gets the callback that matches the type.
                                boolean hasOnContactsListener = (mOnContactsListener.size() > 0);
                                if (hasOnContactsListener)
                                    for (OnContactsListener listener : mOnContactsListener)
                                        listener.onContactsNew(contactsNewEvent);
                                break;
                            case CONTACT_MODIFIED:
                                ContactModifiedEvent contactModifiedEvent = event.getEvent().getContactModified();
                                hasOnContactsListener = (mOnContactsListener.size() > 0);
                                if (hasOnContactsListener)
                                    for (OnContactsListener listener : mOnContactsListener)
                                        listener.onContactModified(contactModifiedEvent);
                                break;
                            case CONTACTS_DELETED:
                                ContactsDeletedEvent contactsDeletedEvent = event.getEvent().getContactDeleted();
                                if (mOnContactsListener.size() > 0)
                                    for (OnContactsListener listener : mOnContactsListener)
                                        listener.onContactsDeleted(contactsDeletedEvent);
                                break;
                            case GROUP_NEW:
                                GroupNewEvent groupNewEvent = event.getEvent().getGroupNew();
                                // A single group list serves all six group event types; by this
                                // point run() has already written the group or member change.
                                boolean hasOnGroupListener = mOnGroupListener.size() > 0;
                                if (hasOnGroupListener)
                                    for (OnGroupListener listener : mOnGroupListener)
                                        listener.onGroupNew(groupNewEvent);
                                break;
                            case GROUP_MODIFIED:
                                GroupModifiedEvent groupModifiedEvent = event.getEvent().getGroupModified();
                                hasOnGroupListener = mOnGroupListener.size() > 0;
                                if (hasOnGroupListener)
                                    for (OnGroupListener listener : mOnGroupListener)
                                        listener.onGroupModified(groupModifiedEvent);
                                break;
                            case GROUP_LEFT:
                                GroupLeftEvent groupLeftEvent = event.getEvent().getGroupLeft();
                                hasOnGroupListener = mOnGroupListener.size() > 0;
                                if (hasOnGroupListener)
                                    for (OnGroupListener listener : mOnGroupListener)
                                        listener.onGroupLeft(groupLeftEvent);
                                break;
                            case GROUP_MEMBERS_ADDED:
                                hasOnGroupListener = mOnGroupListener.size() > 0;
                                if (hasOnGroupListener) {
                                    GroupMembersAddedEvent groupMembersAddedEvent = event.getEvent().getGroupMembersAdded();
                                    for (OnGroupListener listener : mOnGroupListener)
                                        listener.onGroupMembersAdded(groupMembersAddedEvent);
                                }
                                break;
                            case GROUP_MEMBERS_REMOVED:
                                if (mOnGroupListener.size() > 0) {
                                    GroupMembersRemovedEvent groupMembersRemovedEvent = event.getEvent().getGroupMembersRemoved();
                                    for (OnGroupListener listener : mOnGroupListener)
                                        listener.onGroupMembersRemoved(groupMembersRemovedEvent);
                                }
                                break;
                            case GROUP_DELETED:
                                GroupDeletedEvent groupDeletedEvent = event.getEvent().getGroupDeleted();
                                hasOnGroupListener = mOnGroupListener.size() > 0;
                                if (hasOnGroupListener)
                                    for (OnGroupListener listener : mOnGroupListener)
                                        listener.onGroupDeleted(groupDeletedEvent);
                                break;
                            case USER_INFO_MODIFIED:
                                UserInfoModifiedEvent userInfoModifiedEvent = event.getEvent().getUserInfoModified();
                                // The user info is stored before listeners run.
                                User.setUserInfo(userInfoModifiedEvent.getUserInfo());
                                if (mOnUserInfoModified.size() > 0) {
                                    for (OnUserInfoModified listener : mOnUserInfoModified)
                                        listener.onUserInfoModified(userInfoModifiedEvent);
                                }
                                break;
                            case NOTIFICATION_NEW:
                                NotificationNewEvent notificationNewEvent = event.getEvent().getNotificationNew();
                                // Passes an empty tag list with the event's summary, the reverse
                                // of TAGS_MODIFIED, which passes tags with a null summary.
                                MessageUtil.saveTagInfo(new ArrayList<TagInfo>(1), notificationNewEvent.getSummary());
                                if (mOnNotificationNew.size() > 0) {
                                    for (OnNotificationNew listener : mOnNotificationNew)
                                        listener.onNotificationNew(notificationNewEvent);
                                }
                                break;
                            case NOTIFICATION_SUMMARY_MODIFIED:
                                NotificationSummaryModifiedEvent summaryModifiedEvent = event.getEvent().getNotificationSummaryModified();
                                // getSummary is dereferenced directly here, unlike the null check
                                // on the tag list above.
                                Logger.srvc.debug("WatchReceiver NOTIFICATION_SUMMARY_MODIFIED: %s", summaryModifiedEvent.getSummary().toString(true));
                                // The same empty-list-plus-summary call as NOTIFICATION_NEW.
                                MessageUtil.saveTagInfo(new ArrayList<TagInfo>(1), summaryModifiedEvent.getSummary());
                                if (mOnNotificationSummaryModified.size() > 0) {
                                    for (OnNotificationSummaryModified listener : mOnNotificationSummaryModified)
                                        listener.onNotificationSummaryModified(summaryModifiedEvent);
                                }
                                break;
                            default:
                                Logger.srvc.error("WatchReceiver unknown event: " + event.toString(true));
                        }
                        // drop the handled event and continue with the next queued one
                        Event eventToProcess = null;
                        // Same class lock as onReceive, so an append from a new broadcast cannot
                        // interleave with this remove and read of the head.
                        synchronized (WatchReceiver.class) {
                            // Removes the handled event by object equality, then takes the new
                            // head if any. If the event was already cleared, this chain stops.
                            if (mEvents.remove(event) && mEvents.size() > 0)
                                eventToProcess = mEvents.get(0);
                        }
                        if (eventToProcess != null) {
                            Logger.srvc.debug("WatchReceiver processing next event");
                            // Starts the next event from inside this callback. With [A, B, C],
                            // finishing A leaves [B, C] and starts B; finishing C leaves [] and
                            // the chain stops until onReceive sees an empty queue again.
                            processEvent(eventToProcess);
                        }
                        else
                            Logger.srvc.debug("WatchReceiver event queue empty");
                    }
                }));
            } catch (Throwable t) {
                // If the task cannot be queued, the queue is cleared so the next broadcast starts
                // a new chain.
                watchError(t);
            }
        }
    }

    /**
     * Called after MessageUtil.onNewMessage has run and the unread counts per tag have been set.
     */
    public interface OnMessageNew {
        void onMessageNew(MessageNewEvent messageNewEvent);
    }

    /**
     * Called even when run() dropped the modification because the message was not stored locally.
     */
    public interface OnMessageModified {
        void onMessageModified(MessageModifiedEvent messageModifiedEvent);
    }

    /**
     * Called after the message was deleted by thread id and sequence number.
     */
    public interface OnMessageDeleted {
        void onMessageDeleted(MessageDeletedEvent messageDeletedEvent);
    }

    /**
     * Typing events touch no storage; this callback is their only effect.
     */
    public interface OnTypingIndicator {
        void onTypingIndicator(TypingIndicatorEvent typingIndicatorEvent);
    }

    /**
     * Called after the cached thread summary was replaced.
     */
    public interface OnThreadModified {
        void onThreadModified(ThreadModifiedEvent threadModifiedEvent);
    }

    /**
     * Called after the tag info was saved through MessageUtil.saveTagInfo.
     */
    public interface OnTagsModified {
        void onTagsModified(TagsModifiedEvent tagsModifiedEvent);
    }

    /**
     * Called after the thread's cached summary was deleted.
     */
    public interface OnThreadLeft {
        void onThreadLeft(ThreadLeftEvent threadLeftEvent);
    }

    /**
     * Called after the notification was stored and its summary saved.
     */
    public interface OnNotificationNew {
        void onNotificationNew(NotificationNewEvent notificationNewEvent);
    }

    /**
     * Called after the new summary was saved with an empty tag list.
     */
    public interface OnNotificationSummaryModified {
        void onNotificationSummaryModified(NotificationSummaryModifiedEvent notificationSummaryModifiedEvent);
    }

    /**
     * Called with no contact data stored beforehand; run() only logs these events.
     */
    public interface OnContactsListener {
        void onContactsNew(ContactsNewEvent contactsNewEvent);
        void onContactModified(ContactModifiedEvent contactModifiedEvent);
        void onContactsDeleted(ContactsDeletedEvent contactsDeletedEvent);
    }

    /**
     * Called after run() has written the matching group or member change.
     */
    public interface OnGroupListener {
        void onGroupNew(GroupNewEvent groupNewEvent);
        void onGroupModified(GroupModifiedEvent groupModifiedEvent);
        void onGroupLeft(GroupLeftEvent groupLeftEvent);
        void onGroupMembersAdded(GroupMembersAddedEvent groupMembersAddedEvent);
        void onGroupMembersRemoved(GroupMembersRemovedEvent groupMembersRemovedEvent);
        void onGroupDeleted(GroupDeletedEvent groupDeletedEvent);
    }

    /**
     * Called after User.setUserInfo has stored the new info.
     */
    public interface OnUserInfoModified {
        void onUserInfoModified(UserInfoModifiedEvent userInfoModifiedEvent);
    }
}
