/*
 * Screen where the user sets a new password using a code and user id that arrive in the launching
 * intent, then is signed in and returned to the caller. The extras "recover.pass.code" and
 * "recover.pass.user.id" fill mCode and mUserId. The button passes them, with both password texts,
 * to the recovery presenter's recoverPassword. From there the presenter callbacks run the flow:
 * successSignIn loads the profile, and successGetUserProfile logs analytics, notifies HR users,
 * and finishes with RESULT_OK and the auth string. Field errors appear on the two password inputs,
 * and other errors appear in one shared dialog.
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
import android.widget.Toast;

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

public class RecoverFromUrlActivity extends MvpAppCompatActivity implements RecoverFromCodeView, SignInView, DialogInterface.OnCancelListener {
    @BindView(R.id.new_password)
    EditText mNewPassword;
    @BindView(R.id.repeat_password)
    EditText mRepeatPassword;
    @BindView(R.id.recover_password)
    Button mRecoverPassword;
    /**
     * Both stay null without extras and become "" when extras lack the key. They are passed to the
     * presenter unchanged.
     */
    private String mCode;
    private String mUserId;
    /**
     * Built in onCreate and reused by showError and hideError.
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
        setContentView(R.layout.activity_recover_from_url);
        // Must follow setContentView so the three bound views exist.
        ButterKnife.bind(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Guards against a null action bar before the up arrow is configured.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            mCode = extras.getString("recover.pass.code", "");
            mUserId = extras.getString("recover.pass.user.id", "");
        }

        mRecoverPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The user id comes before the code in this call. The password texts are read when
                // the button is clicked.
                mRecoverFromCodePresenter.recoverPassword(mUserId,
                                                          mCode,
                                                          mNewPassword.getText().toString(),
                                                          mRepeatPassword.getText().toString());
            }
        });

        // hideError cancels this dialog, which reaches onCancel on this activity.
        mErrorDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.app_name)
                .setOnCancelListener(this).create();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Finishes without setting a result, so the caller gets RESULT_CANCELED.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }

    @Override
    public void successChangePassword(String email, String password) {

    }

    @Override
    public void successSignIn(String baseAuth) {
        // Uses the auth string from sign-in to request the user profile.
        mSignInUserPresenter.getUserProfile(baseAuth);
    }

    @Override
    public void successGetUserProfile(String baseAuth, boolean isUserHr) {
        App.sendEventAnalytics("eventAuthSuccessful", App.getAppResources().getString(R.string.recover_password));
        // Only users flagged as HR see the extra toast, and everyone else goes straight to the
        // result.
        if (isUserHr) {
            Toast.makeText(App.getContext(), App.getAppResources().getString(R.string.message_to_hrs), Toast.LENGTH_SHORT).show();
        }
        Intent intent = new Intent();
        // The result key is the same "recover.pass.success" that the code-based screen uses.
        intent.putExtra("recover.pass.success", baseAuth);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void failureUserBlocked() {
        // Shows a toast but does not finish, so the screen stays open.
        Toast.makeText(App.getContext(), App.getAppResources().getString(R.string.account_blocked), Toast.LENGTH_SHORT).show();
    }


    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void showError(String error) {
        // A null or empty message becomes the lost-connection text.
        String errorText = TextUtils.isEmpty(error) ? getString(R.string.lost_connection) : error;
        mErrorDialog.setMessage(errorText);
        mErrorDialog.show();
    }

    @Override
    public void hideError() {
        mErrorDialog.cancel();
    }

    @Override
    public void showError(Integer codeError, Integer passwordError, Integer repeatPasswordError, Integer equalErrorPasswordError) {
        // codeError is ignored because this screen has no code field, and a null id leaves a field
        // unchanged.
        if (passwordError != null) {
            mNewPassword.setError(getString(passwordError));
        }
        if (repeatPasswordError != null) {
            mRepeatPassword.setError(getString(repeatPasswordError));
        }
        // Runs last, so a mismatch error replaces any password or repeat error set above on both
        // fields.
        if (equalErrorPasswordError != null) {
            mNewPassword.setError(getString(equalErrorPasswordError));
            mRepeatPassword.setError(getString(equalErrorPasswordError));
        }
    }

    @Override
    public void showError(Integer emailError, Integer passwordError) {}

    @Override
    public void setLastLogin(String lastLogin) {}

}
