// Stand-in for NewPipe extractor's VideoStream (not served by any registry): one playable stream
// of a video: its url, format (e.g. "MPEG_4") and resolution (e.g. "720p").
package org.schabi.newpipe.extractor.stream;

import java.io.Serializable;

public class VideoStream implements Serializable {
    private final String url;
    private final String format;
    private final String resolution;

    public VideoStream(String url, String format, String resolution) {
        this.url = url;
        this.format = format;
        this.resolution = resolution;
    }

    public String getUrl() {
        return url;
    }

    public String getFormat() {
        return format;
    }

    public String getResolution() {
        return resolution;
    }
}
