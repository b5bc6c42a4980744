package com.wc.ads;

import android.view.View;

import com.garlevik.qqj.AdUtils;

public class RetryClickListener implements View.OnClickListener {
    public final FeedAdLoadCallback loadCallback;

    @Override
    public void onClick(View v) {
        loadCallback.controller.resetState();
        loadCallback.controller.closeFeedAd();
        AdManager.reportEvent(loadCallback.controller, loadCallback.callback, 2);
        loadCallback.controller.trackEvent(loadCallback.activity, loadCallback.positionId, loadCallback.title, loadCallback.sourceId, AdUtils.decode(new byte[]{}, new byte[]{}), loadCallback.placement, 2, "");
    }

    public RetryClickListener(FeedAdLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }
}
