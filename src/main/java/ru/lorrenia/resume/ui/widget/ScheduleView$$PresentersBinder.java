/*
 * Describes ScheduleView's single presenter field to the MVP delegate. It gives the field's name,
 * its LOCAL type, a null tag and the ResumeDictionaryPresenter class. It also says how to make a
 * new presenter and how to put that presenter into the view. getPresenterFields returns a newly
 * built list holding just this one binder each time.
 */
package ru.lorrenia.resume.ui.widget;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.resume.mvp.presenter.ResumeDictionaryPresenter;

public class ScheduleView$$PresentersBinder extends PresenterBinder<ScheduleView> {
  @Override
  public List<PresenterField<ScheduleView>> getPresenterFields() {
    List<PresenterField<ScheduleView>> binders = new ArrayList<PresenterField<ScheduleView>>();
    
    binders.add(new mResumeDictionaryPresenterBinder());
    
    return binders;
  }
  
  
  
  public class mResumeDictionaryPresenterBinder extends PresenterField<ScheduleView> {
    
    public mResumeDictionaryPresenterBinder() {
      super("mResumeDictionaryPresenter", PresenterType.LOCAL, null, ResumeDictionaryPresenter.class);
    }
    
    @Override
    public void bind(ScheduleView target, MvpPresenter presenter) {
      // This works only because the view's field is package-visible; the cast is sound since
      // providePresenter creates a ResumeDictionaryPresenter.
      target.mResumeDictionaryPresenter = (ResumeDictionaryPresenter)presenter;
    }
    
    @Override
    public MvpPresenter<?> providePresenter(ScheduleView target) {
      return new ResumeDictionaryPresenter();
    }
  }
  
}
