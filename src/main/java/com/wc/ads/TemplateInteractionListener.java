package com.wc.ads;

import android.os.SystemClock;

import com.garlevik.qqj.AdUtils;
import com.garlevik.qqj.ErrorFormatter;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

public class TemplateInteractionListener
        implements MMTemplateAd.TemplateAdInteractionListener {
    public final TemplateAdLoader parent;
    public final String dspLabel;
    public boolean retryScheduled;
    public boolean clicked;
    public boolean shown;
    public boolean highValueReported;

    public TemplateInteractionListener(TemplateAdLoader parent, String dspLabel) {
        this.parent = parent;
        this.dspLabel = dspLabel;
        this.retryScheduled = false;
        this.clicked = false;
        this.shown = false;
        this.highValueReported = false;
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdShow() {
        if (!shown) {
            shown = true;
            AdManager.reportEvent(parent.manager, parent.callback, 1);
            parent.manager.trackEvent(parent.activity, parent.positionId, parent.title, parent.adId,
                    AdUtils.decode(new byte[]{},new byte[]{}), parent.adTag, 1,
                    dspLabel + AdUtils.decode(new byte[]{},new byte[]{})
                    + (parent.isSupported ? AdUtils.decode(new byte[]{},new byte[]{}) : AdUtils.decode(new byte[]{},new byte[]{})));
        }
    }

    @Override
    public void onAdClicked() {
        AdManager.reportEvent(parent.manager, parent.callback, 4);
        if (!clicked) {
            clicked = true;
            parent.manager.trackEvent(parent.activity, parent.positionId, parent.title, parent.adId,
                    AdUtils.decode(new byte[]{},new byte[]{}), parent.adTag, 4, parent.adId);
            if (!highValueReported && parent.manager.isEnabled()) {
                int ecpm = parent.manager.ecpm;
                if (ecpm > 2000) {
                    highValueReported = true;
                    parent.manager.scheduleRetry(parent.activity, ecpm);
                }
            }
            // 点击后按 isSupported 决定是否重新加载
            if (!retryScheduled && !parent.isSupported && parent.manager.isEnabled()) {
                retryScheduled = true;
                parent.manager.scheduleLoad(parent.activity, parent.positionId, AdUtils.decode(new byte[]{},new byte[]{}),
                        parent.adId, parent.title, parent.adTag, 10000);
            }
        }
        parent.releaseAd(false);
    }

    @Override
    public void onAdDismissed() {
        AdManager.reportEvent(parent.manager, parent.callback, 2);
        parent.releaseAd(true);
        parent.manager.lastCloseTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onAdRenderFailed() {
        AdManager.reportEvent(parent.manager, parent.callback, 3);
        parent.manager.trackEvent(parent.activity, parent.positionId, parent.title, parent.adId,
                AdUtils.decode(new byte[]{},new byte[]{}), parent.adTag, 3,
                "");
    }

    @Override
    public void onError(MMAdError error) {
        String code = (error != null) ? error.externalErrorCode : "";
        AdManager.reportError(parent.manager, parent.callback, 3, code);
        parent.manager.trackEvent(parent.activity, parent.positionId, parent.title, parent.adId,
                AdUtils.decode(new byte[]{},new byte[]{}), parent.adTag, 3,
                ErrorFormatter.format(error, ""));
        parent.releaseAd(true);
    }
}
