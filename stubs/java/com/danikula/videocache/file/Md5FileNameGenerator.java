// Stand-in for AndroidVideoCache's Md5FileNameGenerator (not served by any registry): the cache
// file name of a url, its MD5 in hex plus the url's short file extension, if it has one.
package com.danikula.videocache.file;

import android.net.Uri;

import java.security.MessageDigest;

public class Md5FileNameGenerator {
    public String generate(String url) {
        String name;
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b));
            }
            name = sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        String path = Uri.parse(url).getLastPathSegment();
        int dot = path == null ? -1 : path.lastIndexOf('.');
        return dot >= 0 && path.length() - dot - 1 >= 1 && path.length() - dot - 1 <= 4
                ? name + path.substring(dot) : name;
    }
}
