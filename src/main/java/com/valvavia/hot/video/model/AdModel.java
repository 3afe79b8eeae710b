package com.valvavia.hot.video.model;

import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.RequestParameters;
import com.valvavia.hot.video.utils.NativeAdSource;

/**
 * The ad state of one page type: which network serves it (currentAd: 111 Facebook, 222 AdMob,
 * 333 MoPub) and the model of each network. status: 2 not loaded, 23 loading, 22 failed, 24 loaded.
 */
public class AdModel {
    private String adType;
    private int currentAd;
    private FbModel fbModel;
    private MAdModel mopubModel;
    private GAdModel adMobModel;

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public int getCurrentAd() {
        return currentAd;
    }

    public void setCurrentAd(int currentAd) {
        this.currentAd = currentAd;
    }

    public FbModel getFbModel() {
        return fbModel;
    }

    public void setFbModel(FbModel fbModel) {
        this.fbModel = fbModel;
    }

    public MAdModel getMopubModel() {
        return mopubModel;
    }

    public void setMopubModel(MAdModel mopubModel) {
        this.mopubModel = mopubModel;
    }

    public GAdModel getAdMobModel() {
        return adMobModel;
    }

    public void setAdMobModel(GAdModel adMobModel) {
        this.adMobModel = adMobModel;
    }

    /** What the Facebook and MoPub models share: the placement the config switches on and its load state. */
    public static class Placement {
        private String placement;
        private String adType;
        private int adNum;
        private int number;
        private int limit;
        private int perTimes;
        private int status;
        private long failedTime;
        private long startLoadTime;

        public Placement() {
        }

        public Placement(SettingsBean.DataBean.ConfigBean.AdSwitchBean bean) {
            this.placement = bean.getPlacements().get(0);
            this.adType = bean.getType();
            this.adNum = bean.getAdNum();
            this.perTimes = bean.getTimes();
        }

        public String getPlacement() {
            return placement;
        }

        public void setPlacement(String placement) {
            this.placement = placement;
        }

        public String getAdType() {
            return adType;
        }

        public void setAdType(String adType) {
            this.adType = adType;
        }

        public int getAdNum() {
            return adNum;
        }

        public void setAdNum(int adNum) {
            this.adNum = adNum;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public int getLimit() {
            return limit;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        public int getPerTimes() {
            return perTimes;
        }

        public void setPerTimes(int perTimes) {
            this.perTimes = perTimes;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public long getFailedTime() {
            return failedTime;
        }

        public void setFailedTime(long failedTime) {
            this.failedTime = failedTime;
        }

        public long getStartLoadTime() {
            return startLoadTime;
        }

        public void setStartLoadTime(long startLoadTime) {
            this.startLoadTime = startLoadTime;
        }
    }

    public static class FbModel extends Placement {
        private int failedCode;
        private NativeAdsManager adsManager;
        private NativeAdsManager.Listener listener;

        public FbModel() {
        }

        public FbModel(SettingsBean.DataBean.ConfigBean.AdSwitchBean bean) {
            super(bean);
        }

        public int getFailedCode() {
            return failedCode;
        }

        public void setFailedCode(int failedCode) {
            this.failedCode = failedCode;
        }

        public NativeAdsManager getAdsManager() {
            return adsManager;
        }

        public void setAdsManager(NativeAdsManager adsManager) {
            this.adsManager = adsManager;
        }

        public NativeAdsManager.Listener getListener() {
            return listener;
        }

        public void setListener(NativeAdsManager.Listener listener) {
            this.listener = listener;
        }
    }

    public static class MAdModel extends Placement {
        private NativeErrorCode failedCode;
        private NativeAdSource adSource;
        private RequestParameters adRequestParams;
        private MoPubNative.MoPubNativeNetworkListener networkListener;
        private MoPubStaticNativeAdRenderer adRenderer;

        public MAdModel() {
        }

        public MAdModel(SettingsBean.DataBean.ConfigBean.AdSwitchBean bean) {
            super(bean);
        }

        public NativeErrorCode getFailedCode() {
            return failedCode;
        }

        public void setFailedCode(NativeErrorCode failedCode) {
            this.failedCode = failedCode;
        }

        public NativeAdSource getAdSource() {
            return adSource;
        }

        public void setAdSource(NativeAdSource adSource) {
            this.adSource = adSource;
        }

        public RequestParameters getAdRequestParams() {
            return adRequestParams;
        }

        public void setAdRequestParams(RequestParameters adRequestParams) {
            this.adRequestParams = adRequestParams;
        }

        public MoPubNative.MoPubNativeNetworkListener getNetworkListener() {
            return networkListener;
        }

        public void setNetworkListener(MoPubNative.MoPubNativeNetworkListener networkListener) {
            this.networkListener = networkListener;
        }

        public MoPubStaticNativeAdRenderer getAdRenderer() {
            return adRenderer;
        }

        public void setAdRenderer(MoPubStaticNativeAdRenderer adRenderer) {
            this.adRenderer = adRenderer;
        }
    }

    public static class GAdModel {
        private int status;
        private UnifiedNativeAd googleAd;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public UnifiedNativeAd getGoogleAd() {
            return googleAd;
        }

        public void setGoogleAd(UnifiedNativeAd googleAd) {
            this.googleAd = googleAd;
        }
    }
}
