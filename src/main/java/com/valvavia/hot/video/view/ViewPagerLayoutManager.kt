/*
 * Turns a LinearLayoutManager into a pager that moves one page at a time by attaching a
 * PagerSnapHelper, and reports page events to an OnViewPagerListener. The offsets passed to
 * scrollVerticallyBy or scrollHorizontallyBy are kept in mDrift, whose sign tells the detach
 * listener which way a page left. A child-attach listener on the current RecyclerView signals
 * onInitComplete, and onScrollStateChanged reports onPageSelected once the snap settles. Events
 * that occur before setOnViewPagerListener is called are dropped.
 */
package com.valvavia.hot.video.view

import android.content.Context
import android.util.Log
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

class ViewPagerLayoutManager : LinearLayoutManager {
    private var mPagerSnapHelper: PagerSnapHelper? = null
    private var mOnViewPagerListener: OnViewPagerListener? = null

    private var mRecyclerView: RecyclerView? = null
    /**
     * Last scroll delta. Zero or positive reports a release as forward (true); negative reports it
     * as backward (false).
     */
    private var mDrift: Int = 0
    private var hasSelected: Boolean = false

    private fun init() {
        mPagerSnapHelper = PagerSnapHelper()
    }

    constructor(context: Context, orientation: Int, reverseLayou: Boolean) : super(context, orientation, reverseLayou) {
        init()
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        super.onLayoutChildren(recycler, state)
    }

    override fun onAttachedToWindow(recyclerView: RecyclerView) {
        super.onAttachedToWindow(recyclerView)
        mPagerSnapHelper!!.attachToRecyclerView(recyclerView)
        // The listener is removed from any previous RecyclerView before it is added to the new
        // one, so reattaching neither registers it twice nor leaves it on the old view.
        mRecyclerView?.removeOnChildAttachStateChangeListener(mChildAttachStateChangeListener)
        mRecyclerView = recyclerView
        mRecyclerView!!.addOnChildAttachStateChangeListener(mChildAttachStateChangeListener)
    }

    override fun onScrollStateChanged(state: Int) {
        when (state) {
            //停止滚动
            RecyclerView.SCROLL_STATE_IDLE -> {
                val view = mPagerSnapHelper!!.findSnapView(this)
                if (view != null) {
                    val position = getPosition(view)
                    Log.d(TAG, "onScrollStateChanged:SCROLL_STATE_IDLE 0")
                    // Selection is reported only while exactly one child is laid out, meaning the
                    // neighbouring page has fully left. For example, with 5 items, position 4
                    // reports onPageSelected(4, true) and position 3 reports false.
                    if (mOnViewPagerListener != null && childCount == 1) {
                        Log.d(TAG, "onScrollStateChanged: onpageSelected")
                        hasSelected = true
                        mOnViewPagerListener!!.onPageSelected(position, if (position == itemCount - 1) true else false)

                    }
                }

            }
            RecyclerView.SCROLL_STATE_DRAGGING ->
                //拖动
                Log.d(TAG, "onScrollStateChanged: SCROLL_STATE_DRAGGING 1")
            RecyclerView.SCROLL_STATE_SETTLING ->
                //惯性滑动
                Log.d(TAG, "onScrollStateChanged:SCROLL_STATE_SETTLING 2")
        }
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        // The delta is stored before the base scroll runs, so a child detached during this scroll
        // sees its direction. For example, dy = 30 marks forward and dy = -30 marks backward.
        mDrift = dy
        Log.d(TAG, "scrollVerticallyBy: dy:" + dy)
        return super.scrollVerticallyBy(dy, recycler, state)
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        mDrift = dx
        Log.d(TAG, "scrollHorizontallyBy: dx" + dx)
        return super.scrollHorizontallyBy(dx, recycler, state)
    }

    private val mChildAttachStateChangeListener = object : RecyclerView.OnChildAttachStateChangeListener {
        override fun onChildViewAttachedToWindow(view: View) {
            Log.d(TAG, "onChildViewAttachedToWindow: ")
            // Fires whenever a child attaches while it is the only child, as on the first layout
            // of a non-empty list.
            if (mOnViewPagerListener != null && childCount == 1) {
                mOnViewPagerListener!!.onInitComplete()

            }
        }

        override fun onChildViewDetachedFromWindow(view: View) {
            Log.d(TAG, "onChildViewDetachedFromWindow: ")
            if (mDrift >= 0) {
                Log.d(TAG, "onChildViewDetachedFromWindow: mdrift:" + mDrift)
                if (mOnViewPagerListener != null) {
                    Log.d(TAG, "onChildViewDetachedFromWindow: onPageReleased")
                    // getPosition gives the detached view's position, so the listener knows which
                    // page to release.
                    mOnViewPagerListener!!.onPageRelease(true, getPosition(view))
                }
            } else {
                Log.d(TAG, "onChildViewDetachedFromWindow:  mdrift<0")
                Log.d(TAG, "onChildViewDetachedFromWindow: onPageReleased")
                if (mOnViewPagerListener != null) {
                    mOnViewPagerListener!!.onPageRelease(false, getPosition(view))
                }
            }

        }
    }

    fun setOnViewPagerListener(onViewPagerListener: OnViewPagerListener) {
        mOnViewPagerListener = onViewPagerListener
    }

    companion object {

        private var TAG = "ViewPagerLayoutManager"
    }
}
