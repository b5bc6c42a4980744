package com.wc.ads;

import android.view.View;

import com.garlevik.qqj.AdUtils;

public class CloseClickListener implements View.OnClickListener {
    public final FeedLoadCallback parent;

    public CloseClickListener(FeedLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        parent.adController.resetState();
        AdManager.reportEvent(parent.adController, parent.callback, 2);
        parent.adController.trackEvent(parent.activity, parent.positionId, parent.title, parent.adId,
                AdUtils.decode(new byte[]{},new byte[]{}), parent.placement, 2, parent.adId);
    }
}
