/*
 * Lets the user edit the social-network links of the profile snapshot held by ProfileManagerKtl.
 * loadProfile reads the snapshot, makes sure its contact holds a SocialNetworksKtl and hands that
 * object to the view. Each setter then writes one network into the snapshot's social networks and
 * calls the parent's uploadProfile. The setters read the social networks without a null check, so
 * they expect loadProfile to have run first. The status overrides pass the parent's upload
 * callbacks on to the view state.
 */
package ru.lorrenia.profile.mvp.presenters;

import com.arellomobile.mvp.InjectViewState;

import ru.lorrenia.App;
import ru.lorrenia.profile.manager.ProfileManagerKtl;
import ru.lorrenia.profile.mvp.model.gson.ProfileKtl;
import ru.lorrenia.profile.mvp.model.gson.SocialNetworksKtl;
import ru.lorrenia.profile.mvp.views.EditSocialsView;

@InjectViewState
public class EditSocialsPresenter extends EditProfilePresenter<EditSocialsView> {

    /**
     * Injection fills the inherited context, profile service and geo service fields before any
     * load or upload can use them.
     */
    public EditSocialsPresenter() {
        App.getAppComponent().inject(this);
    }

    @Override
    public void loadProfile() {
        ProfileKtl stateProfile = ProfileManagerKtl.INSTANCE.getSnapshot();
        initFields(stateProfile);
    }

    @Override
    protected void initFields(ProfileKtl profile) {
        // A profile without social networks gets an empty set, which the view and the setters
        // below fill in.
        if (profile.getContact().getSocial_networks() == null) {
            profile.getContact().setSocial_networks(new SocialNetworksKtl());
        }
        getViewState().setSocials(profile.getContact().getSocial_networks());
    }

    /**
     * These overrides are the hooks the parent's upload flow calls. Each one only forwards to the
     * view state, which then decides when the view receives the command.
     */
    @Override
    protected void showSuccessChangedProfile() {
        getViewState().showSuccessChangedProfile();
    }

    @Override
    protected void showError(String error) {
        getViewState().showError(error);
    }

    @Override
    protected void showLostConnection() {
        getViewState().showLostConnection();
    }

    @Override
    protected void showProgress() {
        getViewState().showProgress();
    }

    @Override
    protected void hideProgress() {
        getViewState().hideProgress();
    }

    /**
     * Each setter changes one network and uploads the whole profile, so editing five fields sends
     * five uploads. The string is stored as given, null or empty included.
     */
    public void setVk(String vk) {
        ProfileKtl stateProfile = ProfileManagerKtl.INSTANCE.getSnapshot();
        stateProfile.getContact().getSocial_networks().setVk(vk);
        uploadProfile();
    }

    public void setFb(String fb) {
        ProfileKtl stateProfile = ProfileManagerKtl.INSTANCE.getSnapshot();
        stateProfile.getContact().getSocial_networks().setFacebook(fb);
        uploadProfile();
    }

    public void setLd(String ld) {
        ProfileKtl stateProfile = ProfileManagerKtl.INSTANCE.getSnapshot();
        stateProfile.getContact().getSocial_networks().setLinkedin(ld);
        uploadProfile();
    }

    public void setTw(String tw) {
        ProfileKtl stateProfile = ProfileManagerKtl.INSTANCE.getSnapshot();
        stateProfile.getContact().getSocial_networks().setTwitter(tw);
        uploadProfile();
    }

    public void setMk(String mk) {
        ProfileKtl stateProfile = ProfileManagerKtl.INSTANCE.getSnapshot();
        stateProfile.getContact().getSocial_networks().setMoikrug(mk);
        uploadProfile();
    }
}
