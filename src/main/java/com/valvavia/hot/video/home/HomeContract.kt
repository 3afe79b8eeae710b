/*
 * Pairs a home presenter with its view: presenter calls take no arguments and return nothing, so
 * their results reach the screen through view callbacks such as updateWalletData.
 */
package com.valvavia.hot.video.home

import com.valvavia.hot.video.BasePresenter
import com.valvavia.hot.video.BaseView
import com.valvavia.hot.video.model.SettingModel

/**
 * 首页
 */
interface HomeContract {

    interface Presenter : BasePresenter {
        fun loadWalletData()
        fun dailyCheck()
        fun showFeedback()
    }

    interface View : BaseView<Presenter> {
        fun updateWalletData(model: SettingModel)
        fun hideCheckButton()
        fun showCheckSuccess()
        fun initFeedbackPopu()
    }
}
