/*
 * Watches raw screen coordinates to detect two swipe gestures and report them to a SlideListener.
 * Both touch handlers record the down point. onInterceptTouchEvent calls left() when a move is
 * mostly horizontal and goes more than a third of customWidth to the right, then declines to
 * intercept. onTouchEvent calls down() when a move is mostly vertical and goes more than half of
 * customHeight downward. The thresholds come from setScreenWidth and setScreenHeight. Until those
 * are called they are 0, so any movement in that direction passes.
 */
package com.valvavia.hot.video.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class HorizenRecyclerView : RecyclerView {

    private var customWidth = 0
    private var customHeight = 0
    constructor(context: Context) : super(context)

    constructor(context: Context, set: AttributeSet?) : super(context, set)

    constructor(context: Context, set: AttributeSet?, i: Int) : super(context, set, i)

    /**
     * Raw screen coordinates of the last ACTION_DOWN, shared by both touch handlers.
     */
    private var downRawX=0
    private var downRawY=0

    fun setScreenWidth(width: Int) {
        this.customWidth = width;
    }

    fun setScreenHeight(height: Int) {
        this.customHeight = height;
    }


    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val moveX : Int
        val moveY : Int
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downRawX = ev.rawX.toInt()
                downRawY = ev.rawY.toInt()
                Log.d("screen", "onTouchEvent: downY$downRawY")
                Log.d("screen", "onTouchEvent: downX$downRawX")

            }

            MotionEvent.ACTION_MOVE -> {
                moveX = ev.rawX.toInt()
                moveY = ev.rawY.toInt()
                Log.d("screen", "onTouchEvent: moveX$moveX" )
                Log.d("screen", "onTouchEvent: moveY$moveY" )
                // Only a mostly vertical move counts here. A positive dy means the finger moved
                // down.
                if (Math.abs(moveX-downRawX)<Math.abs(moveY-downRawY)){
                    // For example, with customHeight 2000 the finger must travel more than 1000 px
                    // down. down() is called on every MOVE past that point, not once per gesture.
                    if (listener!=null&&moveY-downRawY>customHeight/2){
                        listener?.down()
                    }
                }

            }
        }
        // Always delegates, so the list's own scrolling still happens.
        return super.onTouchEvent(ev)
    }




    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        var moveX : Int
        var moveY : Int
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downRawX = ev.rawX.toInt()
                downRawY = ev.rawY.toInt()
                Log.d("screen", "onInterceptTouchEvent: downY$downRawY")
                Log.d("screen", "onInterceptTouchEvent: downX$downRawX")

            }

            MotionEvent.ACTION_MOVE -> {
                moveX = ev.rawX.toInt()
                moveY = ev.rawY.toInt()
                Log.d("screen", "onInterceptTouchEvent: moveX$moveX" )
                Log.d("screen", "onInterceptTouchEvent: moveY$moveY" )
                // Only a mostly horizontal move counts. A positive dx means the finger moved
                // right. For example, with customWidth 1080 the move must exceed 360 px.
                if (Math.abs(moveX-downRawX)>Math.abs(moveY-downRawY)){
                    if (listener!=null&&moveX-downRawX> customWidth/3){
                        listener?.left()
                    }
                    // Not intercepting leaves horizontal moves with the child views instead of
                    // this list.
                    return false;
                }

            }
            else -> {
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    private var listener : SlideListener?=null
    interface SlideListener {
        fun down()
        fun left()
    }

}
