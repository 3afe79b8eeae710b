/*
 * Handles a tap on a search result's author avatar. It shows the fragment's loading state, records
 * a click event, then asks the API for that author's details by username, with the channel fixed
 * to INSTAGRAM. The request runs on the IO scheduler and its result arrives on the main thread.
 * There it opens AuthorDetailActivity in one of two ways, depending on whether the author has any
 * items.
 */
package com.valvavia.hot.video.view.fragment.ui.search

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import com.valvavia.hot.video.model.AuthorDetailModel
import com.valvavia.hot.video.model.InsUserModel
import com.valvavia.hot.video.net.ApiManager
import com.valvavia.hot.video.utils.log.SensorLogHandler
import com.valvavia.hot.video.utils.log.SensorsLogConst
import com.valvavia.hot.video.view.activity.AuthorDetailActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

/**
 * The adapter is held only to reach its fragment for loading, context and startActivity. The user
 * row supplies the username and picture URL used in both the event and the intent.
 */
internal class AuthorClickListener(
    private val adapter: SearchFragment.SearchAdapter,
    private val model: InsUserModel.UsersBean
) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View) {
        adapter.fragment.showLoading()
        val obj = JSONObject()
        // JSONObject.put can throw, so building the event is wrapped; a failure only prints a
        // trace and the lookup below still runs.
        try {
            obj.put(SensorsLogConst.EventKeys.CLICK_NAME, model.user.username)
            obj.put(SensorsLogConst.EventKeys.CLICK_ELEMENT, "AVATOR")
            obj.put(SensorsLogConst.EventKeys.CLICK_ACTION, "REDIRECT")
            obj.put("author_name", model.user.username)
            obj.put("source_channel", "INSTAGRAM")
            obj.put("page_url", "search")
            SensorLogHandler.getInstance().handleClick(obj)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        ApiManager.getApi().getOriginAuthorInfo(model.user.username, "INSTAGRAM")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<AuthorDetailModel> { authorDetail ->
                if (!adapter.fragment.isAdded) return@Consumer
                // The detached check returns before this line, so a response that arrives after
                // the fragment is removed neither hides loading nor starts an activity.
                adapter.fragment.hideLoading()
                var sendIntent: Intent
                // A non-null, non-empty itemList sends flag 21 with the server's account id and
                // link. A null or empty list falls through to flag 22, which passes the local
                // search model as a Serializable plus its username instead.
                if (authorDetail!!.itemList != null && authorDetail!!.itemList.size > 0) {
                    sendIntent = Intent(adapter.fragment.context, AuthorDetailActivity::class.java)
                    sendIntent.putExtra(
                        AuthorDetailActivity.EXTRA_FLAG,
                        21
                    )
                    sendIntent.putExtra(
                        AuthorDetailActivity.EXTRA_HEAD,
                        model.user.profile_pic_url
                    )
                    sendIntent.putExtra(
                        AuthorDetailActivity.EXTRA_ID,
                        authorDetail!!.accountInfo.id
                    )
                    sendIntent.putExtra(
                        AuthorDetailActivity.EXTRA_LINK,
                        authorDetail!!.accountInfo.link
                    )
                    adapter.fragment.startActivity(sendIntent)
                } else {
                    sendIntent = Intent(adapter.fragment.context, AuthorDetailActivity::class.java)
                    sendIntent.putExtra(
                        AuthorDetailActivity.EXTRA_FLAG,
                        22
                    )
                    val bundle = Bundle()
                    sendIntent.putExtra(
                        AuthorDetailActivity.EXTRA_HEAD,
                        model.user.profile_pic_url
                    )
                    bundle.putSerializable(AuthorDetailActivity.EXTRA_USER, model)
                    bundle.putString(AuthorDetailActivity.EXTRA_USER_NAME, model.user.username)
                    sendIntent.putExtras(bundle)
                    adapter.fragment.startActivity(sendIntent)
                }
            }, Consumer<Throwable> { throwable ->
                Log.e("okhttp", "onClick: ", throwable)
                adapter.fragment.hideLoading()
            })
        // This runs right after subscribing, so the click is tracked while the request is still
        // pending, even if it later fails.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
