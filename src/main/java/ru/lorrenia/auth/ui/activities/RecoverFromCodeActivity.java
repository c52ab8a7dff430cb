/*
 * Screen where the user types a recovery code and a new password twice. It then chains three
 * presenters: change the password, sign in, and load the profile, before handing an auth string
 * back to its caller. The login comes from the intent extra "recover.pass.login", and the button
 * sends it, with the three field texts, to the recovery presenter. Presenter callbacks drive the
 * rest: successChangePassword starts sign-in, successSignIn requests the profile, and
 * successGetUserProfile logs an analytics event and finishes with RESULT_OK. Field-level
 * validation errors are shown on the edit texts, and other errors go into one shared alert dialog.
 */
package ru.lorrenia.auth.ui.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.MvpAppCompatActivity;
import com.arellomobile.mvp.presenter.InjectPresenter;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.auth.mvp.presenters.RecoverFromCodePresenter;
import ru.lorrenia.auth.mvp.presenters.SignInPresenter;
import ru.lorrenia.auth.mvp.presenters.SignInUserPresenter;
import ru.lorrenia.auth.mvp.views.RecoverFromCodeView;
import ru.lorrenia.auth.mvp.views.SignInView;

public class RecoverFromCodeActivity extends MvpAppCompatActivity implements RecoverFromCodeView, SignInView, DialogInterface.OnCancelListener {
    @BindView(R.id.code_recover)
    EditText mCodeRecover;
    @BindView(R.id.new_password)
    EditText mNewPassword;
    @BindView(R.id.repeat_password)
    EditText mRepeatPassword;
    @BindView(R.id.change_password)
    Button mChangePassword;
    /**
     * Stays null when the intent has no extras, and becomes "" when extras exist but lack the key.
     */
    private String mEmailPassword;
    /**
     * Created once in onCreate and reused by showError and hideError, so those callbacks rely on
     * onCreate having run.
     */
    private AlertDialog mErrorDialog;

    @InjectPresenter
    RecoverFromCodePresenter mRecoverFromCodePresenter;
    @InjectPresenter
    SignInPresenter mSignInPresenter;
    @InjectPresenter
    SignInUserPresenter mSignInUserPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recover_from_code);
        // Must come after setContentView so the four @BindView fields can be found in the inflated
        // layout.
        ButterKnife.bind(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar can return null, and the guard keeps the up-arrow setup from
        // throwing in that case.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            mEmailPassword = extras.getString("recover.pass.login", "");
        }

        mChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Field texts are read at click time, so each click sends the current input. The
                // login may be null if the intent had no extras.
                mRecoverFromCodePresenter.changePassword(mEmailPassword,
                                                         mCodeRecover.getText().toString(),
                                                         mNewPassword.getText().toString(),
                                                         mRepeatPassword.getText().toString());
            }
        });

        // Cancelling this dialog, through hideError or the back key, calls onCancel on this
        // activity.
        mErrorDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.app_name)
                .setOnCancelListener(this).create();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow closes the screen without calling setResult, so the caller receives the
            // default RESULT_CANCELED.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void successChangePassword(String email, String password) {
        // Signs in at once with the email and new password the presenter reports back.
        mSignInPresenter.signIn(email, password);
    }

    @Override
    public void successSignIn(String baseAuth) {
        mSignInUserPresenter.getUserProfile(baseAuth);
    }

    @Override
    public void successGetUserProfile(String baseAuth, boolean isUserHr) {
        // isUserHr is not used on this screen, so every user takes the same path.
        App.sendEventAnalytics("eventAuthSuccessful", App.getAppResources().getString(R.string.change_password));
        Intent intent = new Intent();
        // The caller reads the auth string under "recover.pass.success".
        intent.putExtra("recover.pass.success", baseAuth);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {

    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void showError(String error) {
        // A null or empty message falls back to the lost-connection text. For example,
        // showError("") displays R.string.lost_connection.
        String errorText = TextUtils.isEmpty(error) ? getString(R.string.lost_connection) : error;
        mErrorDialog.setMessage(errorText);
        mErrorDialog.show();
    }

    @Override
    public void hideError() {
        mErrorDialog.cancel();
    }

    @Override
    public void showError(Integer emailError, Integer passwordError) {
        Log.d("", "");
    }

    @Override
    public void showError(Integer codeError,
                          Integer passwordError,
                          Integer repeatPasswordError,
                          Integer equalsPasswordError) {
        // Each argument is a string resource id. A null leaves that field's current error
        // untouched.
        if (codeError != null) {
            mCodeRecover.setError(getString(codeError));
        }
        if (passwordError != null) {
            mNewPassword.setError(getString(passwordError));
        }
        if (repeatPasswordError != null) {
            mRepeatPassword.setError(getString(repeatPasswordError));
        }
        // Applied last, so a mismatch error overwrites any password or repeat error set above on
        // both fields. For example, passing passwordError=A and equalsPasswordError=B leaves B on
        // both.
        if (equalsPasswordError != null) {
            mNewPassword.setError(getString(equalsPasswordError));
            mRepeatPassword.setError(getString(equalsPasswordError));
        }
    }

    @Override
    public void setLastLogin(String lastLogin) {}

    @Override
    public void failureUserBlocked() {

    }
}
