/*
 * Implements the TV data contract over an API that takes a JSON body by POST and answers JSON.
 * Each request builds a body map and hands it to post. post picks the base URL from the system
 * settings' server list by apiServerIndex and rebuilds the Retrofit service when that URL changed.
 * It runs the call on the IO scheduler and answers on the main thread. toDataException and kindOf
 * turn failures into DataException. login fills the shared session, the account, the service
 * contacts and the selected language. The calls that use sessionBody send the session id that
 * login stored.
 */
package org.garrivel.android.tvlab.data.source.remote.moidom;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.garrivel.android.tvlab.R;
import org.garrivel.android.tvlab.data.contract.TvDataContract;
import org.garrivel.android.tvlab.data.exception.DataException;
import org.garrivel.android.tvlab.data.exception.DataExceptionKind;
import org.garrivel.android.tvlab.domain.model.Account;
import org.garrivel.android.tvlab.domain.model.ServiceContact;
import org.garrivel.android.tvlab.framework.app.DU;
import org.garrivel.android.tvlab.tv.guide.domain.model.TvGuideCategory;
import org.garrivel.android.tvlab.tv.guide.domain.model.TvGuideSession;
import org.garrivel.android.tvlab.tv.guide.domain.model.TvGuideSettingsSystem;

import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Action4;
import rx.schedulers.Schedulers;

/**
 * TV data from the API server: JSON posted to a path of the current API server, JSON answered.
 * A refusal is an HTTP status with a "message".
 */
public class DataSourceMoiDomTv implements TvDataContract {

    /**
     * The Hawk key under which favorite channels are stored. clearFavoriteChannels removes the
     * whole entry at once.
     */
    public static final String STORE_KEY_FAVORITE_CHANNELS = "FavoriteChannels";

    interface ApiService {
        @POST
        rx.Observable<JsonObject> post(@Url String path, @Body Map<String, Object> body);
    }

    /** An answer to a trial request. */
    static class TrialAnswer {
        /**
         * The app's Gson maps names to lower case with underscores, so these fields read user_id,
         * sms_code, login and password. Fields absent from the answer stay null.
         */
        Long userId;
        Integer smsCode;
        String login;
        String password;
    }

    /**
     * These three fields are filled by the DU injection in the constructor and are null before it
     * runs.
     */
    @Inject
    Gson gson;
    @Inject
    TvGuideSession session;
    @Inject
    TvGuideSettingsSystem settingsSystem;

    /**
     * Category ids map to categories. Only 0 (all) and 1000 (favorites) are ever put, so any other
     * id gets null from getCategoryById.
     */
    private final Map<Long, TvGuideCategory> categories = new HashMap<>();
    private Account account;
    private List<ServiceContact> serviceContacts = new ArrayList<>();
    /**
     * Advanced by switchToNextFallbackApiServer and always taken modulo the list size where it is
     * used.
     */
    private int apiServerIndex = 0;
    /**
     * The base URL that api was built for. It is null at first, so the first post always builds
     * the service.
     */
    private String apiBaseUrl;
    private ApiService api;

    public DataSourceMoiDomTv(Context context) {
        // Must run before any request, because post and the answer handlers use gson, session and
        // settingsSystem. The application context must implement DaggerApp, or the cast in DU
        // throws.
        DU.with(context).inject(this);
        categories.put(0L, new TvGuideCategory(context.getString(R.string.tv_category_item_title_all)));
        categories.put(1000L, new TvGuideCategory(context.getString(R.string.tv_category_item_title_favorites)));
    }

    @Override
    public void login(String login, String password, Action0 onSuccess, Action1<DataException> onError) {
        Map<String, Object> body = new HashMap<>();
        body.put("login", login);
        body.put("password", password);
        post("login", body, json -> {
            // Stores the login and the answer's session_id in the shared session. sessionBody
            // later sends that id.
            session.open(login, json.get("session_id").getAsString());
            // The account is read from the whole answer, so a top-level packet_expiration fills
            // packetExpiration.
            account = gson.fromJson(json, Account.class);
            // The TypeToken keeps the List element type, which a plain List.class would lose, so
            // Gson builds ServiceContact objects and not maps.
            serviceContacts = gson.fromJson(json.get("service_contacts"),
                    new TypeToken<List<ServiceContact>>() { }.getType());
            settingsSystem.getLanguageSettingsSet().setSelectedLanguageCode(json.get("language").getAsString());
            // Called only after all state is set, so the callback can already read getAccount and
            // getServiceContacts.
            onSuccess.call();
        }, onError);
    }

    @Override
    public void setLanguageSetting(String languageCode, Action0 onSuccess, Action1<DataException> onError) {
        // Needs the session id from an earlier login.
        Map<String, Object> body = sessionBody();
        body.put("language", languageCode);
        post("settings/language", body, json -> {
            // The local setting changes only after the server accepted it, so a failure leaves it
            // unchanged.
            settingsSystem.getLanguageSettingsSet().setSelectedLanguageCode(languageCode);
            onSuccess.call();
        }, onError);
    }

    @Override
    public void changeParentCode(String oldCode, String newCode, Action0 onSuccess, Action1<DataException> onError) {
        Map<String, Object> body = sessionBody();
        body.put("old_code", oldCode);
        body.put("new_code", newCode);
        // The answer body is ignored; any success answer counts.
        post("settings/parent-code", body, json -> onSuccess.call(), onError);
    }

    @Override
    public void requestFreeTrial(String phone, String email, Action4<Long, Integer, String, String> onSuccess,
                                 Action1<DataException> onError) {
        Map<String, Object> body = new HashMap<>();
        body.put("phone", phone);
        body.put("email", email);
        post("trial", body, json -> {
            TrialAnswer answer = gson.fromJson(json, TrialAnswer.class);
            // All four values are passed on as parsed. Per the contract, either the user id and
            // SMS code or the login and password are set, and the unset pair is null.
            onSuccess.call(answer.userId, answer.smsCode, answer.login, answer.password);
        }, onError);
    }

    @Override
    public void getTrialLoginCredentials(Long userId, Action2<String, String> onSuccess, Action1<DataException> onError) {
        Map<String, Object> body = new HashMap<>();
        body.put("user_id", userId);
        // Sent without a session id.
        post("trial/credentials", body, json -> {
            TrialAnswer answer = gson.fromJson(json, TrialAnswer.class);
            onSuccess.call(answer.login, answer.password);
        }, onError);
    }

    @Override
    public Account getAccount() {
        return account;
    }

    @Override
    public List<ServiceContact> getServiceContacts() {
        return serviceContacts;
    }

    @Override
    public TvGuideSettingsSystem getSystemSettings() {
        return settingsSystem;
    }

    @Override
    public void switchToNextFallbackApiServer() {
        // The list must not be empty, since the modulo would divide by zero. Example: with 3
        // servers the index goes 0, 1, 2 and then back to 0. The next post rebuilds the service
        // for the new URL.
        apiServerIndex = (apiServerIndex + 1) % settingsSystem.getApiServersSet().getApiServers().size();
    }

    @Override
    public String getPredefinedApiServiceBaseUrl() {
        // Always the first server in the list, whatever the current index is.
        return settingsSystem.getApiServersSet().getApiServers().get(0);
    }

    @Override
    public TvGuideCategory getCategoryById(long id) {
        return categories.get(id);
    }

    @Override
    public void clearFavoriteChannels() {
        Hawk.delete(STORE_KEY_FAVORITE_CHANNELS);
    }

    private Map<String, Object> sessionBody() {
        Map<String, Object> body = new HashMap<>();
        body.put("session_id", session.getId());
        return body;
    }

    /**
     * Posts to the current API server off the main thread and answers on it.
     */
    private void post(String path, Map<String, Object> body, Action1<JsonObject> onSuccess,
                      Action1<DataException> onError) {
        List<String> servers = settingsSystem.getApiServersSet().getApiServers();
        // The modulo is applied again in case the list got shorter since the index was set.
        // Example: index 4 with 3 servers picks server 1.
        String baseUrl = servers.get(apiServerIndex % servers.size());
        // The service is made again only when the API server changed.
        if (!baseUrl.equals(apiBaseUrl)) {
            api = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
            // Remembered so that later posts to the same server reuse this service.
            apiBaseUrl = baseUrl;
        }
        // subscribeOn keeps the network call off the main thread. observeOn delivers both the
        // answer and the error on the main thread, which the contract promises.
        api.post(path, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, e -> onError.call(toDataException(e)));
    }

    private DataException toDataException(Throwable e) {
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            String message = null;
            try {
                // Any failure here leaves message null: a missing error body, a body that is not
                // JSON, or JSON without "message". The DataException then carries no server
                // message.
                JsonObject json = gson.fromJson(httpException.response().errorBody().string(), JsonObject.class);
                message = json.get("message").getAsString();
            } catch (Exception ignored) {
                // no message in the answer
            }
            // Example: status 402 with the body {"message":"m"} gives CONTRACT_INACTIVE with
            // message "m".
            return new DataException(kindOf(httpException.code()), message, e);
        }
        if (e instanceof IOException) {
            // Network failures surface as IOException and count as an unreachable server.
            return new DataException(DataExceptionKind.SERVER_UNREACHABLE, null, e);
        }
        // Any other throwable, such as a JSON parse error, counts as data that cannot be read.
        return new DataException(DataExceptionKind.INVALID_DATA, null, e);
    }

    /**
     * Examples: 401 gives USER_SESSION_INVALID, 404 gives INVALID_REQUEST, and 503 gives
     * SERVER_FAILURE. Codes below 500 that are not listed, such as 400, also give INVALID_REQUEST.
     */
    private static DataExceptionKind kindOf(int httpStatus) {
        switch (httpStatus) {
            case 401:
                return DataExceptionKind.USER_SESSION_INVALID;
            case 402:
                return DataExceptionKind.CONTRACT_INACTIVE;
            case 403:
                return DataExceptionKind.ACCESS_DENIED;
            default:
                return httpStatus >= 500 ? DataExceptionKind.SERVER_FAILURE : DataExceptionKind.INVALID_REQUEST;
        }
    }
}
