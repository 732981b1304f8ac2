/*
 * Builds and caches Retrofit clients for two back ends. getClient2 picks a live or test base URL
 * from an int preference and rebuilds its cached client only when that choice differs from the URL
 * the cache was built for; getClient3 builds once for a fixed URL. Each client first tries an
 * OkHttpClient with a TLSSocketFactory and falls back to default sockets if that throws. Both use
 * 600-second connect and read timeouts and register the scalars converter ahead of Gson.
 */
package com.elnolor.webservice.retrofit;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiClient {

    /**
     * The system property elnolor.server, when set, replaces both defaults, so live and test then
     * resolve to the same URL and switching the preference causes no rebuild.
     */
    public static final String BASE_URL2_TEST = System.getProperty("elnolor.server", "https://admin.service.example/");
    public static final String BASE_URL2_LIVE = System.getProperty("elnolor.server", "https://service.example/");

    /**
     * Overwritten on each getClient2 call, so it holds the most recent selection.
     */
    public static String BASE_URL2 = "";

    /**
     * Base URL of the cached retrofit2; it starts empty, so it matches no selected URL before the
     * first build.
     */
    private static String retrofit2BaseURL = "";

    private static Retrofit retrofit2;

    public static Retrofit getClient2(Context context)
    {
        SharedPreferences pref = context.getSharedPreferences("com.westernsale", Context.MODE_PRIVATE);
        // TESTING set to 0, or absent, selects live; any other value selects test.
        int testing = pref.getInt("TESTING", 0);
        if(testing == 0)
            BASE_URL2 = BASE_URL2_LIVE;
        else
            BASE_URL2 = BASE_URL2_TEST;

        // Rebuild the client whenever the selected base URL has changed
        if(!ApiClient.retrofit2BaseURL.equals(ApiClient.BASE_URL2)) {
            ApiClient.retrofit2 = null;
        }
        if (ApiClient.retrofit2 == null) {
            ApiClient.retrofit2BaseURL = ApiClient.BASE_URL2;

            Gson gson = new GsonBuilder()
                    .setLenient()
                    .create();
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            // Request and response bodies are logged only for debuggable builds; otherwise the
            // interceptor logs nothing.
            boolean debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            logging.setLevel(debuggable ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
            try {

                // If building the socket factory or the client throws, the catch below builds the
                // same client without the custom socket factory.
                TLSSocketFactory tlsSocketFactory = new TLSSocketFactory();
                OkHttpClient okHttpClient = new OkHttpClient.Builder()
                        .sslSocketFactory(tlsSocketFactory, tlsSocketFactory.getTrustManager())
                        .readTimeout(600, TimeUnit.SECONDS)
                        .connectTimeout(600, TimeUnit.SECONDS)
                        .addInterceptor(logging)
                        .build();
                // Retrofit tries converters in order, so ScalarsConverterFactory takes String and
                // primitive bodies as plain text before Gson is consulted; lenient Gson accepts
                // JSON that strict parsing rejects.
                ApiClient.retrofit2 = new Retrofit.Builder()
                        .baseUrl(ApiClient.retrofit2BaseURL)
                        .client(okHttpClient)
                        .addConverterFactory(ScalarsConverterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .build();

            } catch (Exception e) {
                OkHttpClient okHttpClient = new OkHttpClient.Builder()
                        .readTimeout(600, TimeUnit.SECONDS)
                        .connectTimeout(600, TimeUnit.SECONDS)
                        .addInterceptor(logging)
                        .build();
                ApiClient.retrofit2 = new Retrofit.Builder()
                        .baseUrl(ApiClient.retrofit2BaseURL)
                        .client(okHttpClient)
                        .addConverterFactory(ScalarsConverterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .build();

            }
        }
        return ApiClient.retrofit2;
    }

    /**
     * Ends with "/" as Retrofit requires for a base URL with a path. Although non-final, it is
     * read only when retrofit3 is first built, so later changes do not reach an existing client.
     */
    public static String BASE_URL3 = System.getProperty("elnolor.server", "https://api.sales.example/") + "sales-app/";
    private static Retrofit retrofit3 = null;
    public static Retrofit getClient3()
    {
        // Built once and never rebuilt; unlike getClient2 it adds no logging interceptor and uses
        // default, non-lenient Gson.
        if (ApiClient.retrofit3 == null) {
            try
            {

                TLSSocketFactory tlsSocketFactory = new TLSSocketFactory();
                OkHttpClient okHttpClient = new OkHttpClient.Builder()
                        .sslSocketFactory(tlsSocketFactory, tlsSocketFactory.getTrustManager())
                        .readTimeout(600, TimeUnit.SECONDS)
                        .connectTimeout(600, TimeUnit.SECONDS)
                        .build();
                ApiClient.retrofit3 = new Retrofit.Builder()
                        .baseUrl(ApiClient.BASE_URL3)
                        .client(okHttpClient)
                        .addConverterFactory(ScalarsConverterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();

            } catch (Exception e) {
                OkHttpClient okHttpClient = new OkHttpClient.Builder()
                        .readTimeout(600, TimeUnit.SECONDS)
                        .connectTimeout(600, TimeUnit.SECONDS)
                        .build();
                ApiClient.retrofit3 = new Retrofit.Builder()
                        .baseUrl(ApiClient.BASE_URL3)
                        .client(okHttpClient)
                        .addConverterFactory(ScalarsConverterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
            }
        }
        return ApiClient.retrofit3;
    }
}
