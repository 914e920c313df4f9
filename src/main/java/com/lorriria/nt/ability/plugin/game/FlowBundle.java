/*
 * Runs the bundle update check. queryPackageConfig starts a thread that tries each server URL in
 * turn. queryConfig fetches the JSON config for this package, app version and current bundle. When
 * the config names a bundleUrl, update downloads the zip, unpacks it under files/bundles, records
 * its JS file with RnBundlePush and emits Core.ON_UPDATE_BUNDLE. Download and unzip progress
 * reaches the caller through OnInitCallback.onHandler, and finish then gets the config's env and
 * initParams.
 */
package com.lorriria.nt.ability.plugin.game;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorriria.core.Core;
import com.lorriria.other.ProgressInfo;
import com.lorriria.util.DeviceUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.function.LongConsumer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Asks the config server for this package's config and installs the newer bundle that it offers.
 * Bundles are named like "hw-1.4.202-android(en).zip"; a downloaded bundle's JS file is named after
 * its zip, as "hw-1.4.202-android(en).bundle".
 */
public class FlowBundle {
    private static final String TAG = "FlowBundle";

    /**
     * Both methods are called on the worker thread started by queryPackageConfig, not on the UI
     * thread.
     */
    public interface OnInitCallback {
        /** Both empty when no server answered. */
        void finish(String env, String initParams);

        void onHandler(ProgressInfo progressInfo);
    }

    /** The version of the bundle in use. */
    public static String getVersionNum(Context context) {
        return getVersion(currentBundleName(context));
    }

    /** The part between the first two '-' of a bundle's file name, "" where there is none. */
    public static String getVersion(String fileName) {
        // Example: for "hw-1.4.202-android(en).zip" the first '-' is at index 2 and the second at
        // 10, so substring(3, 10) gives "1.4.202"; a null name, or one with fewer than two '-',
        // gives "".
        int start = fileName == null ? -1 : fileName.indexOf('-');
        int end = start < 0 ? -1 : fileName.indexOf('-', start + 1);
        return end < 0 ? "" : fileName.substring(start + 1, end);
    }

    private static String currentBundleName(Context context) {
        String jsBundleFile = RnBundlePush.getInstance().getJSBundleFile(context);
        // Falls back to the compiled-in name when no downloaded file is recorded or the recorded
        // file is gone; that name is null if setCompileBundleFile was never called, and getVersion
        // then gives "".
        return jsBundleFile != null ? new File(jsBundleFile).getName() : RnBundlePush.getInstance().getCompileBundleFile();
    }

    /**
     * On a worker thread, asks each URL in turn; the first that answers gives env and initParams,
     * after its newer bundle, if it offers one, is installed and Core.ON_UPDATE_BUNDLE emitted.
     */
    public static void queryPackageConfig(Context context, String[] urls, int changeLang, String env, String userLang, OnInitCallback callback) {
        // The application context is captured so the worker thread holds no reference to the
        // caller's activity.
        Context app = context.getApplicationContext();
        new Thread(() -> {
            JsonObject config = null;
            for (String url : urls) {
                try {
                    config = queryConfig(app, url.trim(), changeLang, env, userLang);
                    // break is reached only after both the config and any update succeed; a failed
                    // download or unzip throws, and the loop then asks the next URL, which runs
                    // its own update.
                    if (config.has("bundleUrl")) {
                        update(app, config.get("bundleUrl").getAsString(), callback);
                    }
                    break;
                } catch (IOException | RuntimeException e) {
                    Log.w(TAG, url + ": " + e);
                    // Reset so that a config read before a failed update is not passed to finish
                    // when this was the last URL.
                    config = null;
                }
            }
            if (config == null) {
                // When every URL failed, or urls is empty, finish gets empty strings, not null.
                callback.finish("", "");
            } else {
                callback.finish(string(config, "env"), string(config, "initParams"));
            }
        }, TAG).start();
    }

    private static JsonObject queryConfig(Context app, String url, int changeLang, String env, String userLang) throws IOException {
        // Uri.Builder encodes each parameter, and bundle is the current bundle's file name as
        // currentBundleName gives it.
        String query = Uri.parse(url + "/package/config").buildUpon()
                .appendQueryParameter("package", app.getPackageName())
                .appendQueryParameter("version", DeviceUtil.getAppVersionName(app))
                .appendQueryParameter("bundle", currentBundleName(app))
                .appendQueryParameter("lang", userLang)
                .appendQueryParameter("changeLang", String.valueOf(changeLang))
                .appendQueryParameter("env", env)
                .build().toString();
        try (Reader reader = new InputStreamReader(open(query).getInputStream(), StandardCharsets.UTF_8)) {
            // A body that is not a JSON object throws a RuntimeException from parseReader or
            // getAsJsonObject, which queryPackageConfig catches as a failed URL.
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private static void update(Context app, String zipUrl, OnInitCallback callback) throws IOException {
        // Example: a URL ending in "/hw-1.4.202-android(en).zip" gives zipName
        // "hw-1.4.202-android(en).zip" and name "hw-1.4.202-android(en)".
        String zipName = zipUrl.substring(zipUrl.lastIndexOf('/') + 1);
        String name = zipName.replaceFirst("\\.zip$", "");
        File dir = new File(app.getFilesDir(), "bundles");
        File zip = new File(dir, zipName);
        dir.mkdirs();

        HttpURLConnection connection = open(zipUrl);
        // -1 when the server sends no Content-Length; the progress events then carry max -1.
        long size = connection.getContentLengthLong();
        try (InputStream in = connection.getInputStream()) {
            long[] cur = {0};
            // cur is a one-element array so the lambda can add to it; each chunk reports the
            // running byte total, e.g. chunks of 8192 and 1000 bytes give cur 8192, then 9192.
            copy(in, zip, n -> callback.onHandler(new ProgressInfo("download", zipName, cur[0] += n, size, false)));
        }
        // The closing download event reports size as both cur and max, even when size is -1.
        callback.onHandler(new ProgressInfo("download", zipName, size, size, true));

        File out = new File(dir, name);
        try (ZipFile zipFile = new ZipFile(zip)) {
            int count = 0;
            for (Enumeration<? extends ZipEntry> entries = zipFile.entries(); entries.hasMoreElements(); ) {
                ZipEntry entry = entries.nextElement();
                File file = new File(out, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                } else {
                    file.getParentFile().mkdirs();
                    try (InputStream in = zipFile.getInputStream(entry)) {
                        copy(in, file, n -> { });
                    }
                }
                // cur counts the entries done, directories included, against zipFile.size(), so a
                // zip with three entries reports 1/3, 2/3 and 3/3 before the complete event.
                callback.onHandler(new ProgressInfo("unzip", entry.getName(), ++count, zipFile.size(), false));
            }
            callback.onHandler(new ProgressInfo("unzip", zipName, count, count, true));
        }
        // The zip is deleted only after a full unpack; when an exception leaves the method
        // earlier, the file stays in bundles.
        zip.delete();

        File jsBundle = new File(out, name + ".bundle");
        // The JS file must sit at the top of the unpacked folder under the zip's own name, e.g.
        // bundles/hw-1.4.202-android(en)/hw-1.4.202-android(en).bundle; otherwise nothing is
        // recorded and the next URL is tried.
        if (!jsBundle.isFile()) {
            throw new IOException(zipName + " holds no " + jsBundle.getName());
        }
        // The path is recorded before the event, so a listener that reads RnBundlePush during the
        // synchronous emit already sees the new file.
        RnBundlePush.getInstance().setJSBundleFile(app, jsBundle.getPath());
        Core.emitter.emit(Core.ON_UPDATE_BUNDLE, jsBundle.getPath());
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Ten seconds for connecting and ten for each read.
        connection.setConnectTimeout(10_000);
        connection.setReadTimeout(10_000);
        // getResponseCode sends the request; any status other than 200, such as 404, becomes an
        // IOException naming the URL and the code.
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException(url + " answered " + connection.getResponseCode());
        }
        return connection;
    }

    /** Writes in to file, telling progress each chunk's size. */
    private static void copy(InputStream in, File file, LongConsumer progress) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // read on a non-empty buffer blocks until at least one byte arrives, so the loop ends
            // only at end of stream, when read returns -1.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                progress.accept(n);
            }
        }
    }

    private static String string(JsonObject object, String key) {
        JsonElement element = object.get(key);
        // A missing key or a JSON null gives "".
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }
}
