package com.valvavia.hot.video.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ListDataBean implements Serializable {
    private int count;
    private ArrayList<ItemListBean> itemList;
    private ArrayList<RecModel> recAuthorList;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<ItemListBean> getItemList() {
        return itemList;
    }

    public void setItemList(ArrayList<ItemListBean> itemList) {
        this.itemList = itemList;
    }

    public ArrayList<RecModel> getRecAuthorList() {
        return recAuthorList;
    }

    public void setRecAuthorList(ArrayList<RecModel> recAuthorList) {
        this.recAuthorList = recAuthorList;
    }

    public static class ItemListBean implements Serializable {
        private int id;
        private String type;
        private String playUrl;
        private String originPlayUrl;
        private List<String> playUrlList;
        private String cover;
        private String description;
        private String link;
        private String library;
        private String channel;
        private String placement;
        private int width;
        private int height;
        private int playCount;
        private int likeCount;
        private int shareCount;
        private int downloadCount;
        private int commentCount;
        private long duration;
        private boolean liked;
        private int playNum;
        private boolean shouldAutoPlay;
        private List<TagBean> tagList;
        private List<Object> edges;
        private AuthorBean author;

        public ItemListBean() {
        }

        public ItemListBean(String type, String placement) {
            this.type = type;
            this.placement = placement;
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

        public String getPlayUrl() {
            return playUrl;
        }

        public void setPlayUrl(String playUrl) {
            this.playUrl = playUrl;
        }

        public String getOriginPlayUrl() {
            return originPlayUrl;
        }

        public void setOriginPlayUrl(String originPlayUrl) {
            this.originPlayUrl = originPlayUrl;
        }

        public List<String> getPlayUrlList() {
            return playUrlList;
        }

        public void setPlayUrlList(List<String> playUrlList) {
            this.playUrlList = playUrlList;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getLibrary() {
            return library;
        }

        public void setLibrary(String library) {
            this.library = library;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getPlacement() {
            return placement;
        }

        public void setPlacement(String placement) {
            this.placement = placement;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getPlayCount() {
            return playCount;
        }

        public void setPlayCount(int playCount) {
            this.playCount = playCount;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public int getShareCount() {
            return shareCount;
        }

        public void setShareCount(int shareCount) {
            this.shareCount = shareCount;
        }

        public int getDownloadCount() {
            return downloadCount;
        }

        public void setDownloadCount(int downloadCount) {
            this.downloadCount = downloadCount;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public boolean isLiked() {
            return liked;
        }

        public void setLiked(boolean liked) {
            this.liked = liked;
        }

        public int getPlayNum() {
            return playNum;
        }

        public void setPlayNum(int playNum) {
            this.playNum = playNum;
        }

        public boolean getShouldAutoPlay() {
            return shouldAutoPlay;
        }

        public void setShouldAutoPlay(boolean shouldAutoPlay) {
            this.shouldAutoPlay = shouldAutoPlay;
        }

        public List<TagBean> getTagList() {
            return tagList;
        }

        public void setTagList(List<TagBean> tagList) {
            this.tagList = tagList;
        }

        public List<Object> getEdges() {
            return edges;
        }

        public void setEdges(List<Object> edges) {
            this.edges = edges;
        }

        public AuthorBean getAuthor() {
            return author;
        }

        public void setAuthor(AuthorBean author) {
            this.author = author;
        }

        @Override
        public String toString() {
            return "ItemListBean{id=" + id + ", type='" + type + "', channel='" + channel + "', link='" + link
                    + "', playUrl='" + playUrl + "'}";
        }

        public static class TagBean implements Serializable {
            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        public static class AuthorBean implements Serializable {
            private int id;
            private String avatar;
            private String link;
            private String nickname;
            private String username;
            private String description;
            private boolean followed;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public boolean isFollowed() {
                return followed;
            }

            public void setFollowed(boolean followed) {
                this.followed = followed;
            }
        }
    }
}
