/*
 * Drives banner, floating feed, interstitial feed and splash ads through one shared instance,
 * AdSdkInstance.adManager. Remote config JSON passes through applyConfig into the AdConfig
 * singleton. Most checks read its sets live, so they follow each newly loaded config. Loaders
 * start SDK loads and keep the views they add to the decor in fields (bannerAdView, splashAdView,
 * adContainer, feedWindow), so later calls can remove or reuse them. Results go straight to
 * AdCallback on the caller's thread, and events become log lines through trackEvent.
 */
package com.wc.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.adkit.core.AdDataHelper;
import com.adsdk.core.AdStore;
import com.adsdk.core.DensityUtils;
import com.adsdk.core.FeedAdLoadListener;
import com.android.gs.mi.AdCallback;
import com.android.mi.StartActivity;
import com.garlevik.qqj.AdGate;
import com.garlevik.qqj.ErrorFormatter;
import com.garlevik.qqj.Logger;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.splash.MMAdSplash;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** The banner, floating, interstitial feed and splash ads, and the rules they follow. */
public class AdManager {
    public static final String TAG = "AdManager";
    /** The banner's bottom margin unit, in dp. */
    public static final int BANNER_MARGIN_DP = 10;

    public static final class AdSdkInstance {
        /**
         * The holder class is initialised on first access, which creates the single instance;
         * FullScreenAdManager.reportAdEvent also reaches it here.
         */
        public static final AdManager adManager = new AdManager();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    public final AdStore store = new AdStore();
    public final List<MMTemplateAd> loadedAds = new ArrayList<>();
    /**
     * These are the same set objects that AdConfig holds. AdConfig.fill clears and refills them in
     * place, so the fields track every loaded config without being reassigned.
     */
    public final Set<Integer> mediationConfig = AdConfig.getInstance().mediation;
    public final Set<Integer> wrapConfig = AdConfig.getInstance().wrap;
    public boolean checkExpiry = true;
    public boolean useConfigPosition;
    public boolean useStore = true;
    public boolean locked;
    public int gravity = AdConfig.DEFAULT_GRAVITY;
    /**
     * Stays -1 until recordAdInfo runs, so canShowAd(0) is false until then (-1 >= 0 fails).
     */
    public int ecpm = -1;
    /**
     * Null until recordAdInfo runs, and isCacheReady is false while it is.
     */
    private String recordedAdId;
    /**
     * Holds SystemClock.elapsedRealtime() from the last click on a close button. It starts at 0,
     * so with a delay of 30 the first canInsert passes once 30000 ms have passed since boot.
     */
    public long lastCloseTime;
    public FeedAdWindow feedWindow;
    public View currentView;
    public MMFeedAd currentAd;
    public ViewGroup adContainer;
    public View splashAdView;
    public ViewGroup bannerAdView;

    /**
     * AdConfig.load ignores an answer that is not JSON, but the three copies below are still
     * reassigned from whatever AdConfig holds.
     */
    public void applyConfig(String json) {
        AdConfig config = AdConfig.getInstance();
        config.load(json);
        checkExpiry = config.checkExpiry;
        useConfigPosition = config.configPosition;
        gravity = config.gravity;
    }

    /** On only when the config says so and the start time has come. */
    public boolean isEnabled() {
        // The gate is read once into a local, so the null check and isOnline() see the same
        // object.
        StartActivity.OnlineStartTimeCallback gate = StartActivity.onlineStartTimeCallback;
        return AdConfig.getInstance().adSwitch && gate != null && gate.isOnline();
    }

    public boolean isBlocked(int type) {
        return AdConfig.getInstance().blocked.contains(type);
    }

    public boolean isFallback(int type) {
        return AdConfig.getInstance().fallback.contains(type);
    }

    public boolean hasFallback(int type) {
        return isFallback(type);
    }

    public boolean isReady(int type) {
        return AdConfig.getInstance().ready.contains(type);
    }

    public boolean isAskEnabled(int type) {
        return AdConfig.getInstance().ask.contains(type);
    }

    public boolean hasSlot(int type) {
        return AdConfig.getInstance().slots.contains(type);
    }

    public boolean shouldShowMediation(Set<Integer> types, int type, boolean onlyWhenEnabled) {
        // With onlyWhenEnabled false, isEnabled is skipped and only membership in types counts.
        return (!onlyWhenEnabled || isEnabled()) && types.contains(type);
    }

    public boolean isAdAvailable(Set<Integer> types, int type, boolean onlyWhenEnabled) {
        return shouldShowMediation(types, type, onlyWhenEnabled);
    }

    /** Whether the last recorded ad pays at least {@code minPrice}. */
    public boolean canShowAd(int minPrice) {
        return ecpm >= minPrice;
    }

    /** Whether this ad is the one recorded last. */
    public boolean isCacheReady(Activity activity, int type, String positionId, String title, String adId, long weight, int ecpm) {
        // The isEmpty guard means a null or empty id never matches, even while recordedAdId is
        // still null.
        return !TextUtils.isEmpty(adId) && adId.equals(recordedAdId);
    }

    /** Whether the ad shown already stays instead of this one: its app is installed and the type says so. */
    public boolean tryShow(Activity activity, int type, String positionId, String title, String adId, long weight, int ecpm, boolean installed) {
        // The result depends only on installed and on whether type is in the config's ready set.
        return installed && isReady(type);
    }

    /** Whether an ad may go in now: the slot's delay has passed since the last close. */
    public boolean canInsert(Activity activity) {
        // Seconds become milliseconds through a long multiply, so a large delay cannot overflow
        // int. With delay 5 and a close at 100000 ms, insertion is allowed from 105000 ms on.
        return !activity.isFinishing()
                && SystemClock.elapsedRealtime() - lastCloseTime >= AdConfig.getInstance().slot.delay * 1000L;
    }

    public static void recordAdInfo(AdManager manager, Object adInfo) {
        // The ecpm and the ad id are replaced together; each new record overwrites the previous
        // one.
        manager.ecpm = AdDataHelper.getEcpm(adInfo);
        manager.recordedAdId = AdDataHelper.getAdId(adInfo);
    }

    public static void reportEvent(AdManager manager, AdCallback callback, int code) {
        if (callback != null) {
            // The result is delivered synchronously on the caller's thread; a null callback is
            // skipped silently.
            callback.result(code);
        }
    }

    public static void reportError(AdManager manager, AdCallback callback, int code, String errorCode) {
        // The error is logged at WARN first, then follows the same path as any other event.
        Logger.log(Log.WARN, null, TAG + " error " + errorCode);
        reportEvent(manager, callback, code);
    }

    public void trackEvent(Activity activity, String positionId, String title, String adId, String event, String tag, int code, String extra) {
        // Each event becomes one INFO log line with its fields in a fixed order.
        Logger.log(Log.INFO, null, tag + " " + event + " " + code + " position=" + positionId + " title=" + title + " ad=" + adId + " " + extra);
    }

    public void trackLoadEvent(Activity activity, String positionId, String event, String tag, int code, String message) {
        trackEvent(activity, positionId, "", "", event, tag, code, message);
    }

    public void onBarClicked(Activity activity) {
        // Uses code 4, the same code the splash uses for a click.
        trackEvent(activity, "", "", "", "bar click", TAG, 4, "");
    }

    public void reportClick(Activity activity, String positionId, String event, String adCode, String adId, String tag, int delayMs) {
        scheduleLoad(activity, positionId, event, adCode, adId, tag, delayMs);
    }

    /** Looks again after {@code delayMs} whether the clicked ad's app got installed, and tracks it. */
    public void scheduleLoad(Activity activity, String positionId, String event, String adId, String title, String tag, int delayMs) {
        // AdGate.check runs when the delayed task fires, not when it is scheduled. The activity
        // stays captured until then.
        handler.postDelayed(() -> trackEvent(activity, positionId, title, adId, event, tag, 4,
                "installed=" + AdGate.check(activity, adId)), delayMs);
    }

    /** Tracks a clicked ad's value after as many milliseconds. */
    public void scheduleRetry(Activity activity, int value) {
        // value serves both as the delay in milliseconds and as the tracked value: 3000 logs
        // "3000" after 3 s.
        handler.postDelayed(() -> trackEvent(activity, "", "", "", "value", TAG, 4, String.valueOf(value)), value);
    }

    public void applyDim(View view, float alpha) {
        view.setAlpha(alpha);
    }

    public void addCloseButton(ViewGroup content) {
        CloseIconView close = new CloseIconView(content.getContext());
        // The button is a 16 dp square pinned top-end; its cross fills it because CloseIconView
        // has no padding here.
        int size = DensityUtils.dpToPx(content.getContext(), 16f);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END);
        close.setOnClickListener(v -> {
            // Removes content's parent when that is a View, otherwise content itself. The close
            // time is then stamped, which starts canInsert's delay.
            removeView(content.getParent() instanceof View ? (View) content.getParent() : content);
            lastCloseTime = SystemClock.elapsedRealtime();
        });
        content.addView(close, params);
    }

    public void removeView(View view) {
        // Does nothing when view is null or detached, so removing the same view twice has no
        // effect.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** Takes the interstitial feed ad off the screen. */
    public void resetState() {
        removeView(adContainer);
        // Cleared, so a later resetState has nothing left to remove.
        adContainer = null;
    }

    /** Closes the floating feed ad. */
    public void closeFeedAd() {
        if (feedWindow != null) {
            // The window is dismissed before the reference is dropped, so it leaves the screen.
            // With no window open, only currentView is cleared.
            feedWindow.dismiss();
            feedWindow = null;
        }
        currentView = null;
    }

    public void clearCurrent() {
        currentAd = null;
    }

    /** Shows the floating feed ad's window again where it was. */
    public void showFeedAd(Activity activity, String positionId, AdCallback callback, String placement, MMFeedAd ad) {
        if (feedWindow != null && !feedWindow.isShowing()) {
            // Reshows only a window that exists and is hidden. Its stored x and y are applied from
            // the decor's top-left because of LEFT | TOP.
            feedWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.LEFT | Gravity.TOP, feedWindow.x, feedWindow.y);
        }
    }

    public void loadBanner(Activity activity, String positionId, AdCallback callback) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The banner host is reused only while it belongs to this activity. Otherwise a new
        // full-width host is added at the bottom of the decor.
        if (bannerAdView == null || bannerAdView.getContext() != activity) {
            bannerAdView = new FrameLayout(activity);
            decor.addView(bannerAdView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        TemplateAdLoader loader = new TemplateAdLoader(this, positionId, activity, AdConfig.getInstance().slot,
                ViewGroup.LayoutParams.MATCH_PARENT, callback, "banner", BANNER_MARGIN_DP, decor, bannerAdView);
        loader.defaultPositionId = positionId;
        // A fresh template view is made for each load and handed to the SDK as the template
        // container. listenerFor ties this load's result to that same view.
        FrameLayout templateView = new FrameLayout(activity);
        MMAdConfig config = new MMAdConfig();
        config.templateContainer = templateView;
        new MMAdTemplate(activity, positionId).load(config, loader.listenerFor(templateView));
    }

    public void loadFloatAd(Activity activity, String positionId, AdCallback callback, int x, int y) {
        loadFeed(activity, positionId, new FeedAdLoadCallback(this, positionId, callback, activity, "float", 9, x, y));
    }

    public void loadFeedInsert(Activity activity, String positionId, AdCallback callback) {
        // The delay is read from the slot at call time, so a later config does not change a load
        // already started.
        loadFeed(activity, positionId, new FeedLoadCallback(this, positionId, callback, activity, "insert", AdConfig.getInstance().slot.delay));
    }

    private void loadFeed(Activity activity, String positionId, FeedAdLoadListener loader) {
        // The tag is set before the load starts, so the callback knows its position id.
        loader.tag = positionId;
        new MMAdFeed(activity, positionId).load(new MMAdConfig(), loader);
    }

    public void showSplash(Activity activity, String positionId, AdCallback callback) {
        // A full-screen container is added on top of the decor and kept in splashAdView until the
        // splash ends.
        FrameLayout container = new FrameLayout(activity);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(container,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        splashAdView = container;
        MMAdConfig config = new MMAdConfig();
        config.splashContainer = container;
        new MMAdSplash(activity, positionId).load(config, new MMAdSplash.SplashAdInteractionListener() {
            @Override
            public void onAdShow() {
                splashEvent(1, "");
            }

            @Override
            public void onAdClick() {
                splashEvent(4, "");
            }

            @Override
            public void onAdDismissed() {
                // Dismissal and error both remove the container and clear the field, so no dead
                // splash view stays on screen.
                removeView(container);
                splashAdView = null;
                splashEvent(2, "");
            }

            @Override
            public void onError(MMAdError error) {
                removeView(container);
                splashAdView = null;
                // ErrorFormatter gives "" for a null error, else the error code with its message.
                splashEvent(3, ErrorFormatter.format(error, ""));
            }

            // The callback hears each event first, then the log: 1 for shown, 4 for clicked, 2 for
            // dismissed and 3 for an error.
            private void splashEvent(int code, String extra) {
                reportEvent(AdManager.this, callback, code);
                trackLoadEvent(activity, positionId, "", "splash", code, extra);
            }
        });
    }
}
