package mideria.android.shadows;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Empty: TabHost's own code runs instead of Robolectric's stand-in. */
@Implements(TabHost.class)
public class ShadowRealTabHost extends ShadowViewGroup {
}
