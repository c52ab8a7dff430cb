/*
 * Hosts the suggestion fragment in a single container and passes it the query carried in the
 * launching intent. A back press, or the home button routed to it, is offered to the fragment
 * first. When the fragment does not take the press, the activity finishes.
 */
package ru.lorrenia.skills.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MenuItem;

import ru.lorrenia.R;
import ru.lorrenia.skills.ui.fragment.SkillsSuggestMVPFragment;
import ru.lorrenia.ui.activity.JoinActivity;

public class SkillsSuggestActivity extends JoinActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_fragment_activity);

        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.fragment_first_container);

        // After recreation the fragment manager restores the existing fragment, so a new one is
        // added only when the container is empty; otherwise a duplicate would be added.
        if (fragment == null) {
            fragment = SkillsSuggestMVPFragment.newInstance(getLastQArgument());
            fm.beginTransaction()
                    .add(R.id.fragment_first_container, fragment)
                    .commit();
        }
    }

    private String getLastQArgument() {
        // Stays empty only when there is no intent or no extras; extras without the key give null
        // from getString.
        String result = "";
        Intent intent = getIntent();

        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                String lastString = extras.getString("ru.lorrenia.skills.ui.fragment.SkillsSuggestMVPFragment.q_param");
                result = lastString;
            }
        }

        return result;
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.fragment_first_container);
        if (fragment != null) {
            // The cast assumes the container holds only the suggestion fragment; any other
            // fragment there throws ClassCastException.
            SkillsSuggestMVPFragment fragment_suggest = (SkillsSuggestMVPFragment) fragment;
            boolean b = fragment_suggest.onBackPressed();
            // A true result means the fragment handled the press itself, so the activity stays
            // open.
            if (b)
                return;
        }
        // finish is called directly instead of the default back handling.
        finish();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            // The toolbar up arrow is treated the same as a back press and reported as handled.
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

}
