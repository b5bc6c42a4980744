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
        parent.manager.dismissAll();
        AdManager.reportEvent(parent.manager, parent.callback, 2);
        parent.manager.trackEvent(parent.activity, parent.positionId, parent.title, parent.adId,
                AdUtils.decode(new byte[]{},new byte[]{}), parent.adTag, 2, parent.adId);
    }
}
