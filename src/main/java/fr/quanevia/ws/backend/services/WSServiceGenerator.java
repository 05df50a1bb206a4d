/*
 * Builds the shared Retrofit instance for the backend web service and hands out service proxies
 * from it. A static OkHttp client adds country and language headers and appends the current user's
 * id and token as query parameters. On a 401 it logs the call and signs the user out. Gson is set
 * up with custom adapters and reads or writes only @Expose fields. retrofit() rebuilds the
 * instance whenever the backend host setting yields a new base URL, and createService goes through
 * it, so proxies get the current URL.
 */
package fr.quanevia.ws.backend.services;

import android.text.TextUtils;

import com.google.gson.GsonBuilder;

import fr.quanevia.common.data.model.adapter.MaternityStageDataResponseTypeAdapter;
import fr.quanevia.common.data.model.response.MaternityStageDataResponse;
import fr.quanevia.dao.DaoUser;
import fr.quanevia.log.Logger;
import fr.quanevia.models.DemandUser;
import fr.quanevia.models.serializers.DemandUserDemandStatusAdapter;
import fr.quanevia.models.serializers.DemandUserUserStatusAdapter;
import fr.quanevia.models.serializers.UserBlockedStatusAdapter;
import config.FeatureFlags;
import fr.quanevia.utils.CurrentUser;
import fr.quanevia.utils.SessionUtils;
import fr.quanevia.ws.backend.ItemTypeAdapterFactory;
import fr.quanevia.ws.backend.RxErrorHandlingCallAdapterFactory;

import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class WSServiceGenerator {

    /**
     * Credentials are added only when both uid and token are non-empty; otherwise the request goes
     * out unchanged.
     */
    private static Interceptor user = chain -> {
        Request request = chain.request();
        if (!TextUtils.isEmpty(CurrentUser.getUid()) && !TextUtils.isEmpty(CurrentUser.getToken())) {
            // Add parameters to the url
            HttpUrl.Builder urlBuilder = request.url().newBuilder();
            urlBuilder.addQueryParameter("user_id", CurrentUser.getUid());
            urlBuilder.addQueryParameter("auth_token", CurrentUser.getToken());
            HttpUrl url = urlBuilder.build();

            // Rebuild the request with the new url
            Request.Builder requestBuilder = request.newBuilder();
            requestBuilder.url(url);
            request = requestBuilder.build();
        }
        return chain.proceed(request);
    };
    /**
     * Adds Country-Code and the device's language code, for example "fr" for a French locale, to
     * every request.
     */
    private static Interceptor header = chain -> {
        Request.Builder requestBuilder = chain.request().newBuilder();
        requestBuilder.addHeader("Country-Code", FeatureFlags.INSTANCE.getCountryCode());
        requestBuilder.addHeader("Locale", Locale.getDefault().getLanguage());
        return chain.proceed(requestBuilder.build());
    };
    /**
     * Returns every response unchanged; only a 401 triggers logging and sign-out, and other error
     * codes reach the caller without side effects here.
     */
    private static Interceptor error = chain -> {
        Response response = chain.proceed(chain.request());
        if (!response.isSuccessful()) {
            final int code = response.code();
            if (code == 401) {
                // Keep the auth token out of the logs
                HttpUrl loggedUrl = response.request().url().newBuilder().removeAllQueryParameters("auth_token").build();
                Logger.INSTANCE.log("WS", "Error calling: " + loggedUrl, true);
                Logger.INSTANCE.log("WS", "Error calling: " + loggedUrl, true);
                Logger.INSTANCE.log("WS", "With method: " + response.request().method(), true);
                Logger.INSTANCE.log("WS", "With body: " + response.request().body(), true);
                Logger.INSTANCE.log("WS", "Status code: " + response.code(), true);
                Logger.INSTANCE.log("WS", "Kind: HTTP_UNAUTHORIZED:", true);
                Logger.INSTANCE.exception(loggedUrl.toString());
                // Sign-out (SessionUtils, the legacy session) runs on the network thread inside the interceptor chain, before the
                // caller receives the response.
                SessionUtils.logOut(false);
            }
        }
        return response;
    };
    private static OkHttpClient.Builder httpClient;
    private static Retrofit.Builder builder;
    private static Retrofit retrofit;

    static {

        // create an instance of OkHttpClient
        httpClient = new OkHttpClient.Builder();
        // 60000 ms is a one-minute connect timeout; the read and write timeouts keep OkHttp's
        // defaults.
        httpClient.connectTimeout(60000, TimeUnit.MILLISECONDS);
        // Interceptors run in the order they are added, so error sees the request after user has
        // appended auth_token, which is why it strips that parameter before logging.
        httpClient.addInterceptor(header);
        httpClient.addInterceptor(user);
        httpClient.addInterceptor(error);

        // create an instance of Retrofit
        Retrofit.Builder ret = new Retrofit.Builder();
        ret.baseUrl(network.BackendHost.url("https://api.backend.example/api/v2_7/"));
        ret.client(httpClient.build());
        ret.addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create());

        // add our own deserializers
        final GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(DemandUser.DemandStatus.class, DemandUserDemandStatusAdapter.INSTANCE);
        gsonBuilder.registerTypeAdapter(DemandUser.UserStatus.class, DemandUserUserStatusAdapter.INSTANCE);
        gsonBuilder.registerTypeAdapter(DaoUser.Status.class, UserBlockedStatusAdapter.INSTANCE);
        gsonBuilder.registerTypeAdapter(MaternityStageDataResponse.class, new MaternityStageDataResponseTypeAdapter());
        // Gson skips every field that lacks @Expose, in both directions, so a model field must be
        // annotated to be sent or read.
        gsonBuilder.excludeFieldsWithoutExposeAnnotation();
        gsonBuilder.registerTypeAdapterFactory(new ItemTypeAdapterFactory());
        ret.addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()));
        // Retrofit callbacks for enqueued calls run on one background thread rather than on the
        // main thread.
        ret.callbackExecutor(Executors.newSingleThreadExecutor());

        // save this Retrofit builder
        builder = ret;

        // retrofit() reuses this builder and changes only the base URL, so the client, call
        // adapter and converter set here carry over to every rebuild.
        builder.client(httpClient.build());
        retrofit = builder.build();
    }

    public static <S> S createService(Class<S> serviceClass) {

        return retrofit().create(serviceClass);
    }

    /**
     * The base URL follows the backend setting (network.BackendHost) at each use, not only at class load: the
     * local backend may be restarted on another port.
     */
    public static synchronized Retrofit retrofit() {
        // Comparing parsed URLs means only a real change, such as a new port, pays for a rebuild;
        // synchronized keeps two threads from swapping retrofit at the same time.
        HttpUrl base = HttpUrl.get(network.BackendHost.url("https://api.backend.example/api/v2_7/"));
        if (!base.equals(retrofit.baseUrl())) {
            retrofit = builder.baseUrl(base).build();
        }
        return retrofit;
    }
}
