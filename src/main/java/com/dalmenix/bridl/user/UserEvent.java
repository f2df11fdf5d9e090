/*
 * Holds one user event as a tagged union: at most one of the twenty-six event kinds handled here
 * is stored, as a UserEventEnum in $field and the event object in $value, and every typed setter,
 * getter and fieldIsSet check goes through that pair. The pair moves in three ways: read and write
 * stream it as a struct with a single named tag, writeToParcel and the Parcel constructor pass it
 * through an Android Parcel, and the copy constructor duplicates it through ridlCopy. On reading,
 * a tag name becomes a private index through ridlFieldIndex and is dispatched to the matching
 * setter, while writing picks the tag name from the enum. Each kind must therefore appear in step
 * in the enum switches, the index and name constants, the name lookup and the read cases. Setting
 * a new kind replaces the old one, and setting null empties the event.
 */
package com.dalmenix.bridl.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalmenix.ridl.RidlTag;
import com.dalmenix.ridl.RidlValue;
import com.dalmenix.ridl.RidlValueBase;
import com.dalmenix.ridl.RidlValueFactory;
import com.dalmenix.ridl.protocol.RidlProtocolException;
import com.dalmenix.ridl.protocol.RidlProtocolReader;
import com.dalmenix.ridl.protocol.RidlProtocolWriter;

/**
 * Extends RidlValueBase so it can be handled as a generic RidlValue through the overridden copy
 * and type-name methods, and implements Parcelable through CREATOR, describeContents and
 * writeToParcel.
 */
public class UserEvent extends RidlValueBase implements Parcelable {
	/**
	 * Returns an empty event, the same as the no-argument constructor; fill it with one of the
	 * chained setters, for example UserEvent.init().setGroupNew(g).
	 */
	public static UserEvent init() {
		return new UserEvent();
	}

	@Override
	public RidlValue ridlCopy() {
		// Delegates to the copy constructor, so the payload is taken through its own ridlCopy
		// rather than shared by reference.
		return new UserEvent(this);
	}

	/**
	 * Same as ridlCopy but typed as UserEvent, so callers need no cast.
	 */
	public UserEvent copy() {
		return new UserEvent(this);
	}

	/**
	 * CREATOR is the static field the Parcel machinery looks up to rebuild instances; it hands the
	 * parcel to the private constructor, which reads the values in the order writeToParcel wrote
	 * them.
	 */
	public static final Parcelable.Creator<UserEvent> CREATOR = new Parcelable.Creator<UserEvent>()
	{
		public UserEvent createFromParcel(Parcel in)
		{
			return new UserEvent(in);
		}

		public UserEvent[] newArray(int size)
		{
			// Only allocates the array; its slots stay null until the caller fills them.
			return new UserEvent[size];
		}
	};

	@Override
	public int describeContents() {
		// Zero means the parcel carries no special objects such as file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The enum is written before the payload, and the Parcel constructor reads in this same
		// order; swapping these two lines would cast each value read back to the wrong type.
		out.writeValue($field);
		out.writeValue($value);
	}

	private UserEvent(Parcel in) {
		// readValue needs a class loader to instantiate the classes it finds in the parcel; this
		// class's loader is passed for both reads.
		ClassLoader cl = UserEvent.class.getClassLoader();
		// A null written by writeValue reads back as null, so an empty event comes out of the
		// parcel empty.
		$field = (UserEventEnum) in.readValue(cl);
		$value = (RidlValue) in.readValue(cl);
	}

	@Override
	public String ridlNamespace() {
		return "user";
	}

	@Override
	public String ridlShortTypeName() {
		return "UserEvent";
	}

	@Override
	public String ridlTypeName() {
		// The full name is the namespace and the short name joined by a dot; keep the three name
		// methods in step if the type is renamed.
		return "user.UserEvent";
	}

	/**
	 * $value holds the single payload and $field says which kind it is; the setters keep them in
	 * step, so either both are null or $field names the kind whose class $value has.
	 */
	private RidlValue $value = null;
	private UserEventEnum $field = null;

	/**
	 * Raw access to the payload and its kind with no type check; both return null on an empty
	 * event.
	 */
	public RidlValue ridlValue() { return $value; }
	public UserEventEnum ridlEnum() { return $field; }

	// Sets the given value through the setter that matches the field.
	public void ridlValue(UserEventEnum field, RidlValue value) {
		// A value whose class does not match the field fails at its cast with a ClassCastException
		// before any setter runs, so the event is unchanged; a null field throws
		// NullPointerException at the switch, and a null value empties the event through the
		// chosen setter.
		switch (field) {
		case F_MESSAGE_NEW:
			setMessageNew((MessageNewEvent) value);
		break;
		case F_THREAD_MODIFIED:
			setThreadModified((ThreadModifiedEvent) value);
		break;
		case F_THREAD_LEFT:
			setThreadLeft((ThreadLeftEvent) value);
		break;
		case F_TAGS_MODIFIED:
			setTagsModified((TagsModifiedEvent) value);
		break;
		case F_CONTACTS_NEW:
			setContactsNew((ContactsNewEvent) value);
		break;
		case F_CONTACT_MODIFIED:
			setContactModified((ContactModifiedEvent) value);
		break;
		case F_CONTACT_DELETED:
			setContactDeleted((ContactsDeletedEvent) value);
		break;
		case F_GROUP_NEW:
			setGroupNew((GroupNewEvent) value);
		break;
		case F_GROUP_MODIFIED:
			setGroupModified((GroupModifiedEvent) value);
		break;
		case F_GROUP_LEFT:
			setGroupLeft((GroupLeftEvent) value);
		break;
		case F_GROUP_MEMBERS_ADDED:
			setGroupMembersAdded((GroupMembersAddedEvent) value);
		break;
		case F_GROUP_MEMBERS_REMOVED:
			setGroupMembersRemoved((GroupMembersRemovedEvent) value);
		break;
		case F_TYPING_INDICATOR:
			setTypingIndicator((TypingIndicatorEvent) value);
		break;
		case F_GROUP_MEMBER_SIGNED_UP:
			setGroupMemberSignedUp((GroupMemberSignedUpEvent) value);
		break;
		case F_USER_INFO_MODIFIED:
			setUserInfoModified((UserInfoModifiedEvent) value);
		break;
		case F_NOTIFICATION_NEW:
			setNotificationNew((NotificationNewEvent) value);
		break;
		case F_NOTIFICATION_SUMMARY_MODIFIED:
			setNotificationSummaryModified((NotificationSummaryModifiedEvent) value);
		break;
		case F_NETWORK_MEMBERS_NEW:
			setNetworkMembersNew((NetworkMembersNewEvent) value);
		break;
		case F_NETWORK_MEMBER_MODIFIED:
			setNetworkMemberModified((NetworkMemberModifiedEvent) value);
		break;
		case F_NETWORK_MEMBERS_DELETED:
			setNetworkMembersDeleted((NetworkMembersDeletedEvent) value);
		break;
		case F_NETWORK_GROUPS_NEW:
			setNetworkGroupsNew((NetworkGroupsNewEvent) value);
		break;
		case F_NETWORK_GROUP_MODIFIED:
			setNetworkGroupModified((NetworkGroupModifiedEvent) value);
		break;
		case F_NETWORK_GROUPS_DELETED:
			setNetworkGroupsDeleted((NetworkGroupsDeletedEvent) value);
		break;
		case F_MESSAGE_MODIFIED:
			setMessageModified((MessageModifiedEvent) value);
		break;
		case F_GROUP_DELETED:
			setGroupDeleted((GroupDeletedEvent) value);
		break;
		case F_MESSAGE_DELETED:
			setMessageDeleted((MessageDeletedEvent) value);
		break;
		// Any enum constant not listed above falls here and leaves the event unchanged.
		default: break;
		}
	}


	/**
	 * Starts empty; the explicit nulls match the field initializers. The reader constructor and
	 * every per-kind constructor call this first.
	 */
	public UserEvent() {
		$field = null;
		$value = null;
	}

	/**
	 * The kind is assigned directly and the payload is taken from its own ridlCopy; an empty
	 * source gives an empty copy, and a null source throws NullPointerException.
	 */
	public UserEvent(UserEvent that) {
		$field = that.$field;
		$value = that.$value != null ? that.$value.ridlCopy() : null;
	}

	/**
	 * Builds an event straight from a stream: it starts empty, then read consumes one whole
	 * struct, and any RidlProtocolException from read propagates out of the constructor.
	 */
	public UserEvent(RidlProtocolReader reader) throws RidlProtocolException {
		this();
		read(reader);
	}

	/**
	 * Private indices used only as case labels in read and as results of ridlFieldIndex. They run
	 * from 0 to 25 in ASCII order of the tag names below and must stay distinct, or the switch in
	 * read will not compile.
	 */
	private static final int $INDEX_CONTACTDELETED = 0;
	private static final int $INDEX_CONTACTMODIFIED = 1;
	private static final int $INDEX_CONTACTSNEW = 2;
	private static final int $INDEX_GROUPDELETED = 3;
	private static final int $INDEX_GROUPLEFT = 4;
	private static final int $INDEX_GROUPMEMBERSIGNEDUP = 5;
	private static final int $INDEX_GROUPMEMBERSADDED = 6;
	private static final int $INDEX_GROUPMEMBERSREMOVED = 7;
	private static final int $INDEX_GROUPMODIFIED = 8;
	private static final int $INDEX_GROUPNEW = 9;
	private static final int $INDEX_MESSAGEDELETED = 10;
	private static final int $INDEX_MESSAGEMODIFIED = 11;
	private static final int $INDEX_MESSAGENEW = 12;
	private static final int $INDEX_NETWORKGROUPMODIFIED = 13;
	private static final int $INDEX_NETWORKGROUPSDELETED = 14;
	private static final int $INDEX_NETWORKGROUPSNEW = 15;
	private static final int $INDEX_NETWORKMEMBERMODIFIED = 16;
	private static final int $INDEX_NETWORKMEMBERSDELETED = 17;
	private static final int $INDEX_NETWORKMEMBERSNEW = 18;
	private static final int $INDEX_NOTIFICATIONNEW = 19;
	private static final int $INDEX_NOTIFICATIONSUMMARYMODIFIED = 20;
	private static final int $INDEX_TAGSMODIFIED = 21;
	private static final int $INDEX_THREADLEFT = 22;
	private static final int $INDEX_THREADMODIFIED = 23;
	private static final int $INDEX_TYPINGINDICATOR = 24;
	private static final int $INDEX_USERINFOMODIFIED = 25;

	/**
	 * Tag names as they appear in the stream: write emits them and ridlFieldIndex compares
	 * incoming names against them with case-sensitive equals, so renaming one changes the format
	 * in both directions.
	 */
	private static final String $NAME_CONTACTDELETED = "contactDeleted";
	private static final String $NAME_CONTACTMODIFIED = "contactModified";
	private static final String $NAME_CONTACTSNEW = "contactsNew";
	private static final String $NAME_GROUPDELETED = "groupDeleted";
	private static final String $NAME_GROUPLEFT = "groupLeft";
	private static final String $NAME_GROUPMEMBERSIGNEDUP = "groupMemberSignedUp";
	private static final String $NAME_GROUPMEMBERSADDED = "groupMembersAdded";
	private static final String $NAME_GROUPMEMBERSREMOVED = "groupMembersRemoved";
	private static final String $NAME_GROUPMODIFIED = "groupModified";
	private static final String $NAME_GROUPNEW = "groupNew";
	private static final String $NAME_MESSAGEDELETED = "messageDeleted";
	private static final String $NAME_MESSAGEMODIFIED = "messageModified";
	private static final String $NAME_MESSAGENEW = "messageNew";
	private static final String $NAME_NETWORKGROUPMODIFIED = "networkGroupModified";
	private static final String $NAME_NETWORKGROUPSDELETED = "networkGroupsDeleted";
	private static final String $NAME_NETWORKGROUPSNEW = "networkGroupsNew";
	private static final String $NAME_NETWORKMEMBERMODIFIED = "networkMemberModified";
	private static final String $NAME_NETWORKMEMBERSDELETED = "networkMembersDeleted";
	private static final String $NAME_NETWORKMEMBERSNEW = "networkMembersNew";
	private static final String $NAME_NOTIFICATIONNEW = "notificationNew";
	private static final String $NAME_NOTIFICATIONSUMMARYMODIFIED = "notificationSummaryModified";
	private static final String $NAME_TAGSMODIFIED = "tagsModified";
	private static final String $NAME_THREADLEFT = "threadLeft";
	private static final String $NAME_THREADMODIFIED = "threadModified";
	private static final String $NAME_TYPINGINDICATOR = "typingIndicator";
	private static final String $NAME_USERINFOMODIFIED = "userInfoModified";

	/**
	 * Numeric tag ids map to no field: every id returns -1, so in read a tag that carries an id
	 * has its value skipped, whatever the id.
	 */
	private static int ridlFieldIndex(int id) {
		return -1;
	}

	/**
	 * Maps a tag name to its index by first switching on its first character and then comparing
	 * whole names within that group. For example "groupNew" starts with 'g', fails the six earlier
	 * comparisons and returns 9; "groupnew" fails all seven and returns -1.
	 */
	private static int ridlFieldIndex(String name) {
		// A null or empty name switches on 0, which matches no case and gives -1, so charAt is
		// reached only on a name with at least one character.
		switch (name != null && name.length() != 0 ? name.charAt(0) : 0) {
		  case 'c':
		    // Inverted test: an exact "contactDeleted" skips this block and reaches the return of
		    // index 0 below, while other names starting with 'c' are checked here.
		    if (!name.equals($NAME_CONTACTDELETED)) {
		      if (name.equals($NAME_CONTACTMODIFIED)) {
		        return $INDEX_CONTACTMODIFIED;
		      } else if (name.equals($NAME_CONTACTSNEW)) {
		        return $INDEX_CONTACTSNEW;
		      } else {
		        return -1;
		      }
		    }
		    return $INDEX_CONTACTDELETED;
		  // The seven group tags are tried in index order; a miss here returns -1 without trying
		  // other letters.
		  case 'g':
		    if (name.equals($NAME_GROUPDELETED)) {
		      return $INDEX_GROUPDELETED;
		    } else if (name.equals($NAME_GROUPLEFT)) {
		      return $INDEX_GROUPLEFT;
		    } else if (name.equals($NAME_GROUPMEMBERSIGNEDUP)) {
		      return $INDEX_GROUPMEMBERSIGNEDUP;
		    } else if (name.equals($NAME_GROUPMEMBERSADDED)) {
		      return $INDEX_GROUPMEMBERSADDED;
		    } else if (name.equals($NAME_GROUPMEMBERSREMOVED)) {
		      return $INDEX_GROUPMEMBERSREMOVED;
		    } else if (name.equals($NAME_GROUPMODIFIED)) {
		      return $INDEX_GROUPMODIFIED;
		    } else if (name.equals($NAME_GROUPNEW)) {
		      return $INDEX_GROUPNEW;
		    } else {
		      return -1;
		    }
		  case 'm':
		    if (name.equals($NAME_MESSAGEDELETED)) {
		      return $INDEX_MESSAGEDELETED;
		    } else if (name.equals($NAME_MESSAGEMODIFIED)) {
		      return $INDEX_MESSAGEMODIFIED;
		    } else if (name.equals($NAME_MESSAGENEW)) {
		      return $INDEX_MESSAGENEW;
		    } else {
		      return -1;
		    }
		  // Names starting with 'n' cover both the network and the notification tags, eight names
		  // in all.
		  case 'n':
		    if (name.equals($NAME_NETWORKGROUPMODIFIED)) {
		      return $INDEX_NETWORKGROUPMODIFIED;
		    } else if (name.equals($NAME_NETWORKGROUPSDELETED)) {
		      return $INDEX_NETWORKGROUPSDELETED;
		    } else if (name.equals($NAME_NETWORKGROUPSNEW)) {
		      return $INDEX_NETWORKGROUPSNEW;
		    } else if (name.equals($NAME_NETWORKMEMBERMODIFIED)) {
		      return $INDEX_NETWORKMEMBERMODIFIED;
		    } else if (name.equals($NAME_NETWORKMEMBERSDELETED)) {
		      return $INDEX_NETWORKMEMBERSDELETED;
		    } else if (name.equals($NAME_NETWORKMEMBERSNEW)) {
		      return $INDEX_NETWORKMEMBERSNEW;
		    } else if (name.equals($NAME_NOTIFICATIONNEW)) {
		      return $INDEX_NOTIFICATIONNEW;
		    } else if (name.equals($NAME_NOTIFICATIONSUMMARYMODIFIED)) {
		      return $INDEX_NOTIFICATIONSUMMARYMODIFIED;
		    } else {
		      return -1;
		    }
		  // tagsModified, threadLeft, threadModified and typingIndicator share the letter 't'.
		  case 't':
		    if (name.equals($NAME_TAGSMODIFIED)) {
		      return $INDEX_TAGSMODIFIED;
		    } else if (name.equals($NAME_THREADLEFT)) {
		      return $INDEX_THREADLEFT;
		    } else if (name.equals($NAME_THREADMODIFIED)) {
		      return $INDEX_THREADMODIFIED;
		    } else if (name.equals($NAME_TYPINGINDICATOR)) {
		      return $INDEX_TYPINGINDICATOR;
		    } else {
		      return -1;
		    }
		  // Only one tag starts with 'u'.
		  case 'u':
		    if (name.equals($NAME_USERINFOMODIFIED)) {
		      return $INDEX_USERINFOMODIFIED;
		    } else {
		      return -1;
		    }
		  // Any other first character, upper case included, is an unknown name.
		  default:
		    return -1;
		  }
	}


	/**
	 * Returns a new factory on each call; its getValue gives an empty event that the caller then
	 * fills through read or a setter.
	 */
	public static RidlValueFactory<UserEvent> ridlFactory() {
		return new $Factory();
	}


	/**
	 * Each kind has the same four members: a constructor that starts empty and calls the setter, a
	 * chainable setter, a getter and a fieldIsSet check. A null argument leaves the event empty.
	 */
	public UserEvent(MessageNewEvent messageNew) {
		this();
		setMessageNew(messageNew);
	}

	/**
	 * Replaces whatever kind was stored before. Passing null clears both fields, so the event
	 * becomes empty rather than holding this kind with no payload.
	 */
	public UserEvent setMessageNew(MessageNewEvent messageNew) {
		$value = messageNew;
		$field = $value == null ? null : UserEventEnum.F_MESSAGE_NEW;
		return this;
	}

	public MessageNewEvent getMessageNew() {
		// Returns null both when another kind is stored and when the event is empty; the cast
		// holds because the setter sets $field to this kind only together with a MessageNewEvent
		// payload.
		return $field == UserEventEnum.F_MESSAGE_NEW ? (MessageNewEvent) $value : null;
	}

	public boolean fieldIsSetMessageNew() {
		// True only while this kind is stored; use it to tell an empty event apart from another
		// kind, since the getter returns null in both cases.
		return $field == UserEventEnum.F_MESSAGE_NEW;
	}

	public UserEvent(ThreadModifiedEvent threadModified) {
		this();
		setThreadModified(threadModified);
	}

	public UserEvent setThreadModified(ThreadModifiedEvent threadModified) {
		$value = threadModified;
		$field = $value == null ? null : UserEventEnum.F_THREAD_MODIFIED;
		return this;
	}

	public ThreadModifiedEvent getThreadModified() {
		return $field == UserEventEnum.F_THREAD_MODIFIED ? (ThreadModifiedEvent) $value : null;
	}

	public boolean fieldIsSetThreadModified() {
		return $field == UserEventEnum.F_THREAD_MODIFIED;
	}

	public UserEvent(ThreadLeftEvent threadLeft) {
		this();
		setThreadLeft(threadLeft);
	}

	public UserEvent setThreadLeft(ThreadLeftEvent threadLeft) {
		$value = threadLeft;
		$field = $value == null ? null : UserEventEnum.F_THREAD_LEFT;
		return this;
	}

	public ThreadLeftEvent getThreadLeft() {
		return $field == UserEventEnum.F_THREAD_LEFT ? (ThreadLeftEvent) $value : null;
	}

	public boolean fieldIsSetThreadLeft() {
		return $field == UserEventEnum.F_THREAD_LEFT;
	}

	public UserEvent(TagsModifiedEvent tagsModified) {
		this();
		setTagsModified(tagsModified);
	}

	public UserEvent setTagsModified(TagsModifiedEvent tagsModified) {
		$value = tagsModified;
		$field = $value == null ? null : UserEventEnum.F_TAGS_MODIFIED;
		return this;
	}

	public TagsModifiedEvent getTagsModified() {
		return $field == UserEventEnum.F_TAGS_MODIFIED ? (TagsModifiedEvent) $value : null;
	}

	public boolean fieldIsSetTagsModified() {
		return $field == UserEventEnum.F_TAGS_MODIFIED;
	}

	public UserEvent(ContactsNewEvent contactsNew) {
		this();
		setContactsNew(contactsNew);
	}

	public UserEvent setContactsNew(ContactsNewEvent contactsNew) {
		$value = contactsNew;
		$field = $value == null ? null : UserEventEnum.F_CONTACTS_NEW;
		return this;
	}

	public ContactsNewEvent getContactsNew() {
		return $field == UserEventEnum.F_CONTACTS_NEW ? (ContactsNewEvent) $value : null;
	}

	public boolean fieldIsSetContactsNew() {
		return $field == UserEventEnum.F_CONTACTS_NEW;
	}

	public UserEvent(ContactModifiedEvent contactModified) {
		this();
		setContactModified(contactModified);
	}

	public UserEvent setContactModified(ContactModifiedEvent contactModified) {
		$value = contactModified;
		$field = $value == null ? null : UserEventEnum.F_CONTACT_MODIFIED;
		return this;
	}

	public ContactModifiedEvent getContactModified() {
		return $field == UserEventEnum.F_CONTACT_MODIFIED ? (ContactModifiedEvent) $value : null;
	}

	public boolean fieldIsSetContactModified() {
		return $field == UserEventEnum.F_CONTACT_MODIFIED;
	}

	/**
	 * The parameter type is ContactsDeletedEvent while the tag and enum constant read
	 * contactDeleted; read builds the same class for that tag.
	 */
	public UserEvent(ContactsDeletedEvent contactDeleted) {
		this();
		setContactDeleted(contactDeleted);
	}

	public UserEvent setContactDeleted(ContactsDeletedEvent contactDeleted) {
		$value = contactDeleted;
		$field = $value == null ? null : UserEventEnum.F_CONTACT_DELETED;
		return this;
	}

	public ContactsDeletedEvent getContactDeleted() {
		return $field == UserEventEnum.F_CONTACT_DELETED ? (ContactsDeletedEvent) $value : null;
	}

	public boolean fieldIsSetContactDeleted() {
		return $field == UserEventEnum.F_CONTACT_DELETED;
	}

	public UserEvent(GroupNewEvent groupNew) {
		this();
		setGroupNew(groupNew);
	}

	public UserEvent setGroupNew(GroupNewEvent groupNew) {
		$value = groupNew;
		$field = $value == null ? null : UserEventEnum.F_GROUP_NEW;
		return this;
	}

	public GroupNewEvent getGroupNew() {
		return $field == UserEventEnum.F_GROUP_NEW ? (GroupNewEvent) $value : null;
	}

	public boolean fieldIsSetGroupNew() {
		return $field == UserEventEnum.F_GROUP_NEW;
	}

	public UserEvent(GroupModifiedEvent groupModified) {
		this();
		setGroupModified(groupModified);
	}

	public UserEvent setGroupModified(GroupModifiedEvent groupModified) {
		$value = groupModified;
		$field = $value == null ? null : UserEventEnum.F_GROUP_MODIFIED;
		return this;
	}

	public GroupModifiedEvent getGroupModified() {
		return $field == UserEventEnum.F_GROUP_MODIFIED ? (GroupModifiedEvent) $value : null;
	}

	public boolean fieldIsSetGroupModified() {
		return $field == UserEventEnum.F_GROUP_MODIFIED;
	}

	public UserEvent(GroupLeftEvent groupLeft) {
		this();
		setGroupLeft(groupLeft);
	}

	public UserEvent setGroupLeft(GroupLeftEvent groupLeft) {
		$value = groupLeft;
		$field = $value == null ? null : UserEventEnum.F_GROUP_LEFT;
		return this;
	}

	public GroupLeftEvent getGroupLeft() {
		return $field == UserEventEnum.F_GROUP_LEFT ? (GroupLeftEvent) $value : null;
	}

	public boolean fieldIsSetGroupLeft() {
		return $field == UserEventEnum.F_GROUP_LEFT;
	}

	public UserEvent(GroupMembersAddedEvent groupMembersAdded) {
		this();
		setGroupMembersAdded(groupMembersAdded);
	}

	public UserEvent setGroupMembersAdded(GroupMembersAddedEvent groupMembersAdded) {
		$value = groupMembersAdded;
		$field = $value == null ? null : UserEventEnum.F_GROUP_MEMBERS_ADDED;
		return this;
	}

	public GroupMembersAddedEvent getGroupMembersAdded() {
		return $field == UserEventEnum.F_GROUP_MEMBERS_ADDED ? (GroupMembersAddedEvent) $value : null;
	}

	public boolean fieldIsSetGroupMembersAdded() {
		return $field == UserEventEnum.F_GROUP_MEMBERS_ADDED;
	}

	public UserEvent(GroupMembersRemovedEvent groupMembersRemoved) {
		this();
		setGroupMembersRemoved(groupMembersRemoved);
	}

	public UserEvent setGroupMembersRemoved(GroupMembersRemovedEvent groupMembersRemoved) {
		$value = groupMembersRemoved;
		$field = $value == null ? null : UserEventEnum.F_GROUP_MEMBERS_REMOVED;
		return this;
	}

	public GroupMembersRemovedEvent getGroupMembersRemoved() {
		return $field == UserEventEnum.F_GROUP_MEMBERS_REMOVED ? (GroupMembersRemovedEvent) $value : null;
	}

	public boolean fieldIsSetGroupMembersRemoved() {
		return $field == UserEventEnum.F_GROUP_MEMBERS_REMOVED;
	}

	public UserEvent(TypingIndicatorEvent typingIndicator) {
		this();
		setTypingIndicator(typingIndicator);
	}

	public UserEvent setTypingIndicator(TypingIndicatorEvent typingIndicator) {
		$value = typingIndicator;
		$field = $value == null ? null : UserEventEnum.F_TYPING_INDICATOR;
		return this;
	}

	public TypingIndicatorEvent getTypingIndicator() {
		return $field == UserEventEnum.F_TYPING_INDICATOR ? (TypingIndicatorEvent) $value : null;
	}

	public boolean fieldIsSetTypingIndicator() {
		return $field == UserEventEnum.F_TYPING_INDICATOR;
	}

	public UserEvent(GroupMemberSignedUpEvent groupMemberSignedUp) {
		this();
		setGroupMemberSignedUp(groupMemberSignedUp);
	}

	public UserEvent setGroupMemberSignedUp(GroupMemberSignedUpEvent groupMemberSignedUp) {
		$value = groupMemberSignedUp;
		$field = $value == null ? null : UserEventEnum.F_GROUP_MEMBER_SIGNED_UP;
		return this;
	}

	public GroupMemberSignedUpEvent getGroupMemberSignedUp() {
		return $field == UserEventEnum.F_GROUP_MEMBER_SIGNED_UP ? (GroupMemberSignedUpEvent) $value : null;
	}

	public boolean fieldIsSetGroupMemberSignedUp() {
		return $field == UserEventEnum.F_GROUP_MEMBER_SIGNED_UP;
	}

	public UserEvent(UserInfoModifiedEvent userInfoModified) {
		this();
		setUserInfoModified(userInfoModified);
	}

	public UserEvent setUserInfoModified(UserInfoModifiedEvent userInfoModified) {
		$value = userInfoModified;
		$field = $value == null ? null : UserEventEnum.F_USER_INFO_MODIFIED;
		return this;
	}

	public UserInfoModifiedEvent getUserInfoModified() {
		return $field == UserEventEnum.F_USER_INFO_MODIFIED ? (UserInfoModifiedEvent) $value : null;
	}

	public boolean fieldIsSetUserInfoModified() {
		return $field == UserEventEnum.F_USER_INFO_MODIFIED;
	}

	public UserEvent(NotificationNewEvent notificationNew) {
		this();
		setNotificationNew(notificationNew);
	}

	public UserEvent setNotificationNew(NotificationNewEvent notificationNew) {
		$value = notificationNew;
		$field = $value == null ? null : UserEventEnum.F_NOTIFICATION_NEW;
		return this;
	}

	public NotificationNewEvent getNotificationNew() {
		return $field == UserEventEnum.F_NOTIFICATION_NEW ? (NotificationNewEvent) $value : null;
	}

	public boolean fieldIsSetNotificationNew() {
		return $field == UserEventEnum.F_NOTIFICATION_NEW;
	}

	public UserEvent(NotificationSummaryModifiedEvent notificationSummaryModified) {
		this();
		setNotificationSummaryModified(notificationSummaryModified);
	}

	public UserEvent setNotificationSummaryModified(NotificationSummaryModifiedEvent notificationSummaryModified) {
		$value = notificationSummaryModified;
		$field = $value == null ? null : UserEventEnum.F_NOTIFICATION_SUMMARY_MODIFIED;
		return this;
	}

	public NotificationSummaryModifiedEvent getNotificationSummaryModified() {
		return $field == UserEventEnum.F_NOTIFICATION_SUMMARY_MODIFIED ? (NotificationSummaryModifiedEvent) $value : null;
	}

	public boolean fieldIsSetNotificationSummaryModified() {
		return $field == UserEventEnum.F_NOTIFICATION_SUMMARY_MODIFIED;
	}

	public UserEvent(NetworkMembersNewEvent networkMembersNew) {
		this();
		setNetworkMembersNew(networkMembersNew);
	}

	public UserEvent setNetworkMembersNew(NetworkMembersNewEvent networkMembersNew) {
		$value = networkMembersNew;
		$field = $value == null ? null : UserEventEnum.F_NETWORK_MEMBERS_NEW;
		return this;
	}

	public NetworkMembersNewEvent getNetworkMembersNew() {
		return $field == UserEventEnum.F_NETWORK_MEMBERS_NEW ? (NetworkMembersNewEvent) $value : null;
	}

	public boolean fieldIsSetNetworkMembersNew() {
		return $field == UserEventEnum.F_NETWORK_MEMBERS_NEW;
	}

	public UserEvent(NetworkMemberModifiedEvent networkMemberModified) {
		this();
		setNetworkMemberModified(networkMemberModified);
	}

	public UserEvent setNetworkMemberModified(NetworkMemberModifiedEvent networkMemberModified) {
		$value = networkMemberModified;
		$field = $value == null ? null : UserEventEnum.F_NETWORK_MEMBER_MODIFIED;
		return this;
	}

	public NetworkMemberModifiedEvent getNetworkMemberModified() {
		return $field == UserEventEnum.F_NETWORK_MEMBER_MODIFIED ? (NetworkMemberModifiedEvent) $value : null;
	}

	public boolean fieldIsSetNetworkMemberModified() {
		return $field == UserEventEnum.F_NETWORK_MEMBER_MODIFIED;
	}

	public UserEvent(NetworkMembersDeletedEvent networkMembersDeleted) {
		this();
		setNetworkMembersDeleted(networkMembersDeleted);
	}

	public UserEvent setNetworkMembersDeleted(NetworkMembersDeletedEvent networkMembersDeleted) {
		$value = networkMembersDeleted;
		$field = $value == null ? null : UserEventEnum.F_NETWORK_MEMBERS_DELETED;
		return this;
	}

	public NetworkMembersDeletedEvent getNetworkMembersDeleted() {
		return $field == UserEventEnum.F_NETWORK_MEMBERS_DELETED ? (NetworkMembersDeletedEvent) $value : null;
	}

	public boolean fieldIsSetNetworkMembersDeleted() {
		return $field == UserEventEnum.F_NETWORK_MEMBERS_DELETED;
	}

	public UserEvent(NetworkGroupsNewEvent networkGroupsNew) {
		this();
		setNetworkGroupsNew(networkGroupsNew);
	}

	public UserEvent setNetworkGroupsNew(NetworkGroupsNewEvent networkGroupsNew) {
		$value = networkGroupsNew;
		$field = $value == null ? null : UserEventEnum.F_NETWORK_GROUPS_NEW;
		return this;
	}

	public NetworkGroupsNewEvent getNetworkGroupsNew() {
		return $field == UserEventEnum.F_NETWORK_GROUPS_NEW ? (NetworkGroupsNewEvent) $value : null;
	}

	public boolean fieldIsSetNetworkGroupsNew() {
		return $field == UserEventEnum.F_NETWORK_GROUPS_NEW;
	}

	public UserEvent(NetworkGroupModifiedEvent networkGroupModified) {
		this();
		setNetworkGroupModified(networkGroupModified);
	}

	public UserEvent setNetworkGroupModified(NetworkGroupModifiedEvent networkGroupModified) {
		$value = networkGroupModified;
		$field = $value == null ? null : UserEventEnum.F_NETWORK_GROUP_MODIFIED;
		return this;
	}

	public NetworkGroupModifiedEvent getNetworkGroupModified() {
		return $field == UserEventEnum.F_NETWORK_GROUP_MODIFIED ? (NetworkGroupModifiedEvent) $value : null;
	}

	public boolean fieldIsSetNetworkGroupModified() {
		return $field == UserEventEnum.F_NETWORK_GROUP_MODIFIED;
	}

	public UserEvent(NetworkGroupsDeletedEvent networkGroupsDeleted) {
		this();
		setNetworkGroupsDeleted(networkGroupsDeleted);
	}

	public UserEvent setNetworkGroupsDeleted(NetworkGroupsDeletedEvent networkGroupsDeleted) {
		$value = networkGroupsDeleted;
		$field = $value == null ? null : UserEventEnum.F_NETWORK_GROUPS_DELETED;
		return this;
	}

	public NetworkGroupsDeletedEvent getNetworkGroupsDeleted() {
		return $field == UserEventEnum.F_NETWORK_GROUPS_DELETED ? (NetworkGroupsDeletedEvent) $value : null;
	}

	public boolean fieldIsSetNetworkGroupsDeleted() {
		return $field == UserEventEnum.F_NETWORK_GROUPS_DELETED;
	}

	public UserEvent(MessageModifiedEvent messageModified) {
		this();
		setMessageModified(messageModified);
	}

	public UserEvent setMessageModified(MessageModifiedEvent messageModified) {
		$value = messageModified;
		$field = $value == null ? null : UserEventEnum.F_MESSAGE_MODIFIED;
		return this;
	}

	public MessageModifiedEvent getMessageModified() {
		return $field == UserEventEnum.F_MESSAGE_MODIFIED ? (MessageModifiedEvent) $value : null;
	}

	public boolean fieldIsSetMessageModified() {
		return $field == UserEventEnum.F_MESSAGE_MODIFIED;
	}

	public UserEvent(GroupDeletedEvent groupDeleted) {
		this();
		setGroupDeleted(groupDeleted);
	}

	public UserEvent setGroupDeleted(GroupDeletedEvent groupDeleted) {
		$value = groupDeleted;
		$field = $value == null ? null : UserEventEnum.F_GROUP_DELETED;
		return this;
	}

	public GroupDeletedEvent getGroupDeleted() {
		return $field == UserEventEnum.F_GROUP_DELETED ? (GroupDeletedEvent) $value : null;
	}

	public boolean fieldIsSetGroupDeleted() {
		return $field == UserEventEnum.F_GROUP_DELETED;
	}

	/**
	 * Last of the per-kind groups; their order here has no effect on the stream, which depends
	 * only on the tag names.
	 */
	public UserEvent(MessageDeletedEvent messageDeleted) {
		this();
		setMessageDeleted(messageDeleted);
	}

	public UserEvent setMessageDeleted(MessageDeletedEvent messageDeleted) {
		$value = messageDeleted;
		$field = $value == null ? null : UserEventEnum.F_MESSAGE_DELETED;
		return this;
	}

	public MessageDeletedEvent getMessageDeleted() {
		return $field == UserEventEnum.F_MESSAGE_DELETED ? (MessageDeletedEvent) $value : null;
	}

	public boolean fieldIsSetMessageDeleted() {
		return $field == UserEventEnum.F_MESSAGE_DELETED;
	}


	/**
	 * Reads one struct: the opening token, any number of tag and value pairs, then the closing
	 * token. The event is not cleared first, so on an existing event a stream with no recognised
	 * tag keeps the old contents, and when several known tags appear the last non-null one wins
	 * because each setter replaces the previous kind.
	 */
	public void read(RidlProtocolReader reader) throws RidlProtocolException {
		// Fails before consuming anything if the reader is not at a struct start.
		if (!reader.isStructBegin()) throw new RidlProtocolException("expecting struct begin for 'UserEvent'");
		// Consumes the struct start so the loop begins at the first tag, or at the closing token
		// of an empty struct.
		reader.consume();
		while (!reader.isStructEnd()) {
			if (!reader.isTag()) throw new RidlProtocolException("expecting tag for struct 'UserEvent'");
			RidlTag tag = reader.getTag();
			// For example a tag named "threadLeft" gives index 22 and goes to the threadLeft case
			// below; a tag with an id always gets -1.
			int index = tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName());

			// An index of -1 matches no case, so its value is skipped.
			switch(index) {
		case $INDEX_MESSAGENEW:
			// A struct is parsed into a new MessageNewEvent by that class's read and then stored;
			// an explicit null is consumed and leaves the current contents unchanged rather than
			// clearing them; any other token aborts the whole read.
			if (reader.isStructBegin()) {
			  // This local $value shadows the field of the same name; only the setter call stores
			  // it into the field.
			  MessageNewEvent $value = new MessageNewEvent();
			  $value.read(reader);
			  setMessageNew($value);
			} else if (reader.isNull()) {
			  reader.consume();
			} else {
			  throw new RidlProtocolException("expecting MessageNewEvent for UserEvent.messageNew");
			}
		break;
		case $INDEX_THREADMODIFIED:
			if (reader.isStructBegin()) {
			  ThreadModifiedEvent $value = new ThreadModifiedEvent();
			  $value.read(reader);
			  setThreadModified($value);
			} else if (reader.isNull()) {
			  reader.consume();
			} else {
			  throw new RidlProtocolException("expecting ThreadModifiedEvent for UserEvent.threadModified");
			}
		break;
		case $INDEX_THREADLEFT:
			if (reader.isStructBegin()) {
			  ThreadLeftEvent $value = new ThreadLeftEvent();
			  $value.read(reader);
			  setThreadLeft($value);
			} else if (reader.isNull()) {
			  reader.consume();
			} else {
			  throw new RidlProtocolException("expecting ThreadLeftEvent for UserEvent.threadLeft");
			}
		break;
		case $INDEX_TAGSMODIFIED:
			if (reader.isStructBegin()) {
			  TagsModifiedEvent $value = new TagsModifiedEvent();
			  $value.read(reader);
			  setTagsModified($value);
			} else if (reader.isNull()) {
			  reader.consume();
			} else {
			  throw new RidlProtocolException("expecting TagsModifiedEvent for UserEvent.tagsModified");
			}
		break;
		case $INDEX_CONTACTSNEW:
			if (reader.isStructBegin()) {
			  ContactsNewEvent $value = new ContactsNewEvent();
			  $value.read(reader);
			  setContactsNew($value);
			} else if (reader.isNull()) {
			  reader.consume();
			} else {
			  throw new RidlProtocolException("expecting ContactsNewEvent for UserEvent.contactsNew");
			}
		break;
		case $INDEX_CONTACTMODIFIED:
			if (reader.isStructBegin()) {
			  ContactModifiedEvent $value = new ContactModifiedEvent();
			  $value.read(reader);
			  setContactModified($value);
			} else if (reader.isNull()) {
			  reader.consume();
			} else {
			  throw new RidlProtocolException("expecting ContactModifiedEvent for UserEvent.contactModified");
			}
		break;
		case $INDEX_CONTACTDELETED:
			if (reader.isStructBegin()) {
			  ContactsDeletedEvent $value = new ContactsDeletedEvent();
			  $value.read(reader);
			  setContactDeleted($value);
			} else if (reader.isNull()) {
			  reader.consume();
			} else {
			  throw new RidlProtocolException("expecting ContactsDeletedEvent for UserEvent.contactDeleted");
			}
		break;
		case $INDEX_GROUPNEW:
			if (reader.isStructBegin()) {
			  GroupNewEvent $value = new GroupNewEvent();
			  $value.read(reader);
			  setGroupNew($value);
			} else if (reader.isNull()) {
			  reader.consume();
			} else {
			  throw new RidlProtocolException("expecting GroupNewEvent for UserEvent.groupNew");
			}
		break;
		case $INDEX_GROUPMODIFIED:
			if (reader.isStructBegin()) {
			  GroupModifiedEvent $value = new GroupModifiedEvent();
			  $value.read(reader);
			  setGroupModified($value);
			} else if (reader.isNull()) {
			  reader.consume();
			} else {
			  throw new RidlProtocolException("expecting GroupModifiedEvent for UserEvent.groupModified");
			}
		break;
		case $INDEX_GROUPLEFT:
			if (reader.isStructBegin()) {
			  GroupLeftEvent $value = new GroupLeftEvent();
			  $value.read(reader);
			  setGroupLeft($value);
			} else if (reader.isNull()) {
			  reader.consume();
			} else {
			  throw new RidlProtocolException("expecting GroupLeftEvent for UserEvent.groupLeft");
			}
		break;
		case $INDEX_GROUPMEMBERSADDED:
			if (reader.isStructBegin()) {
			  GroupMembersAddedEvent $value = new GroupMembersAddedEvent();
			  $value.read(reader);
			  setGroupMembersAdded($value);
			} else if (reader.isNull()) {
			  reader.consume();
			} else {
			  throw new RidlProtocolException("expecting GroupMembersAddedEvent for UserEvent.groupMembersAdded");
			}
		break;
		case $INDEX_GROUPMEMBERSREMOVED:
			if (reader.isStructBegin()) {
			  GroupMembersRemovedEvent $value = new GroupMembersRemovedEvent();
			  $value.read(reader);
			  setGroupMembersRemoved($value);
			} else if (reader.isNull()) {
			  reader.consume();
			} else {
			  throw new RidlProtocolException("expecting GroupMembersRemovedEvent for UserEvent.groupMembersRemoved");
			}
		break;
		case $INDEX_TYPINGINDICATOR:
			if (reader.isStructBegin()) {
			  TypingIndicatorEvent $value = new TypingIndicatorEvent();
			  $value.read(reader);
			  setTypingIndicator($value);
			} else if (reader.isNull()) {
			  reader.consume();
			} else {
			  throw new RidlProtocolException("expecting TypingIndicatorEvent for UserEvent.typingIndicator");
			}
		break;
		case $INDEX_GROUPMEMBERSIGNEDUP:
			if (reader.isStructBegin()) {
			  GroupMemberSignedUpEvent $value = new GroupMemberSignedUpEvent();
			  $value.read(reader);
			  setGroupMemberSignedUp($value);
			} else if (reader.isNull()) {
			  reader.consume();
			} else {
			  throw new RidlProtocolException("expecting GroupMemberSignedUpEvent for UserEvent.groupMemberSignedUp");
			}
		break;
		case $INDEX_USERINFOMODIFIED:
			if (reader.isStructBegin()) {
			  UserInfoModifiedEvent $value = new UserInfoModifiedEvent();
			  $value.read(reader);
			  setUserInfoModified($value);
			} else if (reader.isNull()) {
			  reader.consume();
			} else {
			  throw new RidlProtocolException("expecting UserInfoModifiedEvent for UserEvent.userInfoModified");
			}
		break;
		case $INDEX_NOTIFICATIONNEW:
			if (reader.isStructBegin()) {
			  NotificationNewEvent $value = new NotificationNewEvent();
			  $value.read(reader);
			  setNotificationNew($value);
			} else if (reader.isNull()) {
			  reader.consume();
			} else {
			  throw new RidlProtocolException("expecting NotificationNewEvent for UserEvent.notificationNew");
			}
		break;
		case $INDEX_NOTIFICATIONSUMMARYMODIFIED:
			if (reader.isStructBegin()) {
			  NotificationSummaryModifiedEvent $value = new NotificationSummaryModifiedEvent();
			  $value.read(reader);
			  setNotificationSummaryModified($value);
			} else if (reader.isNull()) {
			  reader.consume();
			} else {
			  throw new RidlProtocolException("expecting NotificationSummaryModifiedEvent for UserEvent.notificationSummaryModified");
			}
		break;
		case $INDEX_NETWORKMEMBERSNEW:
			if (reader.isStructBegin()) {
			  NetworkMembersNewEvent $value = new NetworkMembersNewEvent();
			  $value.read(reader);
			  setNetworkMembersNew($value);
			} else if (reader.isNull()) {
			  reader.consume();
			} else {
			  throw new RidlProtocolException("expecting NetworkMembersNewEvent for UserEvent.networkMembersNew");
			}
		break;
		case $INDEX_NETWORKMEMBERMODIFIED:
			if (reader.isStructBegin()) {
			  NetworkMemberModifiedEvent $value = new NetworkMemberModifiedEvent();
			  $value.read(reader);
			  setNetworkMemberModified($value);
			} else if (reader.isNull()) {
			  reader.consume();
			} else {
			  throw new RidlProtocolException("expecting NetworkMemberModifiedEvent for UserEvent.networkMemberModified");
			}
		break;
		case $INDEX_NETWORKMEMBERSDELETED:
			if (reader.isStructBegin()) {
			  NetworkMembersDeletedEvent $value = new NetworkMembersDeletedEvent();
			  $value.read(reader);
			  setNetworkMembersDeleted($value);
			} else if (reader.isNull()) {
			  reader.consume();
			} else {
			  throw new RidlProtocolException("expecting NetworkMembersDeletedEvent for UserEvent.networkMembersDeleted");
			}
		break;
		case $INDEX_NETWORKGROUPSNEW:
			if (reader.isStructBegin()) {
			  NetworkGroupsNewEvent $value = new NetworkGroupsNewEvent();
			  $value.read(reader);
			  setNetworkGroupsNew($value);
			} else if (reader.isNull()) {
			  reader.consume();
			} else {
			  throw new RidlProtocolException("expecting NetworkGroupsNewEvent for UserEvent.networkGroupsNew");
			}
		break;
		case $INDEX_NETWORKGROUPMODIFIED:
			if (reader.isStructBegin()) {
			  NetworkGroupModifiedEvent $value = new NetworkGroupModifiedEvent();
			  $value.read(reader);
			  setNetworkGroupModified($value);
			} else if (reader.isNull()) {
			  reader.consume();
			} else {
			  throw new RidlProtocolException("expecting NetworkGroupModifiedEvent for UserEvent.networkGroupModified");
			}
		break;
		case $INDEX_NETWORKGROUPSDELETED:
			if (reader.isStructBegin()) {
			  NetworkGroupsDeletedEvent $value = new NetworkGroupsDeletedEvent();
			  $value.read(reader);
			  setNetworkGroupsDeleted($value);
			} else if (reader.isNull()) {
			  reader.consume();
			} else {
			  throw new RidlProtocolException("expecting NetworkGroupsDeletedEvent for UserEvent.networkGroupsDeleted");
			}
		break;
		case $INDEX_MESSAGEMODIFIED:
			if (reader.isStructBegin()) {
			  MessageModifiedEvent $value = new MessageModifiedEvent();
			  $value.read(reader);
			  setMessageModified($value);
			} else if (reader.isNull()) {
			  reader.consume();
			} else {
			  throw new RidlProtocolException("expecting MessageModifiedEvent for UserEvent.messageModified");
			}
		break;
		case $INDEX_GROUPDELETED:
			if (reader.isStructBegin()) {
			  GroupDeletedEvent $value = new GroupDeletedEvent();
			  $value.read(reader);
			  setGroupDeleted($value);
			} else if (reader.isNull()) {
			  reader.consume();
			} else {
			  throw new RidlProtocolException("expecting GroupDeletedEvent for UserEvent.groupDeleted");
			}
		break;
		case $INDEX_MESSAGEDELETED:
			if (reader.isStructBegin()) {
			  MessageDeletedEvent $value = new MessageDeletedEvent();
			  $value.read(reader);
			  setMessageDeleted($value);
			} else if (reader.isNull()) {
			  reader.consume();
			} else {
			  throw new RidlProtocolException("expecting MessageDeletedEvent for UserEvent.messageDeleted");
			}
		break;
		default:
			// Unknown names and id-tagged members are passed over whole, so a stream holding tags
			// not known here still reads through to the end.
			reader.skipValue();
		break;
			}
		}
		// Consumes the closing struct token that ended the loop, leaving the reader positioned
		// after this struct.
		reader.consume();
	}

	/**
	 * Writes a struct holding at most one tag and its payload; an empty event becomes an empty
	 * struct, which read turns back into an empty event. Every tag is written by name, matching
	 * the name lookup that read relies on.
	 */
	public void write(RidlProtocolWriter writer) throws RidlProtocolException {
		writer.writeStructBegin();
		// Emptiness is judged by the payload, while the tag is chosen from $field.
		if ($value != null) {
		  switch ($field) {
		// For example, an event set with setTypingIndicator writes the tag "typingIndicator"
		// followed by the payload.
		case F_MESSAGE_NEW:
			writer.writeTag($NAME_MESSAGENEW);
		break;
		case F_THREAD_MODIFIED:
			writer.writeTag($NAME_THREADMODIFIED);
		break;
		case F_THREAD_LEFT:
			writer.writeTag($NAME_THREADLEFT);
		break;
		case F_TAGS_MODIFIED:
			writer.writeTag($NAME_TAGSMODIFIED);
		break;
		case F_CONTACTS_NEW:
			writer.writeTag($NAME_CONTACTSNEW);
		break;
		case F_CONTACT_MODIFIED:
			writer.writeTag($NAME_CONTACTMODIFIED);
		break;
		case F_CONTACT_DELETED:
			writer.writeTag($NAME_CONTACTDELETED);
		break;
		case F_GROUP_NEW:
			writer.writeTag($NAME_GROUPNEW);
		break;
		case F_GROUP_MODIFIED:
			writer.writeTag($NAME_GROUPMODIFIED);
		break;
		case F_GROUP_LEFT:
			writer.writeTag($NAME_GROUPLEFT);
		break;
		case F_GROUP_MEMBERS_ADDED:
			writer.writeTag($NAME_GROUPMEMBERSADDED);
		break;
		case F_GROUP_MEMBERS_REMOVED:
			writer.writeTag($NAME_GROUPMEMBERSREMOVED);
		break;
		case F_TYPING_INDICATOR:
			writer.writeTag($NAME_TYPINGINDICATOR);
		break;
		case F_GROUP_MEMBER_SIGNED_UP:
			writer.writeTag($NAME_GROUPMEMBERSIGNEDUP);
		break;
		case F_USER_INFO_MODIFIED:
			writer.writeTag($NAME_USERINFOMODIFIED);
		break;
		case F_NOTIFICATION_NEW:
			writer.writeTag($NAME_NOTIFICATIONNEW);
		break;
		case F_NOTIFICATION_SUMMARY_MODIFIED:
			writer.writeTag($NAME_NOTIFICATIONSUMMARYMODIFIED);
		break;
		case F_NETWORK_MEMBERS_NEW:
			writer.writeTag($NAME_NETWORKMEMBERSNEW);
		break;
		case F_NETWORK_MEMBER_MODIFIED:
			writer.writeTag($NAME_NETWORKMEMBERMODIFIED);
		break;
		case F_NETWORK_MEMBERS_DELETED:
			writer.writeTag($NAME_NETWORKMEMBERSDELETED);
		break;
		case F_NETWORK_GROUPS_NEW:
			writer.writeTag($NAME_NETWORKGROUPSNEW);
		break;
		case F_NETWORK_GROUP_MODIFIED:
			writer.writeTag($NAME_NETWORKGROUPMODIFIED);
		break;
		case F_NETWORK_GROUPS_DELETED:
			writer.writeTag($NAME_NETWORKGROUPSDELETED);
		break;
		case F_MESSAGE_MODIFIED:
			writer.writeTag($NAME_MESSAGEMODIFIED);
		break;
		case F_GROUP_DELETED:
			writer.writeTag($NAME_GROUPDELETED);
		break;
		case F_MESSAGE_DELETED:
			writer.writeTag($NAME_MESSAGEDELETED);
		break;
		default: break;
		  }
		  // The payload follows its tag and writes itself; read expects a known tag's value to
		  // start with a struct token or be a null.
		  $value.write(writer);
		}
		// Closes the struct whether or not a payload was written.
		writer.writeStructEnd();
	}

	/**
	 * Factory handed out by ridlFactory; it keeps no state, so each getValue call returns a
	 * separate empty event.
	 */
	private static class $Factory implements RidlValueFactory<UserEvent> {
		@Override
		public UserEvent getValue() throws RidlProtocolException {
		return new UserEvent();
		}
	}


}
