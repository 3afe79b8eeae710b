package com.valvavia.hot.video.model;

/**
 * The same itemList of AwardOrderListBean as MyOrderListModel.
 */
public class PeriodOrderListModel extends MyOrderListModel {
}
