// Stand-in for GSYVideoPlayer's GSYBaseVideoPlayer (not served by any registry): fullscreen and
// small-window copies of a player. The copy (same class) is laid over the activity's content,
// takes the playing state and the shared player over, and hands them back when its back or
// fullscreen button is clicked.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class GSYBaseVideoPlayer extends GSYVideoView {
    protected GSYBaseVideoPlayer mSourcePlayer;

    public GSYBaseVideoPlayer(Context context) {
        super(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        GSYBaseVideoPlayer player = showCopy(context, true,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onEnterFullscreen(mOriginUrl, mTitle, player);
        }
        return player;
    }

    public GSYBaseVideoPlayer showSmallVideo(Point size, boolean actionBar, boolean statusBar) {
        return showCopy(getContext(), false,
                new FrameLayout.LayoutParams(size.x, size.y, Gravity.BOTTOM | Gravity.END));
    }

    private GSYBaseVideoPlayer showCopy(Context context, boolean fullscreen, FrameLayout.LayoutParams params) {
        GSYBaseVideoPlayer player;
        try {
            player = fullscreen
                    ? getClass().getConstructor(Context.class, Boolean.class).newInstance(context, true)
                    : getClass().getConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        Context c = context;
        while (!(c instanceof Activity) && c instanceof ContextWrapper) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        ((ViewGroup) ((Activity) c).findViewById(android.R.id.content)).addView(player, params);
        player.mSourcePlayer = this;
        handOver(this, player);
        OnClickListener back = v -> player.backToSource();
        if (player.mBackButton != null) player.mBackButton.setOnClickListener(back);
        if (player.mFullscreenButton != null) player.mFullscreenButton.setOnClickListener(back);
        return player;
    }

    /** Removes this copy and gives its state back to the player it was made from. */
    protected void backToSource() {
        if (mSourcePlayer == null) return;
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        handOver(this, mSourcePlayer);
        if (mIfCurrentIsFullscreen && mVideoAllCallBack != null) {
            mVideoAllCallBack.onQuitFullscreen(mOriginUrl, mTitle, mSourcePlayer);
        }
        mSourcePlayer = null;
    }

    private static void handOver(GSYVideoView from, GSYVideoView to) {
        to.mUrl = from.mUrl;
        to.mOriginUrl = from.mOriginUrl;
        to.mTitle = from.mTitle;
        to.mMapHeadData = from.mMapHeadData;
        to.mCache = from.mCache;
        to.mLooping = from.mLooping;
        to.mPlayTag = from.mPlayTag;
        to.mPlayPosition = from.mPlayPosition;
        to.mCurrentPosition = from.mCurrentPosition;
        to.mHadPrepared = from.mHadPrepared;
        to.mReleaseWhenLossAudio = from.mReleaseWhenLossAudio;
        to.mNeedLockFull = from.mNeedLockFull;
        to.mThumbPlay = from.mThumbPlay;
        to.mVideoAllCallBack = from.mVideoAllCallBack;
        to.mGSYVideoProgressListener = from.mGSYVideoProgressListener;
        if (to.mTitleTextView != null) to.mTitleTextView.setText(to.mTitle);
        if (from.isCurrentMediaListener()) {
            from.getGSYVideoManager().setListener(to);
        }
        to.setStateAndUi(from.mCurrentState);
    }
}
