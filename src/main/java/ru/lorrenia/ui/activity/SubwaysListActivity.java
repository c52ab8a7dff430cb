/*
 * Supplies BaseSingleFragmentActivity with a ChoiceSubwaysListFragment. It is built from a city
 * id, a line id and a Subway list, all read from the starting intent's extras.
 */
package ru.lorrenia.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.util.ArrayList;

import ru.lorrenia.io.model.Subway;
import ru.lorrenia.ui.fragments.subways.ChoiceSubwaysListFragment;
import ru.lorrenia.ui.fragments.subways.SubwayLinesListFragment;

public class SubwaysListActivity extends BaseSingleFragmentActivity {

	@Override
	protected Fragment createFragment() {
		Fragment fragment = null;
		Intent intent     = getIntent();
		Bundle bundle     = intent.getExtras();

		if (bundle != null) {
			// The city id uses the same key as SubwayLinesListActivity through
			// SubwayLinesListFragment.ARGUMENT_CITY_ID, while the line id and the list use literal
			// keys. Absent ints read as 0 and an absent list as null.
			int city_id                 = bundle.getInt(SubwayLinesListFragment.ARGUMENT_CITY_ID);
			int line_id                 = bundle.getInt("ru.lorrenia.ui.fragments.subways.lines.line_id");
			ArrayList<Subway> subways   = bundle.getParcelableArrayList("ru.lorrenia.ui.fragments.subways.lines.must.checked");

			fragment = ChoiceSubwaysListFragment.newInstance(city_id, line_id, subways);
		}

		return fragment;
	}
}
