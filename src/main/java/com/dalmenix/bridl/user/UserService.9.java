package com.dalmenix.bridl.user;
import com.dalmenix.ridl.service.ServiceHandler;
import com.dalmenix.ridl.service.ServiceRequestContext;
import com.dalmenix.ridl.service.gen.InvalidRequestException;
import com.dalmenix.ridl.service.gen.PermDeniedException;
import com.dalmenix.ridl.service.gen.ServiceException;

/**
 * Holds the abstract handler declarations for the user operations, from thread and
 * group handling through to watch requests. The handler methods are declared here
 * without bodies.
 */
public class UserService {

    /**
     * Declared static so a concrete handler can subclass it without an enclosing UserService
     * instance. Adding an abstract method here stops every concrete subclass from compiling until
     * it implements that method.
     */
    public static abstract class Handler extends ServiceHandler {

        /**
         * The void handlers return no result. Success is a normal return, and every failure
         * reaches the caller only as one of the declared exceptions. An override may drop checked
         * exceptions from its throws clause, but cannot add new ones.
         */
        public abstract void joinThread(ServiceRequestContext context,
                JoinThreadRequest request)
                throws NoSuchThreadException,
                PermDeniedException, ServiceException;

        public abstract void leaveThread(ServiceRequestContext context,
                LeaveThreadRequest request)
                throws NoSuchThreadException,
                ServiceException;


        public abstract void muteThread(ServiceRequestContext context,
                MuteThreadRequest request)
                throws NoSuchThreadException,
                ServiceException;


        /**
         * This is the only handler that declares the Facebook-specific exceptions, so callers have
         * to catch or declare all of them. Adding another checked exception here also forces every
         * caller to handle it.
         */
        public abstract UserInfo modifyUserInfo(ServiceRequestContext context,
                ModifyUserInfoRequest request)
                throws UnsupportedLocaleException,
                InvalidExternalAccountTypeException, FacebookAuthException,
                FacebookPermissionException, FacebookAlreadyLinkedException,
                ServiceException;

        public abstract UserInfo getUserInfo(ServiceRequestContext context,
                GetUserInfoRequest request)
                throws ServiceException;

        public abstract InitiateConfirmExternalAddressResponse initiateConfirmExternalAddress(
                ServiceRequestContext context,
                InitiateConfirmExternalAddressRequest request)
                throws ServiceException;

        public abstract MarkAsPrimaryAddressResponse markAsPrimaryAddress(
                ServiceRequestContext context,
                MarkAsPrimaryAddressRequest request)
                throws ServiceException;

        public abstract RemoveExternalAddressResponse removeExternalAddress(
                ServiceRequestContext context,
                RemoveExternalAddressRequest request)
                throws ServiceException;

        /**
         * Unlike getThreadSummary, the batch lookups declare only ServiceException, so a caller
         * gets no checked NoSuchThreadException or PermDeniedException from them.
         */
        public abstract GetThreadSummariesResponse getThreadSummaries(
                ServiceRequestContext context,
                GetThreadSummariesRequest request)
                throws ServiceException;

        public abstract GetThreadSummariesByIdsResponse getThreadSummariesByIds(
                ServiceRequestContext context,
                GetThreadSummariesByIdsRequest request)
                throws ServiceException;

        /**
         * This single-thread lookup declares both NoSuchThreadException and PermDeniedException,
         * matching getThreadMessages.
         */
        public abstract GetThreadSummaryResponse getThreadSummary(
                ServiceRequestContext context,
                GetThreadSummaryRequest request)
                throws NoSuchThreadException,
                PermDeniedException, ServiceException;

        public abstract void sendTypingIndicator(ServiceRequestContext context,
                TypingIndicatorRequest request)
                throws ServiceException;

        public abstract void setClientPref(ServiceRequestContext context,
                SetClientPrefRequest request)
                throws ClientPrefLimitException,
                ClientPrefKeyException,
                ClientPrefValueException,
                ServiceException;

        /**
         * DuplicateRequestException is declared only here. Callers of newMessage must therefore
         * handle a repeated request apart from the other failures.
         */
        public abstract NewMessageResult newMessage(ServiceRequestContext context,
                NewMessageRequest request)
                throws InvalidAddressException, NoSuchThreadException,
                InvalidAttachmentException,
                DuplicateRequestException,
                ServiceException;

        public abstract InviteResponse invite(ServiceRequestContext context,
                InviteRequest request)
                throws ServiceException;

        /**
         * importContacts and importExternalContacts share ImportContactsResponse. Any change to
         * that type affects both handlers.
         */
        public abstract ImportContactsResponse importContacts(ServiceRequestContext context,
                ImportContactsRequest request)
                throws ServiceException;

        /**
         * Only the external import declares the external account, auth and service exceptions. The
         * plain import declares ServiceException alone.
         */
        public abstract ImportContactsResponse importExternalContacts(ServiceRequestContext context,
                ImportExternalContactsRequest request)
                throws InvalidExternalAccountException, ExternalAuthException,
                ExternalServiceException, ServiceException;

        public abstract ModifyContactResponse modifyContact(
                ServiceRequestContext context,
                ModifyContactRequest request)
                throws NoSuchContactException,
                NoSuchUserException,
                ServiceException;

        public abstract GetThreadMessagesResponse getThreadMessages(
                ServiceRequestContext context,
                GetThreadMessagesRequest request)
                throws NoSuchThreadException,
                PermDeniedException, ServiceException;

        public abstract JoinGroupsResponse joinGroups(ServiceRequestContext context,
                JoinGroupsRequest request)
                throws ServiceException;

        /**
         * joinGroup declares NoSuchGroupException and PermDeniedException. The batch joinGroups
         * declares only ServiceException.
         */
        public abstract JoinGroupResponse joinGroup(ServiceRequestContext context,
                JoinGroupRequest request)
                throws NoSuchGroupException,
                PermDeniedException, ServiceException;

        public abstract void leaveGroup(ServiceRequestContext context,
                LeaveGroupRequest request)
                throws NoSuchGroupException,
                ServiceException;


        /**
         * modifyGroup is the only group handler that declares GroupExistsException.
         */
        public abstract ModifyGroupResponse modifyGroup(ServiceRequestContext context,
                ModifyGroupRequest request)
                throws NoSuchGroupException,
                GroupExistsException,
                ServiceException;

        public abstract void modifyGroupMember(ServiceRequestContext context,
                ModifyGroupMemberRequest request)
                throws NoSuchGroupException,
                PermDeniedException, ServiceException;

        public abstract void removeGroupMembers(ServiceRequestContext context,
                RemoveGroupMembersRequest request)
                throws NoSuchGroupException,
                PermDeniedException, ServiceException;

        public abstract SetGroupProfileImageResponse setGroupProfileImage(
                ServiceRequestContext context,
                SetGroupProfileImageRequest request)
                throws InvalidImageException,
                NoSuchGroupException,
                PermDeniedException, ServiceException;

        public abstract SetProfileImageResponse setProfileImage(
                ServiceRequestContext context,
                SetProfileImageRequest request)
                throws InvalidImageException, ServiceException;

        public abstract LikeResponse like(ServiceRequestContext context,
                LikeRequest request)
                throws NoSuchThreadException,
                NoSuchMessageException,
                ServiceException;

        public abstract UserFinderResponse userFinder(ServiceRequestContext context,
                UserFinderRequest request)
                throws ServiceException;

        public abstract void markNotificationsRead(ServiceRequestContext context,
                MarkNotificationsReadRequest request)
                throws ServiceException;

        /**
         * tagThread and untagThread both declare the generic InvalidRequestException from the
         * service package alongside NoSuchThreadException.
         */
        public abstract void tagThread(ServiceRequestContext context,
                TagThreadRequest request)
                throws NoSuchThreadException,
                InvalidRequestException, ServiceException;

        public abstract void untagThread(ServiceRequestContext context,
                UntagThreadRequest request)
                throws NoSuchThreadException,
                InvalidRequestException, ServiceException;

        public abstract void setGroupAdmin(ServiceRequestContext context,
                SetGroupAdminRequest request)
                throws NoSuchGroupException,
                PermDeniedException, ServiceException;

        public abstract ModifyNetworkMemberResponse modifyNetworkMember(
                ServiceRequestContext context,
                ModifyNetworkMemberRequest request)
                throws NoSuchUserException,
                PermDeniedException, ServiceException;

        /**
         * The sync handlers all declare InvalidSyncTokenException and MustResyncException, so
         * every sync caller must be ready to handle both.
         */
        public abstract SyncResponse sync(ServiceRequestContext context,
                SyncRequest request)
                throws InvalidSyncTokenException, MustResyncException,
                ServiceException;

        public abstract MarkThreadReadResponse markThreadRead(ServiceRequestContext context,
                MarkThreadReadRequest request)
                throws NoSuchThreadException,
                ServiceException;

        /**
         * Registration comes in register/unregister pairs for MPNS, APNS and GCM. Each handler in
         * these pairs declares only ServiceException.
         */
        public abstract void registerMPNS(ServiceRequestContext context,
                RegisterMPNSRequest request)
                throws ServiceException;

        public abstract void unregisterMPNS(ServiceRequestContext context,
                UnregisterMPNSRequest request)
                throws ServiceException;

        public abstract InitiateAccountRecoveryResponse initiateAccountRecovery(
                ServiceRequestContext context,
                InitiateAccountRecoveryRequest request)
                throws NoSuchUserException,
                ServiceException;

        public abstract SearchResponse search(ServiceRequestContext context,
                SearchRequest request)
                throws ServiceException;

        /**
         * share declares a missing thread, message, poll or attachment as four separate checked
         * exceptions.
         */
        public abstract ShareResponse share(ServiceRequestContext context,
                ShareRequest request)
                throws NoSuchThreadException,
                NoSuchMessageException,
                NoSuchPollException,
                NoSuchAttachmentException,
                ServiceException;

        public abstract void unregisterAPNS(ServiceRequestContext context,
                UnregisterAPNSRequest request)
                throws ServiceException;

        public abstract InvalidateAuthResponse invalidateAuth(ServiceRequestContext context,
                InvalidateAuthRequest request)
                throws ServiceException;

        public abstract void unregisterGCM(ServiceRequestContext context,
                UnregisterGCMRequest request)
                throws ServiceException;

        /**
         * voteInPoll declares both a missing poll and an invalid choice, along with a missing
         * thread.
         */
        public abstract void voteInPoll(ServiceRequestContext context,
                VoteInPollRequest request)
                throws NoSuchPollException,
                InvalidPollChoiceException,
                NoSuchThreadException,
                ServiceException;

        public abstract void registerAPNS(ServiceRequestContext context,
                RegisterAPNSRequest request)
                throws ServiceException;

        /**
         * The network sync variants add NoSuchNetworkException and PermDeniedException to the sync
         * exceptions. syncNetworkGroups declares the same set.
         */
        public abstract SyncNetworkMembersResponse syncNetworkMembers(ServiceRequestContext context,
                SyncNetworkMembersRequest request)
                throws NoSuchNetworkException,
                PermDeniedException, InvalidSyncTokenException,
                MustResyncException, ServiceException;

        public abstract SyncNetworkGroupsResponse syncNetworkGroups(ServiceRequestContext context,
                SyncNetworkGroupsRequest request)
                throws NoSuchNetworkException,
                PermDeniedException, InvalidSyncTokenException,
                MustResyncException, ServiceException;

        public abstract void registerGCM(ServiceRequestContext context,
                RegisterGCMRequest request)
                throws ServiceException;

        public abstract WatchResponse watch(ServiceRequestContext context,
                WatchRequest request)
                throws ServiceException;
    }
}
