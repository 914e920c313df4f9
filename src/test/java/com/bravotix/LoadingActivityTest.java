/*
 * Drives LoadingActivity under Robolectric, with ConfigServer started or not, and checks its
 * labels, the intent it starts MainActivity with, the bundle it installs and what it shows when no
 * server answers. Each test launches the activity through setup() and then waits with awaitMain or
 * Ui.await, because the results are posted to the main looper by background work. The @After hook
 * stops the server and puts RecordTime.TIME_OUT back, so neither a running server nor a changed
 * timeout carries into the next test.
 */
package com.bravotix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.bravotix.configserver.ConfigServer;
import com.facebook.react.ReactNativeHost;
import com.lorriria.nt.ability.plugin.game.RnBundlePush;
import com.lorriria.view.widget.ModoLoadingBarView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

    @After
    public void stopServer() {
        ConfigServer.stop();
        // The deep-link test sets TIME_OUT to 0; writing 5000 ms back keeps later tests from
        // running with that value.
        RecordTime.TIME_OUT = 5 * 1000;
    }

    private static LoadingActivity launch(Intent intent) {
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // and its startup work has begun before this returns.
        return Robolectric.buildActivity(LoadingActivity.class, intent).setup().get();
    }

    private static void storeLanguage(String language) {
        // commit() writes synchronously, so the value is stored before the activity reads it; the
        // deep-link test expects it back as the userLang extra.
        MainApplication.getInstance().getSharedPreferences("default", 0).edit().putString("userLanguage", language).commit();
    }

    private static String text(LoadingActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Intent awaitMain(LoadingActivity activity) throws InterruptedException {
        // Ui.await idles the main looper every 20 ms for up to 30 s; peek leaves the intent queued
        // so the next line can take it.
        assertTrue(Ui.await(() -> shadowOf(activity).peekNextStartedActivity() != null));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void deepLinkOpensMainWithTheConfigFromTheFallbackServer() throws Exception {
        ConfigServer.start();
        storeLanguage("de");
        // With the timeout at 0 the loading row is expected to count as shown when MainActivity
        // starts, which the loading extra checked below confirms as VISIBLE.
        RecordTime.TIME_OUT = 0;
        // The query values toPageType=3 and customData=c1 are expected back as extras of the same
        // names on the MainActivity intent.
        LoadingActivity activity = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("bravotix://open?toPageType=3&customData=c1")));
        // Both version labels are set at launch, before any waiting.
        assertEquals("v1.4.0", text(activity, R.id.tv_sdk));
        assertEquals("1.4.202", text(activity, R.id.tv_rn));

        Intent main = awaitMain(activity);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("de", main.getStringExtra("userLang"));
        assertEquals("production", main.getStringExtra("env"));
        // initParams is a JSON string; only its package entry is checked.
        assertTrue(main.getStringExtra("initParams").contains("\"package\":\"com.bitshort.official\""));
        assertEquals("loading...", text(activity, R.id.tv_loading));
        // The hand-off leaves the progress label at 9%.
        assertEquals("9%", text(activity, R.id.tv_progress));
        assertEquals(View.VISIBLE, main.getIntExtra("loading", -1));
        assertEquals("3", main.getStringExtra("toPageType"));
        assertEquals("c1", main.getStringExtra("customData"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newerBundleIsInstalledWithProgressAndRebuildsTheHost() throws Exception {
        ConfigServer.start();
        storeLanguage("en");
        ReactNativeHost oldHost = MainApplication.getInstance().getReactNativeHost();
        // ReactNativeHost builds its instance manager lazily, so this call makes the old host hold
        // one; the test can then show that the new host is a different object with the new bundle.
        oldHost.getReactInstanceManager();
        LoadingActivity activity = launch(new Intent(Intent.ACTION_MAIN));
        awaitMain(activity);

        String bundle = RnBundlePush.getInstance().getJSBundleFile(activity);
        // The path is passed as the assertion message so a failure shows which file was found.
        assertTrue(bundle, bundle.endsWith("/hw-1.4.203-android(en).bundle"));
        assertEquals(30, ((ModoLoadingBarView) activity.findViewById(R.id.progress)).getProgress());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_loading).getVisibility());
        // anyMatch checks that the download and the unzip steps were each logged under tag "xx",
        // not the order they ran in.
        assertTrue(ShadowLog.getLogsForTag("xx").stream().anyMatch(log -> log.msg.equals("download,hw-1.4.203-android(en).zip")));
        assertTrue(ShadowLog.getLogsForTag("xx").stream().anyMatch(log -> log.msg.equals("unzip,hw-1.4.203-android(en).bundle")));

        ReactNativeHost newHost = MainApplication.getInstance().getReactNativeHost();
        assertNotSame(oldHost, newHost);
        assertEquals(bundle, newHost.getReactInstanceManager().getJSBundleFile());
        // A second LoadingActivity reports 1.4.203, so the installed version outlives the first
        // instance.
        assertEquals("1.4.203", text(launch(new Intent(Intent.ACTION_MAIN)), R.id.tv_rn));
    }

    @Test
    public void noServerShowsTheFailureAndStaysPut() throws Exception {
        // ConfigServer is not started here, so the config query cannot succeed.
        LoadingActivity activity = launch(new Intent(Intent.ACTION_MAIN));
        // The failure text and the progress share one label, giving "Update failed 9%".
        assertTrue(Ui.await(() -> text(activity, R.id.tv_progress).equals("Update failed 9%")));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_loading).getVisibility());
        // With the update failed, no activity is started and this one is not finished.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
