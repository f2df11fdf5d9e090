package com.dalmenix.bridl.signup;

import com.dalmenix.ridl.RidlEnum;

import java.util.HashMap;
import java.util.Map;

/**
 * Each constant carries a fixed integer that write() sends and findByValue maps back. Renumbering
 * changes what stored or sent data means.
 */
public enum ExternalAddressFlag implements RidlEnum
{
    /**
     * ExternalAddress has not been validated.
     */
    PRE_VERIFY(0),
    /**
     * ExternalAddress has been validated.
     */
    VERIFY(1),
    /**
     * ExternalAddress is incorrect
     */
    INCORRECT(2),
    /**
     * ExternalAddress has expired.
     */
    EXPIRED(3),
    /**
     * ExternalAddress has been removed.
     */
    REMOVED(4);

    private final int mValue;

    private final static Map<Integer, ExternalAddressFlag> $sByValue = new HashMap<Integer, ExternalAddressFlag>();

    /**
     * Filled once when the class loads. If two constants shared a value, only the later one would
     * stay in the map.
     */
    static
    {
        for (ExternalAddressFlag val : values())
        {
            $sByValue.put(val.getValue(), val);
        }
    }

    private ExternalAddressFlag(int value)
    {
        this.mValue = value;
    }

    public int getValue()
    {
        return mValue;
    }

    /**
     * Returns the ExternalAddressFlag with the given integer value.
     *
     * @param value The value of the ExternalAddressFlag to find.
     * @return The ExternalAddressFlag with the given value, or null if there is none.
     */
    public static ExternalAddressFlag findByValue(int value)
    {
        // Any number without a constant, such as 5 or -1, yields null.
        return $sByValue.get(value);
    }
}
