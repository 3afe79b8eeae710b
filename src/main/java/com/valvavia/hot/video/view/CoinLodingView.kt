/*
 * Combines a CircleProgressCoinView with a Lottie animation inflated from coin_view. Progress is
 * pushed by hand through setProgress or loadStep, or run on a timer by reloading, which restarts
 * the coin's animator. When the ring completes, the Lottie animation is shown and played. Clicks
 * on the Lottie view are forwarded to Listener.click, and clicks on the coin to clickUnComplete.
 * isStarted and isFinished track the coin's timed run.
 */
package com.valvavia.hot.video.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView
import com.vidi.video.downloader.plus.R

class CoinLodingView : FrameLayout {

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    private lateinit var animation: LottieAnimationView
    private lateinit var coin: CircleProgressCoinView
    /**
     * With the default of 10, ten loadStep calls from 0 reach 100.
     */
    private var step = 10
    private var current = 0
    private var listener: Listener? = null
    var isStarted: Boolean = false
        private set
    var isFinished: Boolean = false
        private set
    var playing: Int = 0
        private set

    private fun initView(context: Context) {
        // The context is cast to Activity, so inflating with any other Context throws
        // ClassCastException.
        val view = (context as Activity).layoutInflater.inflate(R.layout.coin_view, this, true)
        animation = view.findViewById(R.id.animation) as LottieAnimationView
        animation.setOnClickListener { v ->
            listener?.click() }
        coin = view.findViewById(R.id.coin_) as CircleProgressCoinView
        // These callbacks fire only during the coin's timed animation. They are not triggered by
        // setProgress or loadStep.
        coin.setListener(object : CircleProgressCoinView.LoadListener {
            override fun updateProgress(current: Int) {
                isFinished = false
                isStarted = true
            }

            override fun finished() {
                animation.visibility = View.VISIBLE
                animation.playAnimation()
                isFinished = true
                listener?.finished()
            }
        })
        coin.setOnClickListener { v -> listener?.clickUnComplete() }

    }

    fun setStep(step: Int) {
        this.step = step
    }

    fun resume() {
        coin.resume()
    }

    fun pause() {
        coin.pause()
    }

    /**
     * Hides the completion animation and clears isFinished before the coin's 30-second run
     * restarts.
     */
    fun reloading() {
        isFinished = false
        animation.pauseAnimation()
        animation.visibility = View.GONE
        coin.loading()
    }

    /**
     * Adds step to current and pushes the result only while it stays at or below 100. With step 30
     * from 0 the values are 30, 60, 90 and then 120, which is above 100, so the coin is not
     * updated. This path neither sets isFinished nor calls listener.finished.
     */
    fun loadStep() {

        if (current == 100) {
            return
        }
        current += step
        if (current <= 100) {
            coin.setProgress(current)
            if (current == 100) {
                animation.visibility = View.VISIBLE
                animation.playAnimation()
            }
        }

    }

    /**
     * Sets the ring directly. A value of 0 also clears isStarted and hides and pauses the Lottie
     * animation.
     */
    fun setProgress(current: Int) {
        this.current = current
        coin.setProgress(this.current)
        isFinished = false
        if (this.current == 0) {
            isStarted = false
            animation.visibility = View.GONE
            animation.pauseAnimation()
        }
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun hideAnimation() {
        setProgress(0)
    }

    fun setPlayingId(playing: Int) {
        this.playing = playing
    }

    interface Listener {
        fun click()
        fun clickUnComplete()
        fun finished()
    }
}
