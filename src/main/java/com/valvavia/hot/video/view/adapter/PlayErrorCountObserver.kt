/*
 * Observer for count responses whose callbacks are all empty, so the request runs but its result
 * and errors are dropped.
 */
package com.valvavia.hot.video.view.adapter

import com.valvavia.hot.video.model.CountBean
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class PlayErrorCountObserver : Observer<CountBean> {

    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(failedBean: CountBean) {
    }

    override fun onError(e: Throwable) {

    }

    override fun onComplete() {

    }
}
