/*
 * An immutable message posted by the series pane. Its kind tells receivers what happened: EMPTY
 * when nothing is shown, SELECT when a video gains focus, and ACTION when a video is chosen.
 * SELECT and ACTION also carry the parent listing item, the video and its position.
 */
package org.garrivel.android.tvlab.vod.guide.series;

import org.garrivel.android.tvlab.vod.domain.model.VodGuideListingItem;
import org.garrivel.android.tvlab.vod.domain.model.VodItemContentGenericItem;

/**
 * Posted by the series pane: a video selected, a video to play, or nothing shown.
 */
public class VodItemContentNavigationEvent {

    public enum Kind {
        EMPTY,
        SELECT,
        ACTION
    }

    /**
     * A shared instance for the empty case; its payload fields are null and its position is -1, so
     * receivers must check the kind before reading them.
     */
    public static final VodItemContentNavigationEvent EMPTY_INSTANCE = new VodItemContentNavigationEvent(Kind.EMPTY);

    private final Kind kind;
    private final VodGuideListingItem parentItem;
    private final VodItemContentGenericItem item;
    private final int position;

    /**
     * Produces an event with no parent, no item and position -1, the same values as EMPTY_INSTANCE
     * but with the given kind.
     */
    public VodItemContentNavigationEvent(Kind kind) {
        this(kind, null, null, -1);
    }

    /**
     * The position is the row index of the item within its parent listing's videos, as reported by
     * the list view.
     */
    public VodItemContentNavigationEvent(Kind kind, VodGuideListingItem parentItem, VodItemContentGenericItem item,
                                         int position) {
        this.kind = kind;
        this.parentItem = parentItem;
        this.item = item;
        this.position = position;
    }

    public Kind getKind() {
        return kind;
    }

    public VodGuideListingItem getParentItem() {
        return parentItem;
    }

    public VodItemContentGenericItem getItem() {
        return item;
    }

    public int getPosition() {
        return position;
    }
}
