/*
 * Receives the storage-permission result requested by DownloadClickListener. If granted, it runs
 * the adapter's download with that listener's item and holders; otherwise it shows a toast asking
 * for storage permission.
 */
package com.valvavia.hot.video.view.adapter

import com.valvavia.hot.video.utils.ToastUtils
import io.reactivex.functions.Consumer

class WritePermissionConsumer(val listener: DownloadClickListener) : Consumer<Boolean> {
    override fun accept(aBoolean: Boolean) {
        if (aBoolean) {
            listener.adapter.downloadAction(listener.viewHolder, listener.dataBean, listener.holder)
        } else {
            ToastUtils.show("We need storage permission～")
        }
    }

}
