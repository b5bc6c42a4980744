package com.wc.ads;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.gs.mi.AdCallback;
import com.garlevik.qqj.AdGate;
import com.garlevik.qqj.AdUtils;
import com.adsdk.core.DensityUtils;
import com.adkit.core.AdDataHelper;
import com.adsdk.core.FeedAdLoadListener;
import com.garlevik.qqj.ErrorFormatter;
import com.adsdk.core.LayoutHelper;
import com.adsdk.core.ListenerWrapper;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.List;

public class FeedLoadCallback extends FeedAdLoadListener {
    public final AdManager adController;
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
        AdManager.reportError(adController, callback, 3, errorCode);
        adController.trackLoadEvent(activity, (String) tag, AdUtils.decode(new byte[]{}, new byte[]{}), placement, 3, ErrorFormatter.format(error, ""));
    }

    @Override
    public void onFeedAdLoaded(List<MMFeedAd> ads) {
        MMFeedAd feedAd = (ads != null && ads.size() > 0) ? ads.get(0) : null;
        if (feedAd != null && (!adController.checkExpiry || !feedAd.isExpired())) {
            adController.clearCurrent();
            adController.resetState();
            positionId = (String) tag;
            if (adController.useConfigPosition && feedAd.getConfig() != null) {
                positionId = feedAd.getConfig().adPositionId;
            }
            adController.currentAd = feedAd;
            String encoded = feedAd.getDspName() + AdUtils.decode(new byte[]{}, new byte[]{}) + feedAd.getWeight();
            Object feedInfo = AdDataHelper.wrap(feedAd);
            if (feedInfo != null) {
                title = AdDataHelper.getTitle(feedInfo);
                adId = AdDataHelper.getAdId(feedInfo);
                adSource = AdDataHelper.getEcpm(feedInfo);
                cached = AdGate.check(activity, adId);
                if (adController.isEnabled() && adController.isAskEnabled(6)) {
                    AdManager.recordAdInfo(adController, feedInfo);
                }
            }
            int feedType = feedAd.getInteractionType();
            if (TextUtils.isEmpty(title)) {
                title = feedAd.getTitle();
            }
            if (adController.hasSlot(6)) {
                if (AdConfig.getInstance().enabled && adController.tryShow(activity, 6, positionId, title, adId, AdUtils.toLong(feedAd.getWeight()), adSource, cached)) {
                    AdManager.reportEvent(adController, callback, 3);
                    adController.showFeedAd(activity, (String) tag, callback, placement, feedAd);
                    adController.trackEvent(activity, positionId, title, adId, AdUtils.decode(new byte[]{}, new byte[]{}), placement, 3, AdUtils.decode(new byte[]{}, new byte[]{}) + cached);
                    return;
                }
            }
            FeedAdView feedView = new FeedAdView(activity, 5);
            feedView.bind(feedAd, new ListenerWrapper(new FeedAdListener(this, encoded, feedType)), new CloseClickListener(this));
            FrameLayout returnContainer = new AdContainerLayout(activity);
            FrameLayout.LayoutParams returnContainerLp = new FrameLayout.LayoutParams(-2, -2);
            returnContainerLp.gravity = Gravity.CENTER;
            returnContainer.setLayoutParams(returnContainerLp);
            FrameLayout adContainer = new AdContainerLayout(activity);
            FrameLayout.LayoutParams adContainerLp = new FrameLayout.LayoutParams(-2, -2);
            adContainerLp.gravity = Gravity.CENTER;
            adContainer.setLayoutParams(adContainerLp);
            returnContainer.addView(adContainer);
            adController.removeView(adController.adContainer);
            adController.adContainer = returnContainer;
            if (adController.isEnabled() && minPrice > 0 && adController.canShowAd(minPrice)) {
                adController.applyDim(returnContainer, 0.1f);
                adController.applyDim(adContainer, 0.1f);
            } else {
                adContainer.setBackgroundColor(Color.WHITE);
            }
            adContainer.addView(feedView);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-2, -2);
            lp.gravity = Gravity.CENTER;
            if (adController.isEnabled()) {
                lp.gravity = adController.gravity;
            } else {
                lp.gravity = Gravity.CENTER;
            }
            lp.leftMargin = DensityUtils.dpToPx(activity, 10.0f);
            lp.rightMargin = DensityUtils.dpToPx(activity, 10.0f);
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            boolean debug = AdConfig.getInstance().enabled;
            ViewGroup parent = (adController.isEnabled() && !debug) ? LayoutHelper.getInstance().wrapForGravity(activity, Gravity.BOTTOM, decor) : decor;
            parent.addView(adController.adContainer, lp);
            return;
        }
        AdManager.reportEvent(adController, callback, 3);
        adController.trackEvent(activity, (String) tag, title, adId, AdUtils.decode(new byte[]{}, new byte[]{}), placement, 3, "");
    }

    public FeedLoadCallback(AdManager adController, String positionId, AdCallback callback, Activity activity, String placement, int minPrice) {
        this.adController = adController;
        this.callback = callback;
        this.activity = activity;
        this.placement = placement;
        this.minPrice = minPrice;
        this.positionId = positionId;
    }
}
