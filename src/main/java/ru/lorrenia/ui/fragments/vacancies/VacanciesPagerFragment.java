/*
 * Pages through the vacancies held by the VacanciesManager singleton, one VacancyFragment per
 * page, starting at the clicked position from the arguments. Each selected page is marked visited,
 * titled "N of total" and written into the activity result with its position. Reaching the
 * second-to-last page asks the manager for more vacancies, using the query parameters from the
 * arguments. Those parameters also give the region sent with view statistics. The pager adapter
 * outlives view recreation and on rebuild is extended with vacancies loaded since.
 */
package ru.lorrenia.ui.fragments.vacancies;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.io.model.QueryParameter;
import ru.lorrenia.io.model.Vacancy;
import ru.lorrenia.manager.PushReceiversManager;
import ru.lorrenia.manager.VacanciesManager;
import ru.lorrenia.ui.adapter.FragmentPagerAdapter;
import ru.lorrenia.ui.fragments.ResultFragment;

/**
 * Показ списка вакансий
 */
public class VacanciesPagerFragment extends ResultFragment
        implements ViewPager.OnPageChangeListener, VacanciesManager.VacanciesListCallback {
    /**
     * Arguments key for the index of the page shown first.
     */
    public static final String CLICK_POSITION = "ru.lorrenia.vacancy.extra.position";
    public static final String QUERY_PARAMETERS = "ru.lorrenia.vacancy.extra.query.parameters";
    public static final int INVALID_POSITION = 0;
    private PagerAdapter mAdapter;
    /**
     * Shared singleton holding the loaded vacancies and the total count; the adapter is built over
     * its list.
     */
    final VacanciesManager vacanciesManager = VacanciesManager.getInstance();

    public static Fragment newInstance() {
        return new VacanciesPagerFragment();
    }

    /**
     * Replaced by the arguments' list in onViewCreated, which is null when newInstance got no
     * parameters.
     */
    private ArrayList<QueryParameter> mParameters = new ArrayList<>();

    /**
     * @param position            позиция в списке
     * @param queryParameterArray массив параметров
     */
    public static Fragment newInstance(int position, ArrayList<QueryParameter> queryParameterArray) {
        // Parameters are optional; without them the arguments lack QUERY_PARAMETERS, mParameters
        // becomes null, and getFragment then keeps its default region.
        Bundle arguments = new Bundle();
        arguments.putInt(CLICK_POSITION, position);
        if (queryParameterArray != null) {
            arguments.putParcelableArrayList(QUERY_PARAMETERS, queryParameterArray);
        }
        Fragment fragment = new VacanciesPagerFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_view_pager, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        ViewPager viewPager = view.findViewById(R.id.view_pager);
        Bundle arguments = getArguments();
        // Pager setup runs on every view creation, so a recreated view gets its pager set up again.
        if (arguments != null) {
            mParameters = arguments.getParcelableArrayList(QUERY_PARAMETERS);
            int position = arguments.getInt(CLICK_POSITION);
            FragmentManager fm = getChildFragmentManager();
            // The first view creation builds the adapter on the manager's list. Later ones reuse
            // it and append only vacancies added since: with 20 pages and 30 loaded, subList(20,
            // 29) adds indices 20 to 28, since the end index is exclusive.
            if (mAdapter == null) {
                mAdapter = new PagerAdapter(fm, vacanciesManager.getVacanciesList());
                viewPager.addOnPageChangeListener(this);
                viewPager.setAdapter(mAdapter);
                viewPager.setCurrentItem(position);
            } else {
                int newCount = vacanciesManager.getVacanciesList().size();
                int lastCount = mAdapter.getCount();
                int totalSize = vacanciesManager.getTotalCount();
                if (newCount > lastCount) {
                    List<Vacancy> list = vacanciesManager.getVacanciesList()
                            .subList(mAdapter.getCount(), newCount - 1);
                    mAdapter.addItems(list);
                    mAdapter.notifyDataSetChanged();

                }
                // Each new view holds a new ViewPager, so the listener and adapter must be
                // attached again and the start page set.
                viewPager.addOnPageChangeListener(this);
                viewPager.setAdapter(mAdapter);
                viewPager.setCurrentItem(position);
            }
            VacanciesManager vacanciesManager = VacanciesManager.getInstance();
            // The first page shown is marked visited and titled here, the same steps
            // onPageSelected takes for later pages.
            vacanciesManager.setAsVisited(position);

            showNewTitleActionBar(position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        VacanciesManager vacanciesManager = VacanciesManager.getInstance();
        vacanciesManager.setAsVisited(position);
        showNewTitleActionBar(position);
        // Example: with 20 pages, selecting index 18 calls needLoad; if the manager reports more
        // to load, next is called with 20 and the current parameters.
        if (needLoad(position)) {
            vacanciesManager.next(this, position + 2, mParameters);
        }
        Activity ac = getActivity();
        if (ac != null) {
            // Every page change overwrites the activity result, so the caller receives the last
            // page viewed.
            Intent intent = VacanciesManager.getInstance().getIntent();
            // В intent добавляем позицию вакансии в списке
            intent.putExtra("ru.ngs.job.extra.list.position", position);
            // Устанавливаем результат - RESULT_OK
            ac.setResult(Activity.RESULT_OK, intent);
        }


    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * True only on the second-to-last page, and then only when the manager reports that more
     * vacancies remain.
     */
    private boolean needLoad(int position) {
        if ((mAdapter.getCount() - 2 == position)) {
            return VacanciesManager.getInstance().isNeedLoad();
        }
        return false;
    }

    /**
     * Tells the pager to recount its pages after a load; the list and count arguments are not
     * used.
     */
    @Override
    public void successVacancies(List<Vacancy> list, int count) {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void failureVacancies() {
        //*** Can do nothing at this case
    }

    private class PagerAdapter extends FragmentPagerAdapter<Vacancy> {

        private PagerAdapter(FragmentManager fm, List<Vacancy> pList) {
            super(fm, pList);
        }

        @Override
        public Fragment getFragment(int position, List<Vacancy> pList) {
            // Each page the adapter creates first sends an analytics event with the vacancy's
            // company id.
            App.sendEventAnalytics("eventViewVacancy", String.valueOf(pList.get(position)
                    .getCompanyIdentifier()), App.getAppResources().getString(R.string.vacancies));

            // Определение региона (geo_id)
            int region = 1219;
            // The region starts at 1219 and is replaced by the integer value of a geo_id
            // parameter. When several are present the last one wins, and a non-numeric value makes
            // parseInt throw.
            if (mParameters != null) {
                for (QueryParameter qPar : mParameters) {
                    if ((qPar != null) && qPar.getKey().equals("geo_id")) {
                        region = Integer.parseInt(qPar.getValue());
                    }
                }
            }

            // Отправка статистики
            PushReceiversManager.sendVacancyStat(App.getAppResources().getString(R.string.action_view),
                    App.getAppResources().getString(R.string.app_entity_vacancy),
                    pList.get(position).getIdentifier(), region);

            // The page gets the vacancy and its position within the list.
            return VacancyFragment.newInstance(pList.get(position), position);
        }
    }

    /**
     * For page 0 with a total of 57 the title reads "1", the localized "of", then "57". The
     * current activity is cast to AppCompatActivity to reach its support action bar.
     */
    private void showNewTitleActionBar(int pos) {

        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null) {
            Resources pResources = activity.getResources();
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                String of = " " + pResources.getString(R.string.of) + " ";
                String text = (pos + 1) + of + VacanciesManager.getInstance().getTotalCount();
                actionBar.setTitle(text);
            }
        }
    }

}
