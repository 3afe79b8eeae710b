/*
 * Opens PlayActivity for the tapped item of the activity's data2 list after reporting a play click
 * to SensorLogHandler. The analytics step sits in a try whose failures are only printed, so a bad
 * item never blocks playback. The clicked view is handed to SensorsDataAutoTrackHelper last.
 */
package com.valvavia.hot.video.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.valvavia.hot.video.utils.log.SensorLogHandler
import com.valvavia.hot.video.utils.log.SensorsLogConst
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import org.json.JSONObject

internal class InsPlayClickListener(private val adapter: AuthorDetailActivity.AuthorDetailAdapter, private val position: Int) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View) {
        try {
            val object1 = JSONObject()
            object1.put(SensorsLogConst.EventKeys.CLICK_NAME, "play")
            object1.put(SensorsLogConst.EventKeys.CLICK_ELEMENT, "CARD")
            object1.put(SensorsLogConst.EventKeys.CLICK_ACTION, "PLAY")
            // author_name is added only when the activity's authorName is non-null.
            adapter.activity.authorName?.let { object1.put("author_name",  it) }
            // source_type comes from the tapped item's node type name. A missing node or a bad
            // position throws into the catch below, skipping handleClick.
            object1.put("source_type", adapter.activity.data2[position].node.__typename)
            object1.put("page_url", "detail")
            object1.put("page_url_parameter", adapter.activity.profileUrl)
            object1.put("source_channel", "INSTAGRAM")
            SensorLogHandler.getInstance().handleClick(object1)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val intent = Intent(adapter.activity, PlayActivity::class.java)
        val bundle = Bundle()
        // Flag 22 (21 in ListPlayClickListener) travels with the whole data2 list and the tapped
        // position, not with a single item.
        bundle.putInt("flag", 22)
        bundle.putSerializable("data", adapter.activity.data2)
        bundle.putInt("position", position)
        intent.putExtras(bundle)
        adapter.activity.startActivity(intent)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
