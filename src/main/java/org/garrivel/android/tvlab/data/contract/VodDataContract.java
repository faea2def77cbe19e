package org.garrivel.android.tvlab.data.contract;

/**
 * Data source of VOD content.
 */
public interface VodDataContract {
}
