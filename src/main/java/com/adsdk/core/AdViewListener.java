package com.adsdk.core;

import com.xiaomi.ad.mediation.feedad.MMFeedAd;

/** The feed ads here play no video: there is nothing to hear. */
public class AdViewListener implements MMFeedAd.FeedAdVideoListener {
}
