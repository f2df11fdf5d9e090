package com.dalmenix.bridl.user;

import com.dalmenix.ridl.RidlException;
import com.dalmenix.ridl.RidlTag;
import com.dalmenix.ridl.RidlValue;
import com.dalmenix.ridl.RidlValueBase;
import com.dalmenix.ridl.client.FutureRidlClientResponse;
import com.dalmenix.ridl.client.RidlClientResponse;
import com.dalmenix.ridl.protocol.RidlProtocolException;
import com.dalmenix.ridl.protocol.RidlProtocolReader;
import com.dalmenix.ridl.service.ServiceHandler;
import com.dalmenix.ridl.service.gen.AuthFailureException;
import com.dalmenix.ridl.service.gen.ProtocolException;
import com.dalmenix.ridl.service.gen.ServiceException;

/**
 * user.UserService
 **/
public class UserService {
    /**
     * Futures for batched calls. Each wraps one RidlClientResponse and turns it into either a
     * result or one of the method's declared exceptions.
     */
    public static class Batch {
        /**
         * All futures below follow the same rules: isValidResponse is a plain delegate, and
         * getResult checks validity first, then any exception, and only then returns the result.
         */
        public static class FutureGetContactsByIdsResponse implements FutureRidlClientResponse<GetContactsByIdsResponse> {
            
            private RidlClientResponse<GetContactsByIdsResponse> mResponse;
            /**
             * The constructor is package-private, so only code in this package can wrap a
             * response.
             */
            FutureGetContactsByIdsResponse(RidlClientResponse<GetContactsByIdsResponse> response) {
                mResponse = response;
            }
            
            /**
             * Callers should test this before getResult, which throws an unchecked
             * RuntimeException on an invalid response.
             */
            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }
            public GetContactsByIdsResponse getResult() throws ServiceException {
                // An invalid response throws an unchecked RuntimeException, which is not a
                // ServiceException. A caller that only catches ServiceException will not catch it,
                // so call isValidResponse before getResult.
                if(!mResponse.isValidResponse()) throw new RuntimeException("not a valid response");
                if(mResponse.getException() != null) {
                    // fillInStackTrace replaces the exception's recorded trace with the current
                    // thread's stack. The rethrown exception therefore points at the code that
                    // called getResult, not at the place where the response was decoded. Each call
                    // refills the same object, so calling getResult twice overwrites the trace
                    // from the first call.
                    final RidlException e = mResponse.getException(); e.fillInStackTrace();
                    if(e instanceof ServiceException) throw (ServiceException)e;
                    // Any exception that is not ServiceException is wrapped here, so callers only
                    // ever see the types in the throws clause. This method declares only
                    // ServiceException, so ProtocolException must be a ServiceException or
                    // unchecked for this line to compile.
                    throw new ProtocolException(e);
                }
                // The result is returned only when the response is valid and carries no exception.
                return mResponse.getResult();
            }
        }
        /**
         * Same pattern as FutureGetContactsByIdsResponse: only ServiceException passes through,
         * and anything else is wrapped.
         */
        public static class FutureGetContactsResponse implements FutureRidlClientResponse<GetContactsResponse> {
            
            private RidlClientResponse<GetContactsResponse> mResponse;
            FutureGetContactsResponse(RidlClientResponse<GetContactsResponse> response) {
                mResponse = response;
            }
            
            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }
            public GetContactsResponse getResult() throws ServiceException {
                if(!mResponse.isValidResponse()) throw new RuntimeException("not a valid response");
                if(mResponse.getException() != null) {
                    final RidlException e = mResponse.getException(); e.fillInStackTrace();
                    if(e instanceof ServiceException) throw (ServiceException)e;
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }
        /**
         * Both NoSuchContactException and NoSuchUserException pass through unwrapped, ahead of the
         * ServiceException fallback.
         */
        public static class FutureModifyContactResponse implements FutureRidlClientResponse<ModifyContactResponse> {
            
            private RidlClientResponse<ModifyContactResponse> mResponse;
            FutureModifyContactResponse(RidlClientResponse<ModifyContactResponse> response) {
                mResponse = response;
            }
            
            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }
            public ModifyContactResponse getResult() throws NoSuchContactException,NoSuchUserException,ServiceException {
                if(!mResponse.isValidResponse()) throw new RuntimeException("not a valid response");
                if(mResponse.getException() != null) {
                    final RidlException e = mResponse.getException(); e.fillInStackTrace();
                    // Whichever branch matches, the same exception object is thrown; the casts
                    // only satisfy the checked-exception rules of the throws clause. A type added
                    // to the throws clause also needs its own branch here. Without one, it is
                    // rethrown as ServiceException if it is one, and wrapped in ProtocolException
                    // otherwise.
                    if(e instanceof NoSuchContactException) throw (NoSuchContactException)e;
                    if(e instanceof NoSuchUserException) throw (NoSuchUserException)e;
                    if(e instanceof ServiceException) throw (ServiceException)e;
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }
        /**
         * External import declares account, auth and service failures on top of ServiceException.
         */
        public static class FutureImportExternalContactsResponse implements FutureRidlClientResponse<ImportContactsResponse> {
            
            private RidlClientResponse<ImportContactsResponse> mResponse;
            FutureImportExternalContactsResponse(RidlClientResponse<ImportContactsResponse> response) {
                mResponse = response;
            }
            
            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }
            public ImportContactsResponse getResult() throws InvalidExternalAccountException,ExternalAuthException,ExternalServiceException,ServiceException {
                if(!mResponse.isValidResponse()) throw new RuntimeException("not a valid response");
                if(mResponse.getException() != null) {
                    final RidlException e = mResponse.getException(); e.fillInStackTrace();
                    // This future and FutureImportContactsResponse share the
                    // ImportContactsResponse result type but declare different exceptions. Merging
                    // them would change which checked exceptions callers must handle.
                    if(e instanceof InvalidExternalAccountException) throw (InvalidExternalAccountException)e;
                    if(e instanceof ExternalAuthException) throw (ExternalAuthException)e;
                    if(e instanceof ExternalServiceException) throw (ExternalServiceException)e;
                    if(e instanceof ServiceException) throw (ServiceException)e;
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }
        /**
         * Plain import passes through only ServiceException.
         */
        public static class FutureImportContactsResponse implements FutureRidlClientResponse<ImportContactsResponse> {
            
            private RidlClientResponse<ImportContactsResponse> mResponse;
            FutureImportContactsResponse(RidlClientResponse<ImportContactsResponse> response) {
                mResponse = response;
            }
            
            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }
            public ImportContactsResponse getResult() throws ServiceException {
                if(!mResponse.isValidResponse()) throw new RuntimeException("not a valid response");
                if(mResponse.getException() != null) {
                    final RidlException e = mResponse.getException(); e.fillInStackTrace();
                    if(e instanceof ServiceException) throw (ServiceException)e;
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }
        /**
         * NoSuchUserException passes through unwrapped before the ServiceException fallback.
         */
        public static class FutureCreateContactResponse implements FutureRidlClientResponse<CreateContactResponse> {
            
            private RidlClientResponse<CreateContactResponse> mResponse;
            FutureCreateContactResponse(RidlClientResponse<CreateContactResponse> response) {
                mResponse = response;
            }
            
            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }
            public CreateContactResponse getResult() throws NoSuchUserException,ServiceException {
                if(!mResponse.isValidResponse()) throw new RuntimeException("not a valid response");
                if(mResponse.getException() != null) {
                    final RidlException e = mResponse.getException(); e.fillInStackTrace();
                    if(e instanceof NoSuchUserException) throw (NoSuchUserException)e;
                    if(e instanceof ServiceException) throw (ServiceException)e;
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }
        /**
         * The result type is shared with FutureGetUserInfoResponse, but only this future declares
         * the extra locale, account-type and Facebook exceptions.
         */
        public static class FutureModifyUserInfoResponse implements FutureRidlClientResponse<UserInfo> {
            
            private RidlClientResponse<UserInfo> mResponse;
            FutureModifyUserInfoResponse(RidlClientResponse<UserInfo> response) {
                mResponse = response;
            }
            
            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }
            /**
             * Six exception types are passed through unwrapped before the ServiceException
             * fallback. Removing a branch here means that exception reaches the caller as
             * ServiceException or as a wrapped ProtocolException instead of its own type.
             */
            public UserInfo getResult() throws UnsupportedLocaleException,InvalidExternalAccountTypeException,FacebookAuthException,FacebookPermissionException,FacebookAlreadyLinkedException,ServiceException {
                if(!mResponse.isValidResponse()) throw new RuntimeException("not a valid response");
                if(mResponse.getException() != null) {
                    final RidlException e = mResponse.getException(); e.fillInStackTrace();
                    if(e instanceof UnsupportedLocaleException) throw (UnsupportedLocaleException)e;
                    if(e instanceof InvalidExternalAccountTypeException) throw (InvalidExternalAccountTypeException)e;
                    if(e instanceof FacebookAuthException) throw (FacebookAuthException)e;
                    if(e instanceof FacebookPermissionException) throw (FacebookPermissionException)e;
                    if(e instanceof FacebookAlreadyLinkedException) throw (FacebookAlreadyLinkedException)e;
                    if(e instanceof ServiceException) throw (ServiceException)e;
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }
        /**
         * Only ServiceException passes through, and anything else is wrapped in ProtocolException.
         */
        public static class FutureGetUserInfoResponse implements FutureRidlClientResponse<UserInfo> {
            
            private RidlClientResponse<UserInfo> mResponse;
            FutureGetUserInfoResponse(RidlClientResponse<UserInfo> response) {
                mResponse = response;
            }
            
            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }
            public UserInfo getResult() throws ServiceException {
                if(!mResponse.isValidResponse()) throw new RuntimeException("not a valid response");
                if(mResponse.getException() != null) {
                    final RidlException e = mResponse.getException(); e.fillInStackTrace();
                    if(e instanceof ServiceException) throw (ServiceException)e;
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }
        /**
         * InvalidImageException passes through unwrapped before the ServiceException fallback.
         */
        public static class FutureSetProfileImageResponse implements FutureRidlClientResponse<SetProfileImageResponse> {
            
            private RidlClientResponse<SetProfileImageResponse> mResponse;
            FutureSetProfileImageResponse(RidlClientResponse<SetProfileImageResponse> response) {
                mResponse = response;
            }
            
            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }
            public SetProfileImageResponse getResult() throws InvalidImageException,ServiceException {
                if(!mResponse.isValidResponse()) throw new RuntimeException("not a valid response");
                if(mResponse.getException() != null) {
                    final RidlException e = mResponse.getException(); e.fillInStackTrace();
                    if(e instanceof InvalidImageException) throw (InvalidImageException)e;
                    if(e instanceof ServiceException) throw (ServiceException)e;
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }
        /**
         * Only ServiceException passes through, and anything else is wrapped in ProtocolException.
         */
        public static class FutureInvalidateAuthResponse implements FutureRidlClientResponse<InvalidateAuthResponse> {
            
            private RidlClientResponse<InvalidateAuthResponse> mResponse;
            FutureInvalidateAuthResponse(RidlClientResponse<InvalidateAuthResponse> response) {
                mResponse = response;
            }
            
            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }
            public InvalidateAuthResponse getResult() throws ServiceException {
                if(!mResponse.isValidResponse()) throw new RuntimeException("not a valid response");
                if(mResponse.getException() != null) {
                    final RidlException e = mResponse.getException(); e.fillInStackTrace();
                    if(e instanceof ServiceException) throw (ServiceException)e;
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }
        /**
         * NoSuchUserException passes through unwrapped before the ServiceException fallback.
         */
        public static class FutureInitiateAccountRecoveryResponse implements FutureRidlClientResponse<InitiateAccountRecoveryResponse> {
            
            private RidlClientResponse<InitiateAccountRecoveryResponse> mResponse;
            FutureInitiateAccountRecoveryResponse(RidlClientResponse<InitiateAccountRecoveryResponse> response) {
                mResponse = response;
            }
            
            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }
            public InitiateAccountRecoveryResponse getResult() throws NoSuchUserException,ServiceException {
                if(!mResponse.isValidResponse()) throw new RuntimeException("not a valid response");
                if(mResponse.getException() != null) {
                    final RidlException e = mResponse.getException(); e.fillInStackTrace();
                    if(e instanceof NoSuchUserException) throw (NoSuchUserException)e;
                    if(e instanceof ServiceException) throw (ServiceException)e;
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }
        /**
         * AuthFailureException and InvalidPasswordException pass through unwrapped before the
         * ServiceException fallback.
         */
        public static class FutureChangePasswordResponse implements FutureRidlClientResponse<ChangePasswordResponse> {
            
            private RidlClientResponse<ChangePasswordResponse> mResponse;
            FutureChangePasswordResponse(RidlClientResponse<ChangePasswordResponse> response) {
                mResponse = response;
            }
            
            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }
            public ChangePasswordResponse getResult() throws AuthFailureException,InvalidPasswordException,ServiceException {
                if(!mResponse.isValidResponse()) throw new RuntimeException("not a valid response");
                if(mResponse.getException() != null) {
                    final RidlException e = mResponse.getException(); e.fillInStackTrace();
                    if(e instanceof AuthFailureException) throw (AuthFailureException)e;
                    if(e instanceof InvalidPasswordException) throw (InvalidPasswordException)e;
                    if(e instanceof ServiceException) throw (ServiceException)e;
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }
        /**
         * NoFacebookRegisteredUserException and AuthFailureException pass through unwrapped before
         * the ServiceException fallback.
         */
        public static class FutureAuthResponse implements FutureRidlClientResponse<AuthResponse> {
            
            private RidlClientResponse<AuthResponse> mResponse;
            FutureAuthResponse(RidlClientResponse<AuthResponse> response) {
                mResponse = response;
            }
            
            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }
            public AuthResponse getResult() throws NoFacebookRegisteredUserException,AuthFailureException,ServiceException {
                if(!mResponse.isValidResponse()) throw new RuntimeException("not a valid response");
                if(mResponse.getException() != null) {
                    final RidlException e = mResponse.getException(); e.fillInStackTrace();
                    if(e instanceof NoFacebookRegisteredUserException) throw (NoFacebookRegisteredUserException)e;
                    if(e instanceof AuthFailureException) throw (AuthFailureException)e;
                    if(e instanceof ServiceException) throw (ServiceException)e;
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }
    }
    /**
     * Server-side entry point for user.UserService. It maps method names to indexes and decodes
     * each method's request struct from the protocol reader. Subclasses supply the remaining
     * ServiceHandler behaviour.
     */
    public static abstract class Handler extends ServiceHandler {
        /**
         * The three names must stay consistent: ridlTypeName is the namespace, a dot and the short
         * name, here "user" + "." + "UserService" = "user.UserService".
         */
        @Override public String ridlNamespace() { return "user"; }
        @Override public String ridlShortTypeName() { return "UserService"; }
        @Override public String ridlTypeName() { return "user.UserService"; }
        /**
         * A tag that carries an id is resolved by the id alone, and the name is consulted only
         * when there is no id. A caller sending both therefore gets the method that matches the
         * id.
         */
        @Override public int getMethodIndex(String name) {
            final RidlTag t = new RidlTag(name);
            return t.hasId() ? ridlFieldIndex(t.getId()) : ridlFieldIndex(t.getName());
        }    
        @Override public RidlValue getParams(RidlProtocolReader r,int methodIndex) throws RidlProtocolException
        {
            // Precondition: the reader must be positioned at the start of a struct. This is
            // checked before any request type is constructed, so no case reads from a reader in
            // the wrong state.
            if(!r.isStructBegin()) throw new RidlProtocolException("expecting a struct");
            RidlValueBase ret;
            // Each case number is a method index. A name resolved by getMethodIndex reaches the
            // right request type only if both use the same numbering. Inserting a method in the
            // middle shifts every later index, and a mismatch sends the params to the wrong
            // request type.
            switch(methodIndex) {
                case 0:
                    ret = new AddExternalAddressRequest(r);
                    break;
                case 1:
                    ret = new AddExternalAddressByKeyRequest(r);
                    break;
                case 2:
                    ret = new AddGroupMembersRequest(r);
                    break;
                case 3:
                    ret = new AddToThreadRequest(r);
                    break;
                case 4:
                    ret = new AuthRequest(r);
                    break;
                case 5:
                    ret = new AutoCompleteRequest(r);
                    break;
                case 6:
                    ret = new ChangePasswordRequest(r);
                    break;
                case 7:
                    ret = new ChangePrimaryAddressRequest(r);
                    break;
                case 8:
                    ret = new CheckAppVersionRequest(r);
                    break;
                case 9:
                    ret = new CheckNetworkGroupNameRequest(r);
                    break;
                case 10:
                    ret = new ConfirmExternalAddressRequest(r);
                    break;
                case 11:
                    ret = new CreateContactRequest(r);
                    break;
                case 12:
                    ret = new CreateGroupRequest(r);
                    break;
                case 13:
                    ret = new DeleteClientPrefRequest(r);
                    break;
                case 14:
                    ret = new DeleteContactsRequest(r);
                    break;
                case 15:
                    ret = new DeleteGroupRequest(r);
                    break;
                case 16:
                    ret = new DeleteThreadRequest(r);
                    break;
                case 17:
                    ret = new DeleteThreadMembersRequest(r);
                    break;
                case 18:
                    ret = new DeleteThreadMessageRequest(r);
                    break;
                case 19:
                    ret = new GetAudioSourceRequest(r);
                    break;
                case 20:
                    ret = new GetClientPrefRequest(r);
                    break;
                case 21:
                    ret = new GetCommonGroupsRequest(r);
                    break;
                case 22:
                    ret = new Address(r);
                    break;
                case 23:
                    ret = new GetContactsRequest(r);
                    break;
                case 24:
                    ret = new GetContactsByIdsRequest(r);
                    break;
                case 25:
                    ret = new GetDStampSourceRequest(r);
                    break;
                case 26:
                    ret = new GetDrawingInfoRequest(r);
                    break;
                case 27:
                    ret = new GetGroupRequest(r);
                    break;
                case 28:
                    ret = new GetGroupMembersRequest(r);
                    break;
                case 29:
                    ret = new GetGroupsRequest(r);
                    break;
                case 30:
                    ret = new GetLikesRequest(r);
                    break;
                case 31:
                    ret = new GetMemeTemplateRequest(r);
                    break;
                case 32:
                    ret = new GetNetworkGroupsRequest(r);
                    break;
                case 33:
                    ret = new GetNetworkMemberRequest(r);
                    break;
                case 34:
                    ret = new GetNetworkMembersRequest(r);
                    break;
                case 35:
                    ret = new GetNotificationsRequest(r);
                    break;
                case 36:
                    ret = new GetPeopleRequest(r);
                    break;
                case 37:
                    ret = new GetPollRequest(r);
                    break;
                case 38:
                    ret = new GetPollsRequest(r);
                    break;
                case 39:
                    ret = new GetTagsInfoRequest(r);
                    break;
                case 40:
                    ret = new GetThreadAttachmentsRequest(r);
                    break;
                case 41:
                    ret = new GetThreadMembersRequest(r);
                    break;
                case 42:
                    ret = new GetThreadMessageRequest(r);
                    break;
                case 43:
                    ret = new GetThreadMessagesRequest(r);
                    break;
                case 44:
                    ret = new GetThreadSummariesRequest(r);
                    break;
                case 45:
                    ret = new GetThreadSummariesByIdsRequest(r);
                    break;
                case 46:
                    ret = new GetThreadSummaryRequest(r);
                    break;
                case 47:
                    ret = new GetUserInfoRequest(r);
                    break;
                case 48:
                    ret = new ImportContactsRequest(r);
                    break;
                case 49:
                    ret = new ImportExternalContactsRequest(r);
                    break;
                case 50:
                    ret = new InitiateAccountRecoveryRequest(r);
                    break;
                case 51:
                    ret = new InitiateConfirmExternalAddressRequest(r);
                    break;
                case 52:
                    ret = new InvalidateAuthRequest(r);
                    break;
                case 53:
                    ret = new InviteRequest(r);
                    break;
                case 54:
                    ret = new JoinGroupRequest(r);
                    break;
                case 55:
                    ret = new JoinGroupsRequest(r);
                    break;
                case 56:
                    ret = new JoinThreadRequest(r);
                    break;
                case 57:
                    ret = new LeaveGroupRequest(r);
                    break;
                case 58:
                    ret = new LeaveThreadRequest(r);
                    break;
                case 59:
                    ret = new LikeRequest(r);
                    break;
                case 60:
                    ret = new MarkAsPrimaryAddressRequest(r);
                    break;
                case 61:
                    ret = new MarkNotificationsReadRequest(r);
                    break;
                case 62:
                    ret = new MarkThreadReadRequest(r);
                    break;
                case 63:
                    ret = new ModifyContactRequest(r);
                    break;
                case 64:
                    ret = new ModifyGroupRequest(r);
                    break;
                case 65:
                    ret = new ModifyGroupMemberRequest(r);
                    break;
                case 66:
                    ret = new ModifyNetworkMemberRequest(r);
                    break;
                case 67:
                    ret = new ModifyUserInfoRequest(r);
                    break;
                case 68:
                    ret = new MuteThreadRequest(r);
                    break;
                case 69:
                    ret = new NewMessageRequest(r);
                    break;
                case 70:
                    ret = new RegisterAPNSRequest(r);
                    break;
                case 71:
                    ret = new RegisterGCMRequest(r);
                    break;
                case 72:
                    ret = new RegisterMPNSRequest(r);
                    break;
                case 73:
                    ret = new RemoveExternalAddressRequest(r);
                    break;
                case 74:
                    ret = new RemoveGroupMembersRequest(r);
                    break;
                case 75:
                    ret = new SearchRequest(r);
                    break;
                case 76:
                    ret = new TypingIndicatorRequest(r);
                    break;
                case 77:
                    ret = new SetClientPrefRequest(r);
                    break;
                case 78:
                    ret = new SetGroupAdminRequest(r);
                    break;
                case 79:
                    ret = new SetGroupProfileImageRequest(r);
                    break;
                case 80:
                    ret = new SetProfileImageRequest(r);
                    break;
                case 81:
                    ret = new ShareRequest(r);
                    break;
                case 82:
                    ret = new SyncRequest(r);
                    break;
                case 83:
                    ret = new SyncNetworkGroupsRequest(r);
                    break;
                case 84:
                    ret = new SyncNetworkMembersRequest(r);
                    break;
                case 85:
                    ret = new TagThreadRequest(r);
                    break;
                case 86:
                    ret = new UnregisterAPNSRequest(r);
                    break;
                case 87:
                    ret = new UnregisterGCMRequest(r);
                    break;
                case 88:
                    ret = new UnregisterMPNSRequest(r);
                    break;
                case 89:
                    ret = new UntagThreadRequest(r);
                    break;
                case 90:
                    ret = new UserFinderRequest(r);
                    break;
                case 91:
                    ret = new VoteInPollRequest(r);
                    break;
                case 92:
                    ret = new WatchRequest(r);
                    break;
                // Indexes outside 0 to 92 are rejected here instead of returning null. That
                // includes the unknown-name result of ridlFieldIndex, if it is outside this range.
                default:
                    throw new RidlProtocolException("unhandled method");
            }
            // ret is assigned in every case that breaks, and the default throws, so it is always
            // set when this line is reached.
            return ret;        
        }
    }
}
