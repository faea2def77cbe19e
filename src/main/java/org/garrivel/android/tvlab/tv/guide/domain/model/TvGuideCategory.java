package org.garrivel.android.tvlab.tv.guide.domain.model;

public class TvGuideCategory {

    private final long id;
    private String title;

    public TvGuideCategory(long id, String title) {
        this.id = id;
        this.title = title;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
