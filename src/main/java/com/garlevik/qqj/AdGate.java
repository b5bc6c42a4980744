/*
 * Asks the package manager for the package's info: found means installed, and
 * NameNotFoundException means not. A null or empty name counts as not installed, with no lookup.
 */
package com.garlevik.qqj;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/** Whether the app an ad advertises is installed already. */
public final class AdGate {
    public static boolean check(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
