package com.adkit.core;

import android.view.View;
import android.widget.FrameLayout;

import com.garlevik.qqj.AdUtils;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.Map;

/** Reads what the SDK tells of a feed or template ad. */
public final class AdDataHelper {
    public static final String TITLE = "title";
    public static final String ECPM = "ecpm";

    /** The ad's data, or null when the SDK tells nothing of it. */
    public static Object wrap(Object ad) {
        Map<String, Object> info = ad instanceof MMFeedAd ? ((MMFeedAd) ad).getMediaExtraInfo()
                : ad instanceof MMTemplateAd ? ((MMTemplateAd) ad).getMediaExtraInfo() : null;
        return info == null || info.isEmpty() ? null : info;
    }

    public static String getTitle(Object info) {
        return text(info, TITLE);
    }

    public static String getAdId(Object info) {
        return text(info, AdUtils.AD_ID);
    }

    public static int getEcpm(Object info) {
        Object ecpm = ((Map<?, ?>) info).get(ECPM);
        return ecpm instanceof Number ? ((Number) ecpm).intValue() : -1;
    }

    private static String text(Object info, String key) {
        Object value = ((Map<?, ?>) info).get(key);
        return value == null ? "" : value.toString();
    }

    /** Puts the ad's container in a full-size frame at {@code gravity}. */
    public static View wrapView(View container, Object listener, int gravity, int askType, int fallbackType) {
        FrameLayout frame = new FrameLayout(container.getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(container.getLayoutParams());
        params.gravity = gravity;
        frame.addView(container, params);
        return frame;
    }
}
