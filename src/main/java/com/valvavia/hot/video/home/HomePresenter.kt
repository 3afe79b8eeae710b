/*
 * Links the home view to HomeRepository: construction registers this object as the view's
 * presenter, and each action forwards to a repository call whose callback drives the view. A
 * successful daily check hides the check button, starts a wallet reload and then shows the success
 * state.
 */
package com.valvavia.hot.video.home

import com.valvavia.hot.video.model.SettingModel
import com.valvavia.hot.video.utils.ToastUtils

class HomePresenter(
    private val homeHomeRepository: HomeRepository,
    val homeView: HomeContract.View
) : HomeContract.Presenter {

    private var firstLoad = true

    init {
        homeView.presenter = this
    }

    override fun loadWalletData() {
        homeHomeRepository.loadWalletData(object : HomeRepository.LoadWalletData {
            override fun success(walletData: SettingModel) {
                homeView.updateWalletData(walletData)
            }

            override fun error() {
                ToastUtils.debugShow("error wallet data")        }

        })
    }

    override fun showFeedback() {
        homeView.initFeedbackPopu()
    }

    override fun dailyCheck() {
        homeHomeRepository.dailyCheck(object : HomeRepository.DailyCheck {
            override fun error() {

            }

            override fun success() {
                homeView.hideCheckButton()
                // Starts a second request; its result reaches the view later through
                // updateWalletData.
                loadWalletData()
                homeView.showCheckSuccess()
            }
        })
    }
}
