// Stand-in for Facebook Audience Network 5.8 (com.facebook.android:audience-network-sdk), whose ad code is
// loaded from a DEX file (assets/audience_network.dex) and cannot run on the JVM. Ads never fill here: a
// NativeAdsManager reports a no-fill load error to its listener. Only the members the app calls.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdOptionsView extends FrameLayout {
    public AdOptionsView(Context context, NativeAdBase ad, NativeAdLayout nativeAdLayout) {
        super(context);
    }
}
