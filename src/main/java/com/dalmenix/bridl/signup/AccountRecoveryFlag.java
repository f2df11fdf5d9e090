/*
 * Enumerates account recovery flags, each tied to a fixed integer, and maps integers back to
 * constants through a table filled once when the class loads.
 */
package com.dalmenix.bridl.signup;

import com.dalmenix.ridl.RidlEnum;

import java.util.HashMap;
import java.util.Map;

public enum AccountRecoveryFlag implements RidlEnum {
    EXPIRED(0),
    VERIFY(1),
    UPDATED(2),
    ;
    
    private final int mValue;
    
    private static final Map<Integer, AccountRecoveryFlag> $sByValue = new HashMap<Integer, AccountRecoveryFlag>();
    
    static {
        for (AccountRecoveryFlag v : values()) $sByValue.put(v.getValue(), v);
    }
    
    private AccountRecoveryFlag(int value) {
        mValue = value;
    }
    
    public int getValue() {
        return mValue;
    }
    
    /**
     * Returns null for any integer without a constant, such as 3.
     */
    public static AccountRecoveryFlag findByValue(int value) {
        return $sByValue.get(value);
    }
}
