// Stand-in for the game-center SDK's tracking: it keeps the app it was started for.
package com.xiaomi.gamecenter.sdk.robust;

import android.content.Context;
import android.util.Log;

public final class OneTrackImpl {
    public static String trackedPackage;

    public static void න(Context context, MiPatchInfoProvider provider) {
        trackedPackage = provider.packageName;
        Log.i("GameCenter", "tracking");
    }
}
