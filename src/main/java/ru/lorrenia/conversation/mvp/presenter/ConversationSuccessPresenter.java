/*
 * Presenter with no state or requests of its own: the constructor runs component injection, and
 * initRateDialog passes the given Activity to the checkVersion method of the VersionManager
 * singleton.
 */
package ru.lorrenia.conversation.mvp.presenter;

import android.app.Activity;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;

import ru.lorrenia.App;
import ru.lorrenia.conversation.mvp.view.ConversationSuccessView;
import ru.lorrenia.manager.VersionManager;

@InjectViewState
public class ConversationSuccessPresenter extends MvpPresenter<ConversationSuccessView> {

    public ConversationSuccessPresenter() {
        App.getAppComponent().inject(this);
    }

    public void initRateDialog(Activity activity) {
        VersionManager.getInstance().checkVersion(activity);
    }
}
