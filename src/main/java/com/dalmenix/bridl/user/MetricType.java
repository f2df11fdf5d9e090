/*
 * Enumerates four metric kinds, each with a fixed integer value; a lookup map built once when the
 * enum loads turns a received integer back into its constant.
 */
package com.dalmenix.bridl.user;

import com.dalmenix.ridl.RidlEnum;

import java.util.HashMap;
import java.util.Map;

// 0 for latency, 1 for error count, 2 for bi count, 3 for bi sample
public enum MetricType implements RidlEnum
{
  LATENCY(0),
  ERROR_COUNT(1),
  BI_COUNT(2),
  BI_SAMPLE(3);
  private final int mValue;
  
  private MetricType(int value)
  {
    mValue = value;
  }
  
  @Override
  public int getValue() { return mValue; }
  
  private static final Map<Integer, MetricType> $sByValue = new HashMap<Integer, MetricType>();
  
  static
  {
    for (MetricType element : MetricType.values())
    {
      $sByValue.put(
        element.getValue(),
        element
      );
    }
  }
  
  /**
   * Returns null for any value outside 0 to 3; findByValue(2) gives BI_COUNT.
   */
  public static MetricType findByValue(int value)
  {
    return $sByValue.get(
      value
    );
  }
}
