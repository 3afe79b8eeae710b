/*
 * Serializable state for a vertically paged list: the item list, the index of the current item, an
 * optional tab category and a flag for moving on. The constructor sets the list and the index
 * together, so a new instance is positioned from the start; the tab and the flag are set
 * afterwards through their setters.
 */
package com.valvavia.hot.video.model;

import java.io.Serializable;
import java.util.ArrayList;

public class VerticalAdapterModel implements Serializable {
    private static final long serialVersionUID = -1209456560480659402L;
    /**
     * Index into data; nothing here checks it against data.size(), so a caller passing 5 for a
     * three-item list keeps that out-of-range value.
     */
    private int current = 0;
    private ArrayList<ListDataBean.ItemListBean> data;
    private TabListIndexModel.Category tab;
    /**
     * False by default, so a freshly built instance does not ask to advance until
     * setShouldNext(true) is called.
     */
    private boolean shouldNext = false;

    public VerticalAdapterModel(ArrayList<ListDataBean.ItemListBean> data, int current) {
        this.data = data;
        this.current = current;
    }

    public boolean isShouldNext() {
        return shouldNext;
    }

    public void setShouldNext(boolean shouldNext) {
        this.shouldNext = shouldNext;
    }

    public TabListIndexModel.Category getTab() {
        return tab;
    }

    public void setTab(TabListIndexModel.Category tab) {
        this.tab = tab;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public ArrayList<ListDataBean.ItemListBean> getData() {
        return data;
    }

    public void setData(ArrayList<ListDataBean.ItemListBean> data) {
        this.data = data;
    }
}
