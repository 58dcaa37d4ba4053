/*
 * Retrofit interface for streaming GET downloads, with the full URL passed on each call.
 * @Streaming lets the body be written to disk as it is read rather than buffered first.
 */
package app.download;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownloadService {

    /**
     * 不带RANGE头字段的下载
     *
     * @param url
     * @return
     */
    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String url);

    // 断点续传带RANGE头字段
    @Streaming
    @GET
    Observable<ResponseBody> downloadRange(
            @Header("RANGE") String start,
            @Header("Cookie") String cookie,
            @Url String url);
}
