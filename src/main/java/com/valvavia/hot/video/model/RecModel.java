/*
 * Serializable record of one recommended account: identity (id, avatar, username, nickname), its
 * channel, library and description, a works count and link, status and crawl time, follow and
 * private flags, create and update timestamps and source fields. The inner Root class wraps a list
 * of these records. The fixed serialVersionUID keeps previously serialized instances readable as
 * long as the field layout stays compatible.
 */
package com.valvavia.hot.video.model;

import java.io.Serializable;
import java.util.List;

public class RecModel implements Serializable {

    /**
     * Pinning the version means Java serialization does not compute a new one from the class
     * shape, so adding a getter does not break reading stored data; changing it makes older
     * serialized copies unreadable.
     */
    private static final long serialVersionUID = -6295315762222994299L;
    private int id;
    private String avatar;
    private String username;
    private String nickname;
    private String library;
    private String channel;
    private String description;
    private int worksCount;
    private String link;
    private String status;
    /**
     * Kept as a String, unlike createTime and updateTime which are longs, so no numeric comparison
     * happens here; callers must parse it themselves.
     */
    private String lastCrawlTime;
    private boolean followed;
    private boolean ifPrivate;
    private long createTime;
    private long updateTime;
    private String sourceUdid;
    private String sourceType;

    /**
     * The only constructor requires an id, so there is no no-arg construction path; every other
     * field starts at its Java default (null, 0 or false) until a setter runs.
     */
    public RecModel(int id) {
        this.id = id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setLibrary(String library) {
        this.library = library;
    }

    public String getLibrary() {
        return library;
    }


    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setWorksCount(int worksCount) {
        this.worksCount = worksCount;
    }

    public int getWorksCount() {
        return worksCount;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLink() {
        return link;
    }


    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }


    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    /**
     * Boolean getters here use the get prefix rather than is, so frameworks that look for
     * isFollowed or isIfPrivate will not find them.
     */
    public boolean getFollowed() {
        return followed;
    }

    public void setIfPrivate(boolean ifPrivate) {
        this.ifPrivate = ifPrivate;
    }

    public boolean getIfPrivate() {
        return ifPrivate;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setLastCrawlTime(String lastCrawlTime) {
        this.lastCrawlTime = lastCrawlTime;
    }

    public String getLastCrawlTime() {
        return lastCrawlTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setSourceUdid(String sourceUdid) {
        this.sourceUdid = sourceUdid;
    }

    public String getSourceUdid() {
        return sourceUdid;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getSourceType() {
        return sourceType;
    }

    /**
     * Non-static inner class, so each Root instance is tied to an enclosing RecModel; it only
     * holds and returns a list of RecModel records.
     */
    public class Root implements Serializable {
        private static final long serialVersionUID = -810725233480470682L;
        private List<RecModel> recModel;

        public void setRecModel(List<RecModel> recModel) {
            this.recModel = recModel;
        }

        public List<RecModel> getRecModel() {
            return recModel;
        }
    }
}
