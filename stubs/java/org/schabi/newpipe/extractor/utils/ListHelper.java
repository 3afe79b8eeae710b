// Stand-in for NewPipe's ListHelper (not served by any registry): picks the stream to play.
package org.schabi.newpipe.extractor.utils;

import android.content.Context;

import org.schabi.newpipe.extractor.stream.VideoStream;

import java.util.List;

public class ListHelper {
    private static final int DEFAULT_RESOLUTION = 720;

    // The highest resolution not above 720p (the first such stream on ties); if every stream is
    // above 720p, the lowest; -1 for an empty list.
    public static int getDefaultResolutionIndex(Context context, List<VideoStream> videoStreams) {
        int best = -1;
        int lowest = -1;
        for (int i = 0; i < videoStreams.size(); i++) {
            int height = height(videoStreams.get(i));
            if (height <= DEFAULT_RESOLUTION && (best == -1 || height > height(videoStreams.get(best)))) {
                best = i;
            }
            if (lowest == -1 || height < height(videoStreams.get(lowest))) {
                lowest = i;
            }
        }
        return best != -1 ? best : lowest;
    }

    /** "720p60" gives 720; no leading digits gives 0. */
    private static int height(VideoStream stream) {
        String resolution = stream.getResolution() == null ? "" : stream.getResolution();
        int end = 0;
        while (end < resolution.length() && Character.isDigit(resolution.charAt(end))) end++;
        return end == 0 ? 0 : Integer.parseInt(resolution.substring(0, end));
    }
}
