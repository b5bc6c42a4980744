package com.wc.ads;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.gs.mi.AdCallback;
import com.adsdk.core.AdConfig;
import com.garlevik.qqj.AdGate;
import com.garlevik.qqj.AdUtils;
import com.adsdk.core.BaseLoadListener;
import com.adsdk.core.DensityUtils;
import com.adsdk.core.ErrorUtils;
import com.adsdk.core.FeedAdHelper;
import com.adsdk.core.LayoutHelper;
import com.adsdk.core.ListenerWrapper;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.List;

public class FeedLoadCallback extends BaseLoadListener {
    public final AdController adController;
    public final AdCallback callback;
    public final Activity activity;
    public final String placement;
    public final int minPrice;
    public String title;
    public int adSource = -1;
    public String adId;
    public boolean cached = false;
    public String positionId;

    @Override
    public void onFeedAdLoadError(MMAdError error) {
        String errorCode = error != null ? error.externalErrorCode : "";
        AdController.reportError(adController, callback, 3, errorCode);
        adController.trackLoadEvent(activity, (String) placeholderId, AdUtils.decode(new byte[]{}, new byte[]{}), placement, 3, ErrorUtils.describe(error, ""));
    }

    @Override
    public void onFeedAdLoaded(List<MMFeedAd> ads) {
        MMFeedAd feedAd = (ads != null && ads.size() > 0) ? ads.get(0) : null;
        if (feedAd != null && (!adController.checkExpiry || !feedAd.isExpired())) {
            adController.clearCurrent();
            adController.resetState();
            positionId = (String) placeholderId;
            if (adController.usePositionId && feedAd.getConfig() != null) {
                positionId = feedAd.getConfig().adPositionId;
            }
            adController.currentAd = feedAd;
            String encoded = feedAd.getDspName() + AdUtils.decode(new byte[]{}, new byte[]{}) + feedAd.getWeight();
            Object feedInfo = FeedAdHelper.getFeedInfo(feedAd);
            if (feedInfo != null) {
                title = FeedAdHelper.getTitle(feedInfo);
                adId = FeedAdHelper.getAdId(feedInfo);
                adSource = FeedAdHelper.getSource(feedInfo);
                cached = AdGate.isCached(activity, adId);
                if (adController.isFeedLayout() && adController.isSlotEnabled(6)) {
                    AdController.bindAd(adController, feedInfo);
                }
            }
            int feedType = feedAd.getInteractionType();
            if (TextUtils.isEmpty(title)) {
                title = feedAd.getTitle();
            }
            if (adController.isAdTypeAllowed(6)) {
                int state = AdGate.state;
                if (AdConfig.getInstance().enabled && adController.tryShowCached(activity, 6, positionId, title, adId, AdUtils.formatWeight(feedAd.getWeight()), adSource, cached)) {
                    AdController.reportStatus(adController, callback, 3);
                    adController.showAd(activity, (String) placeholderId, callback, placement, feedAd);
                    adController.trackEvent(activity, positionId, title, adId, AdUtils.decode(new byte[]{}, new byte[]{}), placement, 3, AdUtils.decode(new byte[]{}, new byte[]{}) + cached);
                    return;
                }
            }
            FeedAdView feedView = new FeedAdView(activity, 5);
            feedView.bind(feedAd, new ListenerWrapper(new FeedAdListener(this, encoded, feedType)), new CloseClickListener(this));
            FrameLayout returnContainer = new AdContainerLayout(activity);
            FrameLayout.LayoutParams returnContainerLp = new FrameLayout.LayoutParams(-2, -2);
            returnContainerLp.gravity = 17;
            returnContainer.setLayoutParams(returnContainerLp);
            FrameLayout adContainer = new AdContainerLayout(activity);
            FrameLayout.LayoutParams adContainerLp = new FrameLayout.LayoutParams(-2, -2);
            adContainerLp.gravity = 17;
            adContainer.setLayoutParams(adContainerLp);
            returnContainer.addView(adContainer);
            adController.clearView(adController.adContainer);
            adController.adContainer = returnContainer;
            if (adController.isFeedLayout() && minPrice > 0 && adController.hasMinPrice(minPrice)) {
                adController.applyDim(returnContainer, 0.1f);
                adController.applyDim(adContainer, 0.1f);
            } else {
                adContainer.setBackgroundColor(Color.WHITE);
            }
            adContainer.addView(feedView);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-2, -2);
            lp.gravity = 17;
            if (adController.isFeedLayout()) {
                lp.gravity = adController.feedGravity;
            } else {
                lp.gravity = 17;
            }
            lp.leftMargin = DensityUtils.dpToPx(activity, 10.0f);
            lp.rightMargin = DensityUtils.dpToPx(activity, 10.0f);
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            int gateState = AdGate.state;
            boolean debug = AdConfig.getInstance().enabled;
            ViewGroup parent = (adController.isFeedLayout() && !debug) ? LayoutHelper.getInstance().wrapForGravity(activity, 0x50, decor) : decor;
            parent.addView(adController.adContainer, lp);
            return;
        }
        AdController.reportStatus(adController, callback, 3);
        adController.trackEvent(activity, (String) placeholderId, title, adId, AdUtils.decode(new byte[]{}, new byte[]{}), placement, 3, "");
    }

    public FeedLoadCallback(AdController adController, String positionId, AdCallback callback, Activity activity, String placement, int minPrice) {
        this.adController = adController;
        this.callback = callback;
        this.activity = activity;
        this.placement = placement;
        this.minPrice = minPrice;
        this.positionId = positionId;
    }
}
