package org.garrivel.android.tvlab.domain.model;

import com.orhanobut.hawk.Hawk;

/**
 * The stored history of what was played.
 */
public class PlaybackHistory {

    public static final String STORE_KEY = "PlaybackHistory";

    public void clear() {
        Hawk.delete(STORE_KEY);
    }
}
