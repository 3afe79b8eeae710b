/*
 * Abstract base for search pages; it only passes onDestroyView up to BaseViewPagerFragment.
 */
package com.valvavia.hot.video.view.fragment.ui.search

import com.valvavia.hot.video.view.fragment.BaseViewPagerFragment

abstract class BaseSearchFragment : BaseViewPagerFragment() {

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
