/*
 * Serializable holder for one video's link, related link, image, title, initial buffer length and
 * a list of media definitions, each of which exposes a video URL. The nested beans are
 * serializable too, so a whole instance, list included, can be written out by Java serialization.
 */
package com.valvavia.hot.video.model;

import java.io.Serializable;
import java.util.List;

public class PVideoModel implements Serializable {

    private ThumbsBean thumbs;
    private String link_url;
    private String related_url;
    private String image_url;
    private String video_title;
    /**
     * Primitive int, so it reads as 0 when never set rather than null.
     */
    private int maxInitialBufferLength;
    /**
     * Can hold several definitions for the same video; callers reach each playable URL through
     * MediaDefinitionsBean.getVideoUrl and must handle a null list when it was never set.
     */
    private List<MediaDefinitionsBean> mediaDefinitions;

    public int getMaxInitialBufferLength() {
        return maxInitialBufferLength;
    }

    public void setMaxInitialBufferLength(int maxInitialBufferLength) {
        this.maxInitialBufferLength = maxInitialBufferLength;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public String getRelated_url() {
        return related_url;
    }

    public void setRelated_url(String related_url) {
        this.related_url = related_url;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getVideo_title() {
        return video_title;
    }

    public void setVideo_title(String video_title) {
        this.video_title = video_title;
    }

    public ThumbsBean getThumbs() {
        return thumbs;
    }

    public void setThumbs(ThumbsBean thumbs) {
        this.thumbs = thumbs;
    }

    public List<MediaDefinitionsBean> getMediaDefinitions() {
        return mediaDefinitions;
    }

    public void setMediaDefinitions(List<MediaDefinitionsBean> mediaDefinitions) {
        this.mediaDefinitions = mediaDefinitions;
    }

    public static class ThumbsBean implements Serializable {
    }

    /**
     * Offers a getter but no setter, so videoUrl is only filled by code that writes the field
     * directly; from plain Java it stays null.
     */
    public static class MediaDefinitionsBean implements Serializable {

        private String videoUrl;

        public String getVideoUrl() {
            return videoUrl;
        }

    }
}
