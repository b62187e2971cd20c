/*
 * Plays a stream URL in a CustomVideoView, showing a progress bar while the stream loads or
 * buffers and loading an ad into the layout's ad view. onCreate reads the "stream" extra, records
 * an analytics screen name, starts the ad request, then sets the URI and three listeners. The
 * prepared listener starts playback and hides the bar, and the info listener shows and hides the
 * bar on buffering start and end. The error listener hides the bar and may show a dialog whose
 * Back button finishes the activity. onDestroy stops playback, and Back needs two presses to exit,
 * the second also clearing the bar.
 */
package com.norvador.amarbangla.activity;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.analytics.Tracker;
import com.norvador.amarbangla.R;
import com.norvador.amarbangla.application.AppApplication;
import com.norvador.amarbangla.utill.CustomVideoView;

public class VideoViewActivity extends AppCompatActivity {
    CustomVideoView videoView;
    ImageButton button;
    /**
     * Used only when the launching intent has no extras; any extras replace it with their "stream"
     * value.
     */
    String stream = "rtsp://mpv.cdn3.bigCDN.com:554/bigCDN/definst/mp4:bigbuckbunnyiphone_400.mp4";
    DisplayMetrics dm;
    ContentLoadingProgressBar progressBar;
    /**
     * 0 before the first Back press and 1 after it; the second press exits and sets it back to 0.
     */
    int backPressCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; Android throws if a window feature is requested after
        // content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_extra_tv_shows);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            stream = extras.getString("stream");
            Log.d("aaaaaaaaaaaa", stream);
        }
        AppApplication application = (AppApplication) getApplication();
        Tracker   mTracker = application.getDefaultTracker();
        mTracker.setScreenName("Image~" + VideoViewActivity.class.getSimpleName());
        // Initializes the ads SDK with the app ID before the banner request below is loaded.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        AdView mAdView = findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        videoView = findViewById(R.id.vitamio_videoView);
        progressBar = findViewById(R.id.progress_bar);
        // The bar starts empty and stays up until the prepared listener or a buffering-end event
        // hides it.
        progressBar.setProgress(0);
        progressBar.show();
        // ContentLoadingProgressBar.show() can wait a short delay before appearing; setting
        // VISIBLE makes the bar appear at once.
        progressBar.setVisibility(View.VISIBLE);
        Uri uri = Uri.parse(stream);
        videoView.setVideoURI(uri);
        videoView.setKeepScreenOn(true);
        // Starting playback and hiding the bar both wait for this callback, which fires once the
        // stream is ready.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoView.start();
                // Attached to the prepared player itself; it only logs the buffered percentage.
                mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                    @Override
                    public void onBufferingUpdate(MediaPlayer mp, int percent) {
                        Log.d("aaaaaaaaaaaa", percent + "");
                    }
                });
                progressBar.hide();
                // hide() can keep the bar up for a minimum display time; GONE removes it
                // immediately.
                progressBar.setVisibility(View.GONE);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {

            }
        });

        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                // The bar is hidden for every error code, including ones that show no dialog.
                progressBar.setVisibility(View.GONE);
                switch (what) {
                    case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                        dialog("We are Sorry", "sorry for inconvenience caused due to media server died");
                        Log.e("aaaaaaaaaaaaa", "MEDIA_ERROR_SERVER_DIED");
                        break;

                    case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                        Log.e("aaaaaaaaaaaaa", "MEDIA_ERROR_UNKNOWN");
                        dialog("We are Sorry", "sorry for inconvenience caused due to server problem");
                        break;

                }

                // Returning true marks the error handled, so VideoView shows no default error
                // dialog and the completion listener is not called.
                return true;
            }
        });
        videoView.requestFocus();
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                Log.d("aaaaaaaaaaaaa", "what=" + what + "extra=" + extra);
                switch (what) {
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                        if (progressBar != null) {
                            progressBar.show();
                            progressBar.setVisibility(View.VISIBLE);
                        }
                        break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                        if (progressBar != null) {
                            progressBar.hide();
                            progressBar.setVisibility(View.GONE);
                        }
                        break;

                    case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:

                        Log.e("aaaaaaaaaaaaa", "download rate:" + extra);
                        break;

                    case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                        dialog("Problem occurred !!!", "This Live Stream cant Play.Please Try Again Later");
                        Log.e("aaaaaaaaaaaaa", "MEDIA_ERROR_UNSUPPORTED");
                        break;
                    case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                        Toast.makeText(VideoViewActivity.this, "TIME OUT", Toast.LENGTH_SHORT)
                                .show();
                        break;
                }
                // Returning false reports the info event as not handled by this listener.
                return false;
            }
        });
    }

    /**
     * Builds a dialog that Back and outside touches cannot dismiss; its only button finishes the
     * whole activity.
     */
    public void dialog(String title, String description) {
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setTitle(title);
        b.setIcon(R.drawable.tv_icon);
        b.setMessage(description);
        b.setCancelable(false);
        b.setPositiveButton("Back", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int whichButton) {

                finish();
            }
        });
        // An error can arrive while the activity is finishing, and showing a dialog on a closing
        // window can throw, so it is skipped then.
        if (!isFinishing()) {
            b.show();
        }
    }

    /**
     * Reads the screen size in pixels and measures the video view to exactly that size.
     */
    public void init() {
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        int width = dm.widthPixels;
        // EXACTLY specs force both sizes regardless of the view's own preference; on a 1080 by
        // 1920 pixel display the view is measured to 1080 wide and 1920 high.
        videoView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));

    }

    @Override
    protected void onDestroy() {
        // videoView is null only if onCreate stopped before findViewById; stopPlayback ends
        // playback before the activity is torn down.
        if (videoView != null) {
            videoView.stopPlayback();
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        super.onDestroy();
        System.gc();
    }

    @Override
    public void onBackPressed() {
        if (backPressCount==0){
            Toast.makeText(this, "Press once again to Exit", Toast.LENGTH_SHORT).show();
        backPressCount++;
        }else if (backPressCount==1){
            // Clears and hides the bar before leaving so it is not left showing while the activity
            // closes.
            progressBar.setProgress(0);
            progressBar.hide();
            progressBar.setVisibility(View.GONE);
            super.onBackPressed();
            backPressCount=0;
        }

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Toast.makeText(this, "Memory Slow", Toast.LENGTH_SHORT).show();
    }
}
