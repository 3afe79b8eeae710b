/*
 * Serializable data class pairing an author id with a link string.
 */
package com.valvavia.hot.video.model

import java.io.Serializable

data class Data(val authorId: Int, val link: String) : Serializable {
}
