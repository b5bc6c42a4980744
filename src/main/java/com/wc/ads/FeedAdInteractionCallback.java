package com.wc.ads;

import android.os.SystemClock;

import com.adkit.core.AdStats;
import com.garlevik.qqj.ErrorFormatter;
import com.garlevik.qqj.AdUtils;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

public class FeedAdInteractionCallback implements MMFeedAd.FeedAdInteractionListener {
    public final FeedAdLoadCallback owner;

    public final String bidInfo;

    public final int interactionType;

    public boolean delayedReported;

    public boolean clicked;

    public boolean shown;

    public boolean durationReported;

    @Override
    public void onAdShown(MMFeedAd ad) {
        if (!shown) {
            shown = true;
            AdManager.reportEvent(owner.controller, owner.callback, 1);
            owner.controller.trackEvent(owner.activity, owner.positionId, owner.title, owner.sourceId,
                    AdUtils.decode(new byte[]{}, new byte[]{}),
                    owner.placement, 1, bidInfo + AdUtils.decode(new byte[]{}, new byte[]{}) + interactionType + AdUtils.decode(new byte[]{}, new byte[]{}) + owner.ready);
        }
    }

    @Override
    public void onAdClicked(MMFeedAd ad) {
        AdManager.reportEvent(owner.controller, owner.callback, 4);
        if (!clicked) {
            clicked = true;
            owner.controller.trackEvent(owner.activity, owner.positionId, owner.title, owner.sourceId,
                    AdUtils.decode(new byte[]{}, new byte[]{}),
                    owner.placement, 4, owner.sourceId);
            if (!durationReported && owner.controller.isEnabled() && owner.controller.ecpm > 2000) {
                durationReported = true;
                owner.controller.scheduleRetry(owner.activity, owner.controller.ecpm);
            }
            if (!delayedReported && !owner.ready && owner.controller.isEnabled()) {
                delayedReported = true;
                owner.controller.scheduleLoad(owner.activity, owner.positionId, AdUtils.decode(new byte[]{}, new byte[]{}), owner.sourceId, owner.title, owner.placement, 10000);
            }
            AdStats.Holder.INSTANCE.report(owner.activity, 3, 4);
        }

        owner.controller.resetState();
    }

    @Override
    public void onAdClosed(MMFeedAd ad) {
        AdManager.reportEvent(owner.controller, owner.callback, 2);
        owner.controller.lastCloseTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onAdError(MMFeedAd ad, MMAdError error) {
        String code = error != null ? error.externalErrorCode : "";
        AdManager.reportError(owner.controller, owner.callback, 3, code);
        owner.controller.trackEvent(owner.activity, owner.positionId, owner.title, owner.sourceId,
                AdUtils.decode(new byte[]{}, new byte[]{}),
                owner.placement, 3, ErrorFormatter.format(error, ""));
    }

    public FeedAdInteractionCallback(FeedAdLoadCallback owner, String bidInfo, int interactionType) {
        this.owner = owner;
        this.bidInfo = bidInfo;
        this.interactionType = interactionType;
        this.delayedReported = false;

        this.clicked = false;
        this.shown = false;
        this.durationReported = false;
    }
}
