/*
 * Base activity that registers with RxBus from onCreate to onDestroy, so a subclass's @Subscribe
 * methods get events in between. It reports resume and pause to MobclickAgent and offers a paired
 * dim and undim of the window.
 */
package com.valvavia.hot.video

import android.os.Bundle
import android.view.WindowManager
import com.hwangjr.rxbus.RxBus
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.umeng.analytics.MobclickAgent

open class BaseActivity : RxAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration comes after super.onCreate, so a subclass that calls super first is
        // subscribed before its own setup runs.
        RxBus.get().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.get().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    /**
     * Sets the window alpha to 0.3 and adds FLAG_DIM_BEHIND; resetWindow undoes both changes.
     */
    fun darkWindow() {
        val lp = window.attributes
        lp.alpha = 0.3f
        window.attributes = lp
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    fun resetWindow() {
        val lp = window.attributes
        lp.alpha = 1f
        window.attributes = lp
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }
}
