package com.valvavia.hot.video.view.adapter

import com.valvavia.hot.video.model.TabListIndexModel

/**
 * Raised by CategoryAdapter when a category of the picker popup is tapped.
 */
interface CategoryListener {
    fun onClickCategory(category: TabListIndexModel.Category)
}
