/*
 * Smooth scroller that lines the target item up with the top of the list and moves at 1/densityDpi
 * ms per pixel, so one inch takes about 1 ms.
 */
package com.valvavia.hot.video.view.fragment

import android.content.Context
import android.util.DisplayMetrics

import androidx.recyclerview.widget.LinearSmoothScroller

class FollowFragmentScroller : LinearSmoothScroller {

    constructor(context: Context) : super(context) {}

    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        return 1f / displayMetrics.densityDpi
    }

    override fun getVerticalSnapPreference(): Int {
        return SNAP_TO_START
    }
}
