/*
 * Handles the follow button on a search result row. A row whose button already reads Followed only
 * records the click. Otherwise it logs a follow event and fires a separate count-increase request.
 * It then shows loading and sends the follow request for the username on INSTAGRAM with the device
 * udid. Success sets the button text to Followed, which makes later taps on the same row
 * short-circuit, and offers a snackbar; success, failure and error paths all hide loading.
 */
package com.valvavia.hot.video.view.fragment.ui.search

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.valvavia.hot.video.model.CommonResponse
import com.valvavia.hot.video.model.InsUserModel
import com.valvavia.hot.video.net.ApiManager
import com.valvavia.hot.video.utils.ToastUtils
import com.valvavia.hot.video.utils.UdidUtils
import com.valvavia.hot.video.utils.log.SensorLogHandler
import com.valvavia.hot.video.utils.log.SensorsLogConst
import com.google.android.material.snackbar.Snackbar
import com.hwangjr.rxbus.RxBus
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

internal class FollowClickListener(
    private val adapter: SearchFragment.SearchAdapter,
    private val searchHolder: RecyclerView.ViewHolder,
    private val model: InsUserModel.UsersBean
) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View) {
        // The holder passed to the constructor is cast to SearchHolder here. The label text is the
        // only state checked, so no request is sent for a row that already reads Followed.
        if ((searchHolder as SearchFragment.SearchHolder).follow.text == "Followed") {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        val obj = JSONObject()
        try {
            obj.put(SensorsLogConst.EventKeys.CLICK_NAME, "follow")
            obj.put(SensorsLogConst.EventKeys.CLICK_ELEMENT, "BUTTON")
            obj.put(SensorsLogConst.EventKeys.CLICK_ACTION, "FOLLOW")
            obj.put("author_name", model.user.username)
            obj.put("source_channel", "INSTAGRAM")
            obj.put("page_url", "search")
            SensorLogHandler.getInstance().handleClick(obj)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // This counter call is independent of the follow request. CountConsumer discards the
        // response and StackTraceConsumer only prints errors, so its outcome never affects the UI.
        ApiManager.getApi().count(model.user.pk.toLong(), "follow", "increase", UdidUtils.getUdid())
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .subscribe(CountConsumer, StackTraceConsumer)
        adapter.fragment.showLoading()
        val followApi = ApiManager.getApi()
        val udid = UdidUtils.getUdid()
        followApi.followSearch("INSTAGRAM", udid, "", model.user.username)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<CommonResponse> {
                override fun accept(response: CommonResponse) {
                    if (response.code == 0) {
                        ToastUtils.show("Success")
                        (searchHolder as SearchFragment.SearchHolder).follow.text = "Followed"
                        // Any exception while building the snackbar or reloading is swallowed. If
                        // the snackbar step throws, loadRecommendData is skipped, but loading is
                        // still hidden below.
                        try {
                            val snackbar =
                                Snackbar.make(adapter.fragment.list!!.rootView, "More videos of the author ~", 0)
                            snackbar.setAction("view", object : View.OnClickListener {
                                @SensorsDataInstrumented
                                override fun onClick(v: View?) {
                                    // When the user taps view, this posts an RxBus event and
                                    // closes the hosting activity, if there is one.
                                    RxBus.get().post("svww", "sdf")
                                    adapter.fragment.activity?.finish()
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                                }
                            })
                            snackbar.show()
                            adapter.fragment.loadRecommendData()
                        } catch (e: Exception) {
                        }
                    } else {
                        ToastUtils.show("Failed")
                    }
                    adapter.fragment.hideLoading()
                }
            }, Consumer<Throwable> {
                ToastUtils.show("Failed")
                adapter.fragment.hideLoading()
            })
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
