/*
 * Shared popup dismiss listener that only writes a debug log line on close.
 */
package com.valvavia.hot.video.view.adapter

import android.util.Log
import android.widget.PopupWindow

object DialogDismissListener : PopupWindow.OnDismissListener {

    override fun onDismiss() {
        Log.d(GSYListAdapter.TAG, "onClickStop_dismiss: ")
    }

}
