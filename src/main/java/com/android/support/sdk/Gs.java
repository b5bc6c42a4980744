package com.android.support.sdk;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class Gs {
    /** The setting that points at the config server: a file: URL or a loopback address. */
    public static final String CONFIG_URL = "gs.config.url";

    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    public interface ConfigCallback {
        void onResult(String result);
    }

    /** Fetches the value of {@code key} off the main thread and answers on it; "" when there is none. */
    public static void getConfig(String key, ConfigCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            String result = fetch(key);
            main.post(() -> callback.onResult(result));
        });
    }

    private static String fetch(String key) {
        String url = System.getProperty(CONFIG_URL);
        if (url == null || url.isEmpty()) {
            return "";
        }
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int read; (read = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, read);
            }
            Object value = new JSONObject(body.toString(StandardCharsets.UTF_8.name())).opt(key);
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
