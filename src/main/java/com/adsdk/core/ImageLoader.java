/*
 * Keeps one process-wide instance that looks up an ad image URL in memory under the key
 * generator's hash. A hit is set on the view at once. A miss is fetched on one of two pool
 * threads, decoded, cached and posted back to the main looper to be set on the view.
 */
package com.adsdk.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.garlevik.qqj.CacheKeyGenerator;
import com.garlevik.qqj.ImageViewAware;
import com.garlevik.qqj.KeyGenerator;
import com.garlevik.qqj.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** Fetches ad images off the main thread, keeps them in memory, and sets them into their views. */
public class ImageLoader {
    private static ImageLoader instance;

    private final KeyGenerator keys = new CacheKeyGenerator(0);
    /**
     * Without a sizeOf override, LruCache counts entries, so this holds 32 bitmaps whatever their
     * size.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<>(32);
    private final Executor executor = Executors.newFixedThreadPool(2);
    private final Handler main = new Handler(Looper.getMainLooper());

    public static synchronized ImageLoader get(Context context) {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /** A failed fetch is logged and leaves the view as it was. */
    public void load(ImageView view, String url) {
        ImageViewAware target = new ImageViewAware(view);
        String key = keys.hashKey(url);
        Bitmap cached = cache.get(key);
        if (cached != null) {
            keys.setBitmap(cached, target);
            return;
        }
        executor.execute(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // decodeStream returns null for data that isn't an image; throwing sends that case
                // down the same logged-failure path.
                if (bitmap == null) {
                    throw new IOException("not an image: " + url);
                }
                cache.put(key, bitmap);
                // Posted because the view may only be touched on the main thread.
                main.post(() -> keys.setBitmap(bitmap, target));
            } catch (Exception e) {
                Logger.error(e);
            }
        });
    }
}
