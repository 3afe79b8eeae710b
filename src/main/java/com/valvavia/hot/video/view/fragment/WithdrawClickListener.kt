/*
 * Handles the wallet's withdraw tap. It logs a click event, saves the entered PayPal account,
 * works out how many currency units the balance covers and sends a withdraw request. The request
 * runs on the IO scheduler, delivers results on the main thread and is composed through the
 * fragment's bindToLifecycle. On success it dismisses the withdraw popup, deducts the cost from
 * the fragment's coins and reloads. The loading indicator is hidden on each early return and in
 * onError and onComplete.
 */
package com.valvavia.hot.video.view.fragment

import android.view.View
import com.valvavia.hot.video.model.WithdrawBean
import com.valvavia.hot.video.net.ApiManager
import com.valvavia.hot.video.net.api.Api
import com.valvavia.hot.video.utils.SPUtils
import com.valvavia.hot.video.utils.ToastUtils
import com.valvavia.hot.video.utils.config.Config
import com.valvavia.hot.video.utils.log.SensorLogHandler
import com.valvavia.hot.video.utils.log.SensorsLogConst
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException
import java.io.IOException

internal class WithdrawClickListener(private val fragment: WalletFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        try {
            val `object` = JSONObject()
            `object`.put(SensorsLogConst.EventKeys.CLICK_NAME, "withdraw")
            `object`.put(SensorsLogConst.EventKeys.CLICK_ACTION, "WITHDRAW")
            `object`.put(SensorsLogConst.EventKeys.CLICK_ELEMENT, "BUTTON")
            `object`.put("task_name", "withdraw_pop")
            SensorLogHandler.getInstance().handleClick(`object`)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // An empty account field only shows a toast; nothing is saved or sent.
        if (fragment.paypal!!.text != null && fragment.paypal!!.text.isNotEmpty()) {
            // The account is saved before any other check, so it is kept even when the request
            // later fails.
            SPUtils.getInstance().put(Config.SharedConfig.PAY_EMAIL,
                fragment.paypal!!.text.toString())

            fragment.showLoading()
            // Without conversion data no amount can be computed, so the fragment reloads its data
            // and the user is asked to retry.
            if (fragment.currency == null) {
                ToastUtils.show("Failed,please retry")
                fragment.loadData()
                fragment.hideLoading()
                return
            }
            // Units sent as the withdraw amount. For example, a balance of 1050 at 100 coins per
            // unit gives 10 when both values are integer types.
            val withDrawNum = fragment.coins / fragment.currency!!.coins
            // Rejects the request when the chosen units would cost more coins than the balance
            // holds.
            if (withDrawNum * fragment.currency!!.coins > fragment.coins) {
                ToastUtils.show("Wrong Data")
                fragment.hideLoading()
                return
            }
            ApiManager.api.withdraw(Api.API_ + Api.WITHDRAW, fragment.paypal!!.text.toString(), withDrawNum.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(fragment.bindToLifecycle<WithdrawBean>())
                .subscribe(object : Observer<WithdrawBean> {

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(data: WithdrawBean) {
                        // Code 0 means success; in both branches data.data is the text shown to
                        // the user.
                        if (data.code == 0) {
                            ToastUtils.show(data.data)

                            fragment.withDrawPopu!!.dismiss()
                            // The balance is lowered locally before loadData is called.
                            fragment.coins = fragment.coins - withDrawNum * fragment.currency!!.coins
                            fragment.loadData()
                        } else {
                            ToastUtils.show(data.data)
                        }
                    }

                    override fun onError(e: Throwable) {
                        if (e is HttpException) {
                            try {
                                // For HTTP errors the body is read as JSON and its "message" field
                                // is shown. A body that cannot be read or parsed is only printed,
                                // and errors of other types show nothing.
                                val strJson = e.response()!!.errorBody()!!.string()
                                val json = JSONObject(strJson)
                                val msg = json.getString("message")
                                if (msg != null && msg.isNotEmpty()) {
                                    ToastUtils.show(msg)
                                }
                            } catch (ex: IOException) {
                                ex.printStackTrace()
                            } catch (ex: JSONException) {
                                ex.printStackTrace()
                            }

                        }

                        // Hides the indicator on any error, since RxJava does not call onComplete
                        // after onError.
                        fragment.hideLoading()
                    }

                    override fun onComplete() {
                        fragment.hideLoading()
                    }
                })
        } else {
            ToastUtils.show("Please input your account")
        }
    }
}
