/*
 * Hosts a VacanciesPagerFragment built from the launching intent's extras: a start position and a
 * parcelable list of query parameters. If the intent has no extras at all, createFragment returns
 * null.
 */
package ru.lorrenia.ui.activity.vacancy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.util.ArrayList;

import ru.lorrenia.io.model.QueryParameter;
import ru.lorrenia.ui.activity.SingleFragmentActivity;
import ru.lorrenia.ui.fragments.vacancies.VacanciesPagerFragment;

public class VacanciesNewPagerActivity extends SingleFragmentActivity {


  @Override protected Fragment createFragment() {
    final Intent intent = getIntent();
    final Bundle extras = intent.getExtras();
    Fragment fragment = null;

    if (extras != null) {
      // A missing position key gives 0, and a missing parameter list is passed to the pager
      // fragment as null.
      final int position = extras.getInt("ru.lorrenia.vacancy.extra.position", 0);
      final ArrayList<QueryParameter> qParameters =
          extras.getParcelableArrayList("ru.lorrenia.vacancy.extra.query.parameters");

      fragment = VacanciesPagerFragment.newInstance(position, qParameters);
    }

    return fragment;
  }
}
