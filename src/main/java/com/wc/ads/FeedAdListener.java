package com.wc.ads;

import android.os.SystemClock;

import com.adkit.core.AdStats;
import com.garlevik.qqj.AdUtils;
import com.adkit.core.ErrorFormatter;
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
            AdManager.reportEvent(parent.manager, parent.callback, 1);
            parent.manager.trackEvent(parent.activity, parent.positionId, parent.title, parent.adId,
                    AdUtils.decode(new byte[]{},new byte[]{}), parent.adTag, 1,
                    title + AdUtils.decode(new byte[]{},new byte[]{})
                    + sourceIndex + AdUtils.decode(new byte[]{},new byte[]{})
                    + parent.cached);
        }
    }

    @Override
    public void onAdClicked(MMFeedAd ad) {
        AdManager.reportEvent(parent.manager, parent.callback, 4);
        if (!clicked) {
            clicked = true;
            parent.manager.trackEvent(parent.activity, parent.positionId, parent.title, parent.adId,
                    AdUtils.decode(new byte[]{},new byte[]{}), parent.adTag, 4, parent.adId);
            if (!highValueReported && parent.manager.isEnabled()) {
                int ecpm = parent.manager.ecpm;
                if (ecpm > 2000) {
                    highValueReported = true;
                    parent.manager.scheduleRetry(parent.activity, ecpm);
                }
            }
            // 点击后按 cached 决定是否重新加载
            if (!retryScheduled && !parent.cached && parent.manager.isEnabled()) {
                retryScheduled = true;
                parent.manager.scheduleLoad(parent.activity, parent.positionId, AdUtils.decode(new byte[]{},new byte[]{}),
                        parent.adId, parent.title, parent.adTag, 10000);
            }
            String statsTag = AdStats.tag;
            AdStats.Holder.INSTANCE.report(parent.activity, 3, 4);
        }
        parent.manager.dismissAll();
    }

    @Override
    public void onAdError(MMFeedAd ad, MMAdError error) {
        String code = (error != null) ? error.externalErrorCode : "";
        AdManager.reportError(parent.manager, parent.callback, 3, code);
        parent.manager.trackEvent(parent.activity, parent.positionId, parent.title, parent.adId,
                AdUtils.decode(new byte[]{},new byte[]{}), parent.adTag, 3,
                ErrorFormatter.format(error, ""));
    }

    @Override
    public void onAdClosed(MMFeedAd ad) {
        AdManager.reportEvent(parent.manager, parent.callback, 2);
        parent.manager.lastCloseTime = SystemClock.elapsedRealtime();
    }
}
