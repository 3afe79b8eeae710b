package com.valvavia.hot.video.utils

import android.util.Log

import com.valvavia.hot.video.model.LoadModel
import com.valvavia.hot.video.utils.log.SensorLogHandler
import com.valvavia.hot.video.utils.log.SensorsLogConst
import com.hwangjr.rxbus.RxBus

import io.reactivex.functions.Consumer

import org.json.JSONException
import org.json.JSONObject

internal class LoadIndexDataConsumer(
    val commonConfig: CommonConfig,
    val time: LongArray
) : Consumer<LoadModel> {

    override fun accept(model: LoadModel?) {

        RxBus.get().post("fsfsgsd", "w")
        val duration = System.currentTimeMillis() - time[0]
        model?.let {
            it.cateList?.let {

                commonConfig.cageList = model.cateList

                //update tab data list
                ToastUtils.debugShow("load tab data success")
                Log.e(CommonConfig.TAG, "load tab data success")
                if (it.isNotEmpty() && it[0] != null) {
                    commonConfig.loadTabListData(0, model.cateList!![0], 5)
                }
            }
            it.config?.let {
                commonConfig.dbSwitch = model.config.isDbSwitch
                commonConfig.enableYTB = model.config.isYoutubeSearch
                commonConfig.enablePH = model.config.isPornHubSearch
                commonConfig.adShowMax = model.config.adMaxShowCount
                commonConfig.switchOn = model.config.isSwitchOn
                commonConfig.fetchIntervals = model.config.fetchIntervals
                commonConfig.shareMsg = model.config.shareMsg
                commonConfig.phVideoCoins = model.config.phVideoCoins
                commonConfig.adWhenPlayDupCount = model.config.adWhenPlayDupCount
                commonConfig.adIconClick = model.config.adIconClick
                commonConfig.rateUsAfterSlideNum = model.config.rateUsAfterSlideNum
                commonConfig.rateUsAfterNHours = model.config.rateUsAfterNHours
                commonConfig.rateUsBundleId = model.config.rateUsBundleId
                commonConfig.retryLimitTime = model.config.adFillInterval * 1000

                if (it.adSwitch != null) {

                    commonConfig.adConfigList =
                        model.config.adSwitch.run {
                            ArrayList(this)
                        }
                    commonConfig.updateFbAds()
                }
                if (it.adMobSwitch != null) {
                    commonConfig.adMobConfig =
                        model.config.adMobSwitch.run {
                            ArrayList(this)
                        }
                    commonConfig.updateAdMobInfo()
                }
                if (it.moPubSwitch != null) {

                    commonConfig.mopubConfig =
                        model.config.moPubSwitch.run {
                            ArrayList(this)
                        }
                    commonConfig.updateMopubInfo()

                }
                commonConfig.firstLoadForyou()
                val redc = it.redirection
                redc?.let { c ->
                    if (c.bundleId.isNotEmpty()) {
                        commonConfig.msg = c.description
                        ThreadUtils.postDelayOnUI(RedirectDelayTask(it), 10000)
                    }
                }
                RxBus.get().post("SHOW_SWITCH", "s")

                commonConfig.loadAuthorMsg()
            }
            ThreadUtils.postOnWorker(
                LoadModelTask(
                    this,
                    model
                )
            )
        }

        val jsonObject = JSONObject()
        try {
            jsonObject.put("duration_time", duration.toString())
            jsonObject.put(SensorsLogConst.EventKeys.TASK_RESULT, "success")
            SensorLogHandler.instance.handleTask(
                SensorsLogConst.Tasks.REQUEST_HOMETAB,
                jsonObject
            )
        } catch (e: JSONException) {

        }
    }
}
