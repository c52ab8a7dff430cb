package ru.lorrenia.resume.mvp.presenter;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

import ru.lorrenia.resume.mvp.view.ResumesV2View$$State;

/**
 * EN This is generated class which will be used by MvpProcessor to show correct ViewState instead of View
 * RU Это покгенерированный класс, который будет использоваться MvpProcessor'ом для вставки корректного ViewState вместо View
 * @see com.arellomobile.mvp.MvpProcessor
 */
public class ResumesV2Presenter$$ViewStateProvider extends ViewStateProvider {
    /**
     * A new state object is returned on every call, so each presenter gets its own command
     * history.
     */
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ResumesV2View$$State();
    }
}
