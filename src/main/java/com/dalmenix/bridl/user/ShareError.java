/*
 * Share error codes, each tied to a fixed integer used on the wire. findByValue maps an integer
 * back through a map filled once in the static block and returns null for any value outside 0 to
 * 5.
 */
package com.dalmenix.bridl.user;

import com.dalmenix.ridl.RidlEnum;

public enum ShareError implements RidlEnum
{
    UNKNOWN(0),
    INVALID_TYPE(1),
    NOT_ENABLED(2),
    ACCESS_TOKEN_EXPIRED(3),
    PERMISSION(4),
    DUPLICATE_POST(5),
    ;

    private static final java.util.Map<Integer, ShareError> $sByValue = new java.util.HashMap<Integer, ShareError>();
    static {
        for(ShareError val : ShareError.values()) {
            $sByValue.put(val.getValue(), val);
        }
    }

    private final int mValue;
    ShareError(int value) {
        this.mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    public static ShareError findByValue(int value) {
        return $sByValue.get(value);
    }
}
