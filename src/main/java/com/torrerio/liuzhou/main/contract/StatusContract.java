/*
 * Declares a view that receives an operation's success flag and an enabled status.
 */
package com.torrerio.liuzhou.main.contract;

import com.torrerio.liuzhou.base.BaseView;

public interface StatusContract {
    interface StatusView extends BaseView {
        void showResult(boolean success);

        void showStatus(boolean enabled);
    }
}
