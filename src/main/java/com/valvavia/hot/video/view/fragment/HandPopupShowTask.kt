/*
 * Runnable that shows the fragment's hand popup below the holder's icon, shifted 500 pixels left
 * and up by half the icon's height. If the popup is null, it does nothing.
 */
package com.valvavia.hot.video.view.fragment

import com.valvavia.hot.video.view.adapter.GSYListAdapter

class HandPopupShowTask(private val gsyHolder: GSYListAdapter.VideoViewHolder,private val fragment: ForYouFragment)  : Runnable {
    override fun run() {
        val handWindow = fragment.handPopupWindow
        handWindow?.showAsDropDown(gsyHolder.icon, -500, -gsyHolder.icon.height / 2)
    }

}
