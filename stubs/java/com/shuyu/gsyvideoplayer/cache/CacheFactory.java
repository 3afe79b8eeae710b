// Stand-in for GSYVideoPlayer's CacheFactory (not served by any registry): the cache manager class
// the player uses when a video is set to cache while playing; none set means no cache.
package com.shuyu.gsyvideoplayer.cache;

public class CacheFactory {
    private static Class<? extends ICacheManager> sCacheManager;

    public static void setCacheManager(Class<? extends ICacheManager> cacheManager) {
        sCacheManager = cacheManager;
    }

    public static ICacheManager getCacheManager() {
        if (sCacheManager == null) return null;
        try {
            return sCacheManager.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
