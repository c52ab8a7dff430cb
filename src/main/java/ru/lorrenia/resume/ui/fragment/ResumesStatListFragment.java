/*
 * Lists the companies that viewed a resume, built on AbstractListFragment's hooks. getListData
 * loads the rows through the shared ListDataManager, using the URL argument that getKey also
 * returns. The adapter renders each row's company title as HTML with a formatted date, a tap opens
 * that company's screen, and the action bar shows the resume position or a company count.
 */
package ru.lorrenia.resume.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import ru.lorrenia.R;
import ru.lorrenia.company.ui.activity.CompanyActivity;
import ru.lorrenia.io.model.ListData;
import ru.lorrenia.manager.ListDataManager;
import ru.lorrenia.resume.mvp.model.ResumesStat;
import ru.lorrenia.ui.fragments.AbstractListFragment;
import ru.lorrenia.util.DateUtils;
import ru.lorrenia.util.UIUtils;

/**
 * Статистика по резюме
 *
 */
public class ResumesStatListFragment extends AbstractListFragment<ResumesStat>
{


    /**
     * Stores the list URL and the position text; both hooks that fetch data and the title read
     * these arguments.
     */
    public static Fragment newInstance(String url, String position)
    {
        Bundle bundle = new Bundle();
        bundle.putString("ru.ngs.job.extra.list.url", url);
        bundle.putString(ResumesMainMVPFragment.RESUME_POSITION, position);
        ResumesStatListFragment forth = new ResumesStatListFragment();
        forth.setArguments(bundle);
        return forth;
    }

    @Override
    public ListData<ResumesStat> getListData(boolean isForce)
    {
        ListDataManager dm = getListManager();
        Bundle bundle = getArguments();
        ListData<ResumesStat> data = null;
        if (bundle != null) {
            String url = bundle.getString("ru.ngs.job.extra.list.url");
            // Passes isForce through to the list manager along with list type 7 and the URL.
            // Without arguments the method returns null.
            data = (ListData<ResumesStat>) dm.getListData(7, url, isForce);
        }
        return data;
    }

    @Override
    public String getKey()
    {
        return getArguments().getString("ru.ngs.job.extra.list.url");
    }

    public String getResumePosition() {
        Bundle b = getArguments();
        return b == null ? "" : b.getString(ResumesMainMVPFragment.RESUME_POSITION);
    }

    @Override
    public ArrayAdapter<ResumesStat> getArrayAdapter(ArrayList<ResumesStat> data)
    {
        return new ResumesStatListAdapter(data);
    }

    @Override
    public void onListItemClick(String key, ListView listView, View v, int position, long id)
    {
        Intent intent = new Intent(getActivity(), CompanyActivity.class);
        // The clicked position indexes the base class's current list, and the company id of that
        // row goes to CompanyActivity.
        intent.putExtra("ru.ngs.job.extra.company.id", getList().get(position).getCompanyId());
        startActivityForResult(intent);
    }

    /**
     * The position text wins when it is non-empty. Otherwise a count of 3 gives the
     * plurals_employers quantity string for 3, and a count of 0 gives the plain companies string.
     */
    @Override
    public void setActionBarTitle(ActionBar actionBar, int listItemsCount)
    {
        String title;
        if (!TextUtils.isEmpty(getResumePosition())) {
            title = getResumePosition();
        } else {
            if (listItemsCount > 0) {
                title = getResources().getQuantityString(
                        R.plurals.plurals_employers, listItemsCount, listItemsCount);
            } else {
                title = getResources().getString(R.string.companies);
            }
        }
        actionBar.setTitle(title);
    }

    /**
     * Адаптер для отображения статистики по резюме.
     */
    private class ResumesStatListAdapter extends ArrayAdapter<ResumesStat>
    {

        public ResumesStatListAdapter(ArrayList<ResumesStat> data)
        {
            // Resource id 0 is given because getView inflates its own row layout.
            super(getActivity(), 0, data);
        }

        /**
         * Reuses convertView when there is one. A detached fragment returns convertView unchanged,
         * which can be null.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            Activity activity = getActivity();
            if (activity != null) {
                View view = convertView;
                if (view == null) {
                    view = activity.getLayoutInflater().inflate(
                            R.layout.list_item_employer_stat_view, parent, false);
                }

                clearViewList(view);

                ResumesStat resumesStat = getItem(position);
                String combinedTitle = resumesStat.getCompanyTitle();

                TextView title = ((TextView) view.findViewById(R.id.title));
                UIUtils.setHtml(title, combinedTitle);

                String dateTimeTranslater =
                        DateUtils.dateTimeTranslater(resumesStat.getDate(), "dd.MM.yyyy", true, "сегодня в ");

                TextView date = ((TextView) view.findViewById(R.id.date));
                UIUtils.setText(date, dateTimeTranslater);

                return view;
            }
            return convertView;
        }

        private void clearViewList(View view)
        {
            TextView title = ((TextView) view.findViewById(R.id.title));
            TextView date = ((TextView) view.findViewById(R.id.date));
        }
    }
}
