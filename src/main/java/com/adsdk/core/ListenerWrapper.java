/*
 * Adapts one object to both SDK interaction listener interfaces. Each constructor fills one
 * delegate and leaves the other null, and every callback forwards unchanged to its delegate. A
 * wrapper built for feed ads must receive only feed callbacks, and one built for templates only
 * template callbacks, since calling the null delegate throws NullPointerException.
 */
package com.adsdk.core;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

/** One listener for the SDK that hands a feed or a template ad's news on to the app's listener. */
public class ListenerWrapper implements MMFeedAd.FeedAdInteractionListener, MMTemplateAd.TemplateAdInteractionListener {
    private final MMFeedAd.FeedAdInteractionListener feed;
    private final MMTemplateAd.TemplateAdInteractionListener template;

    public ListenerWrapper(MMFeedAd.FeedAdInteractionListener feed) {
        this.feed = feed;
        this.template = null;
    }

    public ListenerWrapper(MMTemplateAd.TemplateAdInteractionListener template) {
        this.feed = null;
        this.template = template;
    }

    @Override
    public void onAdShown(MMFeedAd ad) {
        feed.onAdShown(ad);
    }

    @Override
    public void onAdClicked(MMFeedAd ad) {
        feed.onAdClicked(ad);
    }

    @Override
    public void onAdClosed(MMFeedAd ad) {
        feed.onAdClosed(ad);
    }

    @Override
    public void onAdError(MMFeedAd ad, MMAdError error) {
        feed.onAdError(ad, error);
    }

    @Override
    public void onAdLoaded() {
        template.onAdLoaded();
    }

    @Override
    public void onAdShow() {
        template.onAdShow();
    }

    /**
     * This no-argument onAdClicked belongs to the template interface; the MMFeedAd overload above
     * is the feed one.
     */
    @Override
    public void onAdClicked() {
        template.onAdClicked();
    }

    @Override
    public void onAdDismissed() {
        template.onAdDismissed();
    }

    @Override
    public void onAdRenderFailed() {
        template.onAdRenderFailed();
    }

    @Override
    public void onError(MMAdError error) {
        template.onError(error);
    }
}
