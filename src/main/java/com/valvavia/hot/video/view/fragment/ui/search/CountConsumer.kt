/*
 * Accepts count responses and discards them, for requests whose result is unused.
 */
package com.valvavia.hot.video.view.fragment.ui.search

import com.valvavia.hot.video.model.CountBean
import io.reactivex.functions.Consumer

internal object CountConsumer : Consumer<CountBean> {
    override fun accept(t: CountBean) {}

}
