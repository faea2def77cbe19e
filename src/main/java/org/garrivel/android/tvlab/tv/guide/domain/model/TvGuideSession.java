package org.garrivel.android.tvlab.tv.guide.domain.model;

import com.orhanobut.hawk.Hawk;

/**
 * The session opened at login, saved per login.
 */
public class TvGuideSession {

    private static final String STORE_KEY_PREFIX = "TvGuideSession$";

    private String id;

    public String getId() {
        return id;
    }

    public void open(String login, String id) {
        this.id = id;
        Hawk.put(STORE_KEY_PREFIX + login, id);
    }

    /**
     * The session saved at the last login of this user, or null.
     */
    public static TvGuideSession restore(String login) {
        String id = Hawk.get(STORE_KEY_PREFIX + login);
        if (id == null) {
            return null;
        }
        TvGuideSession session = new TvGuideSession();
        session.id = id;
        return session;
    }
}
