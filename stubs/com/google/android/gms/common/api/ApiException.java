// Stand-in for Google Play services' ApiException: a failure with a status code.
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    private final int a;

    public ApiException(int statusCode) {
        super(String.valueOf(statusCode));
        this.a = statusCode;
    }

    public int getStatusCode() {
        return this.a;
    }
}
