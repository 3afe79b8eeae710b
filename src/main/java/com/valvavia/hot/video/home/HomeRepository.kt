/*
 * Wraps two ApiManager requests behind callback interfaces for the home screen, shared through one
 * lazily created instance. Each request passes an RxJava Observer whose onNext or onError becomes
 * the caller's success or error. The daily check reports success only when the response code is 0
 * and its data equals "ok"; it then records a time entry, posts RxBus events and sends a click
 * log. For failed HTTP responses, the JSON message is shown as a toast.
 */
package com.valvavia.hot.video.home

import com.valvavia.hot.video.data.BaseDataSource
import com.valvavia.hot.video.model.DailyCheckBean
import com.valvavia.hot.video.model.SettingModel
import com.valvavia.hot.video.net.ApiManager
import com.valvavia.hot.video.utils.CommonConfig
import com.valvavia.hot.video.utils.TimeUtils
import com.valvavia.hot.video.utils.ToastUtils
import com.valvavia.hot.video.utils.config.Config
import com.valvavia.hot.video.utils.log.SensorLogHandler
import com.valvavia.hot.video.utils.log.SensorsLogConst
import com.hwangjr.rxbus.RxBus
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

class HomeRepository : BaseDataSource {
    companion object {
        private var instance: HomeRepository? = null

        /**
         * Creates the instance on the first call and returns that same one afterwards.
         */
        fun getInstance(): HomeRepository {
            if (instance == null) {
                instance = HomeRepository()
            }
            return instance!!
        }
    }

    interface LoadWalletData {
        fun success(walletData: SettingModel)
        fun error()
    }

    interface DailyCheck {
        fun success()
        fun error()
    }

    fun loadWalletData(callback: LoadWalletData) {
        ApiManager.loadWalletData(object : Observer<SettingModel> {
            override fun onComplete() {

            }

            override fun onSubscribe(d: Disposable) {

            }

            // Hands each emitted SettingModel to the callback; onComplete adds nothing.
            override fun onNext(t: SettingModel) {
                callback?.success(t)
            }

            override fun onError(e: Throwable) {
                callback?.error()
            }
        })
    }

    fun dailyCheck(dailyCheck: DailyCheck) {
        ApiManager.dailyCheck(object : Observer<DailyCheckBean> {
            override fun onComplete() {

            }

            override fun onSubscribe(d: Disposable) {

            }

            // A response with any other code or data triggers neither success nor error, so the
            // caller's callback is never invoked.
            override fun onNext(freeBonus: DailyCheckBean) {
                if (freeBonus.code == 0 && "ok" == freeBonus.data) {
                    dailyCheck.success()
                    // Runs after the caller's success callback, recording the check and notifying
                    // RxBus subscribers under the tags shown.
                    TimeUtils.put("wfgwe")
                    RxBus.get().post("DAIYLY_CHECK", "wfgwe")
                    RxBus.get().post("wfsgds", "sdf")
                    val json = JSONObject()
                    // A failure while building or sending the log is printed and does not undo the
                    // steps above.
                    try {
                        json.put(SensorsLogConst.EventKeys.CLICK_NAME, "check_in")
                        json.put(SensorsLogConst.EventKeys.CLICK_ELEMENT, "button")
                        json.put(SensorsLogConst.EventKeys.CLICK_ACTION, "CHECK_IN")
                        json.put("element_index", 1)
                        json.put("click_label", "home_check")
                        json.put(SensorsLogConst.EventKeys.PAGE_URL, "wallet")
                        SensorLogHandler.instance.handleClick(json)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                if (TimeUtils.getCoinShowPopu(Config.SHOW_FRESH_COINS_POPU_TIME, Config.SHOW_FRESH_COINS_POPU, true) && CommonConfig.getInstance().dbSwitch) {
                }
            }

            override fun onError(e: Throwable) {
                // The caller's error callback runs for every failure, before any message is
                // parsed.
                dailyCheck.error()
                if (e is HttpException) {
                    var errorMsg: String? = null
                    try {
                        // Reads the error body as JSON and takes its "message" field; a body that
                        // is not JSON or lacks that field is caught below, and no toast is shown.
                        errorMsg = JSONObject(e.response().errorBody()!!.string()).getString("message")
                        if (errorMsg != null && errorMsg.isNotEmpty()) {
                            ToastUtils.show(errorMsg)
                            RxBus.get().post("wfsgds", "2")
                        }
                    } catch (ex: IOException) {
                        ex.printStackTrace()
                    } catch (en: JSONException) {
                        en.printStackTrace()
                    }
                }
            }
        })
    }
}
