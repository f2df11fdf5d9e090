/*
 * Starts one backend server for the whole class and drives it through small helpers that build a
 * fresh HTTP transport and client for each call, passing only a token string between them. All
 * three tests share that server and its stored users and threads, so each signs up its own
 * accounts under distinct names. Only the account created at startup is used by more than one
 * test. No test sends it a message except the first, so its inbox holds one thread whatever order
 * JUnit runs the tests in.
 */
package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dalmenix.bridl.signup.SignUpInvalidUsernameException;
import com.dalmenix.bridl.signup.SignUpRequest;
import com.dalmenix.bridl.signup.SignUpResponse;
import com.dalmenix.bridl.signup.SignUpService;
import com.dalmenix.bridl.signup.SignUpUserExistsException;
import com.dalmenix.bridl.user.Address;
import com.dalmenix.bridl.user.AddressType;
import com.dalmenix.bridl.user.AuthRequest;
import com.dalmenix.bridl.user.Cursor;
import com.dalmenix.bridl.user.Event;
import com.dalmenix.bridl.user.EventType;
import com.dalmenix.bridl.user.GetThreadMessagesRequest;
import com.dalmenix.bridl.user.GetThreadMessagesResponse;
import com.dalmenix.bridl.user.GetThreadSummariesRequest;
import com.dalmenix.bridl.user.GetThreadSummaryRequest;
import com.dalmenix.bridl.user.GetUserInfoRequest;
import com.dalmenix.bridl.user.InvalidPasswordException;
import com.dalmenix.bridl.user.MarkThreadReadRequest;
import com.dalmenix.bridl.user.NewMessageRequest;
import com.dalmenix.bridl.user.NewMessageResult;
import com.dalmenix.bridl.user.SortBy;
import com.dalmenix.bridl.user.TagThreadRequest;
import com.dalmenix.bridl.user.ThreadSummary;
import com.dalmenix.bridl.user.ThreadTagConstants;
import com.dalmenix.bridl.user.UserService;
import com.dalmenix.bridl.user.WatchRequest;
import com.dalmenix.bridl.user.WatchResponse;
import com.dalmenix.ridl.client.RidlHttpTransport;
import com.dalmenix.ridl.protocol.RenProtocolFactory;
import com.dalmenix.ridl.service.gen.AuthFailureException;
import com.dalmenix.ridl.service.gen.MaxAuthFailAttemptException;
import com.dalmenix.ridl.service.gen.PermDeniedException;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.apache.http.impl.client.HttpClientBuilder;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The backend stand-in started as the README's command does (a port and a user to create), used
 * through the generated clients over HTTP in Ren, as the app uses it.
 */
public class BackendServerTest {

    /**
     * Set once in start() and read by every helper, so all tests talk to the same server and see
     * each other's users and threads.
     */
    private static BackendServer sServer;

    @BeforeClass
    public static void start() throws Exception {
        // Port 0 is passed and the tests reach the server only through url(), so they never depend
        // on a fixed port; the name and password in the account argument are the ones the tests
        // later log in with.
        sServer = BackendServer.start(new String[] {"0", "bob@example.com:bobpass1:Bob:Builder"});
    }

    @AfterClass
    public static void stop() throws Exception {
        sServer.stop();
    }

    /**
     * Each call builds a new HTTP client and transport, so no connection or client state carries
     * over between requests.
     */
    private static RidlHttpTransport transport() {
        return new RidlHttpTransport(HttpClientBuilder.create().build(), sServer.url(), RenProtocolFactory.getInstance());
    }

    /**
     * A null token gives an unauthenticated client, which logIn needs because auth is the call
     * that produces a token.
     */
    private static UserService.Client user(String token) {
        UserService.Client c = new UserService.Client(transport());
        c.setAuthToken(token);
        return c;
    }

    private static String logIn(String name, String password) throws Exception {
        // Returns only the token; a wrong password or a locked account surfaces here as the
        // exception the server sends back.
        return user(null).auth(AuthRequest.init().setNameOrId(name).setPassword(password).setUserInfo(true)).getAuthToken();
    }

    /**
     * First and last names are fixed, so tests vary only the name and password being checked.
     */
    private static SignUpResponse signUp(String name, String password) throws Exception {
        return new SignUpService.Client(transport()).signUp(SignUpRequest.init().setName(name).setPassword(password)
                .setFirstName("New").setLastName("User"));
    }

    private static Address email(String address) {
        return Address.init().setType(AddressType.EMAIL).setId(address);
    }

    /**
     * Lists the threads tagged as inbox, newest position first; the tests check only its size and
     * which threads it holds.
     */
    private static List<ThreadSummary> inbox(String token) throws Exception {
        return user(token).getThreadSummaries(GetThreadSummariesRequest.init()
                .setCursor(Cursor.init().setSortBy(SortBy.POS_DESCENDING)).setTag(ThreadTagConstants.TAG_INBOX)).getThreads();
    }

    @Test
    public void signUpLogInMessageAndWatch() throws Exception {
        SignUpResponse signedUp = signUp("alice@example.com", "alicepass");
        String alice = logIn("alice@example.com", "alicepass");
        String bob = logIn("bob@example.com", "bobpass1");
        // The token from logIn belongs to the account signUp made: its user info carries the id
        // signUp returned.
        assertEquals(signedUp.getId(), user(alice).getUserInfo(GetUserInfoRequest.init()).getId());

        NewMessageResult sent = user(alice).newMessage(NewMessageRequest.init()
                .setRecipients(Collections.singletonList(email("bob@example.com"))).setText("hello Bob"));
        // A new message without a thread id starts a thread, and the id from its summary is reused
        // for the reply and the reads below.
        String threadId = sent.getSummary().getId();

        List<ThreadSummary> inbox = inbox(bob);
        // Exactly one thread, because no other test sends to this account.
        assertEquals(1, inbox.size());
        assertEquals(threadId, inbox.get(0).getId());
        assertEquals(1, inbox.get(0).getState().getNumUnread());
        GetThreadMessagesResponse read = user(bob).getThreadMessages(GetThreadMessagesRequest.init().setThreadId(threadId)
                .setCursor(Cursor.init().setSortBy(SortBy.POS_ASCENDING)));
        assertEquals("hello Bob", read.getMessages().get(0).getText());
        // The sender's address holds the sender's user id (the id signUp returned), not the name
        // used to sign up.
        assertEquals(signedUp.getId(), read.getMessages().get(0).getSender().getAddress().getId());

        // A new session answers at once; the next watch is held until Alice writes again.
        final UserService.Client watcher = user(bob);
        // The same client is kept for the held watch below, so that call carries the same token as
        // the one that opened the session.
        final long session = watcher.watch(WatchRequest.init().setSeqNum(0)).getSessionId();
        assertTrue(session != 0);
        // The second watch blocks, so it runs on its own thread while the test thread sends the
        // message that should release it.
        ExecutorService pool = Executors.newSingleThreadExecutor();
        try {
            Future<WatchResponse> watch = pool.submit(
                    () -> watcher.watch(WatchRequest.init().setSessionId(session).setSeqNum(0)));
            Thread.sleep(500);
            // After 500 ms the watch must still be waiting; if it had returned already, the server
            // was not holding it open for new events.
            assertFalse(watch.isDone());
            user(alice).newMessage(NewMessageRequest.init().setThreadId(threadId).setText("are you there?"));
            // Bounded wait: if no event ever arrives, the test fails after 10 seconds instead of
            // hanging.
            WatchResponse events = watch.get(10, TimeUnit.SECONDS);
            assertFalse(events.isTimeout());
            Event event = events.getEvents().get(0);
            assertEquals(EventType.MESSAGE_NEW, event.getHeader().getEventType());
            assertEquals("are you there?", event.getEvent().getMessageNew().getThreadMessage().getText());
            // Two unread: the first message was never marked read, and the reply adds one.
            assertEquals(2, event.getEvent().getMessageNew().getThreadSummary().getState().getNumUnread());
        } finally {
            // Interrupts the pending watch if an assertion failed before it returned.
            pool.shutdownNow();
        }
    }

    @Test
    public void signUpAndAuthRefuseWrongInput() throws Exception {
        try {
            // The account created at startup already holds this name.
            signUp("bob@example.com", "whatever1");
            fail("taken name");
        } catch (SignUpUserExistsException expected) {
        }
        try {
            signUp("not-an-address", "whatever1");
            fail("invalid name");
        } catch (SignUpInvalidUsernameException expected) {
        }
        try {
            // A five-character password is refused, while the eight- and nine-character ones in
            // this test are accepted.
            signUp("carol@example.com", "short");
            fail("short password");
        } catch (InvalidPasswordException expected) {
        }
        signUp("dave@example.com", "davepass");
        // Runs MAX_AUTH_FAILS - 1 times, each a plain auth failure; with a limit of 5 that is four
        // failures, and the fifth below is the one that reports the limit.
        for (int i = 1; i < BackendUserService.MAX_AUTH_FAILS; i++) {
            try {
                logIn("dave@example.com", "wrong");
                fail("wrong password");
            } catch (AuthFailureException expected) {
            }
        }
        try {
            logIn("dave@example.com", "wrong");
            fail("the last failure allowed");
        } catch (MaxAuthFailAttemptException expected) {
        }
        try {
            // Once locked, even the right password is refused with the same exception.
            logIn("dave@example.com", "davepass");
            fail("locked after too many failures");
        } catch (MaxAuthFailAttemptException expected) {
        }
        try {
            // An unknown token is refused as an auth failure, not a permission error.
            user("no-such-token").getUserInfo(GetUserInfoRequest.init());
            fail("unknown token");
        } catch (AuthFailureException expected) {
        }
    }

    @Test
    public void threadIsPrivateToItsMembersAndReadStateIsPerUser() throws Exception {
        signUp("erin@example.com", "erinpass");
        signUp("frank@example.com", "frankpass");
        String erin = logIn("erin@example.com", "erinpass");
        String frank = logIn("frank@example.com", "frankpass");
        String bob = logIn("bob@example.com", "bobpass1");
        String threadId = user(erin).newMessage(NewMessageRequest.init()
                .setRecipients(Collections.singletonList(email("frank@example.com"))).setText("just us"))
                .getSummary().getId();

        try {
            // A user who is not a member of the thread is refused even a summary of it.
            user(bob).getThreadSummary(GetThreadSummaryRequest.init().setThreadId(threadId));
            fail("bob is not on the thread");
        } catch (PermDeniedException expected) {
        }
        // The sender's own message does not count as unread for the sender.
        assertEquals(0, user(erin).getThreadSummary(GetThreadSummaryRequest.init().setThreadId(threadId))
                .getSummary().getState().getNumUnread());
        // Marking the thread read brings the recipient's unread count from 1 to 0; the count is
        // kept per member.
        user(frank).markThreadRead(MarkThreadReadRequest.init().setThreadId(threadId));
        assertEquals(0, user(frank).getThreadSummary(GetThreadSummaryRequest.init().setThreadId(threadId))
                .getSummary().getState().getNumUnread());
        // Archiving is per user: it takes the thread out of this member's inbox only, and the
        // other member still sees it.
        user(erin).tagThread(TagThreadRequest.init().setThreadId(threadId).setName(ThreadTagConstants.TAG_ARCHIVE));
        assertTrue(inbox(erin).isEmpty());
        assertEquals(1, inbox(frank).size());
        // Watching with a session id this user never obtained does not resume that session; the
        // answer carries session id 0.
        assertEquals(0, user(bob).watch(WatchRequest.init().setSessionId(12345).setSeqNum(0)).getSessionId());
    }
}
