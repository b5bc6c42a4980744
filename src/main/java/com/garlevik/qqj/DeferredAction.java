/*
 * Packs one of three calls into a Runnable so it can be posted and run later. Each constructor
 * fixes kind and the two arguments. run casts the arguments back to the types that constructor
 * took, then calls the matching static method.
 */
package com.garlevik.qqj;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.robust.MiPatchInfoProvider;
import com.xiaomi.gamecenter.sdk.robust.OneTrackImpl;
import com.xiaomi.gamecenter.sdk.ui.notice.dialog.DialogUtils;

public final class DeferredAction implements Runnable {
    public final Object firstArg;
    public final Object secondArg;
    public final int kind;

    public DeferredAction(Context context, MiPatchInfoProvider miPatchInfoProvider) {
        // Kind 1 comes only from this constructor, and run sends it to OneTrackImpl.
        this.kind = 1;
        this.firstArg = context;
        this.secondArg = miPatchInfoProvider;
    }

    public DeferredAction(Activity activity, OnLoginProcessListener onLoginProcessListener) {
        this.kind = 2;
        this.firstArg = activity;
        this.secondArg = onLoginProcessListener;
    }

    public DeferredAction(MiCommplatform miCommplatform, MiAppInfo miAppInfo) {
        this.kind = 0;
        this.firstArg = miCommplatform;
        this.secondArg = miAppInfo;
    }

    @Override
    public final void run() {
        // Kind 2 takes the default branch. The casts match only because each kind is set by a
        // single constructor with fixed argument types.
        switch (kind) {
            case 0:
                MiCommplatform.o00oO00o((MiCommplatform) firstArg, (MiAppInfo) secondArg);
                return;
            case 1:
                OneTrackImpl.න((Context) firstArg, (MiPatchInfoProvider) secondArg);
                return;
            default:
                DialogUtils.න((Activity) firstArg, (OnLoginProcessListener) secondArg);
                return;
        }
    }
}
