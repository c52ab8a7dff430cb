/*
 * Opens VacancyFragment for the vacancy id found in the intent extras. A missing id key is read as
 * 0 and is still passed on; with no extras, createFragment returns null.
 */
package ru.lorrenia.ui.activity.vacancy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import ru.lorrenia.ui.activity.SingleFragmentActivity;
import ru.lorrenia.ui.fragments.vacancies.VacancyFragment;

public class VacancyFragmentActivity extends SingleFragmentActivity {

  @Override
  protected Fragment createFragment() {
    final Intent intent = getIntent();
    final Bundle extras = intent.getExtras();
    Fragment fragment = null;

    if (extras != null) {
      final int vacancyId = extras.getInt("ru.lorrenia.ui.argument.vacancy.id");
      fragment =  VacancyFragment.newInstance(vacancyId);
    }

    return fragment;
  }
}
