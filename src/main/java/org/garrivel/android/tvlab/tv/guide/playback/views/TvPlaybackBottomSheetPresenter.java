/*
 * An empty class; it declares no fields and no methods here.
 */
package org.garrivel.android.tvlab.tv.guide.playback.views;

public class TvPlaybackBottomSheetPresenter {
}
