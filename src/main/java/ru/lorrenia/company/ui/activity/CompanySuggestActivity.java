/*
 * Hosts CompanySuggestMVPFragment in a single container and builds it from two intent extras: a
 * DialogData for the last company and an only-found flag. Back presses and the Up button both go
 * first to that fragment, which may consume them. Only when it does not consume them does the
 * activity finish.
 */
package ru.lorrenia.company.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MenuItem;

import ru.lorrenia.R;
import ru.lorrenia.company.ui.fragment.CompanySuggestMVPFragment;
import ru.lorrenia.io.model.DialogData;
import ru.lorrenia.ui.activity.JoinActivity;

public class CompanySuggestActivity extends JoinActivity {

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.simple_fragment_activity);

        FragmentManager fm = getSupportFragmentManager();
        Fragment f = fm.findFragmentById(R.id.fragment_first_container);

        // The fragment is created only when the container is empty, so after recreation the
        // fragment the system restored is kept rather than a second one being added.
        if (f == null) {
            f = CompanySuggestMVPFragment.newInstance(getLastCompanyArgument(), isOnlyFound());
            fm.beginTransaction().add(R.id.fragment_first_container, f).commit();
        }
    }

    private DialogData getLastCompanyArgument() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle b = intent.getExtras();
            if (b != null) {
                // If the extras exist but hold no such entry, this returns null rather than a new
                // DialogData.
                return b.getParcelable("ru.lorrenia.company.ui.fragment.CompanySuggestMVPFragment.company_param");
            }
        }
        // Fallback used when there is no intent or no extras.
        return new DialogData();
    }

    private boolean isOnlyFound() {
        Intent intent = getIntent();
        boolean out = false;
        if (intent != null) {
            Bundle b = intent.getExtras();
            if (b != null) {
                // A missing key reads as false, which matches the default.
                out = b.getBoolean("ru.lorrenia.company.ui.fragment.CompanySuggestMVPFragment.only.found.param");
            }
        }

        return out;
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment f = fm.findFragmentById(R.id.fragment_first_container);
        if (f != null) {
            // The cast expects nothing but a CompanySuggestMVPFragment in this container; a true
            // result means the fragment handled the press.
            boolean out = ((CompanySuggestMVPFragment) f).onBackPressed();
            if (out) return;
        }

        finish();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean out;

        switch (item.getItemId()) {
            case android.R.id.home: {

                // Up is reported as handled and behaves exactly like Back.
                out = true;
                onBackPressed();
                break;
            }
            default: {
                out = super.onOptionsItemSelected(item);
                break;
            }
        }

        return out;
    }
}
