/*
 * Counts a shared seconds value down by one on each timer run and shows it as hours, minutes and
 * seconds in two WalletFragment labels. The one-element array lets the fragment and the task share
 * the same mutable count.
 */
package com.valvavia.hot.video.view.fragment

import android.view.View
import com.valvavia.hot.video.utils.SPUtils
import com.valvavia.hot.video.utils.ThreadUtils
import com.valvavia.hot.video.utils.config.Config
import com.hwangjr.rxbus.RxBus
import java.util.TimerTask

internal class RemainTimerTask(private val fragment: WalletFragment, private val midTime: LongArray) : TimerTask() {

    override fun run() {
        midTime[0]--
        val hh = midTime[0] / 60 / 60 % 60
        val mm = midTime[0] / 60 % 60
        val ss = midTime[0] % 60
        // The count is computed on the timer thread, while the view updates are posted to the UI
        // thread.
        ThreadUtils.postOnUI {
            // At zero the fragment's timer stops, both labels hide, the stored FUTURE_TASK value
            // is reset to 0 and an RxBus event tagged "fwvs" is posted.
            if (hh == 0L && mm == 0L && ss == 0L) {
                fragment.timer!!.cancel()
                fragment.dailyRemain!!.visibility = View.GONE
                fragment.surpriseRemain!!.visibility = View.GONE
                SPUtils.getInstance().put(Config.FUTURE_TASK, 0L, true)
                RxBus.get().post("fwvs", "2")
            }
            fragment.dailyRemain!!.text = String.format("Ready in :%dh%dm%ds", hh, mm, ss)
            fragment.surpriseRemain!!.text = String.format("Ready in :%dh%dm%ds", hh, mm, ss)
        }
    }
}
