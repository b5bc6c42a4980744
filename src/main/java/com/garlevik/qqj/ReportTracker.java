package com.garlevik.qqj;

import android.text.TextUtils;
import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;

/** The ids of the full-screen ads that were shown. */
public class ReportTracker {
    public final Set<String> shown = new LinkedHashSet<>();

    public void record(String id) {
        if (!TextUtils.isEmpty(id) && shown.add(id)) {
            Logger.log(Log.INFO, null, "shown " + id);
        }
    }
}
