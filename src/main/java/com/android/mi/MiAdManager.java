/*
 * Bridges the game to the ad mediation SDK, the game center and a remote ad config through one
 * shared instance. initApp runs first with the Application: it starts the ad SDK, posts
 * game-center setup to the main looper, and creates fullScreenAdManager, whose fetched config is
 * applied to adManager. init then stores the activity and loads the banner, the floating ad and
 * the login. showInsert relies on that stored activity and on fullScreenAdManager, so both calls
 * must come first. Result codes read as in AdCallback: 2 closed, 3 failed, 5 video complete.
 */
package com.android.mi;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.game.BallBlast.MiAdCallback;
import com.garlevik.qqj.AdLoadListener;
import com.garlevik.qqj.AltAdLoadListener;
import com.garlevik.qqj.DeferredAction;
import com.garlevik.qqj.FullScreenAdManager;
import com.garlevik.qqj.Logger;
import com.wc.ads.AdManager;
import com.xiaomi.ad.mediation.MMAdSdk;
import com.xiaomi.ad.mediation.template.MMTemplateAd;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

/** What the game asks of the ads and the game center. */
public class MiAdManager {
    private static final MiAdManager INSTANCE = new MiAdManager();

    public static MiAdManager getInstance() {
        return INSTANCE;
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AdManager adManager = AdManager.AdSdkInstance.adManager;
    public FullScreenAdManager fullScreenAdManager;
    private Activity activity;

    public void initApp(Application application, String appId, String appKey, String appName, String configKey) {
        MMAdSdk.init(application, appId, appName);
        MiAppInfo appInfo = new MiAppInfo();
        appInfo.setAppId(appId);
        appInfo.setAppKey(appKey);
        // Posted, so game-center setup runs on a later main-loop turn, after initApp returns.
        handler.post(new DeferredAction(MiCommplatform.getInstance(), appInfo));
        fullScreenAdManager = new FullScreenAdManager(application);
        fullScreenAdManager.requestConfig(configKey, adManager::applyConfig);
    }

    /** The banner, the floating feed ad at (x, y), and the game-center login. */
    public void init(Activity activity, int x, int y) {
        this.activity = activity;
        loadBanner(activity, Constans.DEFAULT_BANNER_POSITION_ID, Constans.SUPPLY_BANNER_POSITION_ID);
        adManager.loadFloatAd(activity, Constans.FLOAT_POSITION_ID, code -> log("float", code), x, y);
        handler.post(new DeferredAction(activity, (code, account) -> Logger.log(Log.INFO, null, "login " + code + " " + account)));
    }

    private void loadBanner(Activity activity, String positionId, String supplyPositionId) {
        adManager.loadBanner(activity, positionId, code -> {
            log("banner", code);
            // Only one fallback happens, because the retry passes null as its supply id. Example:
            // the default banner fails with 3, so the supply banner is loaded; if the supply then
            // fails with 3, nothing more is tried.
            if (code == 3 && supplyPositionId != null) {
                loadBanner(activity, supplyPositionId, null);
            }
        });
    }

    public void showAdSplash(Activity activity) {
        adManager.showSplash(activity, Constans.SPLASH_POSITION_ID, code -> log("splash", code));
    }

    /** The interstitial video; when it fails, the feed interstitial. */
    public void showInsert() {
        // Read once, so this show keeps the activity it started with even if init runs again
        // meanwhile.
        Activity activity = this.activity;
        fullScreenAdManager.loadVideo(activity, Constans.DEFAULT_INTERSTIAL_POSITION_ID, new AdLoadListener(fullScreenAdManager, activity, code -> {
            log("interstitial", code);
            if (code == 3) {
                adManager.loadFeedInsert(activity, Constans.SUPPLY_INTERSTIAL_POSITION_ID, feedCode -> log("feed interstitial", feedCode));
            }
        }));
    }

    /** The reward video: watched to the end and closed is a success, anything else a failure. */
    public void displayRewardVideoAd(Activity activity, MiAdCallback callback) {
        // A one-slot array, since the lambda can't assign a local; because it is created per call,
        // each reward show starts unwatched.
        boolean[] complete = {false};
        fullScreenAdManager.loadVideo(activity, Constans.DEFAULT_RewardVideo_POSITION_ID, new AltAdLoadListener(fullScreenAdManager, activity, code -> {
            log("reward video", code);
            // Trace: 5 then 2 gives onSuccess; 2 without an earlier 5, or 3, gives onFailed; 1 and
            // 4 are only logged.
            if (code == 5) {
                complete[0] = true;
            } else if (code == 2 && complete[0]) {
                callback.onSuccess();
            } else if (code == 2 || code == 3) {
                callback.onFailed();
            }
        }));
    }

    public void exit(Activity activity) {
        // Tears down in order: the state, the floating feed ad, each loaded template ad, then the
        // list, and only then finishes the activity.
        adManager.resetState();
        adManager.closeFeedAd();
        for (MMTemplateAd ad : adManager.loadedAds) {
            ad.destroy();
        }
        adManager.loadedAds.clear();
        activity.finish();
    }

    private static void log(String ad, int code) {
        Logger.log(Log.INFO, null, ad + " result " + code);
    }
}
