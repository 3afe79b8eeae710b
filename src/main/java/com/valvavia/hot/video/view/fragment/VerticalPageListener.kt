/*
 * Pager callbacks that drive the vertical feed of ForYouFragment. Each vertical page maps to an
 * entry of verticalAdapterModels, which holds a tab, a data list and a current index into that
 * list; page positions beyond the model count wrap around by modulo. On release, the listener logs
 * play time and pauses the horizontal player of the page leaving view. On selection, it loads
 * empty tabs, preloads the upcoming items when scrolling forward and schedules playback after a
 * delay of 200. The lastRelease value set on release is compared with the selected position to
 * detect forward movement.
 */
package com.valvavia.hot.video.view.fragment

import android.util.Log

import com.valvavia.hot.video.utils.CommonConfig
import com.valvavia.hot.video.utils.CustomCacheManager
import com.valvavia.hot.video.utils.LogTimeUtils
import com.valvavia.hot.video.utils.ThreadUtils
import com.valvavia.hot.video.view.OnViewPagerListener
import com.valvavia.hot.video.view.adapter.GSYListAdapter
import com.valvavia.hot.video.view.adapter.VerticalViewHolder

class VerticalPageListener(var fragment: ForYouFragment) : OnViewPagerListener {
    override fun onInitComplete() {
        Log.d("onInitComplete","size" + fragment.verticalAdapterModels.size)
        // Elvis binds tighter than the comparison, so a null data list counts as size 0, and page
        // 1 is loaded only when the first model exists and is empty.
        if (fragment.verticalAdapterModels.size>0&&fragment.verticalAdapterModels[0].data?.size?:0<=0){
            fragment.loadVertical(1)
        }
        fragment.preloadVideo(1)
        // Both position arguments are -1 here, whereas onPageSelected passes the raw and the
        // wrapped positions.
        fragment.playCurrentPosition(-1, -1)
    }

    override fun onPageRelease(isNext: Boolean, position: Int) {
        Log.d(ForYouFragment.TAG, "onPageRelease: P$position")
        if (fragment.verticalAdapterModels.isEmpty()) {
            return
        }
        // Wraps the position into the model range; for example, 3 models and position 7 give 7 % 3
        // = 1.
        val finalPosition = if (position < fragment.verticalAdapterModels.size) position else position % fragment.verticalAdapterModels.size
        Log.d(ForYouFragment.TAG, "onPageRelease: $isNext" + "position:" + finalPosition)

        val current = fragment.verticalAdapterModels[finalPosition].current
        // Skips the log when current is not a valid index; for example, current 5 with 5 items is
        // skipped.
        if (fragment.verticalAdapterModels[finalPosition].data.size > current) {
            LogTimeUtils.log3PlayTimeTask(fragment.verticalAdapterModels[finalPosition].data[current])
        }

        // The raw position is used because the pager's layout positions are not wrapped.
        // videoList!! throws if the list is null, and a missing holder skips the pause.
        val itemView = fragment.videoList!!.findViewHolderForLayoutPosition(position) as VerticalViewHolder?
        itemView?.let {
            // When current is 0, this gives -1, which matches no holder, so nothing is paused.
            val currentIndex = fragment.verticalAdapterModels[finalPosition].current - 1
            if (it.layoutManager != null) {
                val nextView = it.horizontal_list.findViewHolderForLayoutPosition(currentIndex)
                // Ad items return early, which also skips the lastRelease update and the
                // CommonConfig calls below.
                if (nextView != null && nextView.itemViewType == GSYListAdapter.TYPE_AD) {
                    return
                }
                val nextHolder = it.horizontal_list.findViewHolderForLayoutPosition(currentIndex) as GSYListAdapter.VideoViewHolder?
                nextHolder?.run {
                    // Only normal video items that are currently playing get paused.
                    if (itemViewType == GSYListAdapter.TYPE_NORMAL && gsyVideoPlayer.isInPlayingState) {
                        gsyVideoPlayer.onVideoPause()
                    }
                }
            }
        }
        // onPageSelected compares this value with the newly selected position to detect forward
        // scrolling.
        fragment.lastRelease = position
        CommonConfig.getInstance().firstLoadForyou()
        CommonConfig.getInstance().isShouldShowRateUs()
    }

    override fun onPageSelected(position: Int, isBottom: Boolean) {
        Log.d(ForYouFragment.TAG, "onPageSelected: p:$position")
        if (fragment.verticalAdapterModels.isEmpty()) {
            return
        }
        fragment.currentSelected = position
        // Unlike onPageRelease, this always applies modulo; for example, 4 models and position 9
        // give model 1.
        val finalPosition = position % fragment.verticalAdapterModels.size

        val currentModel = fragment.verticalAdapterModels[finalPosition]
        // An empty model triggers a fetch of page 1 for its tab, and playback is still scheduled
        // below.
        if (currentModel.data.size == 0) {
            val tab = currentModel.tab
            fragment.loadData(tab, 1)
        }

        // Forward movement means the last released page lies before this one, for example
        // lastRelease 2 and position 3.
        if (fragment.lastRelease < position){
            //当前是下滑状态并且到了新的页面
            val nextPosition = if (finalPosition+1<fragment.verticalAdapterModels.size) finalPosition+1 else 0
            val nextCurrent = fragment.verticalAdapterModels[nextPosition].current
            // Warms the video cache and cover image for the next page's current item and for this
            // page's following item, each only when its index is in range.
            if (nextCurrent<fragment.verticalAdapterModels[nextPosition].data.size){
                fragment.preloadCache(fragment.verticalAdapterModels[nextPosition].data[nextCurrent])
                CustomCacheManager.cacheImage(fragment.verticalAdapterModels[nextPosition].data[nextCurrent].cover)
            }
            val currentCurrent = fragment.verticalAdapterModels[finalPosition].current+1
            if (currentCurrent<fragment.verticalAdapterModels[finalPosition].data.size){
                fragment.preloadCache(fragment.verticalAdapterModels[finalPosition].data[currentCurrent])
                CustomCacheManager.cacheImage(fragment.verticalAdapterModels[finalPosition].data[currentCurrent].cover)
            }

        }

        Log.d(ForYouFragment.TAG, "onPageSelected: position:$finalPosition" + "isBottom:" + isBottom + "data size:" + fragment.verticalAdapterModels.size)

        fragment.logVerticalSlide(currentModel)

        // Playback waits for the UI-thread delay and receives both the raw and the wrapped
        // positions.
        ThreadUtils.postDelayOnUI(Runnable { fragment.playCurrentPosition(position, finalPosition) }, 200)

        fragment.checkShouldShowLeftSomething(finalPosition)
        // The tab at index 2 gives preloadVideo(3). A tab missing from tabList gives indexOf -1
        // and therefore 0, and tabList!! throws if the list is null.
        fragment.preloadVideo(fragment.tabList!!.indexOf(currentModel.tab) + 1)
        fragment.checkSearchAnimation()
    }
}
