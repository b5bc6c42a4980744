package com.garlevik.qqj;

import com.xiaomi.ad.mediation.MMAdError;

/** An ad error as one line for the event log. */
public final class ErrorFormatter {
    public static String format(MMAdError error, String fallback) {
        return error == null ? fallback : format(error.errorCode, error.errorMessage);
    }

    public static String format(int code, String message) {
        return message == null || message.isEmpty() ? String.valueOf(code) : code + ": " + message;
    }
}
