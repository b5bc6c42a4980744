/*
 * Keeps a running count for each "type/code" pair and logs each event with its count so far.
 * Counts are shared through the Holder instance, and report is synchronized, so concurrent reports
 * don't lose increments.
 */
package com.adkit.core;

import android.content.Context;
import android.util.Log;

import com.garlevik.qqj.Logger;

import java.util.HashMap;
import java.util.Map;

/** Counts the ad events by ad type and result code. */
public class AdStats {
    public static String tag = "AdStats";

    public static final class Holder {
        public static final AdStats INSTANCE = new AdStats();
    }

    private final Map<String, Integer> counts = new HashMap<>();

    public synchronized void report(Context context, int type, int code) {
        int count = counts.merge(type + "/" + code, 1, Integer::sum);
        Logger.log(Log.INFO, null, tag + " type " + type + " code " + code + " count " + count);
    }
}
