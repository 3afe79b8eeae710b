/*
 * Serializable list of strings with a separate count; serialVersionUID is fixed explicitly.
 */
package com.valvavia.hot.video.model

import java.io.Serializable
import java.util.ArrayList

class HotModel : Serializable {
    var itemList : ArrayList<String>? = null
    var count : Int = 0
    companion object {
        private const val serialVersionUID = 459598123498527521L
    }
}
