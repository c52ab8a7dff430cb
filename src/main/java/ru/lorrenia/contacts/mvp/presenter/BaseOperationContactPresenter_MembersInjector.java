/*
 * Sets the three injected fields of a BaseOperationContactPresenter from providers; all three
 * fields are inherited from BaseLoadingContactPresenter. The constructor stores one provider per
 * field, and injectMembers later reads a value from each. Unlike the loading presenter's injector,
 * this one has no static helpers for setting a single field.
 */
package ru.lorrenia.contacts.mvp.presenter;

import android.content.Context;

import com.arellomobile.mvp.MvpView;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrenia.contacts.mvp.service.ContactService;
import ru.lorrenia.conversation.app.ConversationsService;

public final class BaseOperationContactPresenter_MembersInjector<T extends MvpView> implements MembersInjector<BaseOperationContactPresenter<T>> {
  private final Provider<Context> mContextProvider;

  private final Provider<ContactService> mContactServiceProvider;

  private final Provider<ConversationsService> mConversationsServiceProvider;

  public BaseOperationContactPresenter_MembersInjector(Provider<Context> mContextProvider, Provider<ContactService> mContactServiceProvider, Provider<ConversationsService> mConversationsServiceProvider) {  
    // These null checks on the providers run only when assertions are enabled.
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
    assert mContactServiceProvider != null;
    this.mContactServiceProvider = mContactServiceProvider;
    assert mConversationsServiceProvider != null;
    this.mConversationsServiceProvider = mConversationsServiceProvider;
  }

  public static <T extends MvpView> MembersInjector<BaseOperationContactPresenter<T>> create(Provider<Context> mContextProvider, Provider<ContactService> mContactServiceProvider, Provider<ConversationsService> mConversationsServiceProvider) {  
      return new BaseOperationContactPresenter_MembersInjector<T>(mContextProvider, mContactServiceProvider, mConversationsServiceProvider);
  }

  @Override
  public void injectMembers(BaseOperationContactPresenter<T> instance) {  
    // A null instance is rejected before any inherited field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are written in the same order as in the other injectors, each from a fresh provider
    // get().
    instance.mContext = mContextProvider.get();
    instance.mContactService = mContactServiceProvider.get();
    instance.mConversationsService = mConversationsServiceProvider.get();
  }
}
