package com.dalmenix.bridl.user;

import com.dalmenix.ridl.RidlEnum;

import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 * The possible event types.
 * </pre>
 */
public enum EventType implements RidlEnum {
    /** New message posted */
    MESSAGE_NEW(10),
    /**
     * Values are sparse and grouped by tens per area. Gaps such as 13 or 22 have no member.
     */
    MESSAGE_MODIFIED(11),
    MESSAGE_DELETED(12),
    /** Thread modified */
    THREAD_MODIFIED(20),
    /** Self-removed from thread */
    THREAD_LEFT(21),
    /** Tags modified */
    TAGS_MODIFIED(30),
    /** New contacts added */
    CONTACTS_NEW(40),
    /** Existing contact updated */
    CONTACT_MODIFIED(41),
    /** Contacts deleted */
    CONTACTS_DELETED(42),
    /** New group created */
    GROUP_NEW(50),
    /** Existing group updated */
    GROUP_MODIFIED(51),
    /** Removed self from group */
    GROUP_LEFT(52),
    /** Group members added */
    GROUP_MEMBERS_ADDED(53),
    /** Group members removed */
    GROUP_MEMBERS_REMOVED(54),
    /** A group member signed up */
    GROUP_MEMBER_SIGNED_UP(55),
    /** Group deleted */
    GROUP_DELETED(56),
    /** Typing indicator received */
    TYPING_INDICATOR(60),
    /** User's info modified */
    USER_INFO_MODIFIED(70),
    /** New notification */
    NOTIFICATION_NEW(80),
    /** Notification summary modified */
    NOTIFICATION_SUMMARY_MODIFIED(81),
    /** Network group member modified */
    NETWORK_MEMBER_MODIFIED(90),
    /** New network group member */
    NETWORK_MEMBER_NEW(91),
    /** Network group member deleted */
    NETWORK_MEMBER_DELETED(92),
    /** Network group modified */
    NETWORK_GROUP_MODIFIED(100),
    /** New network group */
    NETWORK_GROUP_NEW(101),
    /** Network group deleted */
    NETWORK_GROUP_DELETED(102);

    private final int mValue;

    /**
     * Reverse lookup from wire value to constant. It is filled once after all constants exist.
     * Each value must be distinct, or a later constant would overwrite an earlier one.
     */
    private static final Map<Integer, EventType> $sByValue = new HashMap<Integer, EventType>();
    static {
        for (EventType val : values()) {
            $sByValue.put(val.getValue(), val);
        }
    }

    EventType(int value) {
      mValue = value;
    }

    /**
     * Get the constant value for the enum
     */
    public int getValue() {
      return mValue;
    }

    /**
     * Get the enum member with the given value
     */
    public static EventType findByValue(int value) {
      // Returns null for any value with no member, for example 13.
      return $sByValue.get(value);
    }
}
