// Stand-in for Facebook Audience Network 5.8 (com.facebook.android:audience-network-sdk), whose ad code is
// loaded from a DEX file (assets/audience_network.dex) and cannot run on the JVM. Ads never fill here: a
// NativeAdsManager reports a no-fill load error to its listener. Only the members the app calls.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeAdsManager {
    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError adError);
    }

    private Listener listener;

    public NativeAdsManager(Context context, String placementId, int numAdsRequested) {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Answers on the main thread, as the SDK does: no ad to fill. */
    public void loadAds() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onAdError(AdError.NO_FILL);
        });
    }

    public boolean isLoaded() {
        return false;
    }

    public NativeAd nextNativeAd() {
        return null;
    }
}
