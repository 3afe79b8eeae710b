/*
 * Singleton click listener that posts a fixed event on the RxBus bus.
 */
package com.valvavia.hot.video.view.adapter

import android.view.View

import com.hwangjr.rxbus.RxBus

object ShowLikeClickListener : View.OnClickListener {

    override fun onClick(v: View?) {
        RxBus.get().post("SHOW_LIKE", "sdf")
    }

}
