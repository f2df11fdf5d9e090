/*
 * Login screen with email and password fields; the login button is enabled only while both are
 * non-empty. onLogin starts a LoginTask whose result comes back through onLoginResponse. Success
 * records the login time and opens the main screen, and too many failed attempts opens the help
 * screen. Saved credentials are prefilled when rememberMe is set, and the autoLogin preference
 * submits them at creation. mFinishOnPause is set to true on each resume and to false when help is
 * opened, and it is reported through finishOnPause.
 */
package mideria.android.signin;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dalmenix.bridl.signup.SignUpResponse;
import com.dalmenix.ridl.service.gen.MaxAuthFailAttemptException;

import mideria.android.App;
import mideria.android.Config;
import mideria.android.Prefs;
import mideria.android.R;
import mideria.android.ServerResponse;
import mideria.android.Services;
import mideria.android.User;
import mideria.android.activity.BaseSignUpActivity;
import mideria.android.task.LoginTask;
import mideria.android.util.ErrorUtil;
import mideria.android.util.Util;

public class UsernamePasswordActivity extends BaseSignUpActivity implements LoginTask.OnLoginResponse {

    private boolean mFinishOnPause;
    private LoginTask mLoginTask;

    /**
     * Moves the cursor to the end, so typing continues after prefilled text.
     */
    public synchronized void setEmail(String email) {
        Util.setTextValue(this, R.id.login_email, email);
        if (!Util.isEmpty(email))
            ((EditText)findViewById(R.id.login_email)).setSelection(email.length());
    }

    public String getEmail() {
        return Util.getTextValue(this, R.id.login_email);
    }

    public synchronized void setPassword(String password) {
        Util.setTextValue(this, R.id.login_password, password);
        if (!Util.isEmpty(password))
            ((EditText)findViewById(R.id.login_password)).setSelection(password.length());
    }

    public String getPassword() {
        return Util.getTextValue(this, R.id.login_password);
    }

    public void onLogin(View view) {
        if (isInProgress())
            return;
        Util.hideKeyboard(view);
        String email = getEmail();
        if (email.startsWith("http://") || email.startsWith("https://")) {
            Config.URL_PRODUCTION = email;
            String message = "Server pointed to: " + email;
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            Services.resetServices();
            setEmail("");
            return;
        }
        if (Util.isEmpty(getEmail()) || Util.isEmpty(getPassword()))
            return;
        User.clearAuthInfo();
        setInProgress(true);
        // null is passed because there is no sign-up response on this path.
        mLoginTask = new LoginTask(this, null, getEmail(), getPassword());
        mLoginTask.execute();
    }

    public void onHelp(View view) {
        // Set before starting the help screen, so finishOnPause reports false for the pause that
        // this launch causes.
        mFinishOnPause = false;
        Intent intent = new Intent(this, LoginHelpActivity.class);
        intent.putExtra(Intent.EXTRA_EMAIL, getEmail());
        startActivity(intent);
    }

    protected synchronized void cancelLogin() {
        if (mLoginTask != null)
            mLoginTask.cancel(true);
        mLoginTask = null;
        setInProgress(false);
    }

    protected void enableControls() {
        boolean enabled = true;
        boolean hasEmail = !Util.isEmpty(getEmail());
        boolean hasPassword = !Util.isEmpty(getPassword());
        if (!hasEmail || !hasPassword)
            enabled = false;
        Util.setViewEnabled(this, R.id.login_button, enabled);
    }

    /**
     * Clears progress before acting on the result, so the button works again after an error.
     */
    @Override
    public void onLoginResponse(ServerResponse serverResponse, SignUpResponse signUpResponse) {
        setInProgress(false);
        Throwable t = serverResponse.mThrowable;
        if (t != null) {
            // Too many failed attempts opens the help screen through the application context
            // instead of showing an error dialog.
            if (t instanceof MaxAuthFailAttemptException) {
                Intent intent = new Intent(App.getInstance(), LoginHelpActivity.class);
                startActivity(intent);
            }
            else
                ErrorUtil.errorDialog(this, getString(R.string.error_login_auth), t);
        } else {
            // Stored as milliseconds since the epoch.
            Prefs.setLong("lastLoginTime", System.currentTimeMillis());
            gotoMainActivity();
        }
    }

    @Override
    protected boolean finishOnPause() {
        return mFinishOnPause;
    }

    @Override
    public void onBackPressed() {
        // Cancelling first clears the progress state before the screen is left.
        cancelLogin();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.username_password);

        // The email comes from persistent preferences and the password from the regular ones.
        if (Prefs.getPersistentBoolean("rememberMe")) {
            setEmail(Prefs.getPersistentString("email"));
            setPassword(Prefs.getString("password"));
        }
        enableControls();

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                enableControls();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        TextView emailView = (TextView) findViewById(R.id.login_email);
        TextView passwordView = (TextView) findViewById(R.id.login_password);
        emailView.addTextChangedListener(watcher);
        passwordView.addTextChangedListener(watcher);

        // With autoLogin set, login runs right away on the prefilled fields; if either field is
        // empty, onLogin returns without starting.
        if (Prefs.getBoolean("autoLogin", false))
            onLogin(null);
    }

    @Override
    protected void onPause() {
        cancelLogin();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set again on every resume, so only the pause caused by opening help sees false.
        mFinishOnPause = true;
    }
}
