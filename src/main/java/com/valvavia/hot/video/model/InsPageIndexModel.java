package com.valvavia.hot.video.model;

import java.io.Serializable;
import java.util.List;

public class InsPageIndexModel implements Serializable {
    private EntryDataBean entry_data;

    public EntryDataBean getEntry_data() {
        return entry_data;
    }

    public void setEntry_data(EntryDataBean entry_data) {
        this.entry_data = entry_data;
    }

    public static class EntryDataBean implements Serializable {
        public List<ProfilePageBean> ProfilePage;

        public List<ProfilePageBean> getProfilePage() {
            return ProfilePage;
        }

        public void setProfilePage(List<ProfilePageBean> ProfilePage) {
            this.ProfilePage = ProfilePage;
        }

        public static class ProfilePageBean implements Serializable {
            private GraphqlBean graphql;

            public GraphqlBean getGraphql() {
                return graphql;
            }

            public void setGraphql(GraphqlBean graphql) {
                this.graphql = graphql;
            }

            public static class GraphqlBean implements Serializable {
                private UserBean user;

                public UserBean getUser() {
                    return user;
                }

                public void setUser(UserBean user) {
                    this.user = user;
                }

                public static class UserBean implements Serializable {
                    private String id;
                    private String full_name;
                    private String biography;
                    private String profile_pic_url;
                    private String external_url;
                    private EdgeFollowedByBean edge_followed_by;
                    private InsQueryHashModel.DataBean.UserBean.EdgeOwnerToTimelineMediaBean edge_owner_to_timeline_media;

                    public String getId() {
                        return id;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public String getFull_name() {
                        return full_name;
                    }

                    public void setFull_name(String full_name) {
                        this.full_name = full_name;
                    }

                    public String getBiography() {
                        return biography;
                    }

                    public void setBiography(String biography) {
                        this.biography = biography;
                    }

                    public String getProfile_pic_url() {
                        return profile_pic_url;
                    }

                    public void setProfile_pic_url(String profile_pic_url) {
                        this.profile_pic_url = profile_pic_url;
                    }

                    public String getExternal_url() {
                        return external_url;
                    }

                    public void setExternal_url(String external_url) {
                        this.external_url = external_url;
                    }

                    public EdgeFollowedByBean getEdge_followed_by() {
                        return edge_followed_by;
                    }

                    public void setEdge_followed_by(EdgeFollowedByBean edge_followed_by) {
                        this.edge_followed_by = edge_followed_by;
                    }

                    public InsQueryHashModel.DataBean.UserBean.EdgeOwnerToTimelineMediaBean getEdge_owner_to_timeline_media() {
                        return edge_owner_to_timeline_media;
                    }

                    public void setEdge_owner_to_timeline_media(InsQueryHashModel.DataBean.UserBean.EdgeOwnerToTimelineMediaBean edge_owner_to_timeline_media) {
                        this.edge_owner_to_timeline_media = edge_owner_to_timeline_media;
                    }

                    public static class EdgeFollowedByBean implements Serializable {
                        private int count;

                        public int getCount() {
                            return count;
                        }

                        public void setCount(int count) {
                            this.count = count;
                        }
                    }
                }
            }
        }
    }
}
