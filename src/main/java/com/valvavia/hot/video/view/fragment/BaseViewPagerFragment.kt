/*
 * Turns the user-visible hint that a pager sets on its fragments into two callbacks for
 * subclasses: a first-visible hook, which also sends an analytics event, and a visible/invisible
 * change hook. The hint can arrive before the view exists, so setUserVisibleHint ignores it until
 * rootView is set, and onViewCreated replays a true hint once the first view is kept. initVariable
 * resets all flags on both create and destroy.
 */
package com.valvavia.hot.video.view.fragment

import android.os.Bundle
import android.util.Log
import android.view.View
import com.umeng.analytics.MobclickAgent
import java.util.HashMap

abstract class BaseViewPagerFragment : BaseJavisFragment() {

    /**
     * Set only by the first onViewCreated; it doubles as the view-ready flag that
     * setUserVisibleHint checks.
     */
    private var rootView: View? = null
    /**
     * fragment第一次可见
     */
    private var isFirstVisible = false
    private var isReuseView = false
    private var isFragmentVisible = false
    val PAGE = "base"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initVariable()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.d(TAG, "onViewCreated: ")
        // Only the first view is handled; if the hint was already true, the callbacks that
        // setUserVisibleHint skipped run here.
        if (rootView == null) {
            rootView = view
            if (userVisibleHint) {
                if (isFirstVisible) {
                    onFragmentFirstVisible()
                    isFirstVisible = false
                }
                onFragmentVisibleChange(true)
                isFragmentVisible = true
            }
        }
        var view = view
        // isReuseView is set true in initVariable and never cleared here, so super receives the
        // first kept view, not the newly passed one.
        if (isReuseView) {
            view = rootView!!
        }
        super.onViewCreated(view, savedInstanceState)
    }


    private fun initVariable() {
        Log.d(TAG, "onViewCreated: ")
        isFirstVisible = true
        isFragmentVisible = false
        rootView = null
        isReuseView = true
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (rootView == null) {
            return
        }
        // Example: the first true hint calls onFragmentFirstVisible, then
        // onFragmentVisibleChange(true); a later false hint calls onFragmentVisibleChange(false)
        // only while isFragmentVisible is set, so repeated false hints do nothing.
        if (isFirstVisible && isVisibleToUser) {
            onFragmentFirstVisible()
            isFirstVisible = false
        }
        if (isVisibleToUser) {
            onFragmentVisibleChange(true)
            isFragmentVisible = true
            return
        }
        if (isFragmentVisible) {
            isFragmentVisible = false
            onFragmentVisibleChange(false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        initVariable()
    }

    /**
     * 视图是否已经对用户可见
     */
    protected fun isFragmentVisible(): Boolean {
        return isFragmentVisible
    }

    protected abstract fun getPageName(): String

    /**
     * 当Fragment对用户可见或者不可见时触发该函数
     *
     * @param isVisible true  不可见 -> 可见
     * false 可见  -> 不可见
     */
    protected open fun onFragmentVisibleChange(isVisible: Boolean) {

        Log.d(getPageName(), "onFragmentVisibleChange: " + isVisible)
    }

    /**
     * 当Fragment对用户第一次可见时触发该函数
     */
    protected open fun onFragmentFirstVisible() {
        log()
        Log.d(getPageName(), "onFragmentFirstVisible: ")
    }

    /**
     * Sends one first_screen_view event through Umeng's MobclickAgent, with the page name under
     * three keys.
     */
    private fun log() {
        val map: MutableMap<String, String> = HashMap()
        map["Screen Name"] = getPageName()
        map["page_url"] = getPageName()
        map["page"] = getPageName()
        MobclickAgent.onEvent(activity, "first_screen_view", map)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private var TAG = "BaseViewPagerFragment"
    }
}
