package org.garrivel.android.tvlab.vod.domain.model;

import java.util.List;

/**
 * A VOD item of a listing, with its videos.
 */
public class VodGuideListingItem {

    private final long id;
    private final List<VodItemContentListItem> videos;

    public VodGuideListingItem(long id, List<VodItemContentListItem> videos) {
        this.id = id;
        this.videos = videos;
    }

    public long getId() {
        return id;
    }

    public List<VodItemContentListItem> getVideos() {
        return videos;
    }

    public boolean hasMultipleVideos() {
        return videos.size() > 1;
    }

    /**
     * The index of the video with this id, or null.
     */
    public Integer getVideoIndexById(String videoId) {
        for (int i = 0; i < videos.size(); i++) {
            if (videos.get(i).getId().equals(videoId)) {
                return i;
            }
        }
        return null;
    }
}
