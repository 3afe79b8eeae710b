/*
 * Shows a list of recommended authors in a RecyclerView, with ad rows mixed into the same list.
 * getItemViewType marks each position as an author row or an ad slot. onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder fills it in. Author rows log click events and open the
 * author detail screen. They also send follow or unfollow requests through ApiManager and store
 * the result back into the shared RecModel list. Ad rows take the ad cached under "follow" in
 * CommonConfig and render it as a Facebook, Google or MoPub ad; the row is collapsed when no ad
 * can be shown.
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
import com.valvavia.hot.video.model.RecModel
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
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.mopub.nativeads.AdapterHelper
import com.mopub.nativeads.ViewBinder
import com.vidi.video.downloader.plus.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

/**
 * mValues is typed as a read-only List, but its RecModel entries are changed in place when a
 * follow request succeeds. Because of that, the follow state survives scrolling and rebinding for
 * as long as this list instance is in use.
 */
class RecommendAdapter(private val mContext: Context, val mValues: List<RecModel>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * View-type codes passed between getItemViewType and onCreateViewHolder. The only
         * requirement is that the two values differ.
         */
        private var AD = 223
        private var NORMAL = 23

    }

    /**
     * i is the value returned by getItemViewType. Any value other than AD gets the author-row
     * layout, so a new view type needs its own branch here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        return if (i == AD) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_ad_common_type, parent, false)
            CommonAdViewHolder(view)
        } else {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.fragment_followed, parent, false)
            SearchHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SearchHolder) {
            // The username is prefixed with a literal "@+". For example, username "abc" is shown
            // as "@+abc".
            holder.desc.text = "@+${mValues[position].username}"
            holder.nickName.text = mValues[position].nickname
            Glide.with(holder.itemView)
                .load(mValues[position].avatar)
                .apply(
                    RequestOptions.bitmapTransform(
                        CircleCrop()
                    )
                        .error(R.drawable.ha)
                )
                .into(holder.icon)
            // The label reflects the followed flag at bind time. The follow click handlers below
            // update the label directly when a request succeeds.
            if (mValues[position].followed) {
                holder.follow.text = "Followed"
            } else {
                holder.follow.text = "+ Follow"
            }
            // Tapping the row area logs a click event and then opens AuthorDetailActivity. The
            // activity receives the author's id, link and avatar, plus a flag value of 21.
            holder.msg.setOnClickListener(View.OnClickListener {
                val `object` = JSONObject()
                // Logging errors are caught and printed, so a failure to build the event never
                // stops the navigation that follows.
                try {
                    `object`.put(EventKeys.CLICK_NAME, mValues[position].id)
                    `object`.put(EventKeys.CLICK_ELEMENT, "AVATAR")
                    `object`.put(EventKeys.CLICK_ACTION, "REDIRECT")
                    `object`.put("source_channel", mValues[position].channel)
                    `object`.put("page_url", "follow_list")
                    SensorLogHandler.getInstance().handleClick(`object`)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val intent = Intent(holder.itemView.context, AuthorDetailActivity::class.java)
                intent.putExtra(AuthorDetailActivity.EXTRA_FLAG, 21)
                intent.putExtra(AuthorDetailActivity.EXTRA_ID, mValues[position].id)
                intent.putExtra(AuthorDetailActivity.EXTRA_LINK, mValues[position].link)
                intent.putExtra(AuthorDetailActivity.EXTRA_HEAD, mValues[position].avatar)
                holder.itemView.context.startActivity(intent)
            })
            // Both the event name and the count type come from the followed flag as it is before
            // the click: a followed author gives "unfollow"/"decrease", otherwise
            // "follow"/"increase". The initial "follow" value is always overwritten.
            holder.follow.setOnClickListener(View.OnClickListener {
                var type = "follow"
                val `object` = JSONObject()
                try {
                    if (mValues[position].followed) {
                        type = "decrease"
                        `object`.put(EventKeys.CLICK_NAME, "unfollow")
                    } else {
                        type = "increase"
                        `object`.put(EventKeys.CLICK_NAME, "follow")
                    }
                    `object`.put(EventKeys.CLICK_ELEMENT, "BUTTON")
                    `object`.put(EventKeys.CLICK_ACTION, "FOLLOW")
                    `object`.put("source_channel", mValues[position].channel)
                    `object`.put("page_url", "follow_list")
                    `object`.put("author_id", mValues[position].id)
                    `object`.put("page_url_parameter", "title=follow_list")
                    SensorLogHandler.getInstance().handleClick(`object`)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The count request is fired on every click, whether or not the follow call
                // succeeds. Its result is ignored, and errors are only printed.
                ApiManager.getApi().count(mValues[position].id, "follow", type, UdidUtils.getUdid())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(Consumer {

                    }, Consumer { e ->
                        e?.printStackTrace()
                    })
                // The choice between follow and cancelFollow uses the flag before any request is
                // made. The flag and the button label change only when the server answers with
                // code 0, so a quick second tap before the reply repeats the same request.
                if (!mValues[position].followed) {
                    ApiManager.getApi().follow("author", UdidUtils.getUdid(), mValues[position].id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer { `in` ->
                            if (`in`.code == 0) {
                                ToastUtils.show("Success")
                                holder.follow.text = ("Followed")
                                mValues[position].followed = true
                            } else {
                                // The server message is appended with no separator. For example,
                                // msg "busy" shows as "Failedbusy".
                                ToastUtils.show("Failed" + `in`.msg)
                            }
                        }, Consumer {
                            ToastUtils.show("Failed")
                        })
                } else {
                    ApiManager.getApi().cancelFollow("author", UdidUtils.getUdid(), mValues[position].id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer { `in` ->
                            if (`in`.code == 0) {
                                ToastUtils.show("Success")
                                holder.follow.text = ("+ Follow")
                                mValues[position].followed = false
                            } else {
                                ToastUtils.show("Failed" + `in`.msg)
                            }
                        }, Consumer {
                            ToastUtils.show("Failed")
                        })
                }
            })
        } else if (holder is CommonAdViewHolder) {
            // The ad is looked up again on every bind, so each ad row shows whatever CommonConfig
            // holds under "follow" at that moment.
            val ad = CommonConfig.getInstance().getAd("follow")
            if (ad != null) {
                // Each ad-type branch makes its own container visible, hides the other two, and
                // resets the height to WRAP_CONTENT. This reset is needed because a recycled
                // holder may have been collapsed to height 0 by an earlier bind.
                if (ad is NativeAd) {
                    holder.itemView.visibility = View.VISIBLE
                    holder.itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    holder.fbContainer.visibility = View.VISIBLE
                    holder.googleContainer.visibility = View.GONE
                    holder.mopubContainer.visibility = View.GONE
                    //FB ad
                    holder.adChoicesContainer.removeAllViews()
                    holder.contentView.visibility = View.VISIBLE
                    holder.tvAdTitle.text = ad.advertiserName
                    holder.tvAdBody.text = ad.adBodyText
                    holder.tvAdSocialContext.text = ad.adSocialContext
                    holder.tvAdSponsoredLabel.text = ad.sponsoredTranslation
                    holder.btnAdCallToAction.text = ad.adCallToAction
                    holder.btnAdCallToAction
                        .visibility = (if (ad.hasCallToAction()) View.VISIBLE else View.INVISIBLE)
                    val adChoicesView = AdChoicesView(mContext, ad, true)
                    holder.adChoicesContainer.addView(adChoicesView, 0)
                    val clickViews = ArrayList<View>()
                    // When adIconEnable is false, only the call-to-action button is registered as
                    // clickable. When it is true, mvAdMedia is force-unwrapped and throws if that
                    // view is missing from the layout.
                    if (CommonConfig.getInstance().adIconEnable()) {
                        clickViews.add(holder.ivAdIcon)
                        clickViews.add(holder.tvAdTitle)
                        clickViews.add(holder.tvAdSocialContext)
                        clickViews.add(holder.tvAdBody)
                        clickViews.add(holder.mvAdMedia!!)
                    }
                    clickViews.add(holder.btnAdCallToAction)
                    ad.registerViewForInteraction(
                        holder.itemView,
                        holder.ivAdIcon, clickViews
                    )
                } else if (ad is UnifiedNativeAd) {
                    holder.itemView.visibility = View.VISIBLE
                    holder.itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    holder.fbContainer.visibility = View.GONE
                    holder.googleContainer.visibility = View.VISIBLE
                    holder.mopubContainer.visibility = View.GONE

                    // A new UnifiedNativeAdView is inflated on every bind, using the application
                    // context and no parent. The previous one is removed from holder.adView before
                    // the new one is added.
                    val adView = LayoutInflater.from(App.getInstance())
                        .inflate(R.layout.ad_unified_search_type, null) as UnifiedNativeAdView

                    ViewUtils.populateUnifiedNativeAdView(ad, adView)
                    holder.adView.removeAllViews()
                    holder.adView.addView(adView)
                } else if (ad is NativeAdSource) {//Mopub ad
                    // The MoPub branch uses the renderer registered under "searchResult". If no
                    // renderer is available, the row is collapsed instead of being shown.
                    val mopubStaticNativeAdRenderer =
                        CommonConfig.getInstance().getMopubRenderer("searchResult")
                    if (mopubStaticNativeAdRenderer != null) {
                        ad.registerAdRenderer(mopubStaticNativeAdRenderer)
                        // dequeueAd takes the next ready ad from the source. When it returns null,
                        // the row is collapsed rather than left empty at full height.
                        val nextAd = ad.dequeueAd()
                        if (nextAd != null) {
                            holder.itemView.visibility = View.VISIBLE
                            holder.itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                            holder.fbContainer.visibility = View.GONE
                            holder.googleContainer.visibility = View.GONE
                            holder.mopubContainer.visibility = View.VISIBLE
                            val builder = ViewBinder.Builder(0)

                            // AdapterHelper builds the MoPub view. The container is cleared before
                            // the view is added, so repeated binds never show two ads.
                            val adView = AdapterHelper(holder.itemView.context!!, 0, 2)
                                .getAdView(null, null, nextAd, builder.build())
                            holder.mopubContainer.removeAllViews()
                            holder.mopubContainer.addView(adView)
                        } else {
                            // Collapsing needs both steps: visibility GONE, and a layout height of
                            // 0 so the row takes no space in the list.
                            holder.itemView.visibility = View.GONE
                            holder.itemView.layoutParams.height = 0
                        }
                    } else {
                        holder.itemView.visibility = View.GONE
                        holder.itemView.layoutParams.height = 0
                    }
                } else {
                    // An ad object of any other type is treated as no ad and collapsed.
                    holder.itemView.visibility = View.GONE
                    holder.itemView.layoutParams.height = 0
                }
            } else {
                holder.itemView.visibility = View.GONE
                holder.itemView.layoutParams.height = 0
            }
        }
    }

    /**
     * The count includes the ad placeholder entries, since they are items of mValues like any
     * author.
     */
    override fun getItemCount(): Int {
        return mValues.size
    }

    /**
     * Looks up the row's child views once, when the holder is created, so binding does no
     * findViewById calls.
     */
    inner class SearchHolder : RecyclerView.ViewHolder {
        val follow: Button
        val icon: ImageView
        val desc: TextView
        val nickName: TextView
        val msg: RelativeLayout

        constructor(itemView: View) : super(itemView) {
            follow = itemView.findViewById(R.id.follow)
            nickName = itemView.findViewById(R.id.nick_name)
            icon = itemView.findViewById(R.id.icon)
            desc = itemView.findViewById(R.id.desc)
            msg = itemView.findViewById(R.id.msg)
        }
    }

    /**
     * An entry whose id is -2 is an ad slot. For example, ids [5, -2, 7] give NORMAL, AD, NORMAL.
     */
    override fun getItemViewType(position: Int): Int {
        return if (mValues[position].id == -2) {
            AD
        } else {
            NORMAL
        }
    }
}
