/*
 * Handles Firebase Cloud Messaging events. A data message that arrives while the app is in the
 * background becomes a custom notification that opens the message's uri, and a new registration
 * token is stored locally and sent to the server. showNotification builds a PendingIntent and two
 * RemoteViews from the payload keys uri, title, desc and image. It then downloads the image with
 * OkHttp on the io scheduler and posts the notification on the main thread: with the image if the
 * download succeeds, and as a plain notification if it fails. The remaining callbacks only log.
 */
package com.valvavia.hot.video.hack

import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.util.Log
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.valvavia.hot.video.App
import com.valvavia.hot.video.model.CommonResponse
import com.valvavia.hot.video.net.ApiManager
import com.valvavia.hot.video.utils.LogUtils
import com.valvavia.hot.video.utils.SPUtils
import com.valvavia.hot.video.utils.ToastUtils
import com.valvavia.hot.video.utils.UdidUtils
import com.valvavia.hot.video.utils.config.Config
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.vidi.video.downloader.plus.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.Request

class MyFirebaseMessagingService : FirebaseMessagingService() {
    companion object {
        private var TAG = "MyFirebaseMessagingServ"
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage?) {
        Log.d(TAG, "onMessageReceived: " + remoteMessage?.data?.toString())
        ToastUtils.debugShow("fcm ${remoteMessage?.data}")
        remoteMessage?.run {
            val data = remoteMessage.data
            // A message that arrives while the app is in the foreground produces no notification.
            if (data != null && !App.getInstance().isAppForeground) {
                showNotification(data)
            }
        }
    }

    private fun showNotification(obj: Map<String, String>) {
        val uri = obj["uri"]
        // A payload without a "uri" key produces no notification.
        if (uri != null) {
            uri.isBlank()
            val uriStr = Uri.parse(obj["uri"])
            val notificationManagerCompat = NotificationManagerCompat.from(applicationContext)
            if (notificationManagerCompat != null) {
                LogUtils.logReceive(uriStr)
                val intent = Intent(Intent.ACTION_VIEW, uriStr)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // NEW_TASK is required to start an activity from a service context. CLEAR_TASK
                // clears any existing task of the target activity before it opens.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                val mch = 230
                // FLAG_UPDATE_CURRENT updates the extras of a matching existing PendingIntent
                // instead of creating a new one.
                val mPendIntent = PendingIntent.getActivity(this,
                        mch
                        , intent,
                        PendingIntent.FLAG_UPDATE_CURRENT)

                val builderCompat: NotificationCompat.Builder
                // From API 26 a notification needs a channel. Its id comes from
                // ToastUtils.createNotificationChannel and is asserted non-null. Older versions
                // are given "push", which they ignore.
                if (Build.VERSION.SDK_INT >= 26) {
                    builderCompat = NotificationCompat.Builder(App.getInstance().applicationContext, ToastUtils.createNotificationChannel(this)!!)
                } else {
                    builderCompat = NotificationCompat.Builder(this, "push")
                }
                val notificationCustomSmall = RemoteViews(App.getInstance().packageName,
                        R.layout.custom_notification_small)
                val notificationCustomBig = RemoteViews(App.getInstance().packageName,
                        R.layout.custom_notification)
                // The small and big layouts open the same PendingIntent from their root view and
                // show the same title and desc. Only the big layout later gets the image.
                notificationCustomSmall.setOnClickPendingIntent(R.id.layout, mPendIntent)
                notificationCustomBig.setOnClickPendingIntent(R.id.layout, mPendIntent)
                notificationCustomSmall.setTextViewText(com.bumptech.glide.R.id.title, obj["title"])
                notificationCustomBig.setTextViewText(com.bumptech.glide.R.id.title, obj["title"])
                notificationCustomSmall.setTextViewText(R.id.desc, obj["desc"])
                notificationCustomBig.setTextViewText(R.id.desc, obj["desc"])
                var spic = R.drawable.logo
                spic = R.drawable.vidi_logo
                val thumb = obj["image"]
                // Without an "image" key, nothing further runs, so no notification is posted.
                if (thumb != null) {
                    // The Observable emits at most one bitmap and never completes. The blocking
                    // OkHttp call runs on the io scheduler, and observeOn moves both callbacks to
                    // the main thread.
                    Observable.create<Bitmap> { emitter ->
                        val client = OkHttpClient()
                        val request = Request.Builder().url(obj["image"]!!).build()
                        try {
                            val response = client.newCall(request).execute()
                            // use closes the response on every path, including the early return.
                            response.use {
                                // An unsuccessful response signals an error, so the error
                                // callback posts the plain notification.
                                if (!response.isSuccessful) {
                                    emitter.onError(Exception("HTTP ${response.code()}"))
                                    return@create
                                }
                                val textureBitmap = response.body()!!.run {
                                    BitmapFactory.decodeStream(this.byteStream())
                                }
                                // decodeStream returns null for an undecodable body, and RxJava
                                // 2's emitter turns a null onNext into an error, so that case also
                                // takes the plain notification path.
                                emitter.onNext(textureBitmap)
                            }
                        } catch (e: Exception) {
                            emitter.onError(e)
                        }
                    }.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe({ logoBmp ->
                        notificationCustomBig.setImageViewBitmap(R.id.thumb, logoBmp)
                        // The success path sets the custom small and big content views. The error
                        // path below posts a standard notification with only title, text and icon.
                        builderCompat.setContent(notificationCustomSmall)
                        builderCompat.setCustomBigContentView(notificationCustomBig)
                        builderCompat.setContentTitle(obj["title"])
                        builderCompat.setAutoCancel(true)
                        // Both paths set ongoing and auto-cancel, so tapping the content clears
                        // the notification.
                        builderCompat.setOngoing(true)
                        builderCompat.setContentText(obj["desc"])
                        builderCompat.setSmallIcon(spic)
                        builderCompat.setContentIntent(mPendIntent)
                        val notificationBase = builderCompat.build()
                        // Both paths use the fixed id 2223, so each new push replaces the previous
                        // notification instead of stacking.
                        notificationManagerCompat?.notify(2223, notificationBase)
                    }) { error ->
                        builderCompat.setContentTitle(obj["title"])
                        builderCompat.setContentText(obj["desc"])
                        builderCompat.setAutoCancel(true)
                        builderCompat.setOngoing(true)
                        builderCompat.setSmallIcon(spic)
                        builderCompat.setContentIntent(mPendIntent)
                        val notificationBase = builderCompat.build()
                        notificationManagerCompat?.notify(2223, notificationBase)
                    }
                }
            }
        }
    }

    override fun onDeletedMessages() {
        super.onDeletedMessages()
        Log.d(TAG, "onDeletedMessages: ")
    }

    override fun onMessageSent(s: String?) {
        super.onMessageSent(s)
        Log.d(TAG, "onMessageSent: ${s!!}")
    }

    override fun onSendError(s: String?, e: Exception?) {
        super.onSendError(s, e)
        Log.d(TAG, "onSendError: ")
    }

    override fun onNewToken(s: String?) {
        super.onNewToken(s)
        // A null or blank token is neither stored nor sent. A valid token is saved under
        // INSTANCE_ID and then sent with UdidUtils.getUdid(). The empty error consumer swallows
        // request failures.
        if (!(s == null || s.isBlank())) {
            SPUtils.getInstance().put(Config.Const.INSTANCE_ID, s)
            ApiManager.getApi().refreshToken(s, UdidUtils.getUdid())
                    .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribe(Consumer<CommonResponse> { commonResponse -> Log.d("token", "" + commonResponse.msg) }, Consumer<Throwable> {})
        }
        Log.d(TAG, "onNewToken: ${s!!}")
    }
}
