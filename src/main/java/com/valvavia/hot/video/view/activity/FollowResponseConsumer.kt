/*
 * Handles the response to the follow request. Code 0 marks the activity as followed, changes the
 * button to "Followed", shows a Snackbar whose View action posts an RxBus event and finishes the
 * activity, then opens the follow popup. Any other code only shows a "Failed" toast.
 */
package com.valvavia.hot.video.view.activity

import android.util.Log
import com.valvavia.hot.video.model.CommonResponse
import com.valvavia.hot.video.utils.ToastUtils
import com.google.android.material.snackbar.Snackbar
import com.hwangjr.rxbus.RxBus
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import io.reactivex.functions.Consumer

class FollowResponseConsumer : Consumer<CommonResponse> {
    private var listener: AuthorDetailFollowClickListener? = null;

    constructor(listener: AuthorDetailFollowClickListener) {
        this.listener = listener
    }

    override fun accept(t: CommonResponse?) {
        if (t!!.code == 0) {
            listener!!.activity.follow!!.text = "Followed"
            listener!!.activity.isFollowed = true
            // Errors from the Snackbar or popup are logged with tag "author" and do not stop the
            // "Success" toast.
            try {
                Snackbar.make(listener!!.activity.icon!!, "More videos of the author ~", Snackbar.LENGTH_LONG)
                        .setAction("View", { view ->
                            RxBus.get().post("svww", "sdf")
                            ToastUtils.debugShow("view9")
                            listener!!.activity.finish()
                            SensorsDataAutoTrackHelper.trackViewOnClick(view)
                        }).show()
                listener!!.activity.showFollowPopup()
            } catch (e: Exception) {
                Log.e("author", e.message)
            }
            ToastUtils.show("Success")
        } else
            ToastUtils.show("Failed")
    }

}
