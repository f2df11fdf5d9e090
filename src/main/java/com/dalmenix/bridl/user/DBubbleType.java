/*
 * Lists seven kinds with fixed numbers 0 to 6 and builds a number-to-constant map once, when the
 * enum loads, for findByValue.
 */
package com.dalmenix.bridl.user;

import com.dalmenix.ridl.RidlEnum;

import java.util.HashMap;
import java.util.Map;

public enum DBubbleType implements RidlEnum {

    Rectangle(0),

    RoundedRectangle(1),

    Ellipse(2),

    Rounded(3),

    Thought(4),

    Action(5),

    Text(6)
    ;

    private static final Map<Integer, DBubbleType> $sByValue = new HashMap<>();
    static {
        for (DBubbleType val : values()) $sByValue.put(val.getValue(), val);
    }

    private final int mValue;

    private DBubbleType(int value) {
        mValue = value;
    }

    public int getValue() { return mValue; }

    /**
     * Returns null for any unlisted number.
     */
    public static DBubbleType findByValue(int value) {
        return $sByValue.get(value);
    }
}
