package com.valvavia.hot.video.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MyOrderListModel implements Serializable {
    private ArrayList<AwardOrderListBean> itemList;

    public ArrayList<AwardOrderListBean> getItemList() {
        return itemList;
    }

    public void setItemList(ArrayList<AwardOrderListBean> itemList) {
        this.itemList = itemList;
    }
}
