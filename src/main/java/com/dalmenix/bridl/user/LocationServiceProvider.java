/*
 * Enumerates location service providers, each tied to a fixed int code, and maps codes back to
 * constants through a lookup table filled once at class load.
 */
package com.dalmenix.bridl.user;

import com.dalmenix.ridl.RidlEnum;

import java.util.HashMap;
import java.util.Map;

public enum LocationServiceProvider implements RidlEnum
{
  FOURSQUARE(0),

  SIMPLEGEO(1)
  ;

  private static final Map<Integer, LocationServiceProvider> $sByValue = new HashMap<Integer, LocationServiceProvider>();
  static {
    for (LocationServiceProvider val : LocationServiceProvider.values()) {
      $sByValue.put(val.getValue(), val);
    }
  }

  private final int mValue;
  private LocationServiceProvider(int value)
  {
    this.mValue = value;
  }

  public int getValue()
  {
    return this.mValue;
  }

  /**
   * Returns null for any code not in the table, such as 2.
   */
  public static LocationServiceProvider findByValue(int value)
  {
    return $sByValue.get(value);
  }
}
