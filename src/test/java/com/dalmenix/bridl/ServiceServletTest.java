/*
 * Serves two generated service handlers from a RidlServlet on an embedded Jetty bound to the
 * loopback address and a free port, then calls them over HTTP in the JSON protocol with the
 * generated clients. A ServiceDispatcher routes each call to UserHandler or SignUpHandler. Its
 * AuthHandler accepts only the one fixed token that UserHandler.auth hands out. JUnit builds a new
 * test instance for each test method, and @Before and @After start and stop a server around each
 * one, so UserHandler's tag map starts empty in every test. Because server and tests share one
 * JVM, a test can read the handler's fields directly to see what a call changed on the server
 * side.
 */
package com.dalmenix.bridl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.dalmenix.bridl.signup.CheckUsernameRequest;
import com.dalmenix.bridl.signup.CheckUsernameResponse;
import com.dalmenix.bridl.signup.ConfirmAccountRecoveryRequest;
import com.dalmenix.bridl.signup.ConfirmAccountRecoveryResponse;
import com.dalmenix.bridl.signup.SignUpFacebookRequest;
import com.dalmenix.bridl.signup.SignUpInvalidUsernameException;
import com.dalmenix.bridl.signup.SignUpRequest;
import com.dalmenix.bridl.signup.SignUpResponse;
import com.dalmenix.bridl.signup.SignUpService;
import com.dalmenix.bridl.signup.UnsubscribeXAddressRquest;
import com.dalmenix.bridl.signup.VerifyAccountRecoveryTokenRequest;
import com.dalmenix.bridl.signup.VerifyAccountRecoveryTokenResponse;
import com.dalmenix.bridl.user.*;
import com.dalmenix.ridl.client.RidlHttpTransport;
import com.dalmenix.ridl.protocol.JsonProtocolFactory;
import com.dalmenix.ridl.service.AuthHandler;
import com.dalmenix.ridl.service.RidlServlet;
import com.dalmenix.ridl.service.ServiceDispatcher;
import com.dalmenix.ridl.service.ServiceRequest;
import com.dalmenix.ridl.service.ServiceRequestContext;
import com.dalmenix.ridl.service.gen.AuthFailureException;
import com.dalmenix.ridl.service.gen.ServiceException;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.impl.client.DefaultHttpClient;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.nio.SelectChannelConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The generated Clients and a UserService Batch calling their Handlers through the runtime's
 * RidlServlet on an embedded Jetty on 127.0.0.1.
 */
public class ServiceServletTest {

    /**
     * The only token the auth check accepts, and the token UserHandler.auth returns, so logging in
     * through the client yields a token the server will accept.
     */
    private static final String TOKEN = "token-ann";

    private Server mServer;
    private String mUri;
    /**
     * Kept in a field rather than created inside startServer so tests can read mTags after their
     * calls.
     */
    private UserHandler mUserHandler = new UserHandler();

    @Before
    public void startServer() throws Exception {
        ServiceDispatcher dispatcher = new ServiceDispatcher();
        dispatcher.registerService(mUserHandler);
        dispatcher.registerService(new SignUpHandler());
        // The tests expect auth and checkUsername to succeed with no token, while a batched
        // tagThread without one fails with AuthFailureException.
        dispatcher.setAuthHandler(new AuthHandler() {
            @Override
            public void checkAuth(ServiceRequestContext ctx, ServiceRequest req) throws ServiceException {
                // A missing token arrives as null, and TOKEN.equals(null) is false, so a call
                // without a token is refused as well as one with a wrong token.
                if (!TOKEN.equals(ctx.getAuthToken())) {
                    // setInfo returns the exception, so it can be built and thrown in one
                    // expression; the text travels with the failure.
                    throw new AuthFailureException().setInfo("not signed in");
                }
            }
        });
        SelectChannelConnector connector = new SelectChannelConnector();
        // Listens only on the loopback address.
        connector.setHost("127.0.0.1");
        // Port 0 lets the system pick a free port, so parallel or repeated runs do not collide on
        // a fixed one.
        connector.setPort(0);
        ServletContextHandler context = new ServletContextHandler();
        // The servlet answers every path under /rpc, which is why mUri ends in /rpc.
        context.addServlet(new ServletHolder(new RidlServlet(dispatcher)), "/rpc/*");
        mServer = new Server();
        mServer.addConnector(connector);
        mServer.setHandler(context);
        // The real port is only known once the server has started, so mUri must be built after
        // this call.
        mServer.start();
        mUri = "http://127.0.0.1:" + connector.getLocalPort() + "/rpc";
    }

    @After
    public void stopServer() throws Exception {
        // Runs after every test, even a failed one, so the next test's server gets a fresh port
        // and handler.
        mServer.stop();
    }

    private RidlHttpTransport transport() {
        // Each call makes a new HTTP client and transport against the current test's server.
        return new RidlHttpTransport(new DefaultHttpClient(), mUri, JsonProtocolFactory.getInstance());
    }

    @Test
    public void userServiceClientAndBatchReachTheHandler() throws Exception {
        UserService.Client client = new UserService.Client(transport());
        // The right name and password give back TOKEN.
        AuthResponse auth = client.auth(new AuthRequest().setNameOrId("ann").setPassword("secret"));
        assertEquals(TOKEN, auth.getAuthToken());
        try {
            // Any request carrying an access token is refused by the handler before the password
            // is looked at, and the client rethrows it as the declared exception type.
            client.auth(new AuthRequest().setAccessToken("fb-unknown"));
            fail("auth by an unregistered Facebook token succeeded");
        } catch (NoFacebookRegisteredUserException expected) {
        }

        // The token is set on the client the batch is made from; the test without it shows that
        // batched calls then fail the auth check.
        client.setAuthToken(auth.getAuthToken());
        UserService.Batch batch = client.newBatch(true);
        // The returned futures hold nothing until execute runs; each one gives that call's result
        // or its exception.
        UserService.Batch.FutureTagThreadResponse tagged =
                batch.tagThread(new TagThreadRequest().setThreadId("t1").setName("work"));
        UserService.Batch.FutureGetLikesResponse likes =
                batch.getLikes(new GetLikesRequest().setThreadId("t1").setSeqNum(7));
        UserService.Batch.FutureGetLikesResponse unknown =
                batch.getLikes(new GetLikesRequest().setThreadId("t9").setSeqNum(1));
        // All three calls are sent by this one execute, and the results are read only afterwards.
        batch.execute();

        // tagThread returns nothing, so its future yields null when the call succeeded.
        assertNull(tagged.getResult());
        // The handler object is the one in this test, so the map shows the server actually stored
        // the tag.
        assertEquals("work", mUserHandler.mTags.get("t1"));
        assertEquals("t1", likes.getResult().getThreadId());
        assertEquals(7, likes.getResult().getSeqNum());
        // One failing call in a batch does not spoil the others: the two calls on t1 succeeded,
        // and this call's NoSuchThreadException is thrown only when its own result is read.
        try {
            unknown.getResult();
            fail("getLikes of an unknown thread succeeded");
        } catch (NoSuchThreadException expected) {
        }
    }

    @Test
    public void batchWithoutAuthTokenIsRefusedPerCall() throws Exception {
        // No auth token is set on this client.
        UserService.Batch batch = new UserService.Client(transport()).newBatch(true);
        UserService.Batch.FutureTagThreadResponse tagged =
                batch.tagThread(new TagThreadRequest().setThreadId("t1").setName("work"));
        // execute itself does not throw for the refused call; the failure is kept in that call's
        // future.
        batch.execute();
        try {
            tagged.getResult();
            fail("a call that needs auth ran without a token");
        } catch (AuthFailureException expected) {
        }
        // The auth check stopped the call before tagThread ran, so nothing was stored.
        assertFalse(mUserHandler.mTags.containsKey("t1"));
    }

    @Test
    public void signUpServiceClientReachesTheHandler() throws Exception {
        SignUpService.Client client = new SignUpService.Client(transport());
        // Works without a token, unlike the batched tagThread in the previous test.
        assertEquals(true, client.checkUsername(new CheckUsernameRequest().setName("bobby1")).isAvailable());
        assertEquals(false, client.checkUsername(new CheckUsernameRequest().setName("annann")).isAvailable());
        try {
            client.checkUsername(new CheckUsernameRequest().setName("no spaces"));
            fail("an invalid user name was accepted");
        } catch (SignUpInvalidUsernameException expected) {
        }
    }

    /** Knows one user, ann, and one thread, t1. */
    static class UserHandler extends UserService.Handler {
        /**
         * Thread id to tag name, written by tagThread while serving a request and read by the test
         * once the batch has returned.
         */
        final Map<String, String> mTags = new HashMap<String, String>();

        @Override
        public AuthResponse auth(ServiceRequestContext c, AuthRequest r) throws NoFacebookRegisteredUserException, AuthFailureException {
            // Any non-null access token is refused, since no user here is registered that way.
            if (r.getAccessToken() != null) {
                throw new NoFacebookRegisteredUserException();
            }
            // Both the name and the password must match; either one wrong gives an auth failure.
            if (!"ann".equals(r.getNameOrId()) || !"secret".equals(r.getPassword())) {
                throw new AuthFailureException().setInfo("wrong password");
            }
            // The same fixed token for every successful login.
            return new AuthResponse().setAuthToken(TOKEN);
        }

        @Override
        public void tagThread(ServiceRequestContext c, TagThreadRequest r) throws NoSuchThreadException {
            // t1 is the only thread; any other id, including null, is refused before anything is
            // stored.
            if (!"t1".equals(r.getThreadId())) {
                throw new NoSuchThreadException();
            }
            // A second tag for t1 replaces the first, since the map keeps one name per thread.
            mTags.put(r.getThreadId(), r.getName());
        }

        @Override
        public GetLikesResponse getLikes(ServiceRequestContext c, GetLikesRequest r) throws NoSuchThreadException {
            if (!"t1".equals(r.getThreadId())) {
                throw new NoSuchThreadException();
            }
            // Echoes back the thread id and sequence number it was asked for, so the test can
            // match the answer to its own request (t1 and 7).
            return new GetLikesResponse().setThreadId(r.getThreadId()).setSeqNum(r.getSeqNum());
        }

        // Not called by these tests.
        @Override public void addExternalAddress(ServiceRequestContext c, AddExternalAddressRequest r) { throw new UnsupportedOperationException(); }
        /**
         * Like the method above, each of these throws as soon as it is called, so a call that
         * reached one would fail instead of getting a result.
         */
        @Override public void addExternalAddressByKey(ServiceRequestContext c, AddExternalAddressByKeyRequest r) { throw new UnsupportedOperationException(); }
        @Override public void addGroupMembers(ServiceRequestContext c, AddGroupMembersRequest r) { throw new UnsupportedOperationException(); }
        @Override public NewMessageResult addToThread(ServiceRequestContext c, AddToThreadRequest r) { throw new UnsupportedOperationException(); }
        @Override public AutoCompleteResponse autoComplete(ServiceRequestContext c, AutoCompleteRequest r) { throw new UnsupportedOperationException(); }
        @Override public ChangePasswordResponse changePassword(ServiceRequestContext c, ChangePasswordRequest r) { throw new UnsupportedOperationException(); }
        @Override public ChangePrimaryAddressResponse changePrimaryAddress(ServiceRequestContext c, ChangePrimaryAddressRequest r) { throw new UnsupportedOperationException(); }
        @Override public CheckAppVersionResponse checkAppVersion(ServiceRequestContext c, CheckAppVersionRequest r) { throw new UnsupportedOperationException(); }
        @Override public CheckNetworkGroupNameResponse checkNetworkGroupName(ServiceRequestContext c, CheckNetworkGroupNameRequest r) { throw new UnsupportedOperationException(); }
        @Override public ConfirmExternalAddressResponse confirmExternalAddress(ServiceRequestContext c, ConfirmExternalAddressRequest r) { throw new UnsupportedOperationException(); }
        @Override public CreateContactResponse createContact(ServiceRequestContext c, CreateContactRequest r) { throw new UnsupportedOperationException(); }
        @Override public CreateGroupResponse createGroup(ServiceRequestContext c, CreateGroupRequest r) { throw new UnsupportedOperationException(); }
        @Override public void deleteClientPref(ServiceRequestContext c, DeleteClientPrefRequest r) { throw new UnsupportedOperationException(); }
        @Override public DeleteContactsResponse deleteContacts(ServiceRequestContext c, DeleteContactsRequest r) { throw new UnsupportedOperationException(); }
        @Override public void deleteGroup(ServiceRequestContext c, DeleteGroupRequest r) { throw new UnsupportedOperationException(); }
        @Override public void deleteThread(ServiceRequestContext c, DeleteThreadRequest r) { throw new UnsupportedOperationException(); }
        @Override public void deleteThreadMembers(ServiceRequestContext c, DeleteThreadMembersRequest r) { throw new UnsupportedOperationException(); }
        @Override public void deleteThreadMessage(ServiceRequestContext c, DeleteThreadMessageRequest r) { throw new UnsupportedOperationException(); }
        @Override public GetAudioSourceResponse getAudioSource(ServiceRequestContext c, GetAudioSourceRequest r) { throw new UnsupportedOperationException(); }
        @Override public GetClientPrefResponse getClientPref(ServiceRequestContext c, GetClientPrefRequest r) { throw new UnsupportedOperationException(); }
        @Override public GetCommonGroupsResponse getCommonGroups(ServiceRequestContext c, GetCommonGroupsRequest r) { throw new UnsupportedOperationException(); }
        /**
         * Takes an Address as its whole request, not a request wrapper type.
         */
        @Override public Contact getContactByAddress(ServiceRequestContext c, Address r) { throw new UnsupportedOperationException(); }
        @Override public GetContactsResponse getContacts(ServiceRequestContext c, GetContactsRequest r) { throw new UnsupportedOperationException(); }
        @Override public GetContactsByIdsResponse getContactsByIds(ServiceRequestContext c, GetContactsByIdsRequest r) { throw new UnsupportedOperationException(); }
        @Override public GetDStampSourceResponse getDStampSource(ServiceRequestContext c, GetDStampSourceRequest r) { throw new UnsupportedOperationException(); }
        @Override public GetDrawingInfoResponse getDrawingInfo(ServiceRequestContext c, GetDrawingInfoRequest r) { throw new UnsupportedOperationException(); }
        @Override public GetGroupResponse getGroup(ServiceRequestContext c, GetGroupRequest r) { throw new UnsupportedOperationException(); }
        @Override public GetGroupMembersResponse getGroupMembers(ServiceRequestContext c, GetGroupMembersRequest r) { throw new UnsupportedOperationException(); }
        @Override public GetGroupsResponse getGroups(ServiceRequestContext c, GetGroupsRequest r) { throw new UnsupportedOperationException(); }
        @Override public GetMemeTemplateResponse getMemeTemplate(ServiceRequestContext c, GetMemeTemplateRequest r) { throw new UnsupportedOperationException(); }
        @Override public GetNetworkGroupsResponse getNetworkGroups(ServiceRequestContext c, GetNetworkGroupsRequest r) { throw new UnsupportedOperationException(); }
        @Override public GetNetworkMemberResponse getNetworkMember(ServiceRequestContext c, GetNetworkMemberRequest r) { throw new UnsupportedOperationException(); }
        @Override public GetNetworkMembersResponse getNetworkMembers(ServiceRequestContext c, GetNetworkMembersRequest r) { throw new UnsupportedOperationException(); }
        @Override public GetNotificationsResponse getNotifications(ServiceRequestContext c, GetNotificationsRequest r) { throw new UnsupportedOperationException(); }
        @Override public GetPeopleResponse getPeople(ServiceRequestContext c, GetPeopleRequest r) { throw new UnsupportedOperationException(); }
        @Override public GetPollResponse getPoll(ServiceRequestContext c, GetPollRequest r) { throw new UnsupportedOperationException(); }
        @Override public GetPollsResponse getPolls(ServiceRequestContext c, GetPollsRequest r) { throw new UnsupportedOperationException(); }
        @Override public GetTagsInfoResponse getTagsInfo(ServiceRequestContext c, GetTagsInfoRequest r) { throw new UnsupportedOperationException(); }
        @Override public GetThreadAttachmentsResponse getThreadAttachments(ServiceRequestContext c, GetThreadAttachmentsRequest r) { throw new UnsupportedOperationException(); }
        @Override public GetThreadMembersResponse getThreadMembers(ServiceRequestContext c, GetThreadMembersRequest r) { throw new UnsupportedOperationException(); }
        @Override public GetThreadMessageResponse getThreadMessage(ServiceRequestContext c, GetThreadMessageRequest r) { throw new UnsupportedOperationException(); }
        @Override public GetThreadMessagesResponse getThreadMessages(ServiceRequestContext c, GetThreadMessagesRequest r) { throw new UnsupportedOperationException(); }
        @Override public GetThreadSummariesResponse getThreadSummaries(ServiceRequestContext c, GetThreadSummariesRequest r) { throw new UnsupportedOperationException(); }
        @Override public GetThreadSummariesByIdsResponse getThreadSummariesByIds(ServiceRequestContext c, GetThreadSummariesByIdsRequest r) { throw new UnsupportedOperationException(); }
        @Override public GetThreadSummaryResponse getThreadSummary(ServiceRequestContext c, GetThreadSummaryRequest r) { throw new UnsupportedOperationException(); }
        /**
         * Returns UserInfo directly rather than a response wrapper.
         */
        @Override public UserInfo getUserInfo(ServiceRequestContext c, GetUserInfoRequest r) { throw new UnsupportedOperationException(); }
        @Override public ImportContactsResponse importContacts(ServiceRequestContext c, ImportContactsRequest r) { throw new UnsupportedOperationException(); }
        @Override public ImportContactsResponse importExternalContacts(ServiceRequestContext c, ImportExternalContactsRequest r) { throw new UnsupportedOperationException(); }
        @Override public InitiateAccountRecoveryResponse initiateAccountRecovery(ServiceRequestContext c, InitiateAccountRecoveryRequest r) { throw new UnsupportedOperationException(); }
        @Override public InitiateConfirmExternalAddressResponse initiateConfirmExternalAddress(ServiceRequestContext c, InitiateConfirmExternalAddressRequest r) { throw new UnsupportedOperationException(); }
        @Override public InvalidateAuthResponse invalidateAuth(ServiceRequestContext c, InvalidateAuthRequest r) { throw new UnsupportedOperationException(); }
        @Override public InviteResponse invite(ServiceRequestContext c, InviteRequest r) { throw new UnsupportedOperationException(); }
        @Override public JoinGroupResponse joinGroup(ServiceRequestContext c, JoinGroupRequest r) { throw new UnsupportedOperationException(); }
        @Override public JoinGroupsResponse joinGroups(ServiceRequestContext c, JoinGroupsRequest r) { throw new UnsupportedOperationException(); }
        @Override public void joinThread(ServiceRequestContext c, JoinThreadRequest r) { throw new UnsupportedOperationException(); }
        @Override public void leaveGroup(ServiceRequestContext c, LeaveGroupRequest r) { throw new UnsupportedOperationException(); }
        @Override public void leaveThread(ServiceRequestContext c, LeaveThreadRequest r) { throw new UnsupportedOperationException(); }
        @Override public LikeResponse like(ServiceRequestContext c, LikeRequest r) { throw new UnsupportedOperationException(); }
        @Override public MarkAsPrimaryAddressResponse markAsPrimaryAddress(ServiceRequestContext c, MarkAsPrimaryAddressRequest r) { throw new UnsupportedOperationException(); }
        @Override public void markNotificationsRead(ServiceRequestContext c, MarkNotificationsReadRequest r) { throw new UnsupportedOperationException(); }
        @Override public MarkThreadReadResponse markThreadRead(ServiceRequestContext c, MarkThreadReadRequest r) { throw new UnsupportedOperationException(); }
        @Override public ModifyContactResponse modifyContact(ServiceRequestContext c, ModifyContactRequest r) { throw new UnsupportedOperationException(); }
        @Override public ModifyGroupResponse modifyGroup(ServiceRequestContext c, ModifyGroupRequest r) { throw new UnsupportedOperationException(); }
        @Override public void modifyGroupMember(ServiceRequestContext c, ModifyGroupMemberRequest r) { throw new UnsupportedOperationException(); }
        @Override public ModifyNetworkMemberResponse modifyNetworkMember(ServiceRequestContext c, ModifyNetworkMemberRequest r) { throw new UnsupportedOperationException(); }
        @Override public UserInfo modifyUserInfo(ServiceRequestContext c, ModifyUserInfoRequest r) { throw new UnsupportedOperationException(); }
        @Override public void muteThread(ServiceRequestContext c, MuteThreadRequest r) { throw new UnsupportedOperationException(); }
        @Override public NewMessageResult newMessage(ServiceRequestContext c, NewMessageRequest r) { throw new UnsupportedOperationException(); }
        @Override public void registerAPNS(ServiceRequestContext c, RegisterAPNSRequest r) { throw new UnsupportedOperationException(); }
        @Override public void registerGCM(ServiceRequestContext c, RegisterGCMRequest r) { throw new UnsupportedOperationException(); }
        @Override public void registerMPNS(ServiceRequestContext c, RegisterMPNSRequest r) { throw new UnsupportedOperationException(); }
        @Override public RemoveExternalAddressResponse removeExternalAddress(ServiceRequestContext c, RemoveExternalAddressRequest r) { throw new UnsupportedOperationException(); }
        @Override public void removeGroupMembers(ServiceRequestContext c, RemoveGroupMembersRequest r) { throw new UnsupportedOperationException(); }
        @Override public SearchResponse search(ServiceRequestContext c, SearchRequest r) { throw new UnsupportedOperationException(); }
        @Override public void sendTypingIndicator(ServiceRequestContext c, TypingIndicatorRequest r) { throw new UnsupportedOperationException(); }
        @Override public void setClientPref(ServiceRequestContext c, SetClientPrefRequest r) { throw new UnsupportedOperationException(); }
        @Override public void setGroupAdmin(ServiceRequestContext c, SetGroupAdminRequest r) { throw new UnsupportedOperationException(); }
        @Override public SetGroupProfileImageResponse setGroupProfileImage(ServiceRequestContext c, SetGroupProfileImageRequest r) { throw new UnsupportedOperationException(); }
        @Override public SetProfileImageResponse setProfileImage(ServiceRequestContext c, SetProfileImageRequest r) { throw new UnsupportedOperationException(); }
        @Override public ShareResponse share(ServiceRequestContext c, ShareRequest r) { throw new UnsupportedOperationException(); }
        @Override public SyncResponse sync(ServiceRequestContext c, SyncRequest r) { throw new UnsupportedOperationException(); }
        @Override public SyncNetworkGroupsResponse syncNetworkGroups(ServiceRequestContext c, SyncNetworkGroupsRequest r) { throw new UnsupportedOperationException(); }
        @Override public SyncNetworkMembersResponse syncNetworkMembers(ServiceRequestContext c, SyncNetworkMembersRequest r) { throw new UnsupportedOperationException(); }
        @Override public void unregisterAPNS(ServiceRequestContext c, UnregisterAPNSRequest r) { throw new UnsupportedOperationException(); }
        @Override public void unregisterGCM(ServiceRequestContext c, UnregisterGCMRequest r) { throw new UnsupportedOperationException(); }
        @Override public void unregisterMPNS(ServiceRequestContext c, UnregisterMPNSRequest r) { throw new UnsupportedOperationException(); }
        @Override public void untagThread(ServiceRequestContext c, UntagThreadRequest r) { throw new UnsupportedOperationException(); }
        @Override public UserFinderResponse userFinder(ServiceRequestContext c, UserFinderRequest r) { throw new UnsupportedOperationException(); }
        @Override public void voteInPoll(ServiceRequestContext c, VoteInPollRequest r) { throw new UnsupportedOperationException(); }
        /**
         * The held-open watch call is not served here; only the startup-seeded backend test
         * exercises it.
         */
        @Override public WatchResponse watch(ServiceRequestContext c, WatchRequest r) { throw new UnsupportedOperationException(); }
    }

    /** annann is taken; a name with a space is invalid. */
    static class SignUpHandler extends SignUpService.Handler {
        @Override
        public CheckUsernameResponse checkUsername(ServiceRequestContext c, CheckUsernameRequest r) throws SignUpInvalidUsernameException {
            // A space anywhere in the name, even at the start or end, makes it invalid, and this
            // is checked before availability, so a name with a space is never reported as
            // available or taken.
            if (r.getName().indexOf(' ') >= 0) {
                throw new SignUpInvalidUsernameException();
            }
            // Only the exact string annann is taken; the comparison is case-sensitive, so AnnAnn
            // would be reported as available.
            return new CheckUsernameResponse().setAvailable(!"annann".equals(r.getName()));
        }

        /**
         * None of the other sign-up calls are reached by these tests, and each throws if called.
         */
        @Override public SignUpResponse signUp(ServiceRequestContext c, SignUpRequest r) { throw new UnsupportedOperationException(); }
        @Override public SignUpResponse signUpFacebook(ServiceRequestContext c, SignUpFacebookRequest r) { throw new UnsupportedOperationException(); }
        /**
         * Written with its full package name because the wildcard import of the user package
         * brings in request and response types with the same simple names, and the unqualified
         * names would resolve to those.
         */
        @Override public com.dalmenix.bridl.signup.ConfirmExternalAddressResponse confirmExternalAddress(ServiceRequestContext c,
                com.dalmenix.bridl.signup.ConfirmExternalAddressRequest r) { throw new UnsupportedOperationException(); }
        @Override public VerifyAccountRecoveryTokenResponse verifyAccountRecoveryToken(ServiceRequestContext c, VerifyAccountRecoveryTokenRequest r) { throw new UnsupportedOperationException(); }
        @Override public ConfirmAccountRecoveryResponse confirmAccountRecovery(ServiceRequestContext c, ConfirmAccountRecoveryRequest r) { throw new UnsupportedOperationException(); }
        @Override public void unsubscribeXAddress(ServiceRequestContext c, UnsubscribeXAddressRquest r) { throw new UnsupportedOperationException(); }
    }
}
