package com.valvavia.hot.video.utils

import io.reactivex.functions.Consumer

internal object ParseAuthorErrorConsumer: Consumer<Throwable>{
    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
