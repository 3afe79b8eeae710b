package com.valvavia.hot.video.utils

import android.util.Log

import com.valvavia.hot.video.model.CommonResponse

import io.reactivex.functions.Consumer

internal object ParseAuthorLogConsumer: Consumer<CommonResponse>{
    override fun accept(commonResponse: CommonResponse) {
        Log.d("parseAuthor",commonResponse.msg)
    }
}
