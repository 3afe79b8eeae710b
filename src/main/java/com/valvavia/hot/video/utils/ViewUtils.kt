/*
 * Builds the app's dialogs and pop-up ad views: plain loading and message dialogs, a pause-style
 * ad pop-up, and binding of Google unified native ads into views. showAdDialog asks CommonConfig
 * for the ad cached under a page key and branches on its runtime type. Facebook NativeAd, Google
 * UnifiedNativeAd and NativeAdSource each render into a different container of the same inflated
 * layout. Google ads from both the pop-up and search-list view holders go through
 * populateUnifiedNativeAdView. The hasLoadAd flag is state shared across calls: callers set it
 * through setHasLoadAd, and the pop-up's close button resets it.
 */
package com.valvavia.hot.video.utils

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RatingBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.valvavia.hot.video.App
import com.valvavia.hot.video.utils.log.SensorLogHandler
import com.valvavia.hot.video.utils.log.SensorsLogConst
import com.valvavia.hot.video.view.adapter.CommonAdViewHolder
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.mopub.nativeads.AdapterHelper
import com.mopub.nativeads.ViewBinder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.vidi.video.downloader.plus.R

import java.util.ArrayList

import org.json.JSONObject

object ViewUtils {

    /**
     * Returns the Dialog without calling show(), so the caller must show and dismiss it. An empty
     * content string leaves the text view with whatever visibility the layout gives it.
     */
    fun showLoadingDialog(context: Context, content: String, cancelable: Boolean): Dialog {
        val rootView = LayoutInflater.from(context).inflate(R.layout.view_loading_dialog, null)
        if (content.isNotEmpty()) {
            rootView.findViewById<View>(R.id.text).visibility = View.VISIBLE
            (rootView.findViewById<View>(R.id.text) as TextView).text = content
        }
        // Inflating with a null parent means the layout's root layout_* attributes are ignored;
        // the custom_dialog style and setContentView decide the window sizing.
        val loadingDialog = Dialog(context, R.style.custom_dialog)
        loadingDialog.setCancelable(cancelable)
        loadingDialog.setContentView(rootView)
        return loadingDialog
    }

    /**
     * Message dialog with a single OK button that dismisses it. The title stays as the layout
     * defines it.
     */
    fun showTextDialog(context: Context, content: String, cancelable: Boolean): Dialog {
        val rootView = LayoutInflater.from(context).inflate(R.layout.popu_text_dialog, null)
        if (content.isNotEmpty()) {
            rootView.findViewById<View>(R.id.buy_number_et).visibility = View.VISIBLE
            (rootView.findViewById<View>(R.id.buy_number_et) as TextView).text = content
        }
        val loadingDialog = Dialog(context, R.style.custom_dialog)
        (rootView.findViewById<View>(R.id.ok) as Button).setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View) {
                loadingDialog.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })

        loadingDialog.setCancelable(cancelable)
        loadingDialog.setContentView(rootView)
        return loadingDialog
    }

    /**
     * Unlike content, the title is replaced only when it holds a non-whitespace character, so "  "
     * keeps the layout's default title while a whitespace-only content is still shown.
     */
    fun showTextDialog(context: Context, content: String, title: String, cancelable: Boolean): Dialog {
        val rootView = LayoutInflater.from(context).inflate(R.layout.popu_text_dialog, null)
        if (title.isNotBlank()) {
            (rootView.findViewById<View>(R.id.title) as TextView).text = title
        }
        if (content.isNotEmpty()) {
            rootView.findViewById<View>(R.id.buy_number_et).visibility = View.VISIBLE
            (rootView.findViewById<View>(R.id.buy_number_et) as TextView).text = content
        }
        val loadingDialog = Dialog(context, R.style.custom_dialog)
        (rootView.findViewById<View>(R.id.ok) as Button).setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View) {
                loadingDialog.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })

        loadingDialog.setCancelable(cancelable)
        loadingDialog.setContentView(rootView)
        return loadingDialog
    }

    /**
     * Shared across every pop-up built by showAdDialog; set externally through setHasLoadAd and
     * set back to false when the close button is tapped.
     */
    private var hasLoadAd = false

    fun setHasLoadAd(hasLoadAd: Boolean) {
        this.hasLoadAd = hasLoadAd
    }

    /**
     * Returns null only when CommonConfig has no ad for adPage. For any other ad, including an
     * unrecognised type or a source whose renderer or dequeued ad is null, the pop-up is returned
     * with empty ad containers. The PopupWindow is not shown here; the caller displays it, and
     * dismissListener runs on every dismissal.
     */
    fun showAdDialog(context: Context, adPage: String, cancelable: Boolean, dismissListener: PopupWindow.OnDismissListener): PopupWindow? {
        val rootView = LayoutInflater.from(context).inflate(R.layout.popu_pause_ad, null)
        // The last argument makes the pop-up focusable, so it takes key events such as Back while
        // open.
        val mAdDialog = PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        mAdDialog.setOnDismissListener(dismissListener)
        mAdDialog.isOutsideTouchable = false
        // A zero ARGB colour is fully transparent; giving the PopupWindow a background drawable at
        // all is what lets it handle dismissal touches and Back on older platform versions.
        mAdDialog.setBackgroundDrawable(ColorDrawable(0))
        rootView.findViewById<ImageView>(R.id.close).setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View) {
                mAdDialog.dismiss()
                hasLoadAd = false
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }

        })
        // Runs on every layout pass and keeps forcing the root height back to WRAP_CONTENT, so the
        // pop-up shrinks or grows with whichever ad view gets added.
        rootView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                rootView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }

        })
        // All listeners above are attached before this lookup, so a null ad discards an already
        // configured PopupWindow.
        val ad = CommonConfig.getInstance().getAd(adPage)
        if (ad == null) {
            return null
        }
        // The card-show event is logged when the view is built, not when the pop-up actually
        // appears on screen; a JSON failure is only printed and does not stop the ad from
        // rendering.
        if (ad is NativeAd) {
            val cardShow = JSONObject()
            try {
                cardShow.put("page_url", "foryou")
                cardShow.put("ad_local", "foryou_medium_advertisement_02")
                cardShow.put("card_type", "medium_advertisement_02")
                cardShow.put("source_channel", "facebook")
                SensorLogHandler.getInstance().handleCardShow(cardShow)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Only clicks are reported; the other callbacks are required by NativeAdListener and
            // deliberately do nothing.
            ad.setAdListener(object : NativeAdListener {
                override fun onAdClicked(ad: Ad) {
                    val cardClick = JSONObject()
                    try {
                        cardClick.put("page_url", "foryou")
                        cardClick.put("ad_local", "foryou_medium_advertisement_02")
                        cardClick.put("card_type", "medium_advertisement_02")
                        cardClick.put(SensorsLogConst.EventKeys.CLICK_ELEMENT, "ADVERTISE_CARD")
                        cardClick.put("source_channel", "facebook")
                        SensorLogHandler.getInstance().handleClick(cardClick)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onMediaDownloaded(ad: Ad) {
                }

                override fun onError(ad: Ad, adError: AdError) {
                }

                override fun onAdLoaded(ad: Ad) {
                }

                override fun onLoggingImpression(ad: Ad) {
                }

            })
            // Add the Ad view into the ad container.
            val nativeAdLayout = rootView.findViewById<NativeAdLayout>(R.id.native_ad_container)
            nativeAdLayout.visibility = View.VISIBLE
            val inflater = LayoutInflater.from(context)
            // Inflate the Ad view.
            val adView = inflater.inflate(R.layout.list_item_ad, nativeAdLayout, false)
            // Inflated with attachToRoot false so the layout params come from nativeAdLayout, then
            // added explicitly.
            nativeAdLayout.addView(adView)

            // Add the AdChoices icon
            val adChoicesContainer = adView.findViewById<View>(R.id.ad_choices_container) as LinearLayout?
            if (adChoicesContainer != null) {
                // Only added when the item layout contains the container; the AdOptionsView is
                // inserted at index 0 after clearing so repeated binding never stacks icons.
                val adChoicesView = AdOptionsView(context, ad, nativeAdLayout)
                adChoicesContainer.removeAllViews()
                adChoicesContainer.addView(adChoicesView, 0)
            }

            // Create native UI using the ad metadata.
            val nativeAdIcon = adView.findViewById<MediaView>(R.id.native_ad_icon)
            val nativeAdTitle = adView.findViewById<TextView>(R.id.native_ad_title)
            val nativeAdMedia = adView.findViewById<MediaView>(R.id.native_ad_media)
            val nativeAdSocialContext = adView.findViewById<TextView>(R.id.native_ad_social_context)
            val nativeAdBody = adView.findViewById<TextView>(R.id.native_ad_body)
            val sponsoredLabel = adView.findViewById<Button>(R.id.native_ad_call_to_action)

            // Set the Text.
            nativeAdSocialContext.text = ad.adSocialContext
            sponsoredLabel.text = ad.adCallToAction
            // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift
            // between ads with and without a call to action.
            sponsoredLabel.visibility = if (ad.hasCallToAction()) View.VISIBLE else View.INVISIBLE
            nativeAdTitle.text = ad.advertiserName
            nativeAdBody.text = ad.adBodyText

            // Keep the media view at a 1.91:1 aspect ratio.
            nativeAdMedia.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val layoutParams = nativeAdMedia.layoutParams
                    layoutParams.width = nativeAdMedia.width
                    val layoutParams1 = nativeAdMedia.layoutParams
                    // Height is derived from the measured width, e.g. a width of 1000 px gives
                    // 1000 / 1.91 = 523.56, truncated by toInt to 523 px. Because this runs after
                    // each layout, the media view follows width changes.
                    layoutParams1.height = (nativeAdMedia.width / 1.91f).toInt()
                }

            })

            // Register the views that listen for clicks.
            val clickableViews = ArrayList<View>()
            // With the icon option enabled six views react to clicks; otherwise only the
            // call-to-action button does.
            if (CommonConfig.getInstance().adIconEnable()) {
                clickableViews.add(nativeAdIcon)
                clickableViews.add(nativeAdTitle)
                clickableViews.add(nativeAdSocialContext)
                clickableViews.add(nativeAdBody)
                clickableViews.add(nativeAdMedia)
            }
            clickableViews.add(sponsoredLabel)
            // Hands the views to the Facebook SDK, which then handles impression tracking and
            // click-through for the registered views.
            ad.registerViewForInteraction(
                    nativeAdLayout,
                    nativeAdMedia,
                    nativeAdIcon,
                    clickableViews
            )
        } else if (ad is com.google.android.gms.ads.formats.UnifiedNativeAd) {
            // Same card-show logging as the Facebook branch, tagged with the google channel, and
            // no click listener is added here.
            val cardShow = JSONObject()
            try {
                cardShow.put("page_url", "foryou")
                cardShow.put("ad_local", "foryou_medium_advertisement_02")
                cardShow.put("card_type", "medium_advertisement_02")
                cardShow.put("source_channel", "google")
                SensorLogHandler.getInstance().handleCardShow(cardShow)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val mGoogleAdContainer = rootView.findViewById<FrameLayout>(R.id.google_ad_container)
            // The ad_unified root is added to the container as-is, while only its inner
            // UnifiedNativeAdView is bound to the ad.
            val adView = LayoutInflater.from(context).inflate(R.layout.ad_unified, null)
            val unifiedNativeAdView = adView.findViewById<UnifiedNativeAdView>(R.id.ad_view)

            populateUnifiedNativeAdView(ad, unifiedNativeAdView)
            // Clearing first means the container holds exactly one ad view even when it already
            // had children.
            mGoogleAdContainer.removeAllViews()
            mGoogleAdContainer.addView(adView)
        } else if (ad is NativeAdSource) {
            // The renderer is looked up under the fixed "forYou" key, whatever adPage was passed.
            val renderer = CommonConfig.getInstance().getMopubRenderer("forYou")
            if (renderer != null) {
                ad.registerAdRenderer(renderer)
                // dequeueAd can return null when nothing is ready, in which case the container
                // stays empty and the pop-up is still returned.
                val nativeAd = ad.dequeueAd()
                if (nativeAd != null) {
                    val adapterHelper = AdapterHelper(context, 0, 2)
                    val adView = adapterHelper.getAdView(null, null, nativeAd,
                            ViewBinder.Builder(0).build())
                    val mGoogleAdContainer = rootView.findViewById<FrameLayout>(R.id.google_ad_container)
                    mGoogleAdContainer.removeAllViews()
                    mGoogleAdContainer.addView(adView)
                }

            }


        }
        return mAdDialog
    }

    /**
     * Populates a [UnifiedNativeAdView] object with data from a given
     * [UnifiedNativeAd].
     *
     * @param nativeAd the object containing the ad's assets
     * @param adView   the view to be populated
     */
    fun populateUnifiedNativeAdView(nativeAd: UnifiedNativeAd, adView: UnifiedNativeAdView) {
        // Each asset view is looked up and null-checked, so a layout that lacks some views (price,
        // store, stars) still binds without crashing.
        var mMediaViewLarge = adView.findViewById<com.google.android.gms.ads.formats.MediaView>(R.id.ad_media)
        if (mMediaViewLarge != null) {
            mMediaViewLarge!!.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT
        }
        adView.mediaView = mMediaViewLarge
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(R.id.ad_icon)
        adView.priceView = adView.findViewById(R.id.ad_price)
        adView.starRatingView = adView.findViewById(R.id.ad_stars)
        adView.storeView = adView.findViewById(R.id.ad_store)
        adView.advertiserView = adView.findViewById(R.id.ad_advertiser)


        // The headline is never hidden; a missing headline view is simply skipped.
        if (adView.headlineView != null) {
            (adView.headlineView as TextView).text = nativeAd.headline
        }


        // Missing text assets become INVISIBLE so their slot keeps its size; only the icon below
        // uses GONE and collapses.
        if (nativeAd.body == null) {
            if (adView.bodyView != null) {
                adView.bodyView.visibility = View.INVISIBLE
            }
        } else {
            if (adView.bodyView != null) {
                adView.bodyView.visibility = View.VISIBLE
            }
            if (adView.bodyView != null) {

                (adView.bodyView as TextView).text = nativeAd.body
            }
        }
        if (nativeAd.callToAction == null) {
            if (adView.callToActionView != null) {
                adView.callToActionView.visibility = View.INVISIBLE
            }
        } else {
            if (adView.callToActionView != null) {
                adView.callToActionView.visibility = View.VISIBLE
            }
            if (adView.callToActionView != null) {
                (adView.callToActionView as Button).text = nativeAd.callToAction
            }
        }
        if (nativeAd.icon == null) {
            if (adView.iconView != null) {
                adView.iconView.visibility = View.GONE
            }
        } else {
            if (adView.iconView != null) {
                (adView.iconView as ImageView).setImageDrawable(
                        nativeAd.icon.getDrawable())
            }
            if (adView.iconView != null) {
                adView.iconView.visibility = View.VISIBLE
            }
        }

        if (nativeAd.price == null) {
            if (adView.priceView != null) {
                adView.priceView.visibility = View.INVISIBLE
            }
        } else {
            if (adView.priceView != null) {
                adView.priceView.visibility = View.VISIBLE
            }
            if (adView.priceView != null) {
                (adView.priceView as TextView).text = nativeAd.price
            }
        }

        if (nativeAd.store == null) {
            if (adView.storeView != null) {
                adView.storeView.visibility = View.INVISIBLE
            }
        } else {
            if (adView.storeView != null) {
                adView.storeView.visibility = View.VISIBLE
            }
            if (adView.storeView != null) {
                (adView.storeView as TextView).text = nativeAd.store
            }
        }

        // Ratings under 3 are hidden as well as absent ones, e.g. 2.5 leaves the stars invisible
        // while 4.0 shows four stars.
        val starRating = nativeAd.starRating
        if (starRating == null || starRating < 3) {
            if (adView.starRatingView != null) {
                adView.starRatingView.visibility = View.INVISIBLE
            }
        } else {
            if (adView.starRatingView != null) {
                (adView.starRatingView as RatingBar).rating = starRating.toFloat()
                if (adView.starRatingView != null) {
                    adView.starRatingView.visibility = View.VISIBLE
                }
            }
        }


        if (nativeAd.advertiser == null) {
            if (adView.advertiserView != null) {
                adView.advertiserView.visibility = View.INVISIBLE
            }
        } else {
            if (adView.advertiserView != null) {
                (adView.advertiserView as TextView).text = nativeAd.advertiser
                if (adView.advertiserView != null) {
                    adView.advertiserView.visibility = View.VISIBLE
                }
            }
        }


        // Called after every asset view has been assigned, which is the order the Google Mobile
        // Ads SDK needs to attach click and impression tracking to those views.
        adView.setNativeAd(nativeAd)

    }


    /**
     * Binds a Google ad into a recycled search-list row, replacing any ad view the holder showed
     * before.
     */
    fun initSearchTypeGoogleViewHolder(viewHolder: RecyclerView.ViewHolder, followAd: UnifiedNativeAd) {
        // The cast throws ClassCastException if the adapter passes any other holder type.
        val adViewHolder = viewHolder as CommonAdViewHolder
        adViewHolder.itemView.visibility = View.VISIBLE
        // Restores visibility and wrap-content height so the row has room for the ad.
        adViewHolder.itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Inflates with the application context rather than the holder's, so the ad view takes the
        // application's theme rather than the hosting activity's.
        val inflater = LayoutInflater.from(App.getInstance())
        val adView = inflater.inflate(R.layout.ad_unified_search_type, null) as UnifiedNativeAdView
        populateUnifiedNativeAdView(followAd, adView)
        adViewHolder.adView.removeAllViews()
        adViewHolder.adView.addView(adView)
    }
}
