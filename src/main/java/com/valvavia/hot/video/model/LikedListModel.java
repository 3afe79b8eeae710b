package com.valvavia.hot.video.model;

/**
 * A page of liked items: the same count + itemList shape as ListDataBean.
 */
public class LikedListModel extends ListDataBean {
}
