package ru.lorrenia.ui.fragments.vacancies;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.lorrenia.R;
import ru.lorrenia.ui.fragments.ResultFragment;
import ru.lorrenia.util.LinkHelper;
import ru.lorrenia.util.UIUtils;

/**
 * "Create vacancy" of the employer's menu. The app has no request that creates a vacancy, so the
 * screen explains that vacancies are placed on the site and opens the site in the browser.
 */
public class VacancyAddFragment extends ResultFragment {

    public static Fragment newInstance() {
        return new VacancyAddFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_vacancy_add, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setActionBarTitle(R.string.vacancy_add_title);
        // The listener takes the context from the clicked button, so it holds no reference to the
        // fragment.
        view.findViewById(R.id.open_site_button).setOnClickListener(v ->
                UIUtils.intentWebSite(v.getContext(), LinkHelper.getSiteUrl()));
    }
}
