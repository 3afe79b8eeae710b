/*
 * Builds keyframe property animations on a View. One returns a horizontal shake for the caller to
 * start, and the other starts a combined scale-and-rotation wobble at once. Each one ends on its
 * starting value, so the view is left as it was.
 */
package com.valvavia.hot.video.utils

import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View

object AnimateUtils {
    /**
     * Offsets translationX by -amplitude and +amplitude pixels in turn and ends at 0. For
     * amplitude 10 and duration 500, the offsets are -10 at 50 ms, +10 at 100, -10 at 150, +10 at
     * 250, -10 at 350, +10 at 450 and 0 at 500. The keyframe list is spread into the vararg, and
     * the animator is returned unstarted.
     */
    fun shakeKeyframe(view: View, amplitude: Int, duration: Int): ObjectAnimator {
        return ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofKeyframe(
            View.TRANSLATION_X,
            *listOf(
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(.1f, -amplitude.toFloat()),
                Keyframe.ofFloat(.2f, amplitude.toFloat()),
                Keyframe.ofFloat(.3f, -amplitude.toFloat()),
                Keyframe.ofFloat(.5f, amplitude.toFloat()),
                Keyframe.ofFloat(.7f, -amplitude.toFloat()),
                Keyframe.ofFloat(.9f, amplitude.toFloat()),
                Keyframe.ofFloat(1f, 0f)
            ).toTypedArray()
        )).setDuration(duration.toLong())
    }


    /**
     * A null view returns without doing anything.
     */
    fun startShakeByPropertyAnim(
        view: View?,
        scaleSmall: Float,
        scaleLarge: Float,
        shakeDegrees: Float,
        duration: Long
    ) {
        view ?: return

        // X and Y use the same frames so the view scales evenly: 1 to scaleSmall by a quarter of
        // the run, scaleLarge at the half, held until three quarters, then back to 1.
        val holderScaleX = PropertyValuesHolder.ofKeyframe(
            View.SCALE_X,
            Keyframe.ofFloat(0f, 1f),
            Keyframe.ofFloat(.25f, scaleSmall),
            Keyframe.ofFloat(.5f, scaleLarge),
            Keyframe.ofFloat(.75f, scaleLarge),
            Keyframe.ofFloat(1f, 1f)
        )
        val holderScaleY = PropertyValuesHolder.ofKeyframe(
            View.SCALE_Y,
            Keyframe.ofFloat(0f, 1f),
            Keyframe.ofFloat(.25f, scaleSmall),
            Keyframe.ofFloat(.5f, scaleLarge),
            Keyframe.ofFloat(.75f, scaleLarge),
            Keyframe.ofFloat(1f, 1f)
        )
        // Rotation flips between -shakeDegrees and +shakeDegrees every tenth of the run and ends
        // at 0.
        val holderShake = PropertyValuesHolder.ofKeyframe(
            View.ROTATION,
            Keyframe.ofFloat(0.0f, 0f),
            Keyframe.ofFloat(.1f, -shakeDegrees),
            Keyframe.ofFloat(.2f, shakeDegrees),
            Keyframe.ofFloat(.3f, -shakeDegrees),
            Keyframe.ofFloat(.4f, shakeDegrees),
            Keyframe.ofFloat(.5f, -shakeDegrees),
            Keyframe.ofFloat(.6f, shakeDegrees),
            Keyframe.ofFloat(.7f, -shakeDegrees),
            Keyframe.ofFloat(.8f, shakeDegrees),
            Keyframe.ofFloat(.9f, -shakeDegrees),
            Keyframe.ofFloat(1f, 0f)
        )

        // All three holders share one animator, so they share its duration; with 1000 ms, the
        // smallest scale falls at 250 ms and each rotation swing takes 100 ms.
        val anim = ObjectAnimator.ofPropertyValuesHolder(
            view,
            holderScaleX,
            holderScaleY,
            holderShake
        )
        anim.setDuration(duration)
        anim.start()
    }

}
