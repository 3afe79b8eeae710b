/*
 * Called by SettingCategoryAdapter when a tap selects a different category.
 */
package com.valvavia.hot.video.download.settings

import com.valvavia.hot.video.model.TabListIndexModel

interface SettingsCategoryListener {
    fun onClickCategory(category: TabListIndexModel.Category)
}
