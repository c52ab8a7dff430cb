/*
 * Declares a dictionary screen's two outcomes, a list of DialogData on success and a bare failure
 * signal: failure keeps the interface-wide replay strategy, while success is marked to skip
 * replay.
 */
package ru.lorrenia.resume.mvp.view;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

import java.util.List;

import ru.lorrenia.io.model.DialogData;

@StateStrategyType(AddToEndSingleStrategy.class)
public interface ResumeDictionaryView extends MvpView {

    @StateStrategyType(SkipStrategy.class)
    void successDictionary(List<DialogData> dialogData);

    void failDictionary();
}
