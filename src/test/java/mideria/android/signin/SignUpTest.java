package mideria.android.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.BackendServer;
import mideria.android.AppTestRunner;
import mideria.android.Config;
import mideria.android.MainActivity;
import mideria.android.Prefs;
import mideria.android.R;
import mideria.android.Services;
import mideria.android.User;
import mideria.android.view.ListItemView;
import mideria.android.view.TitleBar;

/**
 * Issue 8's jobs as a new user meets them, against the backend stand-in on 127.0.0.1: signing up
 * from the login screen through the three steps to MainActivity, and account recovery.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignUpTest {

    private static final String COLLEAGUE = "bob@example.com";
    private static final String PASSWORD = "s3cret-pw";
    private static final String NEW_USER = "ann@example.com";

    private BackendServer mBackend;

    @Before
    public void startBackend() throws Exception {
        mBackend = new BackendServer(0);
        mBackend.addUser(COLLEAGUE + ":" + PASSWORD + ":Bob:Hill");
        Config.URL_PRODUCTION = mBackend.baseUrl();
        User.clearAuthInfo();
        Prefs.clearAll();
    }

    @After
    public void stopBackend() throws Exception {
        mBackend.stop();
    }

    @Test
    public void signingUpGoesThroughTheThreeStepsToMainActivity() throws Exception {
        // a colleague made an open group in the network
        UserService.Client bob = Services.getUserService();
        bob.setAuthToken(bob.auth(AuthRequest.init().setNameOrId(COLLEAGUE).setPassword(PASSWORD)).getAuthToken());
        String designId = bob.createGroup(CreateGroupRequest.init().setDisplayName("Design")).getGroup().getId();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        viewWithText(login.getWindow().getDecorView(), login.getString(R.string.sign_up)).performClick();
        NewUserActivity newUser = (NewUserActivity) start(NewUserActivity.class);
        type(newUser, R.id.first_name, "Ann");
        type(newUser, R.id.last_name, "Lee");
        type(newUser, R.id.email, NEW_USER);
        type(newUser, R.id.password, PASSWORD);
        newUser.findViewById(R.id.signup_button).performClick();

        VerifyEmailActivity verify = (VerifyEmailActivity) start(VerifyEmailActivity.class);
        savePng(verify, new File("target/screens/verify_email.png"));
        // the user opens the link mailed to the address
        String mail = mBackend.mailTo(NEW_USER).get(0);
        Services.getSignUpService().confirmExternalAddress(
                ConfirmExternalAddressRequest.init().setNameOrId(NEW_USER)
                        .setConfirmKey(mail.substring(mail.indexOf(' ') + 1)).setFlag(ExternalAddressFlag.VERIFY));
        action(verify);

        SelectGroupsActivity select = (SelectGroupsActivity) start(SelectGroupsActivity.class);
        GridView grid = (GridView) select.findViewById(R.id.grid);
        assertTrue(runUntil(() -> viewWithText(grid, "Design") != null, 20000));
        savePng(select, new File("target/screens/select_groups.png"));
        View design = viewWithText(grid, "Design");
        while (design.getParent() != grid) {
            design = (View) design.getParent();
        }
        design.findViewById(R.id.button).performClick();
        action(select);

        AddNewMembersActivity add = (AddNewMembersActivity) start(AddNewMembersActivity.class);
        // yes to reading the address book, which holds nobody of the network
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(add.getString(R.string.find_colleagues_empty), answer(DialogInterface.BUTTON_NEUTRAL));
        ViewGroup manual = (ViewGroup) add.findViewById(R.id.manual_add_layout);
        ((ListItemView) manual.getChildAt(0)).getTextView().setText("carol");
        savePng(add, new File("target/screens/add_new_members.png"));
        action(add);

        assertEquals(MainActivity.class.getName(), waitForStartedActivity().getComponent().getClassName());
        assertTrue(runUntil(() -> !mBackend.mailTo("carol@example.com").isEmpty(), 20000));
        assertEquals(2, bob.getGroup(GetGroupRequest.init().setGroupId(designId)).getGroup().getMemberCount());
    }

    private Activity start(Class<? extends Activity> expected) throws Exception {
        Intent next = waitForStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return startActivity(next);
    }

    private static void action(Activity activity) {
        ((TitleBar) activity.findViewById(R.id.title_bar)).getActionButton().performClick();
    }

    private static void type(Activity activity, int id, String text) {
        EditText field = (EditText) activity.findViewById(id);
        field.requestFocus();
        field.setText(text);
    }

    /** Clicks the button of the dialog in front and gives its message. */
    private static String answer(int button) throws InterruptedException {
        AlertDialog[] dialog = new AlertDialog[1];
        assertTrue(runUntil(() -> (dialog[0] = ShadowAlertDialog.getLatestAlertDialog()) != null
                && dialog[0].isShowing(), 20000));
        dialog[0].getButton(button).performClick();
        return shadowOf(dialog[0]).getMessage().toString();
    }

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
        assertTrue(runUntil(() -> (started[0] = lastStartedActivity()) != null, 20000));
        return started[0];
    }

    /** Runs the main thread until done holds; false after timeoutMillis. */
    private static boolean runUntil(BooleanSupplier done, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(20);
        }
    }

    /** The Activity the app started last, or null; earlier ones are dropped. */
    private static Intent lastStartedActivity() {
        Intent last = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            last = i;
        }
        return last;
    }

    private static Activity startActivity(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void savePng(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView().getRootView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
