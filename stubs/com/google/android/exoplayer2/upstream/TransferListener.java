// Stand-in for the media player's transfer listener type (no registry here serves it), written
// from the app's calls.
package com.google.android.exoplayer2.upstream;

public interface TransferListener {
}
