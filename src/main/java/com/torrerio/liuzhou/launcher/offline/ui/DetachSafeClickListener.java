/*
 * Wraps a dialog click listener so it can be cut loose from its dialog. onClick forwards to the
 * wrapped listener until attachDetachGuard's window-detach callback clears it, and after that
 * every click is a no-op.
 */
package com.torrerio.liuzhou.launcher.offline.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.ViewTreeObserver;

public class DetachSafeClickListener implements DialogInterface.OnClickListener {

    /**
     * Not final because the detach callback sets it to null, which releases the wrapped handler
     * and anything it captures.
     */
    private DialogInterface.OnClickListener listener;

    public static DetachSafeClickListener wrap(DialogInterface.OnClickListener listener) {
        return new DetachSafeClickListener(listener);
    }

    private DetachSafeClickListener(DialogInterface.OnClickListener wrapped){
        this.listener = wrapped;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Null either because wrap was given null or because the guarded window has detached; in
        // both cases the click does nothing.
        if (listener != null){
            listener.onClick(dialog, which);
        }
    }

    // drops the wrapped listener once the dialog window is detached
    public void attachDetachGuard(Dialog dialog){
        dialog.getWindow().getDecorView().getViewTreeObserver()
                .addOnWindowAttachListener(new ViewTreeObserver.OnWindowAttachListener() {
                    @Override
                    public void onWindowAttached() {
                        //do nothing
                    }

                    @Override
                    public void onWindowDetached() {
                        listener = null;
                    }
                });
    }
}
