package com.dalmenix.bridl.user;

import com.dalmenix.ridl.RidlException;
import com.dalmenix.ridl.RidlValue;
import com.dalmenix.ridl.client.FutureRidlClientResponse;
import com.dalmenix.ridl.client.RidlClientRequest;
import com.dalmenix.ridl.client.RidlClientResponse;
import com.dalmenix.ridl.service.gen.PermDeniedException;
import com.dalmenix.ridl.service.gen.ProtocolException;
import com.dalmenix.ridl.service.gen.ServiceException;

import java.util.ArrayList;
import java.util.List;

/**
 * Client-side entry points for the user RPC methods, grouped under Batch.
 */
public class UserService {

    /**
     * Collects calls so they can be issued together. Each enqueue method appends exactly one
     * request and one response, in that order, so index i of mRequests always pairs with index i
     * of mResponses. Enqueue from one thread at a time: ArrayList is not synchronized, and the two
     * lists must grow in lockstep.
     */
    public static class Batch {
        /**
         * Requests in the order they were enqueued. An entry must never be added or removed here
         * without the matching change in mResponses, or every later response pairs with the wrong
         * request.
         */
        private List<RidlClientRequest> mRequests  = new ArrayList<RidlClientRequest>();
        /**
         * The wildcard lets one list hold responses whose result types differ per call, such as
         * ConfirmExternalAddressResponse or plain RidlValue.
         */
        private List<RidlClientResponse<? extends RidlValue>> mResponses = new ArrayList<RidlClientResponse<? extends RidlValue>>();
        
        /**
         * Typed handle to one enqueued call. It shares the RidlClientResponse instance stored in
         * mResponses, so whatever is later stored in that instance is what getResult reads.
         */
        public static class FutureConfirmExternalAddressResponse implements FutureRidlClientResponse<ConfirmExternalAddressResponse> {
            private RidlClientResponse<ConfirmExternalAddressResponse> mResponse;
            
            /* package */ FutureConfirmExternalAddressResponse(RidlClientResponse<ConfirmExternalAddressResponse> response) {
                mResponse = response;
            }
            
            /**
             * Check this before getResult. An invalid response makes getResult throw an unchecked
             * RuntimeException, not a ServiceException.
             */
            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }
            
            /**
             * Returns the decoded result, or rethrows the error recorded on the response.
             */
            public ConfirmExternalAddressResponse getResult() throws  ServiceException {
                // An unset response fails loudly instead of returning null, which would look like
                // an empty success.
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    // Resets the stored exception's trace to the current call stack, so the trace
                    // points at the caller of getResult. Calling getResult again rethrows the same
                    // instance with its trace reset again.
                    e.fillInStackTrace();
                    // Only ServiceException passes through unchanged, because it is the only
                    // checked type this method declares.
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    // Any other RidlException is wrapped. For this to compile, ProtocolException
                    // must be unchecked or assignable to ServiceException.
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }
        
        /**
         * Enqueues a call and returns its handle. The handle has no result until something stores
         * one in rcp.
         */
        public FutureConfirmExternalAddressResponse confirmExternalAddress(ConfirmExternalAddressRequest r) {
            // The string is the method name this request carries. Renaming the Java method leaves
            // it unchanged.
            mRequests.add(new RidlClientRequest("confirmExternalAddress", r));
            // The result type's factory is passed so the response can build a typed
            // ConfirmExternalAddressResponse rather than a bare RidlValue.
            RidlClientResponse<ConfirmExternalAddressResponse> rcp = new RidlClientResponse<ConfirmExternalAddressResponse>(ConfirmExternalAddressResponse.ridlFactory());
            // Must follow the mRequests.add above so both lists stay index-aligned.
            mResponses.add(rcp);
            return new FutureConfirmExternalAddressResponse(rcp);
        }
            
        /**
         * Same pattern as FutureConfirmExternalAddressResponse, for removeExternalAddress.
         */
        public static class FutureRemoveExternalAddressResponse implements FutureRidlClientResponse<RemoveExternalAddressResponse> {
            private RidlClientResponse<RemoveExternalAddressResponse> mResponse;
            
            /* package */ FutureRemoveExternalAddressResponse(RidlClientResponse<RemoveExternalAddressResponse> response) {
                mResponse = response;
            }
            
            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }
            
            public RemoveExternalAddressResponse getResult() throws  ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }
        
        /**
         * Enqueues removeExternalAddress. Request and response are added in matching order.
         */
        public FutureRemoveExternalAddressResponse removeExternalAddress(RemoveExternalAddressRequest r) {
            mRequests.add(new RidlClientRequest("removeExternalAddress", r));
            RidlClientResponse<RemoveExternalAddressResponse> rcp = new RidlClientResponse<RemoveExternalAddressResponse>(RemoveExternalAddressResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureRemoveExternalAddressResponse(rcp);
        }
            
        /**
         * Same pattern, for markAsPrimaryAddress.
         */
        public static class FutureMarkAsPrimaryAddressResponse implements FutureRidlClientResponse<MarkAsPrimaryAddressResponse> {
            private RidlClientResponse<MarkAsPrimaryAddressResponse> mResponse;
            
            /* package */ FutureMarkAsPrimaryAddressResponse(RidlClientResponse<MarkAsPrimaryAddressResponse> response) {
                mResponse = response;
            }
            
            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }
            
            public MarkAsPrimaryAddressResponse getResult() throws  ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }
        
        /**
         * Enqueues markAsPrimaryAddress. Request and response are added in matching order.
         */
        public FutureMarkAsPrimaryAddressResponse markAsPrimaryAddress(MarkAsPrimaryAddressRequest r) {
            mRequests.add(new RidlClientRequest("markAsPrimaryAddress", r));
            RidlClientResponse<MarkAsPrimaryAddressResponse> rcp = new RidlClientResponse<MarkAsPrimaryAddressResponse>(MarkAsPrimaryAddressResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureMarkAsPrimaryAddressResponse(rcp);
        }
            
        /**
         * Same pattern, for changePrimaryAddress.
         */
        public static class FutureChangePrimaryAddressResponse implements FutureRidlClientResponse<ChangePrimaryAddressResponse> {
            private RidlClientResponse<ChangePrimaryAddressResponse> mResponse;
            
            /* package */ FutureChangePrimaryAddressResponse(RidlClientResponse<ChangePrimaryAddressResponse> response) {
                mResponse = response;
            }
            
            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }
            
            public ChangePrimaryAddressResponse getResult() throws  ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }
        
        /**
         * Enqueues changePrimaryAddress. Request and response are added in matching order.
         */
        public FutureChangePrimaryAddressResponse changePrimaryAddress(ChangePrimaryAddressRequest r) {
            mRequests.add(new RidlClientRequest("changePrimaryAddress", r));
            RidlClientResponse<ChangePrimaryAddressResponse> rcp = new RidlClientResponse<ChangePrimaryAddressResponse>(ChangePrimaryAddressResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureChangePrimaryAddressResponse(rcp);
        }
            
        /**
         * Handle for a call with no result body. Success means getResult returns normally, with
         * null.
         */
        public static class FutureSetClientPrefResponse implements FutureRidlClientResponse<RidlValue> {
            private RidlClientResponse<RidlValue> mResponse;
            
            /* package */ FutureSetClientPrefResponse(RidlClientResponse<RidlValue> response) {
                mResponse = response;
            }
            
            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }
            
            /**
             * Declares three specific checked exceptions besides ServiceException, so callers can
             * tell a limit, key or value rejection apart.
             */
            public RidlValue getResult() throws  ClientPrefLimitException, ClientPrefKeyException, ClientPrefValueException, ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    // The specific types are tested before ServiceException. If they derive from
                    // it, they are still rethrown as their own type; reordering would hide them
                    // behind the general branch.
                    if (e instanceof ClientPrefLimitException) throw (ClientPrefLimitException) e;
                    if (e instanceof ClientPrefKeyException) throw (ClientPrefKeyException) e;
                    if (e instanceof ClientPrefValueException) throw (ClientPrefValueException) e;
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                // Always null on success, since no factory was given to decode a body.
                return null;
            }
        }
        
        /**
         * Enqueues setClientPref.
         */
        public FutureSetClientPrefResponse setClientPref(SetClientPrefRequest r) {
            mRequests.add(new RidlClientRequest("setClientPref", r));
            // A null factory is passed because this call returns nothing to decode. The paired
            // future never reads getResult from it.
            RidlClientResponse<RidlValue> rcp = new RidlClientResponse<RidlValue>(null);
            mResponses.add(rcp);
            return new FutureSetClientPrefResponse(rcp);
        }
            
        /**
         * Handle for deleteClientPref. Like setClientPref it has no result body, and a normal
         * return from getResult means success.
         */
        public static class FutureDeleteClientPrefResponse implements FutureRidlClientResponse<RidlValue> {
            private RidlClientResponse<RidlValue> mResponse;
            
            /* package */ FutureDeleteClientPrefResponse(RidlClientResponse<RidlValue> response) {
                mResponse = response;
            }
            
            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }
            
            public RidlValue getResult() throws  ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                // Always null on success, since no factory was given to decode a body.
                return null;
            }
        }
        
        /**
         * Enqueues deleteClientPref.
         */
        public FutureDeleteClientPrefResponse deleteClientPref(DeleteClientPrefRequest r) {
            mRequests.add(new RidlClientRequest("deleteClientPref", r));
            // A null factory is passed because there is no body to decode.
            RidlClientResponse<RidlValue> rcp = new RidlClientResponse<RidlValue>(null);
            mResponses.add(rcp);
            return new FutureDeleteClientPrefResponse(rcp);
        }
            
        /**
         * Same pattern, for getClientPref, which does return a typed result.
         */
        public static class FutureGetClientPrefResponse implements FutureRidlClientResponse<GetClientPrefResponse> {
            private RidlClientResponse<GetClientPrefResponse> mResponse;
            
            /* package */ FutureGetClientPrefResponse(RidlClientResponse<GetClientPrefResponse> response) {
                mResponse = response;
            }
            
            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }
            
            public GetClientPrefResponse getResult() throws  ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }
        
        /**
         * Enqueues getClientPref. Request and response are added in matching order.
         */
        public FutureGetClientPrefResponse getClientPref(GetClientPrefRequest r) {
            mRequests.add(new RidlClientRequest("getClientPref", r));
            RidlClientResponse<GetClientPrefResponse> rcp = new RidlClientResponse<GetClientPrefResponse>(GetClientPrefResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureGetClientPrefResponse(rcp);
        }
            
        /**
         * Same pattern, for invite.
         */
        public static class FutureInviteResponse implements FutureRidlClientResponse<InviteResponse> {
            private RidlClientResponse<InviteResponse> mResponse;
            
            /* package */ FutureInviteResponse(RidlClientResponse<InviteResponse> response) {
                mResponse = response;
            }
            
            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }
            
            public InviteResponse getResult() throws  ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }
        
        /**
         * Enqueues invite. Request and response are added in matching order.
         */
        public FutureInviteResponse invite(InviteRequest r) {
            mRequests.add(new RidlClientRequest("invite", r));
            RidlClientResponse<InviteResponse> rcp = new RidlClientResponse<InviteResponse>(InviteResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureInviteResponse(rcp);
        }
            
        /**
         * Same pattern, for getMemeTemplate.
         */
        public static class FutureGetMemeTemplateResponse implements FutureRidlClientResponse<GetMemeTemplateResponse> {
            private RidlClientResponse<GetMemeTemplateResponse> mResponse;
            
            /* package */ FutureGetMemeTemplateResponse(RidlClientResponse<GetMemeTemplateResponse> response) {
                mResponse = response;
            }
            
            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }
            
            public GetMemeTemplateResponse getResult() throws  ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }
        
        /**
         * Enqueues getMemeTemplate. Request and response are added in matching order.
         */
        public FutureGetMemeTemplateResponse getMemeTemplate(GetMemeTemplateRequest r) {
            mRequests.add(new RidlClientRequest("getMemeTemplate", r));
            RidlClientResponse<GetMemeTemplateResponse> rcp = new RidlClientResponse<GetMemeTemplateResponse>(GetMemeTemplateResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureGetMemeTemplateResponse(rcp);
        }
            
        /**
         * Same pattern, for getAudioSource.
         */
        public static class FutureGetAudioSourceResponse implements FutureRidlClientResponse<GetAudioSourceResponse> {
            private RidlClientResponse<GetAudioSourceResponse> mResponse;
            
            /* package */ FutureGetAudioSourceResponse(RidlClientResponse<GetAudioSourceResponse> response) {
                mResponse = response;
            }
            
            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }
            
            public GetAudioSourceResponse getResult() throws  ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }
        
        /**
         * Enqueues getAudioSource. Request and response are added in matching order.
         */
        public FutureGetAudioSourceResponse getAudioSource(GetAudioSourceRequest r) {
            mRequests.add(new RidlClientRequest("getAudioSource", r));
            RidlClientResponse<GetAudioSourceResponse> rcp = new RidlClientResponse<GetAudioSourceResponse>(GetAudioSourceResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureGetAudioSourceResponse(rcp);
        }
            
        /**
         * Same pattern, for getDStampSource.
         */
        public static class FutureGetDStampSourceResponse implements FutureRidlClientResponse<GetDStampSourceResponse> {
            private RidlClientResponse<GetDStampSourceResponse> mResponse;
            
            /* package */ FutureGetDStampSourceResponse(RidlClientResponse<GetDStampSourceResponse> response) {
                mResponse = response;
            }
            
            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }
            
            public GetDStampSourceResponse getResult() throws  ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }
        
        /**
         * Enqueues getDStampSource. Request and response are added in matching order.
         */
        public FutureGetDStampSourceResponse getDStampSource(GetDStampSourceRequest r) {
            mRequests.add(new RidlClientRequest("getDStampSource", r));
            RidlClientResponse<GetDStampSourceResponse> rcp = new RidlClientResponse<GetDStampSourceResponse>(GetDStampSourceResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureGetDStampSourceResponse(rcp);
        }
            
        /**
         * Same pattern, for checkAppVersion.
         */
        public static class FutureCheckAppVersionResponse implements FutureRidlClientResponse<CheckAppVersionResponse> {
            private RidlClientResponse<CheckAppVersionResponse> mResponse;
            
            /* package */ FutureCheckAppVersionResponse(RidlClientResponse<CheckAppVersionResponse> response) {
                mResponse = response;
            }
            
            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }
            
            public CheckAppVersionResponse getResult() throws  ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }
        
        /**
         * Enqueues checkAppVersion. Request and response are added in matching order.
         */
        public FutureCheckAppVersionResponse checkAppVersion(CheckAppVersionRequest r) {
            mRequests.add(new RidlClientRequest("checkAppVersion", r));
            RidlClientResponse<CheckAppVersionResponse> rcp = new RidlClientResponse<CheckAppVersionResponse>(CheckAppVersionResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureCheckAppVersionResponse(rcp);
        }
            
        /**
         * Typed handle with the same checks, for a result of type
         * InitiateConfirmExternalAddressResponse.
         */
        public static class FutureInitiateConfirmExternalAddressResponse implements FutureRidlClientResponse<InitiateConfirmExternalAddressResponse> {
            private RidlClientResponse<InitiateConfirmExternalAddressResponse> mResponse;
            
            /* package */ FutureInitiateConfirmExternalAddressResponse(RidlClientResponse<InitiateConfirmExternalAddressResponse> response) {
                mResponse = response;
            }
            
            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }
            
            public InitiateConfirmExternalAddressResponse getResult() throws  ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }
        
        /**
         * Handle for a call with no result body that can fail with ExternalAddressExistsException
         * or PermDeniedException.
         */
        public static class FutureAddExternalAddressByKeyResponse implements FutureRidlClientResponse<RidlValue> {
            private RidlClientResponse<RidlValue> mResponse;
            
            /* package */ FutureAddExternalAddressByKeyResponse(RidlClientResponse<RidlValue> response) {
                mResponse = response;
            }
            
            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }
            
            public RidlValue getResult() throws  ExternalAddressExistsException, PermDeniedException, ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    // Both specific types are tested before ServiceException so they keep their
                    // own type if they derive from it.
                    if (e instanceof ExternalAddressExistsException) throw (ExternalAddressExistsException) e;
                    if (e instanceof PermDeniedException) throw (PermDeniedException) e;
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                // Always null on success; only the absence of an exception signals the outcome.
                return null;
            }
        }
        
        /**
         * Handle for a call with no result body that can fail with ExternalAddressExistsException.
         */
        public static class FutureAddExternalAddressResponse implements FutureRidlClientResponse<RidlValue> {
            private RidlClientResponse<RidlValue> mResponse;
            
            /* package */ FutureAddExternalAddressResponse(RidlClientResponse<RidlValue> response) {
                mResponse = response;
            }
            
            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }
            
            public RidlValue getResult() throws  ExternalAddressExistsException, ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    // Tested before ServiceException so it keeps its own type if it derives from
                    // it.
                    if (e instanceof ExternalAddressExistsException) throw (ExternalAddressExistsException) e;
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                // Always null on success; only the absence of an exception signals the outcome.
                return null;
            }
        }
        
        /**
         * Typed handle with the same checks, for a UserFinderResponse result.
         */
        public static class FutureUserFinderResponse implements FutureRidlClientResponse<UserFinderResponse> {
            private RidlClientResponse<UserFinderResponse> mResponse;
            
            /* package */ FutureUserFinderResponse(RidlClientResponse<UserFinderResponse> response) {
                mResponse = response;
            }
            
            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }
            
            public UserFinderResponse getResult() throws  ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }
        
        /**
         * Typed handle with the same checks, for a SearchResponse result.
         */
        public static class FutureSearchResponse implements FutureRidlClientResponse<SearchResponse> {
            private RidlClientResponse<SearchResponse> mResponse;
            
            /* package */ FutureSearchResponse(RidlClientResponse<SearchResponse> response) {
                mResponse = response;
            }
            
            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }
            
            public SearchResponse getResult() throws  ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }
        
        /**
         * Typed handle for a GetPollsResponse result. It adds NoSuchThreadException as a distinct
         * checked failure.
         */
        public static class FutureGetPollsResponse implements FutureRidlClientResponse<GetPollsResponse> {
            private RidlClientResponse<GetPollsResponse> mResponse;
            
            /* package */ FutureGetPollsResponse(RidlClientResponse<GetPollsResponse> response) {
                mResponse = response;
            }
            
            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }
            
            public GetPollsResponse getResult() throws  NoSuchThreadException, ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    // Tested before ServiceException so it keeps its own type if it derives from
                    // it.
                    if (e instanceof NoSuchThreadException) throw (NoSuchThreadException) e;
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }
            
    }
}
