// Stand-in for the app's config server, which can't be had here: answers the package-config query
// from the bundle folders in stubs/bundles and serves a bundle as a zip made from its folder.
package com.bravotix.configserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.SSLContext;

/**
 * HTTPS on 127.0.0.1:443 with the JVM's default key store (javax.net.ssl.keyStore). A bundle is a
 * folder named like "hw-1.4.203-android(en)" holding its JS file.
 */
public class ConfigServer {
    private static final File BUNDLES = new File("stubs/bundles");
    private static HttpsServer server;

    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        server.createContext("/package/config", exchange -> respond(exchange, config(exchange)));
        server.createContext("/bundle/", exchange -> respond(exchange, bundleZip(exchange)));
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /**
     * Offers the newest bundle in the asked language (or the current bundle's, when none is asked)
     * when it is newer than the current bundle or in another language.
     */
    private static byte[] config(HttpExchange exchange) {
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String current = query.getOrDefault("bundle", "");
        String lang = query.getOrDefault("lang", "");
        if (lang.isEmpty()) {
            lang = language(current);
        }
        String newest = null;
        for (String name : BUNDLES.list()) {
            if (language(name).equals(lang) && (newest == null || compare(version(name), version(newest)) > 0)) {
                newest = name;
            }
        }
        JsonObject params = new JsonObject();
        params.addProperty("package", query.get("package"));
        params.addProperty("lang", lang);
        params.addProperty("changeLang", query.get("changeLang"));
        JsonObject config = new JsonObject();
        String env = query.getOrDefault("env", "");
        config.addProperty("env", env.isEmpty() ? "production" : env);
        config.addProperty("initParams", params.toString());
        if (newest != null && (compare(version(newest), version(current)) > 0 || !lang.equals(language(current)))) {
            config.addProperty("bundleUrl", "https://" + exchange.getRequestHeaders().getFirst("Host") + "/bundle/" + newest + ".zip");
        }
        return config.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] bundleZip(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/bundle/".length()).replaceFirst("\\.zip$", "");
        File[] files = new File(BUNDLES, name).listFiles();
        if (name.contains("/") || files == null) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (File file : files) {
                zip.putNextEntry(new ZipEntry(file.getName()));
                zip.write(Files.readAllBytes(file.toPath()));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    /** 200 with the body, or 404 where there is none. */
    private static void respond(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null) {
                out.write(body);
            }
        }
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                    keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    private static String version(String name) {
        String[] parts = name.split("-");
        return parts.length > 2 ? parts[1] : "";
    }

    private static String language(String name) {
        int open = name.indexOf('(');
        int close = name.indexOf(')', open + 1);
        return open < 0 || close < 0 ? "" : name.substring(open + 1, close);
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = Integer.compare(i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0,
                    i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }
}
