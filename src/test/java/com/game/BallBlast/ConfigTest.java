/*
 * Checks that the served config decides how the banner looks and what follows a click on it, and
 * when the full-screen ad manager answers a config request from its stored copy.
 * showAndClickBanner serves a config, stocks one template ad, starts the game, reads whether the
 * banner's outer frame has a close mark and what gravity it has, clicks the ad, runs ten seconds
 * of main-looper time and records the three facts in answer. The other tests fill answer from
 * requestConfig callbacks.
 */
package com.game.BallBlast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.android.mi.MiAdManager;
import com.garlevik.qqj.AdUtils;
import com.garlevik.qqj.FullScreenAdManager;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest extends GameTestSupport {
    /**
     * Shared result slot: "closable gravity tracked" after showAndClickBanner, or the config
     * string a requestConfig callback hands over; it is set to null before a wait that tests it.
     */
    private String answer;

    /** The banner's outer frame: the ad renders in a view inside its content frame inside it. */
    private static View bannerLayer(MMTemplateAd banner) {
        // Climbs three parents, from the ad's view to the view it renders in, to the content
        // frame, to the outer frame; a different nesting needs a different count.
        return (View) banner.view.getParent().getParent().getParent();
    }

    private static boolean installCheckTracked() {
        // Matches part of a message, so any log line carrying "installed=" counts.
        return ShadowLog.getLogsForTag("Ads").stream().anyMatch(item -> item.msg.contains("installed="));
    }

    private void showAndClickBanner(String config, String advertisedApp) throws Exception {
        serveConfig(config);
        // Clearing the log here lets installCheckTracked see only this round's messages, since one
        // test calls this method three times.
        ShadowLog.clear();
        MMTemplateAd banner = new MMTemplateAd("banner");
        banner.extra.put(AdUtils.AD_ID, advertisedApp);
        MMAdTemplate.stock.add(banner);
        startGame();
        View layer = bannerLayer(banner);
        boolean closable = closeMark(layer) != null;
        // The cast needs the outer frame to sit in a FrameLayout.
        int gravity = ((FrameLayout.LayoutParams) layer.getLayoutParams()).gravity;
        banner.view.performClick();
        // Runs the main-looper tasks due within ten seconds of the click, so delayed follow-ups
        // are logged before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        answer = closable + " " + gravity + " " + installCheckTracked();
    }

    @Test
    public void configFileSetsTheBannerAndTheClickFollowUps() throws Exception {
        String on = "{\"switch\": true, \"fallback\": [8], \"gravity\": 49}";
        // Replacing "true" turns only the switch off, giving no close mark, Gravity.CENTER and no
        // install check.
        showAndClickBanner(on.replace("true", "false"), "com.example.other");
        assertEquals("false " + Gravity.CENTER + " false", answer);
        showAndClickBanner(on, "com.example.other");
        assertEquals("true 49 true", answer);
        // an ad for an app that is installed already gets no install check
        showAndClickBanner(on, RuntimeEnvironment.getApplication().getPackageName());
        assertEquals("true 49 false", answer);
    }

    @Test
    public void storedConfigAnswersUntilItExpires() {
        FullScreenAdManager manager = MiAdManager.getInstance().fullScreenAdManager;
        manager.persistentStore.save("", "{\"stored\": true}");
        manager.persistentStore.saveExpiry(System.currentTimeMillis() + 60000);
        // With an unexpired stored copy the answer is expected after one main-looper idle, with no
        // polling.
        manager.requestConfig("", result -> answer = result);
        idle();
        assertEquals("{\"stored\": true}", answer);

        answer = null;
        // An expiry in the past makes the request pass over the stored copy; that answer comes
        // later, hence waitFor, and equals the default store's config.
        manager.persistentStore.saveExpiry(System.currentTimeMillis() - 1);
        manager.requestConfig("", result -> answer = result);
        waitFor(() -> answer != null);
        assertEquals(storedConfig(), answer);
        assertFalse(answer.contains("stored"));
    }

    @Test
    public void emptyAnswerGivesTheStoredDefault() {
        String before = System.getProperty("gs.config.url");
        // A URL to a missing file makes the fetch come back empty.
        System.setProperty("gs.config.url", "file:/nonexistent/config.json");
        MiAdManager.getInstance().fullScreenAdManager.requestConfig("", result -> answer = result);
        waitFor(() -> answer != null);
        // Restored before the asserts, so a failing assert does not leave the missing file as the
        // URL for later tests.
        System.setProperty("gs.config.url", before);
        assertEquals(storedConfig(), answer);
        assertTrue(answer.contains("switch"));
    }
}
