/*
 * Click listener that steps through a two-stage guide. A click while the first animation is
 * visible swaps it for the vertical animation. A click while the vertical animation is visible
 * stops that animation and dismisses the popup. If neither view is visible, the click is only
 * tracked.
 */
package com.valvavia.hot.video.view.fragment

import android.view.View
import android.widget.PopupWindow

import com.airbnb.lottie.LottieAnimationView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class ToggleClickListener(private val animationView: LottieAnimationView,
                          private val vertical_view: LottieAnimationView,
                          private val popupWindow: PopupWindow) : View.OnClickListener{
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // The first view is checked first, so if both views are visible, one click only performs
        // the swap and leaves the popup open.
        if (animationView.visibility == View.VISIBLE) {
            animationView.pauseAnimation()
            animationView.visibility = View.GONE
            vertical_view.visibility = View.VISIBLE
            vertical_view.playAnimation()
        } else if (vertical_view.visibility == View.VISIBLE) {
            vertical_view.pauseAnimation()
            vertical_view.visibility = View.GONE
            popupWindow.dismiss()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
