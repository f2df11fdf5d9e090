/*
 * Gives each membership state a fixed integer code and back. The static block indexes every
 * constant by getValue(), and findByValue looks codes up there: 3 gives ADMIN, and 7 gives null
 * because no constant has that code.
 */
package com.dalmenix.bridl.user;

import com.dalmenix.ridl.RidlEnum;

import java.util.HashMap;
import java.util.Map;

public enum MembershipStatus implements RidlEnum {
    NONE(0),
    REGULAR(1),
    PENDING(2),
    ADMIN(3),
    ;

    private final int mValue;

    private static final Map<Integer, MembershipStatus> $sByValue =
        new HashMap<Integer, MembershipStatus>();

    static {
        for (MembershipStatus val : MembershipStatus.values()) {
            $sByValue.put(val.getValue(), val);
        }
    }

    private MembershipStatus(int value) {
        this.mValue = value;
    }

    @Override
    public int getValue() {
        return this.mValue;
    }

    public static MembershipStatus findByValue(int value) {
        return $sByValue.get(value);
    }
}
