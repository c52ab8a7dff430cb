package ru.lorrenia.conversation.app;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import ru.lorrenia.constants.GC;
import ru.lorrenia.io.gson.GsonFiles;

import rx.Observable;

/**
 * A thin layer over FilesApi; apart from building the upload part, each method returns the API's
 * Observable unchanged.
 */
public class FilesService {
    private FilesApi mFilesApi;

    public FilesService(FilesApi filesApi) {
        mFilesApi = filesApi;
    }

    /**
     * The file at path is sent with the media type "application/attachment" in a form part named
     * "filename", under the given title.
     */
    public Observable<GsonFiles> uploadFile(String path, String title) {
        // The file is read when the request body is written, not here. A bad path fails only once
        // the Observable is subscribed.
        RequestBody requestFile = RequestBody.create(MediaType.parse(GC.APPLICATION_ATTACHMENT), new File(path));
        // title becomes the part's filename, and GC.FILENAME is the part name.
        MultipartBody.Part body = MultipartBody.Part.createFormData(GC.FILENAME, title, requestFile);
        return mFilesApi.uploadFile(body);
    }

    public Observable<GsonFiles> getFileById(String ids) {
        return mFilesApi.getFileById(ids);
    }
}
