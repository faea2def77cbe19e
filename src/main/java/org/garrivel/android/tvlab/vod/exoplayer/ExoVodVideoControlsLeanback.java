/*
 * An empty class; it holds no state and defines no methods.
 */
package org.garrivel.android.tvlab.vod.exoplayer;

public class ExoVodVideoControlsLeanback {
}
