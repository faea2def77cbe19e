// Stand-in for the media player's buffering settings (no registry here serves it), written from
// the app's calls. It keeps what it is given.
package com.google.android.exoplayer2;

public class DefaultLoadControl implements LoadControl {

    private final int minBufferMs;
    private final int maxBufferMs;
    private final int bufferForPlaybackMs;
    private final int bufferForPlaybackAfterRebufferMs;

    DefaultLoadControl(int minBufferMs, int maxBufferMs, int bufferForPlaybackMs,
                       int bufferForPlaybackAfterRebufferMs) {
        this.minBufferMs = minBufferMs;
        this.maxBufferMs = maxBufferMs;
        this.bufferForPlaybackMs = bufferForPlaybackMs;
        this.bufferForPlaybackAfterRebufferMs = bufferForPlaybackAfterRebufferMs;
    }

    public static class Builder {
        /**
         * Durations stay 0 unless set and are never checked here. ExoPlayer's builder starts from
         * its own defaults and rejects, for example, a max below the min.
         */
        private int[] durations = new int[4];

        public Builder setBufferDurationsMs(int minBufferMs, int maxBufferMs, int bufferForPlaybackMs,
                                            int bufferForPlaybackAfterRebufferMs) {
            durations = new int[]{minBufferMs, maxBufferMs, bufferForPlaybackMs, bufferForPlaybackAfterRebufferMs};
            return this;
        }

        public DefaultLoadControl createDefaultLoadControl() {
            return new DefaultLoadControl(durations[0], durations[1], durations[2], durations[3]);
        }
    }
}
