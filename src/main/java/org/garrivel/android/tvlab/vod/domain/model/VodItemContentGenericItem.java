package org.garrivel.android.tvlab.vod.domain.model;

/**
 * An entry of the series pane.
 */
public interface VodItemContentGenericItem {
}
