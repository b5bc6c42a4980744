package com.garlevik.qqj;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import org.json.JSONObject;

public final class AdUtils {
    /** The ad data's key for the advertised app's package. */
    public static final String PACKAGE = "package";
    /** The ad data's key for the ad's id. */
    public static final String AD_ID = "ad_id";

    /** The floating feed ad's icon size in dp. */
    public static int iconSize = 60;

    public static String decode(byte[] data, byte[] key) {
        return new String(data);
    }

    public static String toAdData(TTFullScreenVideoAd ad) {
        return new JSONObject(ad.getMediaExtraInfo()).toString();
    }

    public static String toAdCode(String adData) {
        return field(adData, PACKAGE);
    }

    public static String extractAdId(String adData) {
        return field(adData, AD_ID);
    }

    /** Whether an ad for this app is to be checked against the installed apps. */
    public static boolean needsCheck(String adCode) {
        return !TextUtils.isEmpty(adCode);
    }

    public static long toLong(String weight) {
        try {
            return Long.parseLong(weight.trim());
        } catch (RuntimeException e) {
            return 0L;
        }
    }

    private static String field(String adData, String name) {
        try {
            return new JSONObject(adData).optString(name, "");
        } catch (Exception e) {
            return "";
        }
    }
}
