/*
 * Drives the channel tap and both player activities under Robolectric. Each player is started with
 * a stream extra, and the VideoView's prepared, info and error callbacks are then fired by hand to
 * check toasts, dialogs, the spinner, orientation, finishing and the tracker's screen name. Ad
 * behaviour is measured by counting lines under the Ads log tag rather than by loaded ads.
 * GiraffePlayer's view is found as the content frame's last child, and its info listener is read
 * from VideoView's private mOnInfoListener field.
 */
package com.norvador.amarbangla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.ads.AdView;
import com.norvador.amarbangla.activity.TimTimVideo;
import com.norvador.amarbangla.activity.VideoViewActivity;
import com.norvador.amarbangla.application.AppApplication;

import host.ServiceServer;
import host.Start;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Playing a channel, the two players, their ads and analytics; Robolectric's VideoView and MediaPlayer stand for the device's. */
@RunWith(RobolectricTestRunner.class)
public class PlayersTest {
    static final String STREAM = "rtsp://stream.example/gtv";

    static <T extends Activity> ActivityController<T> play(Class<T> player) {
        // setup() runs create, start, post-create, resume and visible, so the player has fully
        // started before the test inspects it.
        return Robolectric.buildActivity(player, new Intent().putExtra("stream", STREAM)).setup();
    }

    static String screenName(Activity activity) {
        // &cd is the analytics hit key for the screen name, so this reads the name last set on the
        // application's tracker.
        return ((AppApplication) activity.getApplication()).getDefaultTracker().get("&cd");
    }

    /** The VideoView that GiraffePlayer plays in. */
    static VideoView giraffeVideo(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // GiraffePlayer adds its VideoView with addContentView after the layout is set, which
        // makes it the content frame's last child.
        return (VideoView) content.getChildAt(content.getChildCount() - 1);
    }

    static void info(VideoView video, int what) {
        // VideoView has no getter for its info listener, so the listener is read by reflection
        // from the platform class's private field.
        MediaPlayer.OnInfoListener listener = ReflectionHelpers.getField(video, "mOnInfoListener");
        listener.onInfo(new MediaPlayer(), what, 0);
    }

    /** The ad requests that the ads library has started; no ad loads without Google Play services. */
    static int adRequests() {
        int requests = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
            // Counts every ad request logged so far in the run, the banners' included. Callers
            // therefore compare counts before and after rather than checking an absolute number.
            requests += item.msg.equals("Starting ad request.") ? 1 : 0;
        }
        return requests;
    }

    @Test
    public void tappingAChannelOpensTimTimVideoWithItsStream() throws Exception {
        ServiceServer server = Start.serve(0);
        Activity activity = Start.launch();
        ListView channels = activity.findViewById(R.id.all_channel_list);
        assertTrue(((AdView) ((View) channels.getParent()).findViewById(R.id.ad_view)).isLoading());
        // Four rows, one for each channel in the server's data.
        Start.idleUntil(() -> channels.getChildCount() == 4);
        // The started intent must carry STREAM, the stream the data gives for the channel in row
        // 1.
        channels.performItemClick(channels.getChildAt(1), 1, 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TimTimVideo.class.getName(), started.getComponent().getClassName());
        assertEquals(STREAM, started.getStringExtra("stream"));
        // AdPush requests its interstitial 8 s after the tap.
        int adRequests = adRequests();
        // Idling 7 s of looper time runs everything posted within 7 s, so no new ad request may
        // appear yet. The next second crosses the 8 s mark, which must add exactly one request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(adRequests, adRequests());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(adRequests + 1, adRequests());
        server.stop();
    }

    @Test
    public void timTimVideoPlaysTheStreamFullScreen() {
        TimTimVideo activity = play(TimTimVideo.class).get();
        VideoView video = giraffeVideo(activity);
        assertEquals(STREAM, shadowOf(video).getVideoURIString());
        assertTrue(video.isPlaying());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        // The tracker is expected to hold "Image~" plus the activity's simple name once the player
        // has started.
        assertEquals("Image~" + activity.getClass().getSimpleName(), screenName(activity));
    }

    @Test
    public void timTimVideoCallbacks() {
        TimTimVideo activity = play(TimTimVideo.class).get();
        VideoView video = giraffeVideo(activity);
        // MEDIA_ERROR_TIMED_OUT arrives here as an info code rather than an error, and TimTimVideo
        // must answer it with a toast. The unsupported code that follows must raise an alert
        // instead.
        info(video, MediaPlayer.MEDIA_ERROR_TIMED_OUT);
        assertEquals("TIME OUT", ShadowToast.getTextOfLatestToast());
        info(video, MediaPlayer.MEDIA_ERROR_UNSUPPORTED);
        assertEquals("Problem occurred !!!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        // A server-died error goes through the error listener and must raise the "We are Sorry"
        // dialog. Its positive button must leave the activity finishing once the main looper has
        // run.
        shadowOf(video).getOnErrorListener().onError(new MediaPlayer(), MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
        AlertDialog sorry = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("We are Sorry", shadowOf(sorry).getTitle());
        sorry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void timTimVideoLeavesOnSecondBackAndOnStop() {
        ActivityController<TimTimVideo> controller = play(TimTimVideo.class);
        TimTimVideo activity = controller.get();
        // The first back press only warns with a toast; a second press, with no time passing in
        // between, finishes the activity.
        activity.onBackPressed();
        assertEquals("Press once again to Exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // A fresh activity is needed because the first one is already finishing.
        controller = play(TimTimVideo.class);
        VideoView video = giraffeVideo(controller.get());
        // Pausing and then stopping the activity must stop playback and also finish the activity.
        controller.pause().stop();
        assertFalse(video.isPlaying());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void videoViewActivityPlaysOnceThePreparedStream() {
        VideoViewActivity activity = play(VideoViewActivity.class).get();
        VideoView video = activity.findViewById(R.id.vitamio_videoView);
        View spinner = activity.findViewById(R.id.progress_bar);
        assertTrue(((AdView) activity.findViewById(R.id.ad_view)).isLoading());
        assertEquals(STREAM, shadowOf(video).getVideoURIString());
        assertEquals(View.VISIBLE, spinner.getVisibility());
        // Playback must wait for onPrepared. Before it, the spinner shows and nothing plays; the
        // callback starts the video and hides the spinner.
        assertFalse(video.isPlaying());
        shadowOf(video).getOnPreparedListener().onPrepared(new MediaPlayer());
        assertTrue(video.isPlaying());
        assertEquals(View.GONE, spinner.getVisibility());
        // The buffering start and end info codes turn the spinner back on and off during playback.
        info(video, MediaPlayer.MEDIA_INFO_BUFFERING_START);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        info(video, MediaPlayer.MEDIA_INFO_BUFFERING_END);
        assertEquals(View.GONE, spinner.getVisibility());
        assertEquals("Image~" + activity.getClass().getSimpleName(), screenName(activity));
    }

    @Test
    public void videoViewActivityServerDiedAndBackTwice() {
        VideoViewActivity activity = play(VideoViewActivity.class).get();
        VideoView video = activity.findViewById(R.id.vitamio_videoView);
        shadowOf(video).getOnErrorListener().onError(new MediaPlayer(), MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
        // The text is read from the android.R.id.message view, which holds an AlertDialog's
        // message.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("sorry for inconvenience caused due to media server died", message.getText().toString());
        // Here too the first back press does not finish the activity and the second one does.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
