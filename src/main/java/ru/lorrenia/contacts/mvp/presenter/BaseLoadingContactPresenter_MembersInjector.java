/*
 * Fills the three @Inject fields of a BaseLoadingContactPresenter from Provider objects. The
 * constructor keeps one provider per field. injectMembers pulls a value from each provider and
 * writes it straight into the package-visible fields. The static inject helpers set a single field
 * from a given provider. These direct writes compile only while the fields stay non-private and in
 * this package.
 */
package ru.lorrenia.contacts.mvp.presenter;

import android.content.Context;

import com.arellomobile.mvp.MvpView;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrenia.contacts.mvp.service.ContactService;
import ru.lorrenia.conversation.app.ConversationsService;

public final class BaseLoadingContactPresenter_MembersInjector<T extends MvpView> implements MembersInjector<BaseLoadingContactPresenter<T>> {
  private final Provider<Context> mContextProvider;

  private final Provider<ContactService> mContactServiceProvider;

  private final Provider<ConversationsService> mConversationsServiceProvider;

  public BaseLoadingContactPresenter_MembersInjector(Provider<Context> mContextProvider, Provider<ContactService> mContactServiceProvider, Provider<ConversationsService> mConversationsServiceProvider) {  
    // These assert checks run only when the JVM has assertions enabled.
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
    assert mContactServiceProvider != null;
    this.mContactServiceProvider = mContactServiceProvider;
    assert mConversationsServiceProvider != null;
    this.mConversationsServiceProvider = mConversationsServiceProvider;
  }

  public static <T extends MvpView> MembersInjector<BaseLoadingContactPresenter<T>> create(Provider<Context> mContextProvider, Provider<ContactService> mContactServiceProvider, Provider<ConversationsService> mConversationsServiceProvider) {  
      return new BaseLoadingContactPresenter_MembersInjector<T>(mContextProvider, mContactServiceProvider, mConversationsServiceProvider);
  }

  @Override
  public void injectMembers(BaseLoadingContactPresenter<T> instance) {  
    // A null instance is rejected up front with a NullPointerException, before any field is
    // written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get() asks the provider again, so whether presenters share one service object depends
    // on the provider's scope.
    instance.mContext = mContextProvider.get();
    instance.mContactService = mContactServiceProvider.get();
    instance.mConversationsService = mConversationsServiceProvider.get();
  }

  /**
   * Sets only the context field, for callers that inject fields one at a time.
   */
  public static <T extends MvpView> void injectMContext(BaseLoadingContactPresenter<T> instance, Provider<Context> mContextProvider) {  
    instance.mContext = mContextProvider.get();
  }

  public static <T extends MvpView> void injectMContactService(BaseLoadingContactPresenter<T> instance, Provider<ContactService> mContactServiceProvider) {  
    instance.mContactService = mContactServiceProvider.get();
  }

  public static <T extends MvpView> void injectMConversationsService(BaseLoadingContactPresenter<T> instance, Provider<ConversationsService> mConversationsServiceProvider) {  
    instance.mConversationsService = mConversationsServiceProvider.get();
  }
}
