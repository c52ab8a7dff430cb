/*
 * Holds three fixed lookup tables that the Moxy runtime queries by Class: presenter class to view
 * state provider, view class to its list of presenter binders, and strategy class to one shared
 * strategy instance. The static block fills all three once, when the class is first initialised,
 * so every getter reads a table that is already complete. The getters only look up the exact key
 * and build nothing themselves; any object they hand back was created in the static block or comes
 * from a provider's own getViewState. A presenter, view or strategy class with no entry here gets
 * null back, so a new screen needs its line added to the matching table.
 */
package com.arellomobile.mvp;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The registry Moxy's runtime reads: the presenter binders of each view class, the view state of
 * each presenter and the instance of each state strategy. Written by
 * /work/check/gen-moxy-reflector.py from the checked-in $$PresentersBinder, $$ViewStateProvider
 * and $$State files (the annotation processor that would generate it is off); rerun the script
 * when those files change.
 */
public final class MoxyReflector {

    /**
     * Keyed by presenter class; each value is that presenter's $$ViewStateProvider held as Object
     * and cast back in getViewState, so only objects that are ViewStateProviders may be stored
     * here or the cast throws ClassCastException.
     */
    private static final Map<Class<?>, Object> sViewStateProviders;
    /**
     * Keyed by the class that declares the presenters (an activity, fragment or view); every list
     * filled below has exactly one element, that class's own $$PresentersBinder.
     */
    private static final Map<Class<?>, List<Object>> sPresenterBinders;
    /**
     * Keyed by strategy class; each value is a single instance created once and handed to every
     * caller of getStrategy, so all users of one strategy class share the same object.
     */
    private static final Map<Class<?>, Object> sStrategies;

    static {
        // The three maps are final statics assigned only in this block; they are plain HashMaps,
        // so nothing depends on the order of the put calls. A second put with a key already
        // present would replace the earlier value, so each class should appear once per map. If
        // any constructor called here throws, initialising MoxyReflector fails and every later use
        // of the class fails as well.
        sViewStateProviders = new HashMap<>();
        // The key is the presenter class, matching the presenterClass parameter of getViewState;
        // lookup is by exact Class object, so a subclass of RecoverFromCodePresenter would not
        // find this entry.
        sViewStateProviders.put(ru.lorrenia.auth.mvp.presenters.RecoverFromCodePresenter.class, new ru.lorrenia.auth.mvp.presenters.RecoverFromCodePresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.lorrenia.auth.mvp.presenters.RecoverPasswordPresenter.class, new ru.lorrenia.auth.mvp.presenters.RecoverPasswordPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.lorrenia.auth.mvp.presenters.SignInPresenter.class, new ru.lorrenia.auth.mvp.presenters.SignInPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.lorrenia.auth.mvp.presenters.SignInUserPresenter.class, new ru.lorrenia.auth.mvp.presenters.SignInUserPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.lorrenia.auth.mvp.presenters.SignUpCodePresenter.class, new ru.lorrenia.auth.mvp.presenters.SignUpCodePresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.lorrenia.auth.mvp.presenters.SignUpPresenter.class, new ru.lorrenia.auth.mvp.presenters.SignUpPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.lorrenia.chats.mvp.presenter.ChatPresenter.class, new ru.lorrenia.chats.mvp.presenter.ChatPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.lorrenia.chats.mvp.presenter.ChatsPresenter.class, new ru.lorrenia.chats.mvp.presenter.ChatsPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.lorrenia.company.mvp.presenter.CompaniesBlackListPresenter.class, new ru.lorrenia.company.mvp.presenter.CompaniesBlackListPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.lorrenia.company.mvp.presenter.CompaniesPresenter.class, new ru.lorrenia.company.mvp.presenter.CompaniesPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.lorrenia.company.mvp.presenter.CompanyPresenter.class, new ru.lorrenia.company.mvp.presenter.CompanyPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.lorrenia.company.mvp.presenter.CompanyStatPresenter.class, new ru.lorrenia.company.mvp.presenter.CompanyStatPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.lorrenia.company.mvp.presenter.CompanySuggestPresenter.class, new ru.lorrenia.company.mvp.presenter.CompanySuggestPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.lorrenia.contacts.mvp.presenter.ContactListPresenter.class, new ru.lorrenia.contacts.mvp.presenter.ContactListPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.lorrenia.contacts.mvp.presenter.ContactPresenter.class, new ru.lorrenia.contacts.mvp.presenter.ContactPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.lorrenia.contacts.mvp.presenter.ContactSearchPresenter.class, new ru.lorrenia.contacts.mvp.presenter.ContactSearchPresenter$$ViewStateProvider());
        // Entries are independent of each other and of the binder table: removing or adding a
        // presenter here changes only what getViewState returns for that one class.
        sViewStateProviders.put(ru.lorrenia.conversation.mvp.presenter.ConversationFormPresenter.class, new ru.lorrenia.conversation.mvp.presenter.ConversationFormPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.lorrenia.conversation.mvp.presenter.ConversationPresenter.class, new ru.lorrenia.conversation.mvp.presenter.ConversationPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.lorrenia.conversation.mvp.presenter.ConversationSuccessPresenter.class, new ru.lorrenia.conversation.mvp.presenter.ConversationSuccessPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.lorrenia.conversation.mvp.presenter.ConversationsPresenter.class, new ru.lorrenia.conversation.mvp.presenter.ConversationsPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.lorrenia.conversation.mvp.presenter.FilesPresenter.class, new ru.lorrenia.conversation.mvp.presenter.FilesPresenter$$ViewStateProvider());
        // Every line names its classes in full, so no imports are needed; packages differ between
        // modules (presenters, presenter, or none as in skills.mvp), and a name that does not
        // match where the class lives fails at compile time here.
        sViewStateProviders.put(ru.lorrenia.profile.mvp.presenters.AddCoursePresenter.class, new ru.lorrenia.profile.mvp.presenters.AddCoursePresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.lorrenia.profile.mvp.presenters.AddEducationPresenter.class, new ru.lorrenia.profile.mvp.presenters.AddEducationPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.lorrenia.profile.mvp.presenters.AddExperiencePresenter.class, new ru.lorrenia.profile.mvp.presenters.AddExperiencePresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.lorrenia.profile.mvp.presenters.AdditionalInfoPresenter.class, new ru.lorrenia.profile.mvp.presenters.AdditionalInfoPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.lorrenia.profile.mvp.presenters.EditProfileCoursePresenter.class, new ru.lorrenia.profile.mvp.presenters.EditProfileCoursePresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.lorrenia.profile.mvp.presenters.EditProfileEducationPresenter.class, new ru.lorrenia.profile.mvp.presenters.EditProfileEducationPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.lorrenia.profile.mvp.presenters.EditProfileExperiencePresenter.class, new ru.lorrenia.profile.mvp.presenters.EditProfileExperiencePresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.lorrenia.profile.mvp.presenters.EditProfilePersonalPresenter.class, new ru.lorrenia.profile.mvp.presenters.EditProfilePersonalPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.lorrenia.profile.mvp.presenters.EditSocialsPresenter.class, new ru.lorrenia.profile.mvp.presenters.EditSocialsPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.lorrenia.profile.mvp.presenters.InstitutionSuggestPresenter.class, new ru.lorrenia.profile.mvp.presenters.InstitutionSuggestPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.lorrenia.profile.mvp.presenters.PrivacySettingsPresenter.class, new ru.lorrenia.profile.mvp.presenters.PrivacySettingsPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.lorrenia.profile.mvp.presenters.ProfileCheckPresenter.class, new ru.lorrenia.profile.mvp.presenters.ProfileCheckPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.lorrenia.profile.mvp.presenters.ProfileContactsPresenter.class, new ru.lorrenia.profile.mvp.presenters.ProfileContactsPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.lorrenia.profile.mvp.presenters.ProfileFirstScreenPresenter.class, new ru.lorrenia.profile.mvp.presenters.ProfileFirstScreenPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.lorrenia.profile.mvp.presenters.ProfileInfoPresenter.class, new ru.lorrenia.profile.mvp.presenters.ProfileInfoPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.lorrenia.profile.mvp.presenters.ProfileSelfPresenter.class, new ru.lorrenia.profile.mvp.presenters.ProfileSelfPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.lorrenia.profile.mvp.presenters.SkillsPresenter.class, new ru.lorrenia.profile.mvp.presenters.SkillsPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.lorrenia.resume.mvp.presenter.ChoiceResumePresenter.class, new ru.lorrenia.resume.mvp.presenter.ChoiceResumePresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.lorrenia.resume.mvp.presenter.ChoiceRubricPresenter.class, new ru.lorrenia.resume.mvp.presenter.ChoiceRubricPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.lorrenia.resume.mvp.presenter.ResumeDictionaryPresenter.class, new ru.lorrenia.resume.mvp.presenter.ResumeDictionaryPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.lorrenia.resume.mvp.presenter.ResumeEditPresenter.class, new ru.lorrenia.resume.mvp.presenter.ResumeEditPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.lorrenia.resume.mvp.presenter.ResumesInfoPresenter.class, new ru.lorrenia.resume.mvp.presenter.ResumesInfoPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.lorrenia.resume.mvp.presenter.ResumesPresenter.class, new ru.lorrenia.resume.mvp.presenter.ResumesPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.lorrenia.resume.mvp.presenter.ResumesV2Presenter.class, new ru.lorrenia.resume.mvp.presenter.ResumesV2Presenter$$ViewStateProvider());
        sViewStateProviders.put(ru.lorrenia.skills.mvp.SkillsSuggestPresenter.class, new ru.lorrenia.skills.mvp.SkillsSuggestPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.lorrenia.tour.mvp.presenter.DistrictsPresenter.class, new ru.lorrenia.tour.mvp.presenter.DistrictsPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.lorrenia.tour.mvp.presenter.SearchGeoPresenter.class, new ru.lorrenia.tour.mvp.presenter.SearchGeoPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.lorrenia.tour.mvp.presenter.SearchQPresenter.class, new ru.lorrenia.tour.mvp.presenter.SearchQPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.lorrenia.tour.mvp.presenter.TourGeoPresenter.class, new ru.lorrenia.tour.mvp.presenter.TourGeoPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.lorrenia.tour.mvp.presenter.TourMainPresenter.class, new ru.lorrenia.tour.mvp.presenter.TourMainPresenter$$ViewStateProvider());
        // Last provider entry; with it the map holds 52 presenter classes, one per line above.
        sViewStateProviders.put(ru.lorrenia.tour.mvp.presenter.TourQPresenter.class, new ru.lorrenia.tour.mvp.presenter.TourQPresenter$$ViewStateProvider());

        // Binders are keyed by the view class that holds the @InjectPresenter fields, not by the
        // presenter class used in the table above.
        sPresenterBinders = new HashMap<>();
        // Arrays.asList gives a fixed-size list, so callers can read it but add or remove would
        // throw UnsupportedOperationException. The binder inside is created here once, and the
        // same object is returned on every lookup for this class.
        sPresenterBinders.put(ru.lorrenia.auth.ui.activities.RecoverFromCodeActivity.class, Arrays.<Object>asList(
                new ru.lorrenia.auth.ui.activities.RecoverFromCodeActivity$$PresentersBinder()
        ));
        // RecoverFromUrlActivity has a binder entry but no presenter of that name appears in the
        // provider table; the two tables are looked up separately and need no matching entries.
        sPresenterBinders.put(ru.lorrenia.auth.ui.activities.RecoverFromUrlActivity.class, Arrays.<Object>asList(
                new ru.lorrenia.auth.ui.activities.RecoverFromUrlActivity$$PresentersBinder()
        ));
        // Example: getPresenterBinders(RecoverPasswordActivity.class) returns this one-element
        // list; its binder reports the single field mRecoverPasswordPresenter, whose class
        // RecoverPasswordPresenter has its own entry in the provider table above.
        sPresenterBinders.put(ru.lorrenia.auth.ui.activities.RecoverPasswordActivity.class, Arrays.<Object>asList(
                new ru.lorrenia.auth.ui.activities.RecoverPasswordActivity$$PresentersBinder()
        ));
        sPresenterBinders.put(ru.lorrenia.auth.ui.activities.SignInActivity.class, Arrays.<Object>asList(
                new ru.lorrenia.auth.ui.activities.SignInActivity$$PresentersBinder()
        ));
        sPresenterBinders.put(ru.lorrenia.auth.ui.activities.SignUpActivity.class, Arrays.<Object>asList(
                new ru.lorrenia.auth.ui.activities.SignUpActivity$$PresentersBinder()
        ));
        sPresenterBinders.put(ru.lorrenia.auth.ui.activities.SignUpCodeActivity.class, Arrays.<Object>asList(
                new ru.lorrenia.auth.ui.activities.SignUpCodeActivity$$PresentersBinder()
        ));
        sPresenterBinders.put(ru.lorrenia.chats.ui.fragment.ChatFragment.class, Arrays.<Object>asList(
                new ru.lorrenia.chats.ui.fragment.ChatFragment$$PresentersBinder()
        ));
        sPresenterBinders.put(ru.lorrenia.chats.ui.fragment.ChatsListFragment.class, Arrays.<Object>asList(
                new ru.lorrenia.chats.ui.fragment.ChatsListFragment$$PresentersBinder()
        ));
        sPresenterBinders.put(ru.lorrenia.chats.ui.fragment.CreateChatFragment.class, Arrays.<Object>asList(
                new ru.lorrenia.chats.ui.fragment.CreateChatFragment$$PresentersBinder()
        ));
        sPresenterBinders.put(ru.lorrenia.company.ui.activity.CompaniesPagerActivity.class, Arrays.<Object>asList(
                new ru.lorrenia.company.ui.activity.CompaniesPagerActivity$$PresentersBinder()
        ));
        sPresenterBinders.put(ru.lorrenia.company.ui.activity.CompanyActivity.class, Arrays.<Object>asList(
                new ru.lorrenia.company.ui.activity.CompanyActivity$$PresentersBinder()
        ));
        sPresenterBinders.put(ru.lorrenia.company.ui.fragment.CompaniesListFragment.class, Arrays.<Object>asList(
                new ru.lorrenia.company.ui.fragment.CompaniesListFragment$$PresentersBinder()
        ));
        sPresenterBinders.put(ru.lorrenia.company.ui.fragment.CompanySuggestMVPFragment.class, Arrays.<Object>asList(
                new ru.lorrenia.company.ui.fragment.CompanySuggestMVPFragment$$PresentersBinder()
        ));
        // ContactFragment, ContactListFragment and ContactSearchFragment each have their own
        // entry; related screens share no binder, because lookup is per exact class.
        sPresenterBinders.put(ru.lorrenia.contacts.ui.fragment.ContactFragment.class, Arrays.<Object>asList(
                new ru.lorrenia.contacts.ui.fragment.ContactFragment$$PresentersBinder()
        ));
        sPresenterBinders.put(ru.lorrenia.contacts.ui.fragment.ContactListFragment.class, Arrays.<Object>asList(
                new ru.lorrenia.contacts.ui.fragment.ContactListFragment$$PresentersBinder()
        ));
        sPresenterBinders.put(ru.lorrenia.contacts.ui.fragment.ContactSearchFragment.class, Arrays.<Object>asList(
                new ru.lorrenia.contacts.ui.fragment.ContactSearchFragment$$PresentersBinder()
        ));
        sPresenterBinders.put(ru.lorrenia.conversation.ui.fragment.ConversationFormFragment.class, Arrays.<Object>asList(
                new ru.lorrenia.conversation.ui.fragment.ConversationFormFragment$$PresentersBinder()
        ));
        sPresenterBinders.put(ru.lorrenia.conversation.ui.fragment.ConversationFragment.class, Arrays.<Object>asList(
                new ru.lorrenia.conversation.ui.fragment.ConversationFragment$$PresentersBinder()
        ));
        sPresenterBinders.put(ru.lorrenia.conversation.ui.fragment.ConversationSuccessFragment.class, Arrays.<Object>asList(
                new ru.lorrenia.conversation.ui.fragment.ConversationSuccessFragment$$PresentersBinder()
        ));
        sPresenterBinders.put(ru.lorrenia.conversation.ui.fragment.ConversationsFragment.class, Arrays.<Object>asList(
                new ru.lorrenia.conversation.ui.fragment.ConversationsFragment$$PresentersBinder()
        ));
        sPresenterBinders.put(ru.lorrenia.profile.ui.fragment.AddCourseFragment.class, Arrays.<Object>asList(
                new ru.lorrenia.profile.ui.fragment.AddCourseFragment$$PresentersBinder()
        ));
        sPresenterBinders.put(ru.lorrenia.profile.ui.fragment.AddEducationFragment.class, Arrays.<Object>asList(
                new ru.lorrenia.profile.ui.fragment.AddEducationFragment$$PresentersBinder()
        ));
        sPresenterBinders.put(ru.lorrenia.profile.ui.fragment.AddExperienceFragment.class, Arrays.<Object>asList(
                new ru.lorrenia.profile.ui.fragment.AddExperienceFragment$$PresentersBinder()
        ));
        sPresenterBinders.put(ru.lorrenia.profile.ui.fragment.EditAdditionalInfoFragment.class, Arrays.<Object>asList(
                new ru.lorrenia.profile.ui.fragment.EditAdditionalInfoFragment$$PresentersBinder()
        ));
        sPresenterBinders.put(ru.lorrenia.profile.ui.fragment.EditContactsFragment.class, Arrays.<Object>asList(
                new ru.lorrenia.profile.ui.fragment.EditContactsFragment$$PresentersBinder()
        ));
        sPresenterBinders.put(ru.lorrenia.profile.ui.fragment.EditProfileCoursesFragment.class, Arrays.<Object>asList(
                new ru.lorrenia.profile.ui.fragment.EditProfileCoursesFragment$$PresentersBinder()
        ));
        sPresenterBinders.put(ru.lorrenia.profile.ui.fragment.EditProfileEducationsFragment.class, Arrays.<Object>asList(
                new ru.lorrenia.profile.ui.fragment.EditProfileEducationsFragment$$PresentersBinder()
        ));
        sPresenterBinders.put(ru.lorrenia.profile.ui.fragment.EditProfileExperiencesFragment.class, Arrays.<Object>asList(
                new ru.lorrenia.profile.ui.fragment.EditProfileExperiencesFragment$$PresentersBinder()
        ));
        sPresenterBinders.put(ru.lorrenia.profile.ui.fragment.EditProfilePersonalFragment.class, Arrays.<Object>asList(
                new ru.lorrenia.profile.ui.fragment.EditProfilePersonalFragment$$PresentersBinder()
        ));
        sPresenterBinders.put(ru.lorrenia.profile.ui.fragment.EditProfileSkillsFragment.class, Arrays.<Object>asList(
                new ru.lorrenia.profile.ui.fragment.EditProfileSkillsFragment$$PresentersBinder()
        ));
        sPresenterBinders.put(ru.lorrenia.profile.ui.fragment.EditSocialsFragment.class, Arrays.<Object>asList(
                new ru.lorrenia.profile.ui.fragment.EditSocialsFragment$$PresentersBinder()
        ));
        sPresenterBinders.put(ru.lorrenia.profile.ui.fragment.EducationSuggestFragment.class, Arrays.<Object>asList(
                new ru.lorrenia.profile.ui.fragment.EducationSuggestFragment$$PresentersBinder()
        ));
        sPresenterBinders.put(ru.lorrenia.profile.ui.fragment.PrivacySettingsFragment.class, Arrays.<Object>asList(
                new ru.lorrenia.profile.ui.fragment.PrivacySettingsFragment$$PresentersBinder()
        ));
        sPresenterBinders.put(ru.lorrenia.profile.ui.fragment.ProfileCheckFragment.class, Arrays.<Object>asList(
                new ru.lorrenia.profile.ui.fragment.ProfileCheckFragment$$PresentersBinder()
        ));
        sPresenterBinders.put(ru.lorrenia.profile.ui.fragment.ProfileFirstScreenFragment.class, Arrays.<Object>asList(
                new ru.lorrenia.profile.ui.fragment.ProfileFirstScreenFragment$$PresentersBinder()
        ));
        sPresenterBinders.put(ru.lorrenia.profile.ui.fragment.ProfileSelfFragment.class, Arrays.<Object>asList(
                new ru.lorrenia.profile.ui.fragment.ProfileSelfFragment$$PresentersBinder()
        ));
        // A subclass of one of these activities would get null from getPresenterBinders, since
        // HashMap.get matches only the exact Class object that was put.
        sPresenterBinders.put(ru.lorrenia.resume.ui.activity.edit.ChoiceRubricMVPActivity.class, Arrays.<Object>asList(
                new ru.lorrenia.resume.ui.activity.edit.ChoiceRubricMVPActivity$$PresentersBinder()
        ));
        sPresenterBinders.put(ru.lorrenia.resume.ui.activity.edit.MultichoiceSpecialitiesMVPActivity.class, Arrays.<Object>asList(
                new ru.lorrenia.resume.ui.activity.edit.MultichoiceSpecialitiesMVPActivity$$PresentersBinder()
        ));
        sPresenterBinders.put(ru.lorrenia.resume.ui.fragment.ChoiceResumeFragment.class, Arrays.<Object>asList(
                new ru.lorrenia.resume.ui.fragment.ChoiceResumeFragment$$PresentersBinder()
        ));
        sPresenterBinders.put(ru.lorrenia.resume.ui.fragment.ResumePreviewFragment.class, Arrays.<Object>asList(
                new ru.lorrenia.resume.ui.fragment.ResumePreviewFragment$$PresentersBinder()
        ));
        sPresenterBinders.put(ru.lorrenia.resume.ui.fragment.ResumesMVPFragment.class, Arrays.<Object>asList(
                new ru.lorrenia.resume.ui.fragment.ResumesMVPFragment$$PresentersBinder()
        ));
        sPresenterBinders.put(ru.lorrenia.resume.ui.fragment.ResumesMainMVPFragment.class, Arrays.<Object>asList(
                new ru.lorrenia.resume.ui.fragment.ResumesMainMVPFragment$$PresentersBinder()
        ));
        sPresenterBinders.put(ru.lorrenia.resume.ui.fragment.edit.ResumeMVPFragment.class, Arrays.<Object>asList(
                new ru.lorrenia.resume.ui.fragment.edit.ResumeMVPFragment$$PresentersBinder()
        ));
        // Entries from here to WorkingTypesView are keyed by widget classes; they are looked up
        // the same way as the activities and fragments, by their own class.
        sPresenterBinders.put(ru.lorrenia.resume.ui.widget.CurrencyView.class, Arrays.<Object>asList(
                new ru.lorrenia.resume.ui.widget.CurrencyView$$PresentersBinder()
        ));
        sPresenterBinders.put(ru.lorrenia.resume.ui.widget.EducationFormView.class, Arrays.<Object>asList(
                new ru.lorrenia.resume.ui.widget.EducationFormView$$PresentersBinder()
        ));
        sPresenterBinders.put(ru.lorrenia.resume.ui.widget.ExperienceView.class, Arrays.<Object>asList(
                new ru.lorrenia.resume.ui.widget.ExperienceView$$PresentersBinder()
        ));
        sPresenterBinders.put(ru.lorrenia.resume.ui.widget.ScheduleView.class, Arrays.<Object>asList(
                new ru.lorrenia.resume.ui.widget.ScheduleView$$PresentersBinder()
        ));
        sPresenterBinders.put(ru.lorrenia.resume.ui.widget.WorkingTypesView.class, Arrays.<Object>asList(
                new ru.lorrenia.resume.ui.widget.WorkingTypesView$$PresentersBinder()
        ));
        sPresenterBinders.put(ru.lorrenia.skills.ui.fragment.SkillsSuggestMVPFragment.class, Arrays.<Object>asList(
                new ru.lorrenia.skills.ui.fragment.SkillsSuggestMVPFragment$$PresentersBinder()
        ));
        sPresenterBinders.put(ru.lorrenia.tour.ui.fragment.DistrictsMVPFragment.class, Arrays.<Object>asList(
                new ru.lorrenia.tour.ui.fragment.DistrictsMVPFragment$$PresentersBinder()
        ));
        sPresenterBinders.put(ru.lorrenia.tour.ui.fragment.SearchGeoMVPFragment.class, Arrays.<Object>asList(
                new ru.lorrenia.tour.ui.fragment.SearchGeoMVPFragment$$PresentersBinder()
        ));
        sPresenterBinders.put(ru.lorrenia.tour.ui.fragment.SearchQMVPFragment.class, Arrays.<Object>asList(
                new ru.lorrenia.tour.ui.fragment.SearchQMVPFragment$$PresentersBinder()
        ));
        sPresenterBinders.put(ru.lorrenia.tour.ui.fragment.TourGeoMVPFragment.class, Arrays.<Object>asList(
                new ru.lorrenia.tour.ui.fragment.TourGeoMVPFragment$$PresentersBinder()
        ));
        sPresenterBinders.put(ru.lorrenia.tour.ui.fragment.TourMainFragment.class, Arrays.<Object>asList(
                new ru.lorrenia.tour.ui.fragment.TourMainFragment$$PresentersBinder()
        ));
        // Last binder entry; with it the map holds 55 view classes.
        sPresenterBinders.put(ru.lorrenia.tour.ui.fragment.TourQMVPFragment.class, Arrays.<Object>asList(
                new ru.lorrenia.tour.ui.fragment.TourQMVPFragment$$PresentersBinder()
        ));

        // Strategies are keyed by their own class, so getStrategy(X.class) returns the instance of
        // X built here.
        sStrategies = new HashMap<>();
        // Each strategy is built once with its no-argument constructor;
        // AddToEndSingleStrategy.class maps to this one object for as long as MoxyReflector stays
        // loaded.
        sStrategies.put(com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class, new com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy());
        sStrategies.put(com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class, new com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy());
        sStrategies.put(com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class, new com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy());
        // Four strategies in all; any other strategy class, such as a custom one, makes
        // getStrategy return null.
        sStrategies.put(com.arellomobile.mvp.viewstate.strategy.SkipStrategy.class, new com.arellomobile.mvp.viewstate.strategy.SkipStrategy());
    }

    /**
     * A new view state for a presenter of this class, or null when it has none.
     */
    public static Object getViewState(Class<?> presenterClass) {
        // HashMap.get returns null both for an unknown class and for a null presenterClass, since
        // HashMap accepts a null key; casting null gives null, so both cases reach the null return
        // below.
        ViewStateProvider viewStateProvider = (ViewStateProvider) sViewStateProviders.get(presenterClass);
        // Example: getViewState(SignInPresenter.class) finds the
        // SignInPresenter$$ViewStateProvider put above and returns what its getViewState gives;
        // getViewState(String.class) finds nothing and returns null.
        if (viewStateProvider == null) {
            return null;
        }
        // The object is obtained from the provider on each call; whether it is a fresh instance is
        // up to that provider.
        return viewStateProvider.getViewState();
    }

    /**
     * The binders of this class and of its superclasses, or null when it has none of its own.
     */
    public static List<Object> getPresenterBinders(Class<?> delegated) {
        // Returns the stored list itself, not a copy, and only for the exact class passed; no
        // superclass is looked up here, and an unregistered or null class gives null.
        return sPresenterBinders.get(delegated);
    }

    /**
     * Returns the same shared instance on every call for a listed class, and null for any class
     * not among the four put in the static block.
     */
    public static Object getStrategy(Class<?> strategyClass) {
        return sStrategies.get(strategyClass);
    }
}
