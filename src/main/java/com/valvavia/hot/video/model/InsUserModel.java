package com.valvavia.hot.video.model;

import java.io.Serializable;
import java.util.ArrayList;

public class InsUserModel implements Serializable {
    private ArrayList<UsersBean> users;

    public ArrayList<UsersBean> getUsers() {
        return users;
    }

    public void setUsers(ArrayList<UsersBean> users) {
        this.users = users;
    }

    public static class UsersBean implements Serializable {
        private int type;
        private UserBean user;

        public UsersBean() {
        }

        public UsersBean(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public static class UserBean implements Serializable {
            private String id;
            private String pk;
            private String type;
            private String username;
            private String full_name;
            private String byline;
            private String profile_pic_url;
            private boolean is_private;
            private boolean is_verified;
            private String url;
            private String title;
            private String cover;
            private String hdThumbnail;
            private String views;
            private String durationStr;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getPk() {
                return pk;
            }

            public void setPk(String pk) {
                this.pk = pk;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getFull_name() {
                return full_name;
            }

            public void setFull_name(String full_name) {
                this.full_name = full_name;
            }

            public String getByline() {
                return byline;
            }

            public void setByline(String byline) {
                this.byline = byline;
            }

            public String getProfile_pic_url() {
                return profile_pic_url;
            }

            public void setProfile_pic_url(String profile_pic_url) {
                this.profile_pic_url = profile_pic_url;
            }

            public boolean isIs_private() {
                return is_private;
            }

            public void setIs_private(boolean is_private) {
                this.is_private = is_private;
            }

            public boolean isIs_verified() {
                return is_verified;
            }

            public void setIs_verified(boolean is_verified) {
                this.is_verified = is_verified;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getHdThumbnail() {
                return hdThumbnail;
            }

            public void setHdThumbnail(String hdThumbnail) {
                this.hdThumbnail = hdThumbnail;
            }

            public String getViews() {
                return views;
            }

            public void setViews(String views) {
                this.views = views;
            }

            public String getDurationStr() {
                return durationStr;
            }

            public void setDurationStr(String durationStr) {
                this.durationStr = durationStr;
            }
        }
    }
}
