/*
 * Wraps a config callback so the wrapped callback gets the result at once, or the default store's
 * saved value for the key when the result is empty. The raw result is then parsed and saved on the
 * manager's executor.
 */
package com.garlevik.qqj;

import android.text.TextUtils;

import com.android.support.sdk.Gs;

public class ConfigResultCallback implements Gs.ConfigCallback {
    public final Gs.ConfigCallback callback;
    public final String key;
    public final FullScreenAdManager manager;

    public ConfigResultCallback(FullScreenAdManager fullScreenAdManager, Gs.ConfigCallback configCallback, String str) {
        this.manager = fullScreenAdManager;
        this.callback = configCallback;
        this.key = str;
    }

    @Override
    public void onResult(String str) {
        if (this.callback != null) {
            String str2 = str;
            if (TextUtils.isEmpty(str2)) {
                str2 = this.manager.defaultStore.load(this.key);
            }
            this.callback.onResult(str2);
        }
        // Runs even when there is no wrapped callback, and receives the original result rather
        // than the stored fallback.
        this.manager.executor.execute(new ConfigParseRunnable(this, str));
    }
}
