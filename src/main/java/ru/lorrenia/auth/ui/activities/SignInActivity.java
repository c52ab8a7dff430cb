/*
 * Shows the email and password sign-in screen and returns an auth token to whoever started it. The
 * sign-in button, or the keyboard action on the password field, runs attemptLogin, which hands
 * both fields to SignInPresenter when a connection exists. On successSignIn the token goes to
 * SignInUserPresenter to load the profile, and successGetUserProfile finishes with that token as
 * the result. The sign-up and recovery screens are started for result, and onActivityResult
 * finishes this screen when either one reports success. One error dialog is reused, and cancelling
 * it notifies both presenters.
 */
package ru.lorrenia.auth.ui.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.MvpAppCompatActivity;
import com.arellomobile.mvp.presenter.InjectPresenter;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.auth.mvp.presenters.SignInPresenter;
import ru.lorrenia.auth.mvp.presenters.SignInUserPresenter;
import ru.lorrenia.auth.mvp.views.SignInView;

public class SignInActivity extends MvpAppCompatActivity implements SignInView, DialogInterface.OnCancelListener {

    @BindView(R.id.user_login_edit_text)
    EditText mEmailView;

    @BindView(R.id.login_form)
    View mLoginFormView;

    @BindView(R.id.progress)
    View mProgressView;

    @BindView(R.id.user_password_edit_text)
    EditText mPasswordView;

    @BindView(R.id.signin_job_button)
    Button mSignInButton;

    @BindView(R.id.signup_job_button)
    Button mSignUpButton;

    @BindView(R.id.recover_password_button)
    Button mRecoverPasswordButton;

    @InjectPresenter
    SignInPresenter mSignInPresenter;

    @InjectPresenter
    SignInUserPresenter mSignInUserPresenter;

    /**
     * Built once in onCreate and reused for every string error. Its cancel listener is this
     * activity, so both hideError and a user cancel end up in onCancel.
     */
    private AlertDialog mErrorDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first: the base class sets up the presenters, and getLastLogin at the end of
        // this method depends on them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        // Binds the @BindView fields. The listeners set below would hit null views if this ran
        // later.
        ButterKnife.bind(this);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Set up the sign in form.
        mPasswordView.setOnEditorActionListener((textView, id, keyEvent) -> {
            // Returning true marks the action as handled. Other action ids fall through to the
            // default keyboard handling.
            if (id == R.id.user_login_edit_text || id == EditorInfo.IME_NULL) {
                attemptLogin();
                return true;
            }
            return false;
        });

        mSignInButton.setOnClickListener(view -> attemptLogin());
        mSignUpButton.setOnClickListener(view -> createLogin());
        mRecoverPasswordButton.setOnClickListener(view -> recoverPassword());

        mErrorDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.app_name)
                .setOnCancelListener(this)
                .create();

        // Asks for the last used login. The answer arrives through setLastLogin and prefills the
        // email field.
        mSignInPresenter.getLastLogin();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow closes the screen without calling setResult, so the caller
        // receives RESULT_CANCELED.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    private void attemptLogin() {
        App.sendEventAnalytics("clickLoginButton", App.getAppResources().getString(R.string.sign_in_job_title));
        // With no connection, no request is made. The lost-connection dialog is shown instead,
        // through showConnectionLost's empty message.
        if (App.hasConnection()) {
            mSignInPresenter.signIn(mEmailView.getText().toString(), mPasswordView.getText().toString());
        } else {
            showConnectionLost();
        }
    }

    private void createLogin() {
        App.sendEventAnalytics("clickRegisterButton", App.getAppResources().getString(R.string.sign_in_job_title));
        Intent signUpIntent = new Intent(getApplicationContext(), SignUpActivity.class);
        startActivityForResult(signUpIntent, 0);
    }

    private void recoverPassword() {
        Intent recoverPasswordIntent = new Intent(getApplicationContext(), RecoverPasswordActivity.class);
        startActivityForResult(recoverPasswordIntent, 0);
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // Both presenters are told, because either of them may have raised the error the dialog
        // showed.
        mSignInPresenter.onErrorCancel();
        mSignInUserPresenter.onErrorCancel();
    }

    @Override
    public void showProgress() {
        toggleProgressVisibility(true);
    }

    @Override
    public void hideProgress() {
        toggleProgressVisibility(false);
    }

    private void toggleProgressVisibility(boolean isShowing) {
        // The progress view and the form are exclusive: exactly one of them is visible.
        mProgressView.setVisibility(isShowing ? View.VISIBLE : View.GONE);
        mLoginFormView.setVisibility(isShowing ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showError(String message) {
        // An empty or null message means a lost connection. showConnectionLost relies on this by
        // passing an empty string.
        if (TextUtils.isEmpty(message)) {
            message = getString(R.string.lost_connection);
        }
        mErrorDialog.setMessage(message);
        mErrorDialog.show();
    }

    @Override
    public void hideError() {
        mErrorDialog.cancel();
    }

    @Override
    public void showError(Integer email, Integer password) {
        // Either argument may be null, which leaves that field's error as it is. Non-null values
        // are string resource ids.
        if (email != null) mEmailView.setError(getString(email));
        if (password != null) mPasswordView.setError(getString(password));
    }

    @Override
    public void setLastLogin(String lastLogin) {
        mEmailView.setText(lastLogin);
    }

    @Override
    public void successSignIn(String token) {
        // Sign-in takes two steps. The token from the first step is used to fetch the profile,
        // whose answer comes back in successGetUserProfile or failureUserBlocked.
        mSignInUserPresenter.getUserProfile(token);
    }

    @Override
    public void successGetUserProfile(String token, boolean ishr) {
        App.sendEventAnalytics("eventAuthSuccessful", App.getAppResources().getString(R.string.sign_in_job_title));
        // A true ishr only adds a short notice. The result and the finish below are the same
        // either way.
        if (ishr) {
            Toast.makeText(App.getContext(), App.getAppResources().getString(R.string.message_to_hrs), Toast.LENGTH_SHORT).show();
        }
        Intent intent = new Intent();
        // The token goes under the same key that onActivityResult forwards from recovery, so the
        // caller reads one key for both paths.
        intent.putExtra("recover.pass.success", token);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void failureUserBlocked() {
        // Only a toast is shown. No result is set and this screen stays open.
        Toast.makeText(App.getContext(), App.getAppResources().getString(R.string.account_blocked), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Both child screens use request code 0, so the result is told apart by its extra keys.
        // The recovery branch passes its token on under "recover.pass.success"; the sign-up child
        // returns only a marker, so that branch's intent carries no token.
        if (resultCode == RESULT_OK && data != null) {

            String getToken = data.getStringExtra("recover.pass.success");

            if (!TextUtils.isEmpty(getToken)) {

                Intent intent = new Intent();
                intent.putExtra("recover.pass.success", getToken);

                setResult(RESULT_OK, intent);
                finish();
            }

            getToken = data.getStringExtra("register.pass.success");

            // If both extras were present, finish and setResult would run twice. The second
            // setResult wins.
            if (!TextUtils.isEmpty(getToken)) {

                Intent intent = new Intent();

                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    public void showConnectionLost() {
        // The empty string makes showError fall back to the lost-connection text.
        showError("");
    }

    public void showSnackBar(String message) {
        // The container must exist in the current layout, because the snackbar is anchored to it.
        View container = findViewById(R.id.activity_sign_in_linear_layout_container);
        Snackbar snackbar = Snackbar.make(container, message, Snackbar.LENGTH_SHORT);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
        // The snackbar's own text view is found by the snackbar_text id and recoloured white, to
        // contrast with the black background set above.
        TextView snackbarTextView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        snackbarTextView.setTextColor(Color.WHITE);
        snackbar.show();
    }
}
