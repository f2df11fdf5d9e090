/*
 * Pairs each thread action, starring or muting, with the view, drawable and string resource ids
 * used to draw its on and off look, both in a detail view and on a menu button. setTagStates first
 * switches every known tag off. It then switches on the tags found in the thread's state.
 * setTagState maps each tag name to FAVORITE or MUTE and applies both setState and setMenuState.
 */
package mideria.android.util;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.dalmenix.bridl.user.ThreadState;
import com.dalmenix.bridl.user.ThreadSummary;

import java.util.List;

import mideria.android.App;
import mideria.android.PostActivity;
import mideria.android.R;

/**
 * Class cataloging the different views and views attributes for the various
 * Thread 'actions' mostly toggled via tags, such as favoriting and muting.
 *
 */
public class ThreadActionInfo {
	/**
	 * Not a server tag: string concatenation with a Class uses its toString, giving "class
	 * mideria.android.PostActivity:muted"; setTagStates maps ThreadState.isMuted() onto it so that
	 * muting goes through the same tag path as starring.
	 */
	public static final String TAG_MUTED = PostActivity.class + ":muted";
	
    /**
     * When starred, the label and menu read action_unstar, the action that would undo the current
     * state.
     */
    public static final ThreadActionInfo FAVORITE = new ThreadActionInfo(
		R.id.action_favorite, R.id.action_favorite_label,
		R.drawable.favorite_lg_on, R.string.action_unstar,
		R.drawable.favorite_lg, R.string.action_star,
		R.id.action_menu_star, R.string.action_star, 
        R.string.action_unstar);	    

    public static final ThreadActionInfo MUTE = new ThreadActionInfo(
		R.id.action_mute, R.id.action_mute_label,
		R.drawable.mute_lg_on, R.string.action_unmute,
		R.drawable.mute_lg, R.string.action_mute,
		R.id.action_menu_mute, R.string.action_mute, 
		R.string.action_unmute);

	public int imageViewId;
	public int labelViewId;
	public int onImageId;
	public int onLabelId;
	public int offImageId;
	public int offLabelId;
	public int menuButtonId;
	public int menuOnLabelId;
	public int menuOffLabelId;
    
	private ThreadActionInfo (
		int imageViewId, int labelViewId,
		int onImageId, int onLabelId,
		int offImageId, int offLabelId,
		int menuButtonId, int menuOnLabelId,
		int menuOffLabelId){

		this.imageViewId = imageViewId;
		this.labelViewId = labelViewId;
		this.onImageId = onImageId;
		this.onLabelId = onLabelId;
		this.offImageId = offImageId;
		this.offLabelId = offLabelId;
		this.menuButtonId = menuButtonId;
		this.menuOnLabelId = menuOnLabelId;
		this.menuOffLabelId = menuOffLabelId;
	}
	
	public void setState(View parent, boolean isOn) {
		if (parent == null) return;
		
        ImageView imageView = (ImageView) parent.findViewById(this.imageViewId);
        ImageUtil.setImage(imageView, isOn ? this.onImageId : this.offImageId);
        
        // A label view id of 0 or less skips the label, so only the image is updated.
        if (this.labelViewId > 0) {
            Util.setTextValue(parent, this.labelViewId, isOn ? this.onLabelId : this.offLabelId);
        }
	}

	public void setMenuState(View parent, boolean isOn) {
		if (this.menuButtonId > 0 && parent != null) {
            Button button = (Button) parent.findViewById(this.menuButtonId);
            
            if (button != null) {
	            // The text is inverted: the on state shows menuOffLabelId, the action that turns
	            // it off. For example, FAVORITE when on shows action_unstar.
	            String text = isOn ? App.getInstance().getString(this.menuOffLabelId)
	            	: App.getInstance().getString(this.menuOnLabelId);
	            
	            button.setText(text);
            }
        }
	}
	
	public static void setTagStates(View parent, ThreadSummary summary) {
		if (parent == null || summary == null) return;
		
		// Resetting first turns off any tag that was removed since the last call, before the
		// present tags are switched on.
		setTagState(parent, "starred", false);
		setTagState(parent, "archive", false);
		setTagState(parent, TAG_MUTED, false);
		
		ThreadState state = summary.getState();
		
		if(state.isMuted()) {
			setTagState(parent, ThreadActionInfo.TAG_MUTED, true);
		}
		
		List<String> tags = state.getTags();
        // setTagState ignores every name except "starred" and TAG_MUTED, so "archive" and other
        // tags change nothing.
        for (String tag : tags) {
        	setTagState(parent, tag, true);
        }
	}
	
	public static void setTagState(View parent, String tag, boolean isOn) {
		if (parent == null) return;
		
		if ("starred".equals(tag)) {
            ThreadActionInfo.FAVORITE.setState(parent, isOn);
            // The menu button is looked up only inside action_buttons; if that container is
            // absent, setMenuState receives null and does nothing.
            ThreadActionInfo.FAVORITE.setMenuState(parent.findViewById(R.id.action_buttons), isOn);
        } else if (TAG_MUTED.equals(tag)) {
        	ThreadActionInfo.MUTE.setState(parent, isOn);
        	ThreadActionInfo.MUTE.setMenuState(parent.findViewById(R.id.action_buttons), isOn);
		}
	}
}
