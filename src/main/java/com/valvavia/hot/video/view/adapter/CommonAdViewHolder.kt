package com.valvavia.hot.video.view.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.facebook.ads.MediaView
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.vidi.video.downloader.plus.R

/**
 * Holds one ad row (list_item_ad_common_type and its variants): a container per ad network and
 * the Audience Network views. contentView is the row itself, so its layoutParams are the
 * RecyclerView's.
 */
class CommonAdViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val contentView: View = view
    val fbContainer: ViewGroup = view.findViewById(R.id.fb_container)
    val googleContainer: ViewGroup = view.findViewById(R.id.google_container)
    val mopubContainer: ViewGroup = view.findViewById(R.id.mopub_container)
    val adView: UnifiedNativeAdView = view.findViewById(R.id.ad_view)
    val adChoicesContainer: ViewGroup = view.findViewById(R.id.ad_choices_container)
    val tvAdTitle: TextView = view.findViewById(R.id.native_ad_title)
    val tvAdBody: TextView = view.findViewById(R.id.native_ad_body)
    val tvAdSocialContext: TextView = view.findViewById(R.id.native_ad_social_context)
    val tvAdSponsoredLabel: TextView = view.findViewById(R.id.native_ad_sponsored_label)
    val btnAdCallToAction: Button = view.findViewById(R.id.native_ad_call_to_action)
    val mvAdMedia: MediaView = view.findViewById(R.id.native_ad_media)
    val ivAdIcon: MediaView = view.findViewById(R.id.native_ad_icon)
}
