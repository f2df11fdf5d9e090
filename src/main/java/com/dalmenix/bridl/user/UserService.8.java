package com.dalmenix.bridl.user;

import com.dalmenix.ridl.RidlException;
import com.dalmenix.ridl.RidlValue;
import com.dalmenix.ridl.RidlValueBase;
import com.dalmenix.ridl.protocol.RidlProtocolException;
import com.dalmenix.ridl.service.ServiceHandler;
import com.dalmenix.ridl.service.ServiceRequestContext;
import com.dalmenix.ridl.service.gen.AuthFailureException;
import com.dalmenix.ridl.service.gen.PermDeniedException;
import com.dalmenix.ridl.service.gen.ServiceException;

public class UserService {

    /**
     * Abstract dispatcher for the user service: subclasses supply the method bodies declared
     * below, while needAuth and handle turn a numeric method index into an auth decision and a
     * typed call. Indexes run 0 through 92 and follow the ASCII order of the method names, so
     * getDStampSource (25) comes before getDrawingInfo (26) because 'S' sorts before 'r'.
     * Inserting a method by name shifts every later index, and both switch statements must then be
     * renumbered together.
     */
    public abstract static class Handler extends ServiceHandler {

        /**
         * Reports whether the method at methodIndex needs an authenticated caller. Only four
         * indexes return false: 4 (auth), 6 (changePassword), 8 (checkAppVersion) and 50
         * (initiateAccountRecovery). Every other index from 0 to 92 returns true. An index outside
         * that range throws RidlProtocolException rather than falling back to a default, so an
         * unknown method is never reported as needing no authentication.
         */
        @Override
        public boolean needAuth(int methodIndex)
                throws RidlException, RidlProtocolException
        {
            // The false start value is always overwritten by a case or bypassed by the default
            // throw, so it never reaches the return unset.
            boolean needAuth = false;

            // Case values must stay in step with the switch in handle; an index added to one
            // switch and not the other is rejected by the other with "unhandled method".
            switch (methodIndex) {
                case 0: //addExternalAddress
                    needAuth = true;
                    break;

                case 1: //addExternalAddressByKey
                    needAuth = true;
                    break;

                case 2: //addGroupMembers
                    needAuth = true;
                    break;

                case 3: //addToThread
                    needAuth = true;
                    break;

                // One of the four unauthenticated entries; calls to auth reach the implementation
                // with no prior authentication required by this table.
                case 4: //auth
                    needAuth = false;
                    break;

                case 5: //autoComplete
                    needAuth = true;
                    break;

                // changePassword is one of the four entries with no dispatch-level auth
                // requirement. Any credential check for this call therefore happens inside the
                // implementation, which can report it through AuthFailureException.
                case 6: //changePassword
                    needAuth = false;
                    break;

                case 7: //changePrimaryAddress
                    needAuth = true;
                    break;

                // Also reachable without authentication, like auth, changePassword and
                // initiateAccountRecovery.
                case 8: //checkAppVersion
                    needAuth = false;
                    break;

                case 9: //checkNetworkGroupName
                    needAuth = true;
                    break;

                case 10: //confirmExternalAddress
                    needAuth = true;
                    break;

                case 11: //createContact
                    needAuth = true;
                    break;

                case 12: //createGroup
                    needAuth = true;
                    break;

                case 13: //deleteClientPref
                    needAuth = true;
                    break;

                case 14: //deleteContacts
                    needAuth = true;
                    break;

                case 15: //deleteGroup
                    needAuth = true;
                    break;

                case 16: //deleteThread
                    needAuth = true;
                    break;

                case 17: //deleteThreadMembers
                    needAuth = true;
                    break;

                case 18: //deleteThreadMessage
                    needAuth = true;
                    break;

                case 19: //getAudioSource
                    needAuth = true;
                    break;

                case 20: //getClientPref
                    needAuth = true;
                    break;

                case 21: //getCommonGroups
                    needAuth = true;
                    break;

                case 22: //getContactByAddress
                    needAuth = true;
                    break;

                case 23: //getContacts
                    needAuth = true;
                    break;

                case 24: //getContactsByIds
                    needAuth = true;
                    break;

                case 25: //getDStampSource
                    needAuth = true;
                    break;

                case 26: //getDrawingInfo
                    needAuth = true;
                    break;

                case 27: //getGroup
                    needAuth = true;
                    break;

                case 28: //getGroupMembers
                    needAuth = true;
                    break;

                case 29: //getGroups
                    needAuth = true;
                    break;

                case 30: //getLikes
                    needAuth = true;
                    break;

                case 31: //getMemeTemplate
                    needAuth = true;
                    break;

                case 32: //getNetworkGroups
                    needAuth = true;
                    break;

                case 33: //getNetworkMember
                    needAuth = true;
                    break;

                case 34: //getNetworkMembers
                    needAuth = true;
                    break;

                case 35: //getNotifications
                    needAuth = true;
                    break;

                case 36: //getPeople
                    needAuth = true;
                    break;

                case 37: //getPoll
                    needAuth = true;
                    break;

                case 38: //getPolls
                    needAuth = true;
                    break;

                case 39: //getTagsInfo
                    needAuth = true;
                    break;

                case 40: //getThreadAttachments
                    needAuth = true;
                    break;

                case 41: //getThreadMembers
                    needAuth = true;
                    break;

                case 42: //getThreadMessage
                    needAuth = true;
                    break;

                case 43: //getThreadMessages
                    needAuth = true;
                    break;

                case 44: //getThreadSummaries
                    needAuth = true;
                    break;

                case 45: //getThreadSummariesByIds
                    needAuth = true;
                    break;

                case 46: //getThreadSummary
                    needAuth = true;
                    break;

                case 47: //getUserInfo
                    needAuth = true;
                    break;

                case 48: //importContacts
                    needAuth = true;
                    break;

                case 49: //importExternalContacts
                    needAuth = true;
                    break;

                // The fourth and last index that returns false; all later indexes require
                // authentication.
                case 50: //initiateAccountRecovery
                    needAuth = false;
                    break;

                case 51: //initiateConfirmExternalAddress
                    needAuth = true;
                    break;

                case 52: //invalidateAuth
                    needAuth = true;
                    break;

                case 53: //invite
                    needAuth = true;
                    break;

                case 54: //joinGroup
                    needAuth = true;
                    break;

                case 55: //joinGroups
                    needAuth = true;
                    break;

                case 56: //joinThread
                    needAuth = true;
                    break;

                case 57: //leaveGroup
                    needAuth = true;
                    break;

                case 58: //leaveThread
                    needAuth = true;
                    break;

                case 59: //like
                    needAuth = true;
                    break;

                case 60: //markAsPrimaryAddress
                    needAuth = true;
                    break;

                case 61: //markNotificationsRead
                    needAuth = true;
                    break;

                case 62: //markThreadRead
                    needAuth = true;
                    break;

                case 63: //modifyContact
                    needAuth = true;
                    break;

                case 64: //modifyGroup
                    needAuth = true;
                    break;

                case 65: //modifyGroupMember
                    needAuth = true;
                    break;

                case 66: //modifyNetworkMember
                    needAuth = true;
                    break;

                case 67: //modifyUserInfo
                    needAuth = true;
                    break;

                case 68: //muteThread
                    needAuth = true;
                    break;

                case 69: //newMessage
                    needAuth = true;
                    break;

                case 70: //registerAPNS
                    needAuth = true;
                    break;

                case 71: //registerGCM
                    needAuth = true;
                    break;

                case 72: //registerMPNS
                    needAuth = true;
                    break;

                case 73: //removeExternalAddress
                    needAuth = true;
                    break;

                case 74: //removeGroupMembers
                    needAuth = true;
                    break;

                case 75: //search
                    needAuth = true;
                    break;

                case 76: //sendTypingIndicator
                    needAuth = true;
                    break;

                case 77: //setClientPref
                    needAuth = true;
                    break;

                case 78: //setGroupAdmin
                    needAuth = true;
                    break;

                case 79: //setGroupProfileImage
                    needAuth = true;
                    break;

                case 80: //setProfileImage
                    needAuth = true;
                    break;

                case 81: //share
                    needAuth = true;
                    break;

                case 82: //sync
                    needAuth = true;
                    break;

                case 83: //syncNetworkGroups
                    needAuth = true;
                    break;

                case 84: //syncNetworkMembers
                    needAuth = true;
                    break;

                case 85: //tagThread
                    needAuth = true;
                    break;

                case 86: //unregisterAPNS
                    needAuth = true;
                    break;

                case 87: //unregisterGCM
                    needAuth = true;
                    break;

                case 88: //unregisterMPNS
                    needAuth = true;
                    break;

                case 89: //untagThread
                    needAuth = true;
                    break;

                case 90: //userFinder
                    needAuth = true;
                    break;

                case 91: //voteInPoll
                    needAuth = true;
                    break;

                case 92: //watch
                    needAuth = true;
                    break;

                // Reached for any index not listed, including negatives and values above 92.
                default:
                    throw new RidlProtocolException("unhandled method");
            }

            return needAuth;
        }

        /**
         * Casts args to the request type for methodIndex and calls the matching abstract method.
         * Each index here must name the same method as in needAuth, or the auth decision made
         * there would apply to a different call. If args has the wrong runtime type, the cast
         * throws ClassCastException, which is unchecked and propagates beside the declared
         * exceptions. Methods declared void leave retVal null, so the caller receives null for
         * indexes such as 0, 2, 13 and 15.
         */
        @Override
        public RidlValue handle(ServiceRequestContext ctx, int methodIndex,
                                RidlValue args)
                throws RidlException, RidlProtocolException
        {
            // Declared as RidlValueBase, so every non-void result type below, including Contact
            // and NewMessageResult, must be assignable to it. It stays null for methods declared
            // void.
            RidlValueBase retVal = null;

            // Same index numbering as needAuth.
            switch (methodIndex) {
                case 0: //addExternalAddress
                    // Void method: nothing is stored, so retVal stays null for this index.
                    addExternalAddress(ctx, (AddExternalAddressRequest) args);
                    break;

                case 1: //addExternalAddressByKey
                    addExternalAddressByKey(ctx, (AddExternalAddressByKeyRequest) args);
                    break;

                case 2: //addGroupMembers
                    addGroupMembers(ctx, (AddGroupMembersRequest) args);
                    break;

                case 3: //addToThread
                    // The result type here is NewMessageResult rather than a response type named
                    // after the request.
                    retVal = addToThread(ctx, (AddToThreadRequest) args);
                    break;

                case 4: //auth
                    retVal = auth(ctx, (AuthRequest) args);
                    break;

                case 5: //autoComplete
                    retVal = autoComplete(ctx, (AutoCompleteRequest) args);
                    break;

                case 6: //changePassword
                    retVal = changePassword(ctx, (ChangePasswordRequest) args);
                    break;

                case 7: //changePrimaryAddress
                    retVal = changePrimaryAddress(ctx, (ChangePrimaryAddressRequest) args);
                    break;

                case 8: //checkAppVersion
                    retVal = checkAppVersion(ctx, (CheckAppVersionRequest) args);
                    break;

                case 9: //checkNetworkGroupName
                    retVal = checkNetworkGroupName(ctx, (CheckNetworkGroupNameRequest) args);
                    break;

                case 10: //confirmExternalAddress
                    retVal = confirmExternalAddress(ctx, (ConfirmExternalAddressRequest) args);
                    break;

                case 11: //createContact
                    retVal = createContact(ctx, (CreateContactRequest) args);
                    break;

                case 12: //createGroup
                    retVal = createGroup(ctx, (CreateGroupRequest) args);
                    break;

                case 13: //deleteClientPref
                    deleteClientPref(ctx, (DeleteClientPrefRequest) args);
                    break;

                case 14: //deleteContacts
                    retVal = deleteContacts(ctx, (DeleteContactsRequest) args);
                    break;

                case 15: //deleteGroup
                    deleteGroup(ctx, (DeleteGroupRequest) args);
                    break;

                case 16: //deleteThread
                    deleteThread(ctx, (DeleteThreadRequest) args);
                    break;

                case 17: //deleteThreadMembers
                    deleteThreadMembers(ctx, (DeleteThreadMembersRequest) args);
                    break;

                case 18: //deleteThreadMessage
                    deleteThreadMessage(ctx, (DeleteThreadMessageRequest) args);
                    break;

                case 19: //getAudioSource
                    retVal = getAudioSource(ctx, (GetAudioSourceRequest) args);
                    break;

                case 20: //getClientPref
                    retVal = getClientPref(ctx, (GetClientPrefRequest) args);
                    break;

                case 21: //getCommonGroups
                    retVal = getCommonGroups(ctx, (GetCommonGroupsRequest) args);
                    break;

                case 22: //getContactByAddress
                    // Unlike the other cases, the argument is cast to Address itself rather than
                    // to a request wrapper.
                    retVal = getContactByAddress(ctx, (Address) args);
                    break;

                case 23: //getContacts
                    retVal = getContacts(ctx, (GetContactsRequest) args);
                    break;

                case 24: //getContactsByIds
                    retVal = getContactsByIds(ctx, (GetContactsByIdsRequest) args);
                    break;

                case 25: //getDStampSource
                    retVal = getDStampSource(ctx, (GetDStampSourceRequest) args);
                    break;

                case 26: //getDrawingInfo
                    retVal = getDrawingInfo(ctx, (GetDrawingInfoRequest) args);
                    break;

                case 27: //getGroup
                    retVal = getGroup(ctx, (GetGroupRequest) args);
                    break;

                case 28: //getGroupMembers
                    retVal = getGroupMembers(ctx, (GetGroupMembersRequest) args);
                    break;

                case 29: //getGroups
                    retVal = getGroups(ctx, (GetGroupsRequest) args);
                    break;

                case 30: //getLikes
                    retVal = getLikes(ctx, (GetLikesRequest) args);
                    break;

                case 31: //getMemeTemplate
                    retVal = getMemeTemplate(ctx, (GetMemeTemplateRequest) args);
                    break;

                case 32: //getNetworkGroups
                    retVal = getNetworkGroups(ctx, (GetNetworkGroupsRequest) args);
                    break;

                case 33: //getNetworkMember
                    retVal = getNetworkMember(ctx, (GetNetworkMemberRequest) args);
                    break;

                case 34: //getNetworkMembers
                    retVal = getNetworkMembers(ctx, (GetNetworkMembersRequest) args);
                    break;

                case 35: //getNotifications
                    retVal = getNotifications(ctx, (GetNotificationsRequest) args);
                    break;

                case 36: //getPeople
                    retVal = getPeople(ctx, (GetPeopleRequest) args);
                    break;

                case 37: //getPoll
                    retVal = getPoll(ctx, (GetPollRequest) args);
                    break;

                case 38: //getPolls
                    retVal = getPolls(ctx, (GetPollsRequest) args);
                    break;

                case 39: //getTagsInfo
                    retVal = getTagsInfo(ctx, (GetTagsInfoRequest) args);
                    break;

                case 40: //getThreadAttachments
                    retVal = getThreadAttachments(ctx, (GetThreadAttachmentsRequest) args);
                    break;

                case 41: //getThreadMembers
                    retVal = getThreadMembers(ctx, (GetThreadMembersRequest) args);
                    break;

                case 42: //getThreadMessage
                    retVal = getThreadMessage(ctx, (GetThreadMessageRequest) args);
                    break;

                case 43: //getThreadMessages
                    retVal = getThreadMessages(ctx, (GetThreadMessagesRequest) args);
                    break;

                case 44: //getThreadSummaries
                    retVal = getThreadSummaries(ctx, (GetThreadSummariesRequest) args);
                    break;

                case 45: //getThreadSummariesByIds
                    retVal = getThreadSummariesByIds(ctx, (GetThreadSummariesByIdsRequest) args);
                    break;

                case 46: //getThreadSummary
                    retVal = getThreadSummary(ctx, (GetThreadSummaryRequest) args);
                    break;

                case 47: //getUserInfo
                    retVal = getUserInfo(ctx, (GetUserInfoRequest) args);
                    break;

                case 48: //importContacts
                    retVal = importContacts(ctx, (ImportContactsRequest) args);
                    break;

                case 49: //importExternalContacts
                    retVal = importExternalContacts(ctx, (ImportExternalContactsRequest) args);
                    break;

                case 50: //initiateAccountRecovery
                    retVal = initiateAccountRecovery(ctx, (InitiateAccountRecoveryRequest) args);
                    break;

                case 51: //initiateConfirmExternalAddress
                    retVal = initiateConfirmExternalAddress(ctx, (InitiateConfirmExternalAddressRequest) args);
                    break;

                case 52: //invalidateAuth
                    retVal = invalidateAuth(ctx, (InvalidateAuthRequest) args);
                    break;

                case 53: //invite
                    retVal = invite(ctx, (InviteRequest) args);
                    break;

                case 54: //joinGroup
                    retVal = joinGroup(ctx, (JoinGroupRequest) args);
                    break;

                case 55: //joinGroups
                    retVal = joinGroups(ctx, (JoinGroupsRequest) args);
                    break;

                case 56: //joinThread
                    joinThread(ctx, (JoinThreadRequest) args);
                    break;

                case 57: //leaveGroup
                    leaveGroup(ctx, (LeaveGroupRequest) args);
                    break;

                case 58: //leaveThread
                    leaveThread(ctx, (LeaveThreadRequest) args);
                    break;

                case 59: //like
                    retVal = like(ctx, (LikeRequest) args);
                    break;

                case 60: //markAsPrimaryAddress
                    retVal = markAsPrimaryAddress(ctx, (MarkAsPrimaryAddressRequest) args);
                    break;

                case 61: //markNotificationsRead
                    markNotificationsRead(ctx, (MarkNotificationsReadRequest) args);
                    break;

                case 62: //markThreadRead
                    retVal = markThreadRead(ctx, (MarkThreadReadRequest) args);
                    break;

                case 63: //modifyContact
                    retVal = modifyContact(ctx, (ModifyContactRequest) args);
                    break;

                case 64: //modifyGroup
                    retVal = modifyGroup(ctx, (ModifyGroupRequest) args);
                    break;

                case 65: //modifyGroupMember
                    modifyGroupMember(ctx, (ModifyGroupMemberRequest) args);
                    break;

                case 66: //modifyNetworkMember
                    retVal = modifyNetworkMember(ctx, (ModifyNetworkMemberRequest) args);
                    break;

                case 67: //modifyUserInfo
                    retVal = modifyUserInfo(ctx, (ModifyUserInfoRequest) args);
                    break;

                case 68: //muteThread
                    muteThread(ctx, (MuteThreadRequest) args);
                    break;

                case 69: //newMessage
                    retVal = newMessage(ctx, (NewMessageRequest) args);
                    break;

                case 70: //registerAPNS
                    registerAPNS(ctx, (RegisterAPNSRequest) args);
                    break;

                case 71: //registerGCM
                    registerGCM(ctx, (RegisterGCMRequest) args);
                    break;

                case 72: //registerMPNS
                    registerMPNS(ctx, (RegisterMPNSRequest) args);
                    break;

                case 73: //removeExternalAddress
                    retVal = removeExternalAddress(ctx, (RemoveExternalAddressRequest) args);
                    break;

                case 74: //removeGroupMembers
                    removeGroupMembers(ctx, (RemoveGroupMembersRequest) args);
                    break;

                case 75: //search
                    retVal = search(ctx, (SearchRequest) args);
                    break;

                case 76: //sendTypingIndicator
                    // The request type is TypingIndicatorRequest, which does not follow the
                    // pattern of the other cases, where the type repeats the method name.
                    sendTypingIndicator(ctx, (TypingIndicatorRequest) args);
                    break;

                case 77: //setClientPref
                    setClientPref(ctx, (SetClientPrefRequest) args);
                    break;

                case 78: //setGroupAdmin
                    setGroupAdmin(ctx, (SetGroupAdminRequest) args);
                    break;

                case 79: //setGroupProfileImage
                    retVal = setGroupProfileImage(ctx, (SetGroupProfileImageRequest) args);
                    break;

                case 80: //setProfileImage
                    retVal = setProfileImage(ctx, (SetProfileImageRequest) args);
                    break;

                case 81: //share
                    retVal = share(ctx, (ShareRequest) args);
                    break;

                case 82: //sync
                    retVal = sync(ctx, (SyncRequest) args);
                    break;

                case 83: //syncNetworkGroups
                    retVal = syncNetworkGroups(ctx, (SyncNetworkGroupsRequest) args);
                    break;

                case 84: //syncNetworkMembers
                    retVal = syncNetworkMembers(ctx, (SyncNetworkMembersRequest) args);
                    break;

                case 85: //tagThread
                    tagThread(ctx, (TagThreadRequest) args);
                    break;

                case 86: //unregisterAPNS
                    unregisterAPNS(ctx, (UnregisterAPNSRequest) args);
                    break;

                case 87: //unregisterGCM
                    unregisterGCM(ctx, (UnregisterGCMRequest) args);
                    break;

                case 88: //unregisterMPNS
                    unregisterMPNS(ctx, (UnregisterMPNSRequest) args);
                    break;

                case 89: //untagThread
                    untagThread(ctx, (UntagThreadRequest) args);
                    break;

                case 90: //userFinder
                    retVal = userFinder(ctx, (UserFinderRequest) args);
                    break;

                case 91: //voteInPoll
                    voteInPoll(ctx, (VoteInPollRequest) args);
                    break;

                case 92: //watch
                    retVal = watch(ctx, (WatchRequest) args);
                    break;

                default:
                    // Same guard as in needAuth; an index that passed needAuth but had no case
                    // here would still be rejected at this point.
                    throw new RidlProtocolException("unhandled method");
            }

            // Null for every method declared void, and for any non-void method whose
            // implementation returns null.
            return retVal;
        }

        /**
         * Every exception declared by these abstract methods must be a subtype of RidlException or
         * RidlProtocolException, or be unchecked. handle declares only those two and does not
         * catch anything, so whatever a method throws propagates out of handle unchanged.
         */
        public abstract AuthResponse auth(ServiceRequestContext ctx,
                                          AuthRequest req)
                throws NoFacebookRegisteredUserException, AuthFailureException,
                       ServiceException;

        public abstract AutoCompleteResponse autoComplete(ServiceRequestContext ctx,
                                                          AutoCompleteRequest req)
                throws NoSuchNetworkException, ServiceException;

        public abstract GetContactsResponse getContacts(ServiceRequestContext ctx,
                                                        GetContactsRequest req)
                throws ServiceException;

        public abstract GetContactsByIdsResponse getContactsByIds(ServiceRequestContext ctx,
                                                                  GetContactsByIdsRequest req)
                throws ServiceException;

        /**
         * Returns the Contact itself rather than a response wrapper; the parameter is an Address,
         * matching the cast in case 22.
         */
        public abstract Contact getContactByAddress(ServiceRequestContext ctx,
                                                    Address req)
                throws ServiceException;

        public abstract CreateContactResponse createContact(ServiceRequestContext ctx,
                                                            CreateContactRequest req)
                throws NoSuchUserException, ServiceException;

        public abstract DeleteContactsResponse deleteContacts(ServiceRequestContext ctx,
                                                              DeleteContactsRequest req)
                throws ServiceException;

        public abstract ConfirmExternalAddressResponse confirmExternalAddress(ServiceRequestContext ctx,
                                                                              ConfirmExternalAddressRequest req)
                throws ServiceException;

        /**
         * Returns nothing, so handle passes null back for index 0.
         */
        public abstract void addExternalAddress(ServiceRequestContext ctx,
                AddExternalAddressRequest req)
                throws ExternalAddressExistsException, ServiceException;

        /**
         * Index 6, reachable without prior authentication, so AuthFailureException and
         * InvalidPasswordException are the declared ways for this method to reject a request.
         */
        public abstract ChangePasswordResponse changePassword(ServiceRequestContext ctx,
                                                              ChangePasswordRequest req)
                throws AuthFailureException, InvalidPasswordException,
                       ServiceException;

        public abstract ChangePrimaryAddressResponse
                changePrimaryAddress(ServiceRequestContext ctx,
                                     ChangePrimaryAddressRequest req)
                        throws ServiceException;

        /**
         * Returns nothing, so handle passes null back for index 1; unlike addExternalAddress it
         * also declares PermDeniedException.
         */
        public abstract void addExternalAddressByKey(ServiceRequestContext ctx,
                AddExternalAddressByKeyRequest req)
                throws ExternalAddressExistsException, PermDeniedException,
                       ServiceException;

        public abstract CreateGroupResponse
                createGroup(ServiceRequestContext ctx,
                            CreateGroupRequest req)
                        throws GroupExistsException, InvalidAddressException,
                               ServiceException;

        public abstract void deleteGroup(ServiceRequestContext ctx,
                                         DeleteGroupRequest req)
                throws NoSuchGroupException, PermDeniedException,
                       ServiceException;

        public abstract GetNetworkGroupsResponse
                getNetworkGroups(ServiceRequestContext ctx,
                                 GetNetworkGroupsRequest req)
                        throws NoSuchNetworkException, PermDeniedException,
                               ServiceException;

        public abstract GetNetworkMembersResponse
                getNetworkMembers(ServiceRequestContext ctx,
                                  GetNetworkMembersRequest req)
                        throws NoSuchNetworkException, PermDeniedException,
                               ServiceException;

        public abstract GetNetworkMemberResponse
                getNetworkMember(ServiceRequestContext ctx,
                                 GetNetworkMemberRequest req)
                        throws NoSuchUserException, PermDeniedException,
                               ServiceException;

        public abstract CheckNetworkGroupNameResponse
                checkNetworkGroupName(ServiceRequestContext ctx,
                                      CheckNetworkGroupNameRequest req)
                        throws NoSuchNetworkException, PermDeniedException,
                               ServiceException;

        public abstract GetGroupResponse
                getGroup(ServiceRequestContext ctx,
                         GetGroupRequest req)
                        throws NoSuchGroupException, ServiceException;

        public abstract GetGroupsResponse
                getGroups(ServiceRequestContext ctx,
                          GetGroupsRequest req)
                        throws ServiceException;

        public abstract GetGroupMembersResponse
                getGroupMembers(ServiceRequestContext ctx,
                                GetGroupMembersRequest req)
                        throws NoSuchGroupException, ServiceException;

        /**
         * Returns nothing, so handle passes null back for index 2.
         */
        public abstract void addGroupMembers(ServiceRequestContext ctx,
                                             AddGroupMembersRequest req)
                throws NoSuchGroupException, PermDeniedException,
                       InvalidAddressException, ServiceException;

        public abstract GetCommonGroupsResponse
                getCommonGroups(ServiceRequestContext ctx,
                                GetCommonGroupsRequest req)
                        throws NoSuchUserException, ServiceException;

        public abstract GetAudioSourceResponse
                getAudioSource(ServiceRequestContext ctx,
                               GetAudioSourceRequest req)
                        throws ServiceException;

        public abstract GetDStampSourceResponse
                getDStampSource(ServiceRequestContext ctx,
                                GetDStampSourceRequest req)
                        throws ServiceException;

        public abstract void deleteClientPref(ServiceRequestContext ctx,
                                              DeleteClientPrefRequest req)
                throws ServiceException;

        public abstract GetClientPrefResponse
                getClientPref(ServiceRequestContext ctx,
                              GetClientPrefRequest req)
                        throws ServiceException;

        /**
         * Index 8, reachable without authentication.
         */
        public abstract CheckAppVersionResponse
                checkAppVersion(ServiceRequestContext ctx,
                                CheckAppVersionRequest req)
                        throws ServiceException;

        public abstract GetNotificationsResponse
                getNotifications(ServiceRequestContext ctx,
                                 GetNotificationsRequest req)
                        throws ServiceException;

        /**
         * Index 3. Returns NewMessageResult, and declares separate exceptions for a member already
         * on the thread and one who has already left it.
         */
        public abstract NewMessageResult addToThread(ServiceRequestContext ctx,
                                                     AddToThreadRequest req)
                throws NoSuchThreadException, InvalidAddressException,
                       MemberAlreadyLeftThreadException, MemberAlreadyOnThreadException,
                       ServiceException;

        /**
         * Returns nothing, so handle passes null back for index 16.
         */
        public abstract void deleteThread(ServiceRequestContext ctx,
                                          DeleteThreadRequest req)
                throws NoSuchThreadException, ServiceException;

        public abstract void deleteThreadMembers(ServiceRequestContext ctx,
                                                 DeleteThreadMembersRequest req)
                throws NoSuchThreadException, ServiceException;

        /**
         * Declares both NoSuchThreadException and NoSuchMessageException, so callers can tell a
         * missing thread from a missing message within it.
         */
        public abstract void deleteThreadMessage(ServiceRequestContext ctx,
                                                 DeleteThreadMessageRequest req)
                throws NoSuchThreadException, NoSuchMessageException,
                       ServiceException;

        /**
         * Declares three distinct not-found cases: missing thread, missing attachment, and an
         * attachment with no drawing info.
         */
        public abstract GetDrawingInfoResponse
                getDrawingInfo(ServiceRequestContext ctx,
                               GetDrawingInfoRequest req)
                        throws NoSuchThreadException, NoSuchAttachmentException,
                               NoDrawingInfoException, ServiceException;

        public abstract GetLikesResponse
                getLikes(ServiceRequestContext ctx,
                         GetLikesRequest req)
                        throws NoSuchThreadException, ServiceException;

        public abstract GetMemeTemplateResponse
                getMemeTemplate(ServiceRequestContext ctx,
                                GetMemeTemplateRequest req)
                        throws ServiceException;

        public abstract GetPeopleResponse
                getPeople(ServiceRequestContext ctx,
                          GetPeopleRequest req)
                        throws ServiceException;

        public abstract GetPollResponse
                getPoll(ServiceRequestContext ctx,
                        GetPollRequest req)
                        throws NoSuchThreadException, NoSuchPollException,
                               ServiceException;

        public abstract GetPollsResponse
                getPolls(ServiceRequestContext ctx,
                         GetPollsRequest req)
                        throws NoSuchThreadException, ServiceException;

        public abstract GetTagsInfoResponse
                getTagsInfo(ServiceRequestContext ctx,
                            GetTagsInfoRequest req)
                        throws ServiceException;

        public abstract GetThreadAttachmentsResponse
                getThreadAttachments(ServiceRequestContext ctx,
                                     GetThreadAttachmentsRequest req)
                        throws NoSuchThreadException, ServiceException;

        public abstract GetThreadMembersResponse
                getThreadMembers(ServiceRequestContext ctx,
                                 GetThreadMembersRequest req)
                        throws NoSuchThreadException, PermDeniedException,
                               ServiceException;

        public abstract GetThreadMessageResponse
                getThreadMessage(ServiceRequestContext ctx,
                                 GetThreadMessageRequest req)
                        throws NoSuchThreadException, NoSuchMessageException,
                               PermDeniedException, ServiceException;

    }

}
