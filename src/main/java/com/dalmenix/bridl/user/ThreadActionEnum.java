/*
 * Lists the union members of ThreadAction with their numeric wire values and maps a number back to
 * its constant through a table filled once when the class loads.
 */
package com.dalmenix.bridl.user;

import com.dalmenix.ridl.RidlEnum;

import java.util.HashMap;
import java.util.Map;

public enum ThreadActionEnum implements RidlEnum {
    F_REMOVED(0),
    F_ADDED(1),
    F_NEW_POLL(2),
    F_NEW_LOCATION(4),
    F_NEW_PHOTO(5),
    F_JOINED(6),
    F_FORM(12),
    F_EXTERNAL_SHARE(13),
    F_NEW_AUDIO(14);

    private final int mValue;

    private static final Map<Integer, ThreadActionEnum> $sByValue = new HashMap<Integer, ThreadActionEnum>();

    static {
        for (ThreadActionEnum val: ThreadActionEnum.values()) {
            $sByValue.put(val.getValue(), val);
        }
    }

    private ThreadActionEnum(int value) {
        mValue = value;
    }

    public int getValue() { return mValue; }

    /**
     * Returns null for numbers with no constant, such as 3 or 7, since the values skip them.
     */
    public static ThreadActionEnum findByValue(int value) {
        return $sByValue.get(value);
    }

}
