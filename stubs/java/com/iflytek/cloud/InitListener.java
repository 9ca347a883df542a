/* Stand-in for iFlytek MSC's InitListener (no artifact): told the recognizer's start-up code, 0 for success. */
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
