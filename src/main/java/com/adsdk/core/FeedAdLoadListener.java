package com.adsdk.core;

import com.xiaomi.ad.mediation.feedad.MMAdFeed;

/** A feed ad load; {@code tag} is the position id it was loaded for. */
public abstract class FeedAdLoadListener implements MMAdFeed.FeedAdListener {
    public Object tag;
}
