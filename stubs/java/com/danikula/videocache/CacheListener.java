// Stand-in for AndroidVideoCache's CacheListener (not served by any registry): download progress
// of a cached url, on the main thread.
package com.danikula.videocache;

import java.io.File;

public interface CacheListener {
    void onCacheAvailable(File cacheFile, String url, int percentsAvailable);
}
