/*
 * Observer for the error-report request whose callbacks are all empty, so both the reply and any
 * failure of the report are dropped.
 */
package com.valvavia.hot.video.view.fragment

import com.valvavia.hot.video.model.CountBean

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class ReportErrorObserver:Observer<CountBean> {
    override fun onComplete() {
    }

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(failedBean: CountBean) {
    }

    override fun onError(e: Throwable) {
    }

}
