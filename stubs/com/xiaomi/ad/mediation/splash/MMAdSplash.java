// Stand-in for the ad mediation SDK's splash ad: it shows the next title the run put in stock over the load's
// container, reports a click on it, and goes after SHOW_MILLIS; with an empty stock the load fails.
package com.xiaomi.ad.mediation.splash;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.ArrayList;
import java.util.List;

public class MMAdSplash {
    public interface SplashAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdDismissed();

        void onError(MMAdError error);
    }

    public static final long SHOW_MILLIS = 3000;
    public static final List<String> stock = new ArrayList<>();

    private final Context context;

    public MMAdSplash(Context context, String positionId) {
        this.context = context;
    }

    /** Answers later, on the main thread, as a network would. */
    public void load(MMAdConfig config, SplashAdInteractionListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> answer(config, listener));
    }

    private void answer(MMAdConfig config, SplashAdInteractionListener listener) {
        if (stock.isEmpty()) {
            listener.onError(MMAdError.noAd());
            return;
        }
        TextView view = new TextView(context);
        view.setText(stock.remove(0));
        view.setTextColor(Color.WHITE);
        view.setTextSize(24f);
        view.setBackgroundColor(Color.rgb(33, 150, 243));
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(v -> listener.onAdClick());
        config.splashContainer.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShow();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            config.splashContainer.removeView(view);
            listener.onAdDismissed();
        }, SHOW_MILLIS);
    }
}
