/*
 * Handles taps on a feed item's follow control. It logs the tap through the adapter, then calls
 * the follow or cancel-follow API for the item's author, choosing by the author's followed flag.
 * Requests run on the IO scheduler and report back on the main thread. The success consumers
 * receive this listener so they can reach its adapter, holder and bean. An item with no author
 * only gets a failure toast, and the click is passed to the analytics helper in every case.
 */
package com.valvavia.hot.video.view.adapter

import android.view.View
import com.valvavia.hot.video.model.ListDataBean
import com.valvavia.hot.video.net.ApiManager
import com.valvavia.hot.video.utils.ToastUtils
import com.valvavia.hot.video.utils.UdidUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

internal class FollowClickListener(val adapter: GSYListAdapter,
                                   val dataBean: ListDataBean.ItemListBean,
                                   private val param: JSONObject,
                                   val holder: GSYListAdapter.VideoViewHolder) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        adapter.log3(dataBean, param)
        if (dataBean.author != null) {
            // The flag picks the direction but is only flipped by the success consumers, so it
            // still holds its old value until a response arrives.
            if (!dataBean.author.isFollowed) {
                ApiManager.api.follow("author", UdidUtils.getUdid(), dataBean.author.id)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(FollowSuccessConsumer(this), FollowErrorConsumer)
            } else {
                if (dataBean.author != null) {
                    ApiManager.api.cancelFollow("author", UdidUtils.getUdid(), dataBean.author.id)
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(UnfollowSuccessConsumer(this), UnfollowErrorConsumer)
                }
            }
        } else {
            ToastUtils.show("Follow Failed")
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
