/*
 * Fills a RecyclerView with channel accounts from mValues, mixing in ad slots. Account rows show
 * avatar, names and a follow button; tapping the row logs a click event and opens
 * AuthorDetailActivity, and tapping the button logs a click, posts a count request, then follows
 * or unfollows the author. The bean's isFollowed is written back only after the server answers
 * with code 0, so later binds show the right label. Ad rows take the "follow" ad from CommonConfig
 * and render it as a Facebook, Google or MoPub ad; when no ad can be shown, the row collapses to
 * zero height.
 */
package com.valvavia.hot.video.view.activity

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.valvavia.hot.video.App
import com.valvavia.hot.video.model.ChannelAccountBean
import com.valvavia.hot.video.net.ApiManager
import com.valvavia.hot.video.utils.CommonConfig
import com.valvavia.hot.video.utils.NativeAdSource
import com.valvavia.hot.video.utils.ToastUtils
import com.valvavia.hot.video.utils.UdidUtils
import com.valvavia.hot.video.utils.ViewUtils
import com.valvavia.hot.video.utils.log.SensorLogHandler
import com.valvavia.hot.video.utils.log.SensorsLogConst.EventKeys
import com.valvavia.hot.video.view.adapter.CommonAdViewHolder
import com.facebook.ads.AdChoicesView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdBase
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.mopub.nativeads.AdapterHelper
import com.mopub.nativeads.ViewBinder
import com.vidi.video.downloader.plus.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

import org.json.JSONObject

/**
 * mValues is shared with the caller, and follow results change its items in place through
 * isFollowed.
 */
class RecommendPopupAdapter(
    private val mContext: Context,
    private val mValues: ArrayList<ChannelAccountBean>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The two values only need to differ from each other, because getItemViewType returns one of
     * them and onCreateViewHolder matches it.
     */
    companion object{
        private var NORMAL = 23
        private var AD = 223
    }

    override fun getItemCount(): Int {
        return mValues.size
    }

    /**
     * AD gets the common ad layout inside a CommonAdViewHolder, and every other type gets an
     * account row inside a SearchHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == AD){
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_ad_common_type_recommend, parent, false)
            return CommonAdViewHolder(view)
        }
        val view = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.item_author_recommend, parent, false)
        return SearchHolder(view)
    }

    // entries of type -2 are ad slots
    override fun getItemViewType(position: Int): Int = if(mValues[position].type == -2) AD else NORMAL

    /**
     * The branch is chosen by the holder's class, which follows from the view type picked in
     * onCreateViewHolder.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {

        if (viewHolder is SearchHolder){
            with(viewHolder){
                // A username of "abc" is shown as "@+abc".
                desc.text = "@+${mValues[position].username}"
                nickName.text = mValues[position].nickname
                // Glide crops the avatar to a circle and shows R.drawable.ha if loading fails.
                Glide.with(viewHolder.itemView)
                    .load(mValues[position].avatar)
                    .apply(RequestOptions.bitmapTransform(CircleCrop()).error(R.drawable.ha))
                    .into(icon)
                // The label is set on every bind because a recycled holder still carries the text
                // from its previous row.
                if (mValues[position].isFollowed) {
                    follow.text = "Followed"
                } else {
                    follow.text = "+ Follow"
                }
                // The listener captures the position from bind time, and each later lookup in
                // mValues uses it.
                msg.setOnClickListener {
                    // A JSON failure while building the log event is only printed, so the author
                    // page still opens.
                    try {
                        val obj = JSONObject()
                        obj.put(EventKeys.CLICK_NAME, mValues[position].id)
                        obj.put(EventKeys.CLICK_ELEMENT, "AVATAR")
                        obj.put(EventKeys.CLICK_ACTION, "REDIRECT")
                        obj.put("source_channel", mValues[position].channel)
                        obj.put("page_url", "follow_list")
                        SensorLogHandler.instance.handleClick(obj)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // The detail screen receives the author's id, link and avatar, plus the fixed
                    // flag.
                    val intent1 = Intent(viewHolder.itemView.context, AuthorDetailActivity::class.java)
                    intent1.putExtra(AuthorDetailActivity.EXTRA_FLAG, 21)
                    intent1.putExtra(AuthorDetailActivity.EXTRA_ID, mValues[position].id)
                    intent1.putExtra(AuthorDetailActivity.EXTRA_LINK, mValues[position].link)
                    intent1.putExtra(AuthorDetailActivity.EXTRA_HEAD, mValues[position].avatar)
                    viewHolder.itemView.context.startActivity(intent1)
                }

                // The current isFollowed decides the direction: false logs "follow" and sends type
                // "increase", and true logs "unfollow" and sends "decrease".
                follow.setOnClickListener {

                    // The default "follow" stays only if a put throws before the assignment
                    // completes, and that value is then sent to count.
                    var type = "follow"
                    try {
                        val obj = JSONObject()
                        type = if (mValues[position].isFollowed){
                            obj.put(EventKeys.CLICK_NAME, "unfollow")
                            "decrease"
                        } else {
                            obj.put(EventKeys.CLICK_NAME, "follow")
                            "increase"
                        }
                        obj.put(EventKeys.CLICK_ELEMENT, "BUTTON")
                        obj.put(EventKeys.CLICK_ACTION, "FOLLOW")
                        obj.put("source_channel", mValues[position].channel)
                        obj.put("page_url", "follow_list")
                        obj.put("author_id", mValues[position].id)
                        obj.put("page_url_parameter", "title=follow_list")
                        SensorLogHandler.instance.handleClick(obj)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // The count request runs apart from the follow call; its result is ignored and
                    // errors are only printed.
                    ApiManager.api.count(mValues[position].id, "follow", type, UdidUtils.udid)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe({

                        }, {
                            it.printStackTrace()
                        })
                    // isFollowed is read again at click time, so the choice between follow and
                    // cancelFollow matches the label the user saw.
                    if (!mValues[position].isFollowed)
                        ApiManager.api.follow("author", UdidUtils.udid, mValues[position].id)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                if (it.code == 0)
                                {
                                    ToastUtils.show("Success")
                                    // By the time the response arrives, the holder may have been
                                    // recycled for another row, so the text changes only if it
                                    // still shows this position; the bean is updated either way
                                    // for the next bind.
                                    if (viewHolder.adapterPosition == position) follow.text = "Followed"
                                    mValues[position].isFollowed = true
                                }
                                else
                                    ToastUtils.show("Failed${it.msg}")
                            }, {
                                // A network or parsing error shows a bare "Failed" toast and
                                // leaves the follow state as it was.
                                ToastUtils.show("Failed")
                            })
                    else
                        ApiManager.api.cancelFollow("author", UdidUtils.udid, mValues[position].id)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                if (it.code == 0)
                                {
                                    ToastUtils.show("Success")
                                    if (viewHolder.adapterPosition == position) follow.text = "+ Follow"
                                    mValues[position].isFollowed = false
                                }
                                else
                                    ToastUtils.show("Failed${it.msg}")
                            }, {
                                ToastUtils.show("Failed")
                            })
                }
            }
        }else if (viewHolder is CommonAdViewHolder){
            // The ad is looked up again each time an ad row is bound, and a null result collapses
            // the row.
            val ad = CommonConfig.instance.getAd("follow")
            if (ad != null){
                val adHolder = viewHolder as CommonAdViewHolder
                when(ad){
                    is NativeAd -> {
                        with(viewHolder){
                            itemView.visibility = View.VISIBLE
                            // WRAP_CONTENT undoes the zero height that an earlier bind may have
                            // set on this recycled holder.
                            itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                            fbContainer.visibility = View.VISIBLE
                            googleContainer.visibility = View.GONE
                            mopubContainer.visibility = View.GONE
                            // Old AdChoices views are cleared first so that rebinding does not
                            // stack several of them.
                            adChoicesContainer.removeAllViews()
                            contentView.visibility = View.VISIBLE
                            tvAdTitle.text = ad.advertiserName
                            tvAdBody.text = ad.adBodyText
                            tvAdSocialContext.text = ad.adSocialContext
                            tvAdSponsoredLabel.text = ad.sponsoredTranslation
                            btnAdCallToAction.text = ad.adCallToAction
                            btnAdCallToAction.visibility = if (ad.hasCallToAction()) View.VISIBLE else View.INVISIBLE

                            val adChoicesView = AdChoicesView(mContext, ad as NativeAdBase?, true)
                            adChoicesContainer.addView(adChoicesView, 0)

                            // Views that respond to clicks on the ad.

                            val clickableViews = ArrayList<View>()
                            // When adIconEnable is true, the icon, title, social text, body and
                            // media also take clicks; otherwise only the call-to-action button
                            // does.
                            if (CommonConfig.instance.adIconEnable()) {
                                clickableViews.add(ivAdIcon)
                                clickableViews.add(tvAdTitle)
                                clickableViews.add(tvAdSocialContext)
                                clickableViews.add(tvAdBody)
                                clickableViews.add(mvAdMedia!!)
                            }
                            clickableViews.add(btnAdCallToAction)

                            // The ad is registered on the whole item view, with mvAdMedia and
                            // ivAdIcon as its media and icon views.
                            ad.registerViewForInteraction(itemView, mvAdMedia, ivAdIcon, clickableViews)
                        }
                    }
                    is UnifiedNativeAd -> {
                        with(viewHolder){
                            itemView.visibility = View.VISIBLE
                            itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                            fbContainer.visibility = View.GONE
                            googleContainer.visibility = View.VISIBLE
                            mopubContainer.visibility = View.GONE
                            // A new UnifiedNativeAdView is inflated from the App context on every
                            // bind, and it replaces whatever adView held before.
                            val unifiedAdView = LayoutInflater.from(App.instance)
                                .inflate(R.layout.ad_unified_search_type, null) as UnifiedNativeAdView
                            ViewUtils.populateUnifiedNativeAdView(ad, unifiedAdView)
                            adView.removeAllViews()
                            adView.addView(unifiedAdView)
                        }
                    }
                    is NativeAdSource -> {
                        // The MoPub renderer is read under the "searchResult" key, unlike the
                        // "follow" key used to fetch the ad.
                        val config = CommonConfig.instance.getMopubRenderer("searchResult")
                        if (config != null) {
                            ad.registerAdRenderer(config)
                            // dequeueAd can return null, and then the row collapses the same way
                            // as when no renderer is configured.
                            val nativeAdView = ad.dequeueAd()
                            if (nativeAdView != null) {
                                viewHolder.itemView.visibility = View.VISIBLE
                                viewHolder.itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                                viewHolder.fbContainer.visibility = View.GONE
                                viewHolder.googleContainer.visibility = View.GONE
                                viewHolder.mopubContainer.visibility = View.VISIBLE

                                // AdapterHelper builds the displayable view from the dequeued
                                // nativeAdView, and that view replaces the old contents of
                                // mopubContainer.
                                val helper = AdapterHelper(viewHolder.itemView.context, 0, 2)
                                val view = helper.getAdView(null, null, nativeAdView, ViewBinder.Builder(0).build())
                                adHolder.mopubContainer.removeAllViews()
                                adHolder.mopubContainer.addView(view)
                            }else{
                                viewHolder.itemView.visibility = View.GONE
                                viewHolder.itemView.layoutParams.height = 0
                            }
                        }else{
                            viewHolder.itemView.visibility = View.GONE
                            viewHolder.itemView.layoutParams.height = 0
                        }
                    }
                    else -> {
                        // Any other ad object type cannot be rendered here, so the row is hidden.
                        viewHolder.itemView.visibility = View.GONE
                        viewHolder.itemView.layoutParams.height = 0
                    }
                }
            }else{
                // Setting the height to zero as well as GONE keeps the slot from taking space in
                // the list.
                viewHolder.itemView.visibility = View.GONE
                viewHolder.itemView.layoutParams.height = 0
            }
        }
    }


    /**
     * The holder looks up each child view once, so binds do not repeat the findViewById calls.
     */
    inner class SearchHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val follow = itemView.findViewById<Button>(R.id.follow)
        val nickName = itemView.findViewById<TextView>(R.id.nick_name)
        val icon = itemView.findViewById<ImageView>(R.id.icon)
        val desc = itemView.findViewById<TextView>(R.id.desc)
        val msg = itemView.findViewById<RelativeLayout>(R.id.msg)}



}
