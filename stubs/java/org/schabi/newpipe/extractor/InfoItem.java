// Stand-in for NewPipe extractor's InfoItem (not served by any registry): a found video (its page
// url, name and thumbnail), passed between screens as a Serializable.
package org.schabi.newpipe.extractor;

import java.io.Serializable;

public class InfoItem implements Serializable {
    private final String url;
    private final String name;
    private String thumbnailUrl;

    public InfoItem(String url, String name, String thumbnailUrl) {
        this.url = url;
        this.name = name;
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
