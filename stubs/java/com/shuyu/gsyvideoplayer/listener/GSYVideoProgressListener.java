// Stand-in for GSYVideoPlayer's GSYVideoProgressListener (not served by any registry): called on
// each progress tick while playing; progress and secProgress in percent, times in ms.
package com.shuyu.gsyvideoplayer.listener;

public interface GSYVideoProgressListener {
    void onProgress(int progress, int secProgress, int currentPosition, int duration);
}
