/*
 * Mirrors AdLoadListener for the manager's alternate ad field. A loaded ad is stored in altVideoAd
 * and parsed into data, code and id. It is then either shown with an AltAdInteractionListener or
 * replaced by the manager's fallback. The only difference in that decision is that availability is
 * asked for slot type 5 instead of 2.
 */
package com.garlevik.qqj;

import android.app.Activity;

import com.android.gs.mi.AdCallback;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.wc.ads.AdManager;

public class AltAdLoadListener extends FullScreenAdListener {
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

    public AltAdLoadListener(FullScreenAdManager fullScreenAdManager, Activity activity, AdCallback cb) {
        this.manager = fullScreenAdManager;
        this.activity = activity;
        this.callback = cb;
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        // Written even when null, which clears the alternate slot after a failed load.
        this.manager.altVideoAd = ad;
        if (ad == null) {
            AdCallback adCallback = this.callback;
            if (adCallback != null) {
                // The two trailing numbers go unchanged to DelayedResultRunnable. The result code
                // 3 is the same one onError passes.
                this.manager.mainHandler.post(new DelayedResultRunnable(adCallback, 3, 1));
                return;
            }
            return;
        }
        this.adData = AdUtils.toAdData(ad);
        this.adCode = AdUtils.toAdCode(this.adData);
        this.adId = AdUtils.extractAdId(this.adData);
        this.needsCheck = AdUtils.needsCheck(this.adCode);
        // With useChecks off, this condition is false at once and the ad is always shown.
        if (this.manager.useChecks && AdManager.AdSdkInstance.adManager.isAdAvailable(this.manager.adSlot, 5, true) && (!this.needsCheck || AdGate.check(this.activity, this.adCode))) {
            FullScreenAdManager.showFallback(this.manager, this.callback, 3);
            return;
        }
        this.manager.altVideoAd.setFullScreenVideoAdInteractionListener(new AltAdInteractionListener(this));
        this.manager.altVideoAd.showFullScreenVideoAd(this.activity);
    }

    @Override
    public void onFullScreenVideoCached() {
    }

    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
    }

    @Override
    public void onError(int error, String message) {
        // Reports an empty ad id, because no ad was parsed.
        this.manager.reportAdEvent(this.activity, (String) this.slotId, "", AdUtils.decode(new byte[]{}, new byte[]{}), 3, error != 0 ? ErrorFormatter.format(error, "") : message);
        AdCallback adCallback = this.callback;
        if (adCallback != null) {
            adCallback.result(3);
        }
    }
}
