/*
 * Hosts a VacanciesRecyclerFragment configured from intent extras stored under the two public
 * keys. If a query-parameter list is present, it is passed along with the resume flag; otherwise
 * the no-argument factory is used. If there are no extras, createFragment returns null.
 */
package ru.lorrenia.ui.activity.vacancy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.util.ArrayList;

import ru.lorrenia.io.model.QueryParameter;
import ru.lorrenia.ui.activity.SingleFragmentActivity;
import ru.lorrenia.ui.fragments.vacancies.VacanciesRecyclerFragment;

public class VacanciesRecyclerActivity extends SingleFragmentActivity {

  public static final String ARGUMENT_IS_RESUME_VACANCIES = "ru.lorrenia.vacancies.resume";
  public static final String ARGUMENT_QUERY_VACANSIES = "ru.lorrenia.vacancies.search.query";

  @Override
  protected Fragment createFragment() {
    final Intent intent = getIntent();
    final Bundle extras = intent.getExtras();
    Fragment fragment = null;

    if (extras != null) {
      final ArrayList<QueryParameter> params =
          extras.getParcelableArrayList(ARGUMENT_QUERY_VACANSIES);
      // The resume flag defaults to false. It is dropped when the parameter list is missing,
      // because the no-argument factory takes no flag.
      final boolean isResume = extras.getBoolean(ARGUMENT_IS_RESUME_VACANCIES, false);
      fragment = params != null
          ? VacanciesRecyclerFragment.newInstance(params, isResume)
          : VacanciesRecyclerFragment.newInstance();
    }
    return fragment;
  }
}
