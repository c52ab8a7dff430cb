package ru.lorrenia.conversation.app;

import okhttp3.MultipartBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

import ru.lorrenia.io.gson.GsonFiles;

import rx.Observable;

/**
 * Retrofit interface for message attachments: upload one file, and look files up by id.
 */
public interface FilesApi {

    /**
     * Multipart upload of one part; type=attachment is fixed in the query. The reply carries the
     * new file's id.
     */
    @Multipart
    @POST("files?type=attachment")
    Observable<GsonFiles> uploadFile(@Part MultipartBody.Part file);

    /**
     * ids is one id or several joined with commas.
     */
    @GET("files/{ids}")
    Observable<GsonFiles> getFileById(@Path("ids") String ids);
}
