package com.valvavia.hot.video.model;

import java.io.Serializable;
import java.util.List;

public class InsQueryHashModel implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private UserBean user;

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public static class UserBean implements Serializable {
            private EdgeOwnerToTimelineMediaBean edge_owner_to_timeline_media;

            public EdgeOwnerToTimelineMediaBean getEdge_owner_to_timeline_media() {
                return edge_owner_to_timeline_media;
            }

            public void setEdge_owner_to_timeline_media(EdgeOwnerToTimelineMediaBean edge_owner_to_timeline_media) {
                this.edge_owner_to_timeline_media = edge_owner_to_timeline_media;
            }

            public static class EdgeOwnerToTimelineMediaBean implements Serializable {
                private int count;
                private List<EdgesBeanXXX> edges;

                public int getCount() {
                    return count;
                }

                public void setCount(int count) {
                    this.count = count;
                }

                public List<EdgesBeanXXX> getEdges() {
                    return edges;
                }

                public void setEdges(List<EdgesBeanXXX> edges) {
                    this.edges = edges;
                }

                public static class EdgesBeanXXX implements Serializable {
                    private String type;
                    private String adId;
                    private NodeBean node;

                    public EdgesBeanXXX() {
                    }

                    public EdgesBeanXXX(String type, String adId) {
                        this.type = type;
                        this.adId = adId;
                    }

                    public String getType() {
                        return type;
                    }

                    public void setType(String type) {
                        this.type = type;
                    }

                    public String getAdId() {
                        return adId;
                    }

                    public void setAdId(String adId) {
                        this.adId = adId;
                    }

                    public NodeBean getNode() {
                        return node;
                    }

                    public void setNode(NodeBean node) {
                        this.node = node;
                    }

                    public static class NodeBean implements Serializable {
                        private String id;
                        private String __typename;
                        private String shortcode;
                        private String display_url;
                        private String video_url;
                        private OwnerBean owner;
                        private EdgeMediaToCaptionBean edge_media_to_caption;

                        public String getId() {
                            return id;
                        }

                        public void setId(String id) {
                            this.id = id;
                        }

                        public String get__typename() {
                            return __typename;
                        }

                        public void set__typename(String __typename) {
                            this.__typename = __typename;
                        }

                        public String getShortcode() {
                            return shortcode;
                        }

                        public void setShortcode(String shortcode) {
                            this.shortcode = shortcode;
                        }

                        public String getDisplay_url() {
                            return display_url;
                        }

                        public void setDisplay_url(String display_url) {
                            this.display_url = display_url;
                        }

                        public String getVideo_url() {
                            return video_url;
                        }

                        public void setVideo_url(String video_url) {
                            this.video_url = video_url;
                        }

                        public OwnerBean getOwner() {
                            return owner;
                        }

                        public void setOwner(OwnerBean owner) {
                            this.owner = owner;
                        }

                        public EdgeMediaToCaptionBean getEdge_media_to_caption() {
                            return edge_media_to_caption;
                        }

                        public void setEdge_media_to_caption(EdgeMediaToCaptionBean edge_media_to_caption) {
                            this.edge_media_to_caption = edge_media_to_caption;
                        }

                        public static class OwnerBean implements Serializable {
                            private String id;
                            private String username;

                            public String getId() {
                                return id;
                            }

                            public void setId(String id) {
                                this.id = id;
                            }

                            public String getUsername() {
                                return username;
                            }

                            public void setUsername(String username) {
                                this.username = username;
                            }
                        }

                        public static class EdgeMediaToCaptionBean implements Serializable {
                            private List<EdgesBean> edges;

                            public List<EdgesBean> getEdges() {
                                return edges;
                            }

                            public void setEdges(List<EdgesBean> edges) {
                                this.edges = edges;
                            }

                            public static class EdgesBean implements Serializable {
                                private NodeBeanX node;

                                public NodeBeanX getNode() {
                                    return node;
                                }

                                public void setNode(NodeBeanX node) {
                                    this.node = node;
                                }

                                public static class NodeBeanX implements Serializable {
                                    private String text;

                                    public String getText() {
                                        return text;
                                    }

                                    public void setText(String text) {
                                        this.text = text;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
