package com.valvavia.hot.video.utils

import com.valvavia.hot.video.model.AuthorData
import com.valvavia.hot.video.model.CommonResponse
import com.valvavia.hot.video.net.ApiManager

import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

internal object AuthorDataSendFunction : Function<AuthorData, Observable<CommonResponse>> {

    override fun apply(authorData: AuthorData): Observable<CommonResponse> {
        return ApiManager.getApi().sendMsg(
            UdidUtils.getUdid(), authorData.authorId, authorData.data,
            "http://tasks.example/api/third/account/crawlData"
        )
            .subscribeOn(
                Schedulers.io()
            ).observeOn(
                Schedulers.io()
            )
    }
}
