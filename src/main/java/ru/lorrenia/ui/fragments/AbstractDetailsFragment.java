/*
 * Base fragment for a details screen that downloads its content each time it resumes and switches
 * between loading, content and failure states. Subclasses supply the content view, which is placed
 * inside the R.id.details frame, and fill it in drawDetails once the download succeeds. The
 * DetailsData passed to setDetailsData gets this fragment as its callbacks in onResume and loses
 * them in onPause, so it must be set before the first resume. The start, success and failure
 * callbacks map to the three visibility states, and the failure control fetches again.
 */
package ru.lorrenia.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ru.lorrenia.R;
import ru.lorrenia.io.model.DetailsData;
import ru.lorrenia.util.DownloadCallbacks;

/**
 * Класс для отображения детальной информации о вакансии или резюме.
 * При открытии делает запрос к серверу на получение детальной информации.
 */
public abstract class AbstractDetailsFragment<T> extends ResultFragment implements DownloadCallbacks {

    public static final String EXTRA_DETAILS_ID = "ru.ngs.job.extra.details.id";
    public static final String EXTRA_CITY_ID = "ru.ngs.job.extra.city.id";

    /**
     * Source of the details and of the download callbacks; null until setDetailsData is called.
     */
    private DetailsData<T> mDetailsData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_details, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ViewGroup container = (ViewGroup) view.findViewById(R.id.details);
        // The subclass view is created with the details frame as parent reference and then added
        // to it, so it must come back without a parent, because ViewGroup.addView throws if the
        // child already has one.
        View detailsView = onCreateDetailsView(container);
        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.details);
        frameLayout.addView(detailsView);
        initFetchButton(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Callbacks are attached before fetch so the events of this fetch reach the fragment;
        // fetching on every resume reloads the details whenever the screen returns.
        mDetailsData.setCallbacks(this);
        mDetailsData.fetch();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaching while paused keeps a late result from updating this fragment's views.
        mDetailsData.removeCallbacks();
    }

    @Override
    public void start() {
        Activity activity = getActivity();
        // Each callback checks for an attached activity and each show method for an existing view,
        // so a result arriving after detachment changes nothing.
        if (activity != null) {
            showLoadingView();
        }
    }

    @Override
    public void success() {
        Activity activity = getActivity();
        if (activity != null) {
            showSuccessView();
        }
    }

    @Override
    public void failure() {
        Activity activity = getActivity();
        if (activity != null) {
            showFailureView();
        }
    }

    @Override
    public void completed() {

    }

    /**
     * Создание вью детальной информации о вакансии или резюме.
     */
    public abstract View onCreateDetailsView(ViewGroup container);

    /**
     * Заполнение данными view,
     * возвращённого функцией {@link AbstractDetailsFragment#onCreateDetailsView(ViewGroup)}
     */
    public abstract void drawDetails(View detailsView);

    /**
     * Задаёт источник детальных данных
     */
    public void setDetailsData(DetailsData<T> data) {
        mDetailsData = data;
    }

    public T getDetails() {
        // Returns null when no data source has been set yet.
        return (mDetailsData == null ? null : mDetailsData.getDetails());
    }

    private void showSuccessView() {
        View view = getView();
        if (view != null) {
            view.findViewById(R.id.details).setVisibility(View.VISIBLE);
            view.findViewById(android.R.id.empty).setVisibility(View.GONE);
            view.findViewById(R.id.failure_download).setVisibility(View.GONE);
            view.findViewById(R.id.progress_bar).setVisibility(View.GONE);
            // Details are drawn only in the success state, after the frame is made visible.
            drawDetails(view.findViewById(R.id.details));
        }
    }

    private void showFailureView() {
        View view = getView();
        if (view != null) {
            // Loading and failure both hide the details frame and show the empty area; they differ
            // only in whether the retry control or the progress bar is visible.
            view.findViewById(R.id.details).setVisibility(View.GONE);
            view.findViewById(android.R.id.empty).setVisibility(View.VISIBLE);
            view.findViewById(R.id.failure_download).setVisibility(View.VISIBLE);
            view.findViewById(R.id.progress_bar).setVisibility(View.GONE);
        }
    }

    private void showLoadingView() {
        View view = getView();
        if (view != null) {
            view.findViewById(R.id.details).setVisibility(View.GONE);
            view.findViewById(android.R.id.empty).setVisibility(View.VISIBLE);
            view.findViewById(R.id.failure_download).setVisibility(View.GONE);
            view.findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
        }
    }

    private void initFetchButton(View view) {
        view.findViewById(R.id.failure_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry runs the same fetch as onResume on the current data source.
                mDetailsData.fetch();
            }
        });
    }

}
