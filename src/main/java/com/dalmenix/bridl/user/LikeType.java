/*
 * Lists the reaction kinds used as LikeSummary's state, each with the integer it is encoded as,
 * and maps those integers back to constants.
 */
package com.dalmenix.bridl.user;

import com.dalmenix.ridl.RidlEnum;

import java.util.HashMap;
import java.util.Map;

public enum LikeType implements RidlEnum {
    NONE(0),
    LOVE(1),
    HAPPY(2),
    CONFUSED(3),
    SNARKY(4),
    SAD(5),
    THUMBS_UP(6),
    THUMBS_DOWN(7);

    private final int mValue;

    LikeType(int value) {
        mValue = value;
    }

    @Override
    public int getValue() {
        return mValue;
    }

    private static final Map<Integer, LikeType> $sByValue = new HashMap<>();

    static {
        // Static initialisers run in textual order, so the constants and $sByValue already exist
        // when this runs. findByValue returns null for any integer outside 0 to 7.
        for (LikeType val : LikeType.values()) {
            $sByValue.put(val.getValue(), val);
        }
    }

    public static LikeType findByValue(int value) {
        return $sByValue.get(value);
    }
}
