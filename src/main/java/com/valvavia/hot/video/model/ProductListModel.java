package com.valvavia.hot.video.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductListModel implements Serializable {
    private ArrayList<ProductModel> itemList;
    private ArrayList<AwardOrderListBean> orders;

    public ArrayList<ProductModel> getItemList() {
        return itemList;
    }

    public void setItemList(ArrayList<ProductModel> itemList) {
        this.itemList = itemList;
    }

    public ArrayList<AwardOrderListBean> getOrders() {
        return orders;
    }

    public void setOrders(ArrayList<AwardOrderListBean> orders) {
        this.orders = orders;
    }
}
