package com.wc.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.android.gs.mi.AdCallback;
import com.adkit.core.AdCache;
import com.adkit.core.AdDataHelper;
import com.garlevik.qqj.AdGate;
import com.adkit.core.AdResponse;
import com.garlevik.qqj.AdUtils;
import com.adkit.core.BaseAdLoader;
import com.adsdk.core.DensityUtils;
import com.garlevik.qqj.ErrorFormatter;
import com.adsdk.core.ListenerWrapper;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

public class TemplateAdLoader extends BaseAdLoader {
    public final AdManager manager;
    public final Activity activity;
    public final String initialPositionId;
    public final AdCallback callback;
    public String positionId;
    public final String adTag;
    public String title;
    public String adId;

    public MMTemplateAd currentAd;
    public View adView;
    public ViewGroup adContainer;

    public final AdConfig.Slot slotConfig;
    public final int width;
    public final int marginUnit;
    public final ViewGroup primaryContainer;
    public final ViewGroup fallbackContainer;
    public int ecpm = -1;
    public boolean isSupported = false;

    public TemplateAdLoader(AdManager manager, String positionId, Activity activity,
                     AdConfig.Slot slotConfig, int width, AdCallback callback,
                     String adTag, int marginUnit,
                     ViewGroup primaryContainer, ViewGroup fallbackContainer) {
        this.manager = manager;
        this.initialPositionId = positionId;
        this.activity = activity;
        this.slotConfig = slotConfig;
        this.width = width;
        this.callback = callback;
        this.adTag = adTag;
        this.marginUnit = marginUnit;
        this.primaryContainer = primaryContainer;
        this.fallbackContainer = fallbackContainer;
        this.positionId = positionId;
    }

    @Override
    public void onAdResponse(AdResponse response) {
        final List<MMTemplateAd> ads = response.ads;
        if (ads != null && ads.size() > 0) {
            // 外层容器包裹内容容器
            FrameLayout adLayer = new AdContainerLayout(activity);
            FrameLayout.LayoutParams adLayerParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            adLayerParams.gravity = Gravity.CENTER;
            adLayer.setLayoutParams(adLayerParams);
            FrameLayout adContent = new AdContainerLayout(activity);
            FrameLayout.LayoutParams adContentParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            adContentParams.gravity = Gravity.CENTER;
            adContent.setLayoutParams(adContentParams);
            adLayer.addView(adContent);
            adContainer = adLayer;
            int templateDelay;
            if (manager.isEnabled() && (templateDelay = slotConfig.delay) > 0 && manager.canShowAd(templateDelay)) {
                // 满足延迟条件时调暗两层容器
                manager.applyDim(adLayer, 0.1f);
                manager.applyDim(adContent, 0.1f);
            } else {
                adContent.setBackgroundColor(Color.WHITE);
            }
            adContent.addView(response.view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));

            // 按条件添加关闭按钮
            boolean adCanInsert = manager.isEnabled()
                    && (!manager.isBlocked(8) || !manager.isCacheReady(activity, 8, positionId, title, adId, 0L, ecpm));
            if (adCanInsert && manager.isFallback(8)) {
                manager.addCloseButton(adContent);
            }

            onTemplateAdLoaded(ads);
        } else {
            MMAdError error = new MMAdError(0);
            error.errorMessage = AdUtils.decode(new byte[]{}, new byte[]{});
            onTemplateAdLoadError(error);
        }
    }

    public final void releaseAd(boolean destroy) {
        try {
            manager.removeView(adView);
            ViewParent parent = adView.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ViewGroup wrapper = (ViewGroup) parent;
                if (wrapper.getChildCount() <= 0) {
                    manager.removeView(wrapper);
                }
            }
            if (destroy && currentAd != null) {
                currentAd.destroy();
                currentAd = null;
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onTemplateAdLoaded(List<MMTemplateAd> ads) {
        MMTemplateAd templateAd = null;
        if (ads != null && ads.size() > 0) {
            templateAd = ads.get(0);
        }
        if (templateAd == null || (manager.checkExpiry && templateAd.isExpired())) {
            AdManager.reportEvent(manager, callback, 3);
            manager.trackEvent(activity, (String) defaultPositionId, title, adId,
                    AdUtils.decode(new byte[]{},new byte[]{}), adTag, 3,
                    "");
            return;
        }
        // Capture ad metadata
        positionId = (String) defaultPositionId;
        if (manager.useConfigPosition && templateAd.getConfig() != null) {
            positionId = templateAd.getConfig().adPositionId;
        }
        Object adWrapper = AdDataHelper.wrap(templateAd);
        if (adWrapper != null) {
            title = AdDataHelper.getTitle(adWrapper);
            adId = AdDataHelper.getAdId(adWrapper);
            ecpm = AdDataHelper.getEcpm(adWrapper);
            isSupported = AdGate.check(activity, adId);
            if (manager.isEnabled() && manager.isAskEnabled(8)) {
                AdManager.recordAdInfo(manager, adWrapper);
            }
        }

        boolean shown;
        // Try local network first
        if (manager.hasSlot(8)) {
            if (AdConfig.getInstance().enabled) {
                shown = manager.tryShow(activity, 8, positionId, title, adId,
                        AdUtils.toLong(templateAd.getWeight()), ecpm, isSupported);
                if (!shown && slotConfig.delay > 0 && manager.canInsert(activity)) {
                    shown = true;
                }
            } else {
                shown = false;
            }
        } else {
            shown = false;
        }
        // Try mediation config
        if (!shown && manager.isEnabled() && manager.shouldShowMediation(manager.mediationConfig, 8, true)) {
            shown = true;
        }
        // Check ad cache
        if (!shown && manager.isEnabled()
                && (AdCache.Holder.INSTANCE.hasAd(manager.splashAdView, positionId, 8)
                || AdCache.Holder.INSTANCE.hasNative(manager.bannerAdView, positionId, 8))) {
            shown = true;
        }

        String weightInfo = templateAd.getDspName()
                + AdUtils.decode(new byte[]{},new byte[]{})
                + templateAd.getWeight();
        ListenerWrapper listenerWrapper = new ListenerWrapper(new TemplateInteractionListener(this, weightInfo));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.gravity = manager.isEnabled() ? manager.gravity : Gravity.CENTER;
        layoutParams.leftMargin = DensityUtils.dpToPx(activity, 10.0F);
        layoutParams.rightMargin = DensityUtils.dpToPx(activity, 10.0F);
        layoutParams.bottomMargin = DensityUtils.dpToPx(activity, slotConfig.marginMultiplier * marginUnit);

        ViewGroup targetContainer = (shown && manager.isEnabled()) ? primaryContainer : fallbackContainer;

        // Check if should show ad (cached vs real-time)
        boolean showCached = manager.isBlocked(8)
                && manager.isCacheReady(activity, 8, positionId, title, adId,
                AdUtils.toLong(templateAd.getWeight()), ecpm);
        boolean hasFallback = manager.hasFallback(8);
        boolean adSwitch = !showCached && manager.isReady(8);
        int rate = -1;
        int askRate = !showCached && manager.isEnabled() && adSwitch ? 8 : -1;
        if (!showCached && manager.isEnabled() && hasFallback) {
            rate = 8;
        }

        adContainer.setLayoutParams(layoutParams);
        View containerToAdd = adContainer;
        if (!shown && manager.shouldShowMediation(manager.wrapConfig, 8, true)) {
            containerToAdd = AdDataHelper.wrapView(adContainer, null,
                    manager.gravity, askRate, rate);
        }
        // Clean up old ad before reassignment
        if (!shown) {
            releaseAd(true);
        }
        currentAd = templateAd;
        manager.loadedAds.add(templateAd);
        manager.removeView(adView);
        adView = containerToAdd;
        targetContainer.addView(containerToAdd);
        templateAd.showAd(listenerWrapper);
    }

    @Override
    public void onTemplateAdLoadError(MMAdError error) {
        String code = (error != null) ? error.externalErrorCode : "";
        AdManager.reportError(manager, callback, 3, code);
        manager.trackEvent(activity, initialPositionId, title, adId,
                AdUtils.decode(new byte[]{},new byte[]{}), adTag, 3,
                ErrorFormatter.format(error, ""));
    }
}
