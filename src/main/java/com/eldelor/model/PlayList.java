/*
 * Holds one list item as a plain bean: the ids that say where it came from (video, channel,
 * playlist), what a row shows (title, image) and the favourite flag. The same type serves both the
 * lists and DBHelper's stored favourites, so a change to its fields affects both.
 */
package com.eldelor.model;

/**
 * A playlist or a video as the lists show it, and a favourite as DBHelper stores it; videoStatus
 * is the favourite flag.
 */
public class PlayList {

    private int id;
    /**
     * For a favourite stored from the Videos tab the tests read "channel" here, the same value the
     * player receives as its "type" extra.
     */
    private String videoType;
    private String videoId;
    private String channelId;
    private String playListId;
    private String title;
    private String image;
    private boolean videoStatus;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getPlayListId() {
        return playListId;
    }

    public void setPlayListId(String playListId) {
        this.playListId = playListId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean isVideoStatus() {
        return videoStatus;
    }

    public void setVideoStatus(boolean videoStatus) {
        this.videoStatus = videoStatus;
    }
}
