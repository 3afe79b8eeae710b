/*
 * Click listener that swaps one Lottie animation for another. It pauses and hides the first view,
 * then shows the vertical view and starts its animation, and finally reports the click to the
 * Sensors Data helper. Unlike ToggleClickListener, it performs the same swap on every click and
 * checks no visibility first.
 */
package com.valvavia.hot.video.view.fragment

import android.view.View

import com.airbnb.lottie.LottieAnimationView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class ShowVerticalClickListener(private val animationView: LottieAnimationView,
        private val vertical_view: LottieAnimationView):View.OnClickListener{
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        animationView.pauseAnimation()
        animationView.visibility = View.GONE
        vertical_view.visibility = View.VISIBLE
        vertical_view.playAnimation()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
