package mideria.android.shadows;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/** Empty: TabSpec's own code runs, so a tab's Intent starts its Activity. */
@Implements(TabHost.TabSpec.class)
public class ShadowRealTabSpec {
}
