/*
 * Handles the action of the snackbar shown after a successful unfollow: posts the same fixed RxBus
 * event as the follow snackbar, then reports the click to analytics.
 */
package com.valvavia.hot.video.view.adapter

import android.view.View
import com.hwangjr.rxbus.RxBus
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

internal object UnfollowSnackbarClickListener : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        RxBus.get().post("svww", "sdf")
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
