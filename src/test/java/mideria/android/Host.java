package mideria.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.dalmenix.bridl.user.AuthRequest;
import com.dalmenix.bridl.user.AuthResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/**
 * The part of the Android host that Robolectric leaves to the caller: running the main thread
 * while the app's background tasks talk to the server, starting the Activity that the app asked
 * for, and drawing the screen.
 */
public final class Host {

    private Host() {}

    /**
     * Starts a backend stand-in on 127.0.0.1 with these users ("email:password:first:last") and
     * points the app at it; a new user: nothing signed in or remembered from an earlier test.
     */
    public static BackendServer startBackend(String... users) throws Exception {
        // the app's tasks still queued from an earlier test run first, against that test's server
        // and sign-in: run later, one would meet this test's (an auth failure signs the user out)
        java.util.concurrent.FutureTask<Void> queued = new java.util.concurrent.FutureTask<Void>(() -> null);
        android.os.AsyncTask.SERIAL_EXECUTOR.execute(queued);
        queued.get(60, java.util.concurrent.TimeUnit.SECONDS);
        // their results went with that test's main thread, so they never finish: a screen that
        // takes on the shared queues' tasks (PostActivity) would wait for them for good, and the
        // watch receiver would keep waiting for its event in flight
        mideria.android.task.TaskManager.getBackgroundQueue().detachAllTasks();
        mideria.android.task.BackgroundTaskManager.stopAllTasks();
        mideria.android.service.WatchReceiver.clearInstance();
        BackendServer backend = new BackendServer(0);
        for (String user : users) {
            backend.addUser(user);
        }
        Config.URL_PRODUCTION = backend.baseUrl();
        User.clearAuthInfo();
        Prefs.clearAll();
        return backend;
    }

    /** Signs the app in as that user, as a login does. */
    public static AuthResponse signIn(String email, String password) throws Exception {
        AuthResponse auth = Services.getUserService().auth(AuthRequest.init()
                .setNameOrId(email).setPassword(password).setUserInfo(true));
        User.setAuthInfo(auth.getAuthToken(), auth.getUserInfo());
        return auth;
    }

    /** Runs the main thread until done holds; false after timeoutMillis. */
    public static boolean runUntil(BooleanSupplier done, long timeoutMillis) throws InterruptedException {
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

    /**
     * The Intent of the first Activity the app started that no one has taken yet, or null; the
     * ones started after it are dropped.
     */
    public static Intent firstStartedActivity() {
        Intent first = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (first == null) {
                first = i;
            }
        }
        return first;
    }

    /** Creates, starts and resumes the Activity that intent names, as the host would. */
    public static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the events of that watch session on to the app's WatchReceiver, as WatchService does. */
    public static void handOnWatch(android.content.Context context, com.dalmenix.bridl.user.UserService.Client user,
            long session) throws Exception {
        com.dalmenix.bridl.user.WatchResponse watched = user.watch(
                com.dalmenix.bridl.user.WatchRequest.init().setSessionId(session).setSeqNum(0));
        mideria.android.service.WatchReceiver.getInstance().onReceive(context, new Intent(
                mideria.android.service.WatchService.INTENT_ACTION)
                .putExtra(mideria.android.service.WatchService.RESPONSE_BYTES, watched.toRen()));
    }

    /** A private field's value, for state that the app's services and the stand-in give no getter. */
    public static Object field(Object owner, String name) {
        try {
            java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Draws the Activity's window into a PNG file. */
    public static void savePng(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView().getRootView();
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
