/*
 * Keeps one flag, whether a VOD movie is playing, in Hawk's persistent storage. The value
 * therefore survives across instances and app launches.
 */
package org.garrivel.android.tvlab.tv.guide.domain.model;

import com.orhanobut.hawk.Hawk;

import org.garrivel.android.tvlab.data.contract.TvDataContract;

/**
 * What the user was doing in the guide, kept across launches.
 */
public class TvGuideContext {

    private static final String STORE_KEY_PLAYING_VOD_MOVIE = "TvGuideContext$PLAYING_VOD_MOVIE";

    public boolean isPlayingVodMovie() {
        // Returns false when the key has never been written or has been deleted.
        return Hawk.get(STORE_KEY_PLAYING_VOD_MOVIE, false);
    }

    public void setIsPlayingVodMovie(boolean playing) {
        Hawk.put(STORE_KEY_PLAYING_VOD_MOVIE, playing);
    }

    /**
     * Deleting the key makes isPlayingVodMovie report false again; the data source argument is not
     * read here.
     */
    public void clear(TvDataContract dataSource) {
        Hawk.delete(STORE_KEY_PLAYING_VOD_MOVIE);
    }
}
