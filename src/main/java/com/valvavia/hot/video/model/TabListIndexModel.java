package com.valvavia.hot.video.model;

import java.io.Serializable;
import java.util.ArrayList;

public class TabListIndexModel implements Serializable {
    private ArrayList<Category> itemList;

    public ArrayList<Category> getItemList() {
        return itemList;
    }

    public void setItemList(ArrayList<Category> itemList) {
        this.itemList = itemList;
    }

    public static class Category implements Serializable {
        private String name;
        private String value;
        private String url;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
