package com.valvavia.hot.video.utils.config

import android.annotation.TargetApi
import android.content.SharedPreferences

import com.valvavia.hot.video.utils.SystemUtil

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object SharePrefSubmitor {
    private val pool: ExecutorService

    init {
        pool = Executors.newSingleThreadExecutor()
    }

    @TargetApi(9)
    fun submit(editor: SharedPreferences.Editor) {
        // Applies asynchronously from API 9. Below that, one background thread keeps
        // writes in submission order.
        if (SystemUtil.aboveApiLevel(9)) {
            editor.apply()
        } else {
            pool.execute { editor.commit() }
        }
    }
}
