/*
 * Stateless RxJava consumer that accepts a CountBean and discards it.
 */
package com.valvavia.hot.video.view.activity

import com.valvavia.hot.video.model.CountBean
import io.reactivex.functions.Consumer

object CountConsumer : Consumer<CountBean> {
    override fun accept(t: CountBean) {
    }
}
