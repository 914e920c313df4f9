/*
 * Runs the launch path by hand and prints what LoadingActivity, and then MainActivity, show, to
 * try a deep link or push extras from the command line. It starts ConfigServer, builds a launcher
 * or VIEW intent, and waits until the loading screen either finishes or shows the update-failure
 * text. If another activity was started, it builds MainActivity from that intent and prints the
 * React root's module name and launch options. The finally block stops the server even when a step
 * throws.
 */
package com.bravotix;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravotix.configserver.ConfigServer;
import com.facebook.react.ReactRootView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as a user does, with Robolectric as its host, and prints what the screens show:
 * mvn -q test -Dtest=Start [-Duri=bravotix://open?toPageType=2] [-Dextras=toPageType=2,gcm.n.title=Hi]
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // Routing ShadowLog to System.out prints the app's log lines, including those sent to JS,
        // as the run goes on.
        ShadowLog.stream = System.out;
        ConfigServer.start();
        try {
            String uri = System.getProperty("uri", "");
            // An empty uri property gives a launcher intent; anything else is opened as a VIEW
            // deep link.
            Intent intent = uri.isEmpty() ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    : new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            // "toPageType=2,gcm.n.title=Hi" splits on commas and then at each item's first '=',
            // giving toPageType="2" and gcm.n.title="Hi"; items without '=' are skipped, and
            // values cannot contain commas.
            for (String extra : System.getProperty("extras", "").split(",")) {
                if (extra.contains("=")) {
                    intent.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
                }
            }
            LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, intent).setup().get();
            System.out.println("Loading screen: " + text(loading, R.id.tv_sdk) + " / RN " + text(loading, R.id.tv_rn));
            String failed = loading.getString(R.string.update_fail);
            // The result is ignored: if neither state appears within 30 s, the run prints whatever
            // is shown.
            Ui.await(() -> loading.isFinishing() || text(loading, R.id.tv_progress).startsWith(failed));
            System.out.println("Loading row: " + text(loading, R.id.tv_loading) + " " + text(loading, R.id.tv_progress));
            // This is null when the update failed, and then no MainActivity is built.
            Intent next = shadowOf(loading).getNextStartedActivity();
            if (next != null) {
                MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
                ReactRootView root = (ReactRootView) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
                System.out.println("React root \"" + root.getJSModuleName() + "\" launch options: " + root.getAppProperties());
            }
        } finally {
            ConfigServer.stop();
        }
    }

    private static String text(LoadingActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
