/*
 * Lets the user enter the confirmation code, ask for it again, or drop the unconfirmed account,
 * passing each action to SignUpCodePresenter with the user id and token read from AuthManager. The
 * presenter drives the screen back through the SignUpCodeView methods: progress swaps spinner and
 * form, errors go either to a shared dialog or onto the code field, and signUpCode closes the
 * screen. Dismissing the error dialog is reported back to the presenter through onCancel. Views
 * are bound at the start of onCreate, before the listeners and setPhoneInfo use them.
 */
package ru.lorrenia.auth.ui.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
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
import ru.lorrenia.auth.app.AuthConstants;
import ru.lorrenia.auth.manager.AuthManager;
import ru.lorrenia.auth.mvp.presenters.SignUpCodePresenter;
import ru.lorrenia.auth.mvp.views.SignUpCodeView;

/**
 * Second sign-up step: the code sent to the phone confirms the account. The code can be sent
 * again, and "change number" signs the unconfirmed account out. A confirmed account returns
 * RESULT_OK with "register.pass.success".
 */
public class SignUpCodeActivity extends MvpAppCompatActivity implements SignUpCodeView, DialogInterface.OnCancelListener {

    @BindView(R.id.progress)
    View mProgressView;

    @BindView(R.id.sign_up_code_form)
    View mSignUpCodeFormView;

    @BindView(R.id.info)
    TextView mInfoTextView;

    @BindView(R.id.code_sign_up)
    EditText mCodeEditText;

    @BindView(R.id.sign_up_code_button)
    Button mSignUpCodeButton;

    @BindView(R.id.resend_code)
    Button mResendCodeButton;

    @BindView(R.id.change_phone)
    Button mChangePhoneButton;

    @InjectPresenter
    SignUpCodePresenter mSignUpCodePresenter;

    private AlertDialog mErrorDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up_code);
        // Must run before the listeners below: it fills the @BindView fields, which are null until
        // then.
        ButterKnife.bind(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // The code is sent for the account saved at sign-up (or the signed-in unconfirmed one),
        // with the token stored for it.
        mSignUpCodeButton.setOnClickListener(view -> mSignUpCodePresenter.signUpCode(
                mCodeEditText.getText().toString(),
                AuthManager.getUser().getUserId(),
                AuthManager.getUser().getToken()));
        // The id and token are read at each click, not at creation, so they follow whatever
        // AuthManager holds at that moment.
        mResendCodeButton.setOnClickListener(view -> mSignUpCodePresenter.resendConfirmCodeUser(
                AuthManager.getUser().getUserId(),
                AuthManager.getUser().getToken()));
        mChangePhoneButton.setOnClickListener(view -> mSignUpCodePresenter.logOut());

        // One dialog is built once and reused by every showError. Its cancel listener is this
        // activity, so both a user dismissal and hideError's cancel() end up in onCancel.
        mErrorDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.app_name)
                .setOnCancelListener(this)
                .create();

        // Called last, once the views and the error dialog exist.
        mSignUpCodePresenter.setPhoneInfo();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar arrow closes the screen without setResult, so the caller gets
            // RESULT_CANCELED.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showProgress() {
        toggleProgressVisibility(true);
    }

    @Override
    public void hideProgress() {
        toggleProgressVisibility(false);
    }

    /**
     * Spinner and form are never shown together; GONE rather than INVISIBLE also frees the hidden
     * view's space.
     */
    private void toggleProgressVisibility(boolean isShowing) {
        mProgressView.setVisibility(isShowing ? View.VISIBLE : View.GONE);
        mSignUpCodeFormView.setVisibility(isShowing ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showError(String error) {
        // A null or empty message falls back to the lost-connection text, e.g. showError(null) and
        // showError("") both show R.string.lost_connection.
        String errorText = TextUtils.isEmpty(error) ? getString(R.string.lost_connection) : error;
        mErrorDialog.setMessage(errorText);
        mErrorDialog.show();
    }

    @Override
    public void showErrorFromCode(Integer codeError) {
        // codeError is a string resource id; null leaves any current error on the field in place.
        if (codeError != null) {
            mCodeEditText.setError(getString(codeError));
        }
    }

    @Override
    public void hideError() {
        mErrorDialog.cancel();
    }

    @Override
    public void showErrorCode(Integer codeError) {
        if (codeError != null) {
            mCodeEditText.setError(getString(codeError));
        }
    }

    @Override
    public void successResend() {
        // Uses the application context, so the toast holds no reference to this activity.
        Toast.makeText(App.getContext(), App.getAppResources().getString(R.string.sign_up_code_resent), Toast.LENGTH_LONG).show();
    }

    @Override
    public void showInfo(String text) {
        mInfoTextView.setText(text);
    }

    /**
     * Sent both after the code is confirmed and after "change number" signed the account out.
     * Only a confirmed account is reported as registered; after a sign-out the screen just closes,
     * so the sign-up screen stays open for another number.
     */
    @Override
    public void signUpCode() {
        if (AuthManager.isUserConfirmed()) {
            Intent intent = new Intent();
            // Key and value are the same constant, so the caller only needs to check that the key
            // is present.
            intent.putExtra(AuthConstants.REGISTER_PASS_SUCCESS, AuthConstants.REGISTER_PASS_SUCCESS);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // Forwards every dismissal of the error dialog, including the one caused by hideError.
        mSignUpCodePresenter.onErrorCancel();
    }
}
