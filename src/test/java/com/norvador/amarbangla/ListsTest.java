/*
 * Launches the app against a local HTTP server and follows each list's load to its end. It checks
 * the rows, the sports subset the application keeps, logo pixels, the two Loading dialogs, and the
 * toasts shown for a false status, an unreachable server and a non-200 answer. Each test starts
 * its own server on a free port, then points the app's two URLs at the paths it chooses before
 * launching.
 */
package com.norvador.amarbangla;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.norvador.amarbangla.application.AppApplication;
import com.norvador.amarbangla.model.ModelChannel;
import com.norvador.amarbangla.utill.IDContainer;

import host.ServiceServer;
import host.Start;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The channel and sports news lists, as BanglaTvActivity shows them, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    ServiceServer server;
    Activity activity;
    ListView channels;
    ListView sportsNews;

    @Before
    public void startServer() throws Exception {
        server = Start.serve(0);
        // These extra paths answer {"status":false}, one with 200 and one with 202, so a false
        // status and a non-200 reply can be reached without touching the data files.
        server.http.createContext("/false", exchange -> ServiceServer.send(exchange, 200, "application/json", "{\"status\":false}".getBytes(UTF_8)));
        server.http.createContext("/accepted", exchange -> ServiceServer.send(exchange, 202, "application/json", "{\"status\":false}".getBytes(UTF_8)));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    void launch(String channelsPath, String cricketPath) throws Exception {
        // Start.serve in startServer already set the default paths. Setting them again here,
        // before Start.launch, makes each test's own paths win.
        IDContainer.URL = server.url() + channelsPath;
        IDContainer.URL_CRICKET = server.url() + cricketPath;
        activity = Start.launch();
        channels = activity.findViewById(R.id.all_channel_list);
        sportsNews = activity.findViewById(R.id.sportsNews);
    }

    /** Waits until that row of the list shows, in its logo view, the server's logo of that colour. */
    void idleUntilLogo(ListView list, int row, int logoId, int color) throws Exception {
        Start.idleUntil(() -> {
            View view = list.getChildAt(row);
            // A row not yet laid out gives null from getChildAt, which counts as not ready rather
            // than failing. The pixel check tells the server's logo apart from the tv_icon
            // default, which may itself be a bitmap.
            Object logo = view == null ? null : ((ImageView) view.findViewById(logoId)).getDrawable();
            return logo instanceof BitmapDrawable && ((BitmapDrawable) logo).getBitmap().getPixel(0, 0) == color;
        });
    }

    /** Each list showed its "Loading..." dialog, and it is closed. */
    void assertDialogsClosed() {
        // Exactly two dialogs, one per list, must have been shown during the whole test, and each
        // must now be dismissed.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertEquals("Loading...", shadowOf((ProgressDialog) dialog).getMessage());
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void channelListShowsTheServersChannels() throws Exception {
        launch("/tv_new", "/cricket");
        Start.idleUntil(() -> !channels.getAdapter().isEmpty() && !sportsNews.getAdapter().isEmpty());
        assertEquals(Arrays.asList("BTV", "Gazi TV", "Somoy News", "T Sports"), Start.rows(channels));
        List<String> sports = new ArrayList<>();
        // The application's sports array is expected to hold only the channels the app picks out
        // as sports, here two of the four served.
        for (ModelChannel channel : ((AppApplication) activity.getApplication()).getSportsArray()) {
            sports.add(channel.getTitle());
        }
        assertEquals(Arrays.asList("Gazi TV", "T Sports"), sports);
        assertDialogsClosed();
        // Row 0 is BTV, and this is the top-left pixel colour its logo file is expected to have.
        idleUntilLogo(channels, 0, R.id.channel_logo, 0xFFC81E1E);
    }

    @Test
    public void sportsNewsShowsTheServersMatches() throws Exception {
        launch("/tv_new", "/cricket");
        Start.idleUntil(() -> !sportsNews.getAdapter().isEmpty());
        assertEquals(Arrays.asList("20 Dec 2026 14:00", "22 Dec 2026 09:30", "27 Dec 2026 13:00"), Start.rows(sportsNews));
        idleUntilLogo(sportsNews, 0, R.id.left_logo, 0xFF006A4E);
        idleUntilLogo(sportsNews, 0, R.id.right_logo, 0xFFFF9933);
    }

    @Test
    public void statusFalseGivesPleaseTryAgain() throws Exception {
        launch("/false", "/false");
        // Each list shows one toast, so two are waited for. Both carry the same text, which
        // showedToast finds in either.
        Start.idleUntil(() -> ShadowToast.shownToastCount() == 2);
        assertTrue(ShadowToast.showedToast("Please Try Again"));
        assertTrue(channels.getAdapter().isEmpty() && sportsNews.getAdapter().isEmpty());
        assertDialogsClosed();
    }

    @Test
    public void unreachableServerGivesPleaseTryAgain() throws Exception {
        // Stopping the server before launch makes both requests fail to connect. The app is
        // expected to report this with the same toast as a false status.
        server.stop();
        launch("/tv_new", "/cricket");
        Start.idleUntil(() -> ShadowToast.shownToastCount() == 2);
        assertTrue(ShadowToast.showedToast("Please Try Again"));
        assertDialogsClosed();
    }

    @Test
    public void non200AnswerGivesServerProblem() throws Exception {
        launch("/accepted", "/accepted");
        // A 202 answer is expected to produce four toasts in all, one of them with the
        // server-problem text.
        Start.idleUntil(() -> ShadowToast.shownToastCount() == 4);
        assertTrue(ShadowToast.showedToast("Due to Server Problem,we cant sync!!!"));
        assertDialogsClosed();
    }
}
