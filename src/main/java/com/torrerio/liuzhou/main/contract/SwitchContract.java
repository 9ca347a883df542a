package com.torrerio.liuzhou.main.contract;

import com.torrerio.liuzhou.base.BaseView;

/**
 * Contract for the verification page: the code was sent, the code was checked.
 */
public interface SwitchContract {
    /**
     * The two results arrive through separate calls: one after sending the code, one after
     * checking it.
     */
    interface SwitchView extends BaseView {
        /**
         * Whether sending the verification code succeeded.
         */
        void showEnabled(boolean sent);

        /**
         * Whether the typed code was accepted.
         */
        void showDisabled(boolean valid);
    }
}
