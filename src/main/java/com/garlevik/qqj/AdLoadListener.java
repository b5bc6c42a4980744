/*
 * Receives the load result for the manager's primary full-screen video slot and stores the ad on
 * the shared manager. It derives data, code and id strings from the ad, then either shows it with
 * an AdInteractionListener or hands over to the manager's fallback. A null ad and a load error
 * both end in callback code 3.
 */
package com.garlevik.qqj;

import android.app.Activity;

import com.android.gs.mi.AdCallback;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.wc.ads.AdManager;

public class AdLoadListener extends FullScreenAdListener {
    public final Activity activity;
    public final AdCallback callback;
    public final FullScreenAdManager manager;
    public boolean videoBarClicked = false;
    public boolean showReported = false;
    public boolean downloadStarted = false;
    public String adId = "";
    public String adData = "";
    public String adCode = "";
    public boolean needsCheck = false;

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        // Stored before the null check, so a null load also clears any ad kept from an earlier
        // load.
        manager.videoAd = ad;
        if (ad == null) {
            AdCallback adCallback = this.callback;
            if (adCallback != null) {
                // Posted to the main handler rather than called directly, so the callback runs on
                // that handler's thread.
                manager.mainHandler.post(new DelayedResultRunnable(adCallback, 3, 1));
                return;
            }
            return;
        }
        // Order matters: the code and id are both derived from adData, and needsCheck is derived
        // from the code.
        this.adData = AdUtils.toAdData(ad);
        this.adCode = AdUtils.toAdCode(this.adData);
        this.adId = AdUtils.extractAdId(this.adData);
        this.needsCheck = AdUtils.needsCheck(this.adCode);
        // The fallback needs all three conditions: checks on, the global manager reporting slot
        // type 2 available, and either no gate needed or the gate passing. Otherwise this ad is
        // shown.
        if (this.manager.useChecks && AdManager.AdSdkInstance.adManager.isAdAvailable(this.manager.adSlot, 2, true) && (!this.needsCheck || AdGate.check(this.activity, this.adCode))) {
            FullScreenAdManager.showFallback(this.manager, this.callback, 3);
            return;
        }
        this.manager.videoAd.setFullScreenVideoAdInteractionListener(new AdInteractionListener(this));
        this.manager.videoAd.showFullScreenVideoAd(this.activity);
    }

    public AdLoadListener(FullScreenAdManager fullScreenAdManager, Activity activity, AdCallback adCallback) {
        this.manager = fullScreenAdManager;
        this.activity = activity;
        this.callback = adCallback;
    }

    @Override
    public void onFullScreenVideoCached() {
    }

    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
    }

    @Override
    public void onError(int error, String message) {
        // A non-zero error is reported as text formatted from its number. Error 0 reports the
        // SDK's message unchanged.
        this.manager.reportAdEvent(this.activity, (String) this.slotId, "", AdUtils.decode(new byte[]{}, new byte[]{}), 3, error != 0 ? ErrorFormatter.format(error, "") : message);
        AdCallback adCallback = this.callback;
        if (adCallback != null) {
            adCallback.result(3);
        }
    }
}
