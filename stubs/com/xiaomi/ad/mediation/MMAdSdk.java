// Stand-in for the ad mediation SDK's start: it keeps the app it was started for.
package com.xiaomi.ad.mediation;

import android.content.Context;

public final class MMAdSdk {
    public static Context context;
    public static String appId;
    public static String appName;

    public static void init(Context context, String appId, String appName) {
        MMAdSdk.context = context.getApplicationContext();
        MMAdSdk.appId = appId;
        MMAdSdk.appName = appName;
    }
}
