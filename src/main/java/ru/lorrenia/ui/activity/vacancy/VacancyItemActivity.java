/*
 * Opens VacancyFragment from a parcelable Vacancy object and its list position, both taken from
 * the intent extras. A missing position defaults to 0, a missing vacancy is passed as null, and
 * with no extras createFragment returns null.
 */
package ru.lorrenia.ui.activity.vacancy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import ru.lorrenia.io.model.Vacancy;
import ru.lorrenia.ui.activity.SingleFragmentActivity;
import ru.lorrenia.ui.fragments.vacancies.VacancyFragment;

public class VacancyItemActivity extends SingleFragmentActivity {

  @Override protected Fragment createFragment() {
    final Intent intent = getIntent();
    final Bundle extras = intent.getExtras();
    Fragment fragment = null;

    if (extras != null) {
      final Vacancy vacancy = extras.getParcelable("ru.lorrenia.vacancies.vacancy.item");
      final int position = extras.getInt("ru.lorrenia.vacancies.vacancy.position", 0);

      fragment = VacancyFragment.newInstance(vacancy, position);
    }

    return fragment;
  }
}
