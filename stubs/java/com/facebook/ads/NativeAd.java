// Stand-in for Facebook Audience Network 5.8 (com.facebook.android:audience-network-sdk), whose ad code is
// loaded from a DEX file (assets/audience_network.dex) and cannot run on the JVM. Ads never fill here: a
// NativeAdsManager reports a no-fill load error to its listener. Only the members the app calls.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd extends NativeAdBase {
    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void registerViewForInteraction(View view, MediaView mediaView, MediaView adIconView, List<View> clickableViews) {
    }

    public void registerViewForInteraction(View view, MediaView mediaView, List<View> clickableViews) {
    }
}
