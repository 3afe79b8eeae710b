/*
 * Shared click listener that posts the string "s" on the RxBus under the tag SHOW_DRAW_LAYOUT,
 * then records the click with the Sensors Data auto-track helper.
 */
package com.valvavia.hot.video.view.fragment

import android.view.View
import com.hwangjr.rxbus.RxBus
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

internal object DrawLayoutTipClickListener: View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        RxBus.get().post("SHOW_DRAW_LAYOUT","s")
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
