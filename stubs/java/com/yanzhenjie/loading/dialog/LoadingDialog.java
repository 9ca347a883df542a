/* Stand-in for com.yanzhenjie:loading LoadingDialog (served 1.0.0 lacks setMessage): the same spinner and message as Album's loading dialog. */
package com.yanzhenjie.loading.dialog;

import android.content.Context;

public class LoadingDialog extends com.yanzhenjie.album.widget.LoadingDialog {

    public LoadingDialog(Context context) {
        super(context);
    }
}
