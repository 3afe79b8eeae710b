/*
 * A ForYouFragment that reports the PAGE constant as its page name and takes pause, resume and
 * show-switch commands from RxBus under three tags. Each handler runs on the main thread and calls
 * the parent's handler.
 */
package com.valvavia.hot.video.view.fragment

import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread

class CommonFragment : ForYouFragment() {
    private val TAG = "sdfsfsdfsd"
    override fun getPageName(): String {
        return PAGE
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Attaches the given bundle, which may be null, as the fragment's arguments.
         */
        fun newInstance(bundle: Bundle?): Fragment {
            val fragment: Fragment = CommonFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Events under this tag arrive only while BaseJavisFragment keeps this fragment registered
     * with RxBus, from onCreate to onDestroy.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("fsfs")])
    override fun pause(i: String) {
        super.pause("sdf")
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("sdfwfwf")])
    override fun resume(i: String) {
        Log.d(TAG, "resume: ")
        super.resume("sdf")
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("SHOW_SWITCH")])
    override fun showSwitch(str: String) {
        super.showSwitch(str)
    }
}
