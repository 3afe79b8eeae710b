// Stand-in for GSYVideoPlayer's GSYVideoManager (not served by any registry): the one media player
// the app's players share, playing through android.media.MediaPlayer, and the player view that
// owns it now (its listener). Media events go to that view; a view that starts preparing takes
// over and the previous one is reset.
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.shuyu.gsyvideoplayer.cache.CacheFactory;
import com.shuyu.gsyvideoplayer.cache.ICacheManager;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import java.io.File;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class GSYVideoManager {
    private static GSYVideoManager sInstance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private boolean prepared;
    private ICacheManager cacheManager;
    private GSYVideoView listener;
    private Surface surface;
    private boolean needMute;
    private int bufferPercent;

    public static synchronized GSYVideoManager instance() {
        if (sInstance == null) {
            sInstance = new GSYVideoManager();
        }
        return sInstance;
    }

    /** Resets the view that owns the player and releases the player. */
    public static void releaseAllVideos() {
        if (instance().listener != null) {
            instance().listener.onCompletion();
        }
        instance().releaseMediaPlayer();
    }

    /** Pauses the view that owns the player. */
    public static void onPause() {
        if (instance().listener != null) {
            instance().listener.onVideoPause();
        }
    }

    public GSYVideoView listener() {
        return listener;
    }

    public void setListener(GSYVideoView listener) {
        this.listener = listener;
    }

    public void prepare(Context context, String url, Map<String, String> header, boolean looping, boolean cache, File cachePath) {
        releaseMediaPlayer();
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        bufferPercent = 0;
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (listener != null) listener.onPrepared();
        });
        player.setOnCompletionListener(mp -> {
            if (listener != null) listener.onAutoCompletion();
        });
        player.setOnErrorListener((mp, what, extra) -> {
            if (listener != null) listener.onError(what, extra);
            return true;
        });
        player.setOnBufferingUpdateListener((mp, percent) -> bufferPercent = percent);
        player.setOnInfoListener((mp, what, extra) -> {
            if (listener != null) listener.onInfo(what);
            return false;
        });
        try {
            player.setLooping(looping);
            IMediaPlayer source = player::setDataSource;
            cacheManager = cache ? CacheFactory.getCacheManager() : null;
            if (cacheManager != null) {
                cacheManager.setCacheAvailableListener((file, u, percent) -> bufferPercent = percent);
                cacheManager.doCacheLogic(context, source, url, header, cachePath);
            } else {
                source.setDataSource(context, Uri.parse(url), header);
            }
            setNeedMute(needMute);
            if (getSurface() != null) player.setSurface(getSurface());
            player.prepareAsync();
        } catch (Exception e) {
            // reported after the caller has set its preparing state, as the player would
            mainHandler.post(() -> {
                if (mediaPlayer == player && listener != null) listener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            });
        }
    }

    /** The surface the video is drawn on: an off-screen one, nothing renders it here. */
    public Surface getSurface() {
        if (surface == null) {
            try {
                surface = new Surface(new SurfaceTexture(0));
            } catch (RuntimeException | LinkageError e) {
                return null;
            }
        }
        return surface;
    }

    public void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        bufferPercent = 0;
        if (cacheManager != null) {
            cacheManager.release();
            cacheManager = null;
        }
    }

    public void start() {
        if (mediaPlayer != null && prepared) mediaPlayer.start();
    }

    public void pause() {
        if (mediaPlayer != null && prepared) mediaPlayer.pause();
    }

    public void seekTo(long time) {
        if (mediaPlayer != null && prepared) mediaPlayer.seekTo((int) time);
    }

    public boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    public long getCurrentPosition() {
        return mediaPlayer != null && prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return mediaPlayer != null && prepared ? mediaPlayer.getDuration() : 0;
    }

    public int getBufferedPercentage() {
        return bufferPercent;
    }

    /** Whether the current video is wholly in the cache. */
    public boolean isCacheFile() {
        return cacheManager != null && cacheManager.hadCached();
    }

    public void clearCache(Context context, File cachePath, String url) {
        if (cacheManager != null) cacheManager.clearCache(context, cachePath, url);
    }

    public boolean isNeedMute() {
        return needMute;
    }

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
        if (mediaPlayer != null) {
            float volume = needMute ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
        }
    }
}
