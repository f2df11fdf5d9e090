/*
 * Lists the kinds of user events, each paired with a fixed integer code, and offers reverse lookup
 * from code to constant.
 */
package com.dalmenix.bridl.user;

import com.dalmenix.ridl.RidlEnum;

import java.util.HashMap;
import java.util.Map;

public enum UserEventEnum implements RidlEnum {
    F_MESSAGE_NEW(0),
    F_THREAD_MODIFIED(1),
    F_THREAD_LEFT(2),
    F_TAGS_MODIFIED(3),
    F_CONTACTS_NEW(4),
    F_CONTACT_MODIFIED(5),
    F_CONTACT_DELETED(6),
    F_GROUP_NEW(7),
    F_GROUP_MODIFIED(8),
    F_GROUP_LEFT(9),
    F_GROUP_MEMBERS_ADDED(10),
    F_GROUP_MEMBERS_REMOVED(11),
    F_TYPING_INDICATOR(12),
    F_GROUP_MEMBER_SIGNED_UP(13),
    F_USER_INFO_MODIFIED(14),
    F_NOTIFICATION_NEW(15),
    F_NOTIFICATION_SUMMARY_MODIFIED(16),
    F_NETWORK_MEMBERS_NEW(18),
    F_NETWORK_MEMBER_MODIFIED(19),
    F_NETWORK_MEMBERS_DELETED(20),
    F_NETWORK_GROUPS_NEW(21),
    F_NETWORK_GROUP_MODIFIED(22),
    F_NETWORK_GROUPS_DELETED(23),
    F_MESSAGE_MODIFIED(24),
    F_GROUP_DELETED(25),
    F_MESSAGE_DELETED(26);
    
    /**
     * Filled once from values() when the class loads, so findByValue needs no scan.
     */
    private static final Map<Integer,UserEventEnum> $sByValue = new HashMap<Integer,UserEventEnum>();
    
    static {
        for (UserEventEnum val : values()) {
            $sByValue.put(val.getValue(), val);
        }
    }
    
    private final int mValue;
    
    UserEventEnum(int value) {
        mValue = value;
    }
    
    @Override
    public int getValue() {
        return mValue;
    }
    
    /**
     * Returns null for any code with no constant, such as 17 or a negative number, so callers must
     * check the result.
     */
    public static UserEventEnum findByValue(int value) {
        return $sByValue.get(value);
    }
}
