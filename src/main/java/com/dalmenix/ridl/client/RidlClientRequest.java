/*
 * Pairs a method name with its parameter value, and writes a list of such requests as one batch
 * struct. writeBatch emits a struct holding the continueOnError flag and a "requests" list with
 * one entry per request, then finishes the writer.
 */
package com.dalmenix.ridl.client;

import com.dalmenix.ridl.RidlValue;
import com.dalmenix.ridl.protocol.RidlProtocolException;
import com.dalmenix.ridl.protocol.RidlProtocolWriter;

import java.util.List;

public class RidlClientRequest
{
	private String mMethod;
	private RidlValue mParams;
	
	public RidlClientRequest(String method, RidlValue params)
	{
		mMethod = method;
		mParams = params;
	}
	
	public String getMethod()
	{
		return mMethod;
	}
	
	public RidlValue getParams()
	{
		return mParams;
	}
	
	public static void writeBatch(RidlProtocolWriter writer, boolean continueOnError, List<RidlClientRequest> requests)
		throws RidlProtocolException
	{
		writer.writeStructBegin();
		writer.writeTag("continueOnError");
		writer.writeBoolean(continueOnError);
		writer.writeTag("requests");
		writer.writeListBegin(requests.size());
		for (RidlClientRequest request: requests)
		{
			// A request with null params still takes its slot as an empty struct, so the number of
			// entries always equals the requests.size() declared for the list.
			if (request.getParams() != null)
			{
				request.getParams().write(writer);
			}
			else
			{
				writer.writeStructBegin();
				writer.writeStructEnd();
			}
		}
		writer.writeListEnd();
		writer.writeStructEnd();
		writer.finish();
	}
}
