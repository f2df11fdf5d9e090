package com.dalmenix.bridl.user;

import com.dalmenix.ridl.RidlException;
import com.dalmenix.ridl.RidlValue;
import com.dalmenix.ridl.client.FutureRidlClientResponse;
import com.dalmenix.ridl.client.RidlClientRequest;
import com.dalmenix.ridl.client.RidlClientResponse;
import com.dalmenix.ridl.client.RidlTransport;
import com.dalmenix.ridl.service.gen.ProtocolException;
import com.dalmenix.ridl.service.gen.ServiceException;

import java.util.ArrayList;
import java.util.List;

/**
 * Client-side stubs for the user.UserService RIDL service. Client sends one call per request, and
 * Batch queues calls and sends them together.
 */
public class UserService
{

    /**
     * Direct calls: each method sends one request through the transport and blocks for its own
     * decoded response.
     */
    public static class Client
    {
        private RidlTransport mTransport;
        /**
         * Static, so one list is shared by every Client instance, and a change made through one is
         * seen by all.
         */
        private static List<com.dalmenix.ridl.service.RidlExceptionResolver> mResolvers = new ArrayList<>();

        public GetClientPrefResponse getClientPref(GetClientPrefRequest request)
                throws ServiceException
        {
            try
            {
                // The service name and the method string must match the names the server
                // dispatches on. Renaming the Java method does not change what is called.
                return mTransport.sendRequest("user.UserService",
                                              "getClientPref",
                                              request,
                                              GetClientPrefResponse.ridlFactory(),
                                              mResolvers, false);
            }
            catch (ServiceException e)
            {
                throw e;
            }
            catch (RidlException e)
            {
                // Any other transport or decoding failure is wrapped so that the method lets out
                // only ServiceException and this wrapper.
                throw new ProtocolException(e);
            }
        }

        public InviteResponse invite(InviteRequest request) throws ServiceException
        {
            try
            {
                return mTransport.sendRequest("user.UserService",
                                              "invite",
                                              request,
                                              InviteResponse.ridlFactory(),
                                              mResolvers, false);
            }
            catch (ServiceException e)
            {
                throw e;
            }
            catch (RidlException e)
            {
                throw new ProtocolException(e);
            }
        }

        public GetMemeTemplateResponse getMemeTemplate(GetMemeTemplateRequest request)
                throws ServiceException
        {
            try
            {
                return mTransport.sendRequest("user.UserService",
                                              "getMemeTemplate",
                                              request,
                                              GetMemeTemplateResponse.ridlFactory(),
                                              mResolvers, false);
            }
            catch (ServiceException e)
            {
                throw e;
            }
            catch (RidlException e)
            {
                throw new ProtocolException(e);
            }
        }

        public GetAudioSourceResponse getAudioSource(GetAudioSourceRequest request)
                throws ServiceException
        {
            try
            {
                return mTransport.sendRequest("user.UserService",
                                              "getAudioSource",
                                              request,
                                              GetAudioSourceResponse.ridlFactory(),
                                              mResolvers, false);
            }
            catch (ServiceException e)
            {
                throw e;
            }
            catch (RidlException e)
            {
                throw new ProtocolException(e);
            }
        }

        public GetDStampSourceResponse getDStampSource(GetDStampSourceRequest request)
                throws ServiceException
        {
            try
            {
                return mTransport.sendRequest("user.UserService",
                                              "getDStampSource",
                                              request,
                                              GetDStampSourceResponse.ridlFactory(),
                                              mResolvers, false);
            }
            catch (ServiceException e)
            {
                throw e;
            }
            catch (RidlException e)
            {
                throw new ProtocolException(e);
            }
        }

        public CheckAppVersionResponse checkAppVersion(CheckAppVersionRequest request)
                throws ServiceException
        {
            try
            {
                return mTransport.sendRequest("user.UserService",
                                              "checkAppVersion",
                                              request,
                                              CheckAppVersionResponse.ridlFactory(),
                                              mResolvers, false);
            }
            catch (ServiceException e)
            {
                throw e;
            }
            catch (RidlException e)
            {
                throw new ProtocolException(e);
            }
        }

    }

    /**
     * Collects calls and sends them in one batch request. Results are read afterwards through the
     * returned futures, in any order.
     */
    public static class Batch
    {

        /**
         * Handle to one queued call's answer. It holds the same RidlClientResponse object that was
         * put into the batch's response list, so it sees the result once execute has filled it.
         */
        public static class FutureImportContactsResponse implements FutureRidlClientResponse<ImportContactsResponse>
        {
            private RidlClientResponse<ImportContactsResponse> mResponse;

            /**
             * Package-private: only the Batch queueing methods create these, always over the
             * response they just queued.
             */
            FutureImportContactsResponse(RidlClientResponse<ImportContactsResponse> response)
            {
                mResponse = response;
            }

            /**
             * Until execute has filled the shared response this returns whatever the response
             * reports, and getResult throws while it is false.
             */
            @Override
            public boolean isValidResponse()
            {
                return mResponse.isValidResponse();
            }

            @Override
            public ImportContactsResponse getResult() throws ServiceException
            {
                // The validity test runs first, so reading a future before execute has answered it
                // fails with an unchecked RuntimeException. It does not return an empty or null
                // result.
                if (!mResponse.isValidResponse())
                {
                    throw new RuntimeException("not a valid response");
                }
                // A stored exception wins over any result. ServiceException is passed on
                // unchanged; any other RidlException is wrapped in ProtocolException, so callers
                // see only the declared types.
                if (mResponse.getException() != null)
                {
                    RidlException e = mResponse.getException();
                    // The exception was created while the batch ran, not here. Refilling its stack
                    // trace makes the rethrown exception point at the getResult caller.
                    e.fillInStackTrace();
                    if (e instanceof ServiceException)
                    {
                        throw (ServiceException) e;
                    }
                    throw new ProtocolException(e);
                }
                // Reached only for a valid response with no stored exception.
                return mResponse.getResult();
            }
        }

        public static class FutureCreateContactResponse implements FutureRidlClientResponse<CreateContactResponse>
        {
            private RidlClientResponse<CreateContactResponse> mResponse;

            FutureCreateContactResponse(RidlClientResponse<CreateContactResponse> response)
            {
                mResponse = response;
            }

            @Override
            public boolean isValidResponse()
            {
                return mResponse.isValidResponse();
            }

            @Override
            public CreateContactResponse getResult() throws NoSuchUserException, ServiceException
            {
                if (!mResponse.isValidResponse())
                {
                    throw new RuntimeException("not a valid response");
                }
                // Stored exceptions are handled in this order: the declared specific type, then
                // ServiceException unchanged, then anything else wrapped in ProtocolException.
                if (mResponse.getException() != null)
                {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    // NoSuchUserException is tested before the general ServiceException branch so
                    // that it reaches the caller under its own declared type.
                    if (e instanceof NoSuchUserException)
                    {
                        throw (NoSuchUserException) e;
                    }
                    if (e instanceof ServiceException)
                    {
                        throw (ServiceException) e;
                    }
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }

        public static class FutureGetUserInfoResponse implements FutureRidlClientResponse<UserInfo>
        {
            private RidlClientResponse<UserInfo> mResponse;

            FutureGetUserInfoResponse(RidlClientResponse<UserInfo> response)
            {
                mResponse = response;
            }

            @Override
            public boolean isValidResponse()
            {
                return mResponse.isValidResponse();
            }

            @Override
            public UserInfo getResult() throws ServiceException
            {
                if (!mResponse.isValidResponse())
                {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null)
                {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof ServiceException)
                    {
                        throw (ServiceException) e;
                    }
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }

        public static class FutureSetProfileImageResponse implements FutureRidlClientResponse<SetProfileImageResponse>
        {
            private RidlClientResponse<SetProfileImageResponse> mResponse;

            FutureSetProfileImageResponse(RidlClientResponse<SetProfileImageResponse> response)
            {
                mResponse = response;
            }

            @Override
            public boolean isValidResponse()
            {
                return mResponse.isValidResponse();
            }

            @Override
            public SetProfileImageResponse getResult() throws InvalidImageException, ServiceException
            {
                if (!mResponse.isValidResponse())
                {
                    throw new RuntimeException("not a valid response");
                }
                // Stored exceptions are handled in this order: the declared specific type, then
                // ServiceException unchanged, then anything else wrapped in ProtocolException.
                if (mResponse.getException() != null)
                {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    // InvalidImageException is tested before the general ServiceException branch
                    // so that it reaches the caller under its own declared type.
                    if (e instanceof InvalidImageException)
                    {
                        throw (InvalidImageException) e;
                    }
                    if (e instanceof ServiceException)
                    {
                        throw (ServiceException) e;
                    }
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }

        public static class FutureInvalidateAuthResponse implements FutureRidlClientResponse<InvalidateAuthResponse>
        {
            private RidlClientResponse<InvalidateAuthResponse> mResponse;

            FutureInvalidateAuthResponse(RidlClientResponse<InvalidateAuthResponse> response)
            {
                mResponse = response;
            }

            @Override
            public boolean isValidResponse()
            {
                return mResponse.isValidResponse();
            }

            @Override
            public InvalidateAuthResponse getResult() throws ServiceException
            {
                if (!mResponse.isValidResponse())
                {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null)
                {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof ServiceException)
                    {
                        throw (ServiceException) e;
                    }
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }

        /**
         * Package-private, so batches are only created from inside this package. The resolver list
         * is kept as the given reference, and a null list would be stored as is.
         */
        Batch(boolean continueOnError, RidlTransport transport,
              List<com.dalmenix.ridl.service.RidlExceptionResolver> resolvers)
        {
            mContinueOnError = continueOnError;
            mTransport = transport;
            mResolvers = resolvers;
        }

        /**
         * Field initializers run before the constructor body, so this empty list is always
         * replaced by the constructor argument despite appearing later in the file.
         */
        private List<com.dalmenix.ridl.service.RidlExceptionResolver> mResolvers = new ArrayList<>();
        /**
         * Every queued call adds one entry here and one to mResponses at the same moment, so index
         * i of both lists belongs to the same call. Keep each add pair together and in this order,
         * or responses would be matched to the wrong futures.
         */
        private List<RidlClientRequest> mRequests = new ArrayList<>();
        private List<RidlClientResponse<? extends RidlValue>> mResponses = new ArrayList<>();
        private boolean mContinueOnError;
        private RidlTransport mTransport;

        /**
         * Tells whether the batch is sent with continue-on-error set. The transport decides what
         * that means for later calls after a failure.
         */
        public boolean getContinueOnError()
        {
            return mContinueOnError;
        }

        /**
         * Takes effect at the next execute, since the flag is only read there.
         */
        public void setContinueOnError(boolean coe)
        {
            mContinueOnError = coe;
        }

        /**
         * Errors of single calls are not thrown here. They are stored in their responses and come
         * out of each future's getResult.
         */
        public void execute() throws RidlException
        {
            // The lists are not cleared here. A second execute passes every earlier request again,
            // together with the responses that were filled before. The continue-on-error flag is
            // read only now, so changing it after queuing but before this call still takes effect.
            mTransport.sendBatchRequest("user.UserService",
                                        mContinueOnError,
                                        mRequests,
                                        mResponses,
                                        mResolvers);
        }

        /**
         * Every queueing method follows the same shape. It appends the request, appends an empty
         * response built with the result factory, and returns a future over that same response.
         * Nothing is sent until execute.
         */
        public FutureAuthResponse auth(AuthRequest request)
        {
            mRequests.add(new RidlClientRequest("auth", request));
            RidlClientResponse<AuthResponse> rcp =
                    new RidlClientResponse<AuthResponse>(AuthResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureAuthResponse(rcp);
        }

        public FutureChangePasswordResponse changePassword(ChangePasswordRequest request)
        {
            mRequests.add(new RidlClientRequest("changePassword", request));
            RidlClientResponse<ChangePasswordResponse> rcp =
                    new RidlClientResponse<ChangePasswordResponse>(ChangePasswordResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureChangePasswordResponse(rcp);
        }

        public FutureInitiateAccountRecoveryResponse initiateAccountRecovery(InitiateAccountRecoveryRequest request)
        {
            mRequests.add(new RidlClientRequest("initiateAccountRecovery", request));
            RidlClientResponse<InitiateAccountRecoveryResponse> rcp =
                    new RidlClientResponse<InitiateAccountRecoveryResponse>(InitiateAccountRecoveryResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureInitiateAccountRecoveryResponse(rcp);
        }

        public FutureInvalidateAuthResponse invalidateAuth(InvalidateAuthRequest request)
        {
            mRequests.add(new RidlClientRequest("invalidateAuth", request));
            RidlClientResponse<InvalidateAuthResponse> rcp =
                    new RidlClientResponse<InvalidateAuthResponse>(InvalidateAuthResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureInvalidateAuthResponse(rcp);
        }

        public FutureSetProfileImageResponse setProfileImage(SetProfileImageRequest request)
        {
            mRequests.add(new RidlClientRequest("setProfileImage", request));
            RidlClientResponse<SetProfileImageResponse> rcp =
                    new RidlClientResponse<SetProfileImageResponse>(SetProfileImageResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureSetProfileImageResponse(rcp);
        }

        public FutureGetUserInfoResponse getUserInfo(GetUserInfoRequest request)
        {
            mRequests.add(new RidlClientRequest("getUserInfo", request));
            // The result type is UserInfo itself rather than a dedicated response wrapper.
            // modifyUserInfo shares that type.
            RidlClientResponse<UserInfo> rcp =
                    new RidlClientResponse<UserInfo>(UserInfo.ridlFactory());
            mResponses.add(rcp);
            return new FutureGetUserInfoResponse(rcp);
        }

        public FutureModifyUserInfoResponse modifyUserInfo(ModifyUserInfoRequest request)
        {
            mRequests.add(new RidlClientRequest("modifyUserInfo", request));
            // Same UserInfo factory as getUserInfo: the modify call answers with the full user
            // info.
            RidlClientResponse<UserInfo> rcp =
                    new RidlClientResponse<UserInfo>(UserInfo.ridlFactory());
            mResponses.add(rcp);
            return new FutureModifyUserInfoResponse(rcp);
        }

        public FutureCreateContactResponse createContact(CreateContactRequest request)
        {
            mRequests.add(new RidlClientRequest("createContact", request));
            RidlClientResponse<CreateContactResponse> rcp =
                    new RidlClientResponse<CreateContactResponse>(CreateContactResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureCreateContactResponse(rcp);
        }

        public FutureImportContactsResponse importContacts(ImportContactsRequest request)
        {
            mRequests.add(new RidlClientRequest("importContacts", request));
            RidlClientResponse<ImportContactsResponse> rcp =
                    new RidlClientResponse<ImportContactsResponse>(ImportContactsResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureImportContactsResponse(rcp);
        }

        public FutureImportExternalContactsResponse importExternalContacts(ImportExternalContactsRequest request)
        {
            mRequests.add(new RidlClientRequest("importExternalContacts", request));
            // Reuses the ImportContactsResponse factory of importContacts, although the future
            // type differs.
            RidlClientResponse<ImportContactsResponse> rcp =
                    new RidlClientResponse<ImportContactsResponse>(ImportContactsResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureImportExternalContactsResponse(rcp);
        }

        public FutureModifyContactResponse modifyContact(ModifyContactRequest request)
        {
            mRequests.add(new RidlClientRequest("modifyContact", request));
            RidlClientResponse<ModifyContactResponse> rcp =
                    new RidlClientResponse<ModifyContactResponse>(ModifyContactResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureModifyContactResponse(rcp);
        }

        public FutureGetContactsResponse getContacts(GetContactsRequest request)
        {
            mRequests.add(new RidlClientRequest("getContacts", request));
            RidlClientResponse<GetContactsResponse> rcp =
                    new RidlClientResponse<GetContactsResponse>(GetContactsResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureGetContactsResponse(rcp);
        }

        public FutureGetContactsByIdsResponse getContactsByIds(GetContactsByIdsRequest request)
        {
            mRequests.add(new RidlClientRequest("getContactsByIds", request));
            RidlClientResponse<GetContactsByIdsResponse> rcp =
                    new RidlClientResponse<GetContactsByIdsResponse>(GetContactsByIdsResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureGetContactsByIdsResponse(rcp);
        }

        /**
         * The Address value is queued as the request body directly, and the answer is decoded as a
         * single Contact.
         */
        public FutureGetContactByAddressResponse getContactByAddress(Address request)
        {
            mRequests.add(new RidlClientRequest("getContactByAddress", request));
            RidlClientResponse<Contact> rcp =
                    new RidlClientResponse<Contact>(Contact.ridlFactory());
            mResponses.add(rcp);
            return new FutureGetContactByAddressResponse(rcp);
        }

        public FutureDeleteContactsResponse deleteContacts(DeleteContactsRequest request)
        {
            mRequests.add(new RidlClientRequest("deleteContacts", request));
            RidlClientResponse<DeleteContactsResponse> rcp =
                    new RidlClientResponse<DeleteContactsResponse>(DeleteContactsResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureDeleteContactsResponse(rcp);
        }

        public FutureGetPeopleResponse getPeople(GetPeopleRequest request)
        {
            mRequests.add(new RidlClientRequest("getPeople", request));
            RidlClientResponse<GetPeopleResponse> rcp =
                    new RidlClientResponse<GetPeopleResponse>(GetPeopleResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureGetPeopleResponse(rcp);
        }

        public FutureAutoCompleteResponse autoComplete(AutoCompleteRequest request)
        {
            mRequests.add(new RidlClientRequest("autoComplete", request));
            RidlClientResponse<AutoCompleteResponse> rcp =
                    new RidlClientResponse<AutoCompleteResponse>(AutoCompleteResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureAutoCompleteResponse(rcp);
        }

        public FutureNewMessageResponse newMessage(NewMessageRequest request)
        {
            mRequests.add(new RidlClientRequest("newMessage", request));
            RidlClientResponse<NewMessageResult> rcp =
                    new RidlClientResponse<NewMessageResult>(NewMessageResult.ridlFactory());
            mResponses.add(rcp);
            return new FutureNewMessageResponse(rcp);
        }

        public FutureMarkThreadReadResponse markThreadRead(MarkThreadReadRequest request)
        {
            mRequests.add(new RidlClientRequest("markThreadRead", request));
            RidlClientResponse<MarkThreadReadResponse> rcp =
                    new RidlClientResponse<MarkThreadReadResponse>(MarkThreadReadResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureMarkThreadReadResponse(rcp);
        }

        public FutureGetThreadSummariesResponse getThreadSummaries(GetThreadSummariesRequest request)
        {
            mRequests.add(new RidlClientRequest("getThreadSummaries", request));
            RidlClientResponse<GetThreadSummariesResponse> rcp =
                    new RidlClientResponse<GetThreadSummariesResponse>(GetThreadSummariesResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureGetThreadSummariesResponse(rcp);
        }

        public FutureGetThreadSummariesByIdsResponse getThreadSummariesByIds(GetThreadSummariesByIdsRequest request)
        {
            mRequests.add(new RidlClientRequest("getThreadSummariesByIds", request));
            RidlClientResponse<GetThreadSummariesByIdsResponse> rcp =
                    new RidlClientResponse<GetThreadSummariesByIdsResponse>(GetThreadSummariesByIdsResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureGetThreadSummariesByIdsResponse(rcp);
        }

        public FutureGetThreadMembersResponse getThreadMembers(GetThreadMembersRequest request)
        {
            mRequests.add(new RidlClientRequest("getThreadMembers", request));
            RidlClientResponse<GetThreadMembersResponse> rcp =
                    new RidlClientResponse<GetThreadMembersResponse>(GetThreadMembersResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureGetThreadMembersResponse(rcp);
        }

        public FutureGetThreadSummaryResponse getThreadSummary(GetThreadSummaryRequest request)
        {
            mRequests.add(new RidlClientRequest("getThreadSummary", request));
            RidlClientResponse<GetThreadSummaryResponse> rcp =
                    new RidlClientResponse<GetThreadSummaryResponse>(GetThreadSummaryResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureGetThreadSummaryResponse(rcp);
        }

        public FutureGetThreadMessagesResponse getThreadMessages(GetThreadMessagesRequest request)
        {
            mRequests.add(new RidlClientRequest("getThreadMessages", request));
            RidlClientResponse<GetThreadMessagesResponse> rcp =
                    new RidlClientResponse<GetThreadMessagesResponse>(GetThreadMessagesResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureGetThreadMessagesResponse(rcp);
        }

        public FutureGetThreadMessageResponse getThreadMessage(GetThreadMessageRequest request)
        {
            mRequests.add(new RidlClientRequest("getThreadMessage", request));
            RidlClientResponse<GetThreadMessageResponse> rcp =
                    new RidlClientResponse<GetThreadMessageResponse>(GetThreadMessageResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureGetThreadMessageResponse(rcp);
        }

        public FutureGetNotificationsResponse getNotifications(GetNotificationsRequest request)
        {
            mRequests.add(new RidlClientRequest("getNotifications", request));
            RidlClientResponse<GetNotificationsResponse> rcp =
                    new RidlClientResponse<GetNotificationsResponse>(GetNotificationsResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureGetNotificationsResponse(rcp);
        }

        public FutureMarkNotificationsReadResponse markNotificationsRead(MarkNotificationsReadRequest request)
        {
            mRequests.add(new RidlClientRequest("markNotificationsRead", request));
            // No factory is given here, unlike the typed calls, and the future is over plain
            // RidlValue. Any result for this call therefore cannot be decoded into a specific
            // response type.
            RidlClientResponse<RidlValue> rcp =
                    new RidlClientResponse<RidlValue>(null);
            mResponses.add(rcp);
            return new FutureMarkNotificationsReadResponse(rcp);
        }

        public FutureGetLikesResponse getLikes(GetLikesRequest request)
        {
            mRequests.add(new RidlClientRequest("getLikes", request));
            RidlClientResponse<GetLikesResponse> rcp =
                    new RidlClientResponse<GetLikesResponse>(GetLikesResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureGetLikesResponse(rcp);
        }

        public FutureLikeResponse like(LikeRequest request)
        {
            mRequests.add(new RidlClientRequest("like", request));
            RidlClientResponse<LikeResponse> rcp =
                    new RidlClientResponse<LikeResponse>(LikeResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureLikeResponse(rcp);
        }

        public FutureGetThreadAttachmentsResponse getThreadAttachments(GetThreadAttachmentsRequest request)
        {
            mRequests.add(new RidlClientRequest("getThreadAttachments", request));
            RidlClientResponse<GetThreadAttachmentsResponse> rcp =
                    new RidlClientResponse<GetThreadAttachmentsResponse>(GetThreadAttachmentsResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureGetThreadAttachmentsResponse(rcp);
        }

        public FutureGetDrawingInfoResponse getDrawingInfo(GetDrawingInfoRequest request)
        {
            mRequests.add(new RidlClientRequest("getDrawingInfo", request));
            RidlClientResponse<GetDrawingInfoResponse> rcp =
                    new RidlClientResponse<GetDrawingInfoResponse>(GetDrawingInfoResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureGetDrawingInfoResponse(rcp);
        }

        public FutureMuteThreadResponse muteThread(MuteThreadRequest request)
        {
            mRequests.add(new RidlClientRequest("muteThread", request));
            // No factory is given here, and the future is over plain RidlValue, the same pattern
            // as markNotificationsRead.
            RidlClientResponse<RidlValue> rcp =
                    new RidlClientResponse<RidlValue>(null);
            mResponses.add(rcp);
            return new FutureMuteThreadResponse(rcp);
        }

        public FutureLeaveThreadResponse leaveThread(LeaveThreadRequest request)
        {
            mRequests.add(new RidlClientRequest("leaveThread", request));
            RidlClientResponse<RidlValue> rcp =
                    new RidlClientResponse<RidlValue>(null);
            mResponses.add(rcp);
            return new FutureLeaveThreadResponse(rcp);
        }

        public FutureDeleteThreadResponse deleteThread(DeleteThreadRequest request)
        {
            mRequests.add(new RidlClientRequest("deleteThread", request));
            RidlClientResponse<RidlValue> rcp =
                    new RidlClientResponse<RidlValue>(null);
            mResponses.add(rcp);
            return new FutureDeleteThreadResponse(rcp);
        }

        public FutureDeleteThreadMessageResponse deleteThreadMessage(DeleteThreadMessageRequest request)
        {
            mRequests.add(new RidlClientRequest("deleteThreadMessage", request));
            RidlClientResponse<RidlValue> rcp =
                    new RidlClientResponse<RidlValue>(null);
            mResponses.add(rcp);
            return new FutureDeleteThreadMessageResponse(rcp);
        }

    }
}
