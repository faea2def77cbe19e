/*
 * Downloads a file by URL and writes it to a path. The body is streamed from the response straight
 * into the file on the IO scheduler. The success or error callback then runs on the main thread. A
 * failure in either the request or the write reaches onError.
 */
package org.garrivel.android.tvlab.framework.retrofit;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Downloads files with Retrofit. The download and the writing run off the main thread, the
 * callbacks on it.
 */
public class RetrofitFileDataSource {

    interface FileService {
        @Streaming
        @GET
        Observable<ResponseBody> download(@Url String url);
    }

    private final FileService service;

    public RetrofitFileDataSource(String baseUrl) {
        // No converter is added because ResponseBody is returned raw, which Retrofit supports
        // without one.
        service = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(FileService.class);
    }

    public void downloadAndSaveFile(String url, String path, Action0 onSuccess, Action1<Throwable> onError) {
        service.download(url)
                .subscribeOn(Schedulers.io())
                .map(body -> {
                    save(body, new File(path));
                    return path;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(savedPath -> onSuccess.call(), onError::call);
    }

    private static void save(ResponseBody body, File file) {
        // try-with-resources closes both streams even when a read or write fails.
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } catch (java.io.IOException e) {
            // An IOException is wrapped because the lambda in map cannot throw checked exceptions.
            // Rx turns the thrown exception into onError, so the caller's error callback receives
            // it.
            throw new RuntimeException(e);
        }
    }
}
