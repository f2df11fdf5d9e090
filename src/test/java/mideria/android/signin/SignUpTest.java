/*
 * Tests the sign-up flow and account recovery by driving real Activities under Robolectric, with a
 * backend started fresh before each test. Each test fills fields through type(), presses buttons,
 * then waits with Host.runUntil for the app's background calls to finish. start() takes the Intent
 * the app fired, checks its target class and launches it through Host.start, so one test can walk
 * from Activity to Activity. answer() clicks the dialog in front and returns its message. The
 * @Before and @After pair keep a test's dialogs and queued calls from leaking into the next test.
 */
package mideria.android.signin;

import static mideria.android.Host.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dalmenix.bridl.signup.ConfirmExternalAddressRequest;
import com.dalmenix.bridl.signup.ExternalAddressFlag;
import com.dalmenix.bridl.user.AuthRequest;
import com.dalmenix.bridl.user.CreateGroupRequest;
import com.dalmenix.bridl.user.GetGroupRequest;
import com.dalmenix.bridl.user.UserService;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.BackendServer;
import mideria.android.AppTestRunner;
import mideria.android.Host;
import mideria.android.MainActivity;
import mideria.android.R;
import mideria.android.Services;
import mideria.android.User;
import mideria.android.view.ListItemView;
import mideria.android.view.TitleBar;

/**
 * Signing up and account recovery as a new user meets them, against the backend stand-in on
 * 127.0.0.1: signing up
 * from the login screen through the three steps to MainActivity, and account recovery.
 */
@RunWith(AppTestRunner.class)
public class SignUpTest {

    /**
     * COLLEAGUE and PASSWORD form the only account seeded at startup; NEW_USER has no account
     * until the first test signs it up.
     */
    private static final String COLLEAGUE = "bob@example.com";
    private static final String PASSWORD = "s3cret-pw";
    private static final String NEW_USER = "ann@example.com";

    private BackendServer mBackend;

    @Before
    public void startBackend() throws Exception {
        // The seed string joins address, password, first name and last name with colons into one
        // account.
        mBackend = Host.startBackend(COLLEAGUE + ":" + PASSWORD + ":Bob:Hill");
        // ErrorUtil drops a dialog within 500 ms of the one before, and its clock (a static
        // field) outlives a test: the last dialog of one test must not hide the first of the next
        Thread.sleep(500);
    }

    @After
    public void stopBackend() throws Exception {
        // the app's calls still under way (AsyncTask runs them one after the other) end first
        CountDownLatch callsDone = new CountDownLatch(1);
        // This task queues behind every earlier AsyncTask on the serial executor, so the await
        // returns once those calls finish; after 20 s it gives up, and its result is ignored.
        AsyncTask.SERIAL_EXECUTOR.execute(callsDone::countDown);
        callsDone.await(20, TimeUnit.SECONDS);
        mBackend.stop();
    }

    @Test
    public void signingUpGoesThroughTheThreeStepsToMainActivity() throws Exception {
        // a colleague made an open group in the network
        UserService.Client bob = Services.getUserService();
        // The colleague logs in and keeps the token, so createGroup runs as that user.
        bob.setAuthToken(bob.auth(AuthRequest.init().setNameOrId(COLLEAGUE).setPassword(PASSWORD)).getAuthToken());
        // The group id is kept so the member count can be read at the end.
        String designId = bob.createGroup(CreateGroupRequest.init().setDisplayName("Design")).getGroup().getId();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The Sign up control is found by its label text anywhere in the window, not by id.
        viewWithText(login.getWindow().getDecorView(), login.getString(R.string.sign_up)).performClick();
        NewUserActivity newUser = (NewUserActivity) start(NewUserActivity.class);
        type(newUser, R.id.first_name, "Ann");
        type(newUser, R.id.last_name, "Lee");
        type(newUser, R.id.email, NEW_USER);
        type(newUser, R.id.password, PASSWORD);
        // Sign-up runs in the background; the next Activity is started only after the server
        // answers.
        newUser.findViewById(R.id.signup_button).performClick();

        VerifyEmailActivity verify = (VerifyEmailActivity) start(VerifyEmailActivity.class);
        // The first press comes before the address is verified, so the app shows the not-verified
        // error.
        action(verify);
        assertEquals(verify.getString(R.string.error_email_not_verified), answer(DialogInterface.BUTTON_NEUTRAL));
        // ErrorUtil drops a dialog that follows the one before within 500 ms; a user takes longer
        runUntil(() -> false, 500);
        // the user opens the link mailed to the address
        String mail = mBackend.mailTo(NEW_USER).get(0);
        // The confirm key is everything after the first space of the mail, so a mail "word abc"
        // gives "abc"; with no space, indexOf gives -1 and the whole mail is used.
        Services.getSignUpService().confirmExternalAddress(
                ConfirmExternalAddressRequest.init().setNameOrId(NEW_USER)
                        .setConfirmKey(mail.substring(mail.indexOf(' ') + 1)).setFlag(ExternalAddressFlag.VERIFY));
        // The same press after confirmation passes the check and moves on to group selection.
        action(verify);

        SelectGroupsActivity select = (SelectGroupsActivity) start(SelectGroupsActivity.class);
        GridView grid = (GridView) select.findViewById(R.id.grid);
        // The grid fills from a server call, so the test waits up to 20 s for the group's name to
        // appear.
        assertTrue(runUntil(() -> viewWithText(grid, "Design") != null, 20000));
        View design = viewWithText(grid, "Design");
        // This climbs from the matching text to the grid's direct child, the group's cell, so the
        // button is looked up inside that cell rather than in the first cell.
        while (design.getParent() != grid) {
            design = (View) design.getParent();
        }
        design.findViewById(R.id.button).performClick();
        action(select);

        AddNewMembersActivity add = (AddNewMembersActivity) start(AddNewMembersActivity.class);
        // yes to reading the address book, which holds nobody of the network
        answer(DialogInterface.BUTTON_NEGATIVE);
        // No address book entry belongs to the network, so the result dialog reports the empty
        // case.
        assertEquals(add.getString(R.string.find_colleagues_empty), answer(DialogInterface.BUTTON_NEUTRAL));
        ViewGroup manual = (ViewGroup) add.findViewById(R.id.manual_add_layout);
        ((ListItemView) manual.getChildAt(0)).getTextView().setText("carol");
        action(add);

        // Finishing the last step starts MainActivity.
        assertEquals(MainActivity.class.getName(), waitForStartedActivity().getComponent().getClassName());
        // Mail to this address arrives only if the name typed into the first manual row was sent
        // on as an invite.
        assertTrue(runUntil(() -> !mBackend.mailTo("carol@example.com").isEmpty(), 20000));
        // Two members: the creator and the new user, who joined through the grid.
        assertEquals(2, bob.getGroup(GetGroupRequest.init().setGroupId(designId)).getGroup().getMemberCount());
    }

    @Test
    public void aNameAlreadyTakenShowsItsError() throws Exception {
        // The colleague's address is already registered, so this sign-up must be rejected.
        NewUserActivity newUser = Robolectric.buildActivity(NewUserActivity.class).setup().get();
        type(newUser, R.id.first_name, "Bob");
        type(newUser, R.id.last_name, "Hill");
        type(newUser, R.id.email, COLLEAGUE);
        // leaving the address field asks the server whether the name is free
        type(newUser, R.id.password, PASSWORD);
        TextView error = (TextView) newUser.findViewById(R.id.email_error);
        assertTrue(runUntil(() -> error.getVisibility() == View.VISIBLE, 20000));
        assertEquals(newUser.getString(R.string.error_new_user_exists), error.getText().toString());

        newUser.findViewById(R.id.signup_button).performClick();
        // After the rejected call ends, no Activity is started, no token is stored and the error
        // stays visible.
        assertTrue(runUntil(() -> !newUser.isInProgress(), 20000));
        assertNull(lastStartedActivity());
        assertNull(User.getAuthToken());
        assertEquals(View.VISIBLE, error.getVisibility());
    }

    @Test
    public void anEmptyFieldIsRefused() throws Exception {
        NewUserActivity newUser = Robolectric.buildActivity(NewUserActivity.class).setup().get();
        type(newUser, R.id.first_name, "Ann");
        type(newUser, R.id.last_name, "");
        type(newUser, R.id.email, NEW_USER);
        type(newUser, R.id.password, PASSWORD);

        assertEquals(newUser.getString(R.string.error_new_user_last_name_required),
                ((TextView) newUser.findViewById(R.id.name_error)).getText().toString());
        View signUp = newUser.findViewById(R.id.signup_button);
        // A disabled button ignores performClick, so onNext is called directly to check that the
        // handler refuses the empty field by itself.
        assertFalse(signUp.isEnabled());
        newUser.onNext(signUp);
        assertFalse(newUser.isInProgress());
        // Waiting 500 ms gives a call that should not have started time to show up before the
        // checks.
        runUntil(() -> false, 500);
        assertNull(lastStartedActivity());
        assertTrue(mBackend.mailTo(NEW_USER).isEmpty());
    }

    @Test
    public void accountRecoveryFromTheLoginScreenShowsTheAnswer() throws Exception {
        UsernamePasswordActivity login = Robolectric.buildActivity(UsernamePasswordActivity.class).setup().get();
        type(login, R.id.login_email, COLLEAGUE);
        // The help button carries the typed address on to LoginHelpActivity, as the check on
        // getEmail shows.
        login.findViewById(R.id.login_button_help).performClick();

        LoginHelpActivity help = (LoginHelpActivity) start(LoginHelpActivity.class);
        assertEquals(COLLEAGUE, help.getEmail());
        action(help);
        assertEquals(help.getString(R.string.recovery_dialog_success_email), answer(DialogInterface.BUTTON_NEUTRAL));
        assertEquals(help.getString(R.string.recovery_dialog_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // Clicking the dialog's button should finish the help screen; the test waits up to 5 s.
        assertTrue(runUntil(help::isFinishing, 5000));
        assertTrue(mBackend.mailTo(COLLEAGUE).get(0).startsWith("recovery "));
    }

    @Test
    public void tooManyWrongPasswordsOpenLoginHelp() throws Exception {
        UsernamePasswordActivity login = Robolectric.buildActivity(UsernamePasswordActivity.class).setup().get();
        type(login, R.id.login_email, COLLEAGUE);
        Intent[] started = new Intent[1];
        // Each pass sends a new wrong password and waits until either an Activity is started,
        // caught in started[0] by the lambda, or the login call ends; a sixth pass fails the
        // assert.
        for (int attempt = 1; started[0] == null; attempt++) {
            assertTrue(attempt <= 5);
            type(login, R.id.login_password, "wrong-" + attempt);
            login.findViewById(R.id.login_button).performClick();
            assertTrue(runUntil(() -> (started[0] = lastStartedActivity()) != null || !login.isInProgress(), 20000));
        }
        assertEquals(LoginHelpActivity.class.getName(), started[0].getComponent().getClassName());
    }

    /**
     * Fails unless the app started an Activity of the expected class within 20 s.
     */
    private Activity start(Class<? extends Activity> expected) throws Exception {
        Intent next = waitForStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Host.start(next);
    }

    /**
     * The title bar's action button is each screen's step forward.
     */
    private static void action(Activity activity) {
        ((TitleBar) activity.findViewById(R.id.title_bar)).getActionButton().performClick();
    }

    /**
     * Focusing the field first moves focus off the one typed before, so that field's focus-change
     * handling runs, as with a real user.
     */
    private static void type(Activity activity, int id, String text) {
        EditText field = (EditText) activity.findViewById(id);
        field.requestFocus();
        field.setText(text);
    }

    /** Clicks the button of the dialog in front (not a progress one) and gives its message. */
    private static String answer(int button) throws InterruptedException {
        // A one-element array lets the lambda hand back the dialog it found.
        AlertDialog[] dialog = new AlertDialog[1];
        // Progress dialogs can be in front while a call runs, so they are skipped until an alert
        // is showing.
        assertTrue(runUntil(() -> (dialog[0] = ShadowAlertDialog.getLatestAlertDialog()) != null
                && dialog[0].isShowing() && !(dialog[0] instanceof ProgressDialog), 20000));
        dialog[0].getButton(button).performClick();
        return shadowOf(dialog[0]).getMessage().toString();
    }

    /**
     * Depth-first search in child order for an exact text match; the first match wins, and null
     * means none.
     */
    private static View viewWithText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = viewWithText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private Intent waitForStartedActivity() throws InterruptedException {
        Intent[] started = new Intent[1];
        // Fails if nothing is started within 20 s.
        assertTrue(runUntil(() -> (started[0] = lastStartedActivity()) != null, 20000));
        return started[0];
    }

    /** The Activity the app started last, or null; earlier ones are dropped. */
    private static Intent lastStartedActivity() {
        Intent last = null;
        // Each call drains the queue of started Intents: with two queued, it returns the second
        // and both are gone, so later calls see only new starts.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            last = i;
        }
        return last;
    }
}
