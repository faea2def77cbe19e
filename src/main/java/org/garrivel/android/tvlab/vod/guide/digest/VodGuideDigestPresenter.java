package org.garrivel.android.tvlab.vod.guide.digest;

/**
 * An empty class with no members, state or behavior of its own.
 */
public class VodGuideDigestPresenter {
}
