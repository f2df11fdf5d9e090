/*
 * Turns a RIDL exception type name arriving on the wire into the matching sign-up exception,
 * reading its body from the reader. A single shared instance is exposed through
 * getExceptionResolver, and the static sIndex table maps each fully qualified type name to a case
 * of the switch in resolve.
 */
package com.dalmenix.bridl.signup;

import com.dalmenix.ridl.RidlException;
import com.dalmenix.ridl.protocol.RidlProtocolException;
import com.dalmenix.ridl.protocol.RidlProtocolReader;
import com.dalmenix.ridl.service.RidlExceptionResolver;

import java.util.HashMap;
import java.util.Map;

public class SignupExceptionResolver extends RidlExceptionResolver
{
    private static RidlExceptionResolver sResolver = new SignupExceptionResolver();
    private static Map<String, Integer> sIndex = new HashMap<String, Integer>();

    static {
        // The numbers given here must match the switch cases in resolve.
        sIndex.put("signup.SignUpUserExistsException", 0);
        sIndex.put("signup.SignUpFacebookUserExistsException", 1);
        sIndex.put("signup.SignUpFacebookAuthException", 2);
        sIndex.put("signup.SignUpInvalidUsernameException", 3);
    }

    public static RidlExceptionResolver getExceptionResolver()
    {
        return sResolver;
    }

    /**
     * Returns null for a type name not in sIndex, leaving it to the caller. For example,
     * "signup.SignUpUserExistsException" gives index 0 and a SignUpUserExistsException parsed from
     * the reader.
     */
    @Override
    public RidlException resolve(String ridlTypeName, RidlProtocolReader reader) throws RidlProtocolException
    {
        SignUpServiceException e = null;
        Integer index = sIndex.get(ridlTypeName);

        if (index != null) {
            switch (index) {
                case 0:
                    e = new SignUpUserExistsException(reader);
                    break;
                case 1:
                    e = new SignUpFacebookUserExistsException(reader);
                    break;
                case 2:
                    e = new SignUpFacebookAuthException(reader);
                    break;
                case 3:
                    e = new SignUpInvalidUsernameException(reader);
                    break;
                default:
                    break;
            }
        }

        return e;
    }
}
