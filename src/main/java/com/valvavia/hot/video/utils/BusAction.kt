/*
 * Groups string constants under one class name; the class holds no instance state of its own.
 */
package com.valvavia.hot.video.utils

import java.io.Serializable

class BusAction : Serializable {
    /**
     * const val strings are compile-time constants copied into each caller, so changing a value
     * takes effect only once those callers are compiled again.
     */
    companion object {
        const val SHOW_ACTION = "SHOW_ACTION"
        const val DAIYLY_CHECK = "DAIYLY_CHECK"
        const val ANIMATE = "ANIMATE"

        const val SHOW_LIKE = "SHOW_LIKE"
        const val AD_JUMP = "AD_JUMP"
        /**
         * This value differs from the constant's name, and any comparison sees only the value,
         * never the name.
         */
        const val LANDING_AD = "sfwsgdd"
        const val SHOW_AUTHOR_AD = "SHOW_AUTHOR_AD"
        const val SHOW_RATE = "SHOW_RATE"
        const val SHOW_DOWNLOAD = "SHOW_DOWNLOAD"
        const val SWITCH_NEXT_VIDEO = "SWITCH_NEXT_VIDEO"
        const val SHOW_DRAW_LAYOUT = "SHOW_DRAW_LAYOUT"
        const val SHOW_SWITCH = "SHOW_SWITCH"
        const val UPDATE_PROGRESS = "UPDATE_PROGRESS"
        /**
         * The value is lowercase, so it does not equal "LOAD".
         */
        const val LOAD = "load"

        const val SHOW_VIDEO_LIST = "SHOW_VIDEO_LIST"
        const val SHOW_DOWNLOAD_AD = "SHOW_DOWNLOAD_AD"
        const val UPDATE_STATUS = "UPDATE_STATUS"
        const val UPDATE_URL = "UPDATE_URL"
        const val HIDE_RIGHT = "HIDE_RIGHT"

        /**
         * SEARCH and SWITCH_SEARCH carry an extra suffix in their values, so they do not equal
         * their bare names.
         */
        const val SEARCH = "SEARCHss"
        const val SEARCH_KEYWORD = "SEARCH_KEYWORD"
        const val SWITCH_SEARCH = "SWITCH_SEARCHss"
        const val SHOW_FOLLOW = "svww"
        const val SHOW_FOLLOW_ANIMATION = "wfdcs"

        const val SHOW_FORYOU = "SHOW_FORYOU"
        const val LOAD_FOLLOW_TAB = "fsfws"

        /**
         * Each value in this group differs from every other one in the class; two constants
         * sharing a value could no longer be told apart.
         */
        const val SHARE_TASK = "sharetask"
        const val SHOW_WALLET = "sfwvsd"
        const val SHARE_WALLET_GO = "sgws"
        const val CHECK_ANIMATE = "wfdgsd"
        const val JUMP = "wvsds"
        const val COIN_PAUSE = "fsfs"
        const val COIN_RESUME = "sdfwfwf"
        const val LOAD_WALLET_DATA = "fsfsgsd"
        const val HIDE_COIN = "cwffsfs"
        const val SHAKE_WALLET = "wwrts"
        const val WHATH_TASK = "whattask"
        const val SHOW_LANDING_GG_AD = "2fs2"
        const val UPDATE_COINS = "wer23"
        const val UPDATE_PACKAGE = "wsdfser23"
        /**
         * Only some values here, such as UPDATE_TASK, equal their names, so no value should be
         * inferred from its constant's name.
         */
        const val UPDATE_TASK = "UPDATE_TASK"
        const val UPDATE_REWARD_TASK = "fwvs"
        const val HIDE_CHECK = "wfsgds"
    }
}
