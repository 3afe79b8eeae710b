/*
 * Draws a circular progress ring: a full base track and a coloured arc that starts at the left
 * side and grows clockwise. Progress arrives either from setProgress, which converts a percentage
 * to degrees, or from a 30-second ValueAnimator. The animator's update listener also reports
 * progress and completion to an optional LoadListener. Both paths store sweepAngle and call
 * invalidate, and onDraw reads the arc size from that shared field.
 */
package com.valvavia.hot.video.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.view.View

import kotlin.math.min

import me.jessyan.autosize.utils.AutoSizeUtils

class ProgressView @JvmOverloads constructor(
    private val customContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(customContext, attrs, defStyleAttr) {
    private var listener: LoadListener?=null
    fun setOutRingWidth(width:Int){
        // Converts dp to px; the new width takes effect on the next onDraw, which reads
        // customWidth.
        customWidth=AutoSizeUtils.dp2px(customContext,width*1.0f)
    }

    fun setListener(listener: LoadListener) {
        this.listener = listener
    }

    private var radious = 0
    private var mAnimatorValue = 0f
    private val percent = 100f
    /**
     * In px; subtracted from the view's smaller side when the ring radius is worked out.
     */
    private var gap = AutoSizeUtils.dp2px(customContext, 33f)
    private var customWidth = AutoSizeUtils.dp2px(customContext, 2f)
    private val gapCircle = AutoSizeUtils.dp2px(customContext, 3f)
    private val paint: Paint = Paint()
    private var reDraw = false

    private val mBitPaint: Paint
    private val mPath: Path
    private val mMeasure: PathMeasure
    private val pos: FloatArray
    private val tan: FloatArray
    private val loadingColor = Color.parseColor("#f7e31b")
    private val rectF = RectF()
    private val rect = Rect()

    fun setProgress(angle: Int) {
        // Percent to degrees, truncated: 25 gives 90 and 33 gives 118.8, stored as 118.
        sweepAngle = (angle.toDouble() / 100.0 * 360.0).toInt()
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSpecMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightSpecMode = MeasureSpec.getMode(heightMeasureSpec)
        val widhtSpecSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSpecSize = MeasureSpec.getSize(heightMeasureSpec)
        // A wrap_content-style AT_MOST axis falls back to 500 px; EXACTLY and UNSPECIFIED axes
        // take the spec size.
        if (widthSpecMode == MeasureSpec.AT_MOST && heightSpecMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(500, 500)
        } else if (widthSpecMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(500, heightSpecSize)
        } else if (heightSpecMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(widhtSpecSize, 500)
        } else {
            setMeasuredDimension(widhtSpecSize, heightSpecSize)
        }
        Log.d("onMeasure", "onMeasure: ")
    }

    protected override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // paint.strokeWidth is 0 here because onDraw resets it at the end, so the radius is
        // min(width, height) minus gap.
        radious = (min(width, height) - paint.strokeWidth - gap).toInt()
        //进度
        rectF.left = (width / 2 - radious).toFloat()
        rectF.top = (height / 2 - radious).toFloat()
        rectF.right = (width / 2 + radious).toFloat()
        rectF.bottom = (height / 2 + radious).toFloat()
        // Square inset by gapCircle on every side within the arc bounds.
        rect.left = width / 2 - radious + gapCircle
        rect.top = height / 2 - radious + gapCircle
        rect.right = width / 2 + radious - gapCircle
        rect.bottom = height / 2 + radious - gapCircle
        paint.color = Color.parseColor("#00000000")
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = customWidth.toFloat()
        // Full 360-degree base track drawn from 180 degrees with the current ring width.
        canvas.drawArc(rectF, 180f, 360f, false, paint)
        if (!reDraw) {
            //进度条
            paint.color = loadingColor
            // Starts at 180 degrees (the left side) and sweeps clockwise by sweepAngle; 90 covers
            // a quarter turn up to the top.
            canvas.drawArc(rectF, 180f, sweepAngle.toFloat(), false, paint)
        }
        // Resetting to 0 keeps the next radius calculation independent of the ring width.
        paint.strokeWidth = 0f
    }

    private var sweepAngle = 0
    private val valueAnimator: ValueAnimator

    init {
        paint.isAntiAlias = true
        mBitPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mBitPaint.isFilterBitmap = true
        mBitPaint.isDither = true
        mPath = Path()
        mMeasure = PathMeasure()
        pos = FloatArray(2)
        tan = FloatArray(2)
        paint.isAntiAlias = true
        paint.color = Color.parseColor("#f7e995")
        valueAnimator = ValueAnimator.ofFloat(0f, 1f)
        valueAnimator.addUpdateListener {
            val animatorValue = it.animatedValue as Float
            mAnimatorValue = animatorValue
            // percent is 100, so angle is 360 and an animated value of 0.5 gives a sweepAngle of
            // 180.
            val angle = percent / 100 * 360
            sweepAngle = (mAnimatorValue * angle).toInt()
            invalidate()
            if (listener!=null){
                // The float is truncated, so this reports 0 for the whole run and 1 only when the
                // value reaches 1.0.
                listener?.updateProgress(mAnimatorValue.toInt())
            }
            // sweepAngle reaches 360 only at the end value of 1.0, because 0.999 gives 359.64,
            // truncated to 359.
            if (listener!=null&&sweepAngle == 360) {
                listener?.finished()
            }
        }
        // One pass from 0 to 1 takes 30 seconds.
        valueAnimator.duration = 30000
    }

    /**
     * Receives the animator's truncated progress and a completion call once the sweep reaches 360.
     */
    interface LoadListener {
        fun updateProgress(progress: Int)
        fun finished()
    }

    companion object

}
