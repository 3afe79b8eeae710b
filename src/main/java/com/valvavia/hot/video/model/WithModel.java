/*
 * Serializable result page of list items: a count, the tab it belongs to and the items themselves.
 * Nothing here ties count to itemList.size(), so the two values can disagree.
 */
package com.valvavia.hot.video.model;

import java.io.Serializable;
import java.util.ArrayList;

public class WithModel implements Serializable {
    private int count;
    private TabListBean tabInfo;
    /**
     * Null until setItemList is called; callers must check before iterating.
     */
    private ArrayList<ListDataBean.ItemListBean> itemList;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public TabListBean getTabInfo() {
        return tabInfo;
    }

    public void setTabInfo(TabListBean tabInfo) {
        this.tabInfo = tabInfo;
    }

    public ArrayList<ListDataBean.ItemListBean> getItemList() {
        return itemList;
    }

    public void setItemList(ArrayList<ListDataBean.ItemListBean> itemList) {
        this.itemList = itemList;
    }
}
