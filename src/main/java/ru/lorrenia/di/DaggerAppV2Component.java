/*
 * Assembles the resume service object graph and hands it to presenters. Initialization chains
 * memoized providers from Gson through a converter factory, a Retrofit builder and a Retrofit
 * instance to ResumesApi and finally ResumesV2Service, while Context comes from its own module.
 * Four presenter types receive the same Context and service providers through members injectors,
 * so every presenter injected by one component shares one service instance. A component is
 * obtained only through builder().build(), which requires a ContextModule and creates the other
 * three modules by default.
 */
package ru.lorrenia.di;

import android.content.Context;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Converter;
import retrofit2.Retrofit;

import ru.lorrenia.di.modules.ContextModule;
import ru.lorrenia.di.modules.ContextModule_ProvideContextFactory;
import ru.lorrenia.di.modules.RetrofitV2Module;
import ru.lorrenia.di.modules.RetrofitV2Module_ProvideConverterFactoryFactory;
import ru.lorrenia.di.modules.RetrofitV2Module_ProvideGsonFactory;
import ru.lorrenia.di.modules.RetrofitV2Module_ProvideRetrofitBuilderFactory;
import ru.lorrenia.di.modules.RetrofitV2Module_ProvideRetrofitFactory;
import ru.lorrenia.resume.app.ResumesApi;
import ru.lorrenia.resume.app.ResumesV2Service;
import ru.lorrenia.resume.module.ApiResumesV2Module;
import ru.lorrenia.resume.module.ApiResumesV2Module_ProvideResumesApiFactory;
import ru.lorrenia.resume.module.ResumesV2Module;
import ru.lorrenia.resume.module.ResumesV2Module_ProvideResumesV2ServiceFactory;
import ru.lorrenia.resume.mvp.presenter.ChoiceResumePresenter;
import ru.lorrenia.resume.mvp.presenter.ChoiceResumePresenter_MembersInjector;
import ru.lorrenia.resume.mvp.presenter.ResumeEditPresenter;
import ru.lorrenia.resume.mvp.presenter.ResumeEditPresenter_MembersInjector;
import ru.lorrenia.resume.mvp.presenter.ResumesPresenter;
import ru.lorrenia.resume.mvp.presenter.ResumesPresenter_MembersInjector;
import ru.lorrenia.resume.mvp.presenter.ResumesV2Presenter;
import ru.lorrenia.resume.mvp.presenter.ResumesV2Presenter_MembersInjector;

public final class DaggerAppV2Component implements AppV2Component {
  /**
   * Each provider is wrapped in DoubleCheck, so its value is created on the first get and the same
   * instance is returned afterwards for the life of this component.
   */
  private Provider<Gson> provideGsonProvider;
  private Provider<Converter.Factory> provideConverterFactoryProvider;
  private Provider<Retrofit.Builder> provideRetrofitBuilderProvider;
  private Provider<Retrofit> provideRetrofitProvider;
  private Provider<ResumesApi> provideResumesApiProvider;
  private Provider<ResumesV2Service> provideResumesV2ServiceProvider;
  private Provider<Context> provideContextProvider;
  /**
   * Injectors hold the shared context and service providers; they are filled once in initialize
   * and reused by every inject call.
   */
  private MembersInjector<ResumeEditPresenter> resumeEditPresenterMembersInjector;
  private MembersInjector<ResumesPresenter> resumesPresenterMembersInjector;
  private MembersInjector<ChoiceResumePresenter> choiceResumePresenterMembersInjector;
  private MembersInjector<ResumesV2Presenter> resumesV2PresenterMembersInjector;

  private DaggerAppV2Component(Builder builder) {  
    // The assert runs only when JVM assertions are enabled; build() is the only caller and always
    // passes itself.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Assignment order matters: each factory receives the provider field assigned just before it, so
   * moving a step above its dependency would hand the factory a null provider.
   */
  private void initialize(final Builder builder) {  
    this.provideGsonProvider =
        DoubleCheck.provider(RetrofitV2Module_ProvideGsonFactory.create(builder.retrofitV2Module));

    // The converter factory depends on the memoized Gson provider, so one Gson instance backs all
    // JSON conversion.
    this.provideConverterFactoryProvider =
        DoubleCheck.provider(
            RetrofitV2Module_ProvideConverterFactoryFactory.create(
                builder.retrofitV2Module, provideGsonProvider));

    this.provideRetrofitBuilderProvider =
        DoubleCheck.provider(
            RetrofitV2Module_ProvideRetrofitBuilderFactory.create(
                builder.retrofitV2Module, provideConverterFactoryProvider));

    this.provideRetrofitProvider =
        DoubleCheck.provider(
            RetrofitV2Module_ProvideRetrofitFactory.create(
                builder.retrofitV2Module, provideRetrofitBuilderProvider));

    // ResumesApi is built from the shared Retrofit, and ResumesV2Service below is built from that
    // API.
    this.provideResumesApiProvider =
        DoubleCheck.provider(
            ApiResumesV2Module_ProvideResumesApiFactory.create(
                builder.apiResumesV2Module, provideRetrofitProvider));

    this.provideResumesV2ServiceProvider =
        DoubleCheck.provider(
            ResumesV2Module_ProvideResumesV2ServiceFactory.create(
                builder.resumesV2Module, provideResumesApiProvider));

    // Context has no dependencies inside this graph; its module is the one the builder refuses to
    // default.
    this.provideContextProvider =
        DoubleCheck.provider(ContextModule_ProvideContextFactory.create(builder.contextModule));

    // All four injectors take the same two providers, so the context and service they set are the
    // same objects across presenters.
    this.resumeEditPresenterMembersInjector =
        ResumeEditPresenter_MembersInjector.create(
            provideContextProvider, provideResumesV2ServiceProvider);

    this.resumesPresenterMembersInjector =
        ResumesPresenter_MembersInjector.create(
            provideContextProvider, provideResumesV2ServiceProvider);

    this.choiceResumePresenterMembersInjector =
        ChoiceResumePresenter_MembersInjector.create(
            provideContextProvider, provideResumesV2ServiceProvider);

    this.resumesV2PresenterMembersInjector =
        ResumesV2Presenter_MembersInjector.create(
            provideContextProvider, provideResumesV2ServiceProvider);
  }

  @Override
  public ResumesV2Service getResumesV2Service() {  
    // The first call pulls the whole chain, creating Gson, converter, builder, Retrofit and API in
    // that order; later calls return the cached service.
    return provideResumesV2ServiceProvider.get();
  }

  @Override
  public Context getContext() {  
    return provideContextProvider.get();
  }

  @Override
  public void inject(ResumeEditPresenter resumeEditPresenter) {  
    // Fields are set on a presenter that already exists; the presenter is not created here.
    resumeEditPresenterMembersInjector.injectMembers(resumeEditPresenter);
  }

  @Override
  public void inject(ResumesPresenter resumesPresenter) {  
    resumesPresenterMembersInjector.injectMembers(resumesPresenter);
  }

  @Override
  public void inject(ChoiceResumePresenter presenter) {  
    choiceResumePresenterMembersInjector.injectMembers(presenter);
  }

  @Override
  public void inject(ResumesV2Presenter resumesV2Presenter) {  
    resumesV2PresenterMembersInjector.injectMembers(resumesV2Presenter);
  }

  public static final class Builder {
    private ResumesV2Module resumesV2Module;
    private ApiResumesV2Module apiResumesV2Module;
    private RetrofitV2Module retrofitV2Module;
    private ContextModule contextModule;

    private Builder() {  
    }

    /**
     * Missing resume, API and Retrofit modules get default instances, but a missing ContextModule
     * throws IllegalStateException naming its class, since no default is created for it.
     */
    public AppV2Component build() {  
      if (resumesV2Module == null) {
        this.resumesV2Module = new ResumesV2Module();
      }
      if (apiResumesV2Module == null) {
        this.apiResumesV2Module = new ApiResumesV2Module();
      }
      if (retrofitV2Module == null) {
        this.retrofitV2Module = new RetrofitV2Module();
      }
      if (contextModule == null) {
        throw new IllegalStateException(ContextModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppV2Component(this);
    }

    public Builder resumesV2Module(ResumesV2Module resumesV2Module) {  
      // A null module fails here with NullPointerException rather than at build time; calling a
      // setter again replaces the earlier module.
      this.resumesV2Module = Preconditions.checkNotNull(resumesV2Module);
      return this;
    }

    public Builder apiResumesV2Module(ApiResumesV2Module apiResumesV2Module) {  
      this.apiResumesV2Module = Preconditions.checkNotNull(apiResumesV2Module);
      return this;
    }

    public Builder retrofitV2Module(RetrofitV2Module retrofitV2Module) {  
      this.retrofitV2Module = Preconditions.checkNotNull(retrofitV2Module);
      return this;
    }

    public Builder contextModule(ContextModule contextModule) {  
      this.contextModule = Preconditions.checkNotNull(contextModule);
      return this;
    }
  }
}
