// Stand-in for the media player's type (no registry here serves it), written from the app's calls.
package com.google.android.exoplayer2;

public interface LoadControl {
}
