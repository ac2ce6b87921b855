// Stands in for the ad network SDK's error record.
package com.xiaomi.ad.mediation;

public class MMAdError {
    public static final int ERROR_NOT_INITIALIZED = -100;
    public static final int ERROR_INVALID_SLOT = -101;
    public static final int ERROR_NO_HOST = -102;
    public static final int ERROR_NO_FILL = -103;

    public int errorCode;
    public String externalErrorCode = "";
    public String errorMessage;

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
