/*
 * Abstract thread screen that composes and sends a message through a shared TempMessage draft.
 * sendMessage copies the text field into the draft and lets onPrepareMessage send at once or defer
 * to a confirm dialog. onSendMessage then wraps the draft in a SendMessageTask, added to the task
 * list between the preSendMessage and postSendMessage hooks. The task reports through
 * onSendMessage(ServerResponse), which shows an error dialog or clears the text and adopts the
 * thread id from the returned summary. Thread id and process id are saved alongside the parent's
 * state keys.
 */
package mideria.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalmenix.bridl.user.DisplayAddress;
import com.dalmenix.bridl.user.NewMessageResult;
import com.dalmenix.bridl.user.ThreadSummary;

import java.util.List;

import mideria.android.App;
import mideria.android.Constants;
import mideria.android.R;
import mideria.android.ServerResponse;
import mideria.android.picture.PickPictureActivity;
import mideria.android.picture.TakePictureActivity;
import mideria.android.sharing.SharingActivity;
import mideria.android.task.BaseAsyncTask;
import mideria.android.task.SendMessageTask;
import mideria.android.task.TaskManager;
import mideria.android.util.ContactUtil;
import mideria.android.util.ErrorUtil;
import mideria.android.util.TempMessage;
import mideria.android.util.Util;

public abstract class BaseThreadActivity extends SharingActivity implements SendMessageTask.OnSendMessage, TaskManager.AttachTasksOnResume
{
    /**
     * Null until a send succeeds for a new thread; isNewThread tests exactly this.
     */
    private String mThreadId;
    /**
     * Last summary seen by getThreadSummary, used when App has none for the id.
     */
    private ThreadSummary mThreadSummary;
    /**
     * Kept in state so pidChanged can compare it with the running process. A bundle without
     * EXTRA_PID yields 0, which never matches a real pid and so reads as changed.
     */
    private int mPid;

    public boolean isNewThread()
    {
        return getThreadId() == null;
    }

    public void setThreadId(String threadId) { mThreadId = threadId; }
    public String getThreadId() { return mThreadId; }

    protected void setPid(int pid) { mPid = pid; }
    protected int getPid() { return mPid; }
    public boolean pidChanged() { return getPid() != android.os.Process.myPid(); }

    /**
     * Every instance returns the one shared TempMessage.INSTANCE, so a draft written on one screen
     * is seen by the next.
     */
    public TempMessage getTempMessage()
    {
        return TempMessage.INSTANCE;
    }

    public void onClickParticipant(View view)
    {
        DisplayAddress address = (DisplayAddress)view.getTag();
        ContactUtil.showDisplayAddress(this, address);
    }

    /**
     * Syncs the text field into the draft first, so onPrepareMessage and the task see what is
     * typed.
     */
    public final void sendMessage(View view)
    {
        final TempMessage tempMessage = syncTempMessage();
        if (onPrepareMessage(tempMessage))
            onSendMessage(tempMessage);
    }

    /**
     * Returns whether to send now. For example, with threadId null, participants empty and both
     * cross-post flags false, it returns false, disables the title action and asks. Send then
     * sends from the dialog, and Cancel re-enables the action.
     */
    protected boolean onPrepareMessage(final TempMessage tempMessage)
    {
        boolean send = true;

        // First message with no group members and no cross post
        boolean isNewThread = tempMessage.threadId == null;
        // A null participant list counts as no participants.
        boolean hasParticipants = tempMessage.participants != null && tempMessage.participants.size() > 0;
        boolean hasCrossPost = tempMessage.shareFacebook || tempMessage.shareTwitter;
        if (isNewThread && !hasParticipants && !hasCrossPost)
        {
            send = false;
            getTitleBar().setActionEnabled(false);
            Util.confirmDialog(this, new Runnable() {
                @Override
                public void run()
                {
                    onSendMessage(tempMessage);
                }
            }, new Runnable() {
                @Override
                public void run()
                {
                    getTitleBar().setActionEnabled(true);
                }
            }, getString(R.string.send), getString(R.string.cancel), getString(R.string.title_confirm), getString(R.string.confirm_no_participants));
        }
        return send;
    }

    protected void onSendMessage(final TempMessage tempMessage)
    {
        SendMessageTask sendMessageTask = new SendMessageTask(this, tempMessage);
        doSendMessage(sendMessageTask);
    }
    /**
     * preSendMessage runs before the task is registered and postSendMessage after it.
     */
    private void doSendMessage(SendMessageTask sendMessageTask)
    {
        preSendMessage();
        addTask(sendMessageTask);
        postSendMessage();
    }

    protected void preSendMessage()
    {
    }

    protected void postSendMessage()
    {
    }

    /**
     * First SendMessageTask among the running tasks, or null when there is none or the list is
     * null.
     */
    protected SendMessageTask getSendMessageTask()
    {
        List<BaseAsyncTask> list = getRunningTasks();
        if (list != null)
        {
            for (BaseAsyncTask task : list)
            {
                if (task instanceof SendMessageTask)
                    return (SendMessageTask)task;
            }
        }

        return null;
    }

    public void setMessageText(String messageText)
    {
        Util.setTextValue(this, R.id.message_text, messageText);
    }

    public String getMessageText()
    {
        return Util.getTextValue(this, R.id.message_text);
    }

    /**
     * A throwable wins over any response; otherwise mResponse must be a NewMessageResult, and
     * another type fails the cast.
     */
    @Override
    public void onSendMessage(ServerResponse response)
    {
        if (response.mThrowable != null)
            onSendMessageFailure(response.mThrowable);
        else
        {
            NewMessageResult newMessageResult = (NewMessageResult)response.mResponse;
            onSendMessageSuccess(newMessageResult);
        }
    }

    /**
     * Missing keys give a null thread id, meaning a new thread, and a pid of 0.
     */
    @Override
    protected void initializeState(Bundle savedInstanceState)
    {
        super.initializeState(savedInstanceState);
        setThreadId(savedInstanceState.getString(Constants.EXTRA_THREAD_ID));
        setPid(savedInstanceState.getInt(Constants.EXTRA_PID));
    }

    @Override
    protected void storeState(Bundle outState)
    {
        super.storeState(outState);
        outState.putString(Constants.EXTRA_THREAD_ID, getThreadId());
        outState.putInt(Constants.EXTRA_PID, getPid());
    }

    protected void onSendMessageFailure(Throwable throwable)
    {
        ErrorUtil.errorDialog(this, getString(R.string.error_message_send), throwable);
    }

    /**
     * Adopting the returned summary's id makes isNewThread false after the first send.
     */
    protected void onSendMessageSuccess(NewMessageResult result)
    {
        setMessageText("");

        ThreadSummary threadSummary = result.getSummary();
        setThreadId(threadSummary.getId());
    }

    /**
     * Prefers App's current summary and caches it. When App returns null, the cached copy is used,
     * which may be older or null.
     */
    protected ThreadSummary getThreadSummary()
    {
        ThreadSummary threadSummary = App.getThreadSummary(getThreadId());
        if (threadSummary != null)
            mThreadSummary = threadSummary;
        else
            threadSummary = mThreadSummary;
        return threadSummary;
    }

    protected TempMessage syncTempMessage()
    {
        TempMessage tempMessage = getTempMessage();
        tempMessage.message = getMessageText();
        return tempMessage;
    }

    /**
     * The request code REQUEST_PICK_PICTURE identifies the reply in onActivityResult.
     */
    protected void pickPicture()
    {
        Intent intent = new Intent(App.getInstance(), PickPictureActivity.class);
        fillIntent(intent);
        startActivityForResult(intent, Constants.REQUEST_PICK_PICTURE);
    }

    /**
     * The request code REQUEST_TAKE_PICTURE separates this reply from the picker's in
     * onActivityResult.
     */
    protected void takePicture()
    {
        Intent intent = new Intent(App.getInstance(), TakePictureActivity.class);
        fillIntent(intent);
        startActivityForResult(intent, Constants.REQUEST_TAKE_PICTURE);

    }
}
