// Stand-in for the ad mediation SDK's template ad loader: it serves the template ads that the run put in stock,
// in turn; with an empty stock the load fails.
package com.xiaomi.ad.mediation.template;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MMAdTemplate {
    public interface TemplateAdListener {
        void onTemplateAdLoaded(List<MMTemplateAd> ads);

        void onTemplateAdLoadError(MMAdError error);
    }

    public static final List<MMTemplateAd> stock = new ArrayList<>();

    private final String positionId;

    public MMAdTemplate(Context context, String positionId) {
        this.positionId = positionId;
    }

    /** Answers later, on the main thread, as a network would. */
    public void load(MMAdConfig config, TemplateAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> answer(config, listener));
    }

    private void answer(MMAdConfig config, TemplateAdListener listener) {
        if (stock.isEmpty()) {
            listener.onTemplateAdLoadError(MMAdError.noAd());
            return;
        }
        MMTemplateAd ad = stock.remove(0);
        config.adPositionId = positionId;
        ad.config = config;
        listener.onTemplateAdLoaded(Collections.singletonList(ad));
    }
}
