/*
 * Declares an empty class with no fields or methods.
 */
package org.garrivel.android.tvlab.framework.video.exomedia.adapter;

public class StreamSubtitlesTracksPresenter {
}
