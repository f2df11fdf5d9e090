/*
 * Declares access to a call's result, which may throw RidlException, and whether a valid response
 * arrived.
 */
package com.dalmenix.ridl.client;

import com.dalmenix.ridl.RidlException;
import com.dalmenix.ridl.RidlValue;

public interface FutureRidlClientResponse<T extends RidlValue>
{
	public T getResult() throws RidlException;
	
	public boolean isValidResponse();
}
