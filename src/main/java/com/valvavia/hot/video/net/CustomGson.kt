package com.valvavia.hot.video.net

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.valvavia.hot.video.hack.NullStringToEmptyAdapterFactory

/**
 * The Gson the server answers are read with: JSON null strings become "".
 */
object CustomGson {

    private val gson: Gson = GsonBuilder()
        .registerTypeAdapterFactory(NullStringToEmptyAdapterFactory<Any>())
        .create()

    fun getGson(): Gson = gson
}
