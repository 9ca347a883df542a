package com.torrerio.liuzhou.base;

import android.app.ProgressDialog;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ToastUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * Presenter base: holds the view, the subscriptions to end with it, and the loading and prompt
 * dialogs the presenters show.
 */
public class BasePresenter<V, M> {
    protected V mView;
    /**
     * detachView uses clear() rather than dispose(), which keeps the container usable. Disposables
     * added later are still tracked instead of being ended at once.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * One dialog per presenter, made on the context of the first showLoading call and reused after
     * that.
     */
    private ProgressDialog loadingDialog;

    public void attachView(V view) {
        this.mView = view;
    }

    public void detachView() {
        disposables.clear();
        dismissLoading();
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * Called by a load when it ends. A screen may run several loads on one presenter (the festival screen's links and
     * news), so this ends none that still runs: a finished load has nothing left to end, and detachView() ends the rest.
     */
    public void dispose() {
    }

    protected Context getContext() {
        // Tried in order: the view itself as a Context, the fragment's activity, then the host
        // activity. Returns null when none applies.
        if (mView instanceof Context) {
            return (Context) mView;
        }
        if (mView instanceof ViewHost) {
            ViewHost host = (ViewHost) mView;
            if (host.getHostFragment() != null && host.getHostFragment().getActivity() != null) {
                return host.getHostFragment().getActivity();
            }
            return host.getHostActivity();
        }
        return null;
    }

    public void showLoading() {
        showLoading("加载中...");
    }

    public void showLoading(String message) {
        Context context = getContext();
        // Without a context nothing is shown and no error is raised.
        if (context == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(context);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.setMessage(message);
        // Calling show() on a dialog that is already showing only updates its message.
        loadingDialog.show();
    }

    public void dismissLoading() {
        // Does nothing when no dialog was made or it is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showMaterialLoading(String message) {
        showLoading(message);
    }

    public void dismissMaterialLoading() {
        dismissLoading();
    }

    public void showPromptDialog(String message) {
        Context context = getContext();
        if (context != null) {
            new AlertDialog.Builder(context).setMessage(message).setPositiveButton("确定", null).create().show();
        }
    }

    /**
     * Shows the loading dialog while the stream runs and hides it when it ends.
     */
    public <T> ObservableTransformer<T, T> applyLoading(final String message) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // doOnSubscribe runs on the subscribing thread, so a stream using this must be
                // subscribed from the main thread, where the dialog is created and shown.
                return upstream.doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showLoading(message);
                    }
                }).doFinally(new Action() {
                    @Override
                    public void run() {
                        // doFinally runs after completion, error or disposal, so the dialog also
                        // closes when the subscription is ended early.
                        dismissLoading();
                    }
                });
            }
        };
    }

    /**
     * Tells the user why a request failed.
     */
    public void okgoExceptionHandle(Throwable throwable, Context context) {
        // The context argument is not used; messages go through ToastUtils. instanceof also
        // matches subclasses of these exceptions.
        if (throwable instanceof UnknownHostException || throwable instanceof ConnectException) {
            ToastUtils.showShort("网络连接失败，请检查网络");
        } else if (throwable instanceof SocketTimeoutException) {
            ToastUtils.showShort("网络请求超时");
        } else {
            ToastUtils.showShort("请求失败：" + throwable.getMessage());
        }
    }
}
