/*
 * Callbacks a paging view reports: setup done, a page released (with a next flag), and a page
 * selected.
 */
package com.valvavia.hot.video.view

interface OnViewPagerListener {
    /**
     * 初始化完成
     */
    fun onInitComplete()

    /**
     * 释放视图
     */
    fun onPageRelease(isNext: Boolean, position: Int)

    /**
     * 视图被选中
     */
    fun onPageSelected(position: Int, isBottom: Boolean)
}
