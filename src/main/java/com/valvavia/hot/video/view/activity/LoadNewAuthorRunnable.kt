/*
 * Loads an author's profile page for AuthorDetailActivity and feeds its first page of timeline
 * media back to the activity. run fetches the page with Jsoup and finds the inline script holding
 * the shared page data. It stores the raw JSON in activity.json and the first ProfilePage object
 * in activity.jsonStr. It then maps the JSON with Gson to InsPageIndexModel and calls
 * updateFirstPage, or showNodata when nothing usable is found. Whatever happens, the finally block
 * posts StopRefreshRunnable so the refresh indicator stops.
 */
package com.valvavia.hot.video.view.activity

import android.util.Log
import com.valvavia.hot.video.model.InsPageIndexModel
import com.valvavia.hot.video.net.BaseInterceptor
import com.valvavia.hot.video.utils.CommonConfig
import com.valvavia.hot.video.utils.ThreadUtils
import com.google.gson.Gson
import org.json.JSONArray
import org.json.JSONObject
import org.jsoup.Jsoup
import org.jsoup.select.Elements

class LoadNewAuthorRunnable(val activity: AuthorDetailActivity,private val currentUserName:String) : Runnable {
    override fun run() {
        // Jsoup's get blocks on the network, so run has to execute off the main thread.
        val baseUrl = BaseInterceptor.route("https://www.instagram.com/$currentUserName")
        // ex keeps the failure from the fetch or from handling a script. found records whether any
        // script held the marker.
        var ex: Exception? = null
        var found = false
        try {
            var elements: Elements? =null
            try {
                elements = Jsoup.connect(baseUrl).get().select("script[type=text/javascript]")
            }catch (e:Exception){
                ex = e
            }

            if (elements != null) {
                val len = elements.size
                var i = 0
                while (i < len) {
                    try{
                        // Script tags with no child node have no inline text and are skipped.
                        if(elements[i].childNodeSize()>0){
                            val text = elements[i].childNode(0).toString()
                            // A match does not end the loop, so later scripts are still scanned.
                            if (text.contains("window._sharedData =")) {
                                found = true
                                // The JSON is cut from the first '{' to the last '}' inclusive.
                                // For example, 'x = {"a":{}};' gives '{"a":{}}', dropping the
                                // assignment and the trailing semicolon.
                                val start = text.indexOf("{")
                                val end = text.lastIndexOf("}")
                                activity.json = text.substring(start, end + 1)

                                var `object`: Any? = null
                                var e: Exception? = null
                                var error = false
                                try {
                                    // Failures while extracting jsonStr are only printed. The Gson
                                    // mapping below still runs on activity.json.
                                    `object` = JSONObject(activity.json).get("entry_data")
                                } catch (ee: Exception) {
                                    e = ee
                                    error = true
                                }

                                if (!error) {
                                    try {
                                        `object` = (`object` as JSONObject).get("ProfilePage")
                                        `object` = (`object` as JSONArray).get(0)
                                        activity.jsonStr = `object` as JSONObject
                                        Log.d("jsonStr", activity.jsonStr!!.toString())
                                    } catch (ee: Exception) {
                                        e = ee
                                        error = true
                                    }

                                }
                                if (error) {
                                    e!!.printStackTrace()
                                }
                                val resultBean: InsPageIndexModel?
                                val gson: Gson? = CommonConfig.getInstance().gson
                                // A null Gson throws here and is caught by the per-script catch,
                                // so the scan ends with showNodata.
                                if (gson != null) {
                                    resultBean = gson.fromJson(activity.json, InsPageIndexModel::class.java)
                                    if (resultBean != null) {
                                        // Needs at least one ProfilePage entry. An empty list
                                        // throws into the same catch.
                                        val profilePage1 = resultBean.entry_data.profilePage[0].graphql.user.edge_owner_to_timeline_media
                                        if (profilePage1.count > 0) {
                                            // only the first edge is checked for a missing node
                                            val eit = profilePage1.edges.iterator()
                                            if (eit.hasNext()) {
                                                val edg = eit.next()
                                                if (edg.node == null) {
                                                    eit.remove()
                                                }
                                            }
                                            //更新第一页
                                            activity.updateFirstPage(profilePage1)

                                        } else {
                                            activity.showNodata()
                                        }
                                    } else {
                                        activity.showNodata()
                                    }
                                } else
                                    throw NullPointerException()
                            }
                        }
                    }catch (e:Exception){
                        // The first failure ends the scan.
                        ex = e
                        break
                    }
                    i++
                }
            }

            // showNodata runs here when the fetch or the handling failed, or when no script held
            // the marker. A match handled inside the loop skips both branches.
            if (ex != null) {
                ex!!.printStackTrace()
                activity.showNodata()
            } else if (!found) {
                activity.showNodata()
            }
        }finally {
            // Because this runs in finally, the refresh indicator is cleared on every outcome,
            // even when a call inside the try throws.
            ThreadUtils.postOnUI(StopRefreshRunnable(this))
        }
    }
}
