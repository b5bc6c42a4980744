package com.adsdk.core;

import android.view.View;

import com.wc.ads.FeedAdView;

/** Hides a feed ad's view when its close mark is tapped. */
public class FeedAdCloseListener implements View.OnClickListener {
    public final FeedAdView adView;

    public FeedAdCloseListener(FeedAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onClick(View v) {
        adView.setVisibility(View.GONE);
    }
}
