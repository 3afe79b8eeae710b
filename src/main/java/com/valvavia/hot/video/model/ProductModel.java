package com.valvavia.hot.video.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductModel implements Serializable {
    private int id;
    private int productId;
    private String productName;
    private String productDesc;
    private String productUrl;
    private String imageDesc;
    private String showType;
    private int index;
    private String awardNumber;
    private int coinsPerTime;
    private int limitTimes;
    private int betTimes;
    private int totalTimes;
    private int remainTimes;
    private String status;
    private String myPrizeStatus;
    private List<AwardOrderListBean> awardOrderList;
    private ArrayList<AwardOrderListBean> myOrderList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }

    public String getImageDesc() {
        return imageDesc;
    }

    public void setImageDesc(String imageDesc) {
        this.imageDesc = imageDesc;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getAwardNumber() {
        return awardNumber;
    }

    public void setAwardNumber(String awardNumber) {
        this.awardNumber = awardNumber;
    }

    public int getCoinsPerTime() {
        return coinsPerTime;
    }

    public void setCoinsPerTime(int coinsPerTime) {
        this.coinsPerTime = coinsPerTime;
    }

    public int getLimitTimes() {
        return limitTimes;
    }

    public void setLimitTimes(int limitTimes) {
        this.limitTimes = limitTimes;
    }

    public int getBetTimes() {
        return betTimes;
    }

    public void setBetTimes(int betTimes) {
        this.betTimes = betTimes;
    }

    public int getTotalTimes() {
        return totalTimes;
    }

    public void setTotalTimes(int totalTimes) {
        this.totalTimes = totalTimes;
    }

    public int getRemainTimes() {
        return remainTimes;
    }

    public void setRemainTimes(int remainTimes) {
        this.remainTimes = remainTimes;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMyPrizeStatus() {
        return myPrizeStatus;
    }

    public void setMyPrizeStatus(String myPrizeStatus) {
        this.myPrizeStatus = myPrizeStatus;
    }

    public List<AwardOrderListBean> getAwardOrderList() {
        return awardOrderList;
    }

    public void setAwardOrderList(List<AwardOrderListBean> awardOrderList) {
        this.awardOrderList = awardOrderList;
    }

    public ArrayList<AwardOrderListBean> getMyOrderList() {
        return myOrderList;
    }

    public void setMyOrderList(ArrayList<AwardOrderListBean> myOrderList) {
        this.myOrderList = myOrderList;
    }
}
