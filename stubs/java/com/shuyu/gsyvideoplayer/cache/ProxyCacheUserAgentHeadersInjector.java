// Stand-in for GSYVideoPlayer's ProxyCacheUserAgentHeadersInjector (not served by any registry):
// the headers the video cache sends, shared by every instance.
package com.shuyu.gsyvideoplayer.cache;

import com.danikula.videocache.headers.HeaderInjector;

import java.util.HashMap;
import java.util.Map;

public class ProxyCacheUserAgentHeadersInjector implements HeaderInjector {
    public static final Map<String, String> mMapHeadData = new HashMap<>();

    @Override
    public Map<String, String> addHeaders(String url) {
        return mMapHeadData;
    }
}
