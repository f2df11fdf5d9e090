/*
 * Enumerates two invite targets, each with a fixed integer code, and maps a code back to its
 * constant through a static table filled once at class load.
 */
package com.dalmenix.bridl.user;

import com.dalmenix.ridl.RidlEnum;

import java.util.HashMap;
import java.util.Map;

public enum InviteType implements RidlEnum {
    THREAD(0),
    GROUP(1);
    static private final Map<Integer, InviteType> $sByValue = new HashMap<Integer, InviteType>();

    static {
        for (InviteType val : values()) {
            $sByValue.put(val.getValue(), val);
        }
    }

    private final int mValue;

    InviteType(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    /**
     * Returns null for any code other than 0 or 1.
     */
    public static InviteType findByValue(int value) {
        return $sByValue.get(value);
    }
}
