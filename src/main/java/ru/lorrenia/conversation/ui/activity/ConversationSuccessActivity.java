/*
 * Shows the screen that follows a successfully started conversation. onCreate puts a
 * ConversationSuccessFragment into the single container, built from the vacancy header and
 * employer id extras, and then notifies RateManager of the success. Back presses, including the
 * toolbar home button, go to that fragment first. The activity finishes only when the fragment
 * does not consume them.
 */
package ru.lorrenia.conversation.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MenuItem;

import ru.lorrenia.R;
import ru.lorrenia.conversation.ui.fragment.ConversationSuccessFragment;
import ru.lorrenia.rating.RateManager;
import ru.lorrenia.ui.activity.JoinActivity;
import ru.lorrenia.ui.fragments.BaseMvpFragment;

public class ConversationSuccessActivity extends JoinActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.simple_fragment_activity);

        final FragmentManager supportFragmentManager = getSupportFragmentManager();
        Fragment fragment = supportFragmentManager
                .findFragmentById(R.id.fragment_first_container);

        // A fragment already in the container was restored by the framework after recreation, so
        // no second one is added. With no extras the container stays empty.
        if (fragment == null) {
            Intent i = getIntent();
            Bundle data = i.getExtras();
            if (data != null) {
                fragment = ConversationSuccessFragment.newInstance(
                        data.getString("ru.lorrenia.ui.argument.vacancy.header"),
                        data.getString("ru.lorrenia.conversation.ConversationFormFragment.employer.id"));
                supportFragmentManager.beginTransaction()
                        .add(R.id.fragment_first_container, fragment).commit();
            }
        }

        // Runs on every onCreate, so a recreated activity sends the broadcast again.
        RateManager.getInstance().sendConversationSuccessBroadcast();
    }

    @Override
    public void onBackPressed() {
        Fragment fragment
                = getSupportFragmentManager().findFragmentById(R.id.fragment_first_container);

        if (fragment != null) {
            // The cast expects the container to hold a BaseMvpFragment. A true result means the
            // fragment handled back itself and the activity stays open.
            boolean isPopedFromStack = ((BaseMvpFragment) fragment).onBackPressed();

            if (isPopedFromStack) {
                return;
            }
        }

        finish();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                // The home arrow goes through onBackPressed, so it follows the same fragment-first
                // rule as the hardware back key.
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
