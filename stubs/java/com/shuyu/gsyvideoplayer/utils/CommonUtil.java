// Stand-in for GSYVideoPlayer's CommonUtil (not served by any registry): the file call the app makes.
package com.shuyu.gsyvideoplayer.utils;

import java.io.File;

public class CommonUtil {
    public static void deleteFile(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
    }
}
