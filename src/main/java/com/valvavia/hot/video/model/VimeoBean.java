package com.valvavia.hot.video.model;

import java.io.Serializable;
import java.util.List;

public class VimeoBean implements Serializable {
    private RequestBean request;

    public RequestBean getRequest() {
        return request;
    }

    public void setRequest(RequestBean request) {
        this.request = request;
    }

    public static class RequestBean implements Serializable {
        private FilesBean files;

        public FilesBean getFiles() {
            return files;
        }

        public void setFiles(FilesBean files) {
            this.files = files;
        }

        public static class FilesBean implements Serializable {
            private List<ProgressiveBean> progressive;

            public List<ProgressiveBean> getProgressive() {
                return progressive;
            }

            public void setProgressive(List<ProgressiveBean> progressive) {
                this.progressive = progressive;
            }

            public static class ProgressiveBean implements Serializable {
                private int width;
                private String url;

                public int getWidth() {
                    return width;
                }

                public void setWidth(int width) {
                    this.width = width;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }
    }
}
