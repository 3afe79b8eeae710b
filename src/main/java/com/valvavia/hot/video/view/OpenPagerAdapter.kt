package com.valvavia.hot.video.view

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.viewpager.widget.PagerAdapter

/**
 * A fragment pager adapter whose pages are keyed by their data, so notifyDataSetChanged keeps the
 * fragments of data still present (moving them to their new position) and replaces the others.
 */
abstract class OpenPagerAdapter<T>(private val fragmentManager: FragmentManager) : PagerAdapter() {
    private var itemInfos = ArrayList<ItemInfo<T>?>()
    private var curTransaction: FragmentTransaction? = null
    private var needProcessCache = false
    protected lateinit var currentPrimaryItem: Fragment

    abstract fun getItem(position: Int): Fragment

    abstract fun dataEquals(d1: T?, d2: T?): Boolean

    abstract fun getItemData(position: Int): T

    abstract fun getDataPosition(data: T?): Int

    override fun startUpdate(container: ViewGroup) {
        check(container.id != View.NO_ID) { "ViewPager with adapter $this requires a view id" }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        processCache()
        if (itemInfos.size > position) {
            val ii = itemInfos[position]
            if (ii != null) return ii
        }
        val fragment = getItem(position)
        if (curTransaction == null) curTransaction = fragmentManager.beginTransaction()
        while (itemInfos.size <= position) itemInfos.add(null)
        fragment.setMenuVisibility(false)
        fragment.userVisibleHint = false
        val ii = ItemInfo(fragment, getItemData(position), position)
        itemInfos[position] = ii
        curTransaction!!.add(container.id, fragment)
        return ii
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        val ii = itemInfo(`object`)
        if (curTransaction == null) curTransaction = fragmentManager.beginTransaction()
        val index = itemInfos.indexOf(ii)
        if (index >= 0) itemInfos[index] = null
        curTransaction!!.remove(ii.fragment)
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        val fragment = itemInfo(`object`).fragment
        if (!::currentPrimaryItem.isInitialized || fragment !== currentPrimaryItem) {
            if (::currentPrimaryItem.isInitialized) {
                currentPrimaryItem.setMenuVisibility(false)
                currentPrimaryItem.userVisibleHint = false
            }
            fragment.setMenuVisibility(true)
            fragment.userVisibleHint = true
            currentPrimaryItem = fragment
        }
    }

    override fun finishUpdate(container: ViewGroup) {
        processCache()
        curTransaction?.commitNowAllowingStateLoss()
        curTransaction = null
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return itemInfo(`object`).fragment.view === view
    }

    /**
     * Unchanged while the data at the old position is equal; otherwise the page follows its data
     * to the new position, or is dropped when the data is gone.
     */
    override fun getItemPosition(`object`: Any): Int {
        val ii = itemInfo(`object`)
        val oldPosition = itemInfos.indexOf(ii)
        if (oldPosition < 0) return POSITION_NONE
        if (oldPosition < count && dataEquals(ii.data, getItemData(oldPosition))) return POSITION_UNCHANGED
        val newPosition = getDataPosition(ii.data)
        ii.position = if (newPosition >= 0) newPosition else POSITION_NONE
        needProcessCache = true
        return ii.position
    }

    /** Puts the kept pages at the positions found by getItemPosition. */
    private fun processCache() {
        if (!needProcessCache) return
        needProcessCache = false
        val infos = ArrayList<ItemInfo<T>?>(itemInfos.size)
        for (ii in itemInfos) {
            if (ii == null || ii.position < 0) continue
            while (infos.size <= ii.position) infos.add(null)
            infos[ii.position] = ii
        }
        itemInfos = infos
    }

    @Suppress("UNCHECKED_CAST")
    private fun itemInfo(`object`: Any) = `object` as ItemInfo<T>

    private class ItemInfo<D>(val fragment: Fragment, val data: D, var position: Int)
}
