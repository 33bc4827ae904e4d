/*
 * Stand-in for a Google Play services failure with its status code.
 */
package com.google.android.gms.common.api;

public class ApiException extends Exception {

    public ApiException(int statusCode) {
        super("Google API status " + statusCode);
    }
}
