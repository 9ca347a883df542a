/*
 * Receives an exception raised by some operation.
 */
package com.torrerio.liuzhou.main.b.a;

public interface ErrorCallback {
    void onError(Exception e);
}
