/*
 * Contract for a geo search screen. Its methods default to AddToEndSingleStrategy, so only the
 * last call of each is replayed, while showList overrides this to keep every call.
 */
package ru.lorrenia.tour.mvp.view;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

import java.util.List;

import ru.lorrenia.io.gson.GsonGeo;

@StateStrategyType(AddToEndSingleStrategy.class)
public interface SearchGeoView extends MvpView {
    void showProgress();
    void hideProgress();

    @StateStrategyType(AddToEndStrategy.class)
    void showList(List<GsonGeo.Geo> geoList);

    void setChoice(String value);
    void confirmGeo(GsonGeo.Geo geo);

    void showSnackBar(String errorMessage);
}
