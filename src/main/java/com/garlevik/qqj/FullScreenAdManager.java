/*
 * Wraps full-screen video ads and config lookups. loadVideo tags the listener with its position
 * id, then starts the video load. showFallback and cached config answers are posted to the main
 * thread through mainHandler. requestConfig reads persistentStore first and calls Gs.getConfig
 * only when the stored value is empty or expired.
 */
package com.garlevik.qqj;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.gs.mi.AdCallback;
import com.android.support.sdk.Gs;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.wc.ads.AdConfig;
import com.wc.ads.AdManager;

import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** Full-screen video ads, and the remote config with its stores. */
public class FullScreenAdManager {
    /**
     * Results are posted to the main looper, so callbacks run on the UI thread and never inside
     * the caller's own call, even when the answer is already known.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Executor executor = Executors.newSingleThreadExecutor();
    public final ConfigStore persistentStore;
    /**
     * Each store is its own preference file, "ad_config" and "ad_config_default"; requestConfig
     * here reads only persistentStore.
     */
    public final ConfigStore defaultStore;
    public final ReportTracker reportTracker = new ReportTracker();
    /** The ad types whose videos are skipped for an app that is installed already. */
    public final Set<Integer> adSlot = AdConfig.getInstance().skip;
    public boolean useChecks = true;
    public TTFullScreenVideoAd videoAd;
    public TTFullScreenVideoAd altVideoAd;

    public FullScreenAdManager(Context context) {
        this.persistentStore = new ConfigStore(context, "ad_config");
        this.defaultStore = new ConfigStore(context, "ad_config_default");
    }

    public void loadVideo(Activity activity, String positionId, FullScreenAdListener listener) {
        // The position id is set before the load starts, so every callback on this listener can
        // tell which position it belongs to.
        listener.slotId = positionId;
        new TTAdNative(activity).loadFullScreenVideoAd(new AdSlot(positionId), listener);
    }

    public static void showFallback(FullScreenAdManager manager, AdCallback callback, int result) {
        if (callback != null) {
            // The runnable is posted with kind 1; a null callback posts nothing at all.
            manager.mainHandler.post(new DelayedResultRunnable(callback, result, 1));
        }
    }

    public void reportAdEvent(Activity activity, String positionId, String adId, String event, int code, String extra) {
        // This only reaches AdManager.trackEvent, with an empty title and the fixed tag "video".
        AdManager.AdSdkInstance.adManager.trackEvent(activity, positionId, "", adId, event, "video", code, extra);
    }

    /** Answers with the stored config for {@code key} while it is unexpired, else with what the server says. */
    public void requestConfig(String key, Gs.ConfigCallback callback) {
        // load returns "" both when the key is missing and when the store's expiry has passed, so
        // one isEmpty check covers both.
        String stored = persistentStore.load(key);
        if (!TextUtils.isEmpty(stored)) {
            mainHandler.post(new ConfigResultRunnable(callback, stored));
            return;
        }
        Gs.getConfig(key, new ConfigResultCallback(this, callback, key));
    }
}
