/*
 * Adapts a Kotlin function to an RxJava Consumer, passing each accepted item straight to it.
 */
package com.valvavia.hot.video.view.fragment

import io.reactivex.functions.Consumer

internal class ProductListConsumer(private val function: (Any) -> Unit) : Consumer<Any> {

    override fun accept(o: Any) {
        function(o)
    }
}
