// Stand-in for the game-center SDK (sign-in service): it keeps the app it was started for.
package com.xiaomi.gamecenter.sdk;

import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

public class MiCommplatform {
    private static final MiCommplatform INSTANCE = new MiCommplatform();

    public MiAppInfo appInfo;

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    public static void o00oO00o(MiCommplatform platform, MiAppInfo appInfo) {
        platform.appInfo = appInfo;
        Log.i("GameCenter", "init");
    }
}
