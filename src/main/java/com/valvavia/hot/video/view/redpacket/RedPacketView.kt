package com.valvavia.hot.video.view.redpacket

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * The red packet rain overlay of the home screen; it is only looked up by id.
 */
class RedPacketView : View {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
