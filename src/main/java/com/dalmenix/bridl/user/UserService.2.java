package com.dalmenix.bridl.user;

import com.dalmenix.ridl.RidlException;
import com.dalmenix.ridl.client.RidlTransport;

import java.util.ArrayList;
import java.util.List;

public class UserService {

    /**
     * Remote client for user.UserService. Each call method takes one request object and makes one
     * sendRequest through mTransport. It passes the shared resolver list, rethrows its declared
     * exceptions as they are, and wraps any other RidlException in ProtocolException.
     */
    public static class Client {

        /**
         * Static, so it is shared by every Client instance and by every Batch created through
         * newBatch. Any change to this list is seen by all of them, not only by one client.
         */
        private static List<com.dalmenix.ridl.service.RidlExceptionResolver> mResolvers = new ArrayList<>();
        /**
         * Every call method and newBatch read this field directly.
         */
        private RidlTransport mTransport;

        public void setUserAgent(String userAgent) {
            ridlTransport().setUserAgent(userAgent);
        }

        public void setVia(String via) {
            ridlTransport().setVia(via);
        }

        public void setSendCompressed(boolean sendCompressed) {
            ridlTransport().setSendCompressed(sendCompressed);
        }

        public String ridlNamespace() {
            return "user";
        }

        public String ridlShortTypeName() {
            return "UserService";
        }

        /**
         * Must equal namespace, then ".", then short name. For example "user" + "." +
         * "UserService" gives "user.UserService", the literal every sendRequest call below passes
         * as its first argument. Change all of them together or requests and the reported type
         * name will disagree.
         */
        public String ridlTypeName() {
            return "user.UserService";
        }

        /**
         * The batch receives this client's transport and the same shared resolver list the client
         * uses. continueOnError is handed over unchanged; what it does is decided by Batch.
         */
        public Batch newBatch(boolean continueOnError) {
            return new Batch(continueOnError, mTransport, mResolvers);
        }

        /**
         * NoFacebookRegisteredUserException and AuthFailureException reach the caller as they are,
         * ahead of the general ServiceException clause.
         */
        public com.dalmenix.bridl.user.AuthResponse auth(com.dalmenix.bridl.user.AuthRequest req)
                throws com.dalmenix.bridl.user.NoFacebookRegisteredUserException,
                com.dalmenix.ridl.service.gen.AuthFailureException,
                com.dalmenix.ridl.service.gen.ServiceException {
            // The catch order is the contract for every call method in this class. The types in
            // the throws clause are rethrown unchanged before the final RidlException clause can
            // wrap them. A new declared exception needs its own rethrow clause above the
            // ServiceException and RidlException clauses. Java rejects a subclass catch placed
            // after its superclass, and a type left unlisted would otherwise come out as
            // ProtocolException.
            try {
                return mTransport.sendRequest("user.UserService", "auth", req, com.dalmenix.bridl.user.AuthResponse.ridlFactory(), mResolvers, false);
            } catch (com.dalmenix.bridl.user.NoFacebookRegisteredUserException e1) {
                throw e1;
            } catch (com.dalmenix.ridl.service.gen.AuthFailureException e1) {
                throw e1;
            } catch (com.dalmenix.ridl.service.gen.ServiceException e1) {
                throw e1;
            } catch (RidlException e2) {
                // Only RidlExceptions not matched above reach this clause, and the caller sees
                // them as ProtocolException wrapping the original. getUserInfo declares only
                // ServiceException yet throws this too. So ProtocolException must be unchecked or
                // a ServiceException subtype, and that must stay true for these methods to
                // compile.
                throw new com.dalmenix.ridl.service.gen.ProtocolException(e2);
            }
        }

        /**
         * AuthFailureException and InvalidPasswordException are rethrown unchanged. Anything else
         * from the transport that is not a ServiceException becomes ProtocolException.
         */
        public com.dalmenix.bridl.user.ChangePasswordResponse changePassword(com.dalmenix.bridl.user.ChangePasswordRequest req)
                throws com.dalmenix.ridl.service.gen.AuthFailureException,
                com.dalmenix.bridl.user.InvalidPasswordException,
                com.dalmenix.ridl.service.gen.ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "changePassword", req, com.dalmenix.bridl.user.ChangePasswordResponse.ridlFactory(), mResolvers, false);
            } catch (com.dalmenix.ridl.service.gen.AuthFailureException e1) {
                throw e1;
            } catch (com.dalmenix.bridl.user.InvalidPasswordException e1) {
                throw e1;
            } catch (com.dalmenix.ridl.service.gen.ServiceException e1) {
                throw e1;
            } catch (RidlException e2) {
                throw new com.dalmenix.ridl.service.gen.ProtocolException(e2);
            }
        }

        /**
         * NoSuchUserException is rethrown unchanged; other non-ServiceException RidlExceptions
         * become ProtocolException.
         */
        public com.dalmenix.bridl.user.InitiateAccountRecoveryResponse initiateAccountRecovery(com.dalmenix.bridl.user.InitiateAccountRecoveryRequest req)
                throws com.dalmenix.bridl.user.NoSuchUserException,
                com.dalmenix.ridl.service.gen.ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "initiateAccountRecovery", req, com.dalmenix.bridl.user.InitiateAccountRecoveryResponse.ridlFactory(), mResolvers, false);
            } catch (com.dalmenix.bridl.user.NoSuchUserException e1) {
                throw e1;
            } catch (com.dalmenix.ridl.service.gen.ServiceException e1) {
                throw e1;
            } catch (RidlException e2) {
                throw new com.dalmenix.ridl.service.gen.ProtocolException(e2);
            }
        }

        /**
         * Only ServiceException passes through unchanged; any other RidlException from the
         * transport arrives as ProtocolException.
         */
        public com.dalmenix.bridl.user.InvalidateAuthResponse invalidateAuth(com.dalmenix.bridl.user.InvalidateAuthRequest req)
                throws com.dalmenix.ridl.service.gen.ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "invalidateAuth", req, com.dalmenix.bridl.user.InvalidateAuthResponse.ridlFactory(), mResolvers, false);
            } catch (com.dalmenix.ridl.service.gen.ServiceException e1) {
                throw e1;
            } catch (RidlException e2) {
                throw new com.dalmenix.ridl.service.gen.ProtocolException(e2);
            }
        }

        /**
         * InvalidImageException is rethrown unchanged ahead of ServiceException.
         */
        public com.dalmenix.bridl.user.SetProfileImageResponse setProfileImage(com.dalmenix.bridl.user.SetProfileImageRequest req)
                throws com.dalmenix.bridl.user.InvalidImageException,
                com.dalmenix.ridl.service.gen.ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "setProfileImage", req, com.dalmenix.bridl.user.SetProfileImageResponse.ridlFactory(), mResolvers, false);
            } catch (com.dalmenix.bridl.user.InvalidImageException e1) {
                throw e1;
            } catch (com.dalmenix.ridl.service.gen.ServiceException e1) {
                throw e1;
            } catch (RidlException e2) {
                throw new com.dalmenix.ridl.service.gen.ProtocolException(e2);
            }
        }

        /**
         * Shares UserInfo as its response type with modifyUserInfo, so a change to
         * UserInfo.ridlFactory() affects both calls. Only ServiceException passes through; other
         * RidlExceptions arrive as ProtocolException.
         */
        public com.dalmenix.bridl.user.UserInfo getUserInfo(com.dalmenix.bridl.user.GetUserInfoRequest req)
                throws com.dalmenix.ridl.service.gen.ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "getUserInfo", req, com.dalmenix.bridl.user.UserInfo.ridlFactory(), mResolvers, false);
            } catch (com.dalmenix.ridl.service.gen.ServiceException e1) {
                throw e1;
            } catch (RidlException e2) {
                throw new com.dalmenix.ridl.service.gen.ProtocolException(e2);
            }
        }

        /**
         * Five user-specific exceptions are rethrown unchanged ahead of ServiceException. Any
         * other RidlException arrives as ProtocolException. The response is parsed with the same
         * UserInfo factory as getUserInfo.
         */
        public com.dalmenix.bridl.user.UserInfo modifyUserInfo(com.dalmenix.bridl.user.ModifyUserInfoRequest req)
                throws com.dalmenix.bridl.user.UnsupportedLocaleException,
                com.dalmenix.bridl.user.InvalidExternalAccountTypeException,
                com.dalmenix.bridl.user.FacebookAuthException,
                com.dalmenix.bridl.user.FacebookPermissionException,
                com.dalmenix.bridl.user.FacebookAlreadyLinkedException,
                com.dalmenix.ridl.service.gen.ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "modifyUserInfo", req, com.dalmenix.bridl.user.UserInfo.ridlFactory(), mResolvers, false);
            } catch (com.dalmenix.bridl.user.UnsupportedLocaleException e1) {
                throw e1;
            } catch (com.dalmenix.bridl.user.InvalidExternalAccountTypeException e1) {
                throw e1;
            } catch (com.dalmenix.bridl.user.FacebookAuthException e1) {
                throw e1;
            } catch (com.dalmenix.bridl.user.FacebookPermissionException e1) {
                throw e1;
            } catch (com.dalmenix.bridl.user.FacebookAlreadyLinkedException e1) {
                throw e1;
            } catch (com.dalmenix.ridl.service.gen.ServiceException e1) {
                throw e1;
            } catch (RidlException e2) {
                throw new com.dalmenix.ridl.service.gen.ProtocolException(e2);
            }
        }

        /**
         * NoSuchUserException is rethrown unchanged ahead of ServiceException.
         */
        public com.dalmenix.bridl.user.CreateContactResponse createContact(com.dalmenix.bridl.user.CreateContactRequest req)
                throws com.dalmenix.bridl.user.NoSuchUserException,
                com.dalmenix.ridl.service.gen.ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "createContact", req, com.dalmenix.bridl.user.CreateContactResponse.ridlFactory(), mResolvers, false);
            } catch (com.dalmenix.bridl.user.NoSuchUserException e1) {
                throw e1;
            } catch (com.dalmenix.ridl.service.gen.ServiceException e1) {
                throw e1;
            } catch (RidlException e2) {
                throw new com.dalmenix.ridl.service.gen.ProtocolException(e2);
            }
        }

        public com.dalmenix.bridl.user.ImportContactsResponse importContacts(com.dalmenix.bridl.user.ImportContactsRequest req)
                throws com.dalmenix.ridl.service.gen.ServiceException {
            try {
                // This is the only call in the client that passes true as the last sendRequest
                // argument. importExternalContacts returns the same response type but passes
                // false, so the two are not interchangeable.
                return mTransport.sendRequest("user.UserService", "importContacts", req, com.dalmenix.bridl.user.ImportContactsResponse.ridlFactory(), mResolvers, true);
            } catch (com.dalmenix.ridl.service.gen.ServiceException e1) {
                throw e1;
            } catch (RidlException e2) {
                throw new com.dalmenix.ridl.service.gen.ProtocolException(e2);
            }
        }

        /**
         * Uses the same ImportContactsResponse factory as importContacts. It adds three
         * external-account exceptions that are rethrown unchanged.
         */
        public com.dalmenix.bridl.user.ImportContactsResponse importExternalContacts(com.dalmenix.bridl.user.ImportExternalContactsRequest req)
                throws com.dalmenix.bridl.user.InvalidExternalAccountException,
                com.dalmenix.bridl.user.ExternalAuthException,
                com.dalmenix.bridl.user.ExternalServiceException,
                com.dalmenix.ridl.service.gen.ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "importExternalContacts", req, com.dalmenix.bridl.user.ImportContactsResponse.ridlFactory(), mResolvers, false);
            } catch (com.dalmenix.bridl.user.InvalidExternalAccountException e1) {
                throw e1;
            } catch (com.dalmenix.bridl.user.ExternalAuthException e1) {
                throw e1;
            } catch (com.dalmenix.bridl.user.ExternalServiceException e1) {
                throw e1;
            } catch (com.dalmenix.ridl.service.gen.ServiceException e1) {
                throw e1;
            } catch (RidlException e2) {
                throw new com.dalmenix.ridl.service.gen.ProtocolException(e2);
            }
        }

        /**
         * Both NoSuchContactException and NoSuchUserException are rethrown unchanged, so callers
         * can tell a missing contact from a missing user.
         */
        public com.dalmenix.bridl.user.ModifyContactResponse modifyContact(com.dalmenix.bridl.user.ModifyContactRequest req)
                throws com.dalmenix.bridl.user.NoSuchContactException,
                com.dalmenix.bridl.user.NoSuchUserException,
                com.dalmenix.ridl.service.gen.ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "modifyContact", req, com.dalmenix.bridl.user.ModifyContactResponse.ridlFactory(), mResolvers, false);
            } catch (com.dalmenix.bridl.user.NoSuchContactException e1) {
                throw e1;
            } catch (com.dalmenix.bridl.user.NoSuchUserException e1) {
                throw e1;
            } catch (com.dalmenix.ridl.service.gen.ServiceException e1) {
                throw e1;
            } catch (RidlException e2) {
                throw new com.dalmenix.ridl.service.gen.ProtocolException(e2);
            }
        }

        public com.dalmenix.bridl.user.GetContactsResponse getContacts(com.dalmenix.bridl.user.GetContactsRequest req)
                throws com.dalmenix.ridl.service.gen.ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "getContacts", req, com.dalmenix.bridl.user.GetContactsResponse.ridlFactory(), mResolvers, false);
            } catch (com.dalmenix.ridl.service.gen.ServiceException e1) {
                throw e1;
            } catch (RidlException e2) {
                throw new com.dalmenix.ridl.service.gen.ProtocolException(e2);
            }
        }

        public com.dalmenix.bridl.user.GetContactsByIdsResponse getContactsByIds(com.dalmenix.bridl.user.GetContactsByIdsRequest req)
                throws com.dalmenix.ridl.service.gen.ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "getContactsByIds", req, com.dalmenix.bridl.user.GetContactsByIdsResponse.ridlFactory(), mResolvers, false);
            } catch (com.dalmenix.ridl.service.gen.ServiceException e1) {
                throw e1;
            } catch (RidlException e2) {
                throw new com.dalmenix.ridl.service.gen.ProtocolException(e2);
            }
        }

        /**
         * The Address itself is sent as the request, with no wrapper request type, and a single
         * Contact comes back.
         */
        public com.dalmenix.bridl.user.Contact getContactByAddress(com.dalmenix.bridl.user.Address req)
                throws com.dalmenix.ridl.service.gen.ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "getContactByAddress", req, com.dalmenix.bridl.user.Contact.ridlFactory(), mResolvers, false);
            } catch (com.dalmenix.ridl.service.gen.ServiceException e1) {
                throw e1;
            } catch (RidlException e2) {
                throw new com.dalmenix.ridl.service.gen.ProtocolException(e2);
            }
        }

        public com.dalmenix.bridl.user.DeleteContactsResponse deleteContacts(com.dalmenix.bridl.user.DeleteContactsRequest req)
                throws com.dalmenix.ridl.service.gen.ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "deleteContacts", req, com.dalmenix.bridl.user.DeleteContactsResponse.ridlFactory(), mResolvers, false);
            } catch (com.dalmenix.ridl.service.gen.ServiceException e1) {
                throw e1;
            } catch (RidlException e2) {
                throw new com.dalmenix.ridl.service.gen.ProtocolException(e2);
            }
        }

        public com.dalmenix.bridl.user.GetPeopleResponse getPeople(com.dalmenix.bridl.user.GetPeopleRequest req)
                throws com.dalmenix.ridl.service.gen.ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "getPeople", req, com.dalmenix.bridl.user.GetPeopleResponse.ridlFactory(), mResolvers, false);
            } catch (com.dalmenix.ridl.service.gen.ServiceException e1) {
                throw e1;
            } catch (RidlException e2) {
                throw new com.dalmenix.ridl.service.gen.ProtocolException(e2);
            }
        }

        /**
         * NoSuchNetworkException is rethrown unchanged ahead of ServiceException.
         */
        public com.dalmenix.bridl.user.AutoCompleteResponse autoComplete(com.dalmenix.bridl.user.AutoCompleteRequest req)
                throws com.dalmenix.bridl.user.NoSuchNetworkException,
                com.dalmenix.ridl.service.gen.ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "autoComplete", req, com.dalmenix.bridl.user.AutoCompleteResponse.ridlFactory(), mResolvers, false);
            } catch (com.dalmenix.bridl.user.NoSuchNetworkException e1) {
                throw e1;
            } catch (com.dalmenix.ridl.service.gen.ServiceException e1) {
                throw e1;
            } catch (RidlException e2) {
                throw new com.dalmenix.ridl.service.gen.ProtocolException(e2);
            }
        }

        /**
         * Returns NewMessageResult, the same type addToThread uses. InvalidAddressException,
         * NoSuchThreadException, InvalidAttachmentException and DuplicateRequestException are each
         * rethrown unchanged before ServiceException.
         */
        public com.dalmenix.bridl.user.NewMessageResult newMessage(com.dalmenix.bridl.user.NewMessageRequest req)
                throws com.dalmenix.bridl.user.InvalidAddressException,
                com.dalmenix.bridl.user.NoSuchThreadException,
                com.dalmenix.bridl.user.InvalidAttachmentException,
                com.dalmenix.bridl.user.DuplicateRequestException,
                com.dalmenix.ridl.service.gen.ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "newMessage", req, com.dalmenix.bridl.user.NewMessageResult.ridlFactory(), mResolvers, false);
            } catch (com.dalmenix.bridl.user.InvalidAddressException e1) {
                throw e1;
            } catch (com.dalmenix.bridl.user.NoSuchThreadException e1) {
                throw e1;
            } catch (com.dalmenix.bridl.user.InvalidAttachmentException e1) {
                throw e1;
            } catch (com.dalmenix.bridl.user.DuplicateRequestException e1) {
                throw e1;
            } catch (com.dalmenix.ridl.service.gen.ServiceException e1) {
                throw e1;
            } catch (RidlException e2) {
                throw new com.dalmenix.ridl.service.gen.ProtocolException(e2);
            }
        }

        public com.dalmenix.bridl.user.MarkThreadReadResponse markThreadRead(com.dalmenix.bridl.user.MarkThreadReadRequest req)
                throws com.dalmenix.bridl.user.NoSuchThreadException,
                com.dalmenix.ridl.service.gen.ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "markThreadRead", req, com.dalmenix.bridl.user.MarkThreadReadResponse.ridlFactory(), mResolvers, false);
            } catch (com.dalmenix.bridl.user.NoSuchThreadException e1) {
                throw e1;
            } catch (com.dalmenix.ridl.service.gen.ServiceException e1) {
                throw e1;
            } catch (RidlException e2) {
                throw new com.dalmenix.ridl.service.gen.ProtocolException(e2);
            }
        }

        public com.dalmenix.bridl.user.GetThreadSummariesResponse getThreadSummaries(com.dalmenix.bridl.user.GetThreadSummariesRequest req)
                throws com.dalmenix.ridl.service.gen.ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "getThreadSummaries", req, com.dalmenix.bridl.user.GetThreadSummariesResponse.ridlFactory(), mResolvers, false);
            } catch (com.dalmenix.ridl.service.gen.ServiceException e1) {
                throw e1;
            } catch (RidlException e2) {
                throw new com.dalmenix.ridl.service.gen.ProtocolException(e2);
            }
        }

        public com.dalmenix.bridl.user.GetThreadSummariesByIdsResponse getThreadSummariesByIds(com.dalmenix.bridl.user.GetThreadSummariesByIdsRequest req)
                throws com.dalmenix.ridl.service.gen.ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "getThreadSummariesByIds", req, com.dalmenix.bridl.user.GetThreadSummariesByIdsResponse.ridlFactory(), mResolvers, false);
            } catch (com.dalmenix.ridl.service.gen.ServiceException e1) {
                throw e1;
            } catch (RidlException e2) {
                throw new com.dalmenix.ridl.service.gen.ProtocolException(e2);
            }
        }

        /**
         * NoSuchThreadException and PermDeniedException are rethrown unchanged. getThreadSummary
         * and getThreadMessages declare the same pair.
         */
        public com.dalmenix.bridl.user.GetThreadMembersResponse getThreadMembers(com.dalmenix.bridl.user.GetThreadMembersRequest req)
                throws com.dalmenix.bridl.user.NoSuchThreadException,
                com.dalmenix.ridl.service.gen.PermDeniedException,
                com.dalmenix.ridl.service.gen.ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "getThreadMembers", req, com.dalmenix.bridl.user.GetThreadMembersResponse.ridlFactory(), mResolvers, false);
            } catch (com.dalmenix.bridl.user.NoSuchThreadException e1) {
                throw e1;
            } catch (com.dalmenix.ridl.service.gen.PermDeniedException e1) {
                throw e1;
            } catch (com.dalmenix.ridl.service.gen.ServiceException e1) {
                throw e1;
            } catch (RidlException e2) {
                throw new com.dalmenix.ridl.service.gen.ProtocolException(e2);
            }
        }

        public com.dalmenix.bridl.user.GetThreadSummaryResponse getThreadSummary(com.dalmenix.bridl.user.GetThreadSummaryRequest req)
                throws com.dalmenix.bridl.user.NoSuchThreadException,
                com.dalmenix.ridl.service.gen.PermDeniedException,
                com.dalmenix.ridl.service.gen.ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "getThreadSummary", req, com.dalmenix.bridl.user.GetThreadSummaryResponse.ridlFactory(), mResolvers, false);
            } catch (com.dalmenix.bridl.user.NoSuchThreadException e1) {
                throw e1;
            } catch (com.dalmenix.ridl.service.gen.PermDeniedException e1) {
                throw e1;
            } catch (com.dalmenix.ridl.service.gen.ServiceException e1) {
                throw e1;
            } catch (RidlException e2) {
                throw new com.dalmenix.ridl.service.gen.ProtocolException(e2);
            }
        }

        public com.dalmenix.bridl.user.GetThreadMessagesResponse getThreadMessages(com.dalmenix.bridl.user.GetThreadMessagesRequest req)
                throws com.dalmenix.bridl.user.NoSuchThreadException,
                com.dalmenix.ridl.service.gen.PermDeniedException,
                com.dalmenix.ridl.service.gen.ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "getThreadMessages", req, com.dalmenix.bridl.user.GetThreadMessagesResponse.ridlFactory(), mResolvers, false);
            } catch (com.dalmenix.bridl.user.NoSuchThreadException e1) {
                throw e1;
            } catch (com.dalmenix.ridl.service.gen.PermDeniedException e1) {
                throw e1;
            } catch (com.dalmenix.ridl.service.gen.ServiceException e1) {
                throw e1;
            } catch (RidlException e2) {
                throw new com.dalmenix.ridl.service.gen.ProtocolException(e2);
            }
        }

        /**
         * Adds NoSuchMessageException to the thread and permission exceptions, all rethrown
         * unchanged.
         */
        public com.dalmenix.bridl.user.GetThreadMessageResponse getThreadMessage(com.dalmenix.bridl.user.GetThreadMessageRequest req)
                throws com.dalmenix.bridl.user.NoSuchThreadException,
                com.dalmenix.bridl.user.NoSuchMessageException,
                com.dalmenix.ridl.service.gen.PermDeniedException,
                com.dalmenix.ridl.service.gen.ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "getThreadMessage", req, com.dalmenix.bridl.user.GetThreadMessageResponse.ridlFactory(), mResolvers, false);
            } catch (com.dalmenix.bridl.user.NoSuchThreadException e1) {
                throw e1;
            } catch (com.dalmenix.bridl.user.NoSuchMessageException e1) {
                throw e1;
            } catch (com.dalmenix.ridl.service.gen.PermDeniedException e1) {
                throw e1;
            } catch (com.dalmenix.ridl.service.gen.ServiceException e1) {
                throw e1;
            } catch (RidlException e2) {
                throw new com.dalmenix.ridl.service.gen.ProtocolException(e2);
            }
        }

        public com.dalmenix.bridl.user.GetNotificationsResponse getNotifications(com.dalmenix.bridl.user.GetNotificationsRequest req)
                throws com.dalmenix.ridl.service.gen.ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "getNotifications", req, com.dalmenix.bridl.user.GetNotificationsResponse.ridlFactory(), mResolvers, false);
            } catch (com.dalmenix.ridl.service.gen.ServiceException e1) {
                throw e1;
            } catch (RidlException e2) {
                throw new com.dalmenix.ridl.service.gen.ProtocolException(e2);
            }
        }

        public void markNotificationsRead(com.dalmenix.bridl.user.MarkNotificationsReadRequest req)
                throws com.dalmenix.ridl.service.gen.ServiceException {
            try {
                // No response factory is given, matching the void return type, and whatever
                // sendRequest returns is dropped. muteThread, leaveThread, deleteThread,
                // deleteThreadMessage, deleteThreadMembers, joinThread, tagThread, untagThread and
                // sendTypingIndicator follow the same rule.
                mTransport.sendRequest("user.UserService", "markNotificationsRead", req, null, mResolvers, false);
            } catch (com.dalmenix.ridl.service.gen.ServiceException e1) {
                throw e1;
            } catch (RidlException e2) {
                throw new com.dalmenix.ridl.service.gen.ProtocolException(e2);
            }
        }

        /**
         * NoSuchThreadException is rethrown unchanged ahead of ServiceException.
         */
        public com.dalmenix.bridl.user.GetLikesResponse getLikes(com.dalmenix.bridl.user.GetLikesRequest req)
                throws com.dalmenix.bridl.user.NoSuchThreadException,
                com.dalmenix.ridl.service.gen.ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "getLikes", req, com.dalmenix.bridl.user.GetLikesResponse.ridlFactory(), mResolvers, false);
            } catch (com.dalmenix.bridl.user.NoSuchThreadException e1) {
                throw e1;
            } catch (com.dalmenix.ridl.service.gen.ServiceException e1) {
                throw e1;
            } catch (RidlException e2) {
                throw new com.dalmenix.ridl.service.gen.ProtocolException(e2);
            }
        }

        /**
         * NoSuchThreadException and NoSuchMessageException are rethrown unchanged ahead of
         * ServiceException.
         */
        public com.dalmenix.bridl.user.LikeResponse like(com.dalmenix.bridl.user.LikeRequest req)
                throws com.dalmenix.bridl.user.NoSuchThreadException,
                com.dalmenix.bridl.user.NoSuchMessageException,
                com.dalmenix.ridl.service.gen.ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "like", req, com.dalmenix.bridl.user.LikeResponse.ridlFactory(), mResolvers, false);
            } catch (com.dalmenix.bridl.user.NoSuchThreadException e1) {
                throw e1;
            } catch (com.dalmenix.bridl.user.NoSuchMessageException e1) {
                throw e1;
            } catch (com.dalmenix.ridl.service.gen.ServiceException e1) {
                throw e1;
            } catch (RidlException e2) {
                throw new com.dalmenix.ridl.service.gen.ProtocolException(e2);
            }
        }

        public com.dalmenix.bridl.user.GetThreadAttachmentsResponse getThreadAttachments(com.dalmenix.bridl.user.GetThreadAttachmentsRequest req)
                throws com.dalmenix.bridl.user.NoSuchThreadException,
                com.dalmenix.ridl.service.gen.ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "getThreadAttachments", req, com.dalmenix.bridl.user.GetThreadAttachmentsResponse.ridlFactory(), mResolvers, false);
            } catch (com.dalmenix.bridl.user.NoSuchThreadException e1) {
                throw e1;
            } catch (com.dalmenix.ridl.service.gen.ServiceException e1) {
                throw e1;
            } catch (RidlException e2) {
                throw new com.dalmenix.ridl.service.gen.ProtocolException(e2);
            }
        }

        /**
         * Three lookup exceptions, for thread, attachment and drawing info, are rethrown unchanged
         * ahead of ServiceException.
         */
        public com.dalmenix.bridl.user.GetDrawingInfoResponse getDrawingInfo(com.dalmenix.bridl.user.GetDrawingInfoRequest req)
                throws com.dalmenix.bridl.user.NoSuchThreadException,
                com.dalmenix.bridl.user.NoSuchAttachmentException,
                com.dalmenix.bridl.user.NoDrawingInfoException,
                com.dalmenix.ridl.service.gen.ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "getDrawingInfo", req, com.dalmenix.bridl.user.GetDrawingInfoResponse.ridlFactory(), mResolvers, false);
            } catch (com.dalmenix.bridl.user.NoSuchThreadException e1) {
                throw e1;
            } catch (com.dalmenix.bridl.user.NoSuchAttachmentException e1) {
                throw e1;
            } catch (com.dalmenix.bridl.user.NoDrawingInfoException e1) {
                throw e1;
            } catch (com.dalmenix.ridl.service.gen.ServiceException e1) {
                throw e1;
            } catch (RidlException e2) {
                throw new com.dalmenix.ridl.service.gen.ProtocolException(e2);
            }
        }

        /**
         * Void call with a null factory. NoSuchThreadException is rethrown unchanged.
         */
        public void muteThread(com.dalmenix.bridl.user.MuteThreadRequest req)
                throws com.dalmenix.bridl.user.NoSuchThreadException,
                com.dalmenix.ridl.service.gen.ServiceException {
            try {
                mTransport.sendRequest("user.UserService", "muteThread", req, null, mResolvers, false);
            } catch (com.dalmenix.bridl.user.NoSuchThreadException e1) {
                throw e1;
            } catch (com.dalmenix.ridl.service.gen.ServiceException e1) {
                throw e1;
            } catch (RidlException e2) {
                throw new com.dalmenix.ridl.service.gen.ProtocolException(e2);
            }
        }

        public void leaveThread(com.dalmenix.bridl.user.LeaveThreadRequest req)
                throws com.dalmenix.bridl.user.NoSuchThreadException,
                com.dalmenix.ridl.service.gen.ServiceException {
            try {
                mTransport.sendRequest("user.UserService", "leaveThread", req, null, mResolvers, false);
            } catch (com.dalmenix.bridl.user.NoSuchThreadException e1) {
                throw e1;
            } catch (com.dalmenix.ridl.service.gen.ServiceException e1) {
                throw e1;
            } catch (RidlException e2) {
                throw new com.dalmenix.ridl.service.gen.ProtocolException(e2);
            }
        }

        public void deleteThread(com.dalmenix.bridl.user.DeleteThreadRequest req)
                throws com.dalmenix.bridl.user.NoSuchThreadException,
                com.dalmenix.ridl.service.gen.ServiceException {
            try {
                mTransport.sendRequest("user.UserService", "deleteThread", req, null, mResolvers, false);
            } catch (com.dalmenix.bridl.user.NoSuchThreadException e1) {
                throw e1;
            } catch (com.dalmenix.ridl.service.gen.ServiceException e1) {
                throw e1;
            } catch (RidlException e2) {
                throw new com.dalmenix.ridl.service.gen.ProtocolException(e2);
            }
        }

        /**
         * Void call with a null factory. NoSuchThreadException and NoSuchMessageException are
         * rethrown unchanged.
         */
        public void deleteThreadMessage(com.dalmenix.bridl.user.DeleteThreadMessageRequest req)
                throws com.dalmenix.bridl.user.NoSuchThreadException,
                com.dalmenix.bridl.user.NoSuchMessageException,
                com.dalmenix.ridl.service.gen.ServiceException {
            try {
                mTransport.sendRequest("user.UserService", "deleteThreadMessage", req, null, mResolvers, false);
            } catch (com.dalmenix.bridl.user.NoSuchThreadException e1) {
                throw e1;
            } catch (com.dalmenix.bridl.user.NoSuchMessageException e1) {
                throw e1;
            } catch (com.dalmenix.ridl.service.gen.ServiceException e1) {
                throw e1;
            } catch (RidlException e2) {
                throw new com.dalmenix.ridl.service.gen.ProtocolException(e2);
            }
        }

        public void deleteThreadMembers(com.dalmenix.bridl.user.DeleteThreadMembersRequest req)
                throws com.dalmenix.bridl.user.NoSuchThreadException,
                com.dalmenix.ridl.service.gen.ServiceException {
            try {
                mTransport.sendRequest("user.UserService", "deleteThreadMembers", req, null, mResolvers, false);
            } catch (com.dalmenix.bridl.user.NoSuchThreadException e1) {
                throw e1;
            } catch (com.dalmenix.ridl.service.gen.ServiceException e1) {
                throw e1;
            } catch (RidlException e2) {
                throw new com.dalmenix.ridl.service.gen.ProtocolException(e2);
            }
        }

        /**
         * Shares the NewMessageResult factory with newMessage. The two membership exceptions and
         * InvalidAddressException are rethrown unchanged, alongside NoSuchThreadException.
         */
        public com.dalmenix.bridl.user.NewMessageResult addToThread(com.dalmenix.bridl.user.AddToThreadRequest req)
                throws com.dalmenix.bridl.user.NoSuchThreadException,
                com.dalmenix.bridl.user.InvalidAddressException,
                com.dalmenix.bridl.user.MemberAlreadyLeftThreadException,
                com.dalmenix.bridl.user.MemberAlreadyOnThreadException,
                com.dalmenix.ridl.service.gen.ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "addToThread", req, com.dalmenix.bridl.user.NewMessageResult.ridlFactory(), mResolvers, false);
            } catch (com.dalmenix.bridl.user.NoSuchThreadException e1) {
                throw e1;
            } catch (com.dalmenix.bridl.user.InvalidAddressException e1) {
                throw e1;
            } catch (com.dalmenix.bridl.user.MemberAlreadyLeftThreadException e1) {
                throw e1;
            } catch (com.dalmenix.bridl.user.MemberAlreadyOnThreadException e1) {
                throw e1;
            } catch (com.dalmenix.ridl.service.gen.ServiceException e1) {
                throw e1;
            } catch (RidlException e2) {
                throw new com.dalmenix.ridl.service.gen.ProtocolException(e2);
            }
        }

        /**
         * Void call with a null factory. NoSuchThreadException and PermDeniedException are
         * rethrown unchanged.
         */
        public void joinThread(com.dalmenix.bridl.user.JoinThreadRequest req)
                throws com.dalmenix.bridl.user.NoSuchThreadException,
                com.dalmenix.ridl.service.gen.PermDeniedException,
                com.dalmenix.ridl.service.gen.ServiceException {
            try {
                mTransport.sendRequest("user.UserService", "joinThread", req, null, mResolvers, false);
            } catch (com.dalmenix.bridl.user.NoSuchThreadException e1) {
                throw e1;
            } catch (com.dalmenix.ridl.service.gen.PermDeniedException e1) {
                throw e1;
            } catch (com.dalmenix.ridl.service.gen.ServiceException e1) {
                throw e1;
            } catch (RidlException e2) {
                throw new com.dalmenix.ridl.service.gen.ProtocolException(e2);
            }
        }

        /**
         * Void call with a null factory. InvalidRequestException is rethrown unchanged along with
         * NoSuchThreadException; untagThread declares the same pair.
         */
        public void tagThread(com.dalmenix.bridl.user.TagThreadRequest req)
                throws com.dalmenix.bridl.user.NoSuchThreadException,
                com.dalmenix.ridl.service.gen.InvalidRequestException,
                com.dalmenix.ridl.service.gen.ServiceException {
            try {
                mTransport.sendRequest("user.UserService", "tagThread", req, null, mResolvers, false);
            } catch (com.dalmenix.bridl.user.NoSuchThreadException e1) {
                throw e1;
            } catch (com.dalmenix.ridl.service.gen.InvalidRequestException e1) {
                throw e1;
            } catch (com.dalmenix.ridl.service.gen.ServiceException e1) {
                throw e1;
            } catch (RidlException e2) {
                throw new com.dalmenix.ridl.service.gen.ProtocolException(e2);
            }
        }

        public void untagThread(com.dalmenix.bridl.user.UntagThreadRequest req)
                throws com.dalmenix.bridl.user.NoSuchThreadException,
                com.dalmenix.ridl.service.gen.InvalidRequestException,
                com.dalmenix.ridl.service.gen.ServiceException {
            try {
                mTransport.sendRequest("user.UserService", "untagThread", req, null, mResolvers, false);
            } catch (com.dalmenix.bridl.user.NoSuchThreadException e1) {
                throw e1;
            } catch (com.dalmenix.ridl.service.gen.InvalidRequestException e1) {
                throw e1;
            } catch (com.dalmenix.ridl.service.gen.ServiceException e1) {
                throw e1;
            } catch (RidlException e2) {
                throw new com.dalmenix.ridl.service.gen.ProtocolException(e2);
            }
        }

        /**
         * Void call with a null factory. Only ServiceException passes through unchanged.
         */
        public void sendTypingIndicator(com.dalmenix.bridl.user.TypingIndicatorRequest req)
                throws com.dalmenix.ridl.service.gen.ServiceException {
            try {
                mTransport.sendRequest("user.UserService", "sendTypingIndicator", req, null, mResolvers, false);
            } catch (com.dalmenix.ridl.service.gen.ServiceException e1) {
                throw e1;
            } catch (RidlException e2) {
                throw new com.dalmenix.ridl.service.gen.ProtocolException(e2);
            }
        }

        /**
         * Four lookup exceptions, for thread, message, poll and attachment, are rethrown unchanged
         * ahead of ServiceException.
         */
        public com.dalmenix.bridl.user.ShareResponse share(com.dalmenix.bridl.user.ShareRequest req)
                throws com.dalmenix.bridl.user.NoSuchThreadException,
                com.dalmenix.bridl.user.NoSuchMessageException,
                com.dalmenix.bridl.user.NoSuchPollException,
                com.dalmenix.bridl.user.NoSuchAttachmentException,
                com.dalmenix.ridl.service.gen.ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "share", req, com.dalmenix.bridl.user.ShareResponse.ridlFactory(), mResolvers, false);
            } catch (com.dalmenix.bridl.user.NoSuchThreadException e1) {
                throw e1;
            } catch (com.dalmenix.bridl.user.NoSuchMessageException e1) {
                throw e1;
            } catch (com.dalmenix.bridl.user.NoSuchPollException e1) {
                throw e1;
            } catch (com.dalmenix.bridl.user.NoSuchAttachmentException e1) {
                throw e1;
            } catch (com.dalmenix.ridl.service.gen.ServiceException e1) {
                throw e1;
            } catch (RidlException e2) {
                throw new com.dalmenix.ridl.service.gen.ProtocolException(e2);
            }
        }

    }
}
