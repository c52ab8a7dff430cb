/*
 * Screen for editing a profile's contacts: a main and a secondary phone, each with a comment, plus
 * email and Skype. onViewCreated binds the views, asks the presenter to load the profile, and
 * wires the buttons, filters and counters; showContacts fills the fields from a ProfileKtl. Saving
 * copies the field values into the ProfileManagerKtl snapshot through saveAll and then either asks
 * the presenter to upload or shows a snackbar, with the presenter reporting back through the
 * progress, error, lost-connection and success callbacks. saveAll also runs on every onPause.
 * Cancel, back and the home item all lead to one confirm dialog.
 */
package ru.lorrenia.profile.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.presenter.InjectPresenter;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.profile.manager.ProfileManagerKtl;
import ru.lorrenia.profile.mvp.model.gson.MessengersKtl;
import ru.lorrenia.profile.mvp.model.gson.PhoneKtl;
import ru.lorrenia.profile.mvp.model.gson.ProfileKtl;
import ru.lorrenia.profile.mvp.presenters.ProfileContactsPresenter;
import ru.lorrenia.profile.mvp.views.EditContactsInfoView;
import ru.lorrenia.ui.fragments.BaseMvpFragment;
import ru.lorrenia.ui.widget.PhoneProfileMaskView;
import ru.lorrenia.util.ValidationUtils;

public class EditContactsFragment extends BaseMvpFragment implements EditContactsInfoView {

    /**
     * Character cap for each phone comment, also used as the denominator in the comment counters.
     */
    private static final int MAX_LENGTH_COMMENTS = 50;
    /**
     * Cap applied through LengthFilter to the text of each phone field.
     */
    private static final int MAX_LENGTH_PHONES = 50;
    /**
     * Cap shared by the email and Skype fields.
     */
    private static final int MAX_LENGTH_SOCIALS = 100;

    /**
     * Counter suffix: for example, 12 typed characters display as "12 / 50".
     */
    private static final String COMMENT_SIZE = " / " + String.valueOf(MAX_LENGTH_COMMENTS);

    @BindView(R.id.save_button)
    View mSaveButton;

    @BindView(R.id.cancel_button)
    View mCancelButton;

    @BindView(R.id.progress)
    ProgressBar mProgress;

    @BindView(R.id.main_comment_count)
    TextView mMainCommentCount;

    @BindView(R.id.sec_comment_count)
    TextView mSecCommentCount;

    @BindView(R.id.input_layout_main_phone)
    TextInputLayout mMainPhoneWrapper;

    @BindView(R.id.edit_main_phone)
    PhoneProfileMaskView mMainPhoneView;

    @BindView(R.id.input_layout_secondary_phone)
    TextInputLayout mSecPhoneWrapper;

    @BindView(R.id.edit_secondary_phone)
    PhoneProfileMaskView mSecondaryPhoneView;

    @BindView(R.id.edit_comment_main_phone)
    EditText mCommentMainPhoneView;

    @BindView(R.id.edit_comment_sec_phone)
    EditText mCommentSecPhoneView;

    @BindView(R.id.input_layout_comment_main_phone)
    View mCommentMainPhoneWrapper;

    @BindView(R.id.input_layout_comment_sec_phone)
    View mCommentSecPhoneWrapper;

    @BindView(R.id.sec_phone_block)
    View mSecPhoneBlock;

    @BindView(R.id.input_layout_email)
    TextInputLayout mEmailWrapper;
    @BindView(R.id.edit_email)
    EditText mEmailView;
    @BindView(R.id.edit_skype)
    EditText mSkypeView;

    @BindView(R.id.coordinator)
    View mCoordinator;

    /**
     * Assigned by EditContactsFragment$$PresentersBinder.bind, not by this class; onViewCreated
     * calls it, so it must be set by then.
     */
    @InjectPresenter
    ProfileContactsPresenter mContactsPresenter;

    public static Fragment newInstance() {
        Fragment f = new EditContactsFragment();
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showActionBar();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's host attaches the returned view itself.
        return inflater.inflate(R.layout.edit_profile_contacts_fragment, parent, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The event is sent on every view creation, including when the view is recreated.
        App.sendEventAnalytics("eventProfileAdditionalInfoEdit",App.getAppResources().getString(R.string.stat_edit_profile_contact_title));
        // Binding must come before anything below reads the view fields, including anything the
        // presenter does to the view during loadProfile.
        ButterKnife.bind(this, view);
        mContactsPresenter.loadProfile();

        initCancelButton();
        initSaveButton();
        initContactViews();

        // Gives focus to the coordinator view instead of leaving it on an input field.
        mCoordinator.requestFocus();
    }

    private void initSaveButton() {
        mSaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // saveAll runs before the check, so the snapshot holds the current edits even when
                // the upload is refused.
                saveAll();
                // When isNeedStartScreen is true, no upload happens and only the required-fields
                // snackbar appears.
                if (!ProfileManagerKtl.INSTANCE.isNeedStartScreen()) {
                    mContactsPresenter.uploadProfile();
                } else {
                    showSnackBar(App.getAppResources().getString(R.string.save_required_fields));
                }
            }
        });
    }

    /**
     * Writes the on-screen values into the ProfileKtl from getSnapshot; nothing is returned, so
     * the edits travel only through that object.
     */
    private void saveAll() {
        ProfileKtl profile = ProfileManagerKtl.INSTANCE.getSnapshot();

        // One variable serves both phones; it is reset before the secondary phone is handled.
        String comment = null;
        // An empty unmasked main number clears the whole phone entry, so its comment is dropped
        // with it.
        if (!TextUtils.isEmpty(mMainPhoneView.noMask())) {
            if (mCommentMainPhoneView.getText() != null) {
                comment = mCommentMainPhoneView.getText().toString();
            }
            // Built from the unmasked number, the formatted text as displayed, and the comment,
            // which may be null.
            PhoneKtl phone = new PhoneKtl(mMainPhoneView.noMask(), mMainPhoneView.getText().toString(), comment);
            profile.getContact().setPhone(phone);
        } else {
            profile.getContact().setPhone(null);
        }
        // The secondary phone is kept only when both numbers are non-empty: a filled secondary
        // with an empty main phone stores null.
        if (!TextUtils.isEmpty(mSecondaryPhoneView.noMask()) && !TextUtils.isEmpty(mMainPhoneView.noMask())) {
            // Without this reset the main phone's comment would be reused for the secondary phone.
            comment = null;
            if (mCommentSecPhoneView.getText() != null) {
                comment = mCommentSecPhoneView.getText().toString();
            }
            PhoneKtl add_phone = new PhoneKtl(mSecondaryPhoneView.noMask(),
                mSecondaryPhoneView.getText().toString(), comment);
            profile.getContact().setAdditional_phone(add_phone);
        } else {
            profile.getContact().setAdditional_phone(null);
        }

        // An empty field stores an empty string, not null.
        if (mEmailView.getText() != null) {
            profile.getContact().setEmail(mEmailView.getText().toString());
        }

        // Creates the messengers object when it is missing, so setSkype below has something to
        // write into.
        if (profile.getContact().getMessengers() == null) {
            profile.getContact().setMessengers(new MessengersKtl());
        }

        if (mSkypeView.getText() != null) {
            profile.getContact().getMessengers().setSkype(mSkypeView.getText().toString());
        }
    }

    private void initCancelButton() {
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCancelDialog();
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        // Returns true after opening the dialog, reporting the back press as handled here.
        showCancelDialog();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean res;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home item opens the dialog and still passes through to super, whose result
                // is returned in both branches.
                showCancelDialog();
                res = super.onOptionsItemSelected(item);
                break;
            default:
                res = super.onOptionsItemSelected(item);
        }
        return res;
    }

    @Override
    public void showSuccessChangedProfile() {
        // When the fragment is detached, nothing happens; otherwise the activity finishes with
        // RESULT_OK.
        Activity a = getActivity();
        if (a != null) {
            a.setResult(Activity.RESULT_OK);
            a.finish();
        }
    }

    @Override
    public void showProgress() {
        // Disabling the button while progress is visible keeps a second upload from starting until
        // hideProgress.
        mSaveButton.setEnabled(false);
        mProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        mSaveButton.setEnabled(true);
        mProgress.setVisibility(View.GONE);
    }

    @Override
    public void showError(String error) {
        // Null or empty messages are dropped without showing anything.
        if (!TextUtils.isEmpty(error)) {
            showSnackBar(error);
        }
    }

    @Override
    public void showLostConnection() {
        showSnackBar(getString(R.string.lost_connection));
    }

    /**
     * Shows a short snackbar with a black background and white text, anchored on the activity's
     * main_content view; it does nothing if that view is absent.
     */
    public void showSnackBar(String text) {
        View parent = getActivity().findViewById(R.id.main_content);
        if (parent != null) {
            // findViewById also checks the view itself, so this lookup returns parent again.
            Snackbar snackbar = Snackbar.make(parent.findViewById(R.id.main_content), text, Snackbar.LENGTH_SHORT);
            View view = snackbar.getView();
            view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.black));
            TextView tv = (TextView) view.findViewById(R.id.snackbar_text);
            tv.setTextColor(Color.WHITE);
            snackbar.show();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs on every pause, so field values reach the snapshot even when the user leaves
        // through the cancel dialog or never presses save.
        saveAll();
    }

    /**
     * OK dismisses the dialog and finishes the activity; Cancel only dismisses it. Nothing is
     * shown while the fragment is detached.
     */
    private void showCancelDialog() {
        // Declared final so the OK listener can finish this activity.
        final Activity a = getActivity();
        if (a != null) {
            AlertDialog alert = new AlertDialog.Builder(a).create();
            alert.setTitle(App.getAppResources().getString(R.string.cancel_dialog_header));
            alert.setMessage(App.getAppResources().getString(R.string.cancel_dialog_text));

            alert.setButton(AlertDialog.BUTTON_POSITIVE, App.getAppResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    a.finish();
                }
            });
            alert.setButton(AlertDialog.BUTTON_NEGATIVE, App.getAppResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alert.show();
        }
    }

    /**
     * Installs the fragment's toolbar as the support action bar with home, up and title turned
     * off, but only when both the activity and this fragment's view exist.
     */
    private void showActionBar() {
        AppCompatActivity a = (AppCompatActivity) getActivity();
        if (a != null) {
            View view = getView();
            if (view != null) {
                Toolbar mToolBar = (Toolbar) view.findViewById(R.id.toolbar);
                a.setSupportActionBar(mToolBar);

                final ActionBar actionBar = a.getSupportActionBar();
                actionBar.setHomeButtonEnabled(false);
                actionBar.setDisplayHomeAsUpEnabled(false);
                actionBar.setDisplayShowTitleEnabled(false);
            }
        }

    }

    /**
     * Counters change only on edits made after these watchers are attached; until then they keep
     * the layout's initial text.
     */
    private void initCharNumberView() {
        mCommentMainPhoneView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //do nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the whole current text: "call after 6" gives 12, shown as "12 / 50".
                int number = s.toString().length();
                mMainCommentCount.setText(number + COMMENT_SIZE);
            }
        });
        mCommentSecPhoneView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //do nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                int number = s.toString().length();
                mSecCommentCount.setText(number + COMMENT_SIZE);
            }
        });
    }

    /**
     * setFilters replaces each view's whole filter array, so any filter set earlier on these views
     * is dropped.
     */
    private void initContactViews() {
        mMainPhoneView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH_PHONES)});
        // Hands ValidationUtils the comment wrapper and, for the main phone only, the
        // secondary-phone block: the same views that showContacts shows or hides.
        ValidationUtils.setPhoneValidation(mMainPhoneWrapper, mCommentMainPhoneWrapper, mSecPhoneBlock);

        mSecondaryPhoneView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH_PHONES)});
        ValidationUtils.setPhoneValidation(mSecPhoneWrapper, mCommentSecPhoneWrapper, null);

        ValidationUtils.setEmailValidation(mEmailWrapper);

        initCharNumberView();

        // Matches the counters' denominator, so a counter never shows more than 50 / 50 from
        // typing.
        mCommentMainPhoneView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH_COMMENTS)});
        mCommentSecPhoneView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH_COMMENTS)});
        mEmailView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH_SOCIALS)});
        mSkypeView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH_SOCIALS)});
    }

    @Override
    public void showContacts(ProfileKtl gsonProfile) {
        // A null contact leaves every field and visibility as it was.
        if (gsonProfile.getContact() != null) {
            if (gsonProfile.getContact().getPhone() != null) {
                // The formatted form is shown, the same text saveAll later stores as the displayed
                // value.
                mMainPhoneView.setText(gsonProfile.getContact().getPhone().getFormat());
                mCommentMainPhoneView.setText(gsonProfile.getContact().getPhone().getComment());
                mCommentMainPhoneWrapper.setVisibility(View.VISIBLE);
            } else {
                mCommentMainPhoneWrapper.setVisibility(View.GONE);
            }

            if (gsonProfile.getContact().getAdditional_phone() != null) {
                mSecondaryPhoneView.setText(gsonProfile.getContact().getAdditional_phone().getFormat());
                mCommentSecPhoneView.setText(gsonProfile.getContact().getAdditional_phone().getComment());
                mCommentSecPhoneWrapper.setVisibility(View.VISIBLE);
            } else {
                mCommentSecPhoneWrapper.setVisibility(View.GONE);
            }

            // The secondary block depends on the main number, not just the phone object: a phone
            // with an empty number fills its text and comment but hides the secondary block.
            if (gsonProfile.getContact().getPhone() != null &&
                !TextUtils.isEmpty(gsonProfile.getContact().getPhone().getNumber())) {
                mSecPhoneBlock.setVisibility(View.VISIBLE);
            } else {
                mSecPhoneBlock.setVisibility(View.GONE);
            }

            // Set even when the email is null, which empties the field.
            mEmailView.setText(gsonProfile.getContact().getEmail());
            // Without a messengers object the Skype field keeps its current text.
            if (gsonProfile.getContact().getMessengers() != null) {
                mSkypeView.setText(gsonProfile.getContact().getMessengers().getSkype());
            }
        }
    }
}
