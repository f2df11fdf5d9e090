/*
 * Abstract RidlException subtype with no state of its own. Each of its five constructors passes
 * the given message, cause, or both straight to the matching superclass constructor.
 */
package com.dalmenix.bridl.user;

import com.dalmenix.ridl.RidlException;

public abstract class UserServiceException
    extends RidlException
{
    public UserServiceException()
    {
    }
    
    public UserServiceException( Exception cause )
    {
        super( cause );
    }
    
    public UserServiceException( Throwable cause )
    {
        super( cause );
    }
    
    public UserServiceException( String message, Exception cause )
    {
        super( message, cause );
    }
    
    public UserServiceException( String message )
    {
        super( message );
    }
}
