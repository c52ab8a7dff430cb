/*
 * Builds a checkbox at runtime for each boolean resource whose name starts with test_, found by
 * reflection over R.bool. Each box starts from the value saved under that resource name in the
 * ru.lorrenia.setting.test.url preferences, falling back to the resource's own value, and writes
 * its new state back there on every change.
 */
package ru.lorrenia.settings.ui.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import java.lang.reflect.Field;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.ui.fragments.ResultFragment;

public class FeatureSettingsFragment extends ResultFragment {
    /**
     * Container that receives the generated checkboxes; set in onViewCreated.
     */
    private LinearLayout mFeatures;
    public FeatureSettingsFragment() {
        // Required empty public constructor
    }

    public static Fragment newInstance() {
        return new FeatureSettingsFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle onSaveInstanceState) {
        super.onCreate(onSaveInstanceState);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();

        if (actionBar != null){
            String title = getResources().getString(R.string.feature_title);
            actionBar.setTitle(title);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_feature_settings, parent, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mFeatures = ((LinearLayout) view.findViewById(R.id.features));

        // getFields lists the public static int fields of R.bool, and the name check keeps only
        // the test_ flags.
        for (Field f : R.bool.class.getFields()) {
            if(f.getName().startsWith("test_")) {
                String key = f.getName();
                String title = key;
                // The title string is looked up by the key without "_key": test_stars_key looks
                // for a string named test_stars. When none exists, getIdentifier returns 0 and the
                // raw key stays the title.
                Integer str = getResources().getIdentifier(key.replace("_key", ""), "string", getContext().getPackageName());
                if(str != 0) {
                    title = getResources().getString(str);
                }

                Boolean defValue = false;
                try {
                    // f.get(null) reads the static resource id; if access fails, the default stays
                    // false.
                    defValue = getResources().getBoolean((Integer)f.get(null));
                } catch (IllegalAccessException e) {
                }

                Boolean check = App.getBoolPreference(key, defValue,  "ru.lorrenia.setting.test.url");
                CheckBox checkBox = new CheckBox(getContext());
                // The key is kept in the hint so the listener can recover it from buttonView; the
                // hint stays hidden because text is set.
                checkBox.setHint(key);
                checkBox.setText(title);
                checkBox.setChecked(check);
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        saveParam(buttonView.getHint().toString(), isChecked);
                    }
                });
                mFeatures.addView(checkBox);
            }
        }
    }

    public void saveParam(String name, Boolean ch) {
        SharedPreferences preferences = getContext().getSharedPreferences("ru.lorrenia.setting.test.url", App.MODE_PRIVATE);
        // The key is the resource name, the same one getBoolPreference reads above; apply() writes
        // asynchronously.
        preferences.edit().putBoolean(name, ch).apply();
    }
}
