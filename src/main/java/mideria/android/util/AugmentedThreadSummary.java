/*
 * Adds two client-side fields to a thread summary: a send id and a failure flag. The summary
 * counts as pending while the send id is above zero, and the failure flag is set on its own.
 */
package mideria.android.util;

import com.dalmenix.bridl.user.ThreadSummary;

public class AugmentedThreadSummary extends  ThreadSummary {

    private long mSendId;
    private boolean mFailure;

    public static ThreadSummary init() {
        return create();
    }

    public static AugmentedThreadSummary create() {
        return new AugmentedThreadSummary();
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
