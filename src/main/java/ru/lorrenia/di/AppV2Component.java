/*
 * A second Dagger component, built from ContextModule and ResumesV2Module only, that provides
 * Context and ResumesV2Service and injects four resume presenters. Its @Singleton bindings live
 * per component instance, so they are separate from any held by AppComponent.
 */
package ru.lorrenia.di;

import android.content.Context;

import dagger.Component;

import javax.inject.Singleton;

import ru.lorrenia.di.modules.ContextModule;
import ru.lorrenia.resume.app.ResumesV2Service;
import ru.lorrenia.resume.module.ResumesV2Module;
import ru.lorrenia.resume.mvp.presenter.ChoiceResumePresenter;
import ru.lorrenia.resume.mvp.presenter.ResumeEditPresenter;
import ru.lorrenia.resume.mvp.presenter.ResumesPresenter;
import ru.lorrenia.resume.mvp.presenter.ResumesV2Presenter;

@Singleton
@Component(
        modules = {
                ContextModule.class,
                ResumesV2Module.class
        }
)
public interface AppV2Component {
    Context getContext();

    ResumesV2Service getResumesV2Service();

    void inject(ChoiceResumePresenter choiceResumePresenter);

    void inject(ResumeEditPresenter resumeEditPresenter);

    void inject(ResumesPresenter resumesPresenter);

    void inject(ResumesV2Presenter choiceResumePresenter);
}
