/*
 * Callbacks from VerticalAdapter to its host: tab loading, page selection, playback, guide
 * display, likes and category taps.
 */
package com.valvavia.hot.video.view.adapter

import android.view.View

import com.valvavia.hot.video.model.TabListIndexModel

interface VerticalAdapterListener {
    fun load(tab: TabListIndexModel.Category, type: Int)
    fun onPageSelected()
    fun play(index: Int)
    fun showGuide()
    fun clickLike()
    fun clickCategory(
        v: View?,
        category: TabListIndexModel.Category
    )
}
