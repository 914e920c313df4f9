/*
 * Hosts the React Native root component and passes JavaScript a launch-options bundle. The bundle
 * holds device, locale and network details, selected intent extras and startup timestamps.
 * onCreate shows a splash screen, arms a delayed progress display and, before super.onCreate,
 * subscribes to Core.RN_LOAD_SUCCESS on the shared Core.emitter; onDestroy unsubscribes it. That
 * listener hides the splash and forwards any push payload in the launching intent, while later
 * intents reach the same pushNotification path through onNewIntent. Activity and permission
 * results are re-emitted on Core.emitter, and font scaling is forced back to the default.
 */
package com.bravotix;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.webkit.WebSettings;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint;
import com.facebook.react.defaults.DefaultReactActivityDelegate;
import com.lorriria.core.Core;
import com.lorriria.core.Emitter;
import com.lorriria.event.activity.ActivityEvent;
import com.lorriria.nt.ability.JsWrapper;
import com.lorriria.nt.ability.Plugin;
import com.lorriria.nt.ability.PluginMgr;
import com.lorriria.nt.ability.communication.Body;
import com.lorriria.nt.ability.communication.Channel_rn;
import com.lorriria.nt.ability.plugin.game.FlowBundle;
import com.lorriria.util.DeviceUtil;
import com.lorriria.util.JsonUtil;
import com.lorriria.util.PhoneUtil;
import com.bravotix.push.MyFCMMessagingService;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends ReactActivity {
    /**
     * Keeps the exact listener instance registered in onCreate so onDestroy can pass the same
     * object to Core.emitter.off.
     */
    private Emitter.Listener loadSuccessListener;

    /**
     * Returns the name of the main component registered from JavaScript. This is used to schedule
     * rendering of the component. e.g. "bravotix"
     */
    @Override
    protected String getMainComponentName() {
        return "bravotix";
    }

    /**
     * Returns the instance of the {@link ReactActivityDelegate}. Here we use a util class {@link
     * DefaultReactActivityDelegate} and pass the launch options to JavaScript.
     */
    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        // Anonymous delegate whose getLaunchOptions bundle is handed to the root component as its
        // initial props.
        return new DefaultReactActivityDelegate(
                this,
                getMainComponentName(),
                // If you opted-in for the New Architecture, we enable the Fabric Renderer.
                DefaultNewArchitectureEntryPoint.getFabricEnabled()) {
            @Override
            protected Bundle getLaunchOptions() {
                Bundle bundle = new Bundle();

                // Both packageName and channelPackName carry the same value from getPackageName().
                bundle.putString("packageName", getPackageName());
                bundle.putString("channelPackName", getPackageName());
                bundle.putString("packageVersion", DeviceUtil.getAppVersionName(getPlainActivity()));
                bundle.putString("deviceName", DeviceUtil.getPhoneBrandModel());
                bundle.putString("memoryState", DeviceUtil.getDeviceRam(getPlainActivity()));
                bundle.putString("networkType", DeviceUtil.getDeviceNetworkType(getPlainActivity()));
                bundle.putString("systemLang", DeviceUtil.getSysLanguage(getPlainActivity()));
                bundle.putString("systemVersion", DeviceUtil.getBuildVersion());
                bundle.putInt("systemVersionNumber", Build.VERSION.SDK_INT);
                bundle.putString("name", DeviceUtil.getAppName(getPlainActivity()));
                bundle.putString("cpuType", DeviceUtil.getDeviceCpu());
                bundle.putInt("screenHeight", DeviceUtil.deviceHeight(getPlainActivity()));
                bundle.putInt("screenWidth", DeviceUtil.deviceWidth(getPlainActivity()));
                bundle.putInt("sysNavBarHeight", DeviceUtil.getNavigationBarHeight(getPlainActivity()));
                bundle.putBoolean("haveSysNavBar", DeviceUtil.isHaveNavigationBar(getPlainActivity()));
                // The id comes from a callback held by PluginMgr; MainApplication.onCreate gives
                // PluginMgr.init a supplier that returns DeviceUtil.getDeviceId.
                bundle.putString("deviceId", PluginMgr.getInstance().onDeviceCallback.result());

                bundle.putInt("clid", 1);
                bundle.putInt("area", 2);
                bundle.putString("countryCode", PhoneUtil.getCountryCode(getPlainActivity()));
                // The simulator flag is sent as the string "1" or "0", not as a boolean.
                bundle.putString("isSimulator", PhoneUtil.isSimulator(getPlainActivity()) ? "1" : "0");
                bundle.putString("simCountryCode", PhoneUtil.getSimCountryIso(getPlainActivity()));
                bundle.putString("networkCountryCode", PhoneUtil.getNetworkCountryIso(getPlainActivity()));
                bundle.putString("equipmentModel", Build.MODEL);// 设备型号
                bundle.putString("equipmentBrand", Build.BRAND);// 设备品牌
                bundle.putString("os", "android");// 手机系统平台，安卓，苹果
                bundle.putString("osVersion", Build.VERSION.RELEASE);// 手机系统版本号
                bundle.putString("ram", DeviceUtil.getDeviceRam(getPlainActivity()));
                bundle.putString("appVersionNum", FlowBundle.getVersionNum(getPlainActivity()));
                bundle.putString("appVersionCode", String.valueOf(BuildConfig.VERSION_CODE));

                // userLang  env  initParams
                String userLang = getPlainActivity().getIntent().getStringExtra("userLang");
                // Each of these three extras is added only when non-empty, so a missing or ""
                // extra leaves its key out of the bundle rather than storing null.
                if (!TextUtils.isEmpty(userLang)) {
                    bundle.putString("language", userLang);
                }
                String env = getPlainActivity().getIntent().getStringExtra("env");
                if (!TextUtils.isEmpty(env)) {
                    bundle.putString("env", env);
                }
                String initParams = getPlainActivity().getIntent().getStringExtra("initParams");
                if (!TextUtils.isEmpty(initParams)) {
                    bundle.putString("initParams", initParams);
                }

                // bootMs is set in MainApplication.onCreate; each RecordTime field reads 0 until
                // it is assigned.
                bundle.putLong("bootMs", RecordTime.bootMs);
                bundle.putLong("startMs", RecordTime.startMs);
                bundle.putLong("endMs", RecordTime.endMs);
                bundle.putString("userAgent", MainActivity.getDefaultUserAgent(getPlainActivity()));

                return bundle;
            }
        };
    }

    /**
     * Returns the WebView default user agent and falls back to the http.agent system property when
     * that is empty. Exceptions and Errors are caught and printed. The result is "" if the WebView
     * call throws, and null if the fallback property is unset.
     */
    public static String getDefaultUserAgent(Context context) {
        String ua = "";
        try {
            ua = WebSettings.getDefaultUserAgent(context);
            if (TextUtils.isEmpty(ua)) {
                ua = System.getProperty("http.agent");
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        return ua;
    }

    /**
     * Reads the "loading" int extra, defaulting to 4 when it is absent or reading it throws.
     * onCreate calls it twice and treats 0 as "no delayed progress display".
     */
    private int getLoading() {
        int loading = 4;
        try {
            loading = getIntent().getIntExtra("loading", 4);
        } catch (Exception e) {
        }
        return loading;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Zero enter and exit animations make the splash appear immediately.
        overridePendingTransition(0, 0);
        SplashScreenUtil.show(this, getLoading());
        // Example: with no "loading" extra the value is 4, so the progress display appears after
        // RecordTime.TIME_OUT (5000 ms) unless the activity is finishing by then. With loading=0
        // the progress display is never scheduled.
        if (getLoading() != 0) {
            new Handler(getMainLooper()).postDelayed(() -> {
                if (!MainActivity.this.isFinishing()) {
                    SplashScreenUtil.showProgress(this);
                }
            }, RecordTime.TIME_OUT);
        }

        // Registered before super.onCreate so the listener exists before React starts loading. It
        // is removed in onDestroy.
        Core.emitter.on(Core.RN_LOAD_SUCCESS, loadSuccessListener = new Emitter.Listener() {
            @Override
            public void onEvent(String eventName, Object data, Emitter emitter) {
                // Splash changes are skipped once the activity is finishing. pushNotification
                // still runs, so a push that launched the app reaches JS only after the bundle has
                // loaded.
                if (!MainActivity.this.isFinishing()) {
                    Log.e("time", "end");
                    SplashScreenUtil.showAppMain();
                    SplashScreenUtil.hide(MainActivity.this);
                }

                pushNotification(getIntent());
            }
        });

        //禁止快照
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        // Passing null discards any saved instance state, so a recreated activity starts the React
        // view from scratch.
        super.onCreate(null);

        JsWrapper.getInstance().init(this);
        // The channel is bound to the application's ReactNativeHost and registered with
        // JsWrapper's channel manager once JsWrapper is initialised with this activity.
        Channel_rn channel_rn = new Channel_rn(MainApplication.getInstance().getReactNativeHost()) {
            @Override
            public void receive(String rawData, Object reply) {
                // Only a parsed body whose event is "rn_load_complete" is consumed here, and it
                // returns without reaching super.receive. Empty input, unparseable JSON, a null
                // body or event (the switch throws, the catch swallows it) and any other event all
                // fall through to super.receive.
                if (!TextUtils.isEmpty(rawData)) {
                    try {
                        Body body = JsonUtil.fromJson(rawData, Body.class);
                        if (body != null) {
                            switch (body.event) {
                                case "rn_load_complete":
                                    SplashScreenUtil.completeLoadJs();
                                    return;
                            }
                        }
                    } catch (Exception e) {

                    }
                }
                super.receive(rawData, reply);
            }
        };
        JsWrapper.getInstance().channelMgr.register(channel_rn);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the superclass tears down, so a late load-success event cannot touch
        // a destroyed activity's splash.
        Core.emitter.off(Core.RN_LOAD_SUCCESS, loadSuccessListener);
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Handles pushes delivered to an already running instance; the launching intent is handled
        // by the load-success listener instead.
        pushNotification(intent);
    }

    @Override
    protected void onPause() {
        // Any Exception or Error from the superclass pause is printed and swallowed, so onPause
        // itself never throws.
        try {
            super.onPause();
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Re-emitted after the superclass has handled it, carrying this activity, so listeners on
        // Core.emitter receive every result.
        Core.emitter.emit(ActivityEvent.Data_onActivityResult.EVENT, new ActivityEvent.Data_onActivityResult(this, requestCode, resultCode, data));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Same pattern as onActivityResult: the superclass handles the permission result first,
        // then it is broadcast on Core.emitter.
        Core.emitter.emit(ActivityEvent.Data_onRequestPermissionsResult.EVENT, new ActivityEvent.Data_onRequestPermissionsResult(this, requestCode, permissions, grantResults));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // When the new configuration has a non-default font scale, getResources is called first so
        // that it resets the configuration before the superclass applies the change.
        if (newConfig.fontScale != 1) {//non default
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        // Example: a system font scale of 1.3 fails the check, and the resources' configuration is
        // replaced with Configuration.setToDefaults() values. That sets fontScale to 1 and resets
        // the other fields to their defaults too, so text ignores the system font size.
        Resources resources = super.getResources();
        if (resources.getConfiguration().fontScale != 1f) {//非默认值
            Configuration configuration = new Configuration();
            configuration.setToDefaults();//设置默认
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    /**
     * 推送消息打开app通知js
     */
    protected void pushNotification(Intent intent) {
        // A null intent is ignored. An intent without "toPageType" is treated as not coming from a
        // push and is also ignored.
        if (intent == null) {
            return;
        }
        String toPageType = intent.getStringExtra("toPageType");
        if (TextUtils.isEmpty(toPageType)) {
            //无效push
            return;
        }

        // Title and body come from the gcm.n.* extras, and either may be null.
        String title = intent.getStringExtra("gcm.n.title");
        String body = intent.getStringExtra("gcm.n.body");

        Map<String, String> data = new HashMap<>();
        data.put("toPageType", toPageType);
        // customData is stored even when the extra is null, whereas url is added only when
        // non-empty.
        data.put("customData", intent.getStringExtra("customData"));

        String url = intent.getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            data.put("url", url);
        }

        MyFCMMessagingService.Result_pushMessage result = new MyFCMMessagingService.Result_pushMessage(title, body, data);

        // The result is delivered only if a "push" plugin is registered and has an emitter;
        // otherwise it is silently dropped.
        Plugin plugin = PluginMgr.getInstance().getPlugin("push");
        if (null != plugin && null != plugin.emitter) {
            plugin.emitter.emit("pushNotification", result);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        // Every touch is reported to DetectTouchUtils with the "com.facebook.react" tag before
        // normal dispatch; the dispatch result is returned unchanged.
        DetectTouchUtils.activityOnTouch("com.facebook.react", me);
        return super.dispatchTouchEvent(me);
    }
}
