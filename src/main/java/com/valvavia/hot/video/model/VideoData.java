/*
 * Plain entity for a stored video record with id, type, title, byte sizes, URL, cover, duration in
 * numeric and text form, and a file path. VideoDataDao builds instances with the full constructor
 * when it reads rows and reads the getters back when it binds insert and update statements. Only
 * the id has a setter, since the DAO writes the generated row id back after an insert.
 */
package com.valvavia.hot.video.model;

/**
 * Entity mapped to table "VIDEO_DATA".
 */
public class VideoData {

    private long id;
    private int type = 0;
    private String title;
    private long size;
    private String url;
    private int currentSize;
    private String cover;
    private long duration;
    private String durationStr;
    private String filePath;

    /**
     * No-arg constructor leaves every field at its default, with type 0, strings null and numbers
     * 0.
     */
    public VideoData() {
    }

    /**
     * Argument order matches the column order 0 to 9 used by VideoDataDao.readEntity, so
     * reordering parameters here would silently swap values read from the table.
     */
    public VideoData(long id, int type, String title, long size, String url, int currentSize, String cover, long duration, String durationStr, String filePath) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.size = size;
        this.url = url;
        this.currentSize = currentSize;
        this.cover = cover;
        this.duration = duration;
        this.durationStr = durationStr;
        this.filePath = filePath;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }


    public String getTitle() {
        return title;
    }


    public long getSize() {
        return size;
    }


    public String getUrl() {
        return url;
    }


    public int getCurrentSize() {
        return currentSize;
    }


    public String getCover() {
        return cover;
    }


    public long getDuration() {
        return duration;
    }

    public String getDurationStr() {
        return durationStr;
    }


    public String getFilePath() {
        return filePath;
    }


}
