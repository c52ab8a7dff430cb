package ru.lorrenia.tour.app;

import ru.lorrenia.tour.module.ApiQ;
import ru.lorrenia.tour.mvp.model.GsonPositions;

import rx.Observable;

public class QSearchService {

    private ApiQ mApiQ;

    public QSearchService(ApiQ apiQ) {
        mApiQ = apiQ;
    }

    public Observable<GsonPositions> getQSuggestions(String qText) {
        // The geo id is fixed at 1219 whatever city the user chose; it matches the default in
        // LocationHelper.getCityLast().
        return mApiQ.getQSuggestions(1219, qText);
    }

}
