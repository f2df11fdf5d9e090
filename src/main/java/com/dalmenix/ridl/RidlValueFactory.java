/*
 * Supplies values of one RidlValue type, possibly failing with a protocol error.
 */
package com.dalmenix.ridl;

import com.dalmenix.ridl.protocol.RidlProtocolException;

public interface RidlValueFactory<T extends RidlValue>
{
  T getValue() throws RidlProtocolException;
}
