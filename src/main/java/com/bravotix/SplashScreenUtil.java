package com.bravotix;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.lorriria.core.Core;
import com.lorriria.nt.ability.plugin.game.FlowBundle;
import com.lorriria.view.widget.ModoLoadingBarView;

import java.io.File;

/**
 * The splash that MainActivity shows over the React root while JS loads: a dialog whose loading
 * row carries on from where LoadingActivity stopped.
 */
public class SplashScreenUtil {
    private static Dialog dialog;

    /** loading: the loading row's visibility. */
    public static void show(Activity activity, int loading) {
        dialog = new Dialog(activity, R.style.SplashScreen_SplashTheme);
        dialog.setContentView(R.layout.launch_screen);
        dialog.setCancelable(false);
        dialog.setOwnerActivity(activity);
        dialog.findViewById(R.id.ll_loading).setVisibility(loading);
        dialog.show();
    }

    /** Shows the loading row with the loading text and its percentage. */
    public static void showProgress(Activity activity) {
        if (dialog != null) {
            dialog.findViewById(R.id.ll_loading).setVisibility(View.VISIBLE);
            ((TextView) dialog.findViewById(R.id.tv_loading)).setText(activity.getString(R.string.loading) + "...");
            showPercentage();
        }
    }

    /** JS has loaded. */
    public static void completeLoadJs() {
        Core.emitter.emit(Core.RN_LOAD_SUCCESS, null);
    }

    /** Moves the bar to 100%. */
    public static void showAppMain() {
        if (dialog != null) {
            ((ModoLoadingBarView) dialog.findViewById(R.id.progress)).setProgress(100);
            showPercentage();
        }
    }

    /** Dismisses the splash that this activity shows. */
    public static void hide(Activity activity) {
        if (dialog != null && dialog.getOwnerActivity() == activity) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private static void showPercentage() {
        ModoLoadingBarView progress = dialog.findViewById(R.id.progress);
        ((TextView) dialog.findViewById(R.id.tv_progress)).setText(progress.getProgress() + "%");
    }

    /** The version in a bundle file name, as in "hw-1.4.202-android(en).zip"; "" where there is none. */
    public static String getVersionFromFileName(String name) {
        return FlowBundle.getVersion(name);
    }

    public static String getPathFileName(String path) {
        return new File(path).getName();
    }
}
