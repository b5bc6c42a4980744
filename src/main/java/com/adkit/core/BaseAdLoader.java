package com.adkit.core;

import android.view.View;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

/** A template ad load; {@code defaultPositionId} is the position id it was loaded for. */
public abstract class BaseAdLoader {
    public Object defaultPositionId;

    public abstract void onAdResponse(AdResponse response);

    public abstract void onTemplateAdLoaded(List<MMTemplateAd> ads);

    public abstract void onTemplateAdLoadError(MMAdError error);

    /** The SDK's listener for a load whose ads render into {@code view}: the ads reach onAdResponse. */
    public MMAdTemplate.TemplateAdListener listenerFor(View view) {
        return new MMAdTemplate.TemplateAdListener() {
            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> ads) {
                onAdResponse(new AdResponse(ads, view));
            }

            @Override
            public void onTemplateAdLoadError(MMAdError error) {
                BaseAdLoader.this.onTemplateAdLoadError(error);
            }
        };
    }
}
