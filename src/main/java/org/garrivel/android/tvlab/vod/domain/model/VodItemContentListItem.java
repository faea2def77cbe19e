/*
 * An immutable video entry with an id, a title and a completed flag, used as a row of the series
 * pane.
 */
package org.garrivel.android.tvlab.vod.domain.model;

/**
 * A video of a VOD item.
 */
public class VodItemContentListItem implements VodItemContentGenericItem {

    private final String id;
    private final String title;
    private final boolean completed;

    public VodItemContentListItem(String id, String title, boolean completed) {
        this.id = id;
        this.title = title;
        this.completed = completed;
    }

    public String getId() {
        return id;
    }

    public boolean isCompleted() {
        return completed;
    }

    /**
     * The text of its row.
     */
    @Override
    public String toString() {
        // An ArrayAdapter shows each item by calling toString, so the title set here is the
        // visible row text.
        return title;
    }
}
