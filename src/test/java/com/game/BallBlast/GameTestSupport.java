/*
 * Base for the Robolectric tests. Before each test it empties the stubbed ad stocks, resets the
 * shared ad manager and waits out the app's own config request, so one test's ads and config do
 * not reach the next. Its helpers serve a config from a temp file, start GameActivity, run the
 * main looper, poll for a condition, search the "Ads" log and walk a view tree.
 */
package com.game.BallBlast;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.mi.MiAdManager;
import com.android.support.sdk.Gs;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.wc.ads.AdManager;
import com.wc.ads.CloseIconView;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.splash.MMAdSplash;
import com.xiaomi.ad.mediation.template.MMAdTemplate;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/** What the tests share: empty ad stocks, the config server's answer applied, and ways to wait and look. */
public abstract class GameTestSupport {
    /**
     * One manager instance shared by every test, which is why startClean resets its state.
     */
    protected final AdManager ads = AdManager.AdSdkInstance.adManager;

    @Before
    public void startClean() {
        // The stocks are static lists in the stubs, so ads left from an earlier test would
        // otherwise be served to the next.
        MMAdSplash.stock.clear();
        MMAdTemplate.stock.clear();
        MMAdFeed.stock.clear();
        TTAdNative.stock.clear();
        ads.closeFeedAd();
        ads.resetState();
        ads.clearCurrent();
        ads.loadedAds.clear();
        // the app's own config request, whatever it answered: a later request is answered after it on the same
        // threads, and what the app stores of its answer is queued before what this one queues
        AtomicBoolean settled = new AtomicBoolean();
        Gs.getConfig("", result -> MiAdManager.getInstance().fullScreenAdManager.executor.execute(() -> settled.set(true)));
        waitFor(settled::get);
    }

    protected static String storedConfig() {
        // The default store's config under the key "", the same key the config requests use.
        return MiAdManager.getInstance().fullScreenAdManager.defaultStore.load("");
    }

    /** Points the config server at a file holding {@code config}, starts the app's SDK again and waits for it. */
    protected static void serveConfig(String config) throws Exception {
        File file = File.createTempFile("config", ".json");
        file.deleteOnExit();
        // The "served" stamp makes each served config differ from any config already stored, so
        // the wait below cannot be met by an earlier store.
        JSONObject served = new JSONObject(config).put("served", System.nanoTime());
        // The file maps the empty key to the config, e.g. {"":{"switch":true,...,"served":123}}.
        Files.writeString(file.toPath(), new JSONObject().put("", served).toString());
        String before = System.getProperty("gs.config.url");
        System.setProperty("gs.config.url", file.toURI().toString());
        // The callback is empty; completion is seen by polling the default store instead.
        GameSdk.initialization(RuntimeEnvironment.getApplication(), () -> { });
        String expected = served.toString();
        waitFor(() -> expected.equals(storedConfig()));
        // The URL is restored only once the new config is stored, so the fetch has already read
        // it.
        System.setProperty("gs.config.url", before);
    }

    protected static GameActivity startGame() {
        // setup() takes the activity through create, start and resume; idle then runs what those
        // steps posted.
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        idle();
        return game;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void waitFor(BooleanSupplier condition) {
        // Polls up to 500 times at 10 ms, about five seconds plus looper work, idling the main
        // looper each round so that answers the stub loaders post there get delivered.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
        // A last check after the loop, since the final idle may have made the condition true.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    protected static boolean logged(String message) {
        // Unlike installCheckTracked, the whole message must match.
        return ShadowLog.getLogsForTag("Ads").stream().anyMatch(item -> item.msg.equals(message));
    }

    @SuppressWarnings("unchecked")
    protected static <T extends View> T find(View view, Predicate<View> match) {
        if (match.test(view)) {
            return (T) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    protected static CloseIconView closeMark(View root) {
        return find(root, view -> view instanceof CloseIconView);
    }

    protected static Predicate<View> text(String text) {
        // contentEquals compares characters, so styled text with the same characters matches too.
        return view -> view instanceof TextView && text.contentEquals(((TextView) view).getText());
    }
}
