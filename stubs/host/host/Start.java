package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norvador.amarbangla.R;
import com.norvador.amarbangla.utill.IDContainer;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part of the start, under Robolectric (not part of the test run): starts the server
 * stand-in (on -Dport, or a free port), points the app at it, launches the manifest's launcher
 * activity as Android's launcher would, waits for both lists and prints their rows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        ServiceServer server = serve(Integer.getInteger("port", 0));
        Activity activity = launch();
        System.out.println("Started " + activity.getClass().getName() + " against " + server.url());
        ListView channels = activity.findViewById(R.id.all_channel_list);
        ListView sportsNews = activity.findViewById(R.id.sportsNews);
        idleUntil(() -> !channels.getAdapter().isEmpty() && !sportsNews.getAdapter().isEmpty());
        System.out.println("Channels: " + rows(channels));
        System.out.println("Sports news: " + rows(sportsNews));
        server.stop();
    }

    /** Starts the server stand-in and points the app at it, the app's own way. */
    public static ServiceServer serve(int port) throws IOException {
        ServiceServer server = new ServiceServer(port);
        IDContainer.URL = server.url() + "/tv_new";
        IDContainer.URL_CRICKET = server.url() + "/cricket";
        return server;
    }

    public static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Android grants the manifest's permissions when it installs the app.
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    /** Runs the main looper, as Android would, until the condition holds; 20 s at most. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        // Unlike Android's main looper, which runs on its own, this looper advances only in 20 ms
        // steps. Each step is matched by a real 20 ms sleep so that network threads get wall-clock
        // time, and after 20 s the wait fails with an AssertionError.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** The texts of each row that the list's adapter shows. */
    public static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(texts(adapter.getView(i, null, list)).trim());
        }
        return rows;
    }

    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        String texts = "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts += texts(((ViewGroup) view).getChildAt(i));
        }
        return texts;
    }
}
