/*
 * Forwards showProfileNewSelfPhoto to the attached profile-info views under SkipStrategy, whose
 * beforeApply and afterApply leave the stored queue untouched. The call therefore reaches only
 * views attached at that moment; if none are attached, the file data is dropped and a view
 * attaching later never sees it.
 */
package ru.lorrenia.profile.mvp.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;

import ru.lorrenia.profile.mvp.model.gson.GsonFiles;

public class ProfileInfoView$$State extends MvpViewState<ProfileInfoView>
        implements ProfileInfoView {
    @Override
    public void showProfileNewSelfPhoto(GsonFiles gsonFiles) {
        ShowProfileNewSelfPhotoCommand showProfileNewSelfPhotoCommand = new ShowProfileNewSelfPhotoCommand(gsonFiles);
        this.mViewCommands.beforeApply(showProfileNewSelfPhotoCommand);
        // This check wraps delivery instead of returning early, but the effect is the same:
        // afterApply runs only when there is at least one view to receive the call.
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (ProfileInfoView view : this.mViews) {
                view.showProfileNewSelfPhoto(gsonFiles);
            }

            this.mViewCommands.afterApply(showProfileNewSelfPhotoCommand);
        }
    }

    public class ShowProfileNewSelfPhotoCommand extends ViewCommand<ProfileInfoView> {
        public final GsonFiles gsonFiles;

        ShowProfileNewSelfPhotoCommand(GsonFiles gsonFiles) {
            super("showProfileNewSelfPhoto", SkipStrategy.class);
            this.gsonFiles = gsonFiles;
        }

        @Override
        public void apply(ProfileInfoView mvpView) {
            mvpView.showProfileNewSelfPhoto(this.gsonFiles);
        }
    }
}
