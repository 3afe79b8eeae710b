/*
 * Shows a list of followed channel accounts, mixed with ad slots, in a RecyclerView. Each entry in
 * mValues is a ChannelAccountBean. getItemViewType marks entries whose type is 2 as ad rows, which
 * onCreateViewHolder backs with CommonAdViewHolder, and all other entries as account rows backed
 * by SearchHolder. Ad rows are filled from the ad CommonConfig holds for "follow", with one branch
 * each for a Facebook NativeAd, a Google UnifiedNativeAd and a NativeAdSource, and the row
 * collapses to zero height when nothing can be shown. Account rows show the avatar, names and
 * follow state, and their click handlers log an analytics event before opening the author screen
 * or calling the follow and count APIs.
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
import com.valvavia.hot.video.utils.log.SensorsLogConst
import com.valvavia.hot.video.view.adapter.CommonAdViewHolder
import com.facebook.ads.Ad
import com.facebook.ads.AdChoicesView
import com.facebook.ads.AdError
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdListener
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.mopub.nativeads.AdapterHelper
import com.mopub.nativeads.ViewBinder
import com.vidi.video.downloader.plus.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

/**
 * mValues is the one backing list for item count, view types and binding. insert and replace
 * change it in place and then notify the adapter, so any outside change to this public list also
 * needs a notify call, or the rows fall out of step with the data.
 */
class MyFollowedRecyclerViewAdapter(
    private val mContext: Context,
    val mValues: MutableList<ChannelAccountBean>
) :
    RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {
    /**
     * NORMAL and AD are only compared with each other, in onCreateViewHolder and getItemViewType,
     * so all that matters is that their values differ.
     */
    companion object {
        private var NORMAL: Int = 23
        private var AD: Int = 232
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        // Any view type other than NORMAL gets the ad layout and a CommonAdViewHolder, so AD is
        // handled by the else branch.
        if (viewType == NORMAL) {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.fragment_followed, parent, false)

            return SearchHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_ad_common_type, parent, false)

            return CommonAdViewHolder(view)
        }
    }

    override fun onBindViewHolder(viewHolder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        // The entry is read at the holder's current adapter position rather than at the position
        // argument. position itself is still captured by the analytics closures below as
        // card_index. item is only used in the account branch.
        val item = mValues[viewHolder.adapterPosition]
        if (getItemViewType(viewHolder.adapterPosition) == AD) {
            if (viewHolder is CommonAdViewHolder) {
                // This is the ad CommonConfig keeps for the "follow" slot. A null result falls
                // through to the collapsed row further down.
                val ad = CommonConfig.instance.getAd("follow")
                if (ad != null) {
                    if (ad is NativeAd) {
                        // The listener is set again on every bind. Of its callbacks, only
                        // onAdClicked does any work: it sends a card event that uses the position
                        // captured when this row was bound.
                        ad.setAdListener(object : NativeAdListener {
                            override fun onError(p0: Ad?, p1: AdError?) {

                            }

                            override fun onAdLoaded(p0: Ad?) {
                            }

                            override fun onAdClicked(p0: Ad?) {
                                try {
                                    val dataObject = JSONObject()
                                    dataObject.put("page_url", "follow_list")
                                    dataObject.put("ad_local", "follow_list_banner_advertisement")
                                    dataObject.put("card_type", "banner_advertisement")
                                    dataObject.put("card_index", position)
                                    dataObject.put("source_channel", "facebook")

                                    SensorLogHandler.instance.handleCardShow(dataObject)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }

                            override fun onLoggingImpression(p0: Ad?) {}

                            override fun onMediaDownloaded(p0: Ad?) {}

                        })
                        // Each bind of a Facebook ad row sends one card event, so scrolling the
                        // row out and back in sends another.
                        try {
                            val dataObject = JSONObject()
                            dataObject.put("page_url", "follow_list")
                            dataObject.put("ad_local", "follow_list_banner_advertisement")
                            dataObject.put("card_type", "banner_advertisement")
                            dataObject.put("card_index", position)
                            dataObject.put("source_channel", "facebook")

                            SensorLogHandler.instance.handleCardShow(dataObject)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        // Visibility and WRAP_CONTENT height are restored on every branch that
                        // shows an ad, because a recycled holder may have been collapsed to GONE
                        // and 0 height by an earlier bind.
                        viewHolder.itemView.visibility = View.VISIBLE
                        viewHolder.itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        viewHolder.fbContainer.visibility = View.VISIBLE
                        viewHolder.googleContainer.visibility = View.GONE
                        viewHolder.mopubContainer.visibility = View.GONE
                        // The AdChoices container is cleared before the new AdChoicesView is
                        // added, so a recycled row does not pile up several of them.
                        viewHolder.adChoicesContainer.removeAllViews()

                        viewHolder.contentView.visibility = View.VISIBLE
                        viewHolder.tvAdTitle.text = ad.advertiserName
                        viewHolder.tvAdBody.text = ad.adBodyText
                        viewHolder.tvAdSocialContext.text = ad.adSocialContext
                        viewHolder.tvAdSponsoredLabel.text = ad.sponsoredTranslation
                        viewHolder.btnAdCallToAction.text = ad.adCallToAction
                        // INVISIBLE rather than GONE keeps the button's space in the layout when
                        // the ad has no call to action.
                        viewHolder.btnAdCallToAction.visibility =
                            if (ad.hasCallToAction()) View.VISIBLE else View.INVISIBLE
                        val adChoicesView = AdChoicesView(mContext, ad, true)
                        viewHolder.adChoicesContainer.addView(adChoicesView, 0)

                        val clickableViews = ArrayList<View>()
                        // When adIconEnable is false, only the call-to-action button is registered
                        // as clickable. mvAdMedia is force-unwrapped here, so this branch throws
                        // if the holder has no media view.
                        if(CommonConfig.instance.adIconEnable()) {
                            clickableViews.add(viewHolder.ivAdIcon)
                            clickableViews.add(viewHolder.tvAdTitle)
                            clickableViews.add(viewHolder.tvAdSocialContext)
                            clickableViews.add(viewHolder.tvAdBody)
                            clickableViews.add(viewHolder.mvAdMedia!!)
                        }
                        clickableViews.add(viewHolder.btnAdCallToAction)
                        // Ties the ad's click and impression handling to this row's itemView, with
                        // ivAdIcon passed as the icon view.
                        ad.registerViewForInteraction(
                            viewHolder.itemView,
                            viewHolder.ivAdIcon,
                            clickableViews
                        )
                    } else if (ad is UnifiedNativeAd) {

                        viewHolder.itemView.visibility = View.VISIBLE
                        viewHolder.itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        viewHolder.fbContainer.visibility = View.GONE
                        viewHolder.googleContainer.visibility = View.VISIBLE
                        viewHolder.mopubContainer.visibility = View.GONE


                        try {
                            val dataObject = JSONObject()
                            dataObject.put("page_url", "follow_list")
                            dataObject.put("ad_local", "follow_list_banner_advertisement")
                            dataObject.put("card_type", "banner_advertisement")
                            dataObject.put("card_index", position)
                            dataObject.put("source_channel", "google")

                            SensorLogHandler.instance.handleCardShow(dataObject)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        // A fresh UnifiedNativeAdView is inflated with no parent on every bind.
                        // The old one is removed from adView just below, so adView keeps exactly
                        // one child.
                        val unifiedNativeAdView =
                            LayoutInflater.from(App.instance)
                                .inflate(R.layout.ad_unified_search_type, null) as UnifiedNativeAdView
                        ViewUtils.populateUnifiedNativeAdView(ad, unifiedNativeAdView)
                        viewHolder.adView.removeAllViews()
                        viewHolder.adView.addView(unifiedNativeAdView)

                    } else if (ad is NativeAdSource) {

                        // The MoPub renderer is looked up under the "searchResult" key, not
                        // "follow". A null renderer collapses the row.
                        val mopubAdRenderer =
                            CommonConfig.instance.getMopubRenderer("searchResult")
                        if (mopubAdRenderer != null) {
                            ad.registerAdRenderer(mopubAdRenderer)

                            // dequeueAd takes one ad from the source. If none is available, the
                            // row collapses instead of showing an empty container.
                            val nativeAd = ad.dequeueAd()
                            if (nativeAd != null) {
                                viewHolder.itemView.visibility = View.VISIBLE
                                viewHolder.itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                                viewHolder.fbContainer.visibility = View.GONE
                                viewHolder.googleContainer.visibility = View.GONE
                                viewHolder.mopubContainer.visibility = View.VISIBLE

                                // getAdView gets null for its convert and parent views, so a new
                                // MoPub view is built on each bind. It then replaces whatever
                                // mopubContainer held before.
                                val adHelper =
                                    AdapterHelper(
                                        viewHolder.itemView.context!!,
                                        0,
                                        2
                                    )
                                val view = adHelper.getAdView(
                                    null,
                                    null,
                                    nativeAd,
                                    ViewBinder.Builder(0).build()
                                )
                                viewHolder.mopubContainer.removeAllViews()
                                viewHolder.mopubContainer.addView(view)
                            } else {
                                // Both GONE and 0 height are set so the empty slot takes no space.
                                // A later bind that shows an ad restores both values.
                                viewHolder.itemView.visibility = View.GONE
                                viewHolder.itemView.layoutParams.height = 0
                            }
                        } else {
                            viewHolder.itemView.visibility = View.GONE
                            viewHolder.itemView.layoutParams.height = 0
                        }
                    } else {
                        viewHolder.itemView.visibility = View.GONE
                        viewHolder.itemView.layoutParams.height = 0
                    }
                } else {
                    viewHolder.itemView.visibility = View.GONE
                    viewHolder.itemView.layoutParams.height = 0
                }
            }
        } else {
            // The cast holds because every view type other than NORMAL is AD, and the NORMAL type
            // always gets a SearchHolder in onCreateViewHolder.
            viewHolder as SearchHolder
            // The username is shown after a literal "@+"; for example, "alice" is shown as
            // "@+alice".
            viewHolder.desc.text = "@+${item.username}"
            viewHolder.nickName.text = item.nickname
            // The avatar load is bound to the itemView's lifecycle. It falls back to R.drawable.ha
            // on error and is cropped to a circle.
            Glide.with(viewHolder.itemView)
                .load(item.avatar)
                .apply(
                    RequestOptions.errorOf(R.drawable.ha)
                )
                .apply(
                    RequestOptions.bitmapTransform(CircleCrop())
                )
                .into(viewHolder.icon)

            // The button label reflects item.isFollowed at bind time. The follow handlers below
            // change this flag only after a successful response.
            if(item.isFollowed) {
                viewHolder.follow.text = "Followed"
            } else {
                viewHolder.follow.text = "+ Follow"
            }

            // Click listeners are set again on every bind and replace the earlier ones, so a
            // recycled holder always acts on the item it currently shows.
            viewHolder.msg.setOnClickListener {
                try {
                    val dataObject = JSONObject()
                    dataObject.put(SensorsLogConst.EventKeys.CLICK_NAME, item.id)
                    dataObject.put(SensorsLogConst.EventKeys.CLICK_ELEMENT, "AVATAR")
                    dataObject.put(SensorsLogConst.EventKeys.CLICK_ACTION, "REDIRECT")
                    dataObject.put("source_channel", item.channel)
                    dataObject.put("page_url", "follow_list")

                    SensorLogHandler.instance.handleClick(dataObject)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The author screen gets the account's id, avatar and link, along with a fixed
                // flag value.
                val intent = Intent(viewHolder.itemView.context, AuthorDetailActivity::class.java)
                intent.putExtra(AuthorDetailActivity.EXTRA_FLAG, 21)
                intent.putExtra(AuthorDetailActivity.EXTRA_ID, item.id)
                intent.putExtra(AuthorDetailActivity.EXTRA_HEAD, item.avatar)
                intent.putExtra(AuthorDetailActivity.EXTRA_LINK, item.link)
                viewHolder.itemView.context.startActivity(intent)
            }

            viewHolder.follow.setOnClickListener {
                // The starting value is replaced in the branch below: "decrease" when the account
                // is currently followed and "increase" when it is not.
                var methodType = "follow"
                try {
                    val dataObject = JSONObject()

                    if(item.isFollowed) {
                        methodType = "decrease"
                        dataObject.put(SensorsLogConst.EventKeys.CLICK_NAME, "unfollow")
                    } else {
                        methodType = "increase"
                        dataObject.put(SensorsLogConst.EventKeys.CLICK_NAME, "follow")
                    }
                    dataObject.put(SensorsLogConst.EventKeys.CLICK_ELEMENT, "BUTTON")
                    dataObject.put(SensorsLogConst.EventKeys.CLICK_ACTION, "FOLLOW")
                    dataObject.put("source_channel", item.channel)
                    dataObject.put("page_url", "follow_list")
                    dataObject.put("author_id", item.id)
                    dataObject.put("page_url_parameter", "title=follow_list")

                    SensorLogHandler.instance.handleClick(dataObject)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // The count call runs independently of the follow request. Its result is ignored
                // and any error is only printed.
                ApiManager.api.count(item.id, "follow", methodType, UdidUtils.getUdid())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe({

                    }, {
                        it.printStackTrace()
                    })

                // The request to send is chosen from the follow state at click time. Because
                // isFollowed only changes when a success response arrives, the choice stays the
                // same until then.
                if (!item.isFollowed) {
                    ApiManager.api.follow("author", UdidUtils.getUdid(), item.id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            if (it.code == 0) {
                                ToastUtils.show("Success")
                                // The holder may have been recycled for another entry before the
                                // response arrives. The label is only updated if the holder's
                                // current position still refers to this same object. getOrNull
                                // returns null when that position is out of range, for example -1,
                                // so no index error is thrown. The flag is set either way, so the
                                // next bind shows the right label.
                                if (mValues.getOrNull(viewHolder.adapterPosition) === item) viewHolder.follow.text = "Followed"
                                item.isFollowed = true
                            } else {
                                // The server message is appended with no separator, so a msg of
                                // "busy" shows as "Failedbusy".
                                ToastUtils.show("Failed${it.msg}")
                            }

                        }, {
                            ToastUtils.show("Failed")
                        })
                }else{
                    ApiManager.api.cancelFollow("author", UdidUtils.getUdid(), item.id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            if (it.code == 0) {
                                ToastUtils.show("Success")
                                // This is the same recycled-holder guard as in the follow branch,
                                // here restoring the "+ Follow" label. The flag is cleared whether
                                // or not the label is updated.
                                if (mValues.getOrNull(viewHolder.adapterPosition) === item) viewHolder.follow.text = "+ Follow"
                                item.isFollowed = false
                            } else {
                                ToastUtils.show("Failed${it.msg}")
                            }

                        }, {
                            ToastUtils.show("Failed")
                        })
                }
            }
        }
    }

    /**
     * The count comes straight from mValues, so it includes ad placeholder entries as well as
     * accounts.
     */
    override fun getItemCount(): Int = mValues.size

    /**
     * Appends the new entries and notifies only the added range, which starts at the old size. For
     * example, 10 existing entries plus 5 new ones notifies positions 10 to 14.
     */
    fun insert(data: java.util.ArrayList<ChannelAccountBean>) {
        val size = mValues.size
        mValues.addAll(data)
        notifyItemRangeInserted(size, data.size)
    }

    /**
     * Replaces the whole list and calls notifyDataSetChanged, so every visible row is rebound.
     */
    fun replace(itemList: java.util.ArrayList<ChannelAccountBean>) {
        mValues.clear()
        mValues.addAll(itemList)
        notifyDataSetChanged()
    }

    /**
     * Looks up the account row's views once, when the holder is created, so onBindViewHolder can
     * set them without searching again.
     */
    inner class SearchHolder(view: View) :
        androidx.recyclerview.widget.RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.icon)
        val follow: Button = view.findViewById(R.id.follow)
        val nickName: TextView = view.findViewById(R.id.nick_name)
        val desc: TextView = view.findViewById(R.id.desc)
        val msg: RelativeLayout = view.findViewById(R.id.msg)
    }

    /**
     * An entry whose type is 2 is an ad placeholder. Every other value, including unknown ones, is
     * treated as an account row.
     */
    override fun getItemViewType(position: Int): Int {
        val item = mValues[position]
        return if (item.type == 2) AD else NORMAL
    }
}
