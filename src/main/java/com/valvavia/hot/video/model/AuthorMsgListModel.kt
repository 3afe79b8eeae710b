/*
 * Serializable response with a list of Data entries, code and msg.
 */
package com.valvavia.hot.video.model

import java.io.Serializable

data class AuthorMsgListModel(val `data`: List<Data>, val code: Int, val msg: String) : Serializable {
}
