/*
 * Exposes one static ErrorCallback shared across the process.
 */
package com.torrerio.liuzhou.main.b.a;

public class ErrorCallbackHolder {

    private static ErrorCallback errorCallback;

    public static ErrorCallback getErrorCallback() {
        return errorCallback;
    }

}
