/*
 * Animator listener that reacts only to the end of an animation. When the animation ends, it asks
 * ThreadUtils.postDelayOnUI to run the fragment's hideAnimationPopu on the UI thread after a delay
 * of 200. The start and repeat callbacks are empty.
 */
package com.valvavia.hot.video.view.fragment

import android.animation.Animator

import com.valvavia.hot.video.utils.ThreadUtils

class PopupAnimatorListener(var fragment: ForYouFragment):Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        ThreadUtils.postDelayOnUI(Runnable { fragment.hideAnimationPopu() }, 200)
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }

}
