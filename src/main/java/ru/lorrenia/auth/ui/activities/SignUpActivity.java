/*
 * Shows the phone-number registration screen. The sign-up button, or the keyboard action on the
 * phone field, first requires the rules checkbox and a phone number matching the pattern, then
 * asks SignUpPresenter to validate the number. When the presenter calls signUp, a confirmation
 * dialog lets the user either change the number or send it. After successSignUp the code screen is
 * started for result, and when it reports success this screen finishes with a marker result for
 * its caller. Errors reuse one dialog, and cancelling it is reported to the presenter.
 */
package ru.lorrenia.auth.ui.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.MvpAppCompatActivity;
import com.arellomobile.mvp.presenter.InjectPresenter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.auth.mvp.presenters.SignUpPresenter;
import ru.lorrenia.auth.mvp.views.SignUpView;
import ru.lorrenia.ui.widget.PhoneMaskView;

public class SignUpActivity extends MvpAppCompatActivity implements SignUpView, DialogInterface.OnCancelListener {

    @BindView(R.id.login)
    PhoneMaskView mLoginEditText;

    @BindView(R.id.progress)
    View mProgressView;

    @BindView(R.id.sign_up_form)
    View mSignUpFormView;

    @BindView(R.id.signup_job_button)
    Button mSignUpJobButton;

    @BindView(R.id.rules)
    TextView mRulesTextView;

    @BindView(R.id.check_rules)
    CheckBox mCheckRules;

    /**
     * Filled in by the MVP library through SignUpActivity$$PresentersBinder.
     */
    @InjectPresenter
    SignUpPresenter mSignUpPresenter;

    private AlertDialog mErrorDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        ButterKnife.bind(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Prefills the field with the pattern's leading 7 and the 9 that must follow it, so the
        // user types only the remaining digits.
        mLoginEditText.setText("79");
        mLoginEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // Submitting from the keyboard goes through the button, so the rules-checkbox and
                // regex checks apply to it too.
                if (id == R.id.login || id == EditorInfo.IME_NULL) {
                    mSignUpJobButton.performClick();
                    return true;
                }
                return false;
            }
        });
        mSignUpJobButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCheckRules.isChecked()) {
                    // Accepts an optional '+' with 7, or an 8, then 9 and two digits, then seven
                    // digits. For example, 79123456789, +79123456789 and 89123456789 pass.
                    // 7912345678 fails because it is one digit short, and 78123456789 fails
                    // because no 9 follows the 7. With both anchors, find acts as a full match.
                    Pattern p = Pattern.compile("^(([+]?[7])|8)(9\\d{2})(\\d{7})$");
                    Matcher m = p.matcher(mLoginEditText.noMask());
                    if (m.find()) {
                        // Passing this check does not register the number yet. The presenter
                        // answers through signUp or showErrorLogin.
                        validateSignUp(mLoginEditText.noMask());
                    } else
                        Toast.makeText(App.getContext(), App.getAppResources().getString(R.string.phone_not_valid), Toast.LENGTH_LONG).show();
                } else
                    Toast.makeText(App.getContext(), App.getAppResources().getString(R.string.check_rules), Toast.LENGTH_LONG).show();
            }
        });

        mErrorDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.app_name)
                .setOnCancelListener(this)
                .create();

        // LinkMovementMethod makes the links in the HTML rules text respond to taps.
        mRulesTextView.setMovementMethod(LinkMovementMethod.getInstance());
        mRulesTextView.setText(Html.fromHtml(getResources().getString(R.string.rules)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // The up arrow closes the screen without a result, which the caller receives as
            // RESULT_CANCELED.
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    private void validateSignUp(String login) {
        mSignUpPresenter.validateSignUp(login);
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
        mSignUpFormView.setVisibility(isShowing ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showError(String message) {
        // Every string error is logged under this event name, whatever the message says.
        App.sendEventAnalytics("errorRegisterNoConnection", App.getAppResources().getString(R.string.sign_up));
        // An empty or null message falls back to the lost-connection text.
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
    public void signUp() {
        // A new dialog is built on each call, unlike the shared error dialog. It ignores back
        // presses and outside taps, so the user must choose one of its two buttons.
        final AlertDialog phoneIsCorrectAlertDialog = new AlertDialog.Builder(this).create();

        phoneIsCorrectAlertDialog.setTitle(getString(R.string.phone_is_correct));
        // The message shows the field's text as it is displayed, while the request below sends the
        // value from noMask.
        phoneIsCorrectAlertDialog.setMessage(String.format(getString(R.string.phone_is_correct_dialog), mLoginEditText.getText().toString()));
        phoneIsCorrectAlertDialog.setCancelable(false);
        phoneIsCorrectAlertDialog.setCanceledOnTouchOutside(false);
        phoneIsCorrectAlertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.change_phone),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Brings the form back so the number can be edited. Nothing is sent.
                        hideProgress();
                        dialog.dismiss();
                    }
                });

        phoneIsCorrectAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok_dialog), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mSignUpPresenter.signUp(mLoginEditText.noMask());
                // The form is shown again right after the request is started, without waiting for
                // its answer.
                hideProgress();
                dialog.dismiss();
            }
        });
        phoneIsCorrectAlertDialog.show();
    }

    @Override
    public void successSignUp() {
        App.sendEventAnalytics("eventRegisterSuccessful", App.getAppResources().getString(R.string.sign_up));
        Intent signUpCodeDialogIntent = new Intent(getApplicationContext(), SignUpCodeActivity.class);
        // Request code 0 is not checked in onActivityResult. Only the extra key decides the
        // outcome.
        startActivityForResult(signUpCodeDialogIntent, 0);
    }

    @Override
    public void showErrorLogin(Integer loginError) {
        // Null leaves the field's error unchanged. Otherwise the value is a string resource id.
        if (loginError != null) {
            mLoginEditText.setError(getString(loginError));
        }
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // Reached both when the user dismisses the error dialog and through hideError's cancel.
        mSignUpPresenter.onErrorCancel();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && data != null) {

            // Any non-empty value under this key counts as success.
            String getToken = data.getStringExtra("register.pass.success");

            if (!TextUtils.isEmpty(getToken)) {

                Intent intent = new Intent();
                // The caller only needs a non-empty value under this key, so the key string itself
                // is sent as the value.
                intent.putExtra("register.pass.success", "register.pass.success");

                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }
}
