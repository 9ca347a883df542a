/*
 * Activity base for the app's MVP screens. onCreate inflates the layout, binds the views, then
 * creates and attaches the presenter, and onDestroy undoes these in reverse after sending DESTROY.
 * Each lifecycle callback pushes its event into one BehaviorSubject, which bindToLifecycle and
 * bindUntilEvent use to end Rx streams. Back presses from Fragmentation go through handleBack,
 * which subclasses can override.
 */
package com.torrerio.liuzhou.base;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.torrerio.liuzhou.utils.AppUtils2;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportActivity;

/**
 * Activity base: inflates getLayoutId(), binds the views, creates the presenter named by the type
 * argument and attaches itself to it, and ends Rx streams with the activity's lifecycle.
 */
public abstract class BaseActivity<P extends BasePresenter> extends SupportActivity
        implements LifecycleProvider<ActivityEvent>, BaseView {
    /**
     * A BehaviorSubject replays the latest event to each new subscriber, so a stream bound after
     * RESUME still learns the current state and bindToLifecycle can choose PAUSE as its end.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();
    protected P presenter;
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(ActivityEvent.CREATE);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        // Runs after binding, so the view is complete when it is attached. presenter may stay
        // null, and every later use in this class checks for that.
        presenter = AppUtils2.getGenericInstance(this, 0);
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    protected void onPause() {
        // Ending events are sent before the super call, so streams bound to PAUSE, STOP or DESTROY
        // are disposed while the activity is still in the earlier state.
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        if (presenter != null) {
            // detachView clears the presenter's subscriptions and hides its loading dialog before
            // the views are unbound.
            presenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @NonNull
    @Override
    public Observable<ActivityEvent> lifecycle() {
        // hide() hands out a read-only view, so callers cannot push events into the subject.
        return lifecycleSubject.hide();
    }

    @NonNull
    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent(@NonNull ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @NonNull
    @Override
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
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
        return this;
    }

    @Override
    public BaseFragment getHostFragment() {
        // An activity lives in no fragment. BasePresenter.getContext takes an activity view as its
        // own Context before it asks the host.
        return null;
    }

    public void startWithLaunchMode(ISupportFragment toFragment, int launchMode) {
        start(toFragment, launchMode);
    }

    /**
     * Back from the screen or from the app's own back buttons: pops the top fragment, or finishes
     * at the root.
     */
    public void handleBack() {
        // Calls super, not onBackPressedSupport, because that override calls handleBack and the
        // two would loop forever.
        super.onBackPressedSupport();
    }

    @Override
    public void onBackPressedSupport() {
        handleBack();
    }
}
