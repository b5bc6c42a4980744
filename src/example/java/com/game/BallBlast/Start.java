/*
 * Drives the whole game flow in Robolectric. It fills the stub SDKs' ad stocks, launches
 * StartActivity, taps Agree and builds GameActivity from the intent that was started. It then
 * plays a user and the Unity scripts through the banner, floating ad, privacy dialog,
 * interstitial, reward video, LimitCount, SplashScreen, Loading and exit. Each step prints what it
 * sees with say and reads ad state through the ads field, so the run is read as a console
 * transcript rather than checked by assertions. Order matters: the stocks are filled before the
 * activities are built, and each show call is followed by idle() so posted main-looper work has
 * run before the next print.
 */
package com.game.BallBlast;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.mi.StartActivity;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.splash.MMAdSplash;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.Duration;

/**
 * The host's part: a person starts the app from its launcher, and the Unity scripts call the game's SDK once.
 * Run it with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start extends GameTestSupport {
    @Test
    public void run() {
        // A file: URI, so ImageLoader's URL.openStream reads the floating ad's picture from disk.
        String image = new File("stubs/ad.png").toURI().toString();
        MMAdSplash.stock.add("Splash ad: Space Racer");
        MMAdTemplate.stock.add(new MMTemplateAd("Banner ad: Puzzle Land"));
        MMFeedAd floating = new MMFeedAd("Floating ad: Farm Days");
        floating.imageList.add(new MMAdImage(image, 96, 64));
        MMAdFeed.stock.add(floating);
        TTFullScreenVideoAd video = new TTFullScreenVideoAd();
        TTAdNative.stock.add(video);

        // Routes android.util.Log output to the console, so SDK log lines interleave with the say
        // lines.
        ShadowLog.stream = System.out;
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        say("Launcher asks: " + text(start, R.id.privacy_question));
        say("Buttons: [" + text(start, R.id.agree) + "] [" + text(start, R.id.refuse) + "]; the user taps Agree");
        start.findViewById(R.id.agree).performClick();
        // Agree starts GameActivity and finishes StartActivity; reusing the recorded intent builds
        // the game exactly as it was launched.
        Intent next = shadowOf(start).getNextStartedActivity();
        GameActivity game = Robolectric.buildActivity(GameActivity.class, next).setup().get();
        idle();
        say("Game screen:");
        describe(game.getWindow().getDecorView(), "  ");
        say("Floating ad window at (" + ads.feedWindow.x + ", " + ads.feedWindow.y + "), showing: " + ads.feedWindow.isShowing());
        describe(ads.feedWindow.contentView, "  ");
        // Advances the paused main-looper clock by the splash's show time, so its timed removal
        // runs before the next line checks for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MMAdSplash.SHOW_MILLIS));
        say("After " + MMAdSplash.SHOW_MILLIS + " ms the splash ad is " + (ads.splashAdView == null ? "gone" : "still there"));

        say("The user taps the banner, then closes it");
        // The banner is the first template ad loaded, so it sits at index 0.
        MMTemplateAd banner = ads.loadedAds.get(0);
        banner.view.performClick();
        banner.dismiss();
        say("The user drags the floating ad by (40, 60)");
        View floatView = ads.feedWindow.contentView;
        long now = SystemClock.uptimeMillis();
        // Down at (10, 10) and move to (50, 70) give the drag offset of (40, 60) announced above.
        floatView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        floatView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 50, 70, 0));
        floatView.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 50, 70, 0));
        say("  floating ad window now at (" + ads.feedWindow.x + ", " + ads.feedWindow.y + ")");

        // The privacy button is found by its label text, R.string.privacy.
        GameTestSupport.<View>find(game.getWindow().getDecorView(), text(game.getString(R.string.privacy))).performClick();
        idle();
        // This is the dialog that the privacy button's ClickHandler showed.
        AlertDialog privacy = (AlertDialog) ShadowDialog.getLatestDialog();
        say("Privacy button shows: " + ((TextView) privacy.findViewById(android.R.id.message)).getText());
        privacy.dismiss();

        say("Unity: GameSdk.showInterstitial()");
        GameSdk.showInterstitial();
        idle();
        say("  video playing: " + (video.shownOn != null) + "; the user watches it to the end and closes it");
        // Complete before close: the video reports its end and then its closing, the order a
        // viewer who watched to the end produces.
        video.completeVideo();
        video.close();
        // Stocked before the next interstitial, so the feed fallback taken when no video is in
        // stock has an ad to show.
        MMAdFeed.stock.add(new MMFeedAd("Interstitial feed ad: City Builder"));
        say("Unity: GameSdk.showInterstitial() with no video in stock");
        GameSdk.showInterstitial();
        idle();
        say("  feed interstitial on screen: " + (ads.adContainer != null && ads.adContainer.isShown()));
        closeMark(ads.adContainer).performClick();
        say("  after its close mark: " + (ads.adContainer == null ? "gone" : "still there"));

        TTFullScreenVideoAd reward = new TTFullScreenVideoAd();
        TTAdNative.stock.add(reward);
        say("Unity: GameSdk.showRewardAd(...)");
        GameSdk.showRewardAd(game, callback("  "));
        idle();
        // In MiAdManager's reward flow, complete (code 5) followed by close (code 2) is what
        // yields onSuccess.
        reward.completeVideo();
        reward.close();
        say("Unity: GameSdk.showRewardAd(...) with no video in stock");
        GameSdk.showRewardAd(game, callback("  "));
        idle();

        LimitCount limits = new LimitCount(60000, 3, 1);
        say("Unity: LimitCount count x3: " + limits.count("level") + " " + limits.count("level") + " " + limits.count("level")
                + "; limit x2: " + limits.limit("ad") + " " + limits.limit("ad") + "; pass: " + limits.pass());

        SplashScreen.getInstance().setSplashListener(new SplashScreen.SplashListener() {
            @Override
            public void onSplashShow() {
                say("  splash shown at " + SystemClock.uptimeMillis() + " ms");
            }

            @Override
            public void onSplashHide() {
                say("  splash hidden at " + SystemClock.uptimeMillis() + " ms");
            }
        });
        say("Unity: SplashScreen.attach(activity)");
        SplashScreen.attach(game);
        // Three seconds of main-looper time let the splash's show and hide callbacks fire and
        // print their uptime.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        say("Unity: Loading.getInstance().show(), i18n(\"Loading\") = " + Loading.getInstance().show().i18n("Loading"));

        say("The user closes the floating ad with its close mark");
        closeMark(ads.feedWindow.contentView).performClick();
        // True only when closing the floating ad cleared the feedWindow field.
        say("  floating ad closed: " + (ads.feedWindow == null));

        say("Unity: GameSdk.exit(activity)");
        GameSdk.exit(game);
        say("  game finishing: " + game.isFinishing());
    }

    /**
     * A MyAdCallback that prints which of its two results arrived, indented under the step that
     * asked for it.
     */
    private static MyAdCallback callback(String indent) {
        return new MyAdCallback() {
            @Override
            public void onSuccess() {
                say(indent + "MyAdCallback.onSuccess");
            }

            @Override
            public void onFailed() {
                say(indent + "MyAdCallback.onFailed");
            }
        };
    }

    private static void say(String line) {
        System.out.println(line);
    }

    private static CharSequence text(StartActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText();
    }

    /**
     * Prints a visible view's class, its text if it is a TextView, and its size and position
     * relative to its parent, then recurses into a ViewGroup's children with two more spaces; an
     * invisible or gone view is skipped along with its whole subtree.
     */
    private static void describe(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        say(indent + view.getClass().getSimpleName() + text + " " + view.getWidth() + "x" + view.getHeight()
                + " at (" + view.getLeft() + ", " + view.getTop() + ")");
        // The instanceof test sits in the loop condition, so a plain view runs no iterations.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            describe(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}
