/*
 * Routes video playback and background prefetching through one local caching HTTP proxy, so media
 * is read from an on-disk cache. doCacheLogic rewrites the player's source URL to the proxy's URL
 * and records whether the media is already a complete local file. cacheUrl drains a proxied stream
 * on a worker to fill the cache before playback. Both reach the proxy through the static getProxy
 * methods, which keep one server on the singleton and rebuild it when a different cache directory
 * is requested. Headers given to doCacheLogic go into the shared injector that every proxy built
 * here uses.
 */
package com.valvavia.hot.video.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.valvavia.hot.video.App;
import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;
import com.danikula.videocache.file.Md5FileNameGenerator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.shuyu.gsyvideoplayer.cache.ICacheManager;
import com.shuyu.gsyvideoplayer.cache.ProxyCacheUserAgentHeadersInjector;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.FileUtils;
import com.shuyu.gsyvideoplayer.utils.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Receives proxy progress for the URL registered in doCacheLogic and hands it to the listener set
 * through setCacheAvailableListener.
 */
public class CustomCacheManager implements ICacheManager, CacheListener {

    /**
     * Created lazily by instance(); the static getProxy methods read and write the proxy through
     * it, so all proxy state lives on this one object.
     */
    private static CustomCacheManager sInstance;

    /**
     * Directory of the last proxy built by newProxy(Context, File); getProxy compares a requested
     * directory against it to decide on replacement, and it stays null while only the
     * default-directory proxy exists.
     */
    protected File mCacheDir;

    /**
     * True when the player's source is a local file rather than a network stream; it keeps its
     * previous value when a URL matches neither branch of doCacheLogic, e.g. an rtmp stream.
     */
    protected boolean mCacheFile;

    protected HttpProxyCacheServer proxy;

    /**
     * Origins already handed to cacheUrl, so a repeated call with the same origin returns at once
     * until cancel removes it.
     */
    private ArrayList<String> urls = new ArrayList<String>();

    /**
     * Shared by every proxy built here, so the headers doCacheLogic puts in also apply to later
     * prefetch requests.
     */
    protected ProxyCacheUserAgentHeadersInjector userAgentHeadersInjector = new ProxyCacheUserAgentHeadersInjector();

    private ICacheAvailableListener cacheAvailableListener;

    /**
     * Last URL given to doCacheLogic; hadCached checks the cache for it.
     */
    private String currentUrl;

    public static synchronized CustomCacheManager instance() {
        if (sInstance == null) {
            sInstance = new CustomCacheManager();
        }
        return sInstance;
    }

    /**
     * Forwards progress only when a listener has been set; otherwise the callback is dropped.
     */
    @Override
    public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
        if(cacheAvailableListener != null){
            cacheAvailableListener.onCacheAvailable(cacheFile,url,percentsAvailable);
        }
    }

    public void cacheUrl(Context context, String origin, File file) {
        if (origin == null) return;
        // The duplicate check and the add run on the caller's thread before any filtering, so a
        // URL the worker later rejects still stays in the list.
        if (urls.contains(origin)) return;
        urls.add(origin);
        ThreadUtils.postOnWorker(() -> {
            Log.d("CustomCacheManager", "cacheUrl: start:" + origin);
            // Same filter as doCacheLogic: only http(s) URLs that are not already local-proxy
            // addresses and not HLS playlists are worth prefetching.
            if (!origin.startsWith("http") || origin.contains("127.0.0.1") || origin.contains(".m3u8"))
                return;
            HttpProxyCacheServer proxy = getProxy(context.getApplicationContext(), file);
            if (proxy != null) {
                String cached = proxy.getProxyUrl(origin);
                Log.d("CustomCacheManager", "cacheUrl: cached:" + cached);
                // The proxy returns a file URI once the whole file is on disk, so a result not
                // starting with "http" means there is nothing left to download.
                boolean cacheFile = !cached.startsWith("http");
                Log.d("CustomCacheManager", "cacheUrl: mCacheFile" + cacheFile);
                if (!cacheFile) {
                    ThreadUtils.postOnWorker(() -> {
                        // read the proxied stream through so the proxy fills its cache
                        try {
                            // Any failure while reading is only printed; the worker task then goes
                            // on to its last call.
                            URL url = new URL(cached);
                            try (InputStream in = url.openStream()) {
                                byte[] byt = new byte[1024];
                                int len = 0;
                                while ((len = in.read(byt)) != -1) {


                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        SensorsDataAutoTrackHelper.trackTabHost(cached);
                    });
                    // This logging lambda is a separate listener from this instance, so prefetch
                    // progress never reaches cacheAvailableListener.
                    proxy.registerCacheListener((cacheFile1, url1, percentsAvailable) -> Log.d("CustomCacheManager", "onCacheAvailable22: " + url1 + percentsAvailable), origin);
                }
            }
        });
    }

    /**
     * Lets a later cacheUrl call fetch the same origin again; it does not stop a worker task
     * already running.
     */
    public void cancel(String origin) {
        if (urls.contains(origin)) {
            urls.remove(origin);
        }
    }

    /**
     * Preloads an image into Glide's memory and disk caches with DiskCacheStrategy.ALL, using the
     * application instance so the load is not tied to a screen; a null URL is ignored.
     */
    public static void cacheImage(String url) {
        if (url == null) return;
        Glide.with(App.Companion.getInstance()).load(url).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                Log.d("cached:failed", url);
                // Returning false lets Glide handle the failure in its usual way after logging.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                Log.d("cached:", url);
                // Returning true marks the result as handled; for a preload only filling the cache
                // matters.
                return true;
            }
        }).preload();

    }

    @Override
    public void doCacheLogic(Context context, IMediaPlayer mediaPlayer, String originUrl, Map<String, String> header, File cacheDir) {
        //现在的正在运行的Url
        currentUrl = originUrl;
        Log.d("CustomCacheManager", "doCacheLogic: origin" + originUrl);
        // Headers are replaced, not merged, so a call with null leaves the injector's map empty
        // for following proxy requests.
        userAgentHeadersInjector.mMapHeadData.clear();
        if (header != null) {
            userAgentHeadersInjector.mMapHeadData.putAll(header);
        }
        String url = originUrl;
        if (originUrl.startsWith("http") && !originUrl.contains("127.0.0.1") && !originUrl.contains(".m3u8")) {
            HttpProxyCacheServer proxy = getProxy(context.getApplicationContext(), cacheDir);
            if (proxy != null) {
                url = proxy.getProxyUrl(originUrl);
                Log.d("CustomCacheManager", "doCacheLogic proxy: " + url);
                // A non-http result is a file URI, so the player reads from disk; the progress
                // listener is registered only while a download is still pending.
                mCacheFile = !url.startsWith("http");
                Log.d("CustomCacheManager", "doCacheLogic: mCacheFile" + mCacheFile);
                if (!mCacheFile) {
                    proxy.registerCacheListener(this, originUrl);
                }
            }
        } else if (!originUrl.startsWith("http") && !originUrl.startsWith("rtmp") && !originUrl.startsWith("rtsp") && !originUrl.contains(".m3u8")) {
            mCacheFile = true;
        }

        if (mediaPlayer != null) {
            try {
                // The player gets the rewritten URL (proxy, file or original) together with the
                // original headers; an IOException is only printed.
                mediaPlayer.setDataSource(context, Uri.parse(url), header);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * An empty URL wipes the whole default cache directory; otherwise only that URL's finished
     * file and its ".download" partial are deleted, named by the MD5 generator that newProxy
     * leaves as the default, in cachePath or the default directory.
     */
    @Override
    public void clearCache(Context context, File cachePath, String url) {
        if (TextUtils.isEmpty(url)) {
            String path = StorageUtils.getIndividualCacheDirectory(context.getApplicationContext()).getAbsolutePath();
            FileUtils.deleteFiles(new File(path));
        } else {
            Md5FileNameGenerator md5FileNameGenerator = new Md5FileNameGenerator();
            String generatorName = md5FileNameGenerator.generate(url);
            if (cachePath != null) {
                String pathTemp = cachePath.getAbsolutePath() + File.separator + generatorName + ".download";
                String path = cachePath.getAbsolutePath() + File.separator + generatorName;
                CommonUtil.deleteFile(pathTemp);
                CommonUtil.deleteFile(path);
            } else {
                String pathTemp = StorageUtils.getIndividualCacheDirectory(context.getApplicationContext()).getAbsolutePath() + File.separator + generatorName + ".download";
                String path = StorageUtils.getIndividualCacheDirectory(context.getApplicationContext()).getAbsolutePath() + File.separator + generatorName;
                CommonUtil.deleteFile(pathTemp);
                CommonUtil.deleteFile(path);
            }
        }
    }

    /**
     * Only this instance's listener is detached; the proxy keeps running, and the next getProxy
     * call reuses it.
     */
    @Override
    public void release() {
        if (proxy != null) {
            try {
                proxy.unregisterCacheListener(this);
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }
    }

    /**
     * Reports whether the URL is fully cached for cacheDir; a directory other than the current
     * proxy's replaces the running proxy as a side effect.
     */
    @Override
    public boolean cachePreview(Context context, File cacheDir, String url) {
        if(url == null){
            Log.d("CustomCacheManager", "hadCached: null");
            return false;
        }else{
            return getProxy(context.getApplicationContext(), cacheDir).isCached(url);
        }
    }

    /**
     * Passes no directory, so this uses whatever proxy already exists, or builds one at the
     * library's default location.
     */
    @Override
    public boolean hadCached() {
        if(currentUrl == null){
            Log.d("CustomCacheManager", "hadCached: null");
            return false;
        }else{
            return getProxy(App.Companion.getInstance(),null).isCached(currentUrl);
        }
    }

    @Override
    public void setCacheAvailableListener(ICacheAvailableListener cacheAvailableListener) {
        this.cacheAvailableListener = cacheAvailableListener;
    }

    /**
     * Creates the directory if it is missing and records it in mCacheDir, but does not store the
     * proxy; the calling getProxy assigns it.
     */
    public HttpProxyCacheServer newProxy(Context context, File file) {
        if (!file.exists()){
            file.mkdirs();
        }
        HttpProxyCacheServer.Builder builder = new HttpProxyCacheServer.Builder(context);
        builder.cacheDirectory(file);
        builder.headerInjector(userAgentHeadersInjector);
        mCacheDir = file;
        return builder.build();
    }

    /**
     * Builds a proxy at the library's default cache location and leaves mCacheDir unchanged.
     */
    public HttpProxyCacheServer newProxy(Context context) {
        HttpProxyCacheServer.Builder builder = new HttpProxyCacheServer.Builder(context.getApplicationContext());
        builder.headerInjector(userAgentHeadersInjector);
        return builder.build();
    }

    /**
     * Synchronized on the class, the same lock as the two-argument version and instance(), so only
     * one proxy is built at a time.
     */
    protected static synchronized HttpProxyCacheServer getProxy(Context context) {
        HttpProxyCacheServer proxy = instance().proxy;
        if (proxy == null) {
            proxy = instance().newProxy(context);
            instance().proxy = proxy;
        }
        return proxy;
    }

    public static synchronized HttpProxyCacheServer getProxy(Context context, File file) {
        if (file == null) {
            return getProxy(context);
        }
        // cache directory changed: replace the running proxy
        if (instance().mCacheDir != null && !instance().mCacheDir.getAbsolutePath().equals(file.getAbsolutePath())) {
            // The old server is shut down before its replacement is built, e.g. moving from /a to
            // /b closes the /a server, and references obtained earlier point to the stopped one.
            HttpProxyCacheServer proxy = instance().proxy;
            if (proxy != null) {
                proxy.shutdown();
            }
            return instance().proxy = instance().newProxy(context, file);
        }
        // With mCacheDir still null, an existing default-location proxy is returned even when a
        // specific directory is asked for.
        HttpProxyCacheServer proxy = instance().proxy;
        if (proxy == null) {
            proxy = instance().newProxy(context, file);
            instance().proxy = proxy;
        }
        return proxy;
    }
}
