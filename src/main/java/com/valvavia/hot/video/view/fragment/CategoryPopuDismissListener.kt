/*
 * Singleton popup dismiss listener; dismissing a popup that uses it triggers no action.
 */
package com.valvavia.hot.video.view.fragment

import android.widget.PopupWindow

object CategoryPopuDismissListener :PopupWindow.OnDismissListener{
    override fun onDismiss() {
    }

}
