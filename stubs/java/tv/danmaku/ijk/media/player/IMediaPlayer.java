// Stand-in for ijkplayer's IMediaPlayer (not served by any registry): the one member the app's
// cache manager calls; the GSYVideoPlayer stand-in hands it an android.media.MediaPlayer.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.util.Map;

public interface IMediaPlayer {
    void setDataSource(Context context, Uri uri, Map<String, String> headers)
            throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;
}
