package mideria.android.shadows;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;

/** Empty: TabActivity's own code runs. */
@Implements(TabActivity.class)
public class ShadowRealTabActivity extends ShadowRealActivityGroup {
}
