/*
 * Serializable data class pairing a string with an author id.
 */
package com.valvavia.hot.video.model

import java.io.Serializable

data class AuthorData(var data: String, var authorId: Int) : Serializable {
}
