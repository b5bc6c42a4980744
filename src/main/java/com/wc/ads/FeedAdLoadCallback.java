package com.wc.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.gs.mi.AdCallback;
import com.garlevik.qqj.ErrorFormatter;
import com.garlevik.qqj.AdGate;
import com.adkit.core.AdDataHelper;
import com.adsdk.core.AdStore;
import com.garlevik.qqj.AdUtils;
import com.adsdk.core.DensityUtils;
import com.adsdk.core.FeedAdCloseListener;
import com.adsdk.core.FeedAdLoadListener;
import com.adsdk.core.ImageLoader;
import com.adsdk.core.ListenerWrapper;
import com.adsdk.core.AdViewListener;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;
import java.util.List;

public class FeedAdLoadCallback extends FeedAdLoadListener {
    public final AdManager controller;

    public final AdCallback callback;

    public final Activity activity;

    public final String placement;

    public final int adType;

    public final int posX;

    public final int posY;

    public String title;

    public String sourceId;

    public int price = -1;

    public boolean ready = false;

    public String positionId;

    @Override
    public void onFeedAdLoaded(List<MMFeedAd> adList) {
        MMFeedAd feedAd = adList != null && adList.size() > 0 ? adList.get(0) : null;
        if (feedAd == null || (controller.checkExpiry && feedAd.isExpired())) {
            AdManager.reportEvent(controller, callback, 3);
            controller.trackEvent(activity, (String) tag, title, sourceId,
                    AdUtils.decode(new byte[]{}, new byte[]{}),
                    placement, 3, "");
            return;
        }
        positionId = (String) tag;
        if (controller.useConfigPosition && feedAd.getConfig() != null) {
            positionId = feedAd.getConfig().adPositionId;
        }
        Object adImpl = AdDataHelper.wrap(feedAd);
        if (adImpl != null) {
            title = AdDataHelper.getTitle(adImpl);
            sourceId = AdDataHelper.getAdId(adImpl);
            price = AdDataHelper.getEcpm(adImpl);
            ready = AdGate.check(activity, sourceId);
            if (controller.isEnabled() && controller.isAskEnabled(9))
                AdManager.recordAdInfo(controller, adImpl);
        }

        String dsp = feedAd.getDspName() + AdUtils.decode(new byte[]{}, new byte[]{}) + feedAd.getWeight();
        int type = feedAd.getInteractionType();
        if (TextUtils.isEmpty(title)) {
            title = feedAd.getTitle();
        }

        if (controller.hasSlot(9)) {
            if (AdConfig.getInstance().enabled && controller.tryShow(activity, 9, positionId, title, sourceId, AdUtils.toLong(feedAd.getWeight()), price, ready)) {
                if (controller.feedWindow != null) {
                    controller.showFeedAd(activity, (String) tag, callback, placement, feedAd);
                    controller.trackEvent(activity, positionId, title, sourceId,
                            AdUtils.decode(new byte[]{}, new byte[]{}),
                            placement, 3, AdUtils.decode(new byte[]{}, new byte[]{}) + ready);
                    return;
                }
            }
        }

        if (controller.isEnabled() && controller.useStore) {
            AdStore store = AdManager.AdSdkInstance.adManager.store;
            boolean allowed;
            if (!TextUtils.isEmpty(store.storeId) && store.levelMap.containsKey(store.currentKey)) {
                int level = store.levelMap.get(store.currentKey).intValue();
                allowed = level == 100 || store.isLevelAllowed(level);
            } else {
                allowed = false;
            }
            if (!allowed && controller.feedWindow != null && controller.currentAd != null) {
                controller.showFeedAd(activity, (String) tag, callback, placement, feedAd);
                return;
            }
        }

        controller.clearCurrent();
        controller.resetState();
        FeedAdView adView = new FeedAdView(activity);
        FeedInteractionListener interaction = new FeedInteractionListener(this, dsp, type);
        ListenerWrapper eventListener = new ListenerWrapper(interaction);
        FeedAdCloseClickListener closeListener = new FeedAdCloseClickListener(this);
        adView.ad = feedAd;
        adView.closeListener = closeListener;
        adView.eventListener = eventListener;
        FrameLayout.LayoutParams outerParams = new FrameLayout.LayoutParams(-2, -2);
        outerParams.gravity = Gravity.CENTER;
        adView.setLayoutParams(outerParams);

        Context ctx = adView.getContext();
        LinearLayout container = new LinearLayout(ctx);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER);
        container.setBackgroundColor(Color.TRANSPARENT);
        FrameLayout.LayoutParams contLp = new FrameLayout.LayoutParams(-2, -2);
        contLp.gravity = Gravity.CENTER;
        adView.addView(container, contLp);

        int rawIconPx = AdUtils.iconSize;
        if (rawIconPx <= 60) rawIconPx = 60;
        else if (rawIconPx >= 150) rawIconPx = 150;
        int finalIconPx = adView.dp(rawIconPx);
        ImageView iconView = new ImageView(ctx);
        LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(finalIconPx, finalIconPx);
        iconLp.gravity = Gravity.CENTER;
        iconView.setLayoutParams(iconLp);
        iconView.setBackgroundColor(Color.TRANSPARENT);
        container.addView(iconView);
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);

        float aspectRatio = 1.5f;
        if (adView.ad.getImageList() != null && adView.ad.getImageList().size() > 0) {
            MMAdImage image = adView.ad.getImageList().get(0);
            ImageLoader.get(ctx).load(iconView, image.getUrl());
            int imgW = image.getWidth();
            int imgH = image.getHeight();
            if (imgW > 0 && imgH > 0) aspectRatio = (imgW * 1f) / imgH;
            iconLp.width = (int) (finalIconPx * aspectRatio);
            iconLp.height = finalIconPx;
        } else {
            MMAdImage appIcon = adView.ad.getIcon();
            if (appIcon != null && !TextUtils.isEmpty(appIcon.getUrl())) {
                ImageLoader.get(ctx).load(iconView, appIcon.getUrl());
            }
        }

        TextView badge = new TextView(ctx);
        badge.setTextSize(8f);
        badge.setTextColor(Color.WHITE);
        badge.setSingleLine(true);
        badge.setText(AdUtils.decode(new byte[]{}, new byte[]{}));
        badge.setBackgroundColor(Color.argb(80, 0, 0, 0));
        FrameLayout.LayoutParams badgeLp = new FrameLayout.LayoutParams(-2, -2);
        badgeLp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        badgeLp.rightMargin = adView.dp(3f);
        badgeLp.bottomMargin = adView.dp(1f);
        badge.setLayoutParams(badgeLp);
        adView.addView(badge);

        List<View> clickViews = new ArrayList<View>();
        clickViews.add(adView);
        List<View> creativeViews = new ArrayList<View>();
        creativeViews.add(adView);
        FrameLayout.LayoutParams iconLp2 = new FrameLayout.LayoutParams(0, 0);
        adView.ad.registerView(ctx, adView, container, clickViews, creativeViews, iconLp2, adView.eventListener, new AdViewListener());
        if (!AdManager.AdSdkInstance.adManager.isEnabled() || AdManager.AdSdkInstance.adManager.locked) {
            int pad = adView.dp(4f);
            int size = adView.dp(16f);
            CloseIconView closeIv = new CloseIconView(adView.getContext());
            closeIv.setPadding(pad, pad, pad, pad);
            FrameLayout.LayoutParams closeLp = new FrameLayout.LayoutParams(size, size);
            closeLp.topMargin = adView.dp(5f);
            closeLp.rightMargin = adView.dp(5f);
            closeLp.gravity = Gravity.TOP | Gravity.RIGHT;
            if (adView.closeListener == null) {
                adView.closeListener = new FeedAdCloseListener(adView);
            }
            closeIv.setOnClickListener(adView.closeListener);
            adView.addView(closeIv, closeLp);
        } else {
            AdManager sdkController = AdManager.AdSdkInstance.adManager;
            int pad = adView.dp(3f);
            int size = adView.dp(11f);
            CloseIconView closeBtn = new CloseIconView(adView.getContext());
            closeBtn.setPadding(pad, pad, pad, pad);
            FrameLayout.LayoutParams closeBtnLp = new FrameLayout.LayoutParams(size, size);
            closeBtnLp.topMargin = adView.dp(5f);
            closeBtnLp.rightMargin = adView.dp(5f);
            closeBtnLp.gravity = Gravity.TOP | Gravity.RIGHT;
            if (adView.closeListener == null) {
                adView.closeListener = new FeedAdCloseListener(adView);
            }
            if (!sdkController.isEnabled() || !sdkController.isBlocked(9)) {
                closeBtn.setOnClickListener(adView.closeListener);
            }
            adView.addView(closeBtn, closeBtnLp);
        }

        controller.currentAd = feedAd;
        controller.feedWindow = new FeedAdWindow(activity, posX, posY);
        FeedAdWindow win = controller.feedWindow;
        win.contentView = adView;
        adView.setDragListener(win.dragListener);
        win.setContentView(win.contentView);
        if (win.y < 0 || win.x < 0) {
            Rect vis = new Rect();
            win.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(vis);
            int sw = vis.width();
            int sh = vis.height();
            DisplayMetrics dm = new DisplayMetrics();
            win.activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
            if (sw <= 0) sw = dm.widthPixels;
            if (sh <= 0) sh = dm.heightPixels;
            win.y = sh / 4;
            win.x = sw - DensityUtils.dpToPx(win.activity, 14f) - DensityUtils.dpToPx(win.activity, 65f);
        }
        win.showAtLocation(win.activity.getWindow().getDecorView(), Gravity.LEFT | Gravity.TOP, win.x, win.y);
        controller.currentView = adView;
    }

    @Override
    public void onFeedAdLoadError(MMAdError error) {
        AdManager.reportEvent(controller, callback, 3);
        String message = ErrorFormatter.format(error, "");
        controller.trackLoadEvent(activity, (String) tag, AdUtils.decode(new byte[]{}, new byte[]{}), placement, 3, message);
    }

    public FeedAdLoadCallback(AdManager controller, String positionId, AdCallback callback,
                              Activity activity, String placement, int adType, int posX, int posY) {
        this.controller = controller;
        this.callback = callback;
        this.activity = activity;
        this.placement = placement;
        this.adType = adType;
        this.posX = posX;
        this.posY = posY;
        this.positionId = positionId;
    }
}
