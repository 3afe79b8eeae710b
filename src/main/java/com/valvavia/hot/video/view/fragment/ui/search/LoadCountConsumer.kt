/*
 * Singleton RxJava consumer that receives each emitted CountBean and does nothing with it.
 */
package com.valvavia.hot.video.view.fragment.ui.search

import com.valvavia.hot.video.model.CountBean

import io.reactivex.functions.Consumer

object LoadCountConsumer : Consumer<CountBean> {
    override fun accept(bean: CountBean) {

    }
}
