// Stand-in for Facebook Audience Network 5.8 (com.facebook.android:audience-network-sdk), whose ad code is
// loaded from a DEX file (assets/audience_network.dex) and cannot run on the JVM. Ads never fill here: a
// NativeAdsManager reports a no-fill load error to its listener. Only the members the app calls.
package com.facebook.ads;

import android.content.Context;

/** The texts of a filled ad; no ad fills here, so an ad has none. */
public abstract class NativeAdBase implements Ad {
    private NativeAdListener listener;

    public NativeAdBase(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isAdInvalidated() {
        return true;
    }

    @Override
    public void destroy() {
        listener = null;
    }

    public void unregisterView() {
    }

    public boolean hasCallToAction() {
        return false;
    }

    public String getAdvertiserName() {
        return null;
    }

    public String getAdBodyText() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public String getSponsoredTranslation() {
        return null;
    }
}
