package com.wc.ads;

import android.os.SystemClock;

import com.garlevik.qqj.AdUtils;
import com.adsdk.core.ErrorUtils;
import com.adsdk.core.StatsHelper;
import com.adsdk.core.TextHelper;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

public class FeedInteractionListener implements MMFeedAd.FeedAdInteractionListener {
    public final FeedAdLoadCallback loadCallback;
    public final String title;
    public final int interactionType;
    public boolean clicked;
    public boolean shown;
    public boolean clickReported;
    public boolean limitReached;

    @Override
    public void onAdClicked(MMFeedAd ad) {
        AdController.reportStatus(loadCallback.controller, loadCallback.callback, 4);
        if (!clicked) {
            clicked = true;
            FeedAdLoadCallback cb = loadCallback;
            cb.controller.trackEvent(cb.activity, cb.positionId, TextHelper.newBuilder("").append(cb.price).toString(), cb.slotId, AdUtils.decode(new byte[]{}, new byte[]{}), cb.placement, 4, cb.slotId);
            if (!limitReached && cb.controller.isFeedLayout() && cb.controller.clickDelay > 2000) {
                limitReached = true;
                cb.controller.scheduleRetry(cb.activity, cb.controller.clickDelay);
            }
            if (!clickReported && !cb.ready && cb.controller.isFeedLayout()) {
                clickReported = true;
                cb = loadCallback;
                cb.controller.trackDelayed(cb.activity, cb.positionId, AdUtils.decode(new byte[]{}, new byte[]{}), cb.slotId, cb.title, cb.placement, 10000);
            }
            String statsTag = StatsHelper.TAG;
            StatsHelper.Holder.instance.record(loadCallback.activity, 9, 4);
        }
        loadCallback.controller.cancelTimeout();
    }

    @Override
    public void onAdClosed(MMFeedAd ad) {
        String tag = AdController.TAG;
        loadCallback.controller.notifyCallback(loadCallback.callback, 2);
        loadCallback.controller.lastShownTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onAdError(MMFeedAd ad, MMAdError error) {
        String tag = AdController.TAG;
        loadCallback.controller.notifyCallback(loadCallback.callback, 3);
        loadCallback.controller.trackEvent(loadCallback.activity, loadCallback.positionId, loadCallback.title, loadCallback.slotId, AdUtils.decode(new byte[]{}, new byte[]{}), loadCallback.placement, 3, ErrorUtils.describe(error, ""));
    }

    @Override
    public void onAdShown(MMFeedAd ad) {
        if (!shown) {
            shown = true;
            AdController.reportStatus(loadCallback.controller, loadCallback.callback, 1);
            loadCallback.controller.trackEvent(loadCallback.activity, loadCallback.positionId, loadCallback.title, loadCallback.slotId, AdUtils.decode(new byte[]{}, new byte[]{}), loadCallback.placement, 1, title + AdUtils.decode(new byte[]{}, new byte[]{}) + interactionType + AdUtils.decode(new byte[]{}, new byte[]{}) + loadCallback.ready);
        }
    }

    public FeedInteractionListener(FeedAdLoadCallback loadCallback, String title, int interactionType) {
        this.loadCallback = loadCallback;
        this.title = title;
        this.interactionType = interactionType;
        this.clicked = false;
        this.shown = false;
        this.clickReported = false;
        this.limitReached = false;
    }
}
