/*
 * An empty class declaring no fields, methods or behavior at all.
 */
package org.garrivel.android.tvlab.tv.guide.playback;

public class TvPlaybackControlsLeanbackExomedia {
}
