package com.adkit.core;

import android.view.View;
import android.view.ViewGroup;

/** Whether an ad is on the screen already. */
public class AdCache {
    public static final class Holder {
        public static final AdCache INSTANCE = new AdCache();
    }

    /** The splash ad's view is on the screen. */
    public boolean hasAd(View splashView, String positionId, int type) {
        return splashView != null && splashView.getParent() != null;
    }

    /** The banner's container holds an ad. */
    public boolean hasNative(ViewGroup bannerView, String positionId, int type) {
        return bannerView != null && bannerView.getChildCount() > 0;
    }
}
