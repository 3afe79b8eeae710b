/*
 * Hosts a VideoListFragment built from the launching intent's extras, and finishes at once if
 * there are none. On each resume it may show a full-screen guide popup with a Lottie animation,
 * gated by TimeUtils.checkOtherTime for CHECK_AUTHORDETAIL_ANIMATION with 24 and recorded by
 * TimeUtils.put afterwards. While the popup is open the activity window is dimmed, and the popup's
 * dismiss listener restores it.
 */
package com.valvavia.hot.video.view.activity

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.PopupWindow

import com.airbnb.lottie.LottieAnimationView
import com.valvavia.hot.video.App
import com.valvavia.hot.video.R.id
import com.valvavia.hot.video.utils.TimeUtils
import com.valvavia.hot.video.utils.config.Config
import com.valvavia.hot.video.view.fragment.VideoListFragment
import com.trello.rxlifecycle2.components.support.RxFragmentActivity
import com.vidi.video.downloader.plus.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class PlayActivity : RxFragmentActivity() {

    /**
     * Held only so onDestroy can dismiss a popup that is still open; set only after the popup is
     * actually shown.
     */
    private var guideWindow: PopupWindow? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_play)
        val intent = intent
        val extras = intent.extras
        if (extras != null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.container, VideoListFragment.newInstance(extras))
            // commitAllowingStateLoss does not throw if the activity state was already saved, but
            // the replacement can then be lost on restore.
            transaction.commitAllowingStateLoss()
        } else {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Posting runs the check after the container is attached, since showAtLocation needs an
        // attached anchor view.
        findViewById<FrameLayout>(id.container).post { this.checkFirstLaunchDetail() }
    }

    override fun onDestroy() {
        // Dismissing before super.onDestroy removes the popup while the activity window still
        // exists and also runs the dismiss listener.
        guideWindow?.dismiss()
        guideWindow = null
        super.onDestroy()
    }

    private fun checkFirstLaunchDetail() {
        if (TimeUtils.checkOtherTime(Config.CHECK_AUTHORDETAIL_ANIMATION, 24)) {
            val view = LayoutInflater.from(App.getInstance()).inflate(R.layout.popup_detail_guide, null)
            // Focusable is true, so the popup takes touches and the back key until it is
            // dismissed.
            val window =
                    PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
            val view1 = view.findViewById<LottieAnimationView>(R.id.guide_horizontal)
            view1.playAnimation()
            view1.setOnClickListener {
                view1.pauseAnimation()
                view1.visibility = View.GONE
                window.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            window.isOutsideTouchable = true
            // Undoes the 0.3 alpha and FLAG_DIM_BEHIND set below, whatever dismissed the popup: a
            // tap on the animation, an outside touch, back, or onDestroy.
            window.setOnDismissListener {
                val attributes = this@PlayActivity.window.attributes
                attributes.alpha = 1f
                this@PlayActivity.window.attributes = attributes
                this@PlayActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            }
            // ColorDrawable(0) is a fully transparent background, so only the inflated guide
            // layout is visible.
            window.setBackgroundDrawable(ColorDrawable(0))
            var attributes = this@PlayActivity.window.attributes
            attributes.alpha = 0.3f
            this@PlayActivity.window.attributes = attributes
            this@PlayActivity.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            // The popup is only shown when the container exists, but TimeUtils.put still runs for
            // the key in both cases.
            if (findViewById<FrameLayout?>(id.container) != null) {
                window.showAtLocation(findViewById<FrameLayout>(id.container), Gravity.CENTER, 0, 0)
                guideWindow = window
            }
            TimeUtils.put(Config.CHECK_AUTHORDETAIL_ANIMATION)
        }

    }
}
