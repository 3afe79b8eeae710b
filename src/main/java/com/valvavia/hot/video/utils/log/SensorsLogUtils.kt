/*
 * Sets up the Sensors analytics SDK. init creates the shared instance with the server URL and
 * debug mode from SensorsLogConfig, turns SDK logging off, identifies the user by the device udid,
 * and then registers super properties, which the SDK attaches to later events. setCommonProperties
 * reads the shared instance through App.getInstance(), so it is only reached through init.
 */
package com.valvavia.hot.video.utils.log

import android.content.Context
import com.valvavia.hot.video.App
import com.valvavia.hot.video.utils.UdidUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONException
import org.json.JSONObject

object SensorsLogUtils {

    /**
     * 神策初始化逻辑
     */
    fun init(context: Context) {
        val sa = SensorsDataAPI.sharedInstance(
            context,
            SensorsLogConfig.SA_SERVER_URL,
            SensorsLogConfig.SA_DEBUG_MODE
        )
        sa.enableLog(false)

        // A failing identify is only printed, so init still goes on to register the common
        // properties.
        try {
            SensorsDataAPI.sharedInstance(context).identify(
                UdidUtils.getUdid()
            )
        }
        catch (e: Exception) {
            e.printStackTrace()
        }

        setCommonProperties()
    }


    /**
     * 设置通用属性
     */
    private fun setCommonProperties() {
        try {
            val info = JSONObject()
            // The version code and version name keys both get the fixed value 61.
            info.put(SensorsLogConst.EventKeys.APP_VERSION_CODE, 61)
            info.put(SensorsLogConst.EventKeys.APP_VERSION_NAME, 61)
            info.put(SensorsLogConst.EventKeys.P_PRODUCT, "vidi")
            info.put(SensorsLogConst.EventKeys.ACCOUNT_ID, UdidUtils.getUdid())
            SensorsDataAPI.sharedInstance(App.getInstance())
                .registerSuperProperties(info)
        }
        catch (e: JSONException) {
            e.printStackTrace()
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
