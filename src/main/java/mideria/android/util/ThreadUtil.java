/*
 * Static helpers over ThreadSummary: they build a display title, check tags, and delete a thread's
 * cached messages in ThreadsOpenHelper when its seqValidity differs from the stored value.
 */
package mideria.android.util;

import com.dalmenix.bridl.user.ThreadMessage;
import com.dalmenix.bridl.user.ThreadState;
import com.dalmenix.bridl.user.ThreadSummary;

import java.util.List;

import mideria.android.App;
import mideria.android.R;
import mideria.android.db.ThreadsOpenHelper;

public class ThreadUtil {
	public static String getThreadTitle(ThreadSummary summary) {
		String title = null;

		if (summary != null) {
			ThreadMessage first = summary.getFirst();
	
			if (first != null) {
				title = first.getText();
			}
		}
		
		// Falls back to title_chat when the summary is null, has no first message, or that
		// message's text is null.
		if (title == null) {
			title = App.getInstance().getString(R.string.title_chat);
		}

		return title;
	}
	
	public static boolean isSystemThread(ThreadSummary summary) {
		return Util.hasTag(summary, "system");
	}
	
	public static boolean hasInboxTag(ThreadSummary summary) {
		if (summary != null) {
	        ThreadState state = summary.getState();
	        
	        if (state != null) {
		        // The tag list is assumed non-null; false comes only from a null summary, a null
		        // state, or a missing "inbox" tag.
		        List<String> tags = state.getTags();
		        
		        if (tags.contains("inbox")) {
		        	return true;
		        }
	        }
        }
        
        return false;
	}
	
	public static void checkSeqValidity(ThreadsOpenHelper threadsOpenHelper, ThreadSummary summary) {
		if (threadsOpenHelper == null || summary == null) {
			return;
		}
		
		String threadId = summary.getId();
        long seqValidity = summary.getSeqValidity();
        long oldSeqValidity = threadsOpenHelper.getSeqValidityForThread(threadId);
        
        // Clear the cached messages if the seqValidity field has changed.
        if(oldSeqValidity != seqValidity) {
            Logger.msg.debug("Detected seqValidity change (old=" + oldSeqValidity 
            	+ "/new=" + seqValidity + "), deleting cached messages for thread: " + threadId);
            threadsOpenHelper.deleteMessages(threadId);

        }
	}
	
	private ThreadUtil() {}
}
