/*
 * Mirrors a settings response: an integer code and a message wrap a DataBean whose ConfigBean
 * holds the remote configuration values. ConfigBean gathers sharing text, ad pacing limits,
 * rating-prompt thresholds, a coin count, several feature flags, a redirection model, a fetch
 * interval and an ad-provider name, plus three lists of AdSwitchBean entries that each describe
 * one ad slot. Every level implements Serializable, so the whole tree can be passed on or stored
 * with Java serialization, and LoadModel reuses ConfigBean directly. Callers reach values through
 * getData().getConfig(), and any level can be null when the response omitted it.
 */
package com.valvavia.hot.video.model;

import java.io.Serializable;
import java.util.List;

public class SettingsBean implements Serializable {

    /**
     * Status code of the response; it sits beside msg and data, so callers can check it before
     * reading the payload.
     */
    private int code;
    private String msg;
    private SettingsBean.DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public SettingsBean.DataBean getData() {
        return data;
    }

    public void setData(SettingsBean.DataBean data) {
        this.data = data;
    }

    /**
     * Adds one level of nesting between the response and the configuration, so the config is read
     * through getData().getConfig() and either step can yield null.
     */
    public static class DataBean implements Serializable {

        private ConfigBean config;

        public ConfigBean getConfig() {
            return config;
        }

        public void setConfig(ConfigBean config) {
            this.config = config;
        }

        /**
         * The primitive fields fall back to 0 or false when no value was set, while the object
         * fields, lists included, stay null. Code reading this config should therefore treat a
         * missing list as null rather than as empty.
         */
        public static class ConfigBean implements Serializable {

            private String shareMsg;
            private int adFillInterval;
            private int adMaxShowCount;
            private boolean switchOn;
            /**
             * Boxed Boolean, unlike the primitive flags, so it has three states: true, false, or
             * null when the value was never provided; unboxing a null here into a boolean throws
             * NullPointerException.
             */
            private Boolean adIconClick;
            private int rateUsAfterSlideNum;
            /**
             * Held as a long, unlike rateUsAfterSlideNum which is an int, so the two rating
             * thresholds are read through different types.
             */
            private long rateUsAfterNHours;
            private String rateUsBundleId;
            private int phVideoCoins;
            private boolean dbSwitch;
            private boolean pornHubSearch;
            private int adWhenPlayDupCount;
            private RedirectModel redirection;
            private boolean youtubeSearch;
            /**
             * A long with default 0 when unset; callers using it as an interval should account for
             * the zero case.
             */
            private long fetchIntervals;
            /**
             * Three separate lists share the AdSwitchBean element type, so one parsing and display
             * path can serve all of them; callers choose which list to read through the matching
             * getter.
             */
            private List<AdSwitchBean> moPubSwitch;
            private List<AdSwitchBean> adSwitch;
            private List<AdSwitchBean> adMobSwitch;
            /**
             * Plain string naming which ad list to use; nothing in this class checks it against
             * the three lists, so callers map the value themselves.
             */
            private String adToUse;

            public long getFetchIntervals() {
                return fetchIntervals;
            }

            public void setFetchIntervals(long fetchIntervals) {
                this.fetchIntervals = fetchIntervals;
            }

            public RedirectModel getRedirection() {
                return redirection;
            }

            public void setRedirection(RedirectModel redirection) {
                this.redirection = redirection;
            }

            public int getAdWhenPlayDupCount() {
                return adWhenPlayDupCount;
            }

            public void setAdWhenPlayDupCount(int adWhenPlayDupCount) {
                this.adWhenPlayDupCount = adWhenPlayDupCount;
            }

            public int getAdFillInterval() {
                return adFillInterval;
            }

            public void setAdFillInterval(int adFillInterval) {
                this.adFillInterval = adFillInterval;
            }

            public int getAdMaxShowCount() {
                return adMaxShowCount;
            }

            public void setAdMaxShowCount(int adMaxShowCount) {
                this.adMaxShowCount = adMaxShowCount;
            }

            public boolean isSwitchOn() {
                return switchOn;
            }

            public void setSwitchOn(boolean switchOn) {
                this.switchOn = switchOn;
            }

            public Boolean getAdIconClick() {
                return adIconClick;
            }

            public void setAdIconClick(Boolean adIconClick) {
                this.adIconClick = adIconClick;
            }

            public String getShareMsg() {
                return shareMsg;
            }

            public void setShareMsg(String shareMsg) {
                this.shareMsg = shareMsg;
            }

            public String getAdToUse() {
                return adToUse;
            }

            public void setAdToUse(String adToUse) {
                this.adToUse = adToUse;
            }

            public int getRateUsAfterSlideNum() {
                return rateUsAfterSlideNum;
            }

            public void setRateUsAfterSlideNum(int rateUsAfterSlideNum) {
                this.rateUsAfterSlideNum = rateUsAfterSlideNum;
            }

            public long getRateUsAfterNHours() {
                return rateUsAfterNHours;
            }

            public void setRateUsAfterNHours(long rateUsAfterNHours) {
                this.rateUsAfterNHours = rateUsAfterNHours;
            }

            public String getRateUsBundleId() {
                return rateUsBundleId;
            }

            public void setRateUsBundleId(String rateUsBundleId) {
                this.rateUsBundleId = rateUsBundleId;
            }

            public int getPhVideoCoins() {
                return phVideoCoins;
            }

            public void setPhVideoCoins(int phVideoCoins) {
                this.phVideoCoins = phVideoCoins;
            }

            public List<AdSwitchBean> getMoPubSwitch() {
                return moPubSwitch;
            }

            public void setMoPubSwitch(List<AdSwitchBean> moPubSwitch) {
                this.moPubSwitch = moPubSwitch;
            }

            public boolean isDbSwitch() {
                return dbSwitch;
            }

            public void setDbSwitch(boolean dbSwitch) {
                this.dbSwitch = dbSwitch;
            }


            public boolean isPornHubSearch() {
                return pornHubSearch;
            }

            public boolean isYoutubeSearch() {
                return youtubeSearch;
            }

            public void setYoutubeSearch(boolean youtubeSearch) {
                this.youtubeSearch = youtubeSearch;
            }

            public void setPornHubSearch(boolean pornHubSearch) {
                this.pornHubSearch = pornHubSearch;
            }



            public List<AdSwitchBean> getAdSwitch() {
                return adSwitch;
            }

            public void setAdSwitch(List<AdSwitchBean> adSwitch) {
                this.adSwitch = adSwitch;
            }

            public List<AdSwitchBean> getAdMobSwitch() {
                return adMobSwitch;
            }

            public void setAdMobSwitch(List<AdSwitchBean> adMobSwitch) {
                this.adMobSwitch = adMobSwitch;
            }

            /**
             * Describes one ad slot: where a click counts, which platform, an id and type, whether
             * to show it, how many times, how many ads to place and the named placements it
             * applies to.
             */
            public static class AdSwitchBean implements Serializable {
                private String clickAreaType;
                private String platform;
                private int id;
                private String type;
                private boolean ifShow;
                private int times;
                /**
                 * Starts at 1 instead of 0, so an instance created through its constructor asks
                 * for one ad unless adNum is set explicitly.
                 */
                private int adNum = 1;
                /**
                 * Null when unset; callers iterating placements must check for null first.
                 */
                private List<String> placements;

                public String getClickAreaType() {
                    return clickAreaType;
                }

                public void setClickAreaType(String clickAreaType) {
                    this.clickAreaType = clickAreaType;
                }

                public String getPlatform() {
                    return platform;
                }

                public void setPlatform(String platform) {
                    this.platform = platform;
                }

                public int getAdNum() {
                    return adNum;
                }

                public void setAdNum(int adNum) {
                    this.adNum = adNum;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public boolean isIfShow() {
                    return ifShow;
                }

                public void setIfShow(boolean ifShow) {
                    this.ifShow = ifShow;
                }

                public int getTimes() {
                    return times;
                }

                public void setTimes(int times) {
                    this.times = times;
                }

                public List<String> getPlacements() {
                    return placements;
                }

                public void setPlacements(List<String> placements) {
                    this.placements = placements;
                }
            }

        }

    }
}
