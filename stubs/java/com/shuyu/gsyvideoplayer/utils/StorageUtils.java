// Stand-in for GSYVideoPlayer's StorageUtils (not served by any registry): the video cache's
// default folder, the same one HttpProxyCacheServer.Builder uses.
package com.shuyu.gsyvideoplayer.utils;

import android.content.Context;

import java.io.File;

public class StorageUtils {
    public static File getIndividualCacheDirectory(Context context) {
        return new File(context.getCacheDir(), "video-cache");
    }
}
