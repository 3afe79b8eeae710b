/*
 * Posts a "SHOW_DRAW_LAYOUT" event on RxBus on every click, whatever view was clicked.
 */
package com.valvavia.hot.video.view.fragment

import android.view.View
import com.hwangjr.rxbus.RxBus

internal object ShowDrawLayoutClickListener : View.OnClickListener {

    override fun onClick(v: View?) {
        RxBus.get().post("SHOW_DRAW_LAYOUT", "s")
    }
}
