package com.valvavia.hot.video.model;

import com.google.gson.Gson;
import com.valvavia.hot.video.utils.config.Config;

/**
 * Entity mapped to table "DOWNLOAD_BEAN": one saved video or picture. type is the download state
 * (Config.PAUSE, FINISH, DOWNLOADING; 6 = a saved picture), currentSize the progress in percent,
 * data the item it came from as JSON.
 */
public class DownloadBean {

    private Long id;
    private int type;
    private String title;
    private String url;
    private String cover;
    private String filePath;
    private String tempName;
    private long size;
    private long currentSize;
    private long createTime;
    private String data;

    public DownloadBean() {
    }

    public DownloadBean(ListDataBean.ItemListBean item) {
        this.id = (long) item.getId();
        this.title = item.getDescription();
        this.url = item.getPlayUrl();
        this.cover = item.getCover();
        this.filePath = Config.INSTANCE.getDOWNLOAD_PATH();
        this.data = new Gson().toJson(item);
    }

    public DownloadBean(Long id, int type, String title, String cover, String filePath) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.cover = cover;
        this.filePath = filePath;
    }

    /**
     * The argument order matches column order 0 to 10 as readEntity passes the values in.
     */
    public DownloadBean(Long id, int type, String title, String url, String cover, String filePath, String tempName, long size, long currentSize, long createTime, String data) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.url = url;
        this.cover = cover;
        this.filePath = filePath;
        this.tempName = tempName;
        this.size = size;
        this.currentSize = currentSize;
        this.createTime = createTime;
        this.data = data;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getTempName() {
        return tempName;
    }

    public void setTempName(String tempName) {
        this.tempName = tempName;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public void setCurrentSize(long currentSize) {
        this.currentSize = currentSize;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
