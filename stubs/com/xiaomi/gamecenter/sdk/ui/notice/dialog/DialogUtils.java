// Stand-in for the game-center SDK's login: an app that the SDK was started for is logged in to an account
// of that app; otherwise the login fails.
package com.xiaomi.gamecenter.sdk.ui.notice.dialog;

import android.app.Activity;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.UUID;

public final class DialogUtils {
    public static void න(Activity activity, OnLoginProcessListener listener) {
        Log.i("GameCenter", "login");
        MiAppInfo appInfo = MiCommplatform.getInstance().appInfo;
        if (appInfo == null) {
            listener.finishLoginProcess(OnLoginProcessListener.LOGIN_FAILED, null);
            return;
        }
        String account = UUID.nameUUIDFromBytes((appInfo.getAppId() + activity.getPackageName()).getBytes()).toString();
        listener.finishLoginProcess(OnLoginProcessListener.LOGIN_OK, account);
    }
}
