/*
 * Replaces whatever fragment sits in container frameId of the activity's support fragment manager.
 * commit throws if it is called after the activity has saved its state.
 */
package com.valvavia.hot.video.utils

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

fun replaceFragmentInActivity(activity: AppCompatActivity, fragment: Fragment, frameId: Int) {
    val transaction: FragmentTransaction = activity.supportFragmentManager.beginTransaction()
    transaction.replace(frameId, fragment)
    transaction.commit()
}
/**
 * commitAllowingStateLoss runs even after the state is saved, but the change can be lost if the
 * activity is then restored.
 */
fun replaceFragmentInActivityAllowStateLoss(activity: AppCompatActivity, fragment: Fragment, frameId: Int) {
    val transaction: FragmentTransaction = activity.supportFragmentManager.beginTransaction()
    transaction.replace(frameId, fragment)
    transaction.commitAllowingStateLoss()
}
