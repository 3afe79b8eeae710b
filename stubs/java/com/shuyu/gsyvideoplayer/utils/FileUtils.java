// Stand-in for GSYVideoPlayer's FileUtils (not served by any registry): deletes what a folder holds.
package com.shuyu.gsyvideoplayer.utils;

import java.io.File;

public class FileUtils {
    public static void deleteFiles(File root) {
        File[] files = root.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) {
                deleteFiles(f);
            }
            f.delete();
        }
    }
}
