/*
 * An abstract RidlException that adds no state; its five constructors pass an optional message and
 * cause straight to the matching superclass constructors.
 */
package com.dalmenix.ridl.service.gen;

import com.dalmenix.ridl.RidlException;

/**
 * Base of the exceptions that service.ridl declares (its java.baseException).
 */
@SuppressWarnings({"serial", "unused"})
public abstract class ServiceException extends RidlException {
    public ServiceException() {}
    // Java overload resolution picks this overload over the Throwable one for any Exception
    // argument.
    public ServiceException(Exception e) { super(e); }
    public ServiceException(Throwable cause) { super(cause); }
    public ServiceException(String msg, Exception e) { super(msg, e); }
    public ServiceException(String msg) { super(msg); }
}
