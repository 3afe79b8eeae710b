/*
 * Holds a private id and checksum pair, set at construction.
 */
package com.valvavia.hot.video.model

class AdTaskResquestModel(private var id: String,private var checksum: String) {
}
