/*
 * Screen where the user types an e-mail or phone and asks for a recovery code; the button hands
 * the typed text to the presenter, and the RecoverPasswordView methods below update the form, the
 * info block and an error dialog. Progress and form swap visibility, so only one of them shows at
 * a time. The error dialog is built once in onCreate and reused for every message. The result of
 * the code screen comes back through onActivityResult and is passed on by successSignIn.
 */
package ru.lorrenia.auth.ui.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.MvpAppCompatActivity;
import com.arellomobile.mvp.presenter.InjectPresenter;

import ru.lorrenia.R;
import ru.lorrenia.auth.app.AuthConstants;
import ru.lorrenia.auth.mvp.presenters.RecoverPasswordPresenter;
import ru.lorrenia.auth.mvp.views.RecoverPasswordView;

/**
 * Password recovery: sends a recovery code to the e-mail or phone entered, and opens
 * RecoverFromCodeActivity for the code. When that screen signs in, this one returns RESULT_OK with
 * the token under "recover.pass.success".
 */
public class RecoverPasswordActivity extends MvpAppCompatActivity implements RecoverPasswordView, DialogInterface.OnCancelListener {

    @BindView(R.id.progress)
    View mProgressView;

    @BindView(R.id.recover_password_form)
    View mRecoverPasswordFormView;

    @BindView(R.id.recover_password)
    Button mRecoverPasswordButton;

    @BindView(R.id.email_password)
    EditText mEmailPasswordText;

    @BindView(R.id.ll_info)
    LinearLayout mLlInfo;

    @BindView(R.id.info)
    TextView mInfo;

    @BindView(R.id.i_have_code)
    TextView mIHaveCode;

    @InjectPresenter
    RecoverPasswordPresenter mRecoverPasswordPresenter;

    private AlertDialog mErrorDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recover_password);
        // Must run after setContentView, because it looks up the @BindView ids in the layout just
        // set; the listeners below use those views.
        ButterKnife.bind(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The null check skips the up-button setup when no action bar was set.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // The text is read when the button is pressed, so the presenter gets whatever the field
        // holds then, possibly an empty string.
        mRecoverPasswordButton.setOnClickListener(view ->
                mRecoverPasswordPresenter.sendRestorePassword(mEmailPasswordText.getText().toString()));
        mIHaveCode.setOnClickListener(view -> recoverFromCode());

        // Built once and reused; setOnCancelListener(this) sends cancellation to onCancel below,
        // which does nothing.
        mErrorDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.app_name)
                .setOnCancelListener(this)
                .create();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up closes the screen without setResult, so the caller receives RESULT_CANCELED.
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

    private void toggleProgressVisibility(boolean isShowing) {
        // Example: isShowing true shows progress and hides the form; false does the reverse.
        mProgressView.setVisibility(isShowing ? View.VISIBLE : View.GONE);
        mRecoverPasswordFormView.setVisibility(isShowing ? View.GONE : View.VISIBLE);
    }

    /**
     * The text goes into the info block, coloured by the colour resource given: success or error.
     */
    @Override
    public void showInfo(String msg, Integer color) {
        mLlInfo.setVisibility(View.VISIBLE);
        mInfo.setText(msg);
        // A null colour keeps the text's current colour; otherwise the value is treated as a
        // colour resource id and resolved with ContextCompat.
        if (color != null) {
            mInfo.setTextColor(ContextCompat.getColor(this, color));
        }
    }

    @Override
    public void showError(String msg) {
        // A null or empty message is replaced by the lost_connection string, so the dialog never
        // shows blank.
        String errorText = TextUtils.isEmpty(msg) ? getString(R.string.lost_connection) : msg;
        mErrorDialog.setMessage(errorText);
        mErrorDialog.show();
    }

    @Override
    public void hideError() {
        // cancel dismisses the dialog and triggers onCancel.
        mErrorDialog.cancel();
    }

    /**
     * Only the e-mail/phone field exists here; the second argument is not used by this screen.
     */
    @Override
    public void showError(Integer emailError, Integer passwordError) {
        if (emailError != null) {
            mEmailPasswordText.setError(getString(emailError));
        }
    }

    /**
     * Opens the code screen with the login entered here, which it sends with the code.
     */
    @Override
    public void recoverFromCode() {
        Intent intent = new Intent(getApplicationContext(), RecoverFromCodeActivity.class);
        // An empty field sends an empty string; the code screen reads it under RECOVER_PASS_LOGIN.
        intent.putExtra(AuthConstants.RECOVER_PASS_LOGIN, mEmailPasswordText.getText().toString());
        // Request code 0 is never checked in onActivityResult, so any RESULT_OK carrying a token
        // is accepted.
        startActivityForResult(intent, 0);
    }

    @Override
    public void successSignIn(String token) {
        Intent intent = new Intent();
        intent.putExtra(AuthConstants.RECOVER_PASS_SUCCESS, token);
        // The token goes back under the same key it arrived under from the code screen, so callers
        // read both results the same way.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The code screen has signed in: its token is passed on to the sign-in screen.
        if (resultCode == RESULT_OK && data != null) {
            String token = data.getStringExtra(AuthConstants.RECOVER_PASS_SUCCESS);
            // A missing or empty token is ignored and this screen stays open.
            if (!TextUtils.isEmpty(token)) {
                successSignIn(token);
            }
        }
    }
}
