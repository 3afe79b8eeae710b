// Stand-in for Facebook Audience Network 5.8 (com.facebook.android:audience-network-sdk), whose ad code is
// loaded from a DEX file (assets/audience_network.dex) and cannot run on the JVM. Ads never fill here: a
// NativeAdsManager reports a no-fill load error to its listener. Only the members the app calls.
package com.facebook.ads;

public class AdError {
    public static final int NO_FILL_ERROR_CODE = 1001;
    public static final AdError NO_FILL = new AdError(NO_FILL_ERROR_CODE, "No fill");

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
