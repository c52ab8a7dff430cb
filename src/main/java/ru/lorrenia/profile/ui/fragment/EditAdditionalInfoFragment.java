/*
 * Screen for editing a profile's extra personal details: marital status, children, smoking and
 * citizenship. After binding views it asks the presenter to load the profile, and the view
 * callbacks showInfo and showCountry fill the widgets. Both save and pause copy the widget state
 * into the profile snapshot held by ProfileManagerKtl, and save then asks the presenter to upload
 * it. Citizenship is picked in a separate geo search screen, whose result comes back through
 * onActivityResult and goes to the presenter. Cancel, back and the home button all ask for
 * confirmation before finishing the activity.
 */
package ru.lorrenia.profile.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.presenter.InjectPresenter;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.io.model.City;
import ru.lorrenia.profile.manager.ProfileManagerKtl;
import ru.lorrenia.profile.mvp.model.gson.GsonProfile;
import ru.lorrenia.profile.mvp.model.gson.ProfileKtl;
import ru.lorrenia.profile.mvp.presenters.AdditionalInfoPresenter;
import ru.lorrenia.profile.mvp.views.EditAdditionalInfoView;
import ru.lorrenia.tour.ui.activity.GeoSearchActivity;
import ru.lorrenia.ui.fragments.BaseMvpFragment;
import ru.lorrenia.ui.widget.ButtonGroup;

public class EditAdditionalInfoFragment extends BaseMvpFragment implements EditAdditionalInfoView {

    /**
     * Assigned by the generated presenter binder, which writes this package-private field
     * directly, so the field must not become private.
     */
    @InjectPresenter
    AdditionalInfoPresenter mAdditionalInfoPresenter;

    @BindView(R.id.save_button)
    View mSaveButton;
    @BindView(R.id.cancel_button)
    View mCancelButton;
    @BindView(R.id.progress)
    ProgressBar mProgress;
    @BindView(R.id.content)
    View mContentBlock;
    @BindView(R.id.edit_citizenship)
    EditText mEditCitizenshipView;
    @BindView(R.id.check_has_child)
    CheckBox mHasChildCheckBox;
    @BindView(R.id.check_smoke)
    CheckBox mSmokeCheckBox;
    @BindView(R.id.coordinator)
    View mCoordinator;
    @BindView(R.id.married_button_group)
    ButtonGroup mMarriedButtonGroup;

    public static Fragment newInstance() {
        return new EditAdditionalInfoFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showActionBar();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.edit_profile_additional_info_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Sent on every view creation, so a recreated view logs the event again.
        App.sendEventAnalytics("eventProfileAdditionalInfoEdit", App.getAppResources().getString(R.string.stat_edit_profile_additional_title));

        // Binding has to come before loadProfile and the init calls, because all of them work on
        // the bound views.
        ButterKnife.bind(this, view);

        mAdditionalInfoPresenter.loadProfile();

        initCancelButton();
        initSaveButton();
        // Null means the geo search opens without a preset title.
        initCitizenshipView(null);
        initMarriedGroup();
    }

    private void initMarriedGroup() {
        mMarriedButtonGroup.setRightButtonText(getString(R.string.married));
        mMarriedButtonGroup.setLeftButtonText(getString(R.string.unmarried));
        mMarriedButtonGroup.setHintText(getString(R.string.marital_status));
    }

    private void initSaveButton() {
        // saveAll runs first so that the snapshot holds the current widget values before the
        // presenter is asked to upload.
        mSaveButton.setOnClickListener(view -> {
            saveAll();
            mAdditionalInfoPresenter.uploadProfile();
        });
    }

    /**
     * Save all data.
     */
    private void saveAll() {
        // Only the three personal flags are written here. Citizenship reaches the profile through
        // the presenter's setNewCountryAndShow instead.
        ProfileKtl profile = ProfileManagerKtl.INSTANCE.getSnapshot();

        profile.getPersonal().setHas_child(getHasChild());
        profile.getPersonal().set_smoke(getIsSmoke());
        profile.getPersonal().setMarital_status(getMaritalStatus());
    }

    private void initCancelButton() {
        mCancelButton.setOnClickListener(v -> showCancelDialog());
    }

    @Override
    public boolean onBackPressed() {
        // Returning true reports the press as handled, and the dialog's OK button decides whether
        // the screen closes.
        showCancelDialog();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        switch (item.getItemId()) {
            case android.R.id.home:
                // The home button shows the dialog and still passes the item to the superclass for
                // its result.
                showCancelDialog();
                result = super.onOptionsItemSelected(item);
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    @Override
    public void showSuccessChangedProfile() {
        Activity activity = getActivity();
        // getActivity is null once the fragment is detached, so a late callback does nothing.
        if (activity != null) {
            activity.setResult(AppCompatActivity.RESULT_OK);
            activity.finish();
        }
    }

    @Override
    public void showProgress() {
        // Save stays disabled while the request is in progress, so a second tap cannot start
        // another upload.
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
        // Null or empty messages are dropped, so no blank snackbar is shown.
        if (!TextUtils.isEmpty(error)) {
            showSnackBar(error);
        }
    }

    @Override
    public void showLostConnection() {
        showSnackBar(getString(R.string.lost_connection));
    }

    public void showSnackBar(String message) {
        Activity activity = getActivity();
        if (activity != null) {
            View view = getActivity().findViewById(R.id.main_content);
            if (view != null) {
                // The second lookup runs inside the view already found; findViewById also matches
                // the view itself, so the snackbar anchors on that same main_content view.
                Snackbar snackbar = Snackbar.make(view.findViewById(R.id.main_content),
                        message, Snackbar.LENGTH_SHORT);
                View sbView = snackbar.getView();
                sbView.setBackgroundColor(ContextCompat.getColor(activity, R.color.black));
                TextView textView = sbView.findViewById(R.id.snackbar_text);
                // White text is set to stand out on the black background set just above.
                textView.setTextColor(Color.WHITE);
                snackbar.show();
            }
        }
    }

    @Override
    public void showInfo(ProfileKtl profile) {
        // A profile without a marital status, or with "not_important", leaves both choices unchecked.
        if ("married".equals(profile.getPersonal().getMarital_status())) {
            mMarriedButtonGroup.setCheckedRight();
        } else if ("single".equals(profile.getPersonal().getMarital_status())) {
            mMarriedButtonGroup.setCheckedLeft();
        }
        mHasChildCheckBox.setChecked(profile.getPersonal().getHas_child());
        mSmokeCheckBox.setChecked(profile.getPersonal().is_smoke());
    }

    @Override
    public void showCountry(ProfileKtl profile) {
        // A missing citizenship leaves the field's current text as it is.
        if (profile.getPersonal().getCitizenship() != null) {
            mEditCitizenshipView.setText(profile.getPersonal().getCitizenship().getTitle());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Focus moves to the content block on every result, including cancelled ones, so the
        // citizenship field does not keep focus.
        mContentBlock.requestFocus();

        // Cancelled searches and results without data change nothing.
        if (resultCode != Activity.RESULT_OK || data == null)
            return;

        switch (requestCode) {
            // 9999 is the request code used by the citizenship touch listener.
            case 9999:
                City city = data.getParcelableExtra("ru.lorrenia.tour.ui.fragment.SearcgGeoMVPFragment.geo_param");
                // A result without a city still reaches the presenter, as an empty City.
                if (city == null) {
                    city = new City();
                }
                mAdditionalInfoPresenter.setNewCountryAndShow(city);
                break;
        }
    }

    private void showCancelDialog() {
        Activity activity = getActivity();
        if (activity != null) {
            AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
            alertDialog.setTitle(App.getAppResources().getString(R.string.cancel_dialog_header));
            alertDialog.setMessage(App.getAppResources().getString(R.string.cancel_dialog_text));

            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, App.getAppResources().getString(R.string.ok),
                    (dialog, which) -> {
                        dialog.dismiss();
                        // OK leaves without uploading. onPause still runs saveAll, so the edits
                        // stay in the local snapshot.
                        activity.finish();
                    });

            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, App.getAppResources().getString(R.string.cancel),
                    (dialog, which) -> dialog.dismiss());

            alertDialog.show();
        }
    }

    private void showActionBar() {
        // The cast assumes the host is an AppCompatActivity.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null) {
            View view = getView();
            // The toolbar is looked up in the fragment's own view. Without a created view, nothing
            // is set up.
            if (view != null) {
                Toolbar toolbar = view.findViewById(R.id.toolbar);
                activity.setSupportActionBar(toolbar);

                ActionBar actionBar = activity.getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setHomeButtonEnabled(false);
                    actionBar.setDisplayHomeAsUpEnabled(false);
                    actionBar.setDisplayShowTitleEnabled(false);
                }
            }
        }
    }

    /**
     * Initialize citizenship view and define its OnTouchListener.
     * Starts the geo search activity when the user touches the edit text.
     */
    public void initCitizenshipView(final GsonProfile.Citizenship city) {
        // Each touch event is consumed, so the field never takes input or shows a keyboard. Only
        // ACTION_UP starts the search, once per tap.
        View.OnTouchListener touchListener = (v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                Intent intent = new Intent(getActivity(), GeoSearchActivity.class);
                // city is captured when the listener is built. With null, as passed from
                // onViewCreated, no preset title is sent.
                if (city != null && !TextUtils.isEmpty(city.title)) {
                    intent.putExtra("ru.lorrenia.tour.ui.fragment.SearcgGeoMVPFragment.geo_param", city.title);
                }
                intent.putExtra("ru.lorrenia.tour.ui.fragment.SearcgGeoMVPFragment.geo.level.key", true);
                intent.putExtra("ru.lorrenia.tour.ui.fragment.SearcgGeoMVPFragment.geo.with_abroad_cities", true);
                startActivityForResult(intent, 9999);
            }
            return true;
        };
        mEditCitizenshipView.setOnTouchListener(touchListener);
    }

    public Boolean getHasChild() {
        // Each getter reads the current widget state, which saveAll copies into the profile.
        return mHasChildCheckBox.isChecked();
    }

    public Boolean getIsSmoke() {
        return mSmokeCheckBox.isChecked();
    }

    public String getMaritalStatus() {
        // Neither side checked yields "not_important"; showInfo checks the left button only for
        // "single", so reloading keeps "not_important" as it is.
        return mMarriedButtonGroup.isLeftChecked() ? "single" : (mMarriedButtonGroup.isRightChecked() ? "married" : "not_important");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each pause writes the widget state into the snapshot, even when no upload follows.
        saveAll();
    }
}
