package org.garrivel.android.tvlab.vod.guide.playback;

/**
 * Posted by the player about the video of a series it plays.
 */
public class PlaybackNavigationEvent {

    public enum Kind {
        VIDEO_STARTED,
        VIDEO_VIEWED
    }

    private final Kind kind;
    private final int seriesIndex;

    public PlaybackNavigationEvent(Kind kind, int seriesIndex) {
        this.kind = kind;
        this.seriesIndex = seriesIndex;
    }

    public Kind getKind() {
        return kind;
    }

    public int getSeriesIndex() {
        return seriesIndex;
    }
}
