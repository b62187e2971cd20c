package tcking.github.com.giraffeplayer;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.VideoView;

/**
 * Stand-in for the GiraffePlayer library, which no registry here serves: only the members that
 * TimTimVideo calls. It plays the URL in a platform VideoView that fills the activity's screen and
 * hands that player's info and error callbacks on to the listeners.
 */
public class GiraffePlayer {
    public interface OnInfoListener {
        void onInfo(int what, int extra);
    }

    public interface OnErrorListener {
        void onError(int what, int extra);
    }

    private final Activity activity;
    private final VideoView videoView;
    private OnInfoListener onInfoListener;
    private OnErrorListener onErrorListener;

    public GiraffePlayer(Activity activity) {
        this.activity = activity;
        // Unlike the library, whose constructor plays in an IjkVideoView found in the activity's
        // own layout, this stub creates a platform VideoView and adds it over the content.
        videoView = new VideoView(activity);
        activity.addContentView(videoView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (onInfoListener != null) {
                    onInfoListener.onInfo(what, extra);
                }
                return true;
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (onErrorListener != null) {
                    onErrorListener.onError(what, extra);
                }
                return true;
            }
        });
    }

    /** Starts playback as soon as the stream is prepared. */
    public void play(String url) {
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }

    public GiraffePlayer onInfo(OnInfoListener listener) {
        onInfoListener = listener;
        return this;
    }

    public GiraffePlayer onError(OnErrorListener listener) {
        onErrorListener = listener;
        return this;
    }

    /** A live stream has no end to seek to; the platform player needs no setting for it. */
    public GiraffePlayer live(boolean live) {
        return this;
    }

    public GiraffePlayer playInFullScreen(boolean fullScreen) {
        if (fullScreen) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        return this;
    }

    public GiraffePlayer setTitle(String title) {
        // This stub sets the activity's title, whereas the library writes the title into its own
        // player overlay.
        activity.setTitle(title);
        return this;
    }

    public void pause() {
        videoView.pause();
    }

    public void stop() {
        videoView.stopPlayback();
    }

    public void onDestroy() {
        stop();
    }
}
