package org.garrivel.android.tvlab.data.repository;

import com.orhanobut.hawk.Hawk;

/**
 * Keeps which VOD data context (0: main provider, 1: extra provider) is in use.
 */
public class VodDataSourceProvider {

    private static final String STORE_KEY_DATA_CONTEXT = "VodDataSourceProvider$DATA_CONTEXT";

    public void switchDataContext(int dataContext) {
        Hawk.put(STORE_KEY_DATA_CONTEXT, dataContext);
    }

    public static int getDataContext() {
        return Hawk.get(STORE_KEY_DATA_CONTEXT, 0);
    }
}
