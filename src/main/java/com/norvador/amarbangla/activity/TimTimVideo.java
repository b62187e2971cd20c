/*
 * Plays a stream URL with GiraffePlayer, set up as a live, full-screen player titled "BD LIVE TV".
 * onCreate hides the title bar and records an analytics screen name. When the intent has extras,
 * it replaces the default stream with the "stream" extra. It then starts playback and chains info
 * and error listeners that show a toast or a blocking dialog, whose only button finishes the
 * activity. onStop and onDestroy each pause, stop and release the player, and onStop also finishes
 * the activity, so a hidden screen is not returned to.
 */
package com.norvador.amarbangla.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.gms.analytics.Tracker;
import com.norvador.amarbangla.R;
import com.norvador.amarbangla.application.AppApplication;

import tcking.github.com.giraffeplayer.GiraffePlayer;

public class TimTimVideo extends Activity {
    /**
     * Used only when the launching intent has no extras; any extras replace it with their "stream"
     * value.
     */
    String stream = "rtsp://mpv.cdn3.bigCDN.com:554/bigCDN/definst/mp4:bigbuckbunnyiphone_400.mp4";
    GiraffePlayer player;
    int backPressCount=0;
    Tracker mTracker;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; Android throws if a window feature is requested after
        // content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_tim_tim_video);
        AppApplication application = (AppApplication) getApplication();
        mTracker = application.getDefaultTracker();
        // Only names the screen on the shared tracker; the code here sends no hit with it.
        mTracker.setScreenName("Image~" + TimTimVideo.class.getSimpleName());
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            stream = extras.getString("stream");
            Log.d("aaaaaaaaaaaa", stream);
        }


        player = new GiraffePlayer(this);
        // Playback starts first; the listeners and the live, full-screen and title settings are
        // chained onto the same player afterwards.
        player.play(stream);

        player
                .onInfo(new GiraffePlayer.OnInfoListener() {
                    @Override
                    public void onInfo(int what, int extra) {
                        // Only the unsupported and timed-out codes react here; any other code is
                        // ignored.
                        switch (what) {
                            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                                dialog("Problem occurred !!!", "This Live Stream cant Play.Please Try Again Later");
                                Log.e("aaaaaaaaaaaaa", "download rate:" + extra);
                                break;
                            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                                Toast.makeText(TimTimVideo.this, "TIME OUT", Toast.LENGTH_SHORT)
                                        .show();
                                break;
                        }
                    }
                })
                .onError(new GiraffePlayer.OnErrorListener() {
                    @Override
                    public void onError(int what, int extra) {
                        // Only the unknown and server-died codes show a dialog; other error codes
                        // pass with no feedback.
                        switch (what) {
                            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                                dialog("We are Sorry", "sorry for inconvenience caused due to server problem");
                                break;
                            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                                dialog("We are Sorry", "sorry for inconvenience caused due to media server died");
                                break;

                        }
                    }
                })
                .live(true)
                .playInFullScreen(true)
                .setTitle("BD LIVE TV");

    }

    /**
     * Builds a dialog that Back and outside touches cannot dismiss; its only button finishes the
     * whole activity, not just the dialog.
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
        b.show();
    }

    @Override
    protected void onDestroy() {
        // onStop has already released this player without clearing the field, so these calls
        // repeat on the same instance.
        if (player != null) {
            player.pause();
            player.stop();
            player.onDestroy();
        }
        super.onDestroy();
        System.gc();

    }

    @Override
    public void onBackPressed() {
        // The first press warns and sets backPressCount to 1, and the second press exits and resets
        // it. Nothing resets it in between, so the warning never expires.
        if (backPressCount==0){
            Toast.makeText(this, "Press once again to Exit", Toast.LENGTH_SHORT).show();
            backPressCount++;
        }else if (backPressCount==1){
            super.onBackPressed();
            backPressCount=0;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d("DDDD","SSSSSSSS");
        if (player!=null){
            player.pause();
            player.stop();
            player.onDestroy();
        }
        // Finishing on stop means leaving the screen ends it; coming back needs a new launch of
        // the activity.
        finish();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Toast.makeText(this, "Memory Slow", Toast.LENGTH_SHORT).show();
    }
}
