/*
 * Presenter holding the current geo and q strings for TourMainView. Its Context is injected inside
 * the constructor, so the field is set once construction ends.
 */
package ru.lorrenia.tour.mvp.presenter;

import android.content.Context;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;

import javax.inject.Inject;

import ru.lorrenia.App;
import ru.lorrenia.tour.mvp.view.TourMainView;

@SuppressWarnings("ViewConstructor")
@InjectViewState
public class TourMainPresenter extends MvpPresenter<TourMainView> {

    @Inject
    Context mContext;

    private String mQ;
    private String mGeo;

    public TourMainPresenter() {
        App.getAppComponent().inject(this);
    }

    /**
     * Only a geo change asks the view to showData; setQ stores silently, and both getters return
     * null until their setter runs.
     */
    public void setGeo(String newGeo) {
        mGeo = newGeo;
        getViewState().showData();
    }

    public void setQ(String newQ) {
        mQ = newQ;
    }

    public String getGeo() {
        return mGeo;
    }

    public String getQ() {
        return mQ;
    }

}
