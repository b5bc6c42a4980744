// Stand-in for the ad mediation SDK (no ad network here): the error it hands to a listener.
package com.xiaomi.ad.mediation;

public class MMAdError {
    public static final int NO_AD = 1001;

    public final int errorCode;
    public String errorMessage = "";
    public String externalErrorCode = "";

    /** The answer to a load when the stock is empty. */
    public static MMAdError noAd() {
        MMAdError error = new MMAdError(NO_AD);
        error.errorMessage = "no ad";
        return error;
    }

    public MMAdError(int errorCode) {
        this.errorCode = errorCode;
        this.externalErrorCode = String.valueOf(errorCode);
    }
}
