/*
 * Adds two client-side fields to a thread message: a send id and a failure flag. The message
 * counts as pending while the send id is above zero, and the failure flag is set on its own.
 */
package mideria.android.util;

import com.dalmenix.bridl.user.ThreadMessage;

public class AugmentedThreadMessage extends  ThreadMessage {

    private long mSendId;
    private boolean mFailure;

    public static ThreadMessage init() {
        return create();
    }

    public static AugmentedThreadMessage create() {
        return new AugmentedThreadMessage();
    }

    public void setSendId(long sendId) {
        mSendId = sendId;
    }

    public long getSendId() {
        return mSendId;
    }

    public boolean isPending() {
        return mSendId > 0;
    }

    public void setFailure(boolean failed) {
        mFailure = failed;
    }

    public boolean isFailure() {
        return mFailure;
    }
}
