package com.gallavel.jujutsu.wallpaper.core.model;

/**
 * One photo row: creation date, thumbnail and full-size paths, album name and favourite state
 * (Constants.LIKE or UNLIKE). Setters return this so calls can be chained.
 */
public class Photo {
    private String created;
    private String thumbnail;
    private String path;
    private String album;
    private int favourite;

    public String getCreated() {
        return created;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getPath() {
        return path;
    }

    public String getAlbum() {
        return album;
    }

    public int getFavourite() {
        return favourite;
    }

    public Photo setCreated(String created) {
        this.created = created;
        return this;
    }

    public Photo setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
        return this;
    }

    public Photo setPath(String path) {
        this.path = path;
        return this;
    }

    public Photo setAlbum(String album) {
        this.album = album;
        return this;
    }

    public Photo setFavourite(int favourite) {
        this.favourite = favourite;
        return this;
    }
}
