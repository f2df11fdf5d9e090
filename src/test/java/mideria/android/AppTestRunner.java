package mideria.android;

import mideria.android.shadows.ShadowRealActivityGroup;
import mideria.android.shadows.ShadowRealParentActivity;
import mideria.android.shadows.ShadowRealTabActivity;
import mideria.android.shadows.ShadowRealTabHost;
import mideria.android.shadows.ShadowRealTabSpec;
import mideria.android.shadows.ShadowSdkSandboxActivityAuthority;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Runs the app's tests under Robolectric: httpclient 4.5.14 is loaded as it is (android-all's old
 * org.apache.http classes stay out), and the real TabHost, TabActivity and ActivityGroup code
 * runs, so MainActivity's tabs start their Activities (which see it as their parent). Every
 * Robolectric test class uses it.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http.")
                .build();
    }

    @Override
    protected Class<?>[] getExtraShadows(FrameworkMethod method) {
        return new Class<?>[] {ShadowRealTabHost.class, ShadowRealTabSpec.class,
                ShadowRealActivityGroup.class, ShadowRealTabActivity.class,
                ShadowSdkSandboxActivityAuthority.class, ShadowRealParentActivity.class};
    }
}
