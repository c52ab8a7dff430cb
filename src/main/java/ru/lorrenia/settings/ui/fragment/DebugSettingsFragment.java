/*
 * Debug screen that shows the current user's login, group and id, a fixed version and branch, and
 * the test URL. It also lets the user replace that URL, clear app data and toggle the
 * test_stars_key flag. onViewCreated binds the views and then wires each section. Saving a URL
 * stores it in the ru.lorrenia.setting.test.url preferences, logs the user out, clears cached
 * search and list data, schedules the current activity's intent through AlarmManager and exits the
 * process.
 */
package ru.lorrenia.settings.ui.fragment;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.auth.manager.AuthManager;
import ru.lorrenia.manager.ListDataManager;
import ru.lorrenia.manager.SearchManager;
import ru.lorrenia.ui.fragments.ResultFragment;
import ru.lorrenia.util.LinkHelper;

public class DebugSettingsFragment extends ResultFragment {
    /**
     * Bound in onViewCreated, so these are null before it runs.
     */
    TextView   loginTextView;
    TextView   typeTextView;
    TextView   idTextView;
    View       clearAppDataButton;
    CheckBox debugSettingsStars;

    public DebugSettingsFragment() {
        // Required empty public constructor
    }

    public static Fragment newInstance() {
        return new DebugSettingsFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle onSaveInstanceState) {
        super.onCreate(onSaveInstanceState);
        // The cast requires the host to be an AppCompatActivity; the title is set only when a
        // support action bar exists.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();

        if (actionBar != null){
            String title = getResources().getString(R.string.settings);
            actionBar.setTitle(title);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_debug_settings, parent, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loginTextView = (TextView) view.findViewById(R.id.user_login);
        typeTextView = (TextView) view.findViewById(R.id.user_type);
        idTextView = (TextView) view.findViewById(R.id.user_id);
        clearAppDataButton = view.findViewById(R.id.clear_app_data);
        debugSettingsStars = (CheckBox) view.findViewById(R.id.debug_settings_stars);
        // These calls read the fields assigned above, so they must come after the bindings.
        setUserInfo();
        setAppInfo(view);
        initEditUrl(view);

        initClearAppDataButton();
        initDebugSettingsStar();
    }

    private void setUserInfo() {
        String groupName;
        String login;
        String id;

        boolean isAuth = AuthManager.userIsAuth();

        // An authenticated user with no group shows the nothing string instead of null. A guest
        // shows the guest string as the group and the nothing string for login and id.
        if (isAuth) {
            if (AuthManager.getUser().getGroup() == null) {
                groupName = App.getAppResources().getString(R.string.nothing);
            } else {
                groupName = AuthManager.getUser().getGroup();
            }
            login = AuthManager.getUser().getLogin();
            id = AuthManager.getUser().getUserId();

        } else {
            groupName = App.getAppResources().getString(R.string.guest);
            login = App.getAppResources().getString(R.string.nothing);
            id = App.getAppResources().getString(R.string.nothing);

        }
        loginTextView.setText(login);
        typeTextView.setText(groupName);
        idTextView.setText(id);
    }

    private void setAppInfo(View view) {
        TextView versionTextView = (TextView) view.findViewById(R.id.app_version);
        TextView branchTextView = (TextView) view.findViewById(R.id.git_branch);
        versionTextView.setText("2.0.2 (1958)");
        branchTextView.setText("master");
    }

    private void initEditUrl(View view) {
        String mTestUrlPreferences;
        // An empty saved URL shows the hint text instead of a value.
        if (!LinkHelper.getTestUrlPreferences().isEmpty()) {
            mTestUrlPreferences = LinkHelper.getTestUrlPreferences();
            ((TextView) view.findViewById(R.id.url_edit_text)).setText(mTestUrlPreferences);
        } else {
            ((TextView) view.findViewById(R.id.url_edit_text)).setText(App.getAppResources().getString(R.string.test_url_hint));
        }

        // OK updates the shown text, saves the input and restarts; Cancel only closes the dialog.
        view.findViewById(R.id.test_url_block).setOnClickListener(v -> {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
            alertDialog.setTitle(App.getAppResources().getString(R.string.set_path));

            EditText input = new EditText(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            input.setLayoutParams(lp);
            alertDialog.setView(input);

            alertDialog.setPositiveButton("OK",
                    (dialog, which) -> {
                        // v is the clicked block, so the lookup searches it and its children. A
                        // blank entry shows the hint, otherwise the trimmed input is shown.
                        if(input.getText().toString().trim().isEmpty()) {
                            ((TextView) v.findViewById(R.id.url_edit_text)).setText(App.getAppResources().getString(R.string.test_url_hint));
                        } else {
                            ((TextView) v.findViewById(R.id.url_edit_text)).setText(input.getText().toString().trim());
                        }
                        // Stores the input as typed, without trimming.
                        saveUrl(input.getText().toString());
                        // Must follow saveUrl, because restartApp ends the process.
                        restartApp();
                    });

            alertDialog.setNegativeButton("Отмена",
                    (dialog, which) -> dialog.cancel());
            alertDialog.show();

        });
    }

    private void restartApp() {
        Context mContext = getActivity().getBaseContext();
        // FLAG_CANCEL_CURRENT replaces any matching pending intent, so getActivity always returns
        // one.
        PendingIntent mPendingIntent = PendingIntent.getActivity(mContext, 0, new Intent(getActivity().getIntent()), PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // An RTC alarm fires the copied launch intent after the fixed delay from now, and
        // System.exit(1) then ends the process; the alarm relaunches the activity.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 16843212L, mPendingIntent);
        System.exit(1);
    }

    public void saveUrl(String url) {
        SharedPreferences preferences = App.getContext().getSharedPreferences("ru.lorrenia.setting.test.url", App.MODE_PRIVATE);
        // commit() writes synchronously, unlike apply(), so the URL is on disk before restartApp
        // exits the process.
        preferences.edit().putString("ru.lorrenia.DebugSettingsFragment.test.settings.url", url).commit();
        // Logs the user out and clears search and list caches, so no session or cached data from
        // before the change remains.
        if (AuthManager.userIsAuth()) {
            AuthManager.logOut();
        }
        SearchManager.getInstance().clear();
        ListDataManager.getInstance().cleanListCach();
    }

    public void initClearAppDataButton() {
        clearAppDataButton.setOnClickListener(v -> App.getInstance().clearApplicationData());
    }

    private void initDebugSettingsStar() {
        // Reads the flag from the same preferences file as the test URL, defaulting to false.
        debugSettingsStars.setChecked(App.getBoolPreference("test_stars_key", false, "ru.lorrenia.setting.test.url"));
        debugSettingsStars.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SharedPreferences preferences = getContext().getSharedPreferences("ru.lorrenia.rate.manager.settings", App.MODE_PRIVATE);
            // Every toggle, on or off, also writes the current time under
            // ru.lorrenia.rate.manager.date in the rate manager settings; both writes use the
            // asynchronous apply().
            preferences.edit().putLong("ru.lorrenia.rate.manager.date", System.currentTimeMillis()).apply();
            SharedPreferences preferencesStars = getContext().getSharedPreferences("ru.lorrenia.setting.test.url", App.MODE_PRIVATE);
            preferencesStars.edit().putBoolean("test_stars_key", isChecked).apply();
        });
    }
}
