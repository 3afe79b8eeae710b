/*
 * Handles a tap on the author detail page's follow button: it logs an analytics click, sends a
 * count request, then calls follow or cancelFollow depending on the activity's isFollowed flag.
 * Responses go to FollowResponseConsumer or UnfollowResponseConsumer, which receive this listener
 * to reach the activity and flip isFollowed and the button text; the flag is not changed here.
 * followPending blocks taps while the follow or unfollow call is in flight.
 */
package com.valvavia.hot.video.view.activity

import android.view.View
import com.valvavia.hot.video.model.ListDataBean
import com.valvavia.hot.video.net.ApiManager
import com.valvavia.hot.video.utils.UdidUtils
import com.valvavia.hot.video.utils.log.SensorLogHandler
import com.valvavia.hot.video.utils.log.SensorsLogConst
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import org.json.JSONObject

/**
 * itemList's first element must be a ListDataBean.ItemListBean; its author id feeds both the
 * analytics payload and the count request, while the follow calls use activity.id instead.
 */
class AuthorDetailFollowClickListener(val activity: AuthorDetailActivity, val itemList: ArrayList<*>) : View.OnClickListener {
    private var followPending = false

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        if (followPending) return
        var count_type = ""
        val jsonProtocol = JSONObject()
        try {
            // isFollowed true gives count_type "decrease" and click name "unfollow"; false gives
            // "increase" and "follow".
            if (activity.isFollowed) {
                count_type = "decrease"
                jsonProtocol.put(SensorsLogConst.EventKeys.CLICK_NAME, "unfollow")
            } else {
                count_type = "increase"
                jsonProtocol.put(SensorsLogConst.EventKeys.CLICK_NAME, "follow")
            }
            jsonProtocol.put(SensorsLogConst.EventKeys.CLICK_ELEMENT, "BUTTON")
            jsonProtocol.put(SensorsLogConst.EventKeys.CLICK_ACTION, "FOLLOW")
            jsonProtocol.put("source_channel", "INSTAGRAM")
            jsonProtocol.put("page_url", "detail")
            jsonProtocol.put("author_id", (itemList[0] as ListDataBean.ItemListBean).author.id)

            SensorLogHandler.getInstance().handleClick(jsonProtocol)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The count request has no doFinally, so followPending does not wait for it; its result
        // goes to CountConsumer and CountErrorConsumer.
        ApiManager.getApi().count((itemList[0] as ListDataBean.ItemListBean).author.id,
                "follow", count_type, UdidUtils.getUdid())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(CountConsumer, CountErrorConsumer)

        // isFollowed is read before any response arrives and only the response consumers change
        // it; followPending ignores repeat taps until the request below ends.
        followPending = true
        if (activity.isFollowed)
            ApiManager.getApi().cancelFollow("author", UdidUtils.getUdid(), activity.id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally { followPending = false }
                    .subscribe(UnfollowResponseConsumer(this), UnfollowErrorConsumer)
        else {
            ApiManager.getApi().follow("author", UdidUtils.getUdid(), activity.id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally { followPending = false }
                    .subscribe(FollowResponseConsumer(this), FollowErrorConsumer)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
