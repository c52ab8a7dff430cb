/*
 * Fills a presenter's injected fields from two providers. create or the constructor binds the
 * providers once. Each injectMembers call then asks every provider for a value and writes it
 * straight into the package-visible fields. The static inject methods set one field each from a
 * provider passed in.
 */
package ru.lorrenia.skills.mvp;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrenia.skills.app.SkillsService;

public final class SkillsSuggestPresenter_MembersInjector
    implements MembersInjector<SkillsSuggestPresenter> {
  private final Provider<Context> mContextProvider;

  private final Provider<SkillsService> mSkillsServiceProvider;

  public SkillsSuggestPresenter_MembersInjector(
      Provider<Context> mContextProvider, Provider<SkillsService> mSkillsServiceProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider fails later,
    // at injection time.
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
    assert mSkillsServiceProvider != null;
    this.mSkillsServiceProvider = mSkillsServiceProvider;
  }

  public static MembersInjector<SkillsSuggestPresenter> create(
      Provider<Context> mContextProvider, Provider<SkillsService> mSkillsServiceProvider) {
    return new SkillsSuggestPresenter_MembersInjector(mContextProvider, mSkillsServiceProvider);
  }

  @Override
  public void injectMembers(SkillsSuggestPresenter instance) {
    // The explicit check turns a null target into a clear message instead of a failure partway
    // through assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mContext = mContextProvider.get();
    instance.mSkillsService = mSkillsServiceProvider.get();
  }

  /**
   * Writes only mContext and leaves mSkillsService as it is.
   */
  public static void injectMContext(
      SkillsSuggestPresenter instance, Provider<Context> mContextProvider) {
    instance.mContext = mContextProvider.get();
  }

  public static void injectMSkillsService(
      SkillsSuggestPresenter instance, Provider<SkillsService> mSkillsServiceProvider) {
    instance.mSkillsService = mSkillsServiceProvider.get();
  }
}
