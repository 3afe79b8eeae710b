package com.valvavia.hot.video.utils

import com.hwangjr.rxbus.RxBus
import com.valvavia.hot.video.model.SettingsBean

/**
 * Asks the home screen to show the update popup for the package the config redirects to.
 */
internal class RedirectDelayTask(private val config: SettingsBean.DataBean.ConfigBean) : Runnable {
    override fun run() {
        RxBus.get().post(BusAction.UPDATE_PACKAGE, config.redirection.bundleId)
    }
}
