package com.eldelor.model;

/**
 * One YouTube channel whose playlists or videos are listed.
 */
public class ChannelModel {

    /**
     * Null until setChannelId is called.
     */
    private String channelId;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
