package mideria.android.shadows;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric's ShadowActivity answers getParent() from its own field, which nothing sets when a
 * LocalActivityManager starts an Activity inside a tab; the parent that Android gave the Activity
 * (its mParent) is answered then, so a tab's Activity sees its TabActivity.
 */
@Implements(Activity.class)
public class ShadowRealParentActivity extends ShadowActivity {

    @RealObject
    private Activity mRealActivity;

    @Implementation
    @Override
    protected Activity getParent() {
        Activity parent = super.getParent();
        return parent != null ? parent : ReflectionHelpers.<Activity>getField(mRealActivity, "mParent");
    }
}
