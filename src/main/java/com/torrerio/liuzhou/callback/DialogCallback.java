/*
 * OkGo callback that shows a ProgressDialog from onStart until onFinish and has JsonConverter
 * parse the body into T. Without an activity no dialog is built, and the request runs with no
 * progress display.
 */
package com.torrerio.liuzhou.callback;

import android.app.Activity;
import android.app.ProgressDialog;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.ParameterizedType;

import okhttp3.Response;

/**
 * JSON callback that shows a progress dialog while the request runs; the bean type is the type
 * argument of the anonymous subclass.
 */
public abstract class DialogCallback<T> extends AbsCallback<T> {
    private ProgressDialog dialog;

    public DialogCallback(Activity activity) {
        if (activity != null) {
            dialog = new ProgressDialog(activity);
            // Stops a tap outside the dialog from closing it while the request is still running.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("请求网络中...");
        }
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        // The isShowing check keeps a second onStart from calling show on a dialog that is already
        // up.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onFinish() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        // T is read from the generic superclass, so the callback must be an anonymous subclass
        // with a concrete type, e.g. new DialogCallback<News>(activity) {...} gives News; without
        // one, the ParameterizedType cast fails.
        return new JsonConverter<T>(((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0])
                .convertResponse(response);
    }
}
