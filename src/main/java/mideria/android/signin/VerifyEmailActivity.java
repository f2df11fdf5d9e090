/*
 * Runs the sign-up step where the user confirms the email address saved in preferences, and lets
 * them either resend the confirmation or check whether it has been confirmed. Resend runs an
 * InitiateConfirmTask whose result goes to InitiateConfirmListener. Next runs a GetTagsInfoTask
 * whose result goes to the listener built in onCreate. Both paths disable the resend button and
 * show title-bar progress until their callback turns the controls back on. onPause detaches the
 * confirmation task, cancels the check task and clears both fields.
 */
package mideria.android.signin;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.dalmenix.bridl.user.Address;
import com.dalmenix.bridl.user.AddressType;
import com.dalmenix.ridl.service.gen.InvalidPrimaryAddressException;

import mideria.android.Prefs;
import mideria.android.R;
import mideria.android.ServerResponse;
import mideria.android.activity.BaseSignUpActivity;
import mideria.android.task.GetTagsInfoTask;
import mideria.android.task.InitiateConfirmTask;
import mideria.android.util.ErrorUtil;
import mideria.android.util.Logger;
import mideria.android.util.Util;
import mideria.android.view.TitleBar;

public class VerifyEmailActivity extends BaseSignUpActivity
{
    private static final boolean gPolling = false;
    /**
     * Built once in onCreate from the saved email and reused by every resend.
     */
    private Address mAddress;
    private InitiateConfirmTask mInitiateConfirmTask;
    private GetTagsInfoTask.OnGetTagsInfo mListener;

    private GetTagsInfoTask mGetTagsInfoTask;

    public void onNext(View v)
    {
        checkForVerifiedAddress();
    }

    public void onResend(View v)
    {
        // Each tap starts a new task and overwrites any earlier reference; controls stay disabled
        // until InitiateConfirmListener re-enables them.
        mInitiateConfirmTask = new InitiateConfirmTask(new InitiateConfirmListener(), mAddress);
        mInitiateConfirmTask.execute();
        enableControls(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verify_email);

        String email = Prefs.getPersistentString("email");

        // An EMAIL-type Address whose id is the string stored under the "email" preference key.
        mAddress = Address.init();
        mAddress.setType(AddressType.EMAIL);
        mAddress.setId(email);

        View header = findViewById(R.id.signin_header);
        Util.setTextValue(header, R.id.title, R.string.sign_up_verify_email);
        // Header reads as step 1 of 3 of sign-up.
        Util.setTextValue(header, R.id.step, R.string.sign_up_step_of_total, 1, 3);

        TextView sentText = (TextView) findViewById(R.id.verify_email_instructions);

        // The email is formatted into the note string, and the result is rendered as HTML.
        sentText.setText(Html.fromHtml(getString(R.string.sign_up_verify_email_note, email)));

        // Created once and shared by every GetTagsInfoTask that checkForVerifiedAddress starts.
        // Controls are re-enabled first, whatever the outcome. An InvalidPrimaryAddressException
        // shows the not-verified dialog, any other error is only logged, and a value with no error
        // records the verification in preferences and opens SelectGroupsActivity. A null response
        // only re-enables the controls.
        mListener = new GetTagsInfoTask.OnGetTagsInfo() {
            @Override
            public void onGetTagsInfo(ServerResponse response)
            {
                enableControls(true);

                if (response != null) {

                    if (response.mThrowable != null &&
                            response.mThrowable instanceof InvalidPrimaryAddressException) {
                        ErrorUtil.errorDialog(VerifyEmailActivity.this,
                                getString(R.string.error_email_not_verified_title),
                                getString(R.string.error_email_not_verified),
                                null, null);
                    } else if (response.mThrowable != null) {
                        Logger.signin.error(response.mThrowable);

                    } else if (response.mResponse != null) {

                        Prefs.setSignupDidVerifyEmail(true);
                        startActivity(new Intent(VerifyEmailActivity.this, SelectGroupsActivity.class) );
                    }
                }
            }
        };

        // The screen starts with the resend button on and no progress shown.
        enableControls(true);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        // The confirmation task is detached rather than cancelled, while the check task is
        // cancelled if it has not been already.
        if (mInitiateConfirmTask != null) {
            mInitiateConfirmTask.detach();
        }
        mInitiateConfirmTask = null;

        if (mGetTagsInfoTask !=null && !mGetTagsInfoTask.isCancelled()) {
            mGetTagsInfoTask.cancel(true);
        }
        mGetTagsInfoTask = null;
    }

    /**
     * true turns the resend button on and clears title-bar progress, and false does the reverse;
     * the title bar may be absent, so it is null-checked.
     */
    private void enableControls(boolean enabled)
    {
        findViewById(R.id.resend_button).setEnabled(enabled);
        TitleBar titleBar = getTitleBar();

        if(titleBar != null)
            titleBar.setInProgress(!enabled);
    }

    /**
     * The base listener handles the response first, using the activity it was given. The field is
     * then cleared so a later onPause does not detach a finished task.
     */
    private class InitiateConfirmListener extends InitiateConfirmTask.DefaultListener
    {
        public InitiateConfirmListener()
        {
            super(VerifyEmailActivity.this);
        }

        @Override
        public void onInitiateConfirm(ServerResponse response)
        {
            super.onInitiateConfirm(response);
            mInitiateConfirmTask = null;
            enableControls(true);
        }
    }

    private void checkForVerifiedAddress()
    {
        // Disabled here and re-enabled by mListener when the check returns.
        enableControls(false);

        mGetTagsInfoTask = new GetTagsInfoTask(mListener);
        mGetTagsInfoTask.execute();
    }

}
