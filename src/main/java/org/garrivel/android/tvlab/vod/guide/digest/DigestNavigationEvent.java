package org.garrivel.android.tvlab.vod.guide.digest;

import org.garrivel.android.tvlab.vod.domain.model.VodGuideListingItem;

/**
 * Posted when the digest pane shows an item.
 */
public class DigestNavigationEvent {

    private final VodGuideListingItem item;

    public DigestNavigationEvent(VodGuideListingItem item) {
        this.item = item;
    }

    public VodGuideListingItem getItem() {
        return item;
    }
}
