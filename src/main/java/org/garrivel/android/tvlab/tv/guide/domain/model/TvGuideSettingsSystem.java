package org.garrivel.android.tvlab.tv.guide.domain.model;

import android.content.Context;

import com.orhanobut.hawk.Hawk;

import java.util.Arrays;
import java.util.List;

import org.garrivel.android.tvlab.R;

/**
 * System settings: the language the server keeps for the user and the API servers.
 */
public class TvGuideSettingsSystem {

    /** The API servers to use in place of the predefined ones. */
    public static final String STORE_KEY_API_SERVERS = "API_SERVERS";

    private final LanguageSettingsSet languageSettingsSet = new LanguageSettingsSet();
    private final ApiServersSet apiServersSet;

    public TvGuideSettingsSystem(Context context) {
        apiServersSet = new ApiServersSet(Arrays.asList(context.getResources().getStringArray(R.array.api_servers)));
    }

    public LanguageSettingsSet getLanguageSettingsSet() {
        return languageSettingsSet;
    }

    public ApiServersSet getApiServersSet() {
        return apiServersSet;
    }

    public static class LanguageSettingsSet {
        private String selectedLanguageCode;

        public String getSelectedLanguageCode() {
            return selectedLanguageCode;
        }

        public void setSelectedLanguageCode(String selectedLanguageCode) {
            this.selectedLanguageCode = selectedLanguageCode;
        }
    }

    public static class ApiServersSet {
        private final List<String> predefinedApiServers;

        ApiServersSet(List<String> predefinedApiServers) {
            this.predefinedApiServers = predefinedApiServers;
        }

        /**
         * The servers of the setting, else the predefined ones.
         */
        public List<String> getApiServers() {
            return Hawk.get(STORE_KEY_API_SERVERS, predefinedApiServers);
        }
    }
}
