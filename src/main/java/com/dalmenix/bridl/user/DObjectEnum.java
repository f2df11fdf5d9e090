/*
 * Lists the two fields a DObject union can hold, each with a fixed integer value; findByValue
 * looks the value up in a map built once at class load and returns null for unknown values.
 */
package com.dalmenix.bridl.user;

import com.dalmenix.ridl.RidlEnum;

import java.util.HashMap;
import java.util.Map;

/**
 * Represents union fields of DObject union type
 * 
 */

public enum DObjectEnum implements RidlEnum {
    F_BUBBLE(0), F_IMAGE(1);

    private final int mValue;
    private DObjectEnum(int value) {
        mValue = value;
    }
    
    public int getValue() {
        return mValue;
    }
    
    private static final Map<Integer, DObjectEnum> $sByValue = new HashMap<Integer, DObjectEnum>();
    
    public static DObjectEnum findByValue(int value) {
        return $sByValue.get(value);
    }

    static {
        for (DObjectEnum val : DObjectEnum.values()) {
            $sByValue.put(val.getValue(), val);
        }
    }
}
