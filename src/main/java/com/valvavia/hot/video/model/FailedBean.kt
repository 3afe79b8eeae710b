/*
 * Serializable holder for a code, message and untyped data payload.
 */
package com.valvavia.hot.video.model

import java.io.Serializable

class FailedBean(var code: Int, var msg: String, var data: Any): Serializable {
}
