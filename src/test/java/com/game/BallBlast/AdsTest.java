/*
 * Robolectric tests of the ad flows as the game drives them. Ads are queued in the SDK classes'
 * static stock lists before startGame. Assertions then check the decor view tree, the shared ads
 * manager's fields and logged result lines. The main looper is idled so posted work runs before
 * each check.
 */
package com.game.BallBlast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.garlevik.qqj.AdUtils;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.splash.MMAdSplash;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest extends GameTestSupport {
    /**
     * The reward outcomes, in the order they arrive.
     */
    private final List<String> rewards = new ArrayList<>();
    private final MyAdCallback reward = new MyAdCallback() {
        @Override
        public void onSuccess() {
            rewards.add("success");
        }

        @Override
        public void onFailed() {
            rewards.add("failed");
        }
    };

    @Test
    public void splashShowsThenGoes() {
        MMAdSplash.stock.add("splash");
        GameActivity game = startGame();
        assertNotNull(find(game.getWindow().getDecorView(), text("splash")));
        // Advancing the main looper by SHOW_MILLIS lets the splash run out and dismiss itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MMAdSplash.SHOW_MILLIS));
        assertNull(find(game.getWindow().getDecorView(), text("splash")));
        assertTrue(logged("splash result 1") && logged("splash result 2"));
    }

    @Test
    public void bannerSitsAtTheBottomAndReportsShownClickedDismissed() {
        MMTemplateAd banner = new MMTemplateAd("banner");
        MMAdTemplate.stock.add(banner);
        GameActivity game = startGame();
        View decor = game.getWindow().getDecorView();
        int[] at = new int[2];
        banner.view.getLocationInWindow(at);
        // A banner whose top lies below half the decor's height sits in the bottom half.
        assertTrue(at[1] > decor.getHeight() / 2);
        banner.view.performClick();
        banner.dismiss();
        // Expects 1 for shown, 4 for clicked and 2 for dismissed.
        assertTrue(logged("banner result 1") && logged("banner result 4") && logged("banner result 2"));
        assertNull(find(decor, text("banner")));
    }

    @Test
    public void expiredBannerGivesWayToTheSupplyBanner() {
        MMTemplateAd expired = new MMTemplateAd("expired");
        expired.expired = true;
        MMAdTemplate.stock.add(expired);
        // The second stock entry is served after the expired one is rejected; 3 is logged for the
        // expired one and 1 for the supply banner.
        MMAdTemplate.stock.add(new MMTemplateAd("supply"));
        GameActivity game = startGame();
        assertNull(find(game.getWindow().getDecorView(), text("expired")));
        assertNotNull(find(game.getWindow().getDecorView(), text("supply")));
        assertTrue(logged("banner result 3") && logged("banner result 1"));
    }

    @Test
    public void interstitialPlaysTheVideoElseTheFeedAdThatClosesOnItsMark() {
        TTFullScreenVideoAd video = new TTFullScreenVideoAd();
        TTAdNative.stock.add(video);
        GameActivity game = startGame();
        GameSdk.showInterstitial();
        idle();
        // With a video in stock, the interstitial plays it on the game activity.
        assertEquals(game, video.shownOn);

        MMAdFeed.stock.add(new MMFeedAd("feed interstitial"));
        GameSdk.showInterstitial();
        idle();
        // With no video left, result 3 is logged and the feed ad takes the interstitial's place.
        assertTrue(logged("interstitial result 3"));
        View decor = game.getWindow().getDecorView();
        View feed = find(decor, text("feed interstitial"));
        assertTrue(feed.isShown());
        closeMark(ads.adContainer).performClick();
        assertNull(find(decor, text("feed interstitial")));
    }

    @Test
    public void installedAppsVideoIsSkippedForTheFeedAd() throws Exception {
        // The ad switch is on and type 2 is in skip. Setting the video's package to the game's own
        // makes it an installed app.
        serveConfig("{\"switch\": true, \"skip\": [2]}");
        TTFullScreenVideoAd video = new TTFullScreenVideoAd();
        GameActivity game = startGame();
        video.extra.put(AdUtils.PACKAGE, game.getPackageName());
        TTAdNative.stock.add(video);
        MMAdFeed.stock.add(new MMFeedAd("feed interstitial"));
        GameSdk.showInterstitial();
        idle();
        assertNull(video.shownOn);
        assertNotNull(find(game.getWindow().getDecorView(), text("feed interstitial")));
    }

    @Test
    public void rewardVideoSucceedsOnlyWhenWatchedToTheEnd() {
        // Three reward calls against two videos: completed gives success, skipped gives failed,
        // and the third finds the stock empty and fails.
        TTFullScreenVideoAd full = new TTFullScreenVideoAd();
        TTFullScreenVideoAd skipped = new TTFullScreenVideoAd();
        TTAdNative.stock.add(full);
        TTAdNative.stock.add(skipped);
        GameActivity game = startGame();
        GameSdk.showRewardAd(game, reward);
        idle();
        full.completeVideo();
        full.close();
        GameSdk.showRewardAd(game, reward);
        idle();
        skipped.skipVideo();
        skipped.close();
        GameSdk.showRewardAd(game, reward);
        idle();
        assertEquals(List.of("success", "failed", "failed"), rewards);
    }

    @Test
    public void floatingAdShowsWhereAskedMovesWhenDraggedAndCloses() {
        MMAdFeed.stock.add(new MMFeedAd("floating"));
        startGame();
        assertTrue(ads.feedWindow.isShowing());
        // The game asks for the floating ad at (80, 75).
        assertEquals(80, ads.feedWindow.x);
        assertEquals(75, ads.feedWindow.y);
        View view = ads.feedWindow.contentView;
        long now = SystemClock.uptimeMillis();
        // DOWN at (5, 5), then MOVE to (35, 45), is a delta of (30, 40), 50 px past the slop. The
        // window moves to (110, 115). The UP is swallowed, so no click result 4 is logged.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 35, 45, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 35, 45, 0));
        assertEquals(110, ads.feedWindow.x);
        assertEquals(115, ads.feedWindow.y);
        assertFalse(logged("float result 4"));

        closeMark(view).performClick();
        // Closing clears feedWindow, hides the view and logs result 2.
        assertNull(ads.feedWindow);
        assertFalse(view.isShown());
        assertTrue(logged("float result 2"));
    }

    @Test
    public void backExitsTheGameAndClosesItsAds() {
        MMAdFeed.stock.add(new MMFeedAd("floating"));
        GameActivity game = startGame();
        // Back finishes the activity and also dismisses the floating ad.
        game.onBackPressed();
        assertTrue(game.isFinishing());
        assertNull(ads.feedWindow);
    }
}
