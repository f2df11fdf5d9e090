/*
 * Turns an exception type name received from a service into a matching user exception object,
 * letting that object read its own body from the protocol reader. A static table maps each
 * qualified type name to a case number, and resolve switches on that number to pick the
 * constructor. One shared resolver is built at class load after the table is filled and is handed
 * out by getExceptionResolver.
 */
package com.dalmenix.bridl.user;

import com.dalmenix.ridl.RidlException;
import com.dalmenix.ridl.protocol.RidlProtocolException;
import com.dalmenix.ridl.protocol.RidlProtocolReader;
import com.dalmenix.ridl.service.RidlExceptionResolver;

import java.util.HashMap;
import java.util.Map;

public class UserExceptionResolver extends RidlExceptionResolver {
    
    /**
     * Single shared instance, set at class load, so every call to getExceptionResolver returns the
     * same object.
     */
    private static RidlExceptionResolver sResolver;
    /**
     * Keys are full type names with the user. prefix; values are case numbers that must match the
     * switch in resolve, so adding an exception needs both a new entry here and a new case there.
     */
    private static Map<String, Integer> sIndex;
    
    static {
        sIndex = new HashMap<String, Integer>();
        sIndex.put("user.ShareException", 0);
        sIndex.put("user.NoSuchThreadException", 1);
        sIndex.put("user.InvalidAddressException", 2);
        sIndex.put("user.NoSuchUserException", 3);
        sIndex.put("user.InvalidExternalAccountTypeException", 4);
        sIndex.put("user.FacebookAuthException", 5);
        sIndex.put("user.FacebookPermissionException", 6);
        sIndex.put("user.FacebookAlreadyLinkedException", 7);
        sIndex.put("user.InvalidImageException", 8);
        sIndex.put("user.InvalidAttachmentException", 9);
        sIndex.put("user.GroupExistsException", 10);
        sIndex.put("user.NoSuchGroupException", 11);
        sIndex.put("user.NoSuchNetworkException", 12);
        sIndex.put("user.NetworkExistsException", 13);
        sIndex.put("user.NoSuchNetworkMemberException", 14);
        sIndex.put("user.NoSuchContactException", 15);
        sIndex.put("user.InvalidPollChoiceException", 16);
        sIndex.put("user.ExternalAddressExistsException", 17);
        sIndex.put("user.NoFacebookRegisteredUserException", 18);
        sIndex.put("user.UnsupportedLocaleException", 19);
        sIndex.put("user.InvalidSyncTokenException", 20);
        sIndex.put("user.MustResyncException", 21);
        sIndex.put("user.NoSuchPollException", 22);
        sIndex.put("user.NoSuchMessageException", 23);
        sIndex.put("user.NoSuchAttachmentException", 24);
        sIndex.put("user.NoDrawingInfoException", 25);
        sIndex.put("user.MemberAlreadyLeftThreadException", 26);
        sIndex.put("user.MemberAlreadyOnThreadException", 27);
        sIndex.put("user.InvalidPasswordException", 28);
        sIndex.put("user.ClientPrefLimitException", 29);
        sIndex.put("user.ClientPrefKeyException", 30);
        sIndex.put("user.ClientPrefValueException", 31);
        sIndex.put("user.ExternalAuthException", 32);
        sIndex.put("user.InvalidExternalAccountException", 33);
        sIndex.put("user.ExternalServiceException", 34);
        sIndex.put("user.DuplicateRequestException", 35);
        sResolver = new UserExceptionResolver();
    }
    
    /**
     * Static accessor so service code can reach the resolver without constructing one.
     */
    public static RidlExceptionResolver getExceptionResolver() {
        return UserExceptionResolver.sResolver;
    }
    
    /**
     * type must be the qualified name: for example "user.NoSuchThreadException" maps to 1 and
     * yields a NoSuchThreadException built from reader.
     */
    public RidlException resolve(String type, RidlProtocolReader reader)
    throws RidlProtocolException {
        // Stays null when the type name is not in the table; in that case nothing is read from
        // reader and the caller gets null rather than an error.
        RidlException response = null; 
        
        // A name without the user. prefix, such as "NoSuchThreadException", finds no entry and
        // falls through to the null result.
        Integer i = sIndex.get(type);
        if (i != null) {
            // Each case hands the reader to the chosen constructor, which reads the exception
            // body; a protocol error raised there propagates out of resolve.
            switch (i) {
                case 0:
                    response = new ShareException(reader);
                    break;
                case 1:
                    response = new NoSuchThreadException(reader);
                    break;
                case 2:
                    response = new InvalidAddressException(reader);
                    break;
                case 3:
                    response = new NoSuchUserException(reader);
                    break;
                case 4:
                    response = new InvalidExternalAccountTypeException(reader);
                    break;
                case 5:
                    response = new FacebookAuthException(reader);
                    break;
                case 6:
                    response = new FacebookPermissionException(reader);
                    break;
                case 7:
                    response = new FacebookAlreadyLinkedException(reader);
                    break;
                case 8:
                    response = new InvalidImageException(reader);
                    break;
                case 9:
                    response = new InvalidAttachmentException(reader);
                    break;
                case 10:
                    response = new GroupExistsException(reader);
                    break;
                case 11:
                    response = new NoSuchGroupException(reader);
                    break;
                case 12:
                    response = new NoSuchNetworkException(reader);
                    break;
                case 13:
                    response = new NetworkExistsException(reader);
                    break;
                case 14:
                    response = new NoSuchNetworkMemberException(reader);
                    break;
                case 15:
                    response = new NoSuchContactException(reader);
                    break;
                case 16:
                    response = new InvalidPollChoiceException(reader);
                    break;
                case 17:
                    response = new ExternalAddressExistsException(reader);
                    break;
                case 18:
                    response = new NoFacebookRegisteredUserException(reader);
                    break;
                case 19:
                    response = new UnsupportedLocaleException(reader);
                    break;
                case 20:
                    response = new InvalidSyncTokenException(reader);
                    break;
                case 21:
                    response = new MustResyncException(reader);
                    break;
                case 22:
                    response = new NoSuchPollException(reader);
                    break;
                case 23:
                    response = new NoSuchMessageException(reader);
                    break;
                case 24:
                    response = new NoSuchAttachmentException(reader);
                    break;
                case 25:
                    response = new NoDrawingInfoException(reader);
                    break;
                case 26:
                    response = new MemberAlreadyLeftThreadException(reader);
                    break;
                case 27:
                    response = new MemberAlreadyOnThreadException(reader);
                    break;
                case 28:
                    response = new InvalidPasswordException(reader);
                    break;
                case 29:
                    response = new ClientPrefLimitException(reader);
                    break;
                case 30:
                    response = new ClientPrefKeyException(reader);
                    break;
                case 31:
                    response = new ClientPrefValueException(reader);
                    break;
                case 32:
                    response = new ExternalAuthException(reader);
                    break;
                case 33:
                    response = new InvalidExternalAccountException(reader);
                    break;
                case 34:
                    response = new ExternalServiceException(reader);
                    break;
                // Highest case number; the table values run from 0 to 35 with no gaps, so every
                // table entry has a matching case.
                case 35:
                    response = new DuplicateRequestException(reader);
                    break;
            }
        }
        // Returns the built exception without throwing it, leaving the caller to decide whether to
        // throw.
        return response;
    }
    
}
