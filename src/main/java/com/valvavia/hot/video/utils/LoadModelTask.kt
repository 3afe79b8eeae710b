package com.valvavia.hot.video.utils

import com.valvavia.hot.video.model.LoadModel

/**
 * Saves the loaded categories on a worker thread.
 */
internal class LoadModelTask(private val consumer: LoadIndexDataConsumer, private val model: LoadModel) : Runnable {
    override fun run() {
        if (model.cateList != null) {
            consumer.commonConfig.saveConfigData()
        }
    }
}
