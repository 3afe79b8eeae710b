// Stand-in for NewPipe extractor's StreamInfo (not served by any registry). The site the real
// extractor reads is not reachable here, so getInfo(url) fetches the page at url with OkHttp and
// reads a plain JSON object from it (stream urls may be relative to the page url); the app's
// BaseInterceptor.route sends it to the stand-in server when hotvideo.server is set:
//   {"name": "Some video", "thumbnailUrl": "http://host/thumb.jpg",
//    "videoStreams": [{"url": "http://host/v360.mp4", "resolution": "360p", "format": "MPEG_4"},
//                     {"url": "http://host/v720.mp4", "resolution": "720p", "format": "MPEG_4"}]}
// Only "videoStreams" is required; a page that is not such JSON, or an HTTP error, throws IOException.
package org.schabi.newpipe.extractor.stream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.valvavia.hot.video.net.BaseInterceptor;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class StreamInfo implements Serializable {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String url;
    private final String name;
    private final String thumbnailUrl;
    private final List<VideoStream> videoStreams;

    public StreamInfo(String url, String name, String thumbnailUrl, List<VideoStream> videoStreams) {
        this.url = url;
        this.name = name;
        this.thumbnailUrl = thumbnailUrl;
        this.videoStreams = videoStreams;
    }

    public static StreamInfo getInfo(String url) throws IOException {
        try (Response response = CLIENT.newCall(new Request.Builder().url(BaseInterceptor.route(url)).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            JSONObject page = new JSONObject(response.body().string());
            JSONArray streams = page.getJSONArray("videoStreams");
            List<VideoStream> videoStreams = new ArrayList<>();
            for (int i = 0; i < streams.length(); i++) {
                JSONObject stream = streams.getJSONObject(i);
                HttpUrl streamUrl = response.request().url().resolve(stream.getString("url"));
                videoStreams.add(new VideoStream(streamUrl == null ? stream.getString("url") : streamUrl.toString(),
                        stream.optString("format", "MPEG_4"), stream.optString("resolution", "")));
            }
            return new StreamInfo(url, page.optString("name", ""), page.optString("thumbnailUrl", ""), videoStreams);
        } catch (JSONException e) {
            throw new IOException("not a stream page: " + url, e);
        }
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

    public List<VideoStream> getVideoStreams() {
        return videoStreams;
    }
}
