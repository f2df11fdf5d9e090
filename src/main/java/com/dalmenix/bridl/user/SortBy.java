/*
 * Lists the six sort orders with fixed integer codes 0 to 5, and maps a code back to its constant
 * through a table built once when the enum class loads.
 */
package com.dalmenix.bridl.user;

import com.dalmenix.ridl.RidlEnum;

import java.util.HashMap;
import java.util.Map;

public enum SortBy implements RidlEnum {
    POS_DESCENDING(0),
    POS_ASCENDING(1),
    NAME_DESCENDING(2),
    NAME_ASCENDING(3),
    UPDATED_DESCENDING(4),
    UPDATED_ASCENDING(5);

    private final int mValue;

    SortBy(int $value) {
        mValue = $value;
    }

    @Override
    public int getValue() {
        return mValue;
    }

    private static final Map<Integer, SortBy> $sByValue = new HashMap<Integer, SortBy>();

    static {
        for (SortBy $e : values()) {
            $sByValue.put($e.getValue(), $e);
        }
    }

    public static SortBy findByValue(int $value) {
        // HashMap.get returns null for codes outside 0 to 5, so findByValue(6) returns null.
        return $sByValue.get($value);
    }
}
