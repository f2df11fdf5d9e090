package mideria.android;

import android.app.Activity;
import android.content.Intent;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its host would: the launcher Activity (MainActivity), then each Activity the
 * app goes on to start, and saves a PNG of the screen in front. Config.URL_PRODUCTION comes from
 * -Dmideria.url (a running backend stand-in); the file from -Dscreenshot (target/screen.png).
 * Not one of the tests: run it by name, mvn test -Dtest=StartApp.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity front = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (Intent next; (next = Host.firstStartedActivity()) != null; ) {
            front = Host.start(next);
        }
        Host.runUntil(() -> false, 1000);
        File png = new File(System.getProperty("screenshot", "target/screen.png"));
        Host.savePng(front, png);
        System.out.println("screen of " + front.getClass().getName() + " saved in " + png.getAbsolutePath()
                + " (server " + Config.userURL() + ")");
    }
}
