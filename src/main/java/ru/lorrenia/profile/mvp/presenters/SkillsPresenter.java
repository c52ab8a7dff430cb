/*
 * Edits the profile's skill list locally, then sends the pending changes to the server. addSkill
 * and removeSkill change the shared snapshot from ProfileManagerKtl.INSTANCE at once and record
 * each skill in skillsStack. uploadSkills sends one create or delete request per pending entry
 * through the injected profile service, and it clears each entry as its response arrives. When the
 * last entry succeeds, or when nothing was pending, the snapshot's skills are handed to the
 * manager's profile and the view is told the change succeeded.
 */
package ru.lorrenia.profile.mvp.presenters;

import android.text.TextUtils;

import com.arellomobile.mvp.InjectViewState;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.HttpException;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.profile.manager.ProfileManagerKtl;
import ru.lorrenia.profile.mvp.model.gson.GsonSkillKtl;
import ru.lorrenia.profile.mvp.model.gson.GsonSkillsKtl;
import ru.lorrenia.profile.mvp.model.gson.ProfileKtl;
import ru.lorrenia.profile.mvp.views.EditSkillsView;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

@InjectViewState
public class SkillsPresenter extends EditProfilePresenter<EditSkillsView> {
    /**
     * Keyed by title, so two different skill objects with the same title share a single entry.
     */
    private HashMap<String, GsonSkillKtl> skillsStack;

    public SkillsPresenter() {
        // Injection runs first so mProfileService is set before uploadSkills can use it.
        App.getAppComponent().inject(this);
        skillsStack = new HashMap<>();
    }

    @Override
    public void loadProfile() {
        initFields(ProfileManagerKtl.INSTANCE.getSnapshot());
    }

    @Override
    protected void initFields(ProfileKtl profile) {
        showSkills(profile);
        hideDescription();
    }

    private void showSkills(ProfileKtl profile) {
        getViewState().showSkills(profile);
    }

    @Override
    protected void showSuccessChangedProfile() {
        // Hands the snapshot's skill list, where all local edits were made, to the live profile
        // before success is shown.
        ProfileManagerKtl.INSTANCE.getProfile().setSkills(ProfileManagerKtl.INSTANCE.getSnapshot().getSkills());
        getViewState().showSuccessChangedProfile();
    }

    @Override
    protected void showError(String message) {
        getViewState().showError(message);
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

    public void addSkill(String skillName) {
        ProfileKtl localProfile = ProfileManagerKtl.INSTANCE.getSnapshot();

        // A new skill gets a null id, which TextUtils.isEmpty treats as empty, so uploadSkills
        // sends it as a create.
        GsonSkillKtl skill = new GsonSkillKtl(
                null,
                skillName,
                new ArrayList<>()
        );

        localProfile.getSkills().add(skill);
        putToStack(skill);

        getViewState().showSkills(localProfile);
    }

    public void removeSkill(GsonSkillKtl skill) {
        ProfileKtl profile = ProfileManagerKtl.INSTANCE.getSnapshot();
        // Removal relies on GsonSkillKtl equality, and unlike addSkill it does not redraw the
        // view; adding "Java" and then removing it queues and then unqueues the same title, so
        // nothing is sent.
        profile.getSkills().remove(skill);

        putToStack(skill);
    }

    // A second change of the same skill cancels the pending one
    private void putToStack(GsonSkillKtl skill) {
        if (skillsStack.get(skill.getTitle()) != null) {
            skillsStack.remove(skill.getTitle());
        } else {
            skillsStack.put(skill.getTitle(), skill);
        }
    }

    public void showDescription() {
        getViewState().showDescription();
    }

    public void hideDescription() {
        getViewState().hideDescription();
    }

    public void uploadSkills() {
        // With nothing pending, success is reported at once and no request is made.
        if (skillsStack.isEmpty()) {
            showSuccessChangedProfile();
        } else {
            for (GsonSkillKtl skill : skillsStack.values()) {

                // Progress is shown once for each pending skill, before that skill's request is
                // built.
                showProgress();

                Observable<GsonSkillsKtl> observable;

                // Skills without a server id are new, the others were removed
                if (TextUtils.isEmpty(skill.getId())) {
                    observable = mProfileService.createSkill(skill);
                } else {
                    observable = mProfileService.deleteSkill(skill.getId());
                }

                // The error hook below reaches the view, so it runs on the main thread.
                Observable<GsonSkillsKtl> profileObservable = observable
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(answer -> {
                        })
                        .doOnError(err -> {
                            try {
                                HttpException error = (HttpException) err;
                                // The cast fails for errors that are not HTTP errors, and the
                                // catch below then only prints the stack trace; the text of the
                                // error body is read and discarded.
                                error.response().errorBody().string();

                                // The branch depends only on the exception message: one containing
                                // "400" shows a fixed error text, and any other HTTP failure is
                                // shown as a lost connection.
                                if (err.getMessage().contains("400")) {
                                    showError("Ошибка");
                                } else {
                                    showLostConnection();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });

                Subscription subscription = profileObservable
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                profile -> {
                                    // Each callback captures its own loop variable, so it clears
                                    // only the entry for the skill it sent.
                                    skillsStack.remove(skill.getTitle());
                                    hideProgress();

                                    // Only a response whose result count is non-zero carries a
                                    // skill, and its first skill holds the server id of a newly
                                    // created one.
                                    if (profile != null && profile.getMetadata().getResultset().getCount() != 0) {
                                        setCreatedSkillId(profile.getProfile_skills().get(0));
                                    }

                                    // Success is reported once, by whichever response empties the
                                    // map; with two pending skills, only the later of the two
                                    // responses triggers it.
                                    if (skillsStack.isEmpty()) {
                                        showSuccessChangedProfile();
                                    }
                                },

                                exception -> {
                                    // This runs after the doOnError hook, so a failed request
                                    // shows this message after the hook's own message, and the
                                    // skill stays pending for the next upload.
                                    hideProgress();
                                    showError(App.getAppResources().getString(R.string.try_later));
                                }
                        );

                // Each subscription goes to the base presenter so it can be ended when the
                // presenter is destroyed.
                unSubscribeOnDestroy(subscription);
            }
        }
    }

    /**
     * Matches by title, so every snapshot skill with that title receives the new server id.
     */
    private void setCreatedSkillId(GsonSkillKtl createdSkill) {
        for (GsonSkillKtl skill : ProfileManagerKtl.INSTANCE.getSnapshot().getSkills()) {
            if (skill.getTitle().equals(createdSkill.getTitle())) {
                skill.setId(createdSkill.getId());
            }
        }
    }
}
