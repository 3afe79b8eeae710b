/*
 * Opens PlayActivity for the tapped entry of the activity's data list after reporting a play click
 * to SensorLogHandler. Analytics failures are only printed, so navigation always follows.
 */
package com.valvavia.hot.video.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.valvavia.hot.video.model.ListDataBean
import com.valvavia.hot.video.utils.log.SensorLogHandler
import com.valvavia.hot.video.utils.log.SensorsLogConst
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import org.json.JSONObject

internal class ListPlayClickListener(private val adapter: AuthorDetailActivity.AuthorDetailAdapter, private val position: Int) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View) {
        try {
            val object1 = JSONObject()
            object1.put(SensorsLogConst.EventKeys.CLICK_NAME, "play")
            object1.put(SensorsLogConst.EventKeys.CLICK_ELEMENT, "CARD")
            object1.put(SensorsLogConst.EventKeys.CLICK_ACTION, "PLAY")
            // Both the author name and the link come from casting data[position] to ItemListBean.
            // If that cast fails, the exception skips the remaining keys and handleClick, yet
            // PlayActivity still opens below.
            object1.put("author_name", (adapter.activity.data[position] as ListDataBean.ItemListBean).author.username)
            object1.put("page_url", "detail")
            object1.put("page_url_parameter", (adapter.activity.data[position] as ListDataBean.ItemListBean).link)
            object1.put("source_channel", "INSTAGRAM")
            SensorLogHandler.getInstance().handleClick(object1)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val intent = Intent(adapter.activity, PlayActivity::class.java)
        val bundle = Bundle()
        // Flag 21 (22 in InsPlayClickListener) is sent with the whole data list and the tapped
        // position.
        bundle.putInt("flag", 21)
        bundle.putInt("position", position)
        bundle.putSerializable("data", adapter.activity.data)
        intent.putExtras(bundle)
        adapter.activity.startActivity(intent)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
