/*
 * Lets the user choose with two radio buttons whether the profile is hidden or shown to everyone,
 * while PrivacySettingsPresenter loads and saves it. The radios start disabled while loadProfile
 * runs. showInfo then attaches the change listeners, checks the buttons from the profile's hidden
 * flag and enables them. Later check changes call changePrivacy with true for hide and false for
 * show-all. Errors and a lost connection disable the radios and show a black snackbar.
 */
package ru.lorrenia.profile.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.presenter.InjectPresenter;

import ru.lorrenia.R;
import ru.lorrenia.profile.manager.ProfileManagerKtl;
import ru.lorrenia.profile.mvp.model.gson.ProfileKtl;
import ru.lorrenia.profile.mvp.presenters.PrivacySettingsPresenter;
import ru.lorrenia.profile.mvp.views.PrivacySettingsView;
import ru.lorrenia.ui.fragments.BaseMvpFragment;

public class PrivacySettingsFragment extends BaseMvpFragment implements PrivacySettingsView {

    @BindView(R.id.hide_radio)
    RadioButton mHideRadio;
    @BindView(R.id.show_all_radio)
    RadioButton mShowAllRadio;
    @InjectPresenter
    PrivacySettingsPresenter mPresenter;
    @BindView(R.id.progress)
    View mProgress;
    @BindView(R.id.radio_buttons)
    View mRadioButtons;

    /**
     * Set true in onViewCreated. The next radio callback, checked or not, only clears the flag, so
     * that callback never reaches the presenter.
     */
    private boolean isFirstInit;

    public static Fragment newInstance() {
        Fragment fragment = new PrivacySettingsFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.privacy_settings_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // The radios stay disabled until showInfo or showSuccessChangedProfile enables them.
        setEnableRadio(false);
        mPresenter.loadProfile();
        isFirstInit = true;
    }

    private void initViews() {
        mHideRadio.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked && !isFirstInit) {
                // A checked hide button sends true, meaning the profile becomes hidden.
                mPresenter.changePrivacy(isChecked);
            }
            isFirstInit = false;
        });
        mShowAllRadio.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked && !isFirstInit) {
                // A checked show-all button sends false.
                mPresenter.changePrivacy(!isChecked);
            }
            isFirstInit = false;
        });
    }

    @Override
    public void showSuccessChangedProfile() {
        showSnackBar(getString(R.string.edit_success));
        setEnableRadio(true);
    }

    @Override
    public void showProgress() {
        // hideProgress does not re-enable the radios; only a success callback or showInfo with a
        // profile does.
        setEnableRadio(false);
        mProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        mProgress.setVisibility(View.GONE);
    }

    @Override
    public void showError(String errorStr) {
        // Unlike loadingError, this also disables the radios. An empty message falls back to the
        // lost-connection text.
        setEnableRadio(false);
        if (!TextUtils.isEmpty(errorStr)) {
            showSnackBar(errorStr);
        } else {
            showSnackBar(getString(R.string.lost_connection));
        }
    }

    @Override
    public void showLostConnection() {
        setEnableRadio(false);
        showSnackBar(getString(R.string.lost_connection));
    }


    public void showSnackBar(String mess) {
        View coordinatorView = null;
        // Skips the snackbar silently when the fragment is detached or the activity has no
        // main_content view.
        if (getActivity() != null) {
            coordinatorView = getActivity().findViewById(R.id.main_content);
        }
        Snackbar snack;
        if (coordinatorView != null && getContext() != null) {
            snack = Snackbar.make(coordinatorView.findViewById(R.id.main_content), mess, Snackbar.LENGTH_SHORT);
            View view = snack.getView();
            int color = ContextCompat.getColor(getContext(), R.color.black);
            view.setBackgroundColor(color);
            TextView tv = (TextView) view.findViewById(R.id.snackbar_text);
            // The snackbar gets a black background and white text.
            tv.setTextColor(Color.WHITE);

            snack.show();
        }
    }

    @Override
    public void saveProfile(ProfileKtl changedProfile) {
        // Sets only the hidden flag on changedProfile, copied from the manager's current snapshot,
        // or from a new ProfileKtl when there is no snapshot.
        ProfileKtl profile = ProfileManagerKtl.INSTANCE.getSnapshot();
        if (profile == null) {
            profile = new ProfileKtl();
        }
        changedProfile.setHidden(profile.getHidden());
    }

    @Override
    public void showInfo(ProfileKtl profile) {
        initViews();
        // With a null profile the listeners are attached but the radios stay disabled.
        if (profile != null) {
            boolean isHidden = profile.getHidden();
            mHideRadio.setChecked(isHidden);
            mShowAllRadio.setChecked(!isHidden);
            setEnableRadio(true);
        }
    }

    @Override
    public void loadingError(String errorStr) {
        if (!TextUtils.isEmpty(errorStr)) {
            showSnackBar(errorStr);
        } else {
            showSnackBar(getString(R.string.lost_connection));
        }
    }

    private void setEnableRadio(boolean isEnable) {
        mShowAllRadio.setEnabled(isEnable);
        mHideRadio.setEnabled(isEnable);
    }
}
