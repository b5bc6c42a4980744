// Stand-in for the ad mediation SDK's feed ad loader: it serves the feed ads that the run put in stock, in turn;
// with an empty stock the load fails.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MMAdFeed {
    public interface FeedAdListener {
        void onFeedAdLoaded(List<MMFeedAd> ads);

        void onFeedAdLoadError(MMAdError error);
    }

    public static final List<MMFeedAd> stock = new ArrayList<>();

    private final String positionId;

    public MMAdFeed(Context context, String positionId) {
        this.positionId = positionId;
    }

    /** Answers later, on the main thread, as a network would. */
    public void load(MMAdConfig config, FeedAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> answer(config, listener));
    }

    private void answer(MMAdConfig config, FeedAdListener listener) {
        if (stock.isEmpty()) {
            listener.onFeedAdLoadError(MMAdError.noAd());
            return;
        }
        MMFeedAd ad = stock.remove(0);
        config.adPositionId = positionId;
        ad.config = config;
        listener.onFeedAdLoaded(Collections.singletonList(ad));
    }
}
