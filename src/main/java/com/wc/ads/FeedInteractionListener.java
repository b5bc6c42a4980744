package com.wc.ads;

import android.os.SystemClock;

import com.garlevik.qqj.AdUtils;
import com.adkit.core.AdStats;
import com.garlevik.qqj.ErrorFormatter;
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
        AdManager.reportEvent(loadCallback.controller, loadCallback.callback, 4);
        if (!clicked) {
            clicked = true;
            FeedAdLoadCallback cb = loadCallback;
            cb.controller.trackEvent(cb.activity, cb.positionId, new StringBuilder().append(cb.price).toString(), cb.sourceId, AdUtils.decode(new byte[]{}, new byte[]{}), cb.placement, 4, cb.sourceId);
            if (!limitReached && cb.controller.isEnabled() && cb.controller.ecpm > 2000) {
                limitReached = true;
                cb.controller.scheduleRetry(cb.activity, cb.controller.ecpm);
            }
            if (!clickReported && !cb.ready && cb.controller.isEnabled()) {
                clickReported = true;
                cb.controller.scheduleLoad(cb.activity, cb.positionId, AdUtils.decode(new byte[]{}, new byte[]{}), cb.sourceId, cb.title, cb.placement, 10000);
            }
            AdStats.Holder.INSTANCE.report(loadCallback.activity, 9, 4);
        }
        loadCallback.controller.resetState();
    }

    @Override
    public void onAdClosed(MMFeedAd ad) {
        AdManager.reportEvent(loadCallback.controller, loadCallback.callback, 2);
        loadCallback.controller.lastCloseTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onAdError(MMFeedAd ad, MMAdError error) {
        AdManager.reportEvent(loadCallback.controller, loadCallback.callback, 3);
        loadCallback.controller.trackEvent(loadCallback.activity, loadCallback.positionId, loadCallback.title, loadCallback.sourceId, AdUtils.decode(new byte[]{}, new byte[]{}), loadCallback.placement, 3, ErrorFormatter.format(error, ""));
    }

    @Override
    public void onAdShown(MMFeedAd ad) {
        if (!shown) {
            shown = true;
            AdManager.reportEvent(loadCallback.controller, loadCallback.callback, 1);
            loadCallback.controller.trackEvent(loadCallback.activity, loadCallback.positionId, loadCallback.title, loadCallback.sourceId, AdUtils.decode(new byte[]{}, new byte[]{}), loadCallback.placement, 1, title + AdUtils.decode(new byte[]{}, new byte[]{}) + interactionType + AdUtils.decode(new byte[]{}, new byte[]{}) + loadCallback.ready);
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
