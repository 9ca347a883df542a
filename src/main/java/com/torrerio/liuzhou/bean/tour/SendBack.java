package com.torrerio.liuzhou.bean.tour;

/**
 * Reply of the interaction upload and submit calls: {"success":bool}.
 */
public class SendBack {

    /**
     * False when the key is missing, since Gson leaves a boolean at its default.
     */
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
