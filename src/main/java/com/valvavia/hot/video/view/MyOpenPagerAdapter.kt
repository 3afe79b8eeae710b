/*
 * Turns a list of string tab keys into pager fragments and supplies the key comparison and lookup
 * the OpenPagerAdapter base works with. The keys are copied into the adapter's own list, and
 * count, titles, data and positions are all read from that copy. getItem builds a fragment by
 * matching a key against the SearchActivity constants. setNewData swaps in a new key list and then
 * calls notifyDataSetChanged.
 */
package com.valvavia.hot.video.view

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.valvavia.hot.video.utils.CommonConfig
import com.valvavia.hot.video.view.activity.SearchActivity
import com.valvavia.hot.video.view.fragment.VideoListFragment
import com.valvavia.hot.video.view.fragment.ui.search.SearchAuthorFragment
import com.valvavia.hot.video.view.fragment.ui.search.SearchFragment
import com.valvavia.hot.video.view.fragment.ui.search.SearchWebFragment
import com.valvavia.hot.video.view.fragment.ui.search.SearchYtbFragment

class MyOpenPagerAdapter(fm: FragmentManager, datas: MutableList<String>) :
    OpenPagerAdapter<String>(fm) {
    /**
     * Private copy of the keys, so later changes to the caller's list do not reach the pager until
     * setNewData is called.
     */
    private val mDatas = ArrayList<String>()

    init {
        mDatas.clear()
        mDatas.addAll(datas)
    }

    /**
     * Keys are equal when their contents are equal; two nulls also count as equal.
     */
    override fun dataEquals(d1: String?, d2: String?): Boolean {
        return d1 == d2
    }

    /**
     * Each call creates a new fragment for the key at this position; the checks run in order and
     * the first match wins.
     */
    override fun getItem(position: Int): Fragment {
        val data=mDatas[position]
        if (data== SearchActivity.SEARCH){
            return SearchFragment()
        }else if (data==SearchActivity.HOT_VIDEO){
            // The cached recommended videos are passed on in the bundle, so the list can show them
            // before any load through loadurl.
            val hotVideo= CommonConfig.getInstance().recommendHotVideos
            val bundle = Bundle()
            bundle.putInt("flag", 21)
            bundle.putSerializable("data", hotVideo)
            bundle.putInt("isHideTitle", 1)
            bundle.putInt("position", 0)
            // The branches differ only in "page": a non-empty cache gives 1, for example 5 cached
            // videos, and a null or empty cache gives 0.
            if ((hotVideo?.size?:0)>0){
                bundle.putInt("page", 1)
                bundle.putInt("tagflag", 2)
                val url = "/api/v1/index/tab/video/top?type=like"
                bundle.putString("loadurl", url)
            }else{
                bundle.putInt("tagflag", 2)
                bundle.putInt("page", 0)
                val url = "/api/v1/index/tab/video/top?type=like"
                bundle.putString("loadurl", url)
            }
            return VideoListFragment.newInstance(bundle)
        }else if(data==SearchActivity.HOT_AUTHOR){
            // Both factory arguments are empty strings.
            return SearchAuthorFragment.newInstance("", "")

        }else if(data==SearchActivity.WEB){

            return SearchWebFragment()
        }else if (data==SearchActivity.VIDEO){
            return SearchYtbFragment()
        }else{
            // A key that matches none of the constants gets a plain empty Fragment, so the page is
            // still filled.
            return Fragment()
        }

    }

    override fun getItemData(position: Int): String {
        return mDatas[position]
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return mDatas[position]
    }

    override fun getCount(): Int {
        return mDatas.size
    }
    /**
     * The old keys are cleared before the new ones are copied in. notifyDataSetChanged runs last,
     * so the pager sees the new count and keys.
     */
    fun setNewData( datas:MutableList<String>){
        mDatas.clear()
        mDatas.addAll(datas)
        notifyDataSetChanged()
    }

    override fun getDataPosition(data: String?): Int {
        // Returns -1 when the key is absent. Otherwise it returns the index of the first equal
        // key, so with duplicate keys the later ones are never found.
        return mDatas.indexOf(data)
    }

    fun getCurrentFragmentItem(): Fragment {
        return currentPrimaryItem
    }
}
