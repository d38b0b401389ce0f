// Stand-in for GDT's AdError: an ad failure's code and message.
package com.qq.e.comm.util;

public class AdError {
    /** The stand-in SDKs' answer: no ad to show. */
    public static final int NO_AD = 6000;
    public final int errorCode;
    public final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
