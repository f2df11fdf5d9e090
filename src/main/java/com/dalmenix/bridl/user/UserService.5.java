package com.dalmenix.bridl.user;

import com.dalmenix.ridl.RidlException;
import com.dalmenix.ridl.RidlValue;
import com.dalmenix.ridl.client.FutureRidlClientResponse;
import com.dalmenix.ridl.client.RidlClientRequest;
import com.dalmenix.ridl.client.RidlClientResponse;
import com.dalmenix.ridl.service.gen.ProtocolException;
import com.dalmenix.ridl.service.gen.ServiceException;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the Batch type, which queues calls for this service. The string given to each
 * RidlClientRequest names the call and is separate from the Java method name, so renaming a method
 * here must leave that string unchanged.
 */
public class UserService {
    /**
     * An object used to collect many requests
     */
    public static class Batch {

        /**
         * mRequests and mResponses are parallel lists: the request at index i pairs with the
         * response holder at index i. Every queueing method appends exactly one entry to each, so
         * both lists always have the same length and order. Appending to one list without the
         * other would misalign every later pair.
         */
        private List<RidlClientRequest> mRequests = new ArrayList<RidlClientRequest>();
        /**
         * The wildcard element type lets one list hold holders typed to different result classes,
         * as well as the plain RidlValue holders used for calls that return no result.
         */
        private List<RidlClientResponse<? extends RidlValue>> mResponses = new ArrayList<RidlClientResponse<? extends RidlValue>>();
        // Each call below queues a request in the batch and returns a future
        // through which its response can be obtained.
        public FutureAddToThreadResponse addToThread(AddToThreadRequest request) {
            // The request goes in first, then its holder, so the pair takes the same next free
            // index in both lists. The request is not checked for null here and is queued exactly
            // as passed.
            mRequests.add(new RidlClientRequest("addToThread", request));
            // The factory passed to the holder decodes the reply into NewMessageResult. Each call
            // has its own factory, and it must match the type parameter of the future that reads
            // the holder.
            RidlClientResponse<NewMessageResult> rcp = new RidlClientResponse<NewMessageResult>(NewMessageResult.ridlFactory());
            mResponses.add(rcp);
            return new FutureAddToThreadResponse(rcp);
        }
        /**
         * Calling a queueing method twice queues two independent entries, each with its own holder
         * and future. Duplicates are never merged or rejected.
         */
        public FutureJoinThreadResponse joinThread(JoinThreadRequest request) {
            mRequests.add(new RidlClientRequest("joinThread", request));
            // A null factory marks a call with no result payload. The holder is still queued so
            // the two lists stay aligned and any exception for this call can be reported.
            RidlClientResponse<RidlValue> rcp = new RidlClientResponse<RidlValue>(null);
            mResponses.add(rcp);
            return new FutureJoinThreadResponse(rcp);
        }
        public FutureTagThreadResponse tagThread(TagThreadRequest request) {
            mRequests.add(new RidlClientRequest("tagThread", request));
            RidlClientResponse<RidlValue> rcp = new RidlClientResponse<RidlValue>(null);
            mResponses.add(rcp);
            return new FutureTagThreadResponse(rcp);
        }
        public FutureUntagThreadResponse untagThread(UntagThreadRequest request) {
            mRequests.add(new RidlClientRequest("untagThread", request));
            RidlClientResponse<RidlValue> rcp = new RidlClientResponse<RidlValue>(null);
            mResponses.add(rcp);
            return new FutureUntagThreadResponse(rcp);
        }
        public FutureSendTypingIndicatorResponse sendTypingIndicator(TypingIndicatorRequest request) {
            mRequests.add(new RidlClientRequest("sendTypingIndicator", request));
            RidlClientResponse<RidlValue> rcp = new RidlClientResponse<RidlValue>(null);
            mResponses.add(rcp);
            return new FutureSendTypingIndicatorResponse(rcp);
        }
        /**
         * Return value for {@link #sendTypingIndicator}
         */
        public static class FutureSendTypingIndicatorResponse implements FutureRidlClientResponse<RidlValue> {
            private RidlClientResponse<RidlValue> mResponse;
            /**
             * This constructor is package-private, so only code in this package, such as Batch,
             * creates these futures. The future reads the same holder object that Batch put in
             * mResponses, so it reflects whatever is later stored in that holder.
             */
            FutureSendTypingIndicatorResponse(RidlClientResponse<RidlValue> response)
            {
                mResponse = response;
            }
            /**
             * Callers should check this before getResult, which throws if the response is not
             * valid.
             */
            public boolean isValidResponse()
            {
                return mResponse.isValidResponse();
            }
            /**
             * Checks run in a fixed order: validity first, then any stored exception, then the
             * value. This call has no payload, so a successful call always yields null.
             */
            public RidlValue getResult()
                throws ServiceException 
                {
                // This is an unchecked RuntimeException rather than a declared one, so a caller
                // that skips isValidResponse gets no compile-time prompt to handle it.
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    // fillInStackTrace replaces the stored trace with the current call stack. The
                    // rethrown exception therefore points at this getResult call, not at the place
                    // where the exception object was created.
                    e.fillInStackTrace();
                    // Only the declared exception types are rethrown as they are. Any other
                    // RidlException is wrapped in ProtocolException, so a caller sees either a
                    // declared type or that wrapper.
                    if (e instanceof ServiceException)
                        throw (ServiceException) e;
                    // The original exception is passed in as the wrapped value, so it stays
                    // reachable through the ProtocolException.
                    throw new ProtocolException(e);
                }
                // null is the only successful result here, matching the null factory that
                // sendTypingIndicator gives the holder.
                return null;
            }
        }
        public FutureDeleteThreadMembersResponse deleteThreadMembers(DeleteThreadMembersRequest request) {
            mRequests.add(new RidlClientRequest("deleteThreadMembers", request));
            RidlClientResponse<RidlValue> rcp = new RidlClientResponse<RidlValue>(null);
            mResponses.add(rcp);
            return new FutureDeleteThreadMembersResponse(rcp);
        }
        /**
         * Return value for {@link #deleteThreadMembers}
         */
        public static class FutureDeleteThreadMembersResponse implements FutureRidlClientResponse<RidlValue> {
            private RidlClientResponse<RidlValue> mResponse;
            FutureDeleteThreadMembersResponse(RidlClientResponse<RidlValue> response)
            {
                mResponse = response;
            }
            public boolean isValidResponse()
            {
                return mResponse.isValidResponse();
            }
            /**
             * Same steps as the other futures, but one more exception type is declared, so one
             * more instanceof check comes before ServiceException.
             */
            public RidlValue getResult()
                throws NoSuchThreadException, 
                    ServiceException 
                {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    // The more specific declared type is tested first, so the caller can catch
                    // NoSuchThreadException on its own, separately from ServiceException.
                    if (e instanceof NoSuchThreadException)
                        throw (NoSuchThreadException) e;
                    if (e instanceof ServiceException)
                        throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                // A successful call returns null because deleteThreadMembers queues its holder
                // with a null factory.
                return null;
            }
        }
        public FutureShareResponse share(ShareRequest request) {
            mRequests.add(new RidlClientRequest("share", request));
            RidlClientResponse<ShareResponse> rcp = new RidlClientResponse<ShareResponse>(ShareResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureShareResponse(rcp);
        }
        public FutureGetNetworkMembersResponse getNetworkMembers(GetNetworkMembersRequest request) {
            mRequests.add(new RidlClientRequest("getNetworkMembers", request));
            RidlClientResponse<GetNetworkMembersResponse> rcp = new RidlClientResponse<GetNetworkMembersResponse>(GetNetworkMembersResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureGetNetworkMembersResponse(rcp);
        }
        public FutureGetNetworkMemberResponse getNetworkMember(GetNetworkMemberRequest request) {
            mRequests.add(new RidlClientRequest("getNetworkMember", request));
            RidlClientResponse<GetNetworkMemberResponse> rcp = new RidlClientResponse<GetNetworkMemberResponse>(GetNetworkMemberResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureGetNetworkMemberResponse(rcp);
        }
        public FutureModifyNetworkMemberResponse modifyNetworkMember(ModifyNetworkMemberRequest request) {
            mRequests.add(new RidlClientRequest("modifyNetworkMember", request));
            RidlClientResponse<ModifyNetworkMemberResponse> rcp = new RidlClientResponse<ModifyNetworkMemberResponse>(ModifyNetworkMemberResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureModifyNetworkMemberResponse(rcp);
        }
        public FutureGetNetworkGroupsResponse getNetworkGroups(GetNetworkGroupsRequest request) {
            mRequests.add(new RidlClientRequest("getNetworkGroups", request));
            RidlClientResponse<GetNetworkGroupsResponse> rcp = new RidlClientResponse<GetNetworkGroupsResponse>(GetNetworkGroupsResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureGetNetworkGroupsResponse(rcp);
        }
        public FutureCheckNetworkGroupNameResponse checkNetworkGroupName(CheckNetworkGroupNameRequest request) {
            mRequests.add(new RidlClientRequest("checkNetworkGroupName", request));
            RidlClientResponse<CheckNetworkGroupNameResponse> rcp = new RidlClientResponse<CheckNetworkGroupNameResponse>(CheckNetworkGroupNameResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureCheckNetworkGroupNameResponse(rcp);
        }
        public FutureSyncNetworkMembersResponse syncNetworkMembers(SyncNetworkMembersRequest request) {
            mRequests.add(new RidlClientRequest("syncNetworkMembers", request));
            RidlClientResponse<SyncNetworkMembersResponse> rcp = new RidlClientResponse<SyncNetworkMembersResponse>(SyncNetworkMembersResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureSyncNetworkMembersResponse(rcp);
        }
        public FutureSyncNetworkGroupsResponse syncNetworkGroups(SyncNetworkGroupsRequest request) {
            mRequests.add(new RidlClientRequest("syncNetworkGroups", request));
            RidlClientResponse<SyncNetworkGroupsResponse> rcp = new RidlClientResponse<SyncNetworkGroupsResponse>(SyncNetworkGroupsResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureSyncNetworkGroupsResponse(rcp);
        }
        public FutureCreateGroupResponse createGroup(CreateGroupRequest request) {
            mRequests.add(new RidlClientRequest("createGroup", request));
            RidlClientResponse<CreateGroupResponse> rcp = new RidlClientResponse<CreateGroupResponse>(CreateGroupResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureCreateGroupResponse(rcp);
        }
        public FutureDeleteGroupResponse deleteGroup(DeleteGroupRequest request) {
            mRequests.add(new RidlClientRequest("deleteGroup", request));
            RidlClientResponse<RidlValue> rcp = new RidlClientResponse<RidlValue>(null);
            mResponses.add(rcp);
            return new FutureDeleteGroupResponse(rcp);
        }
        public FutureJoinGroupResponse joinGroup(JoinGroupRequest request) {
            mRequests.add(new RidlClientRequest("joinGroup", request));
            RidlClientResponse<JoinGroupResponse> rcp = new RidlClientResponse<JoinGroupResponse>(JoinGroupResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureJoinGroupResponse(rcp);
        }
        public FutureJoinGroupsResponse joinGroups(JoinGroupsRequest request) {
            mRequests.add(new RidlClientRequest("joinGroups", request));
            RidlClientResponse<JoinGroupsResponse> rcp = new RidlClientResponse<JoinGroupsResponse>(JoinGroupsResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureJoinGroupsResponse(rcp);
        }
        /**
         * Return value for {@link #joinGroups}
         */
        public static class FutureJoinGroupsResponse implements FutureRidlClientResponse<JoinGroupsResponse> {
            private RidlClientResponse<JoinGroupsResponse> mResponse;
            FutureJoinGroupsResponse(RidlClientResponse<JoinGroupsResponse> response)
            {
                mResponse = response;
            }
            public boolean isValidResponse()
            {
                return mResponse.isValidResponse();
            }
            /**
             * Unlike the no-payload futures, this one returns the decoded value, but only after
             * the validity and exception checks pass.
             */
            public JoinGroupsResponse getResult()
                throws ServiceException 
                {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof ServiceException)
                        throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                // This line is reached only when the response is valid and carries no exception.
                // The value is whatever the JoinGroupsResponse factory, set in joinGroups,
                // decoded.
                return mResponse.getResult();
            }
        }
        public FutureGetGroupsResponse getGroups(GetGroupsRequest request) {
            mRequests.add(new RidlClientRequest("getGroups", request));
            RidlClientResponse<GetGroupsResponse> rcp = new RidlClientResponse<GetGroupsResponse>(GetGroupsResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureGetGroupsResponse(rcp);
        }
        /**
         * Return value for {@link #getGroups}
         */
        public static class FutureGetGroupsResponse implements FutureRidlClientResponse<GetGroupsResponse> {
            private RidlClientResponse<GetGroupsResponse> mResponse;
            FutureGetGroupsResponse(RidlClientResponse<GetGroupsResponse> response)
            {
                mResponse = response;
            }
            public boolean isValidResponse()
            {
                return mResponse.isValidResponse();
            }
            public GetGroupsResponse getResult()
                throws ServiceException 
                {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof ServiceException)
                        throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                // The value comes from the GetGroupsResponse factory that getGroups gave the
                // holder.
                return mResponse.getResult();
            }
        }
        public FutureModifyGroupResponse modifyGroup(ModifyGroupRequest request) {
            mRequests.add(new RidlClientRequest("modifyGroup", request));
            RidlClientResponse<ModifyGroupResponse> rcp = new RidlClientResponse<ModifyGroupResponse>(ModifyGroupResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureModifyGroupResponse(rcp);
        }
        public FutureGetGroupResponse getGroup(GetGroupRequest request) {
            mRequests.add(new RidlClientRequest("getGroup", request));
            RidlClientResponse<GetGroupResponse> rcp = new RidlClientResponse<GetGroupResponse>(GetGroupResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureGetGroupResponse(rcp);
        }
        /**
         * Return value for {@link #getGroup}
         */
        public static class FutureGetGroupResponse implements FutureRidlClientResponse<GetGroupResponse> {
            private RidlClientResponse<GetGroupResponse> mResponse;
            FutureGetGroupResponse(RidlClientResponse<GetGroupResponse> response)
            {
                mResponse = response;
            }
            public boolean isValidResponse()
            {
                return mResponse.isValidResponse();
            }
            /**
             * NoSuchGroupException is declared in addition to ServiceException, and it is tested
             * first in the exception branch below.
             */
            public GetGroupResponse getResult()
                throws NoSuchGroupException, 
                    ServiceException 
                {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    // Tested before ServiceException so that a missing group reaches the caller
                    // under its own declared type.
                    if (e instanceof NoSuchGroupException)
                        throw (NoSuchGroupException) e;
                    if (e instanceof ServiceException)
                        throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                // This line is reached only when the response is valid and has no exception. The
                // value is decoded by the factory that getGroup gave the holder.
                return mResponse.getResult();
            }
        }
        /**
         * Like the other calls that use a null factory, this holder carries no payload. Its future
         * can report only success or an exception.
         */
        public FutureSetGroupAdminResponse setGroupAdmin(SetGroupAdminRequest request) {
            mRequests.add(new RidlClientRequest("setGroupAdmin", request));
            RidlClientResponse<RidlValue> rcp = new RidlClientResponse<RidlValue>(null);
            mResponses.add(rcp);
            return new FutureSetGroupAdminResponse(rcp);
        }
        public FutureGetGroupMembersResponse getGroupMembers(GetGroupMembersRequest request) {
            mRequests.add(new RidlClientRequest("getGroupMembers", request));
            RidlClientResponse<GetGroupMembersResponse> rcp = new RidlClientResponse<GetGroupMembersResponse>(GetGroupMembersResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureGetGroupMembersResponse(rcp);
        }
        public FutureAddGroupMembersResponse addGroupMembers(AddGroupMembersRequest request) {
            mRequests.add(new RidlClientRequest("addGroupMembers", request));
            RidlClientResponse<RidlValue> rcp = new RidlClientResponse<RidlValue>(null);
            mResponses.add(rcp);
            return new FutureAddGroupMembersResponse(rcp);
        }
        public FutureRemoveGroupMembersResponse removeGroupMembers(RemoveGroupMembersRequest request) {
            mRequests.add(new RidlClientRequest("removeGroupMembers", request));
            RidlClientResponse<RidlValue> rcp = new RidlClientResponse<RidlValue>(null);
            mResponses.add(rcp);
            return new FutureRemoveGroupMembersResponse(rcp);
        }
        public FutureModifyGroupMemberResponse modifyGroupMember(ModifyGroupMemberRequest request) {
            mRequests.add(new RidlClientRequest("modifyGroupMember", request));
            RidlClientResponse<RidlValue> rcp = new RidlClientResponse<RidlValue>(null);
            mResponses.add(rcp);
            return new FutureModifyGroupMemberResponse(rcp);
        }
        public FutureLeaveGroupResponse leaveGroup(LeaveGroupRequest request) {
            mRequests.add(new RidlClientRequest("leaveGroup", request));
            RidlClientResponse<RidlValue> rcp = new RidlClientResponse<RidlValue>(null);
            mResponses.add(rcp);
            return new FutureLeaveGroupResponse(rcp);
        }
        public FutureSetGroupProfileImageResponse setGroupProfileImage(SetGroupProfileImageRequest request) {
            mRequests.add(new RidlClientRequest("setGroupProfileImage", request));
            RidlClientResponse<SetGroupProfileImageResponse> rcp = new RidlClientResponse<SetGroupProfileImageResponse>(SetGroupProfileImageResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureSetGroupProfileImageResponse(rcp);
        }
        public FutureGetCommonGroupsResponse getCommonGroups(GetCommonGroupsRequest request) {
            mRequests.add(new RidlClientRequest("getCommonGroups", request));
            RidlClientResponse<GetCommonGroupsResponse> rcp = new RidlClientResponse<GetCommonGroupsResponse>(GetCommonGroupsResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureGetCommonGroupsResponse(rcp);
        }
        public FutureGetTagsInfoResponse getTagsInfo(GetTagsInfoRequest request) {
            mRequests.add(new RidlClientRequest("getTagsInfo", request));
            RidlClientResponse<GetTagsInfoResponse> rcp = new RidlClientResponse<GetTagsInfoResponse>(GetTagsInfoResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureGetTagsInfoResponse(rcp);
        }
        public FutureRegisterAPNSResponse registerAPNS(RegisterAPNSRequest request) {
            mRequests.add(new RidlClientRequest("registerAPNS", request));
            RidlClientResponse<RidlValue> rcp = new RidlClientResponse<RidlValue>(null);
            mResponses.add(rcp);
            return new FutureRegisterAPNSResponse(rcp);
        }
        public FutureUnregisterAPNSResponse unregisterAPNS(UnregisterAPNSRequest request) {
            mRequests.add(new RidlClientRequest("unregisterAPNS", request));
            RidlClientResponse<RidlValue> rcp = new RidlClientResponse<RidlValue>(null);
            mResponses.add(rcp);
            return new FutureUnregisterAPNSResponse(rcp);
        }
        public FutureRegisterGCMResponse registerGCM(RegisterGCMRequest request) {
            mRequests.add(new RidlClientRequest("registerGCM", request));
            RidlClientResponse<RidlValue> rcp = new RidlClientResponse<RidlValue>(null);
            mResponses.add(rcp);
            return new FutureRegisterGCMResponse(rcp);
        }
        public FutureUnregisterGCMResponse unregisterGCM(UnregisterGCMRequest request) {
            mRequests.add(new RidlClientRequest("unregisterGCM", request));
            RidlClientResponse<RidlValue> rcp = new RidlClientResponse<RidlValue>(null);
            mResponses.add(rcp);
            return new FutureUnregisterGCMResponse(rcp);
        }
        public FutureRegisterMPNSResponse registerMPNS(RegisterMPNSRequest request) {
            mRequests.add(new RidlClientRequest("registerMPNS", request));
            RidlClientResponse<RidlValue> rcp = new RidlClientResponse<RidlValue>(null);
            mResponses.add(rcp);
            return new FutureRegisterMPNSResponse(rcp);
        }
        public FutureUnregisterMPNSResponse unregisterMPNS(UnregisterMPNSRequest request) {
            mRequests.add(new RidlClientRequest("unregisterMPNS", request));
            RidlClientResponse<RidlValue> rcp = new RidlClientResponse<RidlValue>(null);
            mResponses.add(rcp);
            return new FutureUnregisterMPNSResponse(rcp);
        }
        public FutureWatchResponse watch(WatchRequest request) {
            mRequests.add(new RidlClientRequest("watch", request));
            RidlClientResponse<WatchResponse> rcp = new RidlClientResponse<WatchResponse>(WatchResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureWatchResponse(rcp);
        }
        public FutureSyncResponse sync(SyncRequest request) {
            mRequests.add(new RidlClientRequest("sync", request));
            RidlClientResponse<SyncResponse> rcp = new RidlClientResponse<SyncResponse>(SyncResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureSyncResponse(rcp);
        }
        public FutureVoteInPollResponse voteInPoll(VoteInPollRequest request) {
            mRequests.add(new RidlClientRequest("voteInPoll", request));
            RidlClientResponse<RidlValue> rcp = new RidlClientResponse<RidlValue>(null);
            mResponses.add(rcp);
            return new FutureVoteInPollResponse(rcp);
        }
        public FutureGetPollResponse getPoll(GetPollRequest request) {
            mRequests.add(new RidlClientRequest("getPoll", request));
            RidlClientResponse<GetPollResponse> rcp = new RidlClientResponse<GetPollResponse>(GetPollResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureGetPollResponse(rcp);
        }
        public FutureGetPollsResponse getPolls(GetPollsRequest request) {
            mRequests.add(new RidlClientRequest("getPolls", request));
            RidlClientResponse<GetPollsResponse> rcp = new RidlClientResponse<GetPollsResponse>(GetPollsResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureGetPollsResponse(rcp);
        }
        public FutureSearchResponse search(SearchRequest request) {
            mRequests.add(new RidlClientRequest("search", request));
            RidlClientResponse<SearchResponse> rcp = new RidlClientResponse<SearchResponse>(SearchResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureSearchResponse(rcp);
        }
        public FutureUserFinderResponse userFinder(UserFinderRequest request) {
            mRequests.add(new RidlClientRequest("userFinder", request));
            RidlClientResponse<UserFinderResponse> rcp = new RidlClientResponse<UserFinderResponse>(UserFinderResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureUserFinderResponse(rcp);
        }
        public FutureAddExternalAddressResponse addExternalAddress(AddExternalAddressRequest request) {
            mRequests.add(new RidlClientRequest("addExternalAddress", request));
            RidlClientResponse<RidlValue> rcp = new RidlClientResponse<RidlValue>(null);
            mResponses.add(rcp);
            return new FutureAddExternalAddressResponse(rcp);
        }
        public FutureAddExternalAddressByKeyResponse addExternalAddressByKey(AddExternalAddressByKeyRequest request) {
            mRequests.add(new RidlClientRequest("addExternalAddressByKey", request));
            RidlClientResponse<RidlValue> rcp = new RidlClientResponse<RidlValue>(null);
            mResponses.add(rcp);
            return new FutureAddExternalAddressByKeyResponse(rcp);
        }
        public FutureInitiateConfirmExternalAddressResponse initiateConfirmExternalAddress(InitiateConfirmExternalAddressRequest request) {
            mRequests.add(new RidlClientRequest("initiateConfirmExternalAddress", request));
            RidlClientResponse<InitiateConfirmExternalAddressResponse> rcp = new RidlClientResponse<InitiateConfirmExternalAddressResponse>(InitiateConfirmExternalAddressResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureInitiateConfirmExternalAddressResponse(rcp);
        }

    }
}
