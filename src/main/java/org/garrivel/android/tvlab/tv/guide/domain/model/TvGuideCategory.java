/*
 * A category holding a single mutable title, which may be replaced after construction through its
 * setter.
 */
package org.garrivel.android.tvlab.tv.guide.domain.model;

public class TvGuideCategory {

    private String title;

    public TvGuideCategory(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
