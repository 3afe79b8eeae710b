package com.valvavia.hot.video.model;

import java.io.Serializable;

public class RedirectModel implements Serializable {
    private String bundleId;
    private String description;

    public String getBundleId() {
        return bundleId;
    }

    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
