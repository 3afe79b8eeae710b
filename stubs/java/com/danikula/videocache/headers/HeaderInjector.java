// Stand-in for AndroidVideoCache's HeaderInjector (not served by any registry): extra request
// headers for a url.
package com.danikula.videocache.headers;

import java.util.Map;

public interface HeaderInjector {
    Map<String, String> addHeaders(String url);
}
