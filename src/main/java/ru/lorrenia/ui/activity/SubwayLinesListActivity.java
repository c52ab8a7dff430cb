/*
 * Supplies BaseSingleFragmentActivity with a SubwayLinesListFragment. The fragment is built from a
 * city id and a Subway list read from the starting intent's extras.
 */
package ru.lorrenia.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.util.ArrayList;

import ru.lorrenia.io.model.Subway;
import ru.lorrenia.ui.fragments.subways.SubwayLinesListFragment;

public class SubwayLinesListActivity extends BaseSingleFragmentActivity {

	@Override
	protected Fragment createFragment() {
		Fragment fragment = null;
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();

		if (bundle != null) {
			// A missing city id reads as 0, and a missing list under the must.checked key reads as
			// null.
			int city_id            = bundle.getInt(SubwayLinesListFragment.ARGUMENT_CITY_ID);
			ArrayList<Subway> lines = bundle.getParcelableArrayList("ru.lorrenia.ui.fragments.subways.lines.must.checked");

			fragment = SubwayLinesListFragment.newInstance(city_id, lines);
		}

		return fragment;
	}
}
