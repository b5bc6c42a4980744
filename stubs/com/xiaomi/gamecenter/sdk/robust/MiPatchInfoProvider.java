// Stand-in for the game-center SDK: tells its tracking which app it runs in.
package com.xiaomi.gamecenter.sdk.robust;

import android.content.Context;

public class MiPatchInfoProvider {
    public final String packageName;

    public MiPatchInfoProvider(Context context) {
        this.packageName = context.getPackageName();
    }
}
