package org.garrivel.android.tvlab.data.contract;

import java.util.List;

import org.garrivel.android.tvlab.data.exception.DataException;
import org.garrivel.android.tvlab.domain.model.Account;
import org.garrivel.android.tvlab.domain.model.ServiceContact;
import org.garrivel.android.tvlab.tv.guide.domain.model.TvGuideCategory;
import org.garrivel.android.tvlab.tv.guide.domain.model.TvGuideSettingsSystem;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Action4;

/**
 * Data source for TV. Requests answer on the main thread.
 */
public interface TvDataContract {

    void login(String login, String password, Action0 onSuccess, Action1<DataException> onError);

    void setLanguageSetting(String languageCode, Action0 onSuccess, Action1<DataException> onError);

    void changeParentCode(String oldCode, String newCode, Action0 onSuccess, Action1<DataException> onError);

    /**
     * Answers either a user id and SMS code, or the login and password of an existing trial.
     */
    void requestFreeTrial(String phone, String email, Action4<Long, Integer, String, String> onSuccess,
                          Action1<DataException> onError);

    void getTrialLoginCredentials(Long userId, Action2<String, String> onSuccess, Action1<DataException> onError);

    /** The account of the last login, or null. */
    Account getAccount();

    List<ServiceContact> getServiceContacts();

    TvGuideSettingsSystem getSystemSettings();

    void switchToNextFallbackApiServer();

    String getPredefinedApiServiceBaseUrl();

    TvGuideCategory getCategoryById(long id);

    void clearFavoriteChannels();
}
