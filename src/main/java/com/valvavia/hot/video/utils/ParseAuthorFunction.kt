package com.valvavia.hot.video.utils

import com.valvavia.hot.video.model.AuthorData
import com.valvavia.hot.video.model.Data

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Function

import java.io.IOException

import okhttp3.ResponseBody

internal class ParseAuthorFunction : Function<ResponseBody, Observable<AuthorData>> {

    private lateinit var data:Data

    constructor(data:Data) {
        this.data = data
    }

    override fun apply(responseBody: ResponseBody): Observable<AuthorData> {
        return Observable.create(object : ObservableOnSubscribe<AuthorData> {
            @Throws(IOException::class)
            override fun subscribe(emitter: ObservableEmitter<AuthorData>) {

                val body = responseBody.string()
                emitter.onNext(AuthorData(body,data.authorId))
                emitter.onComplete()
            }
        })
    }
}
