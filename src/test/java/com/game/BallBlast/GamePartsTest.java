/*
 * Checks smaller pieces one at a time: a feed ad's image reaching its view and a failed image
 * fetch leaving a view empty, the counting rules of LimitCount, the splash screen's show and hide
 * calls, Loading with no game view to sit on, and DecodedAppender joining text. Each test starts
 * the game through GameTestSupport and waits on the main looper or on polled conditions.
 */
package com.game.BallBlast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import com.adsdk.core.ImageLoader;
import com.garlevik.qqj.DecodedAppender;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GamePartsTest extends GameTestSupport {
    @Test
    public void feedAdShowsItsImageAndAFailedFetchLeavesTheViewAlone() {
        MMFeedAd ad = new MMFeedAd("floating");
        ad.imageList.add(new MMAdImage(new File("stubs/ad.png").toURI().toString(), 96, 64));
        MMAdFeed.stock.add(ad);
        GameActivity game = startGame();
        // The first ImageView found depth-first in the floating feed window's content.
        ImageView image = find(ads.feedWindow.contentView, view -> view instanceof ImageView);
        // The image arrives asynchronously, so the test polls instead of idling once.
        waitFor(() -> image.getDrawable() != null);

        ImageView broken = new ImageView(game);
        ImageLoader.get(game).load(broken, "file:/nonexistent/ad.png");
        // An error-level "Ads" log is the only sign here that the failed fetch has ended; only
        // then is the view checked.
        waitFor(() -> ShadowLog.getLogsForTag("Ads").stream().anyMatch(item -> item.type == Log.ERROR));
        assertNull(broken.getDrawable());
    }

    @Test
    public void limitCountCountsLimitsAndDoesNotPassWithoutItsStartTime() {
        // Counts are kept per key: calls one to three on "a" give false, false, true, the fourth
        // gives false again, and the first call on "b" gives false.
        LimitCount every3 = new LimitCount(60000, 3, 1);
        assertFalse(every3.count("a"));
        assertFalse(every3.count("a"));
        assertTrue(every3.count("a"));
        assertFalse(every3.count("a"));
        assertFalse(every3.count("b"));
        assertFalse(every3.limit("a"));
        assertFalse(every3.limit("a"));
        // With the first argument 0 the second limit call on a key passes, where with 60000
        // neither of the two calls on "a" did.
        LimitCount noWait = new LimitCount(0, 3, 1);
        assertFalse(noWait.limit("a"));
        assertTrue(noWait.limit("a"));
        startGame();
        // pass() is expected to stay false even after the game has started.
        assertFalse(every3.pass());
    }

    @Test
    public void splashScreenShowsThenHides() {
        GameActivity game = startGame();
        List<String> seen = new ArrayList<>();
        SplashScreen.getInstance().setSplashListener(new SplashScreen.SplashListener() {
            @Override
            public void onSplashShow() {
                seen.add("show");
            }

            @Override
            public void onSplashHide() {
                seen.add("hide");
            }
        });
        // attach returns the same singleton and calls onSplashShow at once, before any looper
        // idle.
        assertSame(SplashScreen.getInstance(), SplashScreen.attach(game));
        assertEquals(List.of("show"), seen);
        // The hide call must come within three seconds of main-looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(List.of("show", "hide"), seen);
    }

    @Test
    public void loadingWithoutAPlayerShowsNothingAndKeepsUntranslatedText() {
        GameActivity game = startGame();
        // Counting the decor view's children before and after shows whether show() added anything.
        int views = ((android.view.ViewGroup) game.getWindow().getDecorView()).getChildCount();
        Loading loading = new Loading();
        assertSame(loading, loading.show());
        idle();
        assertEquals(views, ((android.view.ViewGroup) game.getWindow().getDecorView()).getChildCount());
        // A key with no translation comes back unchanged.
        assertEquals("Loading", loading.i18n("Loading"));
    }

    @Test
    public void decodedAppenderAppendsTheTextThenTheSuffix() {
        StringBuilder text = new StringBuilder("a");
        // Expects the text of the bytes, here "b", placed between the existing "a" and the suffix
        // "c".
        DecodedAppender.appendDecoded("b".getBytes(), "key", text, "c");
        assertEquals("abc", text.toString());
    }
}
