/*
 * Shows a scrolling list of author cards mixed with ad slots, deciding each row's kind from the
 * bean's type field (2 means ad). Ad rows ask CommonConfig for an ad under the key "follow" and
 * show it in the Facebook, Google or MoPub container, hiding the other two. If nothing can be
 * shown, the row collapses to zero height. Author rows show the name and avatar and open
 * AuthorDetailActivity when tapped. Their follow button calls ApiManager and flips the bean's
 * isFollowed flag in place only after the server reports success. Every row logs a card-show event
 * to SensorLogHandler on each bind, and clicks log a click event.
 */
package com.valvavia.hot.video.recommend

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
import com.valvavia.hot.video.model.CommonResponse
import com.valvavia.hot.video.model.CountBean
import com.valvavia.hot.video.net.ApiManager
import com.valvavia.hot.video.utils.CommonConfig
import com.valvavia.hot.video.utils.NativeAdSource
import com.valvavia.hot.video.utils.ToastUtils
import com.valvavia.hot.video.utils.UdidUtils
import com.valvavia.hot.video.utils.ViewUtils
import com.valvavia.hot.video.utils.log.SensorLogHandler
import com.valvavia.hot.video.utils.log.SensorsLogConst
import com.valvavia.hot.video.view.activity.AuthorDetailActivity
import com.valvavia.hot.video.view.adapter.CommonAdViewHolder
import com.facebook.ads.Ad
import com.facebook.ads.AdChoicesView
import com.facebook.ads.AdError
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdBase
import com.facebook.ads.NativeAdListener
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.google.android.material.snackbar.Snackbar
import com.hwangjr.rxbus.RxBus
import com.mopub.nativeads.AdapterHelper
import com.mopub.nativeads.ViewBinder
import com.vidi.video.downloader.plus.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

import java.util.ArrayList

/**
 * mValues holds both author and ad entries, so positions here match list indices directly. Follow
 * state lives in each bean's mutable isFollowed field rather than in the adapter.
 */
class RecommendAuthorAdapter(private val mContext: Context, private val mValues: List<ChannelAccountBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * These view-type ids only need to differ from each other; nothing in this file reassigns
     * them.
     */
    companion object {
        private var NORMAL = 23
        private var AD = 232
    }

    /**
     * Any view type other than NORMAL gets the ad layout, which matches getItemViewType returning
     * only NORMAL or AD.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == NORMAL) {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_author, parent, false)
            return SearchHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_ad_common_type, parent, false)
            return CommonAdViewHolder(view)
        }
    }

    /**
     * Position is read from getAdapterPosition() rather than the i argument. For an ad row, the
     * bean only serves to pick the type through getItemViewType.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        val bean = mValues[viewHolder.getAdapterPosition()]
        if (getItemViewType(viewHolder.getAdapterPosition()) == AD) {
            // A fresh ad is requested on every bind. A null result falls through to the collapse
            // branch at the end.
            val commonAd = CommonConfig.getInstance().getAd("follow")
            if (commonAd != null) {
                val holder = viewHolder as CommonAdViewHolder
                if (commonAd is NativeAd) {
                    // Of these callbacks, only the click callback does anything: it logs a
                    // Facebook banner click. The others are left empty.
                    commonAd.setAdListener(object : NativeAdListener {
                        override fun onError(ad: Ad, adError: AdError) {

                        }

                        override fun onAdLoaded(ad: Ad) {

                        }

                        override fun onAdClicked(ad: Ad) {
                            val json = JSONObject()
                            try {
                                json.put("page_url", "trending")
                                json.put("ad_local", "trending_banner_advertisement")
                                json.put("card_type", "banner_advertisement")
                                json.put(SensorsLogConst.EventKeys.CLICK_ELEMENT, "ADVERTISE_CARD")
                                json.put("source_channel", "facebook")
                                SensorLogHandler.getInstance().handleClick(json)
                            } catch (e1: Exception) {
                                e1.printStackTrace()
                            }

                        }

                        override fun onLoggingImpression(ad: Ad) {

                        }

                        override fun onMediaDownloaded(ad: Ad) {

                        }
                    })
                    // The impression event is sent on each bind, so scrolling a row back into view
                    // logs it again.
                    val json = JSONObject()
                    try {
                        json.put("page_url", "trending")
                        json.put("ad_local", "trending_banner_advertisement")
                        json.put("card_type", "banner_advertisement")
                        json.put("source_channel", "facebook")
                        SensorLogHandler.getInstance().handleCardShow(json)
                    } catch (e1: Exception) {
                        e1.printStackTrace()
                    }

                    // Visibility and height are restored because a recycled holder may have been
                    // collapsed to height 0 by an earlier bind. Without this, a valid ad would
                    // stay invisible.
                    holder.itemView.visibility = View.VISIBLE
                    holder.itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    holder.fbContainer.visibility = View.VISIBLE
                    holder.googleContainer.visibility = View.GONE
                    holder.mopubContainer.visibility = View.GONE
                    // The old AdChoices view is cleared before a new one is added at index 0.
                    // Otherwise every rebind of this holder would stack another one.
                    holder.adChoicesContainer.removeAllViews()
                    holder.contentView.visibility = View.VISIBLE
                    holder.tvAdTitle.text = commonAd.advertiserName
                    holder.tvAdBody.text = commonAd.adBodyText
                    holder.tvAdSocialContext.text = commonAd.adSocialContext
                    holder.tvAdSponsoredLabel.text = commonAd.sponsoredTranslation
                    holder.btnAdCallToAction.text = commonAd.adCallToAction
                    holder.btnAdCallToAction.visibility = if (commonAd.hasCallToAction())
                        View.VISIBLE
                    else
                        View.INVISIBLE
                    val adChoicesView = AdChoicesView(mContext, commonAd as NativeAdBase, true)
                    holder.adChoicesContainer.addView(adChoicesView, 0)

                    // When adIconEnable() is false, only the call-to-action button is clickable.
                    // When it is true, mvAdMedia must be non-null or the !! throws.
                    val clickableViews = ArrayList<View>()
                    if (CommonConfig.getInstance().adIconEnable()) {
                        clickableViews.add(holder.ivAdIcon)
                        clickableViews.add(holder.tvAdTitle)
                        clickableViews.add(holder.tvAdSocialContext)
                        clickableViews.add(holder.tvAdBody)
                        clickableViews.add(holder.mvAdMedia!!)
                    }
                    clickableViews.add(holder.btnAdCallToAction)
                    // This binds the whole item view to this ad, with ivAdIcon as the icon view
                    // and clickableViews as the tap targets.
                    commonAd.registerViewForInteraction(
                            holder.itemView, holder.ivAdIcon, clickableViews)
                } else if (commonAd is UnifiedNativeAd) {
                    holder.itemView.visibility = View.VISIBLE
                    holder.itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    holder.fbContainer.visibility = View.GONE
                    holder.googleContainer.visibility = View.VISIBLE
                    holder.mopubContainer.visibility = View.GONE

                    val json = JSONObject()
                    try {
                        json.put("page_url", "trending")
                        json.put("ad_local", "trending_banner_advertisement")
                        json.put("card_type", "banner_advertisement")
                        json.put("source_channel", "google")
                        SensorLogHandler.getInstance().handleCardShow(json)
                    } catch (e1: Exception) {
                        e1.printStackTrace()
                    }

                    // The Google ad view is inflated with the application context and no parent,
                    // filled in by ViewUtils, then swapped in as the only child of adView.
                    val unifiedNativeAdView = LayoutInflater.from(App.getInstance()).inflate(R.layout.ad_unified_search_type, null) as UnifiedNativeAdView
                    ViewUtils.populateUnifiedNativeAdView(commonAd, unifiedNativeAdView)
                    holder.adView.removeAllViews()
                    holder.adView.addView(unifiedNativeAdView)
                } else if (commonAd is NativeAdSource) {
                    // The renderer is looked up under "searchResult" and has to be registered
                    // before dequeueAd(). A missing renderer or an empty queue both collapse the
                    // row.
                    val renderer = CommonConfig.getInstance().getMopubRenderer("searchResult")
                    if (renderer != null) {
                        commonAd.registerAdRenderer(renderer)
                        val ad = commonAd.dequeueAd()
                        if (ad != null) {
                            holder.itemView.visibility = View.VISIBLE
                            holder.itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                            holder.fbContainer.visibility = View.GONE
                            holder.googleContainer.visibility = View.GONE
                            holder.mopubContainer.visibility = View.VISIBLE

                            // The MoPub view is built with no convertView or parent and replaces
                            // any earlier child of mopubContainer.
                            val mopubAdView = AdapterHelper(holder.itemView.context!!, 0, 2).getAdView(null, null, ad, ViewBinder.Builder(0).build())
                            holder.mopubContainer.removeAllViews()
                            holder.mopubContainer.addView(mopubAdView)
                        } else {
                            // The row gets both GONE and height 0, so a slot with nothing to show
                            // leaves no gap in the list.
                            holder.itemView.visibility = View.GONE
                            holder.itemView.layoutParams.height = 0
                        }
                    } else {
                        holder.itemView.visibility = View.GONE
                        holder.itemView.layoutParams.height = 0
                    }
                } else {
                    holder.itemView.visibility = View.GONE
                    holder.itemView.layoutParams.height = 0
                }
            } else {
                // No ad was available at all, so the row collapses the same way through the base
                // ViewHolder.
                viewHolder.itemView.visibility = View.GONE
                viewHolder.itemView.layoutParams.height = 0
            }
        } else {
            // The author card impression is logged with the bean's channel and username on every
            // bind.
            val json1 = JSONObject()
            try {
                json1.put("source_channel", bean.channel)
                json1.put("page_url", "trending")
                json1.put("card_type", "author_card")
                json1.put("author_name", bean.username)
                SensorLogHandler.getInstance().handleCardShow(json1)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            val holder = viewHolder as SearchHolder
            // The handle is built as "@+" followed by the username; for example, username "abc"
            // shows "@+abc".
            holder.desc.text = "@+${bean.username}"
            holder.nickName.text = bean.nickname
            // The avatar is cropped to a circle. If the load fails, drawable ha is shown instead.
            Glide.with(holder.itemView).load(bean.avatar).apply(RequestOptions.errorOf(R.drawable.ha)).apply(RequestOptions.bitmapTransform(CircleCrop())).into(holder.icon)
            // The label comes only from bean.isFollowed, so a recycled holder always shows the
            // state of the bean it is bound to now.
            if (bean.isFollowed)
                holder.follow.text = "Followed"
            else
                holder.follow.text = "+ Follow"
            // Tapping the msg area logs an avatar click, then opens the author detail screen with
            // flag 21 plus the bean's id, avatar and link.
            holder.msg.setOnClickListener {
                val json = JSONObject()
                try {
                    json.put(SensorsLogConst.EventKeys.CLICK_NAME, bean.username)
                    json.put(SensorsLogConst.EventKeys.CLICK_ELEMENT, "AVATAR")
                    json.put(SensorsLogConst.EventKeys.CLICK_ACTION, "REDIRECT")
                    json.put("source_channel", bean.channel)
                    json.put("page_url", "trending")
                    SensorLogHandler.getInstance().handleClick(json)
                } catch (e1: Exception) {
                    e1.printStackTrace()
                }

                val intent = Intent(holder.itemView.context, AuthorDetailActivity::class.java)
                intent.putExtra(AuthorDetailActivity.EXTRA_FLAG, 21)
                intent.putExtra(AuthorDetailActivity.EXTRA_ID, bean.id)
                intent.putExtra(AuthorDetailActivity.EXTRA_HEAD, bean.avatar)
                intent.putExtra(AuthorDetailActivity.EXTRA_LINK, bean.link)
                holder.itemView.context.startActivity(intent)
            }
            // The request direction comes from isFollowed at the moment of the tap. type is
            // reassigned before any put call that could throw, so it always ends up "increase" or
            // "decrease" and never keeps "follow".
            holder.follow.setOnClickListener {
                var type = "follow"
                val json = JSONObject()
                try {
                    if (bean.isFollowed) {
                        type = "decrease"
                        json.put(SensorsLogConst.EventKeys.CLICK_NAME, "unfollow")
                    } else {
                        type = "increase"
                        json.put(SensorsLogConst.EventKeys.CLICK_NAME, "follow")
                    }
                    json.put(SensorsLogConst.EventKeys.CLICK_ELEMENT, "BUTTON")
                    json.put(SensorsLogConst.EventKeys.CLICK_ACTION, "FOLLOW")
                    json.put("source_channel", bean.channel)
                    json.put("page_url", "trending")
                    json.put("author_id", bean.id)
                    SensorLogHandler.getInstance().handleClick(json)
                } catch (e1: Exception) {
                    e1.printStackTrace()
                }

                // The count call runs independently of the follow request below. Its result is
                // ignored and errors are only printed, so it goes out whether or not the follow
                // succeeds.
                ApiManager.api.count(bean.id, "follow", type, UdidUtils.getUdid())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(Consumer<CountBean> {}, Consumer<Throwable> { e -> e.printStackTrace() })
                // isFollowed is left unchanged here. It only flips once the server replies with
                // code 0.
                if (!bean.isFollowed) {
                    ApiManager.api.follow("author", UdidUtils.getUdid(), bean.id)
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(Consumer<CommonResponse> { response ->
                                if (response.code == 0) {
                                    ToastUtils.show("Success")
                                    // By the time the reply arrives, the holder may have been
                                    // recycled for another row. The label is changed only if the
                                    // holder's current position still maps to this exact bean. The
                                    // bean itself is updated either way, so later binds show the
                                    // right label.
                                    if (mValues.getOrNull(holder.adapterPosition) === bean) holder.follow.text = "Followed"
                                    bean.isFollowed = true
                                    try {
                                        // The snackbar's "view" action posts an RxBus event tagged
                                        // "svww". The surrounding try swallows anything
                                        // Snackbar.make throws, such as when no suitable parent
                                        // view is found.
                                        val snackbar = Snackbar.make(holder.follow, "More videos of the author ~", Snackbar.LENGTH_LONG)
                                        snackbar.setAction("view") {
                                            RxBus.get().post("svww", "sdf")
                                        }
                                        snackbar.show()
                                    } catch (e: Exception) {

                                    }

                                } else {
                                    // Any non-zero code counts as failure. The server's msg is
                                    // appended directly after "Failed" with no separator.
                                    ToastUtils.show("Failed" + response.msg)
                                }
                            }, Consumer<Throwable> {
                                ToastUtils.show("Failed")
                            })
                } else {
                    ApiManager.api.cancelFollow("author", UdidUtils.getUdid(), bean.id)
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(Consumer<CommonResponse> { response ->
                                if (response.code == 0) {
                                    ToastUtils.show("Success")
                                    // This uses the same identity check as the follow path, so a
                                    // recycled holder showing another author keeps its label.
                                    if (mValues.getOrNull(holder.adapterPosition) === bean) holder.follow.text = "+ Follow"
                                    bean.isFollowed = false
                                } else {
                                    ToastUtils.show("Failed" + response.msg)
                                }
                            }, Consumer<Throwable> {
                                ToastUtils.show("Failed")
                            })
                }
            }
        }
    }

    /**
     * The count includes ad entries, since they sit in the same list as authors.
     */
    override fun getItemCount(): Int {
        return mValues.size
    }

    /**
     * Only type 2 yields an ad row; every other value, including unknown ones, renders as an
     * author card.
     */
    override fun getItemViewType(position: Int): Int {
        return if (mValues[position].type == 2) {
            AD
        } else {
            NORMAL
        }
    }

    /**
     * The holder caches the author card's views once per inflation. msg is the tappable region
     * that opens the detail screen.
     */
    inner class SearchHolder(mView: View) : RecyclerView.ViewHolder(mView) {
        val follow: Button = mView.findViewById(R.id.follow)
        val nickName: TextView = mView.findViewById(R.id.nick_name)
        val icon: ImageView = mView.findViewById(R.id.icon)
        val desc: TextView = mView.findViewById(R.id.desc)
        val msg: RelativeLayout = mView.findViewById(R.id.msg)
    }
}
