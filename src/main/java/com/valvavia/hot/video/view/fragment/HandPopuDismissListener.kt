/*
 * Singleton popup dismiss listener whose onDismiss is empty, so dismissal triggers no action.
 */
package com.valvavia.hot.video.view.fragment

import android.widget.PopupWindow

object HandPopuDismissListener : PopupWindow.OnDismissListener {
    override fun onDismiss() {
    }
}
