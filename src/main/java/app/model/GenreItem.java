/*
 * A mutable holder for one home-screen genre row, filled through setters. Every field is null
 * until it is set. The video list is stored by reference, so later changes to the list passed in
 * show through getVideos.
 */
package app.model;

import java.util.List;
import models.MediaItem;

/** A genre row of the home screen with its cards. */
public class GenreItem {
    private String id;
    private String title;
    private List<MediaItem> videos;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<MediaItem> getVideos() {
        return videos;
    }

    public void setVideos(List<MediaItem> videos) {
        this.videos = videos;
    }
}
