/*
 * Hosts a LocationSearchFragment in fragment_first_container, built from an is_all_levels flag
 * read from the starting intent. The fragment is created only when the container is empty, so a
 * restored one is reused. Back presses go first to a hosted ResultFragment or ResultListFragment,
 * and the toolbar's home item is treated as a back press.
 */
package ru.lorrenia.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MenuItem;

import ru.lorrenia.R;
import ru.lorrenia.ui.fragments.ResultFragment;
import ru.lorrenia.ui.fragments.ResultListFragment;
import ru.lorrenia.ui.fragments.search.LocationSearchFragment;

public class LocationSearchActivity extends JoinActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must provide fragment_first_container for the lookup below.
		setContentView(R.layout.location_search_fragment_activity);

		FragmentManager fm = getSupportFragmentManager();
		Fragment fragment = fm.findFragmentById(R.id.fragment_first_container);

		if (fragment == null) {
			Intent intent = getIntent();
			Bundle bundle = intent.getExtras();

			// Defaults to true both when the intent has no extras and when the key is absent.
			boolean is_all_levels = true;

			if (bundle != null) {
				is_all_levels = bundle.getBoolean("ru.lorrenia.ui.fragments.search.LocationSearchFragment.is_all_levels", true);
			}

			fragment = LocationSearchFragment.newInstance(is_all_levels);
			// Only reached when nothing was restored, so re-creation never adds a second fragment.
			fm.beginTransaction()
					.add(R.id.fragment_first_container, fragment)
					.commit();
		}
	}

	@Override
	public void onBackPressed() {
		FragmentManager fm = getSupportFragmentManager();
		Fragment fragment = fm.findFragmentById(R.id.fragment_first_container);
		if (fragment != null) {
			if (fragment instanceof ResultFragment) {
				boolean isProcessed = ((ResultFragment) fragment).onBackPressed();
				if (isProcessed) {
					return;
				}
			}
			if (fragment instanceof ResultListFragment) {
				boolean isProcessed = ((ResultListFragment) fragment).onBackPressed();
				if (isProcessed) {
					return;
				}
			}
		}
		// Calls finish rather than super, so no fragment back stack is popped.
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
			case android.R.id.home:
				// Sends up navigation through the same fragment check, so the fragment can consume
				// it before the activity finishes.
				onBackPressed();
				result = true;
				break;
			default:
				// Other items go to the superclass, and its answer is returned unchanged.
				result = super.onOptionsItemSelected(item);
				break;
		}
		return result;
	}
}
