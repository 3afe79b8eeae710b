package com.valvavia.hot.video.model;

import java.io.Serializable;
import java.util.ArrayList;

public class AuthorDetailModel implements Serializable {
    private ArrayList<ListDataBean.ItemListBean> itemList;
    private AccountInfoBean accountInfo;

    public ArrayList<ListDataBean.ItemListBean> getItemList() {
        return itemList;
    }

    public void setItemList(ArrayList<ListDataBean.ItemListBean> itemList) {
        this.itemList = itemList;
    }

    public AccountInfoBean getAccountInfo() {
        return accountInfo;
    }

    public void setAccountInfo(AccountInfoBean accountInfo) {
        this.accountInfo = accountInfo;
    }

    public static class AccountInfoBean implements Serializable {
        private int id;
        private String link;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}
