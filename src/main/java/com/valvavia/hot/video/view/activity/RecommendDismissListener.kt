/*
 * Shared popup dismiss listener whose onDismiss does nothing.
 */
package com.valvavia.hot.video.view.activity

import android.widget.PopupWindow

object RecommendDismissListener : PopupWindow.OnDismissListener {
    override fun onDismiss() {
    }
}
