// Stand-in for the media player's data source type (no registry here serves it), written from the
// app's calls.
package com.google.android.exoplayer2.upstream;

public interface DataSource {

    interface Factory {
    }
}
