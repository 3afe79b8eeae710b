/*
 * Draws a circular progress ring with a coin bitmap in its centre. Progress comes from
 * setProgress, which maps 0–100 to a sweep angle, or from loading(), which starts a 30-second
 * ValueAnimator that grows the sweep from 0 to 360 degrees and reports to a LoadListener. pause
 * and resume act on that same animator. onDraw rebuilds the ring bounds from the current size on
 * every frame, draws the arc from the left edge clockwise, and then draws the coin, which is
 * decoded once, into a rect inset from the ring.
 */
package com.valvavia.hot.video.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.util.Log
import android.view.View
import com.vidi.video.downloader.plus.R
import me.jessyan.autosize.utils.AutoSizeUtils

class CircleProgressCoinView(
        private val customContext: Context,
        set: AttributeSet? = null,
        defStyle: Int = 0
) : View(customContext, set, defStyle) {
    /**
     * While this is true, onDraw skips the coloured progress arc.
     */
    private var reDraw = false
    /**
     * updateProgress receives the animated fraction truncated to Int, so it is 0 on every frame
     * until the fraction reaches 1.0.
     */
    interface LoadListener {
        fun updateProgress(current: Int)
        fun finished()
    }


    constructor(context: Context) : this(context, null)
    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)


    /**
     * With percent at 100 the animator's full sweep is (100 / 100) * 360 = 360 degrees, a whole
     * circle.
     */
    private val percent = 100f

    /**
     * Subtracted from min(width, height) when the radius is worked out in onDraw.
     */
    private var gap = AutoSizeUtils.dp2px(customContext, 33f)
    private var customWidth = AutoSizeUtils.dp2px(customContext, 2f)
    /**
     * Insets the coin's rect from the ring bounds on each side.
     */
    private val gapCircle = AutoSizeUtils.dp2px(customContext, 2f)
    private val paint: Paint = Paint().apply {
        isAntiAlias = true

    }
    private val mBitPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        isFilterBitmap = true
        isDither = true
    }//创建画笔
    private var listener: LoadListener? = null
    private val mPath: Path = Path()//创建path
    private val mMeasure: PathMeasure = PathMeasure()//创建PathMeasure
    private val pos: FloatArray = FloatArray(2)//当前点的实际位置
    private val tan: FloatArray = FloatArray(2)
    private var bitmap: Bitmap? = null
    private val loadingColor: Int

    private val rectF = RectF()
    private val rect = Rect()


    private var radious: Int = 0
    private var mAnimatorValue: Float = 0.toFloat()
    private val valueAnimator: ValueAnimator
    private var sweepAngle = 0


    fun loading() {
        reDraw = true
        invalidate()
        reDraw = false
        valueAnimator.start()

    }

    fun setListener(listener: LoadListener) {
        this.listener = listener
    }

    /**
     * Animator.pause exists only from KITKAT, so on older devices pause and resume do nothing and
     * the animation keeps running.
     */
    fun pause() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            valueAnimator.pause()
        }

    }


    fun resume() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            valueAnimator.resume()
        }
    }


    /**
     * Maps percent to degrees, for example 25 gives 0.25 * 360 = 90. The value is not clamped, and
     * a running animator overwrites it on its next frame.
     */
    fun setProgress(progress: Int) {
        sweepAngle = ((progress / 100.toDouble()) * 360).toInt()

        invalidate()
    }


    init {
        paint.isAntiAlias = true
        paint.color = Color.parseColor("#f7e995")
        loadingColor = Color.parseColor("#f7e31b")

        valueAnimator = ValueAnimator.ofFloat(0f, 1f)
        valueAnimator.addUpdateListener { animation ->


            //获取当前的一个百分比值
            mAnimatorValue = animation.animatedValue as Float
            // At fraction 0.5 this gives 360 * 0.5 = 180 degrees of sweep.
            val totala = (percent / 100) * 360
            sweepAngle = (totala * mAnimatorValue).toInt()

            invalidate()//刷新UI
            listener?.updateProgress(mAnimatorValue.toInt())
            // (360 * fraction).toInt() reaches 360 only at the final fraction 1.0, so finished is
            // called on the last frame.
            if (listener != null && sweepAngle == 360) {

                listener?.finished()
            }
        }
        valueAnimator.duration = 30000

    }


    /**
     * A wrap_content (AT_MOST) dimension falls back to 500 px. EXACTLY and UNSPECIFIED use the
     * size from the spec.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = View.MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = View.MeasureSpec.getMode(heightMeasureSpec)
        val widthSize = View.MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = View.MeasureSpec.getSize(heightMeasureSpec)
        if (widthMode == View.MeasureSpec.AT_MOST && heightMode == View.MeasureSpec.AT_MOST) {
            setMeasuredDimension(500, 500)
        }
        else if (widthMode == View.MeasureSpec.AT_MOST) {
            setMeasuredDimension(500, heightSize)
        }
        else if (heightMode == View.MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthSize, 500)
        }
        else {
            setMeasuredDimension(widthSize, heightSize)
        }

        Log.d("onMeasure", "onMeasure: ")
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Stroke width is reset to 0 at the end of every draw, so here it subtracts nothing.
        // Example: a 300x300 view with gap 99 px gives radious 201, so rectF runs from -51 to 351.
        radious = (Math.min(width, height) - paint.strokeWidth - gap).toInt()
        rectF.left = (width / 2 - radious).toFloat()
        rectF.top = (height / 2 - radious).toFloat()
        rectF.right = (width / 2 + radious).toFloat()
        rectF.bottom = (height / 2 + radious).toFloat()

        // The coin's rect is the ring's square shrunk by gapCircle on every side.
        rect.left = width / 2 - radious + gapCircle
        rect.top = height / 2 - radious + gapCircle
        rect.right = width / 2 + radious - gapCircle
        rect.bottom = height / 2 + radious - gapCircle



        // A transparent full circle is drawn first. The progress arc then starts at 180 degrees
        // (the left edge) and sweeps clockwise by sweepAngle.
        paint.color = Color.parseColor("#00000000")
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = customWidth.toFloat()
        canvas.drawArc(rectF, 180f, 360f, false, paint)
        if (!reDraw) {

            paint.color = loadingColor
            canvas.drawArc(rectF, 180f, sweepAngle.toFloat(), false, paint)
        }

        // Resetting the stroke width keeps the bitmap draw, and the radius computed on the next
        // frame, free of the ring's stroke.
        paint.strokeWidth = 0f

        // The bitmap is decoded only once. Because it stays non-null afterwards, later size
        // changes do not rescale it, and drawBitmap fits it into rect anyway.
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(customContext.resources, R.drawable.coins)
            // If the view has no size yet, the full-size bitmap is kept. Otherwise it is scaled to
            // half the view's width and height.
            if (width > 0 && height > 0) {
                bitmap = zoomImg(bitmap!!, width / 2, height / 2)
            }

        }
        bitmap?.let {
            if (!it.isRecycled) {
                canvas.drawBitmap(it, null, rect, mBitPaint)
            }

        }

    }



    companion object {

        /**
         * Scales each axis on its own, so the aspect ratio is not kept. For example, 200x100
         * scaled to 150x150 uses factors 0.75 and 1.5. The final true enables bitmap filtering.
         */
        fun zoomImg(bm: Bitmap, newWidth: Int, newHeight: Int): Bitmap {
            // 获得图片的宽高
            val width = bm.width
            val height = bm.height
            // 计算缩放比例
            val scaleWidth = newWidth.toFloat() / width
            val scaleHeight = newHeight.toFloat() / height
            // 取得想要缩放的matrix参数
            val matrix = Matrix()
            matrix.postScale(scaleWidth, scaleHeight)
            // 得到新的图片
            return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true)
        }
    }

}
