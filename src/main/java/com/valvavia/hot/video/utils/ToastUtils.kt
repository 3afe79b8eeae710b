package com.valvavia.hot.video.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.os.Looper
import android.view.Gravity
import android.widget.Toast
import androidx.annotation.StringRes
import com.valvavia.hot.video.App
import com.valvavia.hot.video.utils.config.Config

/**
 * Short toasts, shown on the main thread; debugShow shows only while the debug flag is on.
 */
object ToastUtils {

    fun show(msg: String?) {
        onUI(Runnable { Toast.makeText(App.instance, msg, Toast.LENGTH_SHORT).show() })
    }

    fun show(@StringRes resId: Int) {
        show(App.instance.getString(resId))
    }

    fun showCenter(msg: String?) {
        onUI(Runnable {
            val toast = Toast.makeText(App.instance, msg, Toast.LENGTH_SHORT)
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
        })
    }

    fun debugShow(msg: String?) {
        if (Config.IS_DEBUG) {
            show(msg)
        }
    }

    /**
     * Creates the app's notification channel (Android 8+) and returns its id.
     */
    fun createNotificationChannel(context: Context): String? {
        val channelId = "push"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(NotificationChannel(channelId, "Push", NotificationManager.IMPORTANCE_DEFAULT))
        }
        return channelId
    }

    private fun onUI(runnable: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run() else ThreadUtils.postOnUI(runnable)
    }
}
