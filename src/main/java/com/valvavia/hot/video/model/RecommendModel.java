/*
 * Serializable container for one recommendation entry: an integer type code plus a tag list, a
 * video list and an account list, each filled through its setter and left null otherwise. The type
 * field is package-private, so classes in this package can read it without the getter.
 */
package com.valvavia.hot.video.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecommendModel implements Serializable {
    /**
     * Defaults to 0 when the caller never sets a type.
     */
    int type = 0;
    private List<TagListBean.TagBean> tagList;
    private List<ListDataBean.ItemListBean> videoList;
    private ArrayList<ChannelAccountBean> accountList;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<TagListBean.TagBean> getTagList() {
        return tagList;
    }

    public void setTagList(List<TagListBean.TagBean> tagList) {
        this.tagList = tagList;
    }

    public List<ListDataBean.ItemListBean> getVideoList() {

        return videoList;
    }

    public void setVideoList(List<ListDataBean.ItemListBean> videoList) {
        this.videoList = videoList;
    }

    public ArrayList<ChannelAccountBean> getAccountList() {
        return accountList;
    }

    public void setAccountList(ArrayList<ChannelAccountBean> accountList) {
        this.accountList = accountList;
    }
}
