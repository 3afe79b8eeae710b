/*
 * Click listener that closes a popup together with its vertical Lottie animation. It dismisses the
 * popup, pauses the animation and sets the view to GONE so it takes no layout space. It then
 * reports the click to the Sensors Data auto-tracking helper.
 */
package com.valvavia.hot.video.view.fragment

import android.view.View
import android.widget.PopupWindow

import com.airbnb.lottie.LottieAnimationView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class PopupDismissClickListener(private val popupWindow: PopupWindow,
                                private val vertical_view:LottieAnimationView) :View.OnClickListener{
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        popupWindow.dismiss()
        vertical_view.pauseAnimation()
        vertical_view.visibility = View.GONE
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
