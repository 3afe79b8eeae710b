package com.valvavia.hot.video.model;

import java.io.Serializable;
import java.util.ArrayList;

public class FollowedBean implements Serializable {
    private ArrayList<ChannelAccountBean> itemList;

    public ArrayList<ChannelAccountBean> getItemList() {
        return itemList;
    }

    public void setItemList(ArrayList<ChannelAccountBean> itemList) {
        this.itemList = itemList;
    }
}
