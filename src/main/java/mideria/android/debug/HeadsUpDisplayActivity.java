/*
 * Marks an activity that can hand back its heads-up display overlay.
 */
package mideria.android.debug;

public interface HeadsUpDisplayActivity {

    public HeadsUpDisplay getHeadsUpDisplay();

}
