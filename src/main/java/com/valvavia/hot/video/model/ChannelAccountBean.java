package com.valvavia.hot.video.model;

/**
 * An author account as the server lists it: the fields of RecModel plus the row type
 * (2 = ad row) and the profile fields read from a channel page.
 */
public class ChannelAccountBean extends RecModel {
    private int type;
    private String avatarUrl;
    private String bio;
    private int followCount;
    private String title;
    private String sourceChannel;
    private String sourceChannelBanner;

    public ChannelAccountBean() {
        super(0);
    }

    public ChannelAccountBean(int type) {
        super(0);
        this.type = type;
    }

    public boolean isFollowed() {
        return getFollowed();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public int getFollowCount() {
        return followCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSourceChannel() {
        return sourceChannel;
    }

    public void setSourceChannel(String sourceChannel) {
        this.sourceChannel = sourceChannel;
    }

    public String getSourceChannelBanner() {
        return sourceChannelBanner;
    }

    public void setSourceChannelBanner(String sourceChannelBanner) {
        this.sourceChannelBanner = sourceChannelBanner;
    }
}
