package com.valvavia.hot.video.model;

import java.io.Serializable;
import java.util.List;

public class VideoDetailModel implements Serializable {
    private boolean is_video;
    private String video_url;
    private EdgeMediaToCommentBean edge_media_to_comment;

    public boolean isIs_video() {
        return is_video;
    }

    public void setIs_video(boolean is_video) {
        this.is_video = is_video;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public EdgeMediaToCommentBean getEdge_media_to_comment() {
        return edge_media_to_comment;
    }

    public void setEdge_media_to_comment(EdgeMediaToCommentBean edge_media_to_comment) {
        this.edge_media_to_comment = edge_media_to_comment;
    }

    public static class EdgeMediaToCommentBean implements Serializable {
        private List<Object> edges;

        public List<Object> getEdges() {
            return edges;
        }

        public void setEdges(List<Object> edges) {
            this.edges = edges;
        }
    }
}
