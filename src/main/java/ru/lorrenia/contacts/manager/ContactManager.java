/*
 * Keeps one process-wide current contact profile and tells whether the signed-in user appears
 * among a skill's users. isSkillLiked needs a non-null profile stored first.
 */
package ru.lorrenia.contacts.manager;

import java.util.List;

import ru.lorrenia.auth.manager.AuthManager;
import ru.lorrenia.profile.mvp.model.gson.GsonSkillKtl;
import ru.lorrenia.profile.mvp.model.gson.ProfileKtl;

public class ContactManager {

    private ProfileKtl mCurrentContact;

    /**
     * The holder class loads on the first getInstance call, creating the single instance lazily
     * under class-loader locking.
     */
    private static class ContactManagerHolder {
        private static final ContactManager sInstance = new ContactManager();
    }

    public static ContactManager getInstance() {
        return ContactManagerHolder.sInstance;
    }

    public boolean isEmptyContact() {
        return mCurrentContact == null;
    }

    public void setCurrentContact(ProfileKtl currentContact) {
        this.mCurrentContact = currentContact;
    }

    public ProfileKtl getCurrentContact() {
        return mCurrentContact;
    }

    /**
     * Returns true only if the first skill with this id lists the current user's id, e.g. users
     * ["a","b"] with user "b" gives true, while no matching skill gives false.
     */
    public boolean isSkillLiked(String skillId) {
        boolean isLiked = false;
        List<GsonSkillKtl> list = mCurrentContact.getSkills();
        for (GsonSkillKtl gsonSkill : list)
            if (gsonSkill.getId().equals(skillId)) {
                // only the first skill with the given id is checked
                for (String userUuid : gsonSkill.getUsers()) {
                    if (userUuid.equals(AuthManager.getUser().getUserId())) {
                        return true;
                    }
                }
                return isLiked;
            }
        return isLiked;
    }
}
