/*
 * Singleton RxJava consumer for a CountBean result that shows its message as a debug toast and
 * logs it.
 */
package com.valvavia.hot.video.view.adapter

import android.util.Log

import com.valvavia.hot.video.model.CountBean
import com.valvavia.hot.video.utils.ToastUtils

import io.reactivex.functions.Consumer

object RemoveSuccessConsumer : Consumer<CountBean> {

    override fun accept(bean: CountBean) {
        ToastUtils.debugShow(bean.msg)
        Log.d(GSYListAdapter.TAG, "accept: ${bean.msg!!}")
    }
}
