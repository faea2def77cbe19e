package org.garrivel.android.tvlab.vod.domain.model;

import com.orhanobut.hawk.Hawk;

import org.garrivel.android.tvlab.data.repository.VodDataSourceProvider;

/**
 * Where the user was in the VOD guide, kept per VOD data context.
 */
public enum VodGuideContext {
    PLAY_VIDEO_ID,
    PLAY_LIST_ID,
    ENTRANCE;

    private String key() {
        return "VodGuideContext$" + VodDataSourceProvider.getDataContext() + "$" + name();
    }

    public void set(Object value) {
        Hawk.put(key(), value);
    }

    public String s() {
        return Hawk.get(key());
    }

    public long l() {
        return Hawk.get(key(), -1L);
    }

    public int i() {
        return Hawk.get(key(), -1);
    }

    /**
     * Resets every value of the current data context.
     */
    public static void resetAll() {
        for (VodGuideContext value : values()) {
            Hawk.delete(value.key());
        }
    }
}
