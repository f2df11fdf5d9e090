package com.dalmenix.bridl.user;

import com.dalmenix.ridl.RidlEnum;

import java.util.HashMap;
import java.util.Map;

/**
 * Specifies what type of auto complete entries should be returned
 */
public enum AutoCompleteEntryTypeFilter implements RidlEnum {
    // Return results for all types of auto complete entries
    ALL(0),
    // Return results for contacts only
    CONTACTS(1),
    // Return results for groups only
    GROUPS(2),
    // Return results for network members only
    NETWORK_MEMBERS(3),
    // Return results for network groups only
    NETWORK_GROUPS(4);

    private final int mValue;

    private AutoCompleteEntryTypeFilter(int value) {
        mValue = value;
    }

    @Override
    public int getValue() {
        return mValue;
    }

    /**
     * This map must stay declared above the static block. Static initializers run in textual
     * order, so the map exists when the loop fills it.
     */
    private static final Map<Integer, AutoCompleteEntryTypeFilter> $sByValue
            = new HashMap<Integer, AutoCompleteEntryTypeFilter>();

    static {
        for (AutoCompleteEntryTypeFilter x : values()) {
            $sByValue.put(x.getValue(), x) ;
        }
    }

    /**
     * Returns null for a number with no constant, such as 5.
     */
    public static AutoCompleteEntryTypeFilter findByValue(int value) {
        return $sByValue.get(value);
    }
}
