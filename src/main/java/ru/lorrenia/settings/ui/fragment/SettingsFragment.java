/*
 * Builds the settings screen: it titles the action bar, inflates and binds the layout, and wires
 * blocks to open the debug, feature, privacy or sign-in screens. The sign-in/sign-out label and
 * the auth block follow AuthManager.userIsAuth() in onResume, and switch to the signed-out state
 * after a confirmed sign-out in the dialog or when the logout local broadcast arrives. The
 * receiver is registered in onCreate and unregistered in onDestroyView. A successful return from
 * SignInActivity asks the hosting NavigationActivity to show its start fragment.
 */
package ru.lorrenia.settings.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.lorrenia.App;
import ru.lorrenia.BuildConfig;
import ru.lorrenia.R;
import ru.lorrenia.auth.manager.AuthManager;
import ru.lorrenia.auth.ui.activities.SignInActivity;
import ru.lorrenia.profile.ui.activity.PrivacySettingsActivity;
import ru.lorrenia.settings.ui.activity.DebugSettingsActivity;
import ru.lorrenia.settings.ui.activity.FeatureSettingsActivity;
import ru.lorrenia.ui.activity.NavigationActivity;
import ru.lorrenia.ui.fragments.ResultFragment;

public class SettingsFragment extends ResultFragment {

    /**
     * Request code that tags the SignInActivity launch so onActivityResult can pick out its
     * result; results with any other code are passed over.
     */
    private static final int LOG_IN_INTENT = 11;
    /**
     * The bound view fields are filled by ButterKnife.bind in onViewCreated, so they are null
     * before the view exists.
     */
    @BindView(R.id.testing_block)
    View mTestingBlog;
    @BindView(R.id.debug_layout)
    View mDebugLayout;
    @BindView(R.id.debug_layout_feature)
    View mDebugFeatureLayout;
    @BindView(R.id.logout_block)
    View mLogInOutBlock;
    @BindView(R.id.log_in_out_text)
    TextView mLogInOutText;
    @BindView(R.id.privacy_block)
    View mPrivacyBlock;
    @BindView(R.id.auth_block)
    View mAuthBlock;
    @BindView(R.id.email_block)
    View mEmailBlock;
    @BindView(R.id.about_app_block)
    View mAboutAppBlock;

    public static Fragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be an AppCompatActivity; any other host throws
        // ClassCastException.
        final ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();

        if (actionBar != null) {
            String title =  getResources().getString(R.string.settings);
            actionBar.setTitle(title);
        }

        // Registering here lets mLogout receive broadcasts with this exact action string.
        if (getActivity() != null)
            LocalBroadcastManager.getInstance(getActivity())
                    .registerReceiver(mLogout, new IntentFilter("ru.lorrenia.navigation.logout"));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup parent,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to parent
        // itself.
        final View mView = inflater.inflate(R.layout.fragment_settings, parent, false);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before any use of the annotated fields below.
        ButterKnife.bind(this, view);

        // ENABLE_TOOLS is a build-time flag: when false, the testing, email and about-app blocks
        // are hidden; when true, they are shown.
        if (!BuildConfig.ENABLE_TOOLS) {
            mTestingBlog.setVisibility(View.GONE);
            mEmailBlock.setVisibility(View.GONE);
            mAboutAppBlock.setVisibility(View.GONE);
        } else {
            mTestingBlog.setVisibility(View.VISIBLE);
            mEmailBlock.setVisibility(View.VISIBLE);
            mAboutAppBlock.setVisibility(View.VISIBLE);
        }

        mDebugLayout.setOnClickListener(v -> {
            final Intent intentDebug = new Intent(getActivity(), DebugSettingsActivity.class);
            startActivity(intentDebug);
        });

        mDebugFeatureLayout.setOnClickListener(v -> {
            final Intent intentDebug = new Intent(getActivity(), FeatureSettingsActivity.class);
            startActivity(intentDebug);
        });

        mPrivacyBlock.setOnClickListener(v -> {
            final Intent intentPrivacy = new Intent(getActivity(), PrivacySettingsActivity.class);
            startActivity(intentPrivacy);
        });

        initLogoutBlock();

    }

    /**
     * Sets the single click listener for the log in/out block; the auth check runs on each click,
     * not when the listener is set.
     */
    private void initLogoutBlock() {
        mLogInOutBlock.setOnClickListener(v -> {
            if (AuthManager.userIsAuth()) {
                showDialog();

            } else {
                Intent intent = new Intent(getApplicationContext(), SignInActivity.class);
                // The result comes back through onActivityResult tagged with LOG_IN_INTENT.
                startActivityForResult(intent, LOG_IN_INTENT);
            }
        });
    }


    /**
     * Builds a confirm dialog with OK and Cancel; when the fragment is detached, getActivity() is
     * null and nothing is shown.
     */
    private void showDialog() {
        final Activity activity = getActivity();
        if (activity != null) {
            final AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
            alertDialog.setTitle(App.getAppResources()
                    .getString(R.string.logout_dialog_header));
            alertDialog.setMessage(App.getAppResources()
                    .getString(R.string.logout_dialog_text));

            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, App.getAppResources()
                            .getString(R.string.ok),
                    (dialog, which) -> {
                        dialog.dismiss();
                        // OK puts the views into the same signed-out state onResume shows, then
                        // has the host activity call signOutMenu; the cast requires a
                        // NavigationActivity host.
                        mLogInOutText.setText(getString(R.string.sign_in));
                        mAuthBlock.setVisibility(View.GONE);
                        ((NavigationActivity) getActivity()).signOutMenu();
                    });

            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, App.getAppResources()
                            .getString(R.string.cancel),
                    (dialog, which) -> dialog.dismiss());

            alertDialog.show();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Rechecking on every resume means a return from SignInActivity or any other screen shows
        // the current auth state.
        if (AuthManager.userIsAuth()) {
            mAuthBlock.setVisibility(View.VISIBLE);
        } else {
            mAuthBlock.setVisibility(View.GONE);
        }
        if (AuthManager.userIsAuth()) {
            mLogInOutText.setText(getString(R.string.sign_out));
        } else
            mLogInOutText.setText(getString(R.string.sign_in));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the sign-in request acts; a cancelled sign-in changes nothing beyond
        // the onResume refresh.
        if (requestCode == LOG_IN_INTENT)
            if (resultCode == Activity.RESULT_OK) {
                ((NavigationActivity) getActivity()).showStartFragment();
            }
    }

    /**
     * Handles the "ru.lorrenia.navigation.logout" local broadcast by putting the view into the
     * signed-out state; it touches bound views, so it relies on the view still existing.
     */
    private final BroadcastReceiver mLogout = new BroadcastReceiver() {

        // The intent's contents are ignored; any matching broadcast resets the label to sign in,
        // hides the auth block and sets the click listener again.
        @Override
        public void onReceive(Context context, Intent intent) {
            mLogInOutText.setText(getString(R.string.sign_in));
            mAuthBlock.setVisibility(View.GONE);
            initLogoutBlock();
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering as the view goes away stops onReceive from writing to views that no longer
        // exist.
        if (getActivity() != null)
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mLogout);
    }

}
