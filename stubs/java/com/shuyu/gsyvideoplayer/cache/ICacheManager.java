// Stand-in for GSYVideoPlayer's ICacheManager (not served by any registry): the cache the player
// hands its media player to (see CacheFactory); the app's CustomCacheManager implements it.
package com.shuyu.gsyvideoplayer.cache;

import android.content.Context;

import java.io.File;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface ICacheManager {
    /** Sets the media player's data source, through the cache where it can. */
    void doCacheLogic(Context context, IMediaPlayer mediaPlayer, String url, Map<String, String> header, File cachePath);

    void clearCache(Context context, File cachePath, String url);

    void release();

    boolean cachePreview(Context context, File cacheDir, String url);

    boolean hadCached();

    void setCacheAvailableListener(ICacheAvailableListener cacheAvailableListener);

    interface ICacheAvailableListener {
        void onCacheAvailable(File cacheFile, String url, int percentsAvailable);
    }
}
