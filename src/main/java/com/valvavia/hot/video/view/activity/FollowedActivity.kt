/*
 * Shows FollowedFragment.newInstance(1) in the window's content view; commitAllowingStateLoss lets
 * the commit go through even after state was saved.
 */
package com.valvavia.hot.video.view.activity

import android.os.Bundle
import com.valvavia.hot.video.BaseActivity

class FollowedActivity : BaseActivity() {
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        ft.replace(android.R.id.content, FollowedFragment.newInstance(1))
        ft.commitAllowingStateLoss()
    }
}
