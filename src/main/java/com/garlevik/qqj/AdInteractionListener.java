/*
 * Relays playback events of a shown full-screen video ad to reporting and to the caller's
 * callback, reading all its state from the load listener that created it. Show, bar-click and
 * completion each report an event through the owning manager with codes 1, 4 and 5, then pass the
 * same code to the callback if there is one. Close passes 2 and skipping does nothing. One-time
 * flags on the load listener limit the bar-click reporting to one pass per loaded ad.
 */
package com.garlevik.qqj;

import android.text.TextUtils;

import com.android.gs.mi.AdCallback;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.wc.ads.AdManager;

public class AdInteractionListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    public final AdLoadListener adLoadListener;

    public AdInteractionListener(AdLoadListener adLoadListener) {
        this.adLoadListener = adLoadListener;
    }

    @Override
    public void onAdShow() {
        // Reports event 1 with the ad code. The id and code are recorded in the manager's tracker
        // only after the callback has fired.
        adLoadListener.manager.reportAdEvent(adLoadListener.activity, (String) adLoadListener.slotId, adLoadListener.adId, AdUtils.decode(new byte[]{}, new byte[]{}), 1, adLoadListener.adCode);
        AdCallback adCallback = adLoadListener.callback;
        if (adCallback != null) {
            adCallback.result(1);
        }
        adLoadListener.manager.reportTracker.record(adLoadListener.adId);
        adLoadListener.manager.reportTracker.record(adLoadListener.adCode);
    }

    @Override
    public void onAdVideoBarClick() {
        // videoBarClicked belongs to the load listener, so repeated bar clicks on the same ad
        // report only once.
        if (!adLoadListener.videoBarClicked) {
            adLoadListener.videoBarClicked = true;
            adLoadListener.manager.reportAdEvent(adLoadListener.activity, (String) adLoadListener.slotId, adLoadListener.adId, AdUtils.decode(new byte[]{}, new byte[]{}), 4, adLoadListener.adData);
            AdCallback adCallback = adLoadListener.callback;
            if (adCallback != null) {
                adCallback.result(4);
            }
            // These follow-up steps run only while the global manager is enabled. Each has its own
            // one-time flag, and the click report also needs a non-empty ad code, which stays
            // empty when no ad was parsed.
            if (AdManager.AdSdkInstance.adManager.isEnabled()) {
                if (!adLoadListener.showReported) {
                    adLoadListener.showReported = true;
                    AdManager.AdSdkInstance.adManager.onBarClicked(adLoadListener.activity);
                }
                if (!adLoadListener.downloadStarted && !TextUtils.isEmpty(adLoadListener.adCode)) {
                    adLoadListener.downloadStarted = true;
                    AdManager adManager = AdManager.AdSdkInstance.adManager;
                    adManager.reportClick(adLoadListener.activity, (String) adLoadListener.slotId, AdUtils.decode(new byte[]{}, new byte[]{}), adLoadListener.adCode, adLoadListener.adId, AdUtils.decode(new byte[]{}, new byte[]{}), 10000);
                }
            }
        }
    }

    @Override
    public void onAdClose() {
        AdCallback adCallback = adLoadListener.callback;
        if (adCallback != null) {
            adCallback.result(2);
        }
    }

    @Override
    public void onVideoComplete() {
        adLoadListener.manager.reportAdEvent(adLoadListener.activity, (String) adLoadListener.slotId, adLoadListener.adId, AdUtils.decode(new byte[]{}, new byte[]{}), 5, "");
        AdCallback adCallback = adLoadListener.callback;
        if (adCallback != null) {
            adCallback.result(5);
        }
    }

    @Override
    public void onSkippedVideo() {
    }
}
