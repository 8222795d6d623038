/*
 * Holds a channel's name and its creator as plain strings, with a getter and setter for each and
 * no checks or conversion.
 */
package com.raltania.entities;

/**
 * Channel row mirrored from the channel table.
 */
public class Channel {

    String channelName;
    String channelCreatedBy;

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelCreatedBy() {
        return channelCreatedBy;
    }

    public void setChannelCreatedBy(String channelCreatedBy) {
        this.channelCreatedBy = channelCreatedBy;
    }
}
