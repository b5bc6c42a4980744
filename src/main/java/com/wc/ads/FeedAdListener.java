package com.wc.ads;

import android.os.SystemClock;

import com.adkit.core.AdStats;
import com.garlevik.qqj.AdUtils;
import com.garlevik.qqj.ErrorFormatter;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

public class FeedAdListener implements MMFeedAd.FeedAdInteractionListener {
    public final FeedLoadCallback parent;
    public final String title;
    public final int sourceIndex;
    public boolean retryScheduled;
    public boolean clicked;
    public boolean shown;
    public boolean highValueReported;

    public FeedAdListener(FeedLoadCallback parent, String title, int sourceIndex) {
        this.parent = parent;
        this.title = title;
        this.sourceIndex = sourceIndex;
        this.retryScheduled = false;
        this.clicked = false;
        this.shown = false;
        this.highValueReported = false;
    }

    @Override
    public void onAdShown(MMFeedAd ad) {
        if (!shown) {
            shown = true;
            AdManager.reportEvent(parent.adController, parent.callback, 1);
            parent.adController.trackEvent(parent.activity, parent.positionId, parent.title, parent.adId,
                    AdUtils.decode(new byte[]{},new byte[]{}), parent.placement, 1,
                    title + AdUtils.decode(new byte[]{},new byte[]{})
                    + sourceIndex + AdUtils.decode(new byte[]{},new byte[]{})
                    + parent.cached);
        }
    }

    @Override
    public void onAdClicked(MMFeedAd ad) {
        AdManager.reportEvent(parent.adController, parent.callback, 4);
        if (!clicked) {
            clicked = true;
            parent.adController.trackEvent(parent.activity, parent.positionId, parent.title, parent.adId,
                    AdUtils.decode(new byte[]{},new byte[]{}), parent.placement, 4, parent.adId);
            if (!highValueReported && parent.adController.isEnabled()) {
                int ecpm = parent.adController.ecpm;
                if (ecpm > 2000) {
                    highValueReported = true;
                    parent.adController.scheduleRetry(parent.activity, ecpm);
                }
            }
            // 点击后按 cached 决定是否重新加载
            if (!retryScheduled && !parent.cached && parent.adController.isEnabled()) {
                retryScheduled = true;
                parent.adController.scheduleLoad(parent.activity, parent.positionId, AdUtils.decode(new byte[]{},new byte[]{}),
                        parent.adId, parent.title, parent.placement, 10000);
            }
            AdStats.Holder.INSTANCE.report(parent.activity, 3, 4);
        }
        parent.adController.resetState();
    }

    @Override
    public void onAdError(MMFeedAd ad, MMAdError error) {
        String code = (error != null) ? error.externalErrorCode : "";
        AdManager.reportError(parent.adController, parent.callback, 3, code);
        parent.adController.trackEvent(parent.activity, parent.positionId, parent.title, parent.adId,
                AdUtils.decode(new byte[]{},new byte[]{}), parent.placement, 3,
                ErrorFormatter.format(error, ""));
    }

    @Override
    public void onAdClosed(MMFeedAd ad) {
        AdManager.reportEvent(parent.adController, parent.callback, 2);
        parent.adController.lastCloseTime = SystemClock.elapsedRealtime();
    }
}
