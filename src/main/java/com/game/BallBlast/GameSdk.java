/*
 * Connects the game activity to the MiAdManager ad layer and the privacy prompt. initialization
 * runs with the Application: it installs two callbacks on StartActivity, fills the ad position ids
 * in com.android.mi.Constans and starts the ad manager with the app id and key. activityOnCreate
 * then shows the floating privacy prompt, sets the ad manager up for the activity and shows the
 * splash ad. The other methods forward exit, interstitial and reward-video requests to the same
 * manager.
 */
package com.game.BallBlast;

import android.app.Application;

import com.android.mi.MiAdManager;
import com.android.mi.StartActivity;
import com.game.privacy.PrivacyManager;
import com.game.pxsstt.cn.honor.StringFog;

public class GameSdk {
    public static void initialization(Application application, Runnable runnable){
        // The runnable does not run here; it runs whenever StartActivity invokes
        // sUserAgreedPrivacyCallback.
        StartActivity.sUserAgreedPrivacyCallback = () -> runTask(runnable);
        // true once a fixed point in time has passed
        StartActivity.onlineStartTimeCallback = () -> System.currentTimeMillis() > 1755792000000L;

        // The splash id is copied from this package's Constans, while the other ids below are
        // decoded from StringFog byte arrays.
        com.android.mi.Constans.SPLASH_POSITION_ID = Constans.SPLASH_POSITION_ID;
        com.android.mi.Constans.DEFAULT_BANNER_POSITION_ID = StringFog.decrypt(new byte[]{}, new byte[]{});
        com.android.mi.Constans.SUPPLY_BANNER_POSITION_ID = StringFog.decrypt(new byte[]{}, new byte[]{});
        com.android.mi.Constans.DEFAULT_INTERSTIAL_POSITION_ID = StringFog.decrypt(new byte[]{}, new byte[]{});
        com.android.mi.Constans.SUPPLY_INTERSTIAL_POSITION_ID = StringFog.decrypt(new byte[]{}, new byte[]{});
        com.android.mi.Constans.DEFAULT_RewardVideo_POSITION_ID = StringFog.decrypt(new byte[]{}, new byte[]{});

        // Besides the application, app id and app key from this package's Constans, initApp
        // receives two more StringFog-decoded strings.
        MiAdManager.getInstance().initApp(application, Constans.AppId, Constans.AppKey, StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
    }

    public static void runTask(Runnable runnable){
        runnable.run();
    }

    public static void activityOnCreate(GameActivity activity){
        PrivacyManager.getInstance().showFloatPrivacy(activity);
        MiAdManager.getInstance().init(activity,80,75);
        MiAdManager.getInstance().showAdSplash(activity);
    }

    public static void exit(GameActivity activity){
        MiAdManager.getInstance().exit(activity);
    }

    public static void showInterstitial(){
        MiAdManager.getInstance().showInsert();
    }


    /**
     * Wraps the caller's MyAdCallback in a MiAdCallback that forwards success and failure
     * one-to-one, so myAdCallback must be non-null when the ad reports its result.
     */
    public static void showRewardAd(GameActivity activity, MyAdCallback myAdCallback) {
        MiAdManager.getInstance().displayRewardVideoAd(activity, new MiAdCallback() {
            @Override
            public void onSuccess() {
                myAdCallback.onSuccess();
            }

            @Override
            public void onFailed() {
                myAdCallback.onFailed();
            }
        });
    }
}
