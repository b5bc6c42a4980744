package com.wc.ads;

import android.view.View;

import com.garlevik.qqj.AdUtils;

public class FeedAdCloseClickListener implements View.OnClickListener {
    public final FeedAdLoadCallback owner;

    @Override
    public void onClick(View v) {
        owner.controller.resetState();
        owner.controller.closeFeedAd();
        AdManager.reportEvent(owner.controller, owner.callback, 2);
        owner.controller.trackEvent(owner.activity, owner.positionId, owner.title, owner.sourceId,
                AdUtils.decode(new byte[]{}, new byte[]{}),
                owner.placement, 2, owner.sourceId);
    }

    public FeedAdCloseClickListener(FeedAdLoadCallback owner) {
        this.owner = owner;
    }
}
