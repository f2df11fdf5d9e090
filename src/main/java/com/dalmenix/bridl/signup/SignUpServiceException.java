/*
 * Common abstract base for the sign-up service's exceptions, letting callers catch them as one
 * type; each constructor only forwards its arguments to RidlException.
 */
package com.dalmenix.bridl.signup;

import com.dalmenix.ridl.RidlException;

public abstract class SignUpServiceException extends RidlException
{
    public SignUpServiceException()
    {
        super();
    }

    public SignUpServiceException(Exception cause)
    {
        super(cause);
    }

    public SignUpServiceException(Throwable throwable)
    {
        super(throwable);
    }

    public SignUpServiceException(String message, Exception cause)
    {
        super(message, cause);
    }

    public SignUpServiceException(String message)
    {
        super(message);
    }
}
