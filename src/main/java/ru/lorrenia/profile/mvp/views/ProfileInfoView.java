/*
 * Declares a single view call that delivers new photo file data; its method-level SkipStrategy
 * overrides the interface's AddToEndSingleStrategy, which therefore governs no method here.
 */
package ru.lorrenia.profile.mvp.views;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

import ru.lorrenia.profile.mvp.model.gson.GsonFiles;

@StateStrategyType(AddToEndSingleStrategy.class)
public interface ProfileInfoView extends MvpView {

    @StateStrategyType(SkipStrategy.class)
    void showProfileNewSelfPhoto(GsonFiles gsonFiles);
}
