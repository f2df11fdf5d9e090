/*
 * Tests the RPC service layer end to end. A class-wide setup registers a signup handler and an
 * echo handler on one dispatcher, adds an auth handler that accepts only the token "good", starts
 * the embedded server once and shares one HttpClient among all tests. Each test then drives
 * generated clients, batches, a raw WebSocket connection or bare HTTP posts against that server.
 * The tests check results, the exceptions the handlers throw as they arrive back at the client,
 * and how request and transport errors are reported.
 */
package com.dalmenix.ridl.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dalmenix.bridl.signup.AccountRecoveryFlag;
import com.dalmenix.bridl.signup.CheckUsernameRequest;
import com.dalmenix.bridl.signup.CheckUsernameResponse;
import com.dalmenix.bridl.signup.ConfirmAccountRecoveryRequest;
import com.dalmenix.bridl.signup.ConfirmAccountRecoveryResponse;
import com.dalmenix.bridl.signup.ConfirmExternalAddressRequest;
import com.dalmenix.bridl.signup.ConfirmExternalAddressResponse;
import com.dalmenix.bridl.signup.SignUpFacebookRequest;
import com.dalmenix.bridl.signup.SignUpRequest;
import com.dalmenix.bridl.signup.SignUpResponse;
import com.dalmenix.bridl.signup.SignUpService;
import com.dalmenix.bridl.signup.SignUpUserExistsException;
import com.dalmenix.bridl.signup.SignupExceptionResolver;
import com.dalmenix.bridl.signup.UnsubscribeXAddressRquest;
import com.dalmenix.bridl.signup.VerifyAccountRecoveryTokenRequest;
import com.dalmenix.bridl.signup.VerifyAccountRecoveryTokenResponse;
import com.dalmenix.ridl.RidlException;
import com.dalmenix.ridl.RidlUtil;
import com.dalmenix.ridl.client.RidlClientResponse;
import com.dalmenix.ridl.client.RidlHttpTransport;
import com.dalmenix.ridl.protocol.JsonProtocolFactory;
import com.dalmenix.ridl.protocol.RenProtocolFactory;
import com.dalmenix.ridl.protocol.RidlProtocolException;
import com.dalmenix.ridl.protocol.RidlProtocolFactory;
import com.dalmenix.ridl.service.echo.Echo;
import com.dalmenix.ridl.service.echo.EchoService;
import com.dalmenix.ridl.service.gen.AuthFailureException;
import com.dalmenix.ridl.service.gen.InvalidRequestException;
import com.dalmenix.ridl.service.gen.ProtocolException;
import com.dalmenix.ridl.service.gen.Request;
import com.dalmenix.ridl.service.gen.ServiceException;

import java.io.ByteArrayInputStream;
import java.net.URI;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.util.EntityUtils;
import org.eclipse.jetty.websocket.WebSocket;
import org.eclipse.jetty.websocket.WebSocketClient;
import org.eclipse.jetty.websocket.WebSocketClientFactory;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Generated signup.SignUpService Clients calling a Handler served by RidlServlet and
 * RidlWebSocketServlet on an embedded Jetty.
 */
public class RidlServletTest
{
    /**
     * The name "takenname" is taken. checkUsername is made to need auth here (token "good"), as an
     * IDL's auth flag would. verifyAccountRecoveryToken suspends and is resumed 100 ms later.
     */
    static class SignUpHandler extends SignUpService.Handler
    {
        @Override
        public boolean needAuth(int methodIndex) throws RidlException, RidlProtocolException {
            // The method is matched by its index from getMethodIndex, and the base class's answer
            // is kept for every other index, so this only adds checkUsername to whatever already
            // needs auth.
            return methodIndex == getMethodIndex("checkUsername") || super.needAuth(methodIndex);
        }

        @Override
        public SignUpResponse signUp(ServiceRequestContext ctx, SignUpRequest request)
            throws SignUpUserExistsException {
            // "takenname" is the one name signUp refuses; the exception carries that name so the
            // client tests can check it survived the trip over the wire.
            if ("takenname".equals(request.getName())) {
                throw new SignUpUserExistsException().setName(request.getName());
            }
            return new SignUpResponse().setId("id-" + request.getName());
        }

        @Override
        public CheckUsernameResponse checkUsername(ServiceRequestContext ctx, CheckUsernameRequest request) {
            // Availability is the same name check inverted: "takenname" gives false and any other
            // name gives true.
            return new CheckUsernameResponse().setAvailable(!"takenname".equals(request.getName()));
        }

        @Override
        public VerifyAccountRecoveryTokenResponse verifyAccountRecoveryToken(
                final ServiceRequestContext ctx, VerifyAccountRecoveryTokenRequest request) {
            // The handler runs twice for one request. On the first run isInitial is true, the
            // context is suspended with a 10000 ms timeout and a thread resumes it 100 ms later.
            // The null returned then is not what the client receives; the client gets the value
            // from the second run.
            if (ctx.isInitial()) {
                ctx.suspend(10000);
                new Thread() {
                    @Override public void run() {
                        try { Thread.sleep(100); } catch (InterruptedException e) { }
                        ctx.resume();
                    }
                }.start();
                return null;
            }
            // On the second run isResumed tells a resume apart from a timeout. Token "tok" becomes
            // "resumed tok" after the 100 ms resume, or "expired tok" if the 10 s timeout came
            // first.
            return new VerifyAccountRecoveryTokenResponse().setFlag(AccountRecoveryFlag.VERIFY)
                .setDisplayName((ctx.isResumed() ? "resumed " : "expired ") + request.getToken());
        }

        /**
         * This void method lets the tests check a reply with no result and a gzip-compressed
         * request.
         */
        @Override
        public void unsubscribeXAddress(ServiceRequestContext ctx, UnsubscribeXAddressRquest request) {
        }

        @Override
        public SignUpResponse signUpFacebook(ServiceRequestContext ctx, SignUpFacebookRequest request) {
            return null;
        }

        @Override
        public ConfirmExternalAddressResponse confirmExternalAddress(ServiceRequestContext ctx,
                ConfirmExternalAddressRequest request) {
            return null;
        }

        @Override
        public ConfirmAccountRecoveryResponse confirmAccountRecovery(ServiceRequestContext ctx,
                ConfirmAccountRecoveryRequest request) {
            return null;
        }
    }

    /** The echo spec (src/test/resources/ridl/echo.ridl): ping has no params. */
    static class EchoHandler extends EchoService.Handler
    {
        @Override
        public Echo echo(ServiceRequestContext ctx, Echo request) {
            // The reply is a new Echo built from the request, so the test sees its text come back
            // unchanged.
            return new Echo(request);
        }

        @Override
        public void ping(ServiceRequestContext ctx) {
        }
    }

    /**
     * Both fields are set once in start and shared by every test in the class.
     */
    private static JettyServer sServer;
    private static HttpClient sHttp;

    @BeforeClass
    public static void start() throws Exception {
        // Registering both handlers on one dispatcher lets each servlet serve both services; the
        // service name in each request selects the handler.
        ServiceDispatcher dispatcher = new ServiceDispatcher();
        dispatcher.registerService(new SignUpHandler());
        dispatcher.registerService(new EchoHandler());
        dispatcher.setAuthHandler(new AuthHandler() {
            @Override
            public void checkAuth(ServiceRequestContext ctx, ServiceRequest req) throws ServiceException {
                // Any token other than "good", including none at all, is refused with the info
                // "bad token", which the tests match exactly.
                if (!"good".equals(ctx.getAuthToken())) {
                    throw new AuthFailureException().setInfo("bad token");
                }
            }
        });
        sServer = new JettyServer(dispatcher);
        // One default HttpClient is reused by the transports of all tests except the
        // connection-release test.
        sHttp = HttpClientBuilder.create().build();
    }

    @AfterClass
    public static void stop() throws Exception {
        sServer.stop();
    }

    private static SignUpRequest signUp(String name) {
        // Builds a complete SignUpRequest in which only the name varies.
        return new SignUpRequest().setFirstName("A").setLastName("B").setName(name).setPassword("pw");
    }

    private static SignUpService.Client client(RidlProtocolFactory protocol) {
        // Each call creates a fresh client and transport over the shared HttpClient, so an auth
        // token or compression setting from one test does not reach another.
        return new SignUpService.Client(new RidlHttpTransport(sHttp, sServer.url("http", "/rpc"), protocol));
    }

    @Test
    public void clientCallsHandlerOverHttp() throws Exception {
        // The same sequence runs under both the JSON and Ren protocols, so results, declared
        // exceptions and auth failures are checked in each encoding.
        for (RidlProtocolFactory protocol : Arrays.asList(JsonProtocolFactory.getInstance(), RenProtocolFactory.getInstance())) {
            SignUpService.Client client = client(protocol);
            assertEquals("id-annabel", client.signUp(signUp("annabel")).getId());
            try {
                // The server's SignUpUserExistsException must be rebuilt on the client side, name
                // included.
                client.signUp(signUp("takenname"));
                fail();
            } catch (SignUpUserExistsException e) {
                assertEquals("takenname", e.getName());
            }
            try {
                // No token is set yet, so the auth handler refuses checkUsername.
                client.checkUsername(new CheckUsernameRequest().setName("bobbie"));
                fail();
            } catch (AuthFailureException e) {
                assertEquals("bad token", e.getInfo());
            }
            // With token "good" the same call passes, and "bobbie" is reported as available.
            client.setAuthToken("good");
            assertTrue(client.checkUsername(new CheckUsernameRequest().setName("bobbie")).isAvailable());
            // a gzip body
            client.ridlTransport().setSendCompressed(true);
            // Compression is switched on last, so the calls above go uncompressed; the next
            // protocol's pass starts with a new transport.
            client.unsubscribeXAddress(new UnsubscribeXAddressRquest().setAccessKey("k").setThreadId("t"));
        }
    }

    @Test
    public void methodWithoutParamsAloneAndFirstInABatch() throws Exception {
        for (RidlProtocolFactory protocol : Arrays.asList(JsonProtocolFactory.getInstance(), RenProtocolFactory.getInstance())) {
            EchoService.Client client = new EchoService.Client(new RidlHttpTransport(sHttp, sServer.url("http", "/rpc"), protocol));
            // A lone call with no params checks that a request without a params body is accepted.
            client.ping();
            // With false, the batch stops at the first error.
            EchoService.Batch batch = client.newBatch(false);
            EchoService.Batch.FuturePingResponse ping = batch.ping();
            EchoService.Batch.FutureEchoResponse echo = batch.echo(new Echo().setText("intact"));
            batch.execute();
            // The void ping yields null, and the echo placed after it must come back intact, so a
            // paramless first entry must not disturb how the next entry is read.
            assertNull(ping.getResult());
            assertEquals("intact", echo.getResult().getText());
        }
    }

    @Test
    public void batchStopsAtTheFirstErrorUnlessContinueOnError() throws Exception {
        SignUpService.Client client = client(JsonProtocolFactory.getInstance());
        client.setAuthToken("good");

        // With false, signUp of "takenname" fails and checkUsername after it is never run: the
        // failed entry still holds a valid error response, while the skipped entry holds none.
        SignUpService.Batch batch = client.newBatch(false);
        SignUpService.Batch.FutureSignUpResponse failed = batch.signUp(signUp("takenname"));
        SignUpService.Batch.FutureCheckUsernameResponse skipped = batch.checkUsername(new CheckUsernameRequest().setName("bobbie"));
        batch.execute();
        assertTrue(failed.isValidResponse());
        assertFalse(skipped.isValidResponse());

        // With true, every entry runs: the failure surfaces from getResult as its declared
        // exception, and the calls after it still succeed.
        batch = client.newBatch(true);
        failed = batch.signUp(signUp("takenname"));
        SignUpService.Batch.FutureCheckUsernameResponse checked = batch.checkUsername(new CheckUsernameRequest().setName("bobbie"));
        SignUpService.Batch.FutureUnsubscribeXAddressResponse unsubscribed = batch.unsubscribeXAddress(new UnsubscribeXAddressRquest().setAccessKey("k").setThreadId("t"));
        batch.execute();
        try {
            failed.getResult();
            fail();
        } catch (SignUpUserExistsException e) {
            assertEquals("takenname", e.getName());
        }
        assertTrue(checked.getResult().isAvailable());
        // a void method's reply carries no result and is still a valid response
        assertTrue(unsubscribed.isValidResponse());
        assertNull(unsubscribed.getResult());

        // "batch,m" is a batch of one
        batch = client.newBatch(false);
        SignUpService.Batch.FutureSignUpResponse one = batch.signUp(signUp("cyrille"));
        batch.execute();
        // A one-entry batch returns its result just as a plain call would.
        assertEquals("id-cyrille", one.getResult().getId());
    }

    @Test
    public void suspendedRequestCompletesWhenResumed() throws Exception {
        // The call blocks until the handler is resumed about 100 ms later, so the reply reads
        // "resumed tok"; "expired tok" would mean the 10 s suspend ran out.
        VerifyAccountRecoveryTokenResponse response = client(RenProtocolFactory.getInstance())
            .verifyAccountRecoveryToken(new VerifyAccountRecoveryTokenRequest().setToken("tok").setNameOrId("annabel"));
        assertEquals("resumed tok", response.getDisplayName());
    }

    @Test
    public void sameCallOverWebSocket() throws Exception {
        // Replies arrive on the WebSocket client's thread; this queue hands them to the test
        // thread, which waits up to 5 s for each one.
        final BlockingQueue<byte[]> replies = new LinkedBlockingQueue<byte[]>();
        WebSocketClientFactory factory = new WebSocketClientFactory();
        factory.start();
        try {
            WebSocketClient ws = factory.newWebSocketClient();
            // Requests are encoded and replies decoded with the Ren protocol, to match the "ren"
            // sub-protocol requested here.
            ws.setProtocol("ren");
            WebSocket.Connection connection = ws.open(new URI(sServer.url("ws", "/ws/")), new WebSocket.OnBinaryMessage() {
                @Override public void onOpen(Connection c) { }
                @Override public void onClose(int code, String message) { }
                @Override public void onMessage(byte[] data, int offset, int length) {
                    // Only the slice from offset to offset plus length is the message, so just
                    // that range is copied out of the array.
                    replies.add(Arrays.copyOfRange(data, offset, offset + length));
                }
            }, 5, TimeUnit.SECONDS);

            // The request envelope is built by hand as a generated client would build it, with id
            // "7" and no auth token, so the first send is refused.
            Request request = new Request().setService("signup.SignUpService").setMethod("checkUsername")
                .setParams(new CheckUsernameRequest().setName("takenname")).setId("7");
            byte[] bytes = RidlUtil.encode(request, RenProtocolFactory.getInstance());
            connection.sendMessage(bytes, 0, bytes.length);
            RidlClientResponse<CheckUsernameResponse> denied = read(replies.poll(5, TimeUnit.SECONDS));
            // The assertion message shows whatever exception came back if it is not an auth
            // failure.
            assertTrue(String.valueOf(denied.getException()), denied.getException() instanceof AuthFailureException);

            // The same request with token "good" is accepted, and "takenname" is then reported as
            // unavailable.
            bytes = RidlUtil.encode(request.setAuthToken("good"), RenProtocolFactory.getInstance());
            connection.sendMessage(bytes, 0, bytes.length);
            assertFalse(read(replies.poll(5, TimeUnit.SECONDS)).getResult().isAvailable());
            connection.close();
        } finally {
            // The factory is stopped in finally, so its threads end even when an assertion fails.
            factory.stop();
        }
    }

    private static RidlClientResponse<CheckUsernameResponse> read(byte[] reply) throws Exception {
        // Decodes a Ren reply as a checkUsername response. Between them, the two resolvers rebuild
        // the signup service's declared exceptions and general ones such as AuthFailureException.
        RidlClientResponse<CheckUsernameResponse> response =
            new RidlClientResponse<CheckUsernameResponse>(CheckUsernameResponse.ridlFactory());
        response.read(RenProtocolFactory.getInstance().getReader(new ByteArrayInputStream(reply)),
            Arrays.asList(SignupExceptionResolver.getExceptionResolver(),
                com.dalmenix.ridl.service.gen.RidlExceptionResolver.getExceptionResolver()));
        return response;
    }

    @Test
    public void requestErrorsComeBackAsResponses() throws Exception {
        // A bare transport can send service and method names that no generated client would
        // produce.
        RidlHttpTransport transport = new RidlHttpTransport(sHttp, sServer.url("http", "/rpc"), JsonProtocolFactory.getInstance());
        try {
            // An unknown service comes back as InvalidRequestException, with info naming that
            // service.
            transport.sendRequest("signup.NoSuchService", "signUp", signUp("annabel"), null,
                Arrays.asList(com.dalmenix.ridl.service.gen.RidlExceptionResolver.getExceptionResolver()), false);
            fail();
        } catch (InvalidRequestException e) {
            assertEquals("unknown service: signup.NoSuchService", e.getInfo());
        }
        try {
            // A known service with an unknown method is reported the same way, this time naming
            // the method.
            transport.sendRequest("signup.SignUpService", "noSuchMethod", signUp("annabel"), null,
                Arrays.asList(com.dalmenix.ridl.service.gen.RidlExceptionResolver.getExceptionResolver()), false);
            fail();
        } catch (InvalidRequestException e) {
            assertEquals("unknown method: noSuchMethod", e.getInfo());
        }

        // a body of an unknown content type is answered in JSON
        HttpPost post = new HttpPost(sServer.url("http", "/rpc/signup.SignUpService/signUp"));
        // The body is posted straight to a service and method path, bypassing the transport, so
        // the content type can be one the server does not support.
        post.setEntity(new ByteArrayEntity("{}".getBytes("UTF-8")));
        post.setHeader("Content-Type", "text/plain");
        HttpResponse response = sHttp.execute(post);
        assertEquals(200, response.getStatusLine().getStatusCode());
        String body = EntityUtils.toString(response.getEntity());
        // The expected type is taken from ridlTypeName rather than written out as a fixed string.
        assertTrue(body, body.contains("\"type\":\"" + new ProtocolException().ridlTypeName() + "\""));
        assertTrue(body, body.contains("unsupported content type: text/plain"));
    }

    @Test
    public void repliesThatAreNotRidlReleaseTheirConnection() throws Exception {
        // One pooled connection: a reply left unread would keep it, and the next call would wait.
        HttpClient http = HttpClientBuilder.create().setMaxConnPerRoute(1).setMaxConnTotal(1)
            .setDefaultRequestConfig(RequestConfig.custom().setConnectionRequestTimeout(5000).build()).build();
        // /not-rpc is served by no servlet, so every call gets an HTTP 404 instead of an RPC
        // reply.
        SignUpService.Client client = new SignUpService.Client(
            new RidlHttpTransport(http, sServer.url("http", "/not-rpc"), JsonProtocolFactory.getInstance()));
        // Three rounds of a plain call and a batch make six requests over the single pooled
        // connection. If any reply were not released, the next request would wait 5000 ms for the
        // connection and fail without the expected ProtocolException.
        for (int i = 0; i < 3; i++) {
            try {
                client.checkUsername(new CheckUsernameRequest().setName("bobbie"));
                fail();
            } catch (ProtocolException e) {
                // For a non-RPC reply, the info starts with the HTTP status.
                assertTrue(e.getInfo(), e.getInfo().startsWith("http status: 404"));
            }
            SignUpService.Batch batch = client.newBatch(false);
            batch.checkUsername(new CheckUsernameRequest().setName("bobbie"));
            try {
                batch.execute();
                fail();
            } catch (ProtocolException e) {
                assertTrue(e.getInfo(), e.getInfo().startsWith("http status: 404"));
            }
        }
    }
}
