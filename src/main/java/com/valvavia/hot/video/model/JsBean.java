package com.valvavia.hot.video.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class JsBean implements Serializable {
    private int code;
    private DataBeanX data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX implements Serializable {
        private List<DataBean> data;
        private ArrayList<String> sites;
        private ArrayList<String> hotQuery;
        private Ads ads;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public ArrayList<String> getSites() {
            return sites;
        }

        public void setSites(ArrayList<String> sites) {
            this.sites = sites;
        }

        public ArrayList<String> getHotQuery() {
            return hotQuery;
        }

        public void setHotQuery(ArrayList<String> hotQuery) {
            this.hotQuery = hotQuery;
        }

        public Ads getAds() {
            return ads;
        }

        public void setAds(Ads ads) {
            this.ads = ads;
        }

        public static class DataBean implements Serializable {
            private String domain;
            private String js;

            public String getDomain() {
                return domain;
            }

            public void setDomain(String domain) {
                this.domain = domain;
            }

            public String getJs() {
                return js;
            }

            public void setJs(String js) {
                this.js = js;
            }
        }

        public static class Ads implements Serializable {
        }
    }
}
