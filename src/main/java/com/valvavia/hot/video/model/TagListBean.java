package com.valvavia.hot.video.model;

import java.io.Serializable;
import java.util.List;

public class TagListBean implements Serializable {
    private List<TagBean> itemList;

    public List<TagBean> getItemList() {
        return itemList;
    }

    public void setItemList(List<TagBean> itemList) {
        this.itemList = itemList;
    }

    public static class TagBean implements Serializable {
        private int id;
        private String name;
        private String showName;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getShowName() {
            return showName;
        }

        public void setShowName(String showName) {
            this.showName = showName;
        }
    }
}
