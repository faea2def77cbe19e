// Stand-in for the media player's load event types (no registry here serves it), written from the
// app's calls.
package com.google.android.exoplayer2.source;

public interface MediaSourceEventListener {

    final class LoadEventInfo {
    }

    final class MediaLoadData {
    }
}
