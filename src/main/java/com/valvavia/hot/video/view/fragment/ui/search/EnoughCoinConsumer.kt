/*
 * On response code 0, lowers the stored coin balance by phVideoCoins; for example, 50 coins with a
 * cost of 10 leaves 40. Other codes change nothing.
 */
package com.valvavia.hot.video.view.fragment.ui.search

import com.valvavia.hot.video.model.CommonResponse
import com.valvavia.hot.video.utils.CommonConfig
import io.reactivex.functions.Consumer

internal object EnoughCoinConsumer : Consumer<CommonResponse> {
    override fun accept(data: CommonResponse) {
        if (data.code == 0) {
            val coin = CommonConfig.getInstance().coins
            CommonConfig.getInstance().setCoin(coin - CommonConfig.getInstance().phVideoCoins)
        }
    }
}
