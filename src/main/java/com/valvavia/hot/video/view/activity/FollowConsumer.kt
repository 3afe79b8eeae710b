/*
 * Handles the follow request's response for AuthorDetailActivity. On code 0 it shows a success
 * toast, relabels the follow button, and offers a snackbar whose action posts an RxBus event and
 * closes the activity. Any other code shows a failure toast. Loading is hidden in both cases.
 */
package com.valvavia.hot.video.view.activity

import android.view.View
import com.valvavia.hot.video.model.CommonResponse
import com.valvavia.hot.video.utils.ToastUtils
import com.google.android.material.snackbar.Snackbar
import com.hwangjr.rxbus.RxBus
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import io.reactivex.functions.Consumer

class FollowConsumer<T>(private val activity: AuthorDetailActivity) : Consumer<CommonResponse> {
    @Throws(Exception::class)
    override fun accept(responseBody: CommonResponse?) {
        if (responseBody!!.code == 0) {
            ToastUtils.show("Success")
            activity.follow!!.text = "Followed"
            // Errors while building or showing the snackbar are caught and dropped. The button is
            // still disabled and loading is still hidden.
            try{
                val snackbar = Snackbar.make(activity.icon!!.rootView, "More videos of the author ~", Snackbar.LENGTH_LONG)
                snackbar.setAction("view", object : View.OnClickListener {
                    @SensorsDataInstrumented
                    override fun onClick(v: View) {
                        RxBus.get().post("svww", "sdf")
                        activity.finish()
                        SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    }
                })
                snackbar.show()
            }catch (e:Exception){

            }
            // Clearing the listener means further taps on the button send no further follow.
            activity.follow!!.setOnClickListener(null)
        } else {
            ToastUtils.show("Failed")
        }
        activity.hideLoading()
    }
}
