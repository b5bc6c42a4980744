// Stand-in for the ad mediation SDK (no ad network here): the error it hands to a listener.
package com.xiaomi.ad.mediation;

public class MMAdError {
    public static final int NO_AD = 1001;

    public final int errorCode;
    public String errorMessage = "";
    public String externalErrorCode = "";

    public MMAdError(int errorCode) {
        this.errorCode = errorCode;
        this.externalErrorCode = String.valueOf(errorCode);
    }
}
