/*
 * Bundles the category list and the remote configuration object into one serializable value, so
 * both can travel together, for example as a single extra between screens; the config uses the
 * same ConfigBean type that SettingsBean.DataBean carries.
 */
package com.valvavia.hot.video.model;

import java.io.Serializable;
import java.util.ArrayList;

public class LoadModel implements Serializable {
    private ArrayList<TabListIndexModel.Category> cateList;
    private SettingsBean.DataBean.ConfigBean config;

    public ArrayList<TabListIndexModel.Category> getCateList() {
        return cateList;
    }

    public void setCateList(ArrayList<TabListIndexModel.Category> cateList) {
        this.cateList = cateList;
    }

    public SettingsBean.DataBean.ConfigBean getConfig() {
        return config;
    }

    public void setConfig(SettingsBean.DataBean.ConfigBean config) {
        this.config = config;
    }
}
