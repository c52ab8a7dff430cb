/*
 * Runs two file requests through mFilesService and reports their results to a FilesView through
 * the Moxy view state. uploadFile sends a local file by path and title, then passes the caller's
 * tempId and the id of the first returned file to the view. getFileById fills a ChatMessage's
 * title and download URL from the first returned file, then asks the view to show that same
 * message. Each request runs on a new thread and delivers on the Android main thread, and its
 * subscription is passed to the inherited unSubscribeOnDestroy.
 */
package ru.lorrenia.conversation.mvp.presenter;

import android.util.Log;

import com.arellomobile.mvp.InjectViewState;

import ru.lorrenia.App;
import ru.lorrenia.chats.mvp.model.ChatMessage;
import ru.lorrenia.conversation.mvp.view.FilesView;
import ru.lorrenia.io.gson.GsonFiles;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@InjectViewState
public class FilesPresenter extends BaseFilesPresenter<FilesView> {
    public FilesPresenter() {
        // Injection fills mFilesService and mContext. Both request methods read mFilesService, and
        // they quietly make no request while it is null.
        App.getAppComponent().inject(this);
    }

    //Загрузка файла, возвращающее id файла
    public void uploadFile(final String tempId, String path, String title) {
        // On a failed upload the view gets no file id for tempId, but is told of the failure.
        Subscriber<GsonFiles> subscriber = new Subscriber<GsonFiles>() {
            @Override
            public void onCompleted() {
                Log.d("uploadFile", "completed");
            }

            @Override
            public void onError(Throwable throwable) {
                Log.d("uploadFile", "error");
                getViewState().showUploadError();
            }

            @Override
            public void onNext(GsonFiles gsonFile) {
                // Only the first file of the reply is used. A null or empty list leaves the view
                // without any id for tempId.
                if (gsonFile.files != null && !gsonFile.files.isEmpty()) {
                    getViewState().setFileId(tempId, gsonFile.files.get(0).id);
                }
            }
        };

        Observable<GsonFiles> messageObservable = null;
        if (mFilesService != null) {
            messageObservable = mFilesService.uploadFile(path, title);
        }

        // With no observable there is no subscriber, so neither setFileId nor showUploadError
        // reaches the view.
        if (messageObservable != null) {
            // observeOn the main thread makes the getViewState calls in the subscriber run on the
            // UI thread.
            Subscription suscription = messageObservable
                    .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
            unSubscribeOnDestroy(suscription);
        }
    }

    //Получение файла по id файла
    public void getFileById(final ChatMessage chatMessage) {
        Subscriber<GsonFiles> subscriber = new Subscriber<GsonFiles>() {
            @Override
            public void onCompleted() {
                Log.d("loadFiles", "completed");
            }

            @Override
            public void onError(Throwable throwable) {
                // Errors are only logged. The view gets no call, so the message is simply never
                // shown.
                Log.d("loadFiles", "error");
            }

            @Override
            public void onNext(GsonFiles gsonFile) {
                if (gsonFile.files != null && !gsonFile.files.isEmpty()) {
                    // The caller's ChatMessage is changed in place, and that same object is then
                    // handed to the view.
                    chatMessage.setFileTitle(gsonFile.files.get(0).title);
                    chatMessage.setFileDownloadUrl(gsonFile.files.get(0).download_url);
                    onLoadingSuccessFileById(chatMessage);
                }
            }
        };

        Observable<GsonFiles> messageObservable = null;
        if (mFilesService != null) {
            messageObservable = mFilesService.getFileById(chatMessage.getFileId());
        }

        if (messageObservable != null) {
            Subscription suscription = messageObservable
                    .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
            unSubscribeOnDestroy(suscription);
        }
    }

    private void onLoadingSuccessFileById(ChatMessage chatMessage) {
        getViewState().showMessageWithFile(chatMessage);
    }
}
