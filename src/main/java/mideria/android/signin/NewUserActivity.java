/*
 * Collects an email, password, first name and last name for a new account, checks them as the user
 * types and leaves each field, then creates the account in the background and logs in with it.
 * Text watchers re-run enableControls on every edit, so the sign-up button is enabled only while
 * both trimmed names are 1 to 120 characters, the email is non-empty and the password has at least
 * six characters. Leaving the email field starts a username-availability check, and leaving a name
 * field shows a badge or an error. onNext starts SignUpTask, and when sign-up succeeds it starts a
 * LoginTask that reports back through onLoginResponse. The title bar's progress state serves as
 * the shared busy flag, and onPause cancels both tasks.
 */
package mideria.android.signin;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.dalmenix.bridl.signup.CheckUsernameRequest;
import com.dalmenix.bridl.signup.CheckUsernameResponse;
import com.dalmenix.bridl.signup.SignUpInvalidUsernameException;
import com.dalmenix.bridl.signup.SignUpRequest;
import com.dalmenix.bridl.signup.SignUpResponse;
import com.dalmenix.bridl.signup.SignUpService;
import com.dalmenix.bridl.signup.SignUpServiceException;
import com.dalmenix.bridl.signup.SignUpUserExistsException;
import com.dalmenix.bridl.user.InvalidPasswordException;
import com.dalmenix.bridl.user.UnsupportedLocaleException;
import com.dalmenix.ridl.service.gen.ServiceException;

import mideria.android.Analytics;
import mideria.android.R;
import mideria.android.ServerResponse;
import mideria.android.Services;
import mideria.android.User;
import mideria.android.activity.BaseSignUpActivity;
import mideria.android.task.BaseAsyncTask;
import mideria.android.task.LoginTask;
import mideria.android.util.ErrorUtil;
import mideria.android.util.ImageUtil;
import mideria.android.util.Util;

public class NewUserActivity extends BaseSignUpActivity implements LoginTask.OnLoginResponse {

    /**
     * Set by onNext and cleared by cancelTasks; it is kept so that a pause can cancel a sign-up
     * that is still running.
     */
    private SignUpTask mSignUpTask;
    /**
     * Created by SignUpTask.onPostExecute only after a successful sign-up, and cancelled by
     * cancelTasks together with the sign-up task.
     */
    private LoginTask mLoginTask;

    public synchronized void setEmail(String email) {
        Util.setTextValue(this, R.id.email, email);
    }

    /**
     * Trimmed, so surrounding spaces are neither checked nor sent to the server.
     */
    public String getEmail() {
        return Util.getTextValue(this, R.id.email).trim();
    }

    public synchronized void setPassword(String password) {
        Util.setTextValue(this, R.id.password, password);
    }

    /**
     * Trimmed as well, so checkPassword measures the text without outer spaces: "  abc12 " counts
     * as 5 characters and fails.
     */
    public String getPassword() {
        return Util.getTextValue(this, R.id.password).trim();
    }

    public void setFirstName(String firstName) {
        Util.setTextValue(this, R.id.first_name, firstName);
    }

    /**
     * Not trimmed here; enableControls trims before measuring, but onNext passes this raw text to
     * the sign-up request.
     */
    public String getFirstName() {
        return Util.getTextValue(this, R.id.first_name);
    }

    public void setLastName(String lastName) {
        Util.setTextValue(this, R.id.last_name, lastName);
    }

    public String getLastName() {
        return Util.getTextValue(this, R.id.last_name);
    }

    /**
     * The busy state lives in the title bar rather than in a field, so every caller reads and
     * writes the same flag.
     */
    @Override
    public boolean isInProgress() {
        return getTitleBar().isInProgress();
    }

    @Override
    public void setInProgress(boolean inProgress) {
        getTitleBar().setInProgress(inProgress);
    }

    /**
     * Repeats the button's checks, apart from the 120-character name limit, so a tap while busy or
     * with incomplete input does nothing.
     */
    public void onNext(View view) {
        if (isInProgress() || Util.isEmpty(getEmail())
                || !checkPassword() || Util.isEmpty(getFirstName())
                || Util.isEmpty(getLastName()))
            return;
        Util.hideKeyboard(view);
        User.clearAuthInfo();
        // Set before the task starts so that a second tap returns early; SignUpTask.onPreExecute
        // sets it again.
        setInProgress(true);
        mSignUpTask = new SignUpTask();
        // The order matters: doInBackground reads the arguments by index as username, password,
        // first name and last name.
        mSignUpTask.execute(getEmail(), getPassword(), getFirstName(), getLastName());
    }

    /**
     * cancel(true) may interrupt the worker thread. The fields are nulled and progress is cleared
     * so the form works again after resume.
     */
    protected synchronized void cancelTasks() {
        if (mSignUpTask != null) mSignUpTask.cancel(true);
        mSignUpTask = null;
        if (mLoginTask != null) mLoginTask.cancel(true);
        mLoginTask = null;
        setInProgress(false);
    }

    /**
     * Called by LoginTask when the login after sign-up finishes. The sign-up response is stored
     * before the result is checked, whether or not login succeeded. After that the user sees
     * either an error dialog or the main screen.
     */
    @Override
    public void onLoginResponse(ServerResponse serverResponse, SignUpResponse signUpResponse) {
        setInProgress(false);

        setSignUpResponse(signUpResponse);
        if (serverResponse.mThrowable != null)
            ErrorUtil.errorDialog(this, getString(R.string.error_login_auth), serverResponse.mThrowable);
        else
            gotoMainActivity();
    }

    /**
     * Names are trimmed before they are measured, so "  Ann " counts as 3 characters and is
     * accepted; a name of 121 characters disables the button.
     */
    protected void enableControls() {
        // Check First Name
        int firstNameLen = getFirstName().trim().length();
        // Check Last Name
        int lastNameLen = getLastName().trim().length();

        boolean enabled = ((firstNameLen > 0 && firstNameLen <= 120) && (lastNameLen > 0 && lastNameLen <= 120) &&
                !Util.isEmpty(getEmail()) && checkPassword());
        Util.setViewEnabled(this, R.id.signup_button, enabled);
    }

    /**
     * Null or empty text is rejected first. After that, "abc12" (5 characters) fails and "abc123"
     * passes.
     */
    protected boolean checkPassword() {
        String password = getPassword();
        return !Util.isEmpty(password) && password.length() >= 6;
    }

    /**
     * Both name fields share a single error line, so a success on one field also hides an error
     * shown for the other.
     */
    private void setNameSuccess(boolean firstIsTarget) {
        Util.setViewVisible(this, R.id.name_error, false);
        int badgeId = firstIsTarget ? R.id.first_name_badge : R.id.last_name_badge;
        ImageUtil.setImage(this, badgeId, R.drawable.correct);
        Util.setViewVisible(this, badgeId, true);
    }

    private void setNameError(int errored, boolean firstIsTarget) {
        setNameError(getString(errored), firstIsTarget);
    }

    /**
     * A null or empty message hides both the error text and this field's badge. A non-empty
     * message sets the text and switches the badge to the error image before showing both.
     */
    private void setNameError(String errored, boolean firstIsTarget) {
        int visibility = Util.isEmpty(errored) ? View.GONE : View.VISIBLE;
        if (visibility == View.VISIBLE) {
            Util.setTextValue(this, R.id.name_error, errored);
            ImageUtil.setImage(this, firstIsTarget ? R.id.first_name_badge : R.id.last_name_badge, R.drawable.error);
        }
        Util.setViewVisible(this, R.id.name_error, visibility == View.VISIBLE);
        Util.setViewVisible(this, firstIsTarget ? R.id.first_name_badge : R.id.last_name_badge, visibility == View.VISIBLE);
    }

    private void setEmailSuccess() {
        Util.setViewVisible(this, R.id.email_error, false);
        ImageUtil.setImage(this, R.id.email_badge, R.drawable.correct);
        Util.setViewVisible(this, R.id.email_badge, true);
    }

    private void setEmailError(int errored) {
        setEmailError(getString(errored));
    }

    /**
     * Follows the same rule as the name version: an empty message hides the email error and badge,
     * and any other message shows it with the error image.
     */
    private void setEmailError(String errored) {
        int visibility = Util.isEmpty(errored) ? View.GONE : View.VISIBLE;
        if (visibility == View.VISIBLE) {
            Util.setTextValue(this, R.id.email_error, errored);
            ImageUtil.setImage(this, R.id.email_badge, R.drawable.error);
        }
        Util.setViewVisible(this, R.id.email_error, visibility == View.VISIBLE);
        Util.setViewVisible(this, R.id.email_badge, visibility == View.VISIBLE);
    }

    private void setPasswordSuccess() {
        Util.setViewVisible(this, R.id.password_error, false);
        ImageUtil.setImage(this, R.id.password_badge, R.drawable.correct);
        Util.setViewVisible(this, R.id.password_badge, true);
    }

    private void setPasswordError(int errored) {
        setPasswordError(getString(errored));
    }

    /**
     * Follows the same rule for the password field's error text and badge.
     */
    private void setPasswordError(String errored) {
        int visibility = Util.isEmpty(errored) ? View.GONE : View.VISIBLE;
        if (visibility == View.VISIBLE) {
            Util.setTextValue(this, R.id.password_error, errored);
            ImageUtil.setImage(this, R.id.password_badge, R.drawable.error);
        }
        Util.setViewVisible(this, R.id.password_error, visibility == View.VISIBLE);
        Util.setViewVisible(this, R.id.password_badge, visibility == View.VISIBLE);
    }

    /**
     * The view returned here is registered for a context menu in onCreate.
     */
    private int getContextMenuId() {
        return R.id.title_bar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.new_user);

        // Recorded on every creation, which includes recreation after a configuration change.
        Analytics.event("signup.form");

        final Activity activity = this;

        // The two links are inserted into the string resource, rendered as HTML, and made tappable
        // through LinkMovementMethod; the null check skips this when the layout has no such view.
        TextView textView = findTextViewById(R.id.tos);
        if (textView != null) {
            String tos = "https://signup.example/tos";
            String privacy = "https://signup.example/privacy";
            String text = getString(R.string.sign_up_tos_note, tos, privacy);
            textView.setText(Html.fromHtml(text));
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }

        registerForContextMenu(findViewById(getContextMenuId()));

        // Shared by the first name, last name and email fields, and only refreshes the sign-up
        // button.
        final TextWatcher watcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                enableControls();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void afterTextChanged(Editable s) {}
        };

        // First delegates to the shared watcher so the button state stays current, then updates
        // the password badge. checkPassword reads the field's trimmed text, not s.
        TextWatcher passwordWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                watcher.onTextChanged(s, start, before, count);
                // For an empty field, setPasswordSuccess hides the error and the badge is then
                // hidden again, so nothing is shown.
                if (Util.isEmpty(s)) {
                    setPasswordSuccess();
                    Util.setViewVisible(activity, R.id.password_badge, false);
                } else if (checkPassword()) {
                    setPasswordSuccess();
                } else {
                    setPasswordError(R.string.error_new_user_password);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void afterTextChanged(Editable s) {}
        };

        findTextViewById(R.id.first_name).addTextChangedListener(watcher);
        findTextViewById(R.id.last_name).addTextChangedListener(watcher);
        findTextViewById(R.id.email).addTextChangedListener(watcher);
        findTextViewById(R.id.password).addTextChangedListener(passwordWatcher);

        // Runs on focus changes of all four fields and updates the highlight of the three
        // containers each time. Name validation runs only when a name field loses focus.
        final View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                TextView tvFirstName = (TextView) findViewById(R.id.first_name);
                TextView tvLastName = (TextView) findViewById(R.id.last_name);
                // The first and last names share one container, so it stays highlighted while
                // either of them has focus.
                Util.setViewSelected(activity, R.id.name_container, tvFirstName.hasFocus() || tvLastName.hasFocus());
                boolean firstIsTarget = (v == tvFirstName);
                boolean lastIsTarget = (v == tvLastName);
                if ((firstIsTarget || lastIsTarget) && !hasFocus) {
                    TextView tv = firstIsTarget ? tvFirstName : tvLastName;
                    String text = tv.getText().toString();
                    if (!Util.isEmpty(text)) {
                        // Checks the raw, untrimmed text length: more than 120 characters shows
                        // the length error for that field, and anything else shows the correct
                        // badge.
                        if (text.length() > 120) {
                            int errored = firstIsTarget ? R.string.error_new_user_first_name_length : R.string.error_new_user_last_name_length;
                            setNameError(errored, firstIsTarget);
                        }
                        else
                            setNameSuccess(firstIsTarget);
                    } else {
                        int errored = firstIsTarget ? R.string.error_new_user_first_name_required : R.string.error_new_user_last_name_required;
                        setNameError(errored, firstIsTarget);
                    }
                }

                View tvEmail = findViewById(R.id.email);
                Util.setViewSelected(activity, R.id.email_container, tvEmail.hasFocus());

                View tvPassword = findViewById(R.id.password);
                Util.setViewSelected(activity, R.id.password_container, tvPassword.hasFocus());
            }
        };

        // Applies the common focus handling first. Then, when the email field loses focus with
        // text in it, it asks the sign-up service in the background whether that name is
        // available.
        View.OnFocusChangeListener emailFocusListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                focusListener.onFocusChange(v, hasFocus);
                // Read once on the UI thread, so the background request uses the value present
                // when the field lost focus.
                final String email = getEmail();
                if (!hasFocus && !Util.isEmpty(email)) {
                    new BaseAsyncTask() {

                        @Override
                        protected ServerResponse myDoInBackground(Void... args) {
                            ServerResponse serverResponse;
                            try {
                                CheckUsernameRequest request = CheckUsernameRequest.init();
                                request.setName(email);
                                SignUpService.Client client = Services.getSignUpService();
                                CheckUsernameResponse response = client.checkUsername(request);
                                serverResponse = new ServerResponse(response);
                            } catch (Throwable t) {
                                serverResponse = new ServerResponse(t);
                            }
                            return serverResponse;
                        }

                        @Override
                        protected void myPostExecute(ServerResponse serverResponse) {
                            super.myPostExecute(serverResponse);
                            if (serverResponse.mResponse != null) {
                                CheckUsernameResponse response = (CheckUsernameResponse) serverResponse.mResponse;
                                if (response.isAvailable())
                                    setEmailSuccess();
                                else
                                    setEmailError(R.string.error_new_user_exists);
                            }
                        }

                    }.execute();
                }
            }
        };

        // The password field gets only the plain listener, because its validation runs on text
        // change in passwordWatcher.
        findTextViewById(R.id.first_name).setOnFocusChangeListener(focusListener);
        findTextViewById(R.id.last_name).setOnFocusChangeListener(focusListener);
        findTextViewById(R.id.email).setOnFocusChangeListener(emailFocusListener);
        findTextViewById(R.id.password).setOnFocusChangeListener(focusListener);
    }

    private TextView findTextViewById(int id) {
        return (TextView) findViewById(id);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the button, since field contents may have changed while the activity was
        // paused.
        enableControls();
    }

    @Override
    protected void onPause() {
        // Cancelling before super means a cancelled AsyncTask gets onCancelled instead of
        // onPostExecute, so a sign-up finishing after the pause does not start a login.
        cancelTasks();
        super.onPause();
    }

    /**
     * Runs the sign-up call off the main thread. The fields keep the username and password so that
     * the follow-up login can use them.
     */
    class SignUpTask extends AsyncTask<String, Void, ServerResponse> {

        private String mUsername;
        private String mPassword;
        private String mFirstName;
        private String mLastName;

        @Override
        protected void onPreExecute() {
            setInProgress(true);
            super.onPreExecute();
        }

        @Override
        protected ServerResponse doInBackground(String... args) {
            ServerResponse serverResponse;
            mUsername = args[0];
            mPassword = args[1];
            mFirstName = args[2];
            mLastName = args[3];
            try {
                SignUpRequest request = SignUpRequest.init();
                request.setName(mUsername);
                request.setPassword(mPassword);
                request.setFirstName(mFirstName);
                request.setLastName(mLastName);
                // The locale joins language and country with an underscore; "en" and "US" give
                // "en_US".
                request.setLocale(User.getLanguage() + "_" + User.getCountryCode());
                request.setDeviceId(Util.getDeviceId());
                request.setUserAgent(Util.getUserAgent());

                SignUpService.Client client = Services.getSignUpService();
                SignUpResponse response = client.signUp(request);
                serverResponse = new ServerResponse(response);
            } catch (InvalidPasswordException ipe) {
                serverResponse = new ServerResponse(ipe);
            } catch (SignUpServiceException ex) {
                serverResponse = new ServerResponse(ex);
            } catch (ServiceException ex) {
                serverResponse = new ServerResponse(ex);
            }
            return serverResponse;
        }

        @Override
        protected void onPostExecute(ServerResponse serverResponse) {
            super.onPostExecute(serverResponse);

            final NewUserActivity activity = NewUserActivity.this;
            Throwable t = serverResponse.mThrowable;
            // On failure, progress is cleared here. On success it stays on until onLoginResponse.
            // An existing user, an invalid password and an invalid username are shown on the
            // matching fields. Locale errors and all other errors open a dialog.
            if (t != null) {
                Analytics.event("signup.failed");

                activity.setInProgress(false);
                if (t instanceof SignUpUserExistsException) {
                    setEmailError(R.string.error_new_user_exists);
                } else if (t instanceof InvalidPasswordException) {
                    setPasswordError(R.string.error_new_user_password);
                } else if (t instanceof SignUpInvalidUsernameException) {
                    int errorId = R.string.error_new_user_invalid_email;
                    SignUpInvalidUsernameException e = (SignUpInvalidUsernameException) t;
                    // The domain variant of the message is chosen only when the exception has its
                    // domain field set.
                    if (e.fieldIsSetDomain())
                        errorId = R.string.error_email_domain_unsupported;
                    setEmailError(errorId);
                } else if (t instanceof UnsupportedLocaleException) {
                    ErrorUtil.errorDialog(activity, activity.getString(R.string.error_new_user_locale), t);
                } else {
                    ErrorUtil.errorDialog(activity, activity.getString(R.string.error_new_user), t);
                }
            } else {
                Analytics.event("signup.ok");

                setEmailSuccess();
                setPasswordSuccess();

                // Logs in with the same credentials. The SignUpResponse passed along comes back to
                // onLoginResponse.
                mLoginTask = new LoginTask(NewUserActivity.this, 
                        (SignUpResponse)serverResponse.mResponse, mUsername, mPassword);
                mLoginTask.execute();
            }
        }
    }
}
