/*
 * Tells the Moxy MVP library which presenter CurrencyView needs. getPresenterFields returns a
 * single descriptor: its providePresenter builds a new ResumeDictionaryPresenter, and its bind
 * stores that presenter in the view's mResumeDictionaryPresenter field.
 */
package ru.lorrenia.resume.ui.widget;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.resume.mvp.presenter.ResumeDictionaryPresenter;

public class CurrencyView$$PresentersBinder extends PresenterBinder<CurrencyView> {
  @Override
  public List<PresenterField<CurrencyView>> getPresenterFields() {
    // A new list is built on each call.
    List<PresenterField<CurrencyView>> presenters = new ArrayList<PresenterField<CurrencyView>>();

    presenters.add(new mResumeDictionaryPresenterBinder());

    return presenters;
  }

  public class mResumeDictionaryPresenterBinder extends PresenterField<CurrencyView> {
    public mResumeDictionaryPresenterBinder() {
      // Registers a LOCAL presenter with no tag. The name given here matches the field that bind()
      // assigns.
      super("mResumeDictionaryPresenter", PresenterType.LOCAL, null, ResumeDictionaryPresenter.class);
    }

    @Override
    public void bind(CurrencyView target, MvpPresenter presenter) {
      // The cast relies on the presenter being the type that providePresenter creates.
      target.mResumeDictionaryPresenter = (ru.lorrenia.resume.mvp.presenter.ResumeDictionaryPresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(CurrencyView delegated) {
      return new ResumeDictionaryPresenter();
    }

  }


}
