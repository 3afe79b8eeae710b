/*
 * Serves a fixed list of fragments by position. Each item id is baseId + position, and since
 * baseId stays 0, every id equals its position.
 */
package com.valvavia.hot.video.view

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class HomeTabAdapter(fm: FragmentManager, private val data: ArrayList<Fragment>) : FragmentPagerAdapter(fm) {
    override fun getItem(position: Int): Fragment {
        return data[position]
    }

    override fun getCount(): Int {
        return data.size
    }

    /**
     * Never changed here, so getItemId returns the position itself, for example 2 for position 2.
     */
    private var baseId: Int = 0
    override fun getItemId(position: Int): Long {
        return (baseId + position).toLong()
    }
}
