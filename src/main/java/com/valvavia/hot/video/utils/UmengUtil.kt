/*
 * Builds a device identifier for the analytics helper: getUdid prefers the telephony device ID,
 * falls back to getMac, and finally to a random UUID, then digests and stores the result. getMac
 * picks between a WifiManager lookup and a scan of network interfaces by SDK level, and tries the
 * WifiManager lookup when the first result comes back empty. checkPermission gates both the device
 * ID and the WifiManager read, so without those permissions the chain drops to the interface scan
 * or a random value.
 */
package com.valvavia.hot.video.utils

import android.Manifest
import android.annotation.TargetApi
import android.content.Context
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.valvavia.hot.video.utils.config.Config
import java.io.IOException
import java.net.NetworkInterface
import java.util.Locale
import java.util.UUID

/**
 * Description:友盟工具类
 */
object UmengUtil {

    fun getUdid(context: Context): String? {

        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        var udid: String? = null
        // tm.deviceId is only read when READ_PHONE_STATE is granted; otherwise udid stays null and
        // the MAC path decides the result.
        if (checkPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            udid = tm.deviceId
        }

        var macAddress = getMac(context)

        // A non-empty device ID wins over the MAC, even though getMac has already run, so the MAC
        // lookup happens either way.
        if (!TextUtils.isEmpty(udid)) {
            macAddress = udid
        }

        if (macAddress.isNullOrEmpty()) {
            macAddress = UUID.randomUUID().toString().replace("-", "")
        }

        // The chosen value goes through MD5Utils.md5Digest and the result is saved under
        // Config.SharedConfig.UDID; if that throws IOException, nothing is saved and the
        // undigested value is returned.
        try {
            macAddress = MD5Utils.md5Digest(macAddress!!)
            Config.set(Config.SharedConfig.UDID, macAddress)
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return macAddress
    }

    fun getMac(context: Context?): String? {
        if (context == null) {
            return ""
        }
        // Below SDK 23 the WifiManager route is tried first; from 23 on, the NetworkInterface scan
        // is tried first.
        var macAddress = if (Build.VERSION.SDK_INT < 23) {
            getMacBySystemInterface(context)
        } else {
            getMacByJavaAPI()
        }


        // Only an empty first result triggers the fallback; the WifiManager value is then tried,
        // and the fixed address literal below is treated like an empty one, ending in a
        // 32-character hex string from a UUID with its dashes removed.
        if (TextUtils.isEmpty(macAddress)) {
            macAddress = getMacBySystemInterface(context)
            if (TextUtils.isEmpty(macAddress) || macAddress == "02:00:00:00:00:00") {
                macAddress = UUID.randomUUID().toString().replace("-", "")
            }
        }

        return macAddress
    }

    private fun getMacBySystemInterface(context: Context?): String {
        if (context == null) {
            return ""
        }
        return try {
            val wifi = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
            if (checkPermission(context, Manifest.permission.ACCESS_WIFI_STATE)) {
                val info = wifi.connectionInfo
                info.macAddress
            } else {
                ""
            }
        } catch (ignored: Throwable) {
            ""
        }

    }

    @TargetApi(9)
    private fun getMacByJavaAPI(): String? {
        var netInterface: NetworkInterface? = null
        try {
            val interfaces = NetworkInterface.getNetworkInterfaces()
            for (next in interfaces){
                netInterface = next
                // Only the first interface named wlan0 or eth0 is used; if it has no hardware
                // address the method returns null rather than checking later interfaces.
                if (netInterface.name != "wlan0" &&  netInterface.name != "eth0") {
                    continue
                }
                var addr = netInterface.hardwareAddress
                if (addr == null || addr.isEmpty()) {
                    return null
                }
                // Each byte becomes two uppercase hex digits plus a colon, the trailing colon is
                // dropped, and the text is lowercased: bytes 0x0A, 0xFF give "0A:FF:", then
                // "0A:FF", then "0a:ff".
                val buf = StringBuilder()
                for (b in addr) {
                    buf.append(String.format("%02X:", b))
                }
                if (buf.isNotEmpty()) {
                    buf.deleteCharAt(buf.length - 1)
                }
                return buf.toString().toLowerCase(Locale.getDefault())
            }
        } catch (ignored: Throwable) {
        }
        return null
    }


    fun checkPermission(context: Context?, p: String): Boolean {
        if (context == null) {
            return false
        } else if (Build.VERSION.SDK_INT >= 23) {
            // From SDK 23 Context.checkSelfPermission is called by reflection; any failure,
            // including a result that is not an Int, counts as not granted.
            return try {
                val contextClass = Class.forName("android.content.Context")
                val m = contextClass.getMethod("checkSelfPermission", String::class.java)
                val rs = m.invoke(context, *arrayOf(p))
                if ((rs as Int) == PackageManager.PERMISSION_GRANTED) {
                    true
                } else {
                    false
                }
            } catch (ignored: Throwable) {
                false
            }
        } else {
            // Below SDK 23 the grant is read from PackageManager for this app's own package name.
            val pm = context.packageManager
            return pm.checkPermission(p, context.packageName) == PackageManager.PERMISSION_GRANTED
        }
    }


}
