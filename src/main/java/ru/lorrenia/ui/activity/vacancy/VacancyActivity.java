/*
 * Chooses the fragment from intent extras. A nonzero vacancy id opens VacancyFragment for that
 * vacancy. A zero id builds a single "geo_id" query parameter from the city id and opens the
 * recycler list with the resume flag false. If there are no extras, createFragment returns null.
 */
package ru.lorrenia.ui.activity.vacancy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.util.ArrayList;

import ru.lorrenia.io.model.QueryParameter;
import ru.lorrenia.ui.activity.SingleFragmentActivity;
import ru.lorrenia.ui.fragments.vacancies.VacanciesRecyclerFragment;
import ru.lorrenia.ui.fragments.vacancies.VacancyFragment;

public class VacancyActivity extends SingleFragmentActivity {

  @Override protected Fragment createFragment() {
    final Intent intent = getIntent();
    final Bundle extras = intent.getExtras();
    Fragment fragment = null;

    if (extras != null) {
      final int id = extras.getInt("ru.lorrenia.vacancies.vacancy.id");
      final int city_id =
          extras.getInt("ru.lorrenia.vacancies.vacancy.city_id");

      // Bundle.getInt returns 0 for a missing key, so an absent id and id 0 both take the list
      // branch. For example, city_id 5 yields one parameter geo_id=5, and a missing city_id yields
      // geo_id=0.
      if (id!=0){
        fragment = VacancyFragment.newInstance(id);
      } else {

        final ArrayList<QueryParameter> qParameters = new ArrayList<QueryParameter>();
        final QueryParameter parameter =
            QueryParameter.newInstance("geo_id", Integer.valueOf(city_id));
        qParameters.add(parameter);

        fragment = VacanciesRecyclerFragment.newInstance(qParameters, false);
      }
    }

    return fragment;
  }
}
