/*
 * Fragment base for the app's MVP screens, built on SupportFragment. The presenter lives from
 * onCreate to onDestroy. The view binding and the EventBus registration live from onCreateView to
 * onDestroyView, so both are redone each time the view is recreated. onViewCreated runs the hooks
 * in a fixed order: restoreState, initView, initData, initListeners and, unless isLazyLoad is
 * true, lazyInit. Every lifecycle callback pushes its event into one BehaviorSubject, which the Rx
 * binding methods use to end streams.
 */
package com.torrerio.liuzhou.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrerio.liuzhou.utils.AppUtils2;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Fragment base: inflates getLayoutId(), binds the views, creates and attaches the presenter named
 * by the type argument, registers with EventBus when asked, then calls initView.
 */
public abstract class BaseFragment<P extends BasePresenter> extends SupportFragment
        implements LifecycleProvider<FragmentEvent>, BaseView {
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();
    protected P presenter;
    /**
     * Set in onAttach; it stays null before the first attach.
     */
    protected Activity activity;
    /**
     * One binder per fragment instance, reused for each new view.
     */
    protected final ViewBinder viewBinder = new ViewBinder();

    public abstract int getLayoutId();

    protected abstract void initView(View rootView, Bundle savedInstanceState);

    /**
     * Binds the fragment's views in a root view; the binding is released with the view.
     */
    public class ViewBinder {
        private Unbinder unbinder;

        public void bind(View rootView) {
            // Releases the binding of a previous view first, so a view recreated from the back
            // stack never leaves the old one bound.
            unbind();
            unbinder = ButterKnife.bind(BaseFragment.this, rootView);
        }

        void unbind() {
            if (unbinder != null) {
                unbinder.unbind();
                // Clearing the field makes a second unbind a no-op, since bind and onDestroyView
                // may both call it.
                unbinder = null;
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The context is cast to Activity, so attaching to a context that is not an Activity
        // throws ClassCastException.
        activity = (Activity) context;
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
        // Created in onCreate, not onCreateView, so the same presenter serves every view this
        // fragment recreates. It may be null, and onDestroy checks for that.
        presenter = AppUtils2.getGenericInstance(this, 0);
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), container, false);
        viewBinder.bind(rootView);
        // isRegistered guards the second onCreateView of a recreated view, because EventBus throws
        // when one subscriber registers twice.
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
        // restoreState runs before initView, so a subclass can set fields that its views are then
        // built from.
        restoreState(savedInstanceState);
        initView(view, savedInstanceState);
        initData(savedInstanceState);
        initListeners(savedInstanceState);
        // With the default isLazyLoad of false, lazyInit runs here right after the listeners are
        // set.
        if (!isLazyLoad()) {
            lazyInit();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onPause() {
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        onSaveState(outState);
    }

    @Override
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        // Mirrors the registration in onCreateView; the check skips fragments that never
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // DESTROY_VIEW is sent before unbinding, so streams bound to it stop before their views
        // are released.
        viewBinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

    public void initData(Bundle savedInstanceState) {
    }

    public void initListeners(Bundle savedInstanceState) {
    }

    public boolean useEventBus() {
        return false;
    }

    /**
     * A lazy fragment calls lazyInit itself when its content is first wanted.
     */
    public boolean isLazyLoad() {
        return false;
    }

    public void lazyInit() {
    }

    public void restoreState(Bundle savedInstanceState) {
    }

    public void onSaveState(Bundle outState) {
    }

    public void onNewArguments(Bundle args) {
    }

    @Override
    public void onNewBundle(Bundle args) {
        onNewArguments(args);
    }

    public boolean onBackPressed() {
        // False leaves the back press to Fragmentation, which pops the fragment or passes the
        // press on; true consumes it.
        return false;
    }

    @Override
    public boolean onBackPressedSupport() {
        return onBackPressed();
    }

    public boolean isSwipeEnabled() {
        return false;
    }

    public boolean isSwipeBackEnabled() {
        return false;
    }

    @NonNull
    @Override
    public Observable<FragmentEvent> lifecycle() {
        return lifecycleSubject.hide();
    }

    @NonNull
    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent(@NonNull FragmentEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @NonNull
    @Override
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycleAndroid.bindFragment(lifecycleSubject);
    }

    @Override
    public LifecycleProvider getLifecycleProvider() {
        return this;
    }

    @Override
    public void setLoadingVisible(boolean loadingVisible) {
    }

    @Override
    public BaseActivity getHostActivity() {
        // The cast fails if the host is not a BaseActivity, and the result is null while the
        // fragment is not attached.
        return (BaseActivity) getActivity();
    }

    @Override
    public BaseFragment getHostFragment() {
        return this;
    }

    public BaseFragment getFragment() {
        return this;
    }

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }
}
