/*
 * Base screen for the sign-in and sign-up flow that decides where the user goes after a login.
 * With the login-and-return flag set, it returns to the caller with RESULT_OK. Otherwise it opens
 * MainActivity, optionally after a GetTagsInfoTask, and a failure with
 * InvalidPrimaryAddressException sends the user to VerifyEmailActivity instead. The flag is read
 * in initializeState from saved state or the launching intent's extras and written back in
 * storeState. Lifecycle hooks register the screen with AppCache and HeadsUpDisplay, cancel a
 * pending tags task on pause, and by default finish the screen whenever it is paused and not
 * already finishing. Back presses are routed by the concrete subclass type.
 */
package mideria.android.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import com.dalmenix.bridl.signup.SignUpResponse;
import com.dalmenix.ridl.service.gen.InvalidPrimaryAddressException;

import mideria.android.App;
import mideria.android.Constants;
import mideria.android.MainActivity;
import mideria.android.R;
import mideria.android.ServerResponse;
import mideria.android.User;
import mideria.android.debug.HeadsUpDisplay;
import mideria.android.debug.HeadsUpDisplayActivity;
import mideria.android.signin.AddNewMembersActivity;
import mideria.android.signin.LoginActivity;
import mideria.android.signin.NewUserActivity;
import mideria.android.signin.SelectGroupsActivity;
import mideria.android.signin.UsernamePasswordActivity;
import mideria.android.signin.VerifyEmailActivity;
import mideria.android.task.GetTagsInfoTask;
import mideria.android.task.LogoutTask;
import mideria.android.util.AppCache;
import mideria.android.util.Logger;
import mideria.android.util.Util;
import mideria.android.view.TitleBar;

public class BaseSignUpActivity extends Activity implements HeadsUpDisplayActivity
{
    private SignUpResponse mSignUpResponse;
    /**
     * Set by gotoMainActivity(true) so onPause can detach and cancel the running lookup; a later
     * gotoMainActivity(true) replaces it.
     */
    private GetTagsInfoTask mGetTagsInfoTask;
    /**
     * When true, a successful login ends this screen with RESULT_OK instead of opening
     * MainActivity; when the key is missing from the bundle it is false.
     */
    private boolean mLoginAndReturn;

    @Override
    public HeadsUpDisplay getHeadsUpDisplay()
    {
        return HeadsUpDisplay.getHeadsUpDisplay(this);
    }

    /**
     * Reports false when the layout has no R.id.title_bar view, so callers need not check for a
     * title bar themselves.
     */
    public boolean isInProgress()
    {
        TitleBar titleBar = getTitleBar();
        if (titleBar != null)
            return titleBar.isInProgress();

        return false;
    }

    public void setInProgress(boolean inProgress)
    {
        TitleBar titleBar = getTitleBar();
        if (titleBar != null)
            titleBar.setInProgress(inProgress);
    }

    protected void onSuccessfulLogin()
    {
        if (mLoginAndReturn)
        {
            setResult(RESULT_OK);
            finish();
        }
        else
        {
            gotoMainActivity();
        }
    }

    protected TitleBar getTitleBar()
    {
        TitleBar titleBar = (TitleBar)findViewById(R.id.title_bar);
        return titleBar;
    }

    protected SignUpResponse getSignUpResponse() { return mSignUpResponse; }
    protected void setSignUpResponse(SignUpResponse signUpResponse) { mSignUpResponse = signUpResponse; }

    protected void gotoMainActivity()
    {
        gotoMainActivity(true);
    }
    /**
     * With getTags false, MainActivity opens at once. Otherwise the title bar shows progress until
     * the task calls back. This screen is not finished here, but with the default finishOnPause it
     * ends once the started activity pauses it.
     */
    protected void gotoMainActivity(boolean getTags)
    {
        if (!getTags)
        {
            startActivity(new Intent(App.getInstance(), MainActivity.class));
        }
        else
        {
            setInProgress(true);
            mGetTagsInfoTask = new GetTagsInfoTask
            (
                new GetTagsInfoTask.OnGetTagsInfo()
                {
                    @Override
                    public void onGetTagsInfo(ServerResponse response)
                    {
                        setInProgress(false);
                        Intent intent;
                        // Success (a null throwable) and every other failure both lead to
                        // MainActivity; only InvalidPrimaryAddressException diverts to email
                        // verification.
                        if (response.mThrowable == null || !(response.mThrowable instanceof InvalidPrimaryAddressException))
                        {
                            intent = new Intent(App.getInstance(), MainActivity.class);
                        }
                        else
                        {
                            intent = new Intent(App.getInstance(), VerifyEmailActivity.class);
                        }
                        startActivity(intent);
                    }
                }
            );
            mGetTagsInfoTask.execute();
        }
    }

    /**
     * Called from onCreate and again from onRestoreInstanceState, always with a non-null bundle;
     * subclass overrides should call super so the flag survives.
     */
    protected void initializeState(Bundle savedInstanceState)
    {
        mLoginAndReturn = savedInstanceState.getBoolean(Constants.EXTRA_LOGIN_AND_RETURN, false);
    }

    protected void storeState(Bundle outState)
    {
        outState.putBoolean(Constants.EXTRA_LOGIN_AND_RETURN, mLoginAndReturn);
    }

    /**
     * The default of true makes onPause finish the screen each time it leaves the foreground; a
     * subclass returns false to stay on the back stack.
     */
    protected boolean finishOnPause()
    {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Falls back from saved state to the intent's extras, then to an empty Bundle, so
        // initializeState never gets null and a first launch reads the flags the caller put in the
        // intent.
        if (savedInstanceState == null)
        {
            Intent intent = getIntent();
            if (intent != null)
                savedInstanceState = intent.getExtras();
        }
        if (savedInstanceState == null)
            savedInstanceState = new Bundle();
        initializeState(savedInstanceState);
        AppCache.getInstance().pushContext(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        AppCache.getInstance().resumeContext(this);
    }

    @Override
    protected void onPostResume()
    {
        super.onPostResume();
        HeadsUpDisplay.setCurrentActivity(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Only a task that is not already cancelled is detached and cancelled; nothing restarts it
        // on resume, so the tags lookup has to be started again.
        if (mGetTagsInfoTask != null && !mGetTagsInfoTask.isCancelled())
        {
            mGetTagsInfoTask.detach();
            mGetTagsInfoTask.cancel(true);
        }
        HeadsUpDisplay.setCurrentActivity(null);
        AppCache.getInstance().pauseContext(this);
        // A screen that is already finishing is left alone, so the warning is logged only for
        // pauses that this check ends.
        if (!isFinishing())
        {
            if (finishOnPause())
            {
                Logger.auth.warn("BaseSignUpActivity.onPause finishing activity: " + this.getClass().getName());
                finish();
            }
        }
    }

    /**
     * Sealed, so subclasses keep their state through storeState and initializeState, which both
     * restore paths share.
     */
    @Override
    protected final void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        storeState(outState);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        initializeState(savedInstanceState);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        AppCache.getInstance().popContext(this);
    }

    @Override
    public void onBackPressed()
    {
        // Username/password and new-user screens return to LoginActivity rather than to the
        // previous stack entry; AddNewMembersActivity goes back to SelectGroupsActivity only
        // during sign-up.
        if (this instanceof UsernamePasswordActivity || this instanceof NewUserActivity) {
            startActivity(new Intent(App.getInstance(), LoginActivity.class));
            finish();
        } else if (this instanceof AddNewMembersActivity) {
            AddNewMembersActivity activity = (AddNewMembersActivity)this;
            if (activity.isSignup()) {
                startActivity(new Intent(App.getInstance(), SelectGroupsActivity.class));
                finish();
            } else {
                super.onBackPressed();
            }
        } else if (this instanceof VerifyEmailActivity) {
            // On email verification, back asks for confirmation. OK logs out with the current auth
            // token behind a progress dialog and then opens LoginActivity; the cancel action has
            // no runnable.
            Util.confirmDialog(this, new Runnable() {
                @Override
                public void run() {
                    final ProgressDialog dialog = Util.getProgressDialog(BaseSignUpActivity.this, true);
                    LogoutTask logoutTask = new LogoutTask(new LogoutTask.OnLogout() {
                        @Override
                        public void onLogout() {
                            // The null and isShowing checks keep dismiss from running on a missing
                            // or already closed dialog.
                            if (dialog != null && dialog.isShowing())
                                dialog.dismiss();
                            startActivity(new Intent(App.getInstance(), LoginActivity.class));
                            finish();
                        }
                    }, User.getAuthToken());
                    logoutTask.execute();
                }
            }, (Runnable) null,
                getString(R.string.action_OK), getString(R.string.cancel),
                getString(R.string.sign_up_cancel_title), getString(R.string.sign_up_cancel));

        } else {
            super.onBackPressed();
        }
    }
}
