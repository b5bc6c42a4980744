package com.wc.ads;

import android.os.SystemClock;

import com.adsdk.core.AdErrors;
import com.adsdk.core.AdTracker;
import com.garlevik.qqj.AdUtils;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

public class FeedAdInteractionCallback implements MMFeedAd.FeedAdInteractionListener {
    public final FeedAdLoadCallback2 owner;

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
            AdController.notifyCallback(owner.controller, owner.callback, 1);
            owner.controller.logAdEvent(owner.activity, owner.positionId, owner.title, owner.sourceId,
                    AdUtils.decode(new byte[]{}, new byte[]{}),
                    owner.placement, 1, bidInfo + AdUtils.decode(new byte[]{}, new byte[]{}) + interactionType + AdUtils.decode(new byte[]{}, new byte[]{}) + owner.bidWon);
        }
    }

    @Override
    public void onAdClicked(MMFeedAd ad) {
        AdController.notifyCallback(owner.controller, owner.callback, 4);
        if (!clicked) {
            clicked = true;
            owner.controller.logAdEvent(owner.activity, owner.positionId, owner.title, owner.sourceId,
                    AdUtils.decode(new byte[]{}, new byte[]{}),
                    owner.placement, 4, owner.sourceId);
            if (!durationReported && owner.controller.isFeedEnabled() && owner.controller.durationMs > 2000) {
                durationReported = true;
                owner.controller.reportLongView(owner.activity, owner.controller.durationMs);
            }
            if (!delayedReported && !owner.bidWon && owner.controller.isFeedEnabled()) {
                delayedReported = true;
                owner.controller.scheduleDelayedReport(owner.activity, owner.positionId, AdUtils.decode(new byte[]{}, new byte[]{}), owner.sourceId, owner.title, owner.placement, 10000);
            }
            String trackerTag = AdTracker.TAG;
            AdTracker.Holder.instance.track(owner.activity, 3, 4);
        }

        owner.controller.resetState();
    }

    @Override
    public void onAdClosed(MMFeedAd ad) {
        AdController.notifyCallback(owner.controller, owner.callback, 2);
        owner.controller.lastCloseTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onAdError(MMFeedAd ad, MMAdError error) {
        String code = error != null ? error.externalErrorCode : "";
        AdController.notifyCallbackError(owner.controller, owner.callback, 3, code);
        owner.controller.logAdEvent(owner.activity, owner.positionId, owner.title, owner.sourceId,
                AdUtils.decode(new byte[]{}, new byte[]{}),
                owner.placement, 3, AdErrors.message(error, ""));
    }

    public FeedAdInteractionCallback(FeedAdLoadCallback2 owner, String bidInfo, int interactionType) {
        this.owner = owner;
        this.bidInfo = bidInfo;
        this.interactionType = interactionType;
        this.delayedReported = false;

        this.clicked = false;
        this.shown = false;
        this.durationReported = false;
    }
}
