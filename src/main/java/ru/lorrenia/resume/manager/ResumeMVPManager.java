/*
 * Holds the one resume being edited, shared app-wide through a single lazily created instance, so
 * screens can store, read, test and clear it between edits.
 */
package ru.lorrenia.resume.manager;

import ru.lorrenia.resume.mvp.model.ResumeV2;

public class ResumeMVPManager {

    private ResumeV2 mLastEditedResume;

    public static ResumeMVPManager getInstance() {
        return ResumeHolder.sInstance;
    }

    /**
     * Holder idiom: the JVM creates the instance once, on the first getInstance call.
     */
    private static class ResumeHolder {
        private static final ResumeMVPManager sInstance = new ResumeMVPManager();
    }

    public boolean isNewResume() {
        // A resume whose server id is 0 counts as new, as does having none stored.
        return mLastEditedResume == null || mLastEditedResume.getGsonResume().id == 0;
    }

    public void setLastEditedResume(ResumeV2 resume) {
        mLastEditedResume = resume;
    }

    public ResumeV2 getLastEditedResume() {
        return mLastEditedResume;
    }

    public void clearResume() {
        mLastEditedResume = null;
    }

    public boolean isResumeExist() {
        return mLastEditedResume != null;
    }
}
