package com.valvavia.hot.video

/**
 * A view receives its presenter of type T through setPresenter.
 */
interface BaseView<T> {
    fun setPresenter(presenter: T)
}
