/*
 * Enumerates the kinds of address with fixed integer codes used on the wire, and maps a code back
 * to its constant.
 */
package com.dalmenix.bridl.user;

import com.dalmenix.ridl.RidlEnum;

import java.util.HashMap;
import java.util.Map;

public enum AddressType implements RidlEnum {

    USER(0),
    GROUP(1),
    EMAIL(2),
    PHONE(3),
    DEVICE(4),
    APNS_DEVICE_TOKEN(5),
    FACEBOOK_ID(6),
    GCM_REGISTRATION_ID(7),
    MPNS_SUBSCRIPTION_URI(8),
    HASHED_EMAIL(9),
    HASHED_PHONE(10),
    TWITTER_ID(11),
    DOMAIN(12),
    NETWORK(13)
    ;

    private final int mValue;

    AddressType(int value) {
        mValue = value;
    }

    @Override
    public int getValue() {
        return mValue;
    }

    /**
     * Filled once by the static block from values(); findByValue returns null for a code with no
     * constant, such as 14.
     */
    private static final Map<Integer, AddressType> $sByValue = new HashMap<Integer, AddressType>();

    public static AddressType findByValue(int value) {
        return $sByValue.get(value);
    }

    static {
        for (AddressType val : values()) {
            $sByValue.put(val.getValue(), val);
        }
    }
}
