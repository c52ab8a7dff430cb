/*
 * Builds and holds the app's object graph. A Builder collects module objects. The constructor then
 * wires cached providers for the Context, for a chain from Gson through Retrofit, and for one API
 * and one service per feature, followed by member injectors that fill presenters' fields from
 * those providers. Every provider field is wrapped in DoubleCheck, so each object is created on
 * its first request and then shared for the life of this component; the wiring itself creates none
 * of them. Getters hand out the shared Context and services, and inject methods fill a presenter
 * the caller passes in. A component can only be made through builder().build(), which requires a
 * ContextModule and supplies a default for every other module it was not given.
 */
package ru.lorrenia.di;

import android.content.Context;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Converter;
import retrofit2.Retrofit;

import ru.lorrenia.auth.app.AuthApi;
import ru.lorrenia.auth.di.module.ApiAuthModule;
import ru.lorrenia.auth.di.module.ApiAuthModule_ProvideAuthApiFactory;
import ru.lorrenia.auth.di.module.AuthModule;
import ru.lorrenia.auth.di.module.AuthModule_ProvideAuthServiceFactory;
import ru.lorrenia.auth.mvp.presenters.RecoverFromCodePresenter;
import ru.lorrenia.auth.mvp.presenters.RecoverFromCodePresenter_MembersInjector;
import ru.lorrenia.auth.mvp.presenters.RecoverPasswordPresenter;
import ru.lorrenia.auth.mvp.presenters.RecoverPasswordPresenter_MembersInjector;
import ru.lorrenia.auth.mvp.presenters.SignInPresenter;
import ru.lorrenia.auth.mvp.presenters.SignInPresenter_MembersInjector;
import ru.lorrenia.auth.mvp.presenters.SignInUserPresenter;
import ru.lorrenia.auth.mvp.presenters.SignInUserPresenter_MembersInjector;
import ru.lorrenia.auth.mvp.presenters.SignUpCodePresenter;
import ru.lorrenia.auth.mvp.presenters.SignUpCodePresenter_MembersInjector;
import ru.lorrenia.auth.mvp.presenters.SignUpPresenter;
import ru.lorrenia.auth.mvp.presenters.SignUpPresenter_MembersInjector;
import ru.lorrenia.auth.mvp.service.AuthService;
import ru.lorrenia.chats.mvp.presenter.ChatPresenter;
import ru.lorrenia.chats.mvp.presenter.ChatPresenter_MembersInjector;
import ru.lorrenia.chats.mvp.presenter.ChatsPresenter;
import ru.lorrenia.chats.mvp.presenter.ChatsPresenter_MembersInjector;
import ru.lorrenia.company.app.CompanyApi;
import ru.lorrenia.company.di.module.ApiCompanyModule;
import ru.lorrenia.company.di.module.ApiCompanyModule_ProvideCompanyApiFactory;
import ru.lorrenia.company.di.module.CompanyModule;
import ru.lorrenia.company.di.module.CompanyModule_ProvideCompanyServiceFactory;
import ru.lorrenia.company.mvp.presenter.CompaniesBlackListPresenter;
import ru.lorrenia.company.mvp.presenter.CompaniesBlackListPresenter_MembersInjector;
import ru.lorrenia.company.mvp.presenter.CompaniesPresenter;
import ru.lorrenia.company.mvp.presenter.CompaniesPresenter_MembersInjector;
import ru.lorrenia.company.mvp.presenter.CompanyPresenter;
import ru.lorrenia.company.mvp.presenter.CompanyPresenter_MembersInjector;
import ru.lorrenia.company.mvp.presenter.CompanyStatPresenter;
import ru.lorrenia.company.mvp.presenter.CompanyStatPresenter_MembersInjector;
import ru.lorrenia.company.mvp.presenter.CompanySuggestPresenter;
import ru.lorrenia.company.mvp.presenter.CompanySuggestPresenter_MembersInjector;
import ru.lorrenia.company.mvp.service.CompanyService;
import ru.lorrenia.contacts.app.ContactApi;
import ru.lorrenia.contacts.module.ApiContactModule;
import ru.lorrenia.contacts.module.ApiContactModule_ProvideContactApiFactory;
import ru.lorrenia.contacts.module.ContactModule;
import ru.lorrenia.contacts.module.ContactModule_ProvideContactServiceFactory;
import ru.lorrenia.contacts.mvp.presenter.ContactListPresenter;
import ru.lorrenia.contacts.mvp.presenter.ContactListPresenter_MembersInjector;
import ru.lorrenia.contacts.mvp.presenter.ContactPresenter;
import ru.lorrenia.contacts.mvp.presenter.ContactPresenter_MembersInjector;
import ru.lorrenia.contacts.mvp.presenter.ContactSearchPresenter;
import ru.lorrenia.contacts.mvp.service.ContactService;
import ru.lorrenia.conversation.app.ConversationsApi;
import ru.lorrenia.conversation.app.ConversationsService;
import ru.lorrenia.conversation.app.FilesApi;
import ru.lorrenia.conversation.app.FilesService;
import ru.lorrenia.conversation.di.module.ApiConversationsModule;
import ru.lorrenia.conversation.di.module.ApiConversationsModule_ProvideConversationsApiFactory;
import ru.lorrenia.conversation.di.module.ApiFilesModule;
import ru.lorrenia.conversation.di.module.ApiFilesModule_ProvideFilesModuleFactory;
import ru.lorrenia.conversation.di.module.ConversationsModule;
import ru.lorrenia.conversation.di.module.ConversationsModule_ProvideConversationsServiceFactory;
import ru.lorrenia.conversation.di.module.FilesModule;
import ru.lorrenia.conversation.di.module.FilesModule_ProvideFilesServiceFactory;
import ru.lorrenia.conversation.mvp.presenter.ConversationFormPresenter;
import ru.lorrenia.conversation.mvp.presenter.ConversationFormPresenter_MembersInjector;
import ru.lorrenia.conversation.mvp.presenter.ConversationPresenter;
import ru.lorrenia.conversation.mvp.presenter.ConversationPresenter_MembersInjector;
import ru.lorrenia.conversation.mvp.presenter.ConversationSuccessPresenter;
import ru.lorrenia.conversation.mvp.presenter.ConversationsPresenter;
import ru.lorrenia.conversation.mvp.presenter.ConversationsPresenter_MembersInjector;
import ru.lorrenia.conversation.mvp.presenter.FilesPresenter;
import ru.lorrenia.conversation.mvp.presenter.FilesPresenter_MembersInjector;
import ru.lorrenia.di.modules.ContextModule;
import ru.lorrenia.di.modules.ContextModule_ProvideContextFactory;
import ru.lorrenia.di.modules.RetrofitModule;
import ru.lorrenia.di.modules.RetrofitModule_ProvideConverterFactoryFactory;
import ru.lorrenia.di.modules.RetrofitModule_ProvideGsonFactory;
import ru.lorrenia.di.modules.RetrofitModule_ProvideRetrofitBuilderFactory;
import ru.lorrenia.di.modules.RetrofitModule_ProvideRetrofitFactory;
import ru.lorrenia.profile.app.ProfileApi;
import ru.lorrenia.profile.di.module.ApiProfileModule;
import ru.lorrenia.profile.di.module.ApiProfileModule_ProvideProfileApiFactory;
import ru.lorrenia.profile.di.module.ProfileModule;
import ru.lorrenia.profile.di.module.ProfileModule_ProvideProfileServiceFactory;
import ru.lorrenia.profile.mvp.presenters.AddCoursePresenter;
import ru.lorrenia.profile.mvp.presenters.AddCoursePresenter_MembersInjector;
import ru.lorrenia.profile.mvp.presenters.AddEducationPresenter;
import ru.lorrenia.profile.mvp.presenters.AddEducationPresenter_MembersInjector;
import ru.lorrenia.profile.mvp.presenters.AddExperiencePresenter;
import ru.lorrenia.profile.mvp.presenters.AddExperiencePresenter_MembersInjector;
import ru.lorrenia.profile.mvp.presenters.AdditionalInfoPresenter;
import ru.lorrenia.profile.mvp.presenters.AdditionalInfoPresenter_MembersInjector;
import ru.lorrenia.profile.mvp.presenters.EditProfileCoursePresenter;
import ru.lorrenia.profile.mvp.presenters.EditProfileCoursePresenter_MembersInjector;
import ru.lorrenia.profile.mvp.presenters.EditProfileEducationPresenter;
import ru.lorrenia.profile.mvp.presenters.EditProfileEducationPresenter_MembersInjector;
import ru.lorrenia.profile.mvp.presenters.EditProfileExperiencePresenter;
import ru.lorrenia.profile.mvp.presenters.EditProfileExperiencePresenter_MembersInjector;
import ru.lorrenia.profile.mvp.presenters.EditProfilePersonalPresenter;
import ru.lorrenia.profile.mvp.presenters.EditProfilePersonalPresenter_MembersInjector;
import ru.lorrenia.profile.mvp.presenters.EditSocialsPresenter;
import ru.lorrenia.profile.mvp.presenters.EditSocialsPresenter_MembersInjector;
import ru.lorrenia.profile.mvp.presenters.InstitutionSuggestPresenter;
import ru.lorrenia.profile.mvp.presenters.InstitutionSuggestPresenter_MembersInjector;
import ru.lorrenia.profile.mvp.presenters.PrivacySettingsPresenter;
import ru.lorrenia.profile.mvp.presenters.PrivacySettingsPresenter_MembersInjector;
import ru.lorrenia.profile.mvp.presenters.ProfileCheckPresenter;
import ru.lorrenia.profile.mvp.presenters.ProfileCheckPresenter_MembersInjector;
import ru.lorrenia.profile.mvp.presenters.ProfileContactsPresenter;
import ru.lorrenia.profile.mvp.presenters.ProfileContactsPresenter_MembersInjector;
import ru.lorrenia.profile.mvp.presenters.ProfileFirstScreenPresenter;
import ru.lorrenia.profile.mvp.presenters.ProfileFirstScreenPresenter_MembersInjector;
import ru.lorrenia.profile.mvp.presenters.ProfileInfoPresenter;
import ru.lorrenia.profile.mvp.presenters.ProfileInfoPresenter_MembersInjector;
import ru.lorrenia.profile.mvp.presenters.ProfileSelfPresenter;
import ru.lorrenia.profile.mvp.presenters.ProfileSelfPresenter_MembersInjector;
import ru.lorrenia.profile.mvp.presenters.SkillsPresenter;
import ru.lorrenia.profile.mvp.presenters.SkillsPresenter_MembersInjector;
import ru.lorrenia.profile.mvp.service.ProfileService;
import ru.lorrenia.resume.app.ResumesApi;
import ru.lorrenia.resume.app.ResumesService;
import ru.lorrenia.resume.module.ApiResumesModule;
import ru.lorrenia.resume.module.ApiResumesModule_ProvideResumesApiFactory;
import ru.lorrenia.resume.module.ResumesModule;
import ru.lorrenia.resume.module.ResumesModule_ProvideResumesServiceFactory;
import ru.lorrenia.resume.mvp.presenter.ChoiceRubricPresenter;
import ru.lorrenia.resume.mvp.presenter.ChoiceRubricPresenter_MembersInjector;
import ru.lorrenia.resume.mvp.presenter.ResumeDictionaryPresenter;
import ru.lorrenia.resume.mvp.presenter.ResumeDictionaryPresenter_MembersInjector;
import ru.lorrenia.resume.mvp.presenter.ResumesInfoPresenter;
import ru.lorrenia.resume.mvp.presenter.ResumesInfoPresenter_MembersInjector;
import ru.lorrenia.skills.app.SkillsService;
import ru.lorrenia.skills.module.SkillsApi;
import ru.lorrenia.skills.module.SkillsApiModule;
import ru.lorrenia.skills.module.SkillsApiModule_ProvideSkillsApiFactory;
import ru.lorrenia.skills.module.SkillsModule;
import ru.lorrenia.skills.module.SkillsModule_ProvideGeoServiceFactory;
import ru.lorrenia.skills.mvp.SkillsSuggestPresenter;
import ru.lorrenia.skills.mvp.SkillsSuggestPresenter_MembersInjector;
import ru.lorrenia.tour.app.GeoSearchService;
import ru.lorrenia.tour.app.QSearchService;
import ru.lorrenia.tour.module.ApiGeo;
import ru.lorrenia.tour.module.ApiGeoModule;
import ru.lorrenia.tour.module.ApiGeoModule_ProvideGeoApiFactory;
import ru.lorrenia.tour.module.ApiQ;
import ru.lorrenia.tour.module.ApiQModule;
import ru.lorrenia.tour.module.ApiQModule_ProvideQApiFactory;
import ru.lorrenia.tour.module.GeoModule;
import ru.lorrenia.tour.module.GeoModule_ProvideGeoServiceFactory;
import ru.lorrenia.tour.module.MainModule;
import ru.lorrenia.tour.module.QModule;
import ru.lorrenia.tour.module.QModule_ProvideQServiceFactory;
import ru.lorrenia.tour.mvp.presenter.DistrictsPresenter;
import ru.lorrenia.tour.mvp.presenter.DistrictsPresenter_MembersInjector;
import ru.lorrenia.tour.mvp.presenter.SearchGeoPresenter;
import ru.lorrenia.tour.mvp.presenter.SearchGeoPresenter_MembersInjector;
import ru.lorrenia.tour.mvp.presenter.SearchQPresenter;
import ru.lorrenia.tour.mvp.presenter.SearchQPresenter_MembersInjector;
import ru.lorrenia.tour.mvp.presenter.TourGeoPresenter;
import ru.lorrenia.tour.mvp.presenter.TourGeoPresenter_MembersInjector;
import ru.lorrenia.tour.mvp.presenter.TourMainPresenter;
import ru.lorrenia.tour.mvp.presenter.TourMainPresenter_MembersInjector;
import ru.lorrenia.tour.mvp.presenter.TourQPresenter;
import ru.lorrenia.tour.mvp.presenter.TourQPresenter_MembersInjector;

/**
 * Implements AppComponent by sending every getter to a cached provider and every inject method to
 * a prepared members injector. Two inject methods instead use a no-op injector. All providers and
 * injectors are assigned once, in initialize, and are not reassigned afterwards.
 */
@SuppressWarnings("unchecked")
public final class DaggerAppComponent implements AppComponent {
    /**
     * Supplies the Context from the ContextModule the builder was given. The Retrofit provider and
     * every presenter injector read from it, and the DoubleCheck wrapper makes all of them, and
     * getContext, receive one and the same object.
     */
    private Provider<Context> provideContextProvider;
    /**
     * Gson feeds only the converter factory provider below; no presenter injector and no getter
     * receives it directly.
     */
    private Provider<Gson> provideGsonProvider;
    /**
     * The converter factory is built from the Gson provider and used only to configure the
     * Retrofit.Builder provider.
     */
    private Provider<Converter.Factory> provideConverterFactoryProvider;
    /**
     * Retrofit.Builder already carrying the converter factory; the Retrofit provider is its only
     * consumer.
     */
    private Provider<Retrofit.Builder> provideRetrofitBuilderProvider;
    /**
     * The one Retrofit instance every feature API provider is built from: auth, profile, company,
     * conversations, files, geo, Q, resumes, contacts and skills. Changing how it is configured
     * therefore affects every API at once.
     */
    private Provider<Retrofit> provideRetrofitProvider;
    /**
     * From here on, each feature has an API provider built from Retrofit and a service provider
     * built from that API. Presenter injectors and getters only ever receive the service, never
     * the API.
     */
    private Provider<AuthApi> provideAuthApiProvider;
    private Provider<AuthService> provideAuthServiceProvider;
    private Provider<ProfileApi> provideProfileApiProvider;
    private Provider<ProfileService> provideProfileServiceProvider;
    private Provider<CompanyApi> provideCompanyApiProvider;
    private Provider<CompanyService> provideCompanyServiceProvider;
    private Provider<ConversationsApi> provideConversationsApiProvider;
    /**
     * One ConversationsService reaches the conversation presenters, both contact presenters and
     * both chat presenters, and getConversationService returns the same object.
     */
    private Provider<ConversationsService> provideConversationsServiceProvider;
    /**
     * Holds the FilesApi from which the FilesService provider below is built.
     */
    private Provider<FilesApi> provideFilesModuleProvider;
    private Provider<FilesService> provideFilesServiceProvider;
    /**
     * The GeoSearchService built on this API is injected into the geo and district presenters and
     * into every profile-package presenter, so all of them share it.
     */
    private Provider<ApiGeo> provideGeoApiProvider;
    private Provider<GeoSearchService> provideGeoServiceProvider;
    private Provider<ApiQ> provideQApiProvider;
    private Provider<QSearchService> provideQServiceProvider;
    private Provider<ResumesApi> provideResumesApiProvider;
    private Provider<ResumesService> provideResumesServiceProvider;
    private Provider<ContactApi> provideContactApiProvider;
    private Provider<ContactService> provideContactServiceProvider;
    private Provider<SkillsApi> provideSkillsApiProvider;
    private Provider<SkillsService> provideSkillsServiceProvider;

    /**
     * One reusable injector per presenter type. Each injector holds the providers for its
     * presenter's fields and asks them for values on every injectMembers call. Because those
     * providers are cached, presenters injected at different times still receive the same service
     * objects.
     */
    private MembersInjector<SignInPresenter> signInPresenterMembersInjector;
    private MembersInjector<SignInUserPresenter> signInUserPresenterMembersInjector;
    private MembersInjector<SignUpPresenter> signUpPresenterMembersInjector;
    private MembersInjector<SignUpCodePresenter> signUpCodePresenterMembersInjector;
    private MembersInjector<CompaniesPresenter> companiesPresenterMembersInjector;
    private MembersInjector<CompanyPresenter> companyPresenterMembersInjector;
    private MembersInjector<CompanyStatPresenter> companyStatPresenterMembersInjector;
    private MembersInjector<CompanySuggestPresenter> companySuggestPresenterMembersInjector;
    private MembersInjector<CompaniesBlackListPresenter> companiesBlackListPresenterMembersInjector;
    private MembersInjector<ConversationsPresenter> conversationsPresenterMembersInjector;
    private MembersInjector<ConversationPresenter> conversationPresenterMembersInjector;
    private MembersInjector<ConversationFormPresenter> conversationFormPresenterMembersInjector;
    private MembersInjector<SearchGeoPresenter> searchGeoPresenterMembersInjector;
    private MembersInjector<TourGeoPresenter> tourGeoPresenterMembersInjector;
    private MembersInjector<DistrictsPresenter> districtsPresenterMembersInjector;
    private MembersInjector<SearchQPresenter> searchQPresenterMembersInjector;
    private MembersInjector<TourQPresenter> tourQPresenterMembersInjector;
    private MembersInjector<TourMainPresenter> tourMainPresenterMembersInjector;
    private MembersInjector<ProfileSelfPresenter> profileSelfPresenterMembersInjector;
    private MembersInjector<ProfileInfoPresenter> profileInfoPresenterMembersInjector;
    private MembersInjector<EditProfilePersonalPresenter> editProfilePersonalPresenterMembersInjector;
    private MembersInjector<EditProfileExperiencePresenter> editProfileExperiencePresenterMembersInjector;
    private MembersInjector<AddExperiencePresenter> addExperiencePresenterMembersInjector;
    private MembersInjector<EditProfileCoursePresenter> editProfileCoursePresenterMembersInjector;
    private MembersInjector<AddCoursePresenter> addCoursePresenterMembersInjector;
    private MembersInjector<AdditionalInfoPresenter> additionalInfoPresenterMembersInjector;
    private MembersInjector<SkillsPresenter> skillsPresenterMembersInjector;
    private MembersInjector<ProfileFirstScreenPresenter> profileFirstScreenPresenterMembersInjector;
    private MembersInjector<ProfileCheckPresenter> profileCheckPresenterMembersInjector;
    private MembersInjector<EditSocialsPresenter> editSocialsPresenterMembersInjector;
    private MembersInjector<EditProfileEducationPresenter> editProfileEducationPresenterMembersInjector;
    private MembersInjector<AddEducationPresenter> addEducationPresenterMembersInjector;
    private MembersInjector<InstitutionSuggestPresenter> institutionSuggestPresenterMembersInjector;
    private MembersInjector<PrivacySettingsPresenter> privacySettingsPresenterMembersInjector;
    private MembersInjector<ResumesInfoPresenter> resumesInfoPresenterMembersInjector;
    private MembersInjector<ProfileContactsPresenter> profileContactsPresenterMembersInjector;
    private MembersInjector<ChoiceRubricPresenter> choiceRubricPresenterMembersInjector;
    private MembersInjector<ResumeDictionaryPresenter> resumeDictionaryPresenterMembersInjector;
    private MembersInjector<RecoverPasswordPresenter> recoverPasswordPresenterMembersInjector;
    private MembersInjector<RecoverFromCodePresenter> recoverFromCodePresenterMembersInjector;
    private MembersInjector<ContactListPresenter> contactListPresenterMembersInjector;
    private MembersInjector<ContactPresenter> contactPresenterMembersInjector;
    private MembersInjector<SkillsSuggestPresenter> skillsSuggestPresenterMembersInjector;
    private MembersInjector<ChatPresenter> chatPresenterMembersInjector;
    private MembersInjector<ChatsPresenter> chatsPresenterMembersInjector;
    private MembersInjector<FilesPresenter> filesPresenterMembersInjector;

    /**
     * The constructor is private, so only Builder.build creates a component, and only after every
     * module field is set. The assert runs only when assertions are enabled; with them off, a null
     * builder would instead fail inside initialize at its first read of a module field.
     */
    private DaggerAppComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    /**
     * Entry point for creating a component. The returned Builder must be given a ContextModule
     * before build() is called, otherwise build() throws IllegalStateException.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Wires the graph in dependency order. Each create call receives the provider fields as they
     * stand at that moment, so a provider must be assigned before any line that passes it on. For
     * example, moving the Retrofit assignment below the auth API assignment would hand that
     * factory a null field. No module method runs here; each DoubleCheck wrapper calls its factory
     * on its first get() and returns the cached result after that.
     */
    private void initialize(final Builder builder) {
        // Comes first because the Retrofit provider and every presenter injector below take the
        // Context provider.
        this.provideContextProvider = DoubleCheck.provider(ContextModule_ProvideContextFactory.create(builder.contextModule));
        // Gson, then the converter factory, then Retrofit.Builder, then Retrofit. Each step passes
        // the previous provider in, so these four assignments must stay in this order.
        this.provideGsonProvider = DoubleCheck.provider(RetrofitModule_ProvideGsonFactory.create(builder.retrofitModule));
        this.provideConverterFactoryProvider =
                DoubleCheck.provider(
                        RetrofitModule_ProvideConverterFactoryFactory.create(
                                builder.retrofitModule, provideGsonProvider));
        this.provideRetrofitBuilderProvider =
                DoubleCheck.provider(
                        RetrofitModule_ProvideRetrofitBuilderFactory.create(
                                builder.retrofitModule, provideConverterFactoryProvider));
        // Retrofit also takes the Context provider. The first get() on any API therefore pulls in,
        // in turn, the Retrofit builder, the converter factory, Gson and the Context, creating and
        // caching each of them once.
        this.provideRetrofitProvider =
                DoubleCheck.provider(
                        RetrofitModule_ProvideRetrofitFactory.create(
                                builder.retrofitModule, provideRetrofitBuilderProvider, provideContextProvider));
        // The auth API and service are assigned before the sign-in and recovery injectors because
        // those injectors take the auth service provider.
        this.provideAuthApiProvider =
                DoubleCheck.provider(
                        ApiAuthModule_ProvideAuthApiFactory.create(
                                builder.apiAuthModule, provideRetrofitProvider));
        this.provideAuthServiceProvider =
                DoubleCheck.provider(
                        AuthModule_ProvideAuthServiceFactory.create(builder.authModule, provideAuthApiProvider));
        // The profile service is assigned this early because the auth-flow injectors just below
        // take it as well as the profile screens further down.
        this.provideProfileApiProvider =
                DoubleCheck.provider(
                        ApiProfileModule_ProvideProfileApiFactory.create(
                                builder.apiProfileModule, provideRetrofitProvider));
        this.provideProfileServiceProvider =
                DoubleCheck.provider(
                        ProfileModule_ProvideProfileServiceFactory.create(
                                builder.profileModule, provideProfileApiProvider));
        // The six auth-flow injectors take the same three providers. Trace: on the first
        // inject(SignInPresenter), the injector calls get() on the auth service provider. Its
        // DoubleCheck is empty, so the AuthModule factory asks for the auth API, which asks for
        // Retrofit, which builds the chain above. A later inject(SignUpPresenter) receives that
        // same AuthService and ProfileService, and nothing new is created.
        this.signInPresenterMembersInjector =
                SignInPresenter_MembersInjector.create(
                        provideContextProvider, provideAuthServiceProvider, provideProfileServiceProvider);
        this.signInUserPresenterMembersInjector =
                SignInUserPresenter_MembersInjector.create(
                        provideContextProvider, provideAuthServiceProvider, provideProfileServiceProvider);
        this.signUpPresenterMembersInjector =
                SignUpPresenter_MembersInjector.create(
                        provideContextProvider, provideAuthServiceProvider, provideProfileServiceProvider);
        this.signUpCodePresenterMembersInjector =
                SignUpCodePresenter_MembersInjector.create(
                        provideContextProvider, provideAuthServiceProvider, provideProfileServiceProvider);
        this.recoverPasswordPresenterMembersInjector =
                RecoverPasswordPresenter_MembersInjector.create(
                        provideContextProvider, provideAuthServiceProvider, provideProfileServiceProvider);
        this.recoverFromCodePresenterMembersInjector =
                RecoverFromCodePresenter_MembersInjector.create(
                        provideContextProvider, provideAuthServiceProvider, provideProfileServiceProvider);
        // The company API and service are built from the shared Retrofit. The five company
        // presenter injectors that follow take only the Context and this service.
        this.provideCompanyApiProvider =
                DoubleCheck.provider(
                        ApiCompanyModule_ProvideCompanyApiFactory.create(
                                builder.apiCompanyModule, provideRetrofitProvider));
        this.provideCompanyServiceProvider =
                DoubleCheck.provider(
                        CompanyModule_ProvideCompanyServiceFactory.create(
                                builder.companyModule, provideCompanyApiProvider));
        this.companiesPresenterMembersInjector =
                CompaniesPresenter_MembersInjector.create(
                        provideContextProvider, provideCompanyServiceProvider);
        this.companyPresenterMembersInjector =
                CompanyPresenter_MembersInjector.create(
                        provideContextProvider, provideCompanyServiceProvider);
        this.companyStatPresenterMembersInjector =
                CompanyStatPresenter_MembersInjector.create(
                        provideContextProvider, provideCompanyServiceProvider);
        this.companySuggestPresenterMembersInjector =
                CompanySuggestPresenter_MembersInjector.create(
                        provideContextProvider, provideCompanyServiceProvider);
        this.companiesBlackListPresenterMembersInjector =
                CompaniesBlackListPresenter_MembersInjector.create(
                        provideContextProvider, provideCompanyServiceProvider);
        // The conversations service is assigned here because the conversation injectors right
        // after it need it, and so do the contact and chat injectors much further down.
        this.provideConversationsApiProvider =
                DoubleCheck.provider(
                        ApiConversationsModule_ProvideConversationsApiFactory.create(
                                builder.apiConversationsModule, provideRetrofitProvider));
        this.provideConversationsServiceProvider =
                DoubleCheck.provider(
                        ConversationsModule_ProvideConversationsServiceFactory.create(
                                builder.conversationsModule, provideConversationsApiProvider));
        this.conversationsPresenterMembersInjector =
                ConversationsPresenter_MembersInjector.create(
                        provideContextProvider, provideConversationsServiceProvider);
        // The files API and service must be assigned before the ConversationPresenter injector,
        // the first injector in this method to take the files service.
        this.provideFilesModuleProvider =
                DoubleCheck.provider(
                        ApiFilesModule_ProvideFilesModuleFactory.create(
                                builder.apiFilesModule, provideRetrofitProvider));
        this.provideFilesServiceProvider =
                DoubleCheck.provider(
                        FilesModule_ProvideFilesServiceFactory.create(
                                builder.filesModule, provideFilesModuleProvider));
        // ConversationPresenter takes both the conversations and the files service.
        // ConversationFormPresenter below takes only the conversations service.
        this.conversationPresenterMembersInjector =
                ConversationPresenter_MembersInjector.create(
                        provideContextProvider,
                        provideConversationsServiceProvider,
                        provideFilesServiceProvider);
        this.conversationFormPresenterMembersInjector =
                ConversationFormPresenter_MembersInjector.create(
                        provideContextProvider, provideConversationsServiceProvider);
        // The geo service is assigned before the long run of profile injectors, which all take it
        // alongside the profile service.
        this.provideGeoApiProvider =
                DoubleCheck.provider(
                        ApiGeoModule_ProvideGeoApiFactory.create(
                                builder.apiGeoModule, provideRetrofitProvider));
        this.provideGeoServiceProvider =
                DoubleCheck.provider(
                        GeoModule_ProvideGeoServiceFactory.create(
                                builder.geoModule, provideGeoApiProvider));
        // The search, tour and district geo presenters take only the Context and the geo service.
        this.searchGeoPresenterMembersInjector =
                SearchGeoPresenter_MembersInjector.create(
                        provideContextProvider, provideGeoServiceProvider);
        this.tourGeoPresenterMembersInjector =
                TourGeoPresenter_MembersInjector.create(
                        provideContextProvider, provideGeoServiceProvider);
        this.districtsPresenterMembersInjector =
                DistrictsPresenter_MembersInjector.create(
                        provideContextProvider, provideGeoServiceProvider);
        // The Q API and service are built the same way as the other features. Of the tour
        // presenters, only SearchQPresenter is injected with the Q service.
        this.provideQApiProvider =
                DoubleCheck.provider(
                        ApiQModule_ProvideQApiFactory.create(builder.apiQModule, provideRetrofitProvider));
        this.provideQServiceProvider =
                DoubleCheck.provider(
                        QModule_ProvideQServiceFactory.create(builder.qModule, provideQApiProvider));
        this.searchQPresenterMembersInjector =
                SearchQPresenter_MembersInjector.create(
                        provideContextProvider, provideQServiceProvider);
        // TourQPresenter and TourMainPresenter take only the Context provider, so injecting them
        // never reaches Retrofit or any API.
        this.tourQPresenterMembersInjector = TourQPresenter_MembersInjector.create(provideContextProvider);
        this.tourMainPresenterMembersInjector =
                TourMainPresenter_MembersInjector.create(provideContextProvider);
        // Every profile-screen injector from here through PrivacySettings takes the same three
        // providers: Context, profile service and geo service. All those screens therefore share
        // one ProfileService and one GeoSearchService.
        this.profileSelfPresenterMembersInjector =
                ProfileSelfPresenter_MembersInjector.create(
                        provideContextProvider, provideProfileServiceProvider, provideGeoServiceProvider);
        this.profileInfoPresenterMembersInjector =
                ProfileInfoPresenter_MembersInjector.create(
                        provideContextProvider, provideProfileServiceProvider, provideGeoServiceProvider);
        this.editProfilePersonalPresenterMembersInjector =
                EditProfilePersonalPresenter_MembersInjector.create(
                        provideContextProvider, provideProfileServiceProvider, provideGeoServiceProvider);
        this.editProfileExperiencePresenterMembersInjector =
                EditProfileExperiencePresenter_MembersInjector.create(
                        provideContextProvider, provideProfileServiceProvider, provideGeoServiceProvider);
        this.addExperiencePresenterMembersInjector =
                AddExperiencePresenter_MembersInjector.create(
                        provideContextProvider, provideProfileServiceProvider, provideGeoServiceProvider);
        this.editProfileCoursePresenterMembersInjector =
                EditProfileCoursePresenter_MembersInjector.create(
                        provideContextProvider, provideProfileServiceProvider, provideGeoServiceProvider);
        this.addCoursePresenterMembersInjector =
                AddCoursePresenter_MembersInjector.create(
                        provideContextProvider, provideProfileServiceProvider, provideGeoServiceProvider);
        this.additionalInfoPresenterMembersInjector =
                AdditionalInfoPresenter_MembersInjector.create(
                        provideContextProvider, provideProfileServiceProvider, provideGeoServiceProvider);
        this.skillsPresenterMembersInjector =
                SkillsPresenter_MembersInjector.create(
                        provideContextProvider, provideProfileServiceProvider, provideGeoServiceProvider);
        this.profileFirstScreenPresenterMembersInjector =
                ProfileFirstScreenPresenter_MembersInjector.create(
                        provideContextProvider, provideProfileServiceProvider, provideGeoServiceProvider);
        this.profileCheckPresenterMembersInjector =
                ProfileCheckPresenter_MembersInjector.create(
                        provideContextProvider, provideProfileServiceProvider, provideGeoServiceProvider);
        this.editSocialsPresenterMembersInjector =
                EditSocialsPresenter_MembersInjector.create(
                        provideContextProvider, provideProfileServiceProvider, provideGeoServiceProvider);
        this.editProfileEducationPresenterMembersInjector =
                EditProfileEducationPresenter_MembersInjector.create(
                        provideContextProvider, provideProfileServiceProvider, provideGeoServiceProvider);
        this.addEducationPresenterMembersInjector =
                AddEducationPresenter_MembersInjector.create(
                        provideContextProvider, provideProfileServiceProvider, provideGeoServiceProvider);
        this.institutionSuggestPresenterMembersInjector =
                InstitutionSuggestPresenter_MembersInjector.create(
                        provideContextProvider, provideProfileServiceProvider, provideGeoServiceProvider);
        this.privacySettingsPresenterMembersInjector =
                PrivacySettingsPresenter_MembersInjector.create(
                        provideContextProvider, provideProfileServiceProvider, provideGeoServiceProvider);
        // The resumes API and service must exist before the resume-related injectors that follow,
        // all of which take the resumes service.
        this.provideResumesApiProvider =
                DoubleCheck.provider(
                        ApiResumesModule_ProvideResumesApiFactory.create(
                                builder.apiResumesModule, provideRetrofitProvider));
        this.provideResumesServiceProvider =
                DoubleCheck.provider(
                        ResumesModule_ProvideResumesServiceFactory.create(
                                builder.resumesModule, provideResumesApiProvider));
        this.resumesInfoPresenterMembersInjector =
                ResumesInfoPresenter_MembersInjector.create(
                        provideContextProvider, provideResumesServiceProvider);
        // Sits among the resume injectors but takes the profile and geo services, not the resumes
        // service. It only depends on providers assigned earlier, so its position here does not
        // matter.
        this.profileContactsPresenterMembersInjector =
                ProfileContactsPresenter_MembersInjector.create(
                        provideContextProvider, provideProfileServiceProvider, provideGeoServiceProvider);
        this.choiceRubricPresenterMembersInjector =
                ChoiceRubricPresenter_MembersInjector.create(
                        provideContextProvider, provideResumesServiceProvider);
        this.resumeDictionaryPresenterMembersInjector =
                ResumeDictionaryPresenter_MembersInjector.create(
                        provideContextProvider, provideResumesServiceProvider);
        // The contact API and service are built from the shared Retrofit. The two contact
        // injectors below combine this service with the conversations service assigned earlier.
        this.provideContactApiProvider =
                DoubleCheck.provider(
                        ApiContactModule_ProvideContactApiFactory.create(
                                builder.apiContactModule, provideRetrofitProvider));
        this.provideContactServiceProvider =
                DoubleCheck.provider(
                        ContactModule_ProvideContactServiceFactory.create(
                                builder.contactModule, provideContactApiProvider));
        // ContactPresenter and ContactListPresenter take the same three providers, so contact
        // screens share a ConversationsService with the conversation and chat screens.
        this.contactPresenterMembersInjector =
                ContactPresenter_MembersInjector.create(
                        provideContextProvider,
                        provideContactServiceProvider,
                        provideConversationsServiceProvider);
        this.contactListPresenterMembersInjector =
                ContactListPresenter_MembersInjector.create(
                        provideContextProvider,
                        provideContactServiceProvider,
                        provideConversationsServiceProvider);
        // The skills API and service feed only SkillsSuggestPresenter and getSkillsService; no
        // profile presenter takes them.
        this.provideSkillsApiProvider =
                DoubleCheck.provider(
                        SkillsApiModule_ProvideSkillsApiFactory.create(
                                builder.skillsApiModule, provideRetrofitProvider));
        this.provideSkillsServiceProvider =
                DoubleCheck.provider(
                        SkillsModule_ProvideGeoServiceFactory.create(
                                builder.skillsModule, provideSkillsApiProvider));
        this.skillsSuggestPresenterMembersInjector =
                SkillsSuggestPresenter_MembersInjector.create(
                        provideContextProvider, provideSkillsServiceProvider);
        // The chat injectors take the profile service as well as the conversations service. Both
        // are assigned earlier in this method, which is why these come near the end.
        this.chatPresenterMembersInjector =
                ChatPresenter_MembersInjector.create(
                        provideContextProvider,
                        provideProfileServiceProvider,
                        provideConversationsServiceProvider);
        this.chatsPresenterMembersInjector =
                ChatsPresenter_MembersInjector.create(
                        provideContextProvider,
                        provideProfileServiceProvider,
                        provideConversationsServiceProvider);
        // FilesPresenter needs only the Context and files service providers. Both already exist,
        // so this last assignment has no other ordering constraint.
        this.filesPresenterMembersInjector =
                FilesPresenter_MembersInjector.create(provideContextProvider, provideFilesServiceProvider);
    }

    /**
     * Returns the cached Context. The first call anywhere in the app creates it through the
     * ContextModule factory, and every later call returns that same object.
     */
    @Override
    public Context getContext() {
        return provideContextProvider.get();
    }

    /**
     * Returns the same AuthService the auth-flow presenters receive, whether it is called before
     * or after they are injected. If called first, this is the call that builds the Retrofit
     * chain.
     */
    @Override
    public AuthService getAuthService() {
        return provideAuthServiceProvider.get();
    }

    /**
     * Sets the presenter's injected members from the Context, auth service and profile service
     * providers. The caller keeps ownership of the target, and calling this again on the same
     * presenter sets those members again from the same cached objects.
     */
    @Override
    public void inject(SignInPresenter target) {
        signInPresenterMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(SignInUserPresenter target) {
        signInUserPresenterMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(SignUpPresenter target) {
        signUpPresenterMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(SignUpCodePresenter target) {
        signUpCodePresenterMembersInjector.injectMembers(target);
    }

    /**
     * The recovery presenters are wired like the sign-in ones, with the same three providers, so
     * password recovery and sign-in act on one AuthService.
     */
    @Override
    public void inject(RecoverPasswordPresenter target) {
        recoverPasswordPresenterMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(RecoverFromCodePresenter target) {
        recoverFromCodePresenterMembersInjector.injectMembers(target);
    }

    /**
     * Returns the CompanyService that the company presenters also hold.
     */
    @Override
    public CompanyService getCompanyService() {
        return provideCompanyServiceProvider.get();
    }

    /**
     * Each company presenter gets the Context and the shared CompanyService. Injecting one company
     * screen creates the company service for all the others.
     */
    @Override
    public void inject(CompaniesPresenter target) {
        companiesPresenterMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(CompanyPresenter target) {
        companyPresenterMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(CompanyStatPresenter target) {
        companyStatPresenterMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(CompanySuggestPresenter target) {
        companySuggestPresenterMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(CompaniesBlackListPresenter target) {
        companiesBlackListPresenterMembersInjector.injectMembers(target);
    }

    /**
     * Returns the ConversationsService shared with the conversation, contact and chat presenters.
     */
    @Override
    public ConversationsService getConversationService() {
        return provideConversationsServiceProvider.get();
    }

    /**
     * Fills the list presenter with the Context and the conversations service only; unlike
     * ConversationPresenter, it gets no files service.
     */
    @Override
    public void inject(ConversationsPresenter target) {
        conversationsPresenterMembersInjector.injectMembers(target);
    }

    /**
     * The first request for either service here builds both the conversations and the files
     * stacks, each on top of the shared Retrofit.
     */
    @Override
    public void inject(ConversationPresenter target) {
        conversationPresenterMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(ConversationFormPresenter target) {
        conversationFormPresenterMembersInjector.injectMembers(target);
    }

    /**
     * ConversationSuccessPresenter has nothing to inject, so the no-op injector is used. The
     * target is left exactly as passed, and no provider is asked for anything.
     */
    @Override
    public void inject(ConversationSuccessPresenter target) {
        MembersInjectors.<ConversationSuccessPresenter>noOp().injectMembers(target);
    }

    /**
     * Returns the GeoSearchService shared by the geo presenters and all the profile presenters.
     */
    @Override
    public GeoSearchService getGeoSearchService() {
        return provideGeoServiceProvider.get();
    }

    /**
     * Gives the geo search presenter the Context and the shared geo service.
     */
    @Override
    public void inject(SearchGeoPresenter target) {
        searchGeoPresenterMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(TourGeoPresenter target) {
        tourGeoPresenterMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(DistrictsPresenter target) {
        districtsPresenterMembersInjector.injectMembers(target);
    }

    /**
     * Returns the QSearchService that SearchQPresenter also receives.
     */
    @Override
    public QSearchService getQSearchService() {
        return provideQServiceProvider.get();
    }

    @Override
    public void inject(SearchQPresenter target) {
        searchQPresenterMembersInjector.injectMembers(target);
    }

    /**
     * Only the Context is set here, so this call never creates the Q service, even though the
     * presenter belongs to the same tour package.
     */
    @Override
    public void inject(TourQPresenter target) {
        tourQPresenterMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(TourMainPresenter target) {
        tourMainPresenterMembersInjector.injectMembers(target);
    }

    /**
     * Returns the ProfileService shared by the auth, profile and chat presenters.
     */
    @Override
    public ProfileService getProfileService() {
        return provideProfileServiceProvider.get();
    }

    /**
     * Sets the Context, profile service and geo service on the presenter. The first profile-screen
     * injection builds both services if no earlier call has already done so.
     */
    @Override
    public void inject(ProfileSelfPresenter target) {
        profileSelfPresenterMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(ProfileInfoPresenter target) {
        profileInfoPresenterMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(EditProfilePersonalPresenter target) {
        editProfilePersonalPresenterMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(EditProfileExperiencePresenter target) {
        editProfileExperiencePresenterMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(AddExperiencePresenter target) {
        addExperiencePresenterMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(EditProfileCoursePresenter target) {
        editProfileCoursePresenterMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(AddCoursePresenter target) {
        addCoursePresenterMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(AdditionalInfoPresenter target) {
        additionalInfoPresenterMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(SkillsPresenter target) {
        skillsPresenterMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(ProfileFirstScreenPresenter target) {
        profileFirstScreenPresenterMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(ProfileCheckPresenter target) {
        profileCheckPresenterMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(EditSocialsPresenter target) {
        editSocialsPresenterMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(EditProfileEducationPresenter target) {
        editProfileEducationPresenterMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(AddEducationPresenter target) {
        addEducationPresenterMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(InstitutionSuggestPresenter target) {
        institutionSuggestPresenterMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(PrivacySettingsPresenter target) {
        privacySettingsPresenterMembersInjector.injectMembers(target);
    }

    /**
     * Gives the resumes presenter the Context and the shared ResumesService.
     */
    @Override
    public void inject(ResumesInfoPresenter target) {
        resumesInfoPresenterMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(ProfileContactsPresenter target) {
        profileContactsPresenterMembersInjector.injectMembers(target);
    }

    /**
     * Returns the ResumesService that the resume-related presenters also hold.
     */
    @Override
    public ResumesService getResumesService() {
        return provideResumesServiceProvider.get();
    }

    @Override
    public void inject(ChoiceRubricPresenter target) {
        choiceRubricPresenterMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(ResumeDictionaryPresenter target) {
        resumeDictionaryPresenterMembersInjector.injectMembers(target);
    }

    /**
     * ContactSearchPresenter is given the no-op injector, so this call leaves the target unchanged
     * and builds no contact or conversation service.
     */
    @Override
    public void inject(ContactSearchPresenter target) {
        MembersInjectors.<ContactSearchPresenter>noOp().injectMembers(target);
    }

    /**
     * Sets the Context, contact service and conversations service on the target. The conversations
     * service may already exist from an earlier conversation or chat screen, in which case that
     * same object is reused.
     */
    @Override
    public void inject(ContactPresenter target) {
        contactPresenterMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(ContactListPresenter target) {
        contactListPresenterMembersInjector.injectMembers(target);
    }

    /**
     * Returns the SkillsService that SkillsSuggestPresenter also receives.
     */
    @Override
    public SkillsService getSkillsService() {
        return provideSkillsServiceProvider.get();
    }

    @Override
    public void inject(SkillsSuggestPresenter target) {
        skillsSuggestPresenterMembersInjector.injectMembers(target);
    }

    /**
     * Chat presenters get the profile service and the conversations service, so a chat screen
     * works on the same objects as the profile and conversation screens.
     */
    @Override
    public void inject(ChatPresenter target) {
        chatPresenterMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(ChatsPresenter target) {
        chatsPresenterMembersInjector.injectMembers(target);
    }

    /**
     * Returns the FilesService also set on ConversationPresenter and FilesPresenter.
     */
    @Override
    public FilesService getFilesService() {
        return provideFilesServiceProvider.get();
    }

    /**
     * Sets the Context and the shared files service on the files presenter.
     */
    @Override
    public void inject(FilesPresenter target) {
        filesPresenterMembersInjector.injectMembers(target);
    }

    /**
     * Collects module objects before the component is wired. Every field starts null; build()
     * replaces each missing one with a default, except the ContextModule, which has no default.
     */
    public static final class Builder {
        private ContextModule contextModule;
        private AuthModule authModule;
        private ApiAuthModule apiAuthModule;
        private RetrofitModule retrofitModule;
        private CompanyModule companyModule;
        private ApiCompanyModule apiCompanyModule;
        private ConversationsModule conversationsModule;
        private ApiConversationsModule apiConversationsModule;
        private FilesModule filesModule;
        private ApiFilesModule apiFilesModule;
        private GeoModule geoModule;
        private ApiGeoModule apiGeoModule;
        private QModule qModule;
        private ApiQModule apiQModule;
        private ProfileModule profileModule;
        private ApiProfileModule apiProfileModule;
        private ResumesModule resumesModule;
        private ApiResumesModule apiResumesModule;
        private ContactModule contactModule;
        private ApiContactModule apiContactModule;
        private SkillsModule skillsModule;
        private SkillsApiModule skillsApiModule;

        /**
         * Private, so Builder instances come only from DaggerAppComponent.builder().
         */
        private Builder() {
        }

        /**
         * Checks the one required module, fills in defaults for the rest, then constructs the
         * component. The defaults are stored on this builder, so a second build() reuses the same
         * module objects. Each call still returns a separate component with its own cached
         * providers, and therefore its own services.
         */
        public AppComponent build() {
            // The Context module cannot be defaulted. A missing one fails here, with a message
            // naming the ContextModule class, instead of later inside a provider.
            if (contextModule == null) {
                throw new IllegalStateException(
                        ContextModule.class.getCanonicalName() + " must be set");
            }
            // Each remaining module has a no-argument default. A module set earlier through its
            // setter is kept and not replaced.
            if (retrofitModule == null) {
                this.retrofitModule = new RetrofitModule();
            }
            if (apiAuthModule == null) {
                this.apiAuthModule = new ApiAuthModule();
            }
            if (authModule == null) {
                this.authModule = new AuthModule();
            }
            if (apiProfileModule == null) {
                this.apiProfileModule = new ApiProfileModule();
            }
            if (profileModule == null) {
                this.profileModule = new ProfileModule();
            }
            if (apiCompanyModule == null) {
                this.apiCompanyModule = new ApiCompanyModule();
            }
            if (companyModule == null) {
                this.companyModule = new CompanyModule();
            }
            if (apiConversationsModule == null) {
                this.apiConversationsModule = new ApiConversationsModule();
            }
            if (conversationsModule == null) {
                this.conversationsModule = new ConversationsModule();
            }
            if (apiFilesModule == null) {
                this.apiFilesModule = new ApiFilesModule();
            }
            if (filesModule == null) {
                this.filesModule = new FilesModule();
            }
            if (apiGeoModule == null) {
                this.apiGeoModule = new ApiGeoModule();
            }
            if (geoModule == null) {
                this.geoModule = new GeoModule();
            }
            if (apiQModule == null) {
                this.apiQModule = new ApiQModule();
            }
            if (qModule == null) {
                this.qModule = new QModule();
            }
            if (apiResumesModule == null) {
                this.apiResumesModule = new ApiResumesModule();
            }
            if (resumesModule == null) {
                this.resumesModule = new ResumesModule();
            }
            if (apiContactModule == null) {
                this.apiContactModule = new ApiContactModule();
            }
            if (contactModule == null) {
                this.contactModule = new ContactModule();
            }

            // The skills modules are defaulted last, just like the others. Once this point is
            // passed, every module field the constructor reads is non-null.
            if (skillsApiModule == null) {
                this.skillsApiModule = new SkillsApiModule();
            }
            if (skillsModule == null) {
                this.skillsModule = new SkillsModule();
            }

            // initialize reads every module field from this builder, so they must all be set by
            // now, which the checks above ensure.
            return new DaggerAppComponent(this);
        }

        /**
         * The one module build() requires. checkNotNull rejects null here, at the call, and the
         * method returns this so calls can be chained.
         */
        public Builder contextModule(ContextModule contextModule) {
            this.contextModule = Preconditions.checkNotNull(contextModule);
            return this;
        }

        /**
         * An AuthModule passed here replaces the default the AuthService is created from. A null
         * argument is rejected here, at the call.
         */
        public Builder authModule(AuthModule authModule) {
            this.authModule = Preconditions.checkNotNull(authModule);
            return this;
        }

        public Builder apiAuthModule(ApiAuthModule apiAuthModule) {
            this.apiAuthModule = Preconditions.checkNotNull(apiAuthModule);
            return this;
        }

        /**
         * Replaces the default used by the Gson, converter, Retrofit.Builder and Retrofit
         * providers, so every feature API is built from this module.
         */
        public Builder retrofitModule(RetrofitModule retrofitModule) {
            this.retrofitModule = Preconditions.checkNotNull(retrofitModule);
            return this;
        }

        public Builder companyModule(CompanyModule companyModule) {
            this.companyModule = Preconditions.checkNotNull(companyModule);
            return this;
        }

        public Builder apiCompanyModule(ApiCompanyModule apiCompanyModule) {
            this.apiCompanyModule = Preconditions.checkNotNull(apiCompanyModule);
            return this;
        }

        /**
         * The ConversationsModule given here decides the ConversationsService that conversation,
         * contact and chat presenters all share.
         */
        public Builder conversationsModule(ConversationsModule conversationsModule) {
            this.conversationsModule = Preconditions.checkNotNull(conversationsModule);
            return this;
        }

        public Builder apiConversationsModule(ApiConversationsModule apiConversationsModule) {
            this.apiConversationsModule = Preconditions.checkNotNull(apiConversationsModule);
            return this;
        }

        public Builder filesModule(FilesModule filesModule) {
            this.filesModule = Preconditions.checkNotNull(filesModule);
            return this;
        }

        public Builder apiFilesModule(ApiFilesModule apiFilesModule) {
            this.apiFilesModule = Preconditions.checkNotNull(apiFilesModule);
            return this;
        }

        /**
         * Replacing the geo module changes the GeoSearchService that the geo and district
         * presenters and every profile presenter receive.
         */
        public Builder geoModule(GeoModule geoModule) {
            this.geoModule = Preconditions.checkNotNull(geoModule);
            return this;
        }

        public Builder apiGeoModule(ApiGeoModule apiGeoModule) {
            this.apiGeoModule = Preconditions.checkNotNull(apiGeoModule);
            return this;
        }

        public Builder qModule(QModule qModule) {
            this.qModule = Preconditions.checkNotNull(qModule);
            return this;
        }

        public Builder apiQModule(ApiQModule apiQModule) {
            this.apiQModule = Preconditions.checkNotNull(apiQModule);
            return this;
        }

        @Deprecated
        public Builder mainModule(MainModule mainModule) {
            Preconditions.checkNotNull(mainModule);
            return this;
        }

        /**
         * The ProfileModule given here is the source of the ProfileService that the auth, profile
         * and chat presenters all share.
         */
        public Builder profileModule(ProfileModule profileModule) {
            this.profileModule = Preconditions.checkNotNull(profileModule);
            return this;
        }

        public Builder apiProfileModule(ApiProfileModule apiProfileModule) {
            this.apiProfileModule = Preconditions.checkNotNull(apiProfileModule);
            return this;
        }

        public Builder resumesModule(ResumesModule resumesModule) {
            this.resumesModule = Preconditions.checkNotNull(resumesModule);
            return this;
        }

        public Builder apiResumesModule(ApiResumesModule apiResumesModule) {
            this.apiResumesModule = Preconditions.checkNotNull(apiResumesModule);
            return this;
        }

        public Builder contactModule(ContactModule contactModule) {
            this.contactModule = Preconditions.checkNotNull(contactModule);
            return this;
        }

        public Builder apiContactModule(ApiContactModule apiContactModule) {
            this.apiContactModule = Preconditions.checkNotNull(apiContactModule);
            return this;
        }

        public Builder skillsModule(SkillsModule skillsModule) {
            this.skillsModule = Preconditions.checkNotNull(skillsModule);
            return this;
        }

        /**
         * Like every setter here, it takes effect only if called before build(). Calling it after
         * build() changes this builder but not a component already made.
         */
        public Builder skillsApiModule(SkillsApiModule skillsApiModule) {
            this.skillsApiModule = Preconditions.checkNotNull(skillsApiModule);
            return this;
        }
    }
}
