/*
 * Tells the Moxy MVP library which presenter EducationFormView needs. The one descriptor returned
 * by getPresenterFields creates a new ResumeDictionaryPresenter through providePresenter, and bind
 * writes that presenter into the view's mResumeDictionaryPresenter field.
 */
package ru.lorrenia.resume.ui.widget;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.resume.mvp.presenter.ResumeDictionaryPresenter;

public class EducationFormView$$PresentersBinder extends PresenterBinder<EducationFormView> {
  @Override
  public List<PresenterField<EducationFormView>> getPresenterFields() {
    // A fresh list is built on every call.
    List<PresenterField<EducationFormView>> presenters = new ArrayList<PresenterField<EducationFormView>>();

    presenters.add(new mResumeDictionaryPresenterBinder());

    return presenters;
  }

  public class mResumeDictionaryPresenterBinder extends PresenterField<EducationFormView> {
    public mResumeDictionaryPresenterBinder() {
      // Declared as a LOCAL presenter with no tag. The name string matches the field that bind()
      // fills.
      super("mResumeDictionaryPresenter", PresenterType.LOCAL, null, ResumeDictionaryPresenter.class);
    }

    @Override
    public void bind(EducationFormView target, MvpPresenter presenter) {
      // The cast assumes the presenter is the type that providePresenter returned.
      target.mResumeDictionaryPresenter = (ru.lorrenia.resume.mvp.presenter.ResumeDictionaryPresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(EducationFormView delegated) {
      return new ResumeDictionaryPresenter();
    }

  }


}
