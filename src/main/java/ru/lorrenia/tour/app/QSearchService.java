package ru.lorrenia.tour.app;

import ru.lorrenia.tour.module.ApiQ;
import ru.lorrenia.tour.mvp.common.LocationHelper;
import ru.lorrenia.tour.mvp.model.GsonPositions;

import rx.Observable;

public class QSearchService {

    private ApiQ mApiQ;

    public QSearchService(ApiQ apiQ) {
        mApiQ = apiQ;
    }

    public Observable<GsonPositions> getQSuggestions(String qText) {
        // Suggestions for the city the user chose (1219 until one is chosen).
        return mApiQ.getQSuggestions(LocationHelper.getCityLast().getIdentifier(), qText);
    }

}
