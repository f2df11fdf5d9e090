package com.dalmenix.bridl.user;

import com.dalmenix.ridl.RidlException;
import com.dalmenix.ridl.client.RidlTransport;
import com.dalmenix.ridl.service.gen.PermDeniedException;
import com.dalmenix.ridl.service.gen.ProtocolException;
import com.dalmenix.ridl.service.gen.ServiceException;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only the nested Client; the outer class keeps no state of its own.
 */
public class UserService {
    /*
     * Forwards user-service calls over the RIDL transport and maps
     * transport failures to ProtocolException.
     */
    public static class Client {
        /**
         * All calls share this single transport. The Client adds no retry, caching or per-call
         * state on top of it.
         */
        private RidlTransport mTransport;

        /**
         * This list is static, so every Client instance shares it. A resolver added here affects
         * the calls of all clients, and each call hands the same list to the transport.
         */
        private static List<com.dalmenix.ridl.service.RidlExceptionResolver> mResolvers = new ArrayList<>();

        /**
         * Network-level calls report an unknown network through NoSuchNetworkException.
         * Member-level calls such as getNetworkMember report an unknown user instead.
         */
        public GetNetworkMembersResponse getNetworkMembers(GetNetworkMembersRequest request)
                throws NoSuchNetworkException, PermDeniedException, ServiceException {
            try {
                // The remote method is chosen by this string, not by the Java method name.
                // Renaming the Java method leaves the wire call unchanged, while editing the
                // string sends a different remote method.
                return mTransport.sendRequest("user.UserService", "getNetworkMembers",
                        request, GetNetworkMembersResponse.ridlFactory(), mResolvers, false);
            } catch (NoSuchNetworkException ex) {
                // The rethrow clauses must stay above the RidlException clause. A declared
                // exception that reaches the last clause is wrapped and reaches the caller as
                // ProtocolException instead of its own type.
                throw ex;
            } catch (PermDeniedException ex) {
                throw ex;
            } catch (ServiceException ex) {
                // Any ServiceException not matched above also passes through unwrapped here,
                // including types the throws clause does not name.
                throw ex;
            } catch (RidlException ex) {
                // Whatever gets past the rethrow clauses becomes a ProtocolException. The original
                // exception is passed into it so its detail travels with it.
                throw new ProtocolException(ex);
            }
        }

        /**
         * Unlike the network-level calls, this one reports a missing member through
         * NoSuchUserException rather than NoSuchNetworkException.
         */
        public GetNetworkMemberResponse getNetworkMember(GetNetworkMemberRequest request)
                throws NoSuchUserException, PermDeniedException, ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "getNetworkMember",
                        request, GetNetworkMemberResponse.ridlFactory(), mResolvers, false);
            } catch (NoSuchUserException ex) {
                throw ex;
            } catch (PermDeniedException ex) {
                throw ex;
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        public ModifyNetworkMemberResponse modifyNetworkMember(ModifyNetworkMemberRequest request)
                throws NoSuchUserException, PermDeniedException, ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "modifyNetworkMember",
                        request, ModifyNetworkMemberResponse.ridlFactory(), mResolvers, false);
            } catch (NoSuchUserException ex) {
                throw ex;
            } catch (PermDeniedException ex) {
                throw ex;
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        public GetNetworkGroupsResponse getNetworkGroups(GetNetworkGroupsRequest request)
                throws NoSuchNetworkException, PermDeniedException, ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "getNetworkGroups",
                        request, GetNetworkGroupsResponse.ridlFactory(), mResolvers, false);
            } catch (NoSuchNetworkException ex) {
                throw ex;
            } catch (PermDeniedException ex) {
                throw ex;
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        public CheckNetworkGroupNameResponse checkNetworkGroupName(CheckNetworkGroupNameRequest request)
                throws NoSuchNetworkException, PermDeniedException, ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "checkNetworkGroupName",
                        request, CheckNetworkGroupNameResponse.ridlFactory(), mResolvers, false);
            } catch (NoSuchNetworkException ex) {
                throw ex;
            } catch (PermDeniedException ex) {
                throw ex;
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        /**
         * The sync calls add InvalidSyncTokenException and MustResyncException to the pass-through
         * set. Callers can then handle a rejected sync state separately from a transport failure.
         */
        public SyncNetworkMembersResponse syncNetworkMembers(SyncNetworkMembersRequest request)
                throws NoSuchNetworkException, PermDeniedException, InvalidSyncTokenException,
                        MustResyncException, ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "syncNetworkMembers",
                        request, SyncNetworkMembersResponse.ridlFactory(), mResolvers, false);
            } catch (NoSuchNetworkException ex) {
                throw ex;
            } catch (PermDeniedException ex) {
                throw ex;
            } catch (InvalidSyncTokenException ex) {
                throw ex;
            } catch (MustResyncException ex) {
                throw ex;
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        public SyncNetworkGroupsResponse syncNetworkGroups(SyncNetworkGroupsRequest request)
                throws NoSuchNetworkException, PermDeniedException, InvalidSyncTokenException,
                        MustResyncException, ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "syncNetworkGroups",
                        request, SyncNetworkGroupsResponse.ridlFactory(), mResolvers, false);
            } catch (NoSuchNetworkException ex) {
                throw ex;
            } catch (PermDeniedException ex) {
                throw ex;
            } catch (InvalidSyncTokenException ex) {
                throw ex;
            } catch (MustResyncException ex) {
                throw ex;
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        /**
         * createGroup passes GroupExistsException and InvalidAddressException through by type.
         * PermDeniedException has no clause of its own here, unlike most group calls.
         */
        public CreateGroupResponse createGroup(CreateGroupRequest request)
                throws GroupExistsException, InvalidAddressException, ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "createGroup",
                        request, CreateGroupResponse.ridlFactory(), mResolvers, false);
            } catch (GroupExistsException ex) {
                throw ex;
            } catch (InvalidAddressException ex) {
                throw ex;
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        /**
         * This is a void call. Nothing is read from the reply, so null takes the place of the
         * response factory, and the return value of sendRequest is discarded.
         */
        public void deleteGroup(DeleteGroupRequest request)
                throws NoSuchGroupException, PermDeniedException, ServiceException {
            try {
                // The null factory pairs with the void return. Making this method return a
                // response means passing that response type's ridlFactory() here instead.
                mTransport.sendRequest("user.UserService", "deleteGroup",
                        request, null, mResolvers, false);
            } catch (NoSuchGroupException ex) {
                throw ex;
            } catch (PermDeniedException ex) {
                throw ex;
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        public JoinGroupResponse joinGroup(JoinGroupRequest request)
                throws NoSuchGroupException, PermDeniedException, ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "joinGroup",
                        request, JoinGroupResponse.ridlFactory(), mResolvers, false);
            } catch (NoSuchGroupException ex) {
                throw ex;
            } catch (PermDeniedException ex) {
                throw ex;
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        /**
         * Only ServiceException is declared. Any service failure for the batch comes back through
         * that single clause, and all other RidlExceptions are wrapped.
         */
        public JoinGroupsResponse joinGroups(JoinGroupsRequest request)
                throws ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "joinGroups",
                        request, JoinGroupsResponse.ridlFactory(), mResolvers, false);
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        public GetGroupsResponse getGroups(GetGroupsRequest request)
                throws ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "getGroups",
                        request, GetGroupsResponse.ridlFactory(), mResolvers, false);
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        public ModifyGroupResponse modifyGroup(ModifyGroupRequest request)
                throws NoSuchGroupException, GroupExistsException, ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "modifyGroup",
                        request, ModifyGroupResponse.ridlFactory(), mResolvers, false);
            } catch (NoSuchGroupException ex) {
                throw ex;
            } catch (GroupExistsException ex) {
                throw ex;
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        public GetGroupResponse getGroup(GetGroupRequest request)
                throws NoSuchGroupException, ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "getGroup",
                        request, GetGroupResponse.ridlFactory(), mResolvers, false);
            } catch (NoSuchGroupException ex) {
                throw ex;
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        public void setGroupAdmin(SetGroupAdminRequest request)
                throws NoSuchGroupException, PermDeniedException, ServiceException {
            try {
                mTransport.sendRequest("user.UserService", "setGroupAdmin",
                        request, null, mResolvers, false);
            } catch (NoSuchGroupException ex) {
                throw ex;
            } catch (PermDeniedException ex) {
                throw ex;
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        public GetGroupMembersResponse getGroupMembers(GetGroupMembersRequest request)
                throws NoSuchGroupException, ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "getGroupMembers",
                        request, GetGroupMembersResponse.ridlFactory(), mResolvers, false);
            } catch (NoSuchGroupException ex) {
                throw ex;
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        /**
         * Adding members can also fail with InvalidAddressException, which the removal and
         * modification calls below do not pass through.
         */
        public void addGroupMembers(AddGroupMembersRequest request)
                throws NoSuchGroupException, PermDeniedException,
                        InvalidAddressException, ServiceException {
            try {
                mTransport.sendRequest("user.UserService", "addGroupMembers",
                        request, null, mResolvers, false);
            } catch (NoSuchGroupException ex) {
                throw ex;
            } catch (PermDeniedException ex) {
                throw ex;
            } catch (InvalidAddressException ex) {
                throw ex;
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        public void removeGroupMembers(RemoveGroupMembersRequest request)
                throws NoSuchGroupException, PermDeniedException, ServiceException {
            try {
                mTransport.sendRequest("user.UserService", "removeGroupMembers",
                        request, null, mResolvers, false);
            } catch (NoSuchGroupException ex) {
                throw ex;
            } catch (PermDeniedException ex) {
                throw ex;
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        public void modifyGroupMember(ModifyGroupMemberRequest request)
                throws NoSuchGroupException, PermDeniedException, ServiceException {
            try {
                mTransport.sendRequest("user.UserService", "modifyGroupMember",
                        request, null, mResolvers, false);
            } catch (NoSuchGroupException ex) {
                throw ex;
            } catch (PermDeniedException ex) {
                throw ex;
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        public void leaveGroup(LeaveGroupRequest request)
                throws NoSuchGroupException, ServiceException {
            try {
                mTransport.sendRequest("user.UserService", "leaveGroup",
                        request, null, mResolvers, false);
            } catch (NoSuchGroupException ex) {
                throw ex;
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        public SetGroupProfileImageResponse setGroupProfileImage(SetGroupProfileImageRequest request)
                throws InvalidImageException, NoSuchGroupException,
                        PermDeniedException, ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "setGroupProfileImage",
                        request, SetGroupProfileImageResponse.ridlFactory(), mResolvers, false);
            } catch (InvalidImageException ex) {
                throw ex;
            } catch (NoSuchGroupException ex) {
                throw ex;
            } catch (PermDeniedException ex) {
                throw ex;
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        public GetCommonGroupsResponse getCommonGroups(GetCommonGroupsRequest request)
                throws NoSuchUserException, ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "getCommonGroups",
                        request, GetCommonGroupsResponse.ridlFactory(), mResolvers, false);
            } catch (NoSuchUserException ex) {
                throw ex;
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        public GetTagsInfoResponse getTagsInfo(GetTagsInfoRequest request)
                throws ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "getTagsInfo",
                        request, GetTagsInfoResponse.ridlFactory(), mResolvers, false);
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        /**
         * Each register/unregister pair below is void and declares only ServiceException. The
         * reply carries no body, so no factory is passed.
         */
        public void registerAPNS(RegisterAPNSRequest request)
                throws ServiceException {
            try {
                mTransport.sendRequest("user.UserService", "registerAPNS",
                        request, null, mResolvers, false);
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        public void unregisterAPNS(UnregisterAPNSRequest request)
                throws ServiceException {
            try {
                mTransport.sendRequest("user.UserService", "unregisterAPNS",
                        request, null, mResolvers, false);
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        public void registerGCM(RegisterGCMRequest request)
                throws ServiceException {
            try {
                mTransport.sendRequest("user.UserService", "registerGCM",
                        request, null, mResolvers, false);
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        public void unregisterGCM(UnregisterGCMRequest request)
                throws ServiceException {
            try {
                mTransport.sendRequest("user.UserService", "unregisterGCM",
                        request, null, mResolvers, false);
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        public void registerMPNS(RegisterMPNSRequest request)
                throws ServiceException {
            try {
                mTransport.sendRequest("user.UserService", "registerMPNS",
                        request, null, mResolvers, false);
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        public void unregisterMPNS(UnregisterMPNSRequest request)
                throws ServiceException {
            try {
                mTransport.sendRequest("user.UserService", "unregisterMPNS",
                        request, null, mResolvers, false);
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        public WatchResponse watch(WatchRequest request)
                throws ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "watch",
                        request, WatchResponse.ridlFactory(), mResolvers, false);
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        /**
         * Same two sync exceptions as syncNetworkMembers and syncNetworkGroups, without the
         * network and permission ones.
         */
        public SyncResponse sync(SyncRequest request)
                throws InvalidSyncTokenException, MustResyncException, ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "sync",
                        request, SyncResponse.ridlFactory(), mResolvers, false);
            } catch (InvalidSyncTokenException ex) {
                throw ex;
            } catch (MustResyncException ex) {
                throw ex;
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        /**
         * Three poll and thread exceptions are rethrown by their own type before the
         * ServiceException clause. The order among these rethrows does not change behaviour,
         * because each rethrows the same object.
         */
        public void voteInPoll(VoteInPollRequest request)
                throws NoSuchPollException, InvalidPollChoiceException,
                        NoSuchThreadException, ServiceException {
            try {
                mTransport.sendRequest("user.UserService", "voteInPoll",
                        request, null, mResolvers, false);
            } catch (NoSuchPollException ex) {
                throw ex;
            } catch (InvalidPollChoiceException ex) {
                throw ex;
            } catch (NoSuchThreadException ex) {
                throw ex;
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        public GetPollResponse getPoll(GetPollRequest request)
                throws NoSuchThreadException, NoSuchPollException, ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "getPoll",
                        request, GetPollResponse.ridlFactory(), mResolvers, false);
            } catch (NoSuchThreadException ex) {
                throw ex;
            } catch (NoSuchPollException ex) {
                throw ex;
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        public GetPollsResponse getPolls(GetPollsRequest request)
                throws NoSuchThreadException, ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "getPolls",
                        request, GetPollsResponse.ridlFactory(), mResolvers, false);
            } catch (NoSuchThreadException ex) {
                throw ex;
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        public SearchResponse search(SearchRequest request)
                throws ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "search",
                        request, SearchResponse.ridlFactory(), mResolvers, false);
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        public UserFinderResponse userFinder(UserFinderRequest request)
                throws ServiceException {
            try {
                // The last argument is true only here; every other call in this class passes
                // false. Copying this call as a template for another method carries that flag
                // along.
                return mTransport.sendRequest("user.UserService", "userFinder",
                        request, UserFinderResponse.ridlFactory(), mResolvers, true);
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        /**
         * Both address-adding calls pass ExternalAddressExistsException through. Only the by-key
         * variant also passes PermDeniedException.
         */
        public void addExternalAddress(AddExternalAddressRequest request)
                throws ExternalAddressExistsException, ServiceException {
            try {
                mTransport.sendRequest("user.UserService", "addExternalAddress",
                        request, null, mResolvers, false);
            } catch (ExternalAddressExistsException ex) {
                throw ex;
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        public void addExternalAddressByKey(AddExternalAddressByKeyRequest request)
                throws ExternalAddressExistsException, PermDeniedException, ServiceException {
            try {
                mTransport.sendRequest("user.UserService", "addExternalAddressByKey",
                        request, null, mResolvers, false);
            } catch (ExternalAddressExistsException ex) {
                throw ex;
            } catch (PermDeniedException ex) {
                throw ex;
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        public InitiateConfirmExternalAddressResponse initiateConfirmExternalAddress(InitiateConfirmExternalAddressRequest request)
                throws ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "initiateConfirmExternalAddress",
                        request, InitiateConfirmExternalAddressResponse.ridlFactory(), mResolvers, false);
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        public ConfirmExternalAddressResponse confirmExternalAddress(ConfirmExternalAddressRequest request)
                throws ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "confirmExternalAddress",
                        request, ConfirmExternalAddressResponse.ridlFactory(), mResolvers, false);
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        public RemoveExternalAddressResponse removeExternalAddress(RemoveExternalAddressRequest request)
                throws ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "removeExternalAddress",
                        request, RemoveExternalAddressResponse.ridlFactory(), mResolvers, false);
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        public MarkAsPrimaryAddressResponse markAsPrimaryAddress(MarkAsPrimaryAddressRequest request)
                throws ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "markAsPrimaryAddress",
                        request, MarkAsPrimaryAddressResponse.ridlFactory(), mResolvers, false);
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        public ChangePrimaryAddressResponse changePrimaryAddress(ChangePrimaryAddressRequest request)
                throws ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "changePrimaryAddress",
                        request, ChangePrimaryAddressResponse.ridlFactory(), mResolvers, false);
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        /**
         * The limit, key and value rejections each keep their own type, so callers can tell them
         * apart. Only their common ServiceException handling is shared.
         */
        public void setClientPref(SetClientPrefRequest request)
                throws ClientPrefLimitException, ClientPrefKeyException,
                        ClientPrefValueException, ServiceException {
            try {
                mTransport.sendRequest("user.UserService", "setClientPref",
                        request, null, mResolvers, false);
            } catch (ClientPrefLimitException ex) {
                throw ex;
            } catch (ClientPrefKeyException ex) {
                throw ex;
            } catch (ClientPrefValueException ex) {
                throw ex;
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        /**
         * Deletion declares none of the setClientPref exceptions. A service failure here arrives
         * through the ServiceException clause, and everything else from the transport is wrapped.
         */
        public void deleteClientPref(DeleteClientPrefRequest request)
                throws ServiceException {
            try {
                mTransport.sendRequest("user.UserService", "deleteClientPref",
                        request, null, mResolvers, false);
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

    }
}
