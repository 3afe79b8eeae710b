package com.valvavia.hot.video.home

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.valvavia.hot.video.AppHost
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** What the home-area tests share: the start through the landing screen, and reading the screen back. */
internal object HomeRun {
    const val FAST = 5L
    private val started = ArrayList<ActivityController<out Activity>>()

    /** From the launcher (or the given VIEW intent) through the landing timer to HomeActivity. */
    fun openHome(intent: Intent? = null): HomeActivity {
        AppHost.install()
        val landing = keep(if (intent == null) AppHost.launch() else AppHost.start(intent))
        val home = keep(AppHost.follow(landing, 6000, FAST)!!)
        lastHome = home
        AppHost.pass(300, FAST)
        return home.get() as HomeActivity
    }

    var lastHome: ActivityController<out Activity>? = null

    fun keep(c: ActivityController<out Activity>) = c.also { started.add(it) }

    /** Ends the activities a test started, so none stays on the bus for the next test. */
    fun closeAll() = AppHost.closeAll(started)

    /** Whether a toast with this text was shown since the last reset(). */
    fun toasted(text: String) = ShadowToast.showedToast(text)

    fun lastToast(): String? = ShadowToast.getTextOfLatestToast()

    fun texts(root: View): List<String> = ArrayList<String>().also { collect(root, it) }

    private fun collect(v: View, into: MutableList<String>) {
        if (v.visibility != View.VISIBLE) return
        if (v is TextView) into.add(v.text.toString())
        if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i), into)
    }

    /** The shown TextView with this text, and the first ancestor that takes the click. */
    fun click(root: View, text: String) {
        var v: View? = find(root, text) ?: error("no \"$text\" on screen")
        while (v != null && !v.isClickable) v = v.parent as? View
        v!!.performClick()
    }

    fun find(v: View, text: String): TextView? {
        if (v.visibility != View.VISIBLE) return null
        if (v is TextView && v.text.toString() == text) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), text)?.let { return it }
        return null
    }
}
