/*
 * Decodes server replies into per-call outcomes. The instance read parses one response struct. An
 * "error" tag goes through readError, which asks each resolver in turn to build a typed exception,
 * a "result" tag goes through readResult using the factory, and other tags are skipped. The static
 * read handles a batch reply: its "result" is either a list matched to the responses by position
 * or a single value given to the first response. A top-level "error" is thrown only after the
 * whole struct is consumed.
 */
package com.dalmenix.ridl.client;

import com.dalmenix.ridl.RidlAnyValue;
import com.dalmenix.ridl.RidlException;
import com.dalmenix.ridl.RidlTag;
import com.dalmenix.ridl.RidlValue;
import com.dalmenix.ridl.RidlValueFactory;
import com.dalmenix.ridl.protocol.RidlProtocolException;
import com.dalmenix.ridl.protocol.RidlProtocolReader;
import com.dalmenix.ridl.service.RidlExceptionResolver;
import com.dalmenix.ridl.service.gen.ProtocolException;

import java.util.List;

/**
 * Outcome of one call: a result, an exception, or neither. isValidResponse stays false until an
 * "error" or "result" tag arrives, or, for a call with no result type, until its reply is read.
 */
public class RidlClientResponse<T extends RidlValue>
{
	private RidlException mException;
	private T mResult;
	private boolean mValidResponse;
	/**
	 * Null when the call has no result type; the result is then read and discarded.
	 */
	private RidlValueFactory<T> mFactory;

	public RidlClientResponse(RidlValueFactory<T> factory)
	{
		mFactory = factory;
	}
	
	public T getResult()
	{
		return mResult;
	}
	
	public RidlException getException()
	{
		return mException;
	}
	
	public boolean isValidResponse()
	{
		return mValidResponse;
	}
	
	/**
	 * Expects an error struct whose "type" tag comes before "value"; returns null if no "value"
	 * tag appears.
	 */
	public static RidlException readError(RidlProtocolReader reader, List<RidlExceptionResolver> resolvers) throws RidlProtocolException
	{
		String type = null;
		RidlException exception = null;
		if (!reader.isStructBegin())
		{
			throw new RidlProtocolException("mismatched type for 'error'");
		}
		reader.consume();
		while (!reader.isStructEnd())
		{
			if (!reader.isTag())
			{
				throw new RidlProtocolException("expecting tag for struct error");
			}
			RidlTag tag = reader.getTag();
			if ("type".equals(tag.getName()))
			{
				if (!reader.isString())
				{
					throw new RidlProtocolException("expecting string struct error type");
				}
				type = reader.getStringValue();
			}
			else if ("value".equals(tag.getName()))
			{
				if (type == null)
				{
					throw new RidlProtocolException("must specify type before value");
				}
				if (!reader.isStructBegin())
				{
					throw new RidlProtocolException("expecting struct begin for struct error value");
				}
				// The first resolver that returns non-null wins; if none recognizes the type, the
				// value is skipped and a ProtocolException naming the type is returned instead.
				for (RidlExceptionResolver resolver: resolvers)
				{
					exception = resolver.resolve(type, reader);
					if (exception != null)
					{
						break;
					}
				}
				if (exception == null)
				{
					RidlAnyValue.readValue(reader);
					exception = new ProtocolException().setInfo("unknown exception type: " + type);
				}
			}
			else
			{
				RidlAnyValue.readValue(reader);
			}
		}
		reader.consume();
		return exception;
	}
	
	public T readResult(RidlProtocolReader reader) throws RidlProtocolException
	{
		if (!reader.isStructBegin())
		{
			throw new RidlProtocolException("mismatched type for 'result'");
		}
		T result;
		// With no factory the value is still read, so the reader moves past it, and null is
		// returned.
		if (mFactory != null)
		{
			result = mFactory.getValue();
			result.read(reader);
		}
		else
		{
			result = null;
			RidlAnyValue.readValue(reader);
		}
		return result;
	}
	
	public void read(RidlProtocolReader reader, List<RidlExceptionResolver> resolvers) throws RidlProtocolException
	{
		if (!reader.isStructBegin())
		{
			throw new RidlProtocolException("mismatched type for response");
		}
		reader.consume();
		while (!reader.isStructEnd())
		{
			if (!reader.isTag())
			{
				throw new RidlProtocolException("expecting tag for response");
			}
			RidlTag tag = reader.getTag();
			if ("error".equals(tag.getName()))
			{
				// An error also marks the response valid, so callers must check getException
				// before trusting a null result.
				mException = readError(reader, resolvers);
				mValidResponse = true;
			}
			else if ("result".equals(tag.getName()))
			{
				keepResult(reader);
			}
			else
			{
				RidlAnyValue.readValue(reader);
			}
		}
		reader.consume();
		// A call with no result type (a void method) gets no "result": its reply is complete.
		if (mFactory == null)
		{
			mValidResponse = true;
		}
	}
	
	private static void readResults(RidlProtocolReader reader, List<RidlClientResponse<?>> responses, List<RidlExceptionResolver> resolvers)
		throws RidlProtocolException, RidlException
	{
		if (!reader.isListBegin())
		{
			throw new RidlProtocolException("mismatched type for results list");
		}
		reader.consume();
		int n = 0;
		// n counts only matched responses; e.g. three results for two responses fill both and skip
		// the third, while one result for two responses leaves the second unread and invalid.
		while (!reader.isListEnd())
		{
			if (n < responses.size())
			{
				responses.get(n).read(reader, resolvers);
				++n;
			}
			else
			{
				// skip results that have no matching request
				RidlAnyValue.readValue(reader);
			}
		}
		reader.consume();
	}

	private void keepResult(RidlProtocolReader reader)
		throws RidlProtocolException
	{
		mResult = readResult(reader);
		mValidResponse = true;
	}

	public static void read(RidlProtocolReader reader, List<RidlClientResponse<?>> responses, List<RidlExceptionResolver> resolvers)
		throws RidlProtocolException, RidlException
	{
		if (!reader.isStructBegin())
		{
			throw new RidlProtocolException("mismatched type for response");
		}
		reader.consume();
		RidlException exception = null;
		while (!reader.isStructEnd())
		{
			if (!reader.isTag())
			{
				throw new RidlProtocolException("expecting tag for response");
			}
			RidlTag tag = reader.getTag();
			if ("error".equals(tag.getName()))
			{
				exception = readError(reader, resolvers);
			}
			else if ("result".equals(tag.getName()))
			{
				// A list carries one reply struct per request; any other value is a bare result
				// for the first response, and it is discarded when there are no responses.
				if (reader.isListBegin())
				{
					readResults(reader, responses, resolvers);
				}
				else if (!responses.isEmpty())
				{
					responses.get(0).keepResult(reader);
				}
				else
				{
					RidlAnyValue.readValue(reader);
				}
			}
			else
			{
				RidlAnyValue.readValue(reader);
			}
		}
		reader.consume();
		// Thrown only after the closing consume, so the reader has already passed the whole
		// response.
		if (exception != null)
		{
			throw exception;
		}
	}
}
