package com.valvavia.hot.video.utils

import android.content.Context
import android.content.SharedPreferences
import com.valvavia.hot.video.App

/**
 * SharedPreferences of the app; the third argument of put commits at once instead of applying.
 */
class SPUtils private constructor(name: String) {

    private val sp: SharedPreferences = App.instance.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun put(key: String, value: String?, isCommit: Boolean = false) = save(sp.edit().putString(key, value), isCommit)

    fun put(key: String, value: Int, isCommit: Boolean = false) = save(sp.edit().putInt(key, value), isCommit)

    fun put(key: String, value: Long, isCommit: Boolean = false) = save(sp.edit().putLong(key, value), isCommit)

    fun put(key: String, value: Boolean, isCommit: Boolean = false) = save(sp.edit().putBoolean(key, value), isCommit)

    fun getString(key: String, defaultValue: String = ""): String = sp.getString(key, defaultValue) ?: defaultValue

    fun getInt(key: String, defaultValue: Int = -1): Int = sp.getInt(key, defaultValue)

    fun getLong(key: String, defaultValue: Long = -1L): Long = sp.getLong(key, defaultValue)

    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean = sp.getBoolean(key, defaultValue)

    private fun save(editor: SharedPreferences.Editor, isCommit: Boolean) {
        if (isCommit) editor.commit() else editor.apply()
    }

    companion object {
        @get:JvmName("instance")
        val instance: SPUtils by lazy { SPUtils("spUtils") }

        fun getInstance(): SPUtils = instance
    }
}
