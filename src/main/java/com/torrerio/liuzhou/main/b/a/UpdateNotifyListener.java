/*
 * Notified with the update details when an update prompt is cancelled.
 */
package com.torrerio.liuzhou.main.b.a;

import com.torrerio.liuzhou.bean.UpdateAppBean;

public interface UpdateNotifyListener {
    void onUpdateNotifyDialogCancel(UpdateAppBean updateAppBean);
}
