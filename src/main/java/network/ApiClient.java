/*
 * Lazily builds and caches one Retrofit instance for AppConfig.BASE_URL, with 10-second OkHttp
 * timeouts and Gson conversion. The method is synchronized, so concurrent first calls build only
 * one instance; services created from an earlier instance keep its old URL.
 */
package network;

import android.os.Handler;
import android.os.Looper;

import com.ixralio.proclub.AppConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    private static Retrofit retrofit;
    private static String retrofitBaseUrl;

    /**
     * One instance per base URL: it is rebuilt when AppConfig.BASE_URL has changed since the last
     * call. Callbacks run on the main thread, as on a device.
     */
    public static synchronized Retrofit getRetrofitInstance() {
        // Read once so the check and the builder use the same value even if BASE_URL changes
        // during the call.
        String baseUrl = AppConfig.BASE_URL;
        if (retrofit == null || !baseUrl.equals(retrofitBaseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .build();
            retrofitBaseUrl = baseUrl;
        }
        return retrofit;
    }
}
