/*
 * Shows a splash screen with SDK and script-bundle version labels while the package configuration
 * is queried, then hands off to MainActivity. onCreate arms a delayed runnable that reveals the
 * loading bar if nothing else has shown it yet. It then reads the stored user language through the
 * storage plugin, and only inside that callback starts FlowBundle.queryPackageConfig. Progress
 * callbacks move the bar through two bands. A finish with both env and initParams empty shows a
 * failure message and stays on this screen; otherwise gotoMain cancels the runnable, forwards the
 * results and finishes this activity.
 */
package com.bravotix;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorriria.core.Callback;
import com.lorriria.core.Msg;
import com.lorriria.nt.ability.PluginMgr;
import com.lorriria.nt.ability.plugin.game.FlowBundle;
import com.lorriria.nt.ability.plugin.game.RnBundlePush;
import com.lorriria.nt.ability.plugin.storage.Plugin_storage;
import com.lorriria.other.ProgressInfo;
import com.lorriria.view.widget.ModoLoadingBarView;
import com.safedk.android.utils.Logger;

public class LoadingActivity extends Activity {

    private TextView tvProgress;
    private ModoLoadingBarView progressBar;
    private View llLoading;
    private TextView tvLoading;
    private Handler handler;
    /**
     * Fallback for a slow start: after RecordTime.TIME_OUT it shows the loading row at 9% unless a
     * progress or failure callback has already made it visible, and gotoMain removes it so it
     * cannot fire after navigation.
     */
    private final Runnable runnable = () -> {
        if (llLoading != null && progressBar != null && tvProgress != null) {
            if (llLoading.getVisibility() != View.VISIBLE) {
                llLoading.setVisibility(View.VISIBLE);
                progressBar.setProgress(9);
                tvLoading.setText(getResources().getString(R.string.loading) + "...");
                tvProgress.setText(progressBar.getProgress() + "%");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);

        // Bound to the main looper so the delayed runnable touches views on the UI thread.
        handler = new Handler(getMainLooper());
        llLoading = findViewById(R.id.ll_loading);
        progressBar = findViewById(R.id.progress);
        tvProgress = findViewById(R.id.tv_progress);
        tvLoading = findViewById(R.id.tv_loading);
        handler.postDelayed(runnable, RecordTime.TIME_OUT);


        TextView tv_sdk = findViewById(R.id.tv_sdk);
        TextView tv_rn = findViewById(R.id.tv_rn);
        tv_sdk.setTextSize(10f);
        tv_rn.setTextSize(10f);

        tv_sdk.setText("v" + BuildConfig.VERSION_NAME);
        // An empty path means no downloaded bundle is in use, so the label takes the version that
        // SplashScreenUtil reads from the compiled-in bundle file name; otherwise the version
        // comes from the file name of the downloaded bundle path.
        String tempJsBundle = RnBundlePush.getInstance().getJSBundleFile(this);
        if (TextUtils.isEmpty(tempJsBundle)) {
            tv_rn.setText(SplashScreenUtil.getVersionFromFileName(RnBundlePush.getInstance().getCompileBundleFile()));
        } else {
            tv_rn.setText(SplashScreenUtil.getVersionFromFileName(SplashScreenUtil.getPathFileName(tempJsBundle)));
        }

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("key", "userLanguage");
        // The configuration query is nested in this callback so it always gets the stored
        // language; a missing result or missing data leaves the language as an empty string.
        PluginMgr.getInstance().run(this, "storage", "default", "getItem", jsonObject, new Callback<Plugin_storage.Result_getItem>() {
            @Override
            protected void onHandler(Msg msg, Plugin_storage.Result_getItem result) {

                String userLang = "";
                if (result != null && result.data != null) {
                    userLang = ((Plugin_storage.Opt_storage) result.data).value;
                }
                final String finalUserLang = userLang;
                Log.e("time", "begin");
                // Start of the timing window; RecordTime.endMs is set only on a successful finish.
                RecordTime.startMs = System.currentTimeMillis();
                // SDK_URL holds comma-separated endpoints, so two addresses give a two-element
                // array.
                String[] urls = BuildConfig.SDK_URL.split(",");
                // changeLang is 0 when the launching intent carries no such extra.
                FlowBundle.queryPackageConfig(LoadingActivity.this, urls, getIntent().getIntExtra("changeLang", 0), "", finalUserLang, new FlowBundle.OnInitCallback() {
                    @Override
                    public void finish(String env, String initParams) {

                        // Both values empty is the failure case: the bar is frozen at 9%, the
                        // loading label is hidden, the failure text goes into the percentage view,
                        // and the method returns without navigating or recording endMs.
                        if (TextUtils.isEmpty(env) && TextUtils.isEmpty(initParams)) {
                            // Callbacks may arrive off the main thread, so every view change goes
                            // through runOnUiThread.
                            runOnUiThread(() -> {
                                llLoading.setVisibility(View.VISIBLE);
                                progressBar.setProgress(9);
                                tvLoading.setVisibility(View.GONE);
                                tvLoading.setText(LoadingActivity.this.getResources().getString(R.string.update_fail));
                                tvProgress.setText(LoadingActivity.this.getResources().getString(R.string.update_fail) + " " + progressBar.getProgress() + "%");
                            });
                            return;
                        }
                        RecordTime.endMs = System.currentTimeMillis();

                        // Skips navigation when the activity is already finishing, so a late
                        // callback does not start MainActivity from a closing screen.
                        if (!isFinishing()) {
                            runOnUiThread(() -> gotoMain(finalUserLang, env, initParams));
                        }

                    }

                    @Override
                    public void onHandler(ProgressInfo progressInfo) {
                        if (!isFinishing()) {
                            runOnUiThread(() -> {
                                Log.e("xx", progressInfo.type + "," + progressInfo.curFile);
                                if (llLoading.getVisibility() != View.VISIBLE) {
                                    llLoading.setVisibility(View.VISIBLE);
                                }
                                // Download progress fills 11 to 19 and completes at 20, while any
                                // other type fills 21 to 29 and completes at 30; for example cur
                                // 50 of max 100 gives 0.5 × 8 = 4, so 15 while downloading or 25
                                // otherwise.
                                if ("download".equals(progressInfo.type)) {
                                    if (progressInfo.complete) {
                                        progressBar.setProgress(20);
                                    } else {
                                        progressBar.setProgress((int) (progressInfo.cur * 1.0f / progressInfo.max * 8) + 11);
                                    }
                                } else {
                                    if (progressInfo.complete) {
                                        progressBar.setProgress(30);
                                    } else {
                                        progressBar.setProgress((int) (progressInfo.cur * 1.0f / progressInfo.max * 8) + 21);
                                    }
                                }
                                tvLoading.setText(getResources().getString(R.string.loading) + "...");
                                tvProgress.setText(progressBar.getProgress() + "%");
                            });
                        }
                    }
                });
            }
        });
    }

    private void gotoMain(String userLang, String env, String initParams) {

        // Cancels the pending fallback so it cannot change views after this screen is gone.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }

        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("userLang", userLang);
        intent.putExtra("env", env);
        intent.putExtra("initParams", initParams);
        // Passes the loading row's visibility constant so MainActivity can tell whether the bar
        // was showing.
        intent.putExtra("loading", llLoading.getVisibility());
        // Incoming extras are copied after the ones set above, so an extra with the same key, such
        // as env, replaces the value just set; the deep-link query values below are written last
        // and win over both.
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        // Query parameters missing from the URI are passed on as null extras.
        Uri uri = getIntent().getData();
        if (uri != null) {
            String toPageType = uri.getQueryParameter("toPageType");
            String customData = uri.getQueryParameter("customData");
            intent.putExtra("toPageType", toPageType);
            intent.putExtra("customData", customData);
        }
        safedk_LoadingActivity_startActivity_39ee06790504290034af33b4f39e5b16(this, intent);
        // finish followed by overridePendingTransition(0, 0) drops the transition animation for
        // the hand-off.
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // getResources() resets the font scale to the default
        if (newConfig.fontScale != 1.0f) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Whenever the font scale differs from 1.0, a default Configuration is pushed into these
        // Resources so text here ignores the user's font scale; the check repeats on every call.
        if (res.getConfiguration().fontScale != 1.0f) {
            Configuration configuration = new Configuration();
            configuration.setToDefaults();
            res.updateConfiguration(configuration, res.getDisplayMetrics());
        }
        return res;
    }

    /**
     * Logs the call, ignores a null intent, and otherwise starts the intent from the given
     * activity.
     */
    public static void safedk_LoadingActivity_startActivity_39ee06790504290034af33b4f39e5b16(LoadingActivity loadingActivity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/bravotix/LoadingActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        loadingActivity.startActivity(intent);
    }
}
