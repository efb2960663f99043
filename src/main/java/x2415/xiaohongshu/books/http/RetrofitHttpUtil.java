/*
 * Holds one OkHttp client shared by Retrofit, uploads and JSON posts, and lazily builds the
 * Retrofit ApiService. Each getApiService call compares the current BookApplication.http_url plus
 * "/" with the URL the cached service was built on. It builds a new service when none exists or
 * the address differs, so a changed server address takes effect on the next call.
 */
package x2415.xiaohongshu.books.http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import x2415.xiaohongshu.books.BookApplication;

/**
 * The single entry point to Retrofit: the base URL is BookApplication.http_url + "/", rebuilt when the
 * address changes.
 */
public class RetrofitHttpUtil {
    /**
     * Single client with 15 s connect and 30 s read timeouts; OkHttpClientManager and
     * UploadHttpUtil enqueue their calls on it too.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private static ApiService apiService;
    private static String baseUrl;

    public static OkHttpClient getClient() {
        return client;
    }

    /**
     * Synchronized so two threads that see a changed address don't both rebuild, and baseUrl
     * always matches the cached service.
     */
    public static synchronized ApiService getApiService() {
        String url = BookApplication.http_url + "/";
        if (apiService == null || !url.equals(baseUrl)) {
            baseUrl = url;
            apiService = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return apiService;
    }
}
