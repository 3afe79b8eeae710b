// Stand-in for AndroidVideoCache's HttpProxyCacheServer (not served by any registry). No local
// proxy: getProxyUrl starts (once) a background download of the url into the cache folder
// ("<name>.download" while loading, then "<name>"), reports progress to the url's listeners, and
// returns a file:// url of the cached file once it is complete, the original url until then.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.danikula.videocache.file.Md5FileNameGenerator;
import com.danikula.videocache.headers.HeaderInjector;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpProxyCacheServer {
    private final File cacheRoot;
    private final HeaderInjector headerInjector;
    private final Md5FileNameGenerator fileNameGenerator = new Md5FileNameGenerator();
    private final Map<String, List<CacheListener>> listeners = new ConcurrentHashMap<>();
    private final Set<String> loading = new HashSet<>();
    private final ExecutorService executor = Executors.newFixedThreadPool(2, r -> {
        Thread t = new Thread(r, "video-cache");
        t.setDaemon(true);
        return t;
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private HttpProxyCacheServer(File cacheRoot, HeaderInjector headerInjector) {
        this.cacheRoot = cacheRoot;
        this.headerInjector = headerInjector;
    }

    public String getProxyUrl(String url) {
        File file = cacheFile(url);
        if (file.exists()) {
            return Uri.fromFile(file).toString();
        }
        synchronized (loading) {
            if (!executor.isShutdown() && loading.add(url)) {
                executor.execute(() -> download(url));
            }
        }
        return url;
    }

    public boolean isCached(String url) {
        return cacheFile(url).exists();
    }

    public void registerCacheListener(CacheListener cacheListener, String url) {
        List<CacheListener> list = listeners.get(url);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            listeners.put(url, list);
        }
        list.add(cacheListener);
    }

    public void unregisterCacheListener(CacheListener cacheListener) {
        for (List<CacheListener> list : listeners.values()) {
            list.remove(cacheListener);
        }
    }

    public void shutdown() {
        executor.shutdownNow();
        listeners.clear();
    }

    private File cacheFile(String url) {
        return new File(cacheRoot, fileNameGenerator.generate(url));
    }

    private void download(String url) {
        File file = cacheFile(url);
        File temp = new File(cacheRoot, file.getName() + ".download");
        try {
            cacheRoot.mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            Map<String, String> headers = headerInjector == null ? null : headerInjector.addHeaders(url);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (connection.getResponseCode() / 100 != 2) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            long length = connection.getContentLength();
            long read = 0;
            int percent = -1;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (Thread.currentThread().isInterrupted()) throw new java.io.InterruptedIOException();
                    out.write(buffer, 0, n);
                    read += n;
                    int now = length > 0 ? (int) (read * 100 / length) : 0;
                    if (now != percent && now < 100) {
                        percent = now;
                        notifyListeners(temp, url, now);
                    }
                }
            } finally {
                connection.disconnect();
            }
            if (!temp.renameTo(file)) throw new java.io.IOException("cannot rename " + temp);
            notifyListeners(file, url, 100);
        } catch (Exception e) {
            temp.delete();
        } finally {
            synchronized (loading) {
                loading.remove(url);
            }
        }
    }

    private void notifyListeners(File file, String url, int percent) {
        List<CacheListener> list = listeners.get(url);
        if (list == null) return;
        for (CacheListener listener : new ArrayList<>(list)) {
            mainHandler.post(() -> listener.onCacheAvailable(file, url, percent));
        }
    }

    public static final class Builder {
        private File cacheRoot;
        private HeaderInjector headerInjector;

        public Builder(Context context) {
            cacheRoot = new File(context.getCacheDir(), "video-cache");
        }

        public Builder cacheDirectory(File file) {
            cacheRoot = file;
            return this;
        }

        public Builder headerInjector(HeaderInjector headerInjector) {
            this.headerInjector = headerInjector;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(cacheRoot, headerInjector);
        }
    }
}
