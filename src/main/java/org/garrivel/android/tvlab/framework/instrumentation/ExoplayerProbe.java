/*
 * Relays ExoPlayer analytics callbacks to one optional listener and answers duration and position
 * queries through an optional player proxy. Both targets start null and are plugged in with the
 * overloaded set methods. Until they are set, every callback is dropped and each query returns -1,
 * and either target can be replaced at any time by calling set again.
 */
package org.garrivel.android.tvlab.framework.instrumentation;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.MediaSourceEventListener;

import java.io.IOException;

public class ExoplayerProbe implements AnalyticsListener {

    /**
     * Receives the forwarded events; null means events are dropped. Package-private, so code in
     * this package can read or replace it directly.
     */
    AnalyticsListener analyticsListener = null;
    TestingExoplayerProxy exoplayerProxy = null;

    /**
     * Overload resolution picks the target by argument type; a bare null argument matches both
     * overloads and does not compile without a cast.
     */
    public void set(AnalyticsListener listener) {
        this.analyticsListener = listener;
    }

    public void set(TestingExoplayerProxy exoplayerProxy) {
        this.exoplayerProxy = exoplayerProxy;
    }

    /**
     * Passes the arguments through unchanged; the same null-check-then-forward pattern repeats in
     * every callback below except onPlayerError.
     */
    @Override
    public void onPlayerStateChanged(EventTime eventTime, boolean playWhenReady, int playbackState) {
        if (analyticsListener != null) {
            analyticsListener.onPlayerStateChanged(eventTime, playWhenReady, playbackState);
        }
    }

    @Override
    public void onIsPlayingChanged(EventTime eventTime, boolean isPlaying) {
        if (analyticsListener != null) {
            analyticsListener.onIsPlayingChanged(eventTime, isPlaying);
        }
    }

    @Override
    public void onTimelineChanged(EventTime eventTime, int reason) {
        if (analyticsListener != null) {
            analyticsListener.onTimelineChanged(eventTime, reason);
        }
    }

    /**
     * Empty body: player errors are not passed to the delegate even when one is set.
     */
    @Override
    public void onPlayerError(EventTime eventTime, ExoPlaybackException error) {
    }

    @Override
    public void onLoadingChanged(EventTime eventTime, boolean isLoading) {
        if (analyticsListener != null) {
            analyticsListener.onLoadingChanged(eventTime, isLoading);
        }
    }

    @Override
    public void onLoadStarted(EventTime eventTime, MediaSourceEventListener.LoadEventInfo loadEventInfo,
                              MediaSourceEventListener.MediaLoadData mediaLoadData) {
        if (analyticsListener != null) {
            analyticsListener.onLoadStarted(eventTime, loadEventInfo, mediaLoadData);
        }
    }

    @Override
    public void onLoadCompleted(EventTime eventTime, MediaSourceEventListener.LoadEventInfo loadEventInfo,
                                MediaSourceEventListener.MediaLoadData mediaLoadData) {
        if (analyticsListener != null) {
            analyticsListener.onLoadCompleted(eventTime, loadEventInfo, mediaLoadData);
        }
    }

    @Override
    public void onLoadCanceled(EventTime eventTime, MediaSourceEventListener.LoadEventInfo loadEventInfo,
                               MediaSourceEventListener.MediaLoadData mediaLoadData) {
        if (analyticsListener != null) {
            analyticsListener.onLoadCanceled(eventTime, loadEventInfo, mediaLoadData);
        }
    }

    @Override
    public void onLoadError(EventTime eventTime, MediaSourceEventListener.LoadEventInfo loadEventInfo,
                            MediaSourceEventListener.MediaLoadData mediaLoadData, IOException error,
                            boolean wasCanceled) {
        if (analyticsListener != null) {
            analyticsListener.onLoadError(eventTime, loadEventInfo, mediaLoadData, error, wasCanceled);
        }
    }

    /**
     * Returns the proxy's duration, or -1 when no proxy is set, so callers must treat -1 as no
     * value rather than as a length.
     */
    public long getDuration() {
        if (exoplayerProxy != null) {
            return exoplayerProxy.getDuration();
        }
        return -1;
    }

    /**
     * Same fallback as getDuration: -1 stands for no proxy, not for a position.
     */
    public long getCurrentPosition() {
        if (exoplayerProxy != null) {
            return exoplayerProxy.getCurrentPosition();
        }
        return -1;
    }

}
