/*
 * Declares the Dagger graph for most of the app; Dagger generates an implementation that builds
 * its bindings from the twelve listed modules. Code holding the component gets shared services
 * through provision methods. Each listed presenter gets its @Inject members filled by passing
 * itself to the matching inject overload. A presenter's injected fields stay unset until that
 * call, so it must come before the fields are used. Every type those fields ask for must be bound
 * by one of these modules or by an @Inject constructor, or the build fails.
 */
package ru.lorrenia.di;

import android.content.Context;

import dagger.Component;

import javax.inject.Singleton;

import ru.lorrenia.auth.di.module.AuthModule;
import ru.lorrenia.auth.mvp.presenters.RecoverFromCodePresenter;
import ru.lorrenia.auth.mvp.presenters.RecoverPasswordPresenter;
import ru.lorrenia.auth.mvp.presenters.SignInPresenter;
import ru.lorrenia.auth.mvp.presenters.SignInUserPresenter;
import ru.lorrenia.auth.mvp.presenters.SignUpCodePresenter;
import ru.lorrenia.auth.mvp.presenters.SignUpPresenter;
import ru.lorrenia.auth.mvp.service.AuthService;
import ru.lorrenia.chats.mvp.presenter.ChatPresenter;
import ru.lorrenia.chats.mvp.presenter.ChatsPresenter;
import ru.lorrenia.company.di.module.CompanyModule;
import ru.lorrenia.company.mvp.presenter.CompaniesBlackListPresenter;
import ru.lorrenia.company.mvp.presenter.CompaniesPresenter;
import ru.lorrenia.company.mvp.presenter.CompanyPresenter;
import ru.lorrenia.company.mvp.presenter.CompanyStatPresenter;
import ru.lorrenia.company.mvp.presenter.CompanySuggestPresenter;
import ru.lorrenia.company.mvp.service.CompanyService;
import ru.lorrenia.contacts.module.ContactModule;
import ru.lorrenia.contacts.mvp.presenter.ContactListPresenter;
import ru.lorrenia.contacts.mvp.presenter.ContactPresenter;
import ru.lorrenia.contacts.mvp.presenter.ContactSearchPresenter;
import ru.lorrenia.conversation.app.ConversationsService;
import ru.lorrenia.conversation.app.FilesService;
import ru.lorrenia.conversation.di.module.ConversationsModule;
import ru.lorrenia.conversation.di.module.FilesModule;
import ru.lorrenia.conversation.mvp.presenter.ConversationFormPresenter;
import ru.lorrenia.conversation.mvp.presenter.ConversationPresenter;
import ru.lorrenia.conversation.mvp.presenter.ConversationSuccessPresenter;
import ru.lorrenia.conversation.mvp.presenter.ConversationsPresenter;
import ru.lorrenia.conversation.mvp.presenter.FilesPresenter;
import ru.lorrenia.di.modules.ContextModule;
import ru.lorrenia.profile.di.module.ProfileModule;
import ru.lorrenia.profile.mvp.presenters.AddCoursePresenter;
import ru.lorrenia.profile.mvp.presenters.AddEducationPresenter;
import ru.lorrenia.profile.mvp.presenters.AddExperiencePresenter;
import ru.lorrenia.profile.mvp.presenters.AdditionalInfoPresenter;
import ru.lorrenia.profile.mvp.presenters.EditProfileCoursePresenter;
import ru.lorrenia.profile.mvp.presenters.EditProfileEducationPresenter;
import ru.lorrenia.profile.mvp.presenters.EditProfileExperiencePresenter;
import ru.lorrenia.profile.mvp.presenters.EditProfilePersonalPresenter;
import ru.lorrenia.profile.mvp.presenters.EditSocialsPresenter;
import ru.lorrenia.profile.mvp.presenters.InstitutionSuggestPresenter;
import ru.lorrenia.profile.mvp.presenters.PrivacySettingsPresenter;
import ru.lorrenia.profile.mvp.presenters.ProfileCheckPresenter;
import ru.lorrenia.profile.mvp.presenters.ProfileContactsPresenter;
import ru.lorrenia.profile.mvp.presenters.ProfileFirstScreenPresenter;
import ru.lorrenia.profile.mvp.presenters.ProfileInfoPresenter;
import ru.lorrenia.profile.mvp.presenters.ProfileSelfPresenter;
import ru.lorrenia.profile.mvp.presenters.SkillsPresenter;
import ru.lorrenia.profile.mvp.service.ProfileService;
import ru.lorrenia.resume.app.ResumesService;
import ru.lorrenia.resume.module.ResumesModule;
import ru.lorrenia.resume.mvp.presenter.ChoiceRubricPresenter;
import ru.lorrenia.resume.mvp.presenter.ResumeDictionaryPresenter;
import ru.lorrenia.resume.mvp.presenter.ResumesInfoPresenter;
import ru.lorrenia.skills.app.SkillsService;
import ru.lorrenia.skills.module.SkillsModule;
import ru.lorrenia.skills.mvp.SkillsSuggestPresenter;
import ru.lorrenia.tour.app.GeoSearchService;
import ru.lorrenia.tour.app.QSearchService;
import ru.lorrenia.tour.module.GeoModule;
import ru.lorrenia.tour.module.MainModule;
import ru.lorrenia.tour.module.QModule;
import ru.lorrenia.tour.mvp.presenter.DistrictsPresenter;
import ru.lorrenia.tour.mvp.presenter.SearchGeoPresenter;
import ru.lorrenia.tour.mvp.presenter.SearchQPresenter;
import ru.lorrenia.tour.mvp.presenter.TourGeoPresenter;
import ru.lorrenia.tour.mvp.presenter.TourMainPresenter;
import ru.lorrenia.tour.mvp.presenter.TourQPresenter;

@Singleton
@Component(
        modules = {
                ContextModule.class,
                AuthModule.class,
                CompanyModule.class,
                ConversationsModule.class,
                FilesModule.class,
                GeoModule.class,
                QModule.class,
                MainModule.class,
                ProfileModule.class,
                ResumesModule.class,
                ContactModule.class,
                SkillsModule.class
        }
)
public interface AppComponent {
    // A provision method returns the bound instance directly; its return type must be bound in a
    // listed module, or Dagger stops the compile.
    Context getContext();

    // The nine service getters return the same objects presenters receive through injection when
    // those bindings are @Singleton-scoped, and new ones on each call when they are not.
    AuthService getAuthService();

    CompanyService getCompanyService();

    ConversationsService getConversationService();

    FilesService getFilesService();

    GeoSearchService getGeoSearchService();

    QSearchService getQSearchService();

    ProfileService getProfileService();

    ResumesService getResumesService();

    SkillsService getSkillsService();

    // Members-injection methods pick their overload by the argument's static type and fill only
    // the @Inject fields and methods of that declared class, so extra members of a subclass passed
    // here stay empty. Calling one again reassigns the fields.
    void inject(RecoverFromCodePresenter recoverFromCodePresenter);

    void inject(RecoverPasswordPresenter recoverPasswordPresenter);

    void inject(SignInPresenter signInPresenter);

    void inject(SignInUserPresenter signInUserPresenter);

    void inject(SignUpCodePresenter signUpCodePresenter);

    void inject(SignUpPresenter signUpPresenter);

    // Each presenter type needs its own overload; removing one makes calls with that type fail to
    // compile unless another overload accepts a supertype.
    void inject(ChatPresenter chatPresenter);

    void inject(ChatsPresenter chatsPresenter);

    void inject(CompaniesBlackListPresenter companiesBlackListPresenter);

    void inject(CompaniesPresenter companiesPresenter);

    void inject(CompanyPresenter companyPresenter);

    void inject(CompanyStatPresenter companyStatPresenter);

    void inject(CompanySuggestPresenter companySuggestPresenter);

    // Adding a presenter means adding an overload here and making sure whatever it injects is
    // bound in one of this component's modules or has an @Inject constructor.
    void inject(ContactListPresenter contactListPresenter);

    void inject(ContactPresenter contactPresenter);

    void inject(ContactSearchPresenter contactSearchPresenter);

    void inject(ConversationFormPresenter conversationFormPresenter);

    void inject(ConversationPresenter conversationPresenter);

    void inject(ConversationSuccessPresenter conversationSuccessPresenter);

    void inject(ConversationsPresenter conversationsPresenter);

    void inject(FilesPresenter filesPresenter);

    // Seventeen profile presenter overloads follow. Dagger checks each at compile time against the
    // bindings of all twelve modules, not only the module named after its package.
    void inject(AddCoursePresenter addCoursePresenter);

    void inject(AddEducationPresenter addEducationPresenter);

    void inject(AddExperiencePresenter addExperiencePresenter);

    void inject(AdditionalInfoPresenter additionalInfoPresenter);

    void inject(EditProfileCoursePresenter editProfileCoursePresenter);

    void inject(EditProfileEducationPresenter editProfileEducationPresenter);

    void inject(EditProfileExperiencePresenter editProfileExperiencePresenter);

    void inject(EditProfilePersonalPresenter editProfilePersonalPresenter);

    void inject(EditSocialsPresenter editSocialsPresenter);

    void inject(InstitutionSuggestPresenter institutionSuggestPresenter);

    void inject(PrivacySettingsPresenter privacySettingsPresenter);

    void inject(ProfileCheckPresenter profileCheckPresenter);

    void inject(ProfileContactsPresenter profileContactsPresenter);

    void inject(ProfileFirstScreenPresenter profileFirstScreenPresenter);

    void inject(ProfileInfoPresenter profileInfoPresenter);

    void inject(ProfileSelfPresenter profileSelfPresenter);

    void inject(SkillsPresenter skillsPresenter);

    // These resume presenters use this component, while other resume presenters are injected by
    // AppV2Component; a presenter must be passed to the component that declares its overload.
    void inject(ChoiceRubricPresenter choiceRubricPresenter);

    void inject(ResumeDictionaryPresenter resumeDictionaryPresenter);

    void inject(ResumesInfoPresenter resumesInfoPresenter);

    void inject(SkillsSuggestPresenter skillsSuggestPresenter);

    // Tour presenters close the list; like the rest, each inject call returns nothing and changes
    // only the instance passed in.
    void inject(DistrictsPresenter presenter);

    void inject(SearchGeoPresenter searchGeoPresenter);

    void inject(SearchQPresenter searchQPresenter);

    void inject(TourGeoPresenter tourGeoPresenter);

    void inject(TourMainPresenter tourMainPresenter);

    void inject(TourQPresenter tourQPresenter);
}
