/*
 * Identifies which payload a NewMessageData union holds, giving each case a fixed integer and a
 * reverse lookup from integer to case that is built once when the enum loads.
 */
package com.dalmenix.bridl.user;

import com.dalmenix.ridl.RidlEnum;

import java.util.HashMap;
import java.util.Map;

public enum NewMessageDataEnum implements RidlEnum {
    /**
     * These integers are separate from the field indexes NewMessageData uses when parsing tags:
     * photo is 0 here but 2 there.
     */
    F_PHOTO(0),
    F_LOCATION(1),
    F_POLL(2),
    F_AUDIO(3);

    private final int mValue;

    private static final Map<Integer, NewMessageDataEnum> byValue = new HashMap<Integer, NewMessageDataEnum>();

    static {
        for (NewMessageDataEnum val : NewMessageDataEnum.values()) {
            byValue.put(val.getValue(), val);
        }
    }

    NewMessageDataEnum(int value) {
        this.mValue = value;
    }

    @Override
    public int getValue() {
        return mValue;
    }

    /**
     * Returns null for an integer that has no case, such as 4 or -1.
     */
    public static NewMessageDataEnum findByValue(int value) {
        return byValue.get(value);
    }
}
