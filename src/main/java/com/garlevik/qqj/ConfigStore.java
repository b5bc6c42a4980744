package com.garlevik.qqj;

import android.content.Context;
import android.content.SharedPreferences;

/** Config answers kept in SharedPreferences; once the store's expiry has passed, none is served. */
public class ConfigStore {
    private static final String EXPIRY = "expiry";

    private final SharedPreferences prefs;

    public ConfigStore(Context context, String name) {
        this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String load(String key) {
        long expiry = prefs.getLong(EXPIRY, 0L);
        if (expiry > 0 && System.currentTimeMillis() > expiry) {
            return "";
        }
        return prefs.getString(key, "");
    }

    public void save(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /** @param expiry the time, in milliseconds since the epoch, after which nothing stored is served */
    public void saveExpiry(long expiry) {
        prefs.edit().putLong(EXPIRY, expiry).apply();
    }
}
