/*
 * Tags which single field a SearchQuery holds, and maps each constant's integer value back to its
 * constant through a table filled once when the enum loads.
 */
package com.dalmenix.bridl.user;

import com.dalmenix.ridl.RidlEnum;

import java.util.HashMap;
import java.util.Map;

public enum SearchQueryEnum implements RidlEnum {
  /** Field F_THREAD_SEARCH_QUERY */
  F_THREAD_SEARCH_QUERY(0),;

  private final int mValue;

  SearchQueryEnum(int value) {
    mValue = value;
  }

  private static final Map<Integer, SearchQueryEnum> $sByValue =
      new HashMap<Integer, SearchQueryEnum>();

  static {
    for (SearchQueryEnum val : SearchQueryEnum.values()) {
      $sByValue.put(val.getValue(), val);
    }
  }

  public int getValue() {
    return mValue;
  }

  public static SearchQueryEnum findByValue(final int value) {
    // Returns null for any unregistered value; only 0 is registered, so findByValue(1) gives null.
    return $sByValue.get(value);
  }
}
