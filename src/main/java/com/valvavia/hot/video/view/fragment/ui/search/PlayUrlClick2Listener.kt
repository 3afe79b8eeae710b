/*
 * Forwards a tap to the fragment's fetchPlayUrl with this row's user and the fixed index 2, then
 * records the view click for analytics.
 */
package com.valvavia.hot.video.view.fragment.ui.search

import android.view.View
import com.valvavia.hot.video.model.InsUserModel
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

internal class PlayUrlClick2Listener(
    private val adapter: SearchFragment.SearchAdapter,
    private val user: InsUserModel.UsersBean.UserBean
) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View) {
        adapter.fragment.fetchPlayUrl(user, 2)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
