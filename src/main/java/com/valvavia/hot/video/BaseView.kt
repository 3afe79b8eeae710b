package com.valvavia.hot.video

/**
 * A view receives its presenter of type T through presenter.
 */
interface BaseView<T> {
    var presenter: T
}
