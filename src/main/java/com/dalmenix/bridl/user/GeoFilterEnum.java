/*
 * Names the two alternatives a GeoFilter can hold and gives each a fixed number. A map built once
 * at class load lets findByValue turn 0 or 1 back into its constant, and it returns null for any
 * other number.
 */
package com.dalmenix.bridl.user;

import com.dalmenix.ridl.RidlEnum;

import java.util.HashMap;
import java.util.Map;

public enum GeoFilterEnum implements RidlEnum {
    F_DISTANCE_FILTER(0),
    F_BOUNDING_BOX_FILTER(1);

    private final int mValue;

    GeoFilterEnum(int value)
    {
        mValue = value;
    }

    @Override
    public int getValue()
    {
        return mValue;
    }

    private static final Map<Integer, GeoFilterEnum> $sByValue = new HashMap<Integer, GeoFilterEnum>();
    static {
        for(GeoFilterEnum val : GeoFilterEnum.values()) {
            $sByValue.put(val.getValue(), val);
        }
    }

    public static GeoFilterEnum findByValue(int value) {
        return $sByValue.get(value);
    }
}
