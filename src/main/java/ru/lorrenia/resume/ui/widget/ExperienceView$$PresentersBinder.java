/*
 * Describes ExperienceView's single presenter field to the MVP delegate. It gives the field's
 * name, its LOCAL type, a null tag and the ResumeDictionaryPresenter class. It also says how to
 * build a new presenter and how to store that presenter in the view. getPresenterFields builds a
 * fresh one-element list on every call.
 */
package ru.lorrenia.resume.ui.widget;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.resume.mvp.presenter.ResumeDictionaryPresenter;

public class ExperienceView$$PresentersBinder extends PresenterBinder<ExperienceView> {
  @Override
  public List<PresenterField<ExperienceView>> getPresenterFields() {
    List<PresenterField<ExperienceView>> binders = new ArrayList<PresenterField<ExperienceView>>();
    
    binders.add(new mResumeDictionaryPresenterBinder());
    
    return binders;
  }
  
  
  
  public class mResumeDictionaryPresenterBinder extends PresenterField<ExperienceView> {
    
    public mResumeDictionaryPresenterBinder() {
      super("mResumeDictionaryPresenter", PresenterType.LOCAL, null, ResumeDictionaryPresenter.class);
    }
    
    @Override
    public void bind(ExperienceView target, MvpPresenter presenter) {
      // The view's field has package access, so this separate class in the same package can assign
      // it. The cast holds because providePresenter creates exactly this type.
      target.mResumeDictionaryPresenter = (ResumeDictionaryPresenter)presenter;
    }
    
    @Override
    public MvpPresenter<?> providePresenter(ExperienceView target) {
      return new ResumeDictionaryPresenter();
    }
  }
  
}
