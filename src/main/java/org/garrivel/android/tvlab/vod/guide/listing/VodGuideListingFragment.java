package org.garrivel.android.tvlab.vod.guide.listing;

/**
 * An empty class; it holds no state and defines no methods.
 */
public class VodGuideListingFragment {
}
