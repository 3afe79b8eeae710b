package com.valvavia.hot.video.model;

import java.io.Serializable;

public class DetailRequest implements Serializable {
    private GraphqlBean graphql;

    public GraphqlBean getGraphql() {
        return graphql;
    }

    public void setGraphql(GraphqlBean graphql) {
        this.graphql = graphql;
    }

    public static class GraphqlBean implements Serializable {
        private VideoDetailModel shortcode_media;

        public VideoDetailModel getShortcode_media() {
            return shortcode_media;
        }

        public void setShortcode_media(VideoDetailModel shortcode_media) {
            this.shortcode_media = shortcode_media;
        }
    }
}
