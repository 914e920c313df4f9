/*
 * Checks MainActivity under Robolectric: the launch options given to its React root, results
 * re-emitted on Core.emitter, the font scale reset, the splash dialog and its loading row, push
 * intents sent to JS, and the storage plugin answering messages posted through CorePackage's
 * native module. What native code emits to JS is read back from the log under the ReactNativeJS
 * tag, and pushesToJs keeps only the pushNotification events. Messages are compared as whole
 * strings, so the JSON field order in the expected values matters.
 */
package com.bravotix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.facebook.react.ReactRootView;
import com.lorriria.core.Core;
import com.lorriria.event.activity.ActivityEvent;
import com.lorriria.rn.CorePackage;
import com.lorriria.view.widget.ModoLoadingBarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static MainActivity launch(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static ReactRootView root(Activity activity) {
        // setContentView puts the ReactRootView as the only child of android.R.id.content.
        return (ReactRootView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** What JS would send through CorePackage's native module. */
    private static void postMessage(String rawData, com.facebook.react.bridge.Callback reply) {
        // This needs a current React context, which exists only after a root view has started, so
        // it works only after a MainActivity has been launched.
        MainApplication.getInstance().getReactNativeHost().getReactInstanceManager().getCurrentReactContext()
                .getNativeModule(CorePackage.CoreModule.class).postMessage(rawData, reply);
    }

    private static List<String> pushesToJs() {
        return ShadowLog.getLogsForTag("ReactNativeJS").stream().map(log -> log.msg)
                .filter(msg -> msg.startsWith("RCTDeviceEventEmitter.emit[pushNotification")).collect(Collectors.toList());
    }

    @Test
    public void launchOptionsReachTheReactRoot() {
        // ANDROID_ID is set before launch so the deviceId option reads "device-2".
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-2");
        // The empty env extra is expected to be left out of the options rather than passed as an
        // empty string.
        MainActivity activity = launch(new Intent().putExtra("userLang", "fr").putExtra("env", "").putExtra("initParams", "{\"a\":1}"));
        assertEquals("bravotix", root(activity).getJSModuleName());
        Bundle options = root(activity).getAppProperties();
        assertEquals("fr", options.getString("language"));
        assertFalse(options.containsKey("env"));
        assertEquals("{\"a\":1}", options.getString("initParams"));
        assertEquals("device-2", options.getString("deviceId"));
        assertEquals("1.4.202", options.getString("appVersionNum"));
        assertEquals(RecordTime.bootMs, options.getLong("bootMs"));
        // FLAG_SECURE is tested as a bit, since the window has other flags set as well.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
    }

    @Test
    public void activityAndPermissionResultsAreEmittedAgain() {
        MainActivity activity = launch(new Intent());
        List<Object> seen = new ArrayList<>();
        // Listeners are added after launch; seen receives the activity result first and the
        // permission result second.
        Core.emitter.on(ActivityEvent.Data_onActivityResult.EVENT, (event, data, emitter) -> seen.add(data));
        Core.emitter.on(ActivityEvent.Data_onRequestPermissionsResult.EVENT, (event, data, emitter) -> seen.add(data));
        Intent result = new Intent();
        activity.onActivityResult(7, Activity.RESULT_OK, result);
        activity.onRequestPermissionsResult(8, new String[]{"android.permission.CAMERA"}, new int[]{0});

        // assertSame shows that the emitted data holds the very Intent passed in, not a copy.
        assertSame(result, ((ActivityEvent.Data_onActivityResult) seen.get(0)).intent);
        assertEquals(8, ((ActivityEvent.Data_onRequestPermissionsResult) seen.get(1)).requestCode);
    }

    @Test
    public void fontScaleIsResetInBothActivities() throws Exception {
        // The scale is set to 2 before each launch, and both activities must come up with 1.
        RuntimeEnvironment.setFontScale(2f);
        assertEquals(1f, launch(new Intent()).getResources().getConfiguration().fontScale, 0f);
        RuntimeEnvironment.setFontScale(2f);
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        assertEquals(1f, loading.getResources().getConfiguration().fontScale, 0f);
        // Lets its config query (no server here) end before the next test.
        assertTrue(Ui.await(() -> ((TextView) loading.findViewById(R.id.tv_progress)).getText().length() > 0));
    }

    @Test
    public void rnLoadCompleteHidesTheSplashAndForwardsTheLaunchPush() {
        // Launch extras: toPageType and customData go into the push's data, while gcm.n.title and
        // gcm.n.body become its title and body.
        launch(new Intent().putExtra("toPageType", "5").putExtra("customData", "c5")
                .putExtra("gcm.n.title", "Sale").putExtra("gcm.n.body", "Today"));
        Dialog splash = ShadowDialog.getLatestDialog();
        assertTrue(splash.isShowing());
        List<Object[]> replies = new ArrayList<>();
        // The rn_load_complete event hides the splash, fills its bar to 100, sends no reply
        // through the callback and forwards the launch push to JS.
        postMessage("{\"event\":\"rn_load_complete\"}", replies::add);

        assertFalse(splash.isShowing());
        assertEquals(100, ((ModoLoadingBarView) splash.findViewById(R.id.progress)).getProgress());
        assertTrue(replies.isEmpty());
        assertTrue(pushesToJs().contains("RCTDeviceEventEmitter.emit[pushNotification, "
                + "{\"title\":\"Sale\",\"body\":\"Today\",\"data\":{\"customData\":\"c5\",\"toPageType\":\"5\"}}]"));
    }

    @Test
    public void storagePluginAnswersJsThroughTheCallback() {
        MainActivity activity = launch(new Intent());
        // The token is stored before the getItem calls read it.
        activity.getSharedPreferences("default", 0).edit().putString("token", "abc").commit();
        List<Object[]> replies = new ArrayList<>();
        // Each reply is the callback's argument array: [0] is the status JSON, with status "1" on
        // success and "0" with a message otherwise, and [1] is the data.
        postMessage("{\"plugin\":\"storage\",\"instance\":\"default\",\"method\":\"getItem\",\"params\":{\"key\":\"token\"}}", replies::add);
        // A key that is not stored yields "{}" as the data.
        postMessage("{\"plugin\":\"storage\",\"instance\":\"default\",\"method\":\"getItem\",\"params\":{\"key\":\"none\"}}", replies::add);
        postMessage("{\"plugin\":\"wallet\",\"method\":\"getItem\",\"params\":{}}", replies::add);
        // A known plugin with an unknown method gives "no method storage.setItem", separate from
        // an unknown plugin, which gives "no plugin wallet".
        postMessage("{\"plugin\":\"storage\",\"method\":\"setItem\",\"params\":{}}", replies::add);

        assertEquals("{\"status\":\"1\",\"msg\":\"\"}", replies.get(0)[0]);
        assertEquals("{\"data\":{\"key\":\"token\",\"value\":\"abc\"}}", replies.get(0)[1]);
        assertEquals("{}", replies.get(1)[1]);
        assertEquals("{\"status\":\"0\",\"msg\":\"no plugin wallet\"}", replies.get(2)[0]);
        assertEquals("{\"status\":\"0\",\"msg\":\"no method storage.setItem\"}", replies.get(3)[0]);
    }

    @Test
    public void pushIntentsReachJs() {
        MainActivity activity = launch(new Intent());
        // An intent without toPageType sends no push to JS.
        activity.onNewIntent(new Intent().putExtra("gcm.n.title", "No page"));
        assertTrue(pushesToJs().isEmpty());
        // The empty url is dropped from the data; the next intent has no title, but its url is
        // kept.
        activity.onNewIntent(new Intent().putExtra("toPageType", "2").putExtra("gcm.n.title", "A").putExtra("url", ""));
        activity.onNewIntent(new Intent().putExtra("toPageType", "2").putExtra("url", "https://example.org/p"));
        assertEquals(2, pushesToJs().size());
        assertEquals("RCTDeviceEventEmitter.emit[pushNotification, {\"title\":\"A\",\"data\":{\"toPageType\":\"2\"}}]", pushesToJs().get(0));
        assertTrue(pushesToJs().get(1).contains("\"url\":\"https://example.org/p\""));
    }

    @Test
    public void splashRowShowsAfterTheTimeoutOrAtOnce() {
        // With the loading extra at INVISIBLE, the row stays hidden until RECORD_TIME's TIME_OUT
        // has passed on the main looper.
        launch(new Intent().putExtra("loading", View.INVISIBLE));
        Dialog splash = ShadowDialog.getLatestDialog();
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.ll_loading).getVisibility());
        ShadowLooper.idleMainLooper(RecordTime.TIME_OUT, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.ll_loading).getVisibility());
        assertEquals("loading...", ((TextView) splash.findViewById(R.id.tv_loading)).getText().toString());
        // Once shown after the timeout, the row reads "loading..." at 30%.
        assertEquals("30%", ((TextView) splash.findViewById(R.id.tv_progress)).getText().toString());

        // With VISIBLE, the row shows at once, without idling the looper.
        launch(new Intent().putExtra("loading", View.VISIBLE));
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.ll_loading).getVisibility());
    }

    @Test
    public void versionComesFromTheBundleFileName() {
        // "hw-1.4.202-android(en).zip" gives "1.4.202"; a name without that pattern, or one cut
        // off after the version, gives "".
        assertEquals("1.4.202", SplashScreenUtil.getVersionFromFileName("hw-1.4.202-android(en).zip"));
        assertEquals("", SplashScreenUtil.getVersionFromFileName("index.android.bundle"));
        assertEquals("", SplashScreenUtil.getVersionFromFileName("hw-1.4.202"));
    }
}
