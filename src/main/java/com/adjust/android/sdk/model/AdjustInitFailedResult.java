/*
 * Holds the numeric code and message describing a failed initialization.
 */
package com.adjust.android.sdk.model;

public class AdjustInitFailedResult {
    public int code;
    public String message;

    public AdjustInitFailedResult(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
