/*
 * Runs in the background after a config result arrives, parsing the JSON and saving it to one of
 * the manager's two stores under the caller's key. When a flag in the JSON equals 1, the object
 * goes to the persistent store, with any positive expiry saved first and two fields removed.
 * Otherwise the raw text goes to the default store.
 */
package com.garlevik.qqj;

import android.text.TextUtils;

import org.json.JSONObject;

public class ConfigParseRunnable implements Runnable {
    public final String json;
    public final ConfigResultCallback parent;

    public ConfigParseRunnable(ConfigResultCallback configResultCallback, String str) {
        this.parent = configResultCallback;
        this.json = str;
    }

    @Override
    public void run() {
        ConfigStore configStore;
        String str;
        String str2;
        try {
            String str3 = this.json;
            if (!TextUtils.isEmpty(str3)) {
                JSONObject jSONObject = new JSONObject(str3);
                // The first field's value, as 0 or 1, becomes the default for the second lookup,
                // so a missing second field falls back to the first.
                boolean z = jSONObject.optInt(AdUtils.decode(new byte[]{}, new byte[]{}), 0) == 1;
                if (jSONObject.optInt(AdUtils.decode(new byte[]{}, new byte[]{}), z ? 1 : 0) == 1) {
                    long optLong = jSONObject.optLong(AdUtils.decode(new byte[]{}, new byte[]{}), 0L);
                    // A zero or negative value leaves the stored expiry as it is.
                    if (optLong > 0) {
                        this.parent.manager.persistentStore.saveExpiry(optLong);
                    }
                    jSONObject.remove(AdUtils.decode(new byte[]{}, new byte[]{}));
                    jSONObject.remove(AdUtils.decode(new byte[]{}, new byte[]{}));
                    configStore = this.parent.manager.persistentStore;
                    str = this.parent.key;
                    str2 = jSONObject.toString();
                } else {
                    configStore = this.parent.manager.defaultStore;
                    str = this.parent.key;
                    str2 = str3;
                }
                // Empty or null text saves nothing. Any parse or store error is swallowed, so the
                // executor thread carries on.
                configStore.save(str, str2);
            }
        } catch (Throwable th) {
        }
    }
}
