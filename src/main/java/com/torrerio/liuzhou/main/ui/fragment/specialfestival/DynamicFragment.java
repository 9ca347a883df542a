/*
 * Shows one news item: title, date, an optional header image, and an HTML body turned into styled
 * text off the main thread. The body conversion and the tap handling both report to one Handler.
 * Messages with what 1 carry an image URL, which is appended to imageUrls. Messages with what 2
 * carry a tapped MyImageSpan, and the handler opens PhotoBrowseActivity at that image's index in
 * the list. The Rx subscription is tracked in a CompositeDisposable that is cleared when the
 * conversion completes or fails.
 */
package com.torrerio.liuzhou.main.ui.fragment.specialfestival;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.base.BaseActivity;
import com.torrerio.liuzhou.base.BaseFragment;
import com.torrerio.liuzhou.bean.circle.PhotoBrowseInfo;
import com.torrerio.liuzhou.bean.festival.DynamicData;
import com.torrerio.liuzhou.main.ui.activity.PhotoBrowseActivity;
import com.wang.avi.AVLoadingIndicatorView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.nightwhistler.htmlspanner.HtmlSpanner;
import net.nightwhistler.htmlspanner.LinkMovementMethodExt;
import net.nightwhistler.htmlspanner.MyImageSpan;

public class DynamicFragment extends BaseFragment {
    @BindView(R.id.loading_view)
    AVLoadingIndicatorView loadingView;
    @BindView(R.id.tour_toolbar)
    Toolbar toolbar;
    @BindView(R.id.bar_title)
    CollapsingToolbarLayout toolbarLayout;
    /**
     * List order follows the id order: index 0 title, 1 time, 2 body, as used by get(0) to get(2)
     * below.
     */
    @BindViews({R.id.dynamic_title, R.id.dynamic_time, R.id.dynamic_content})
    List<TextView> tvDynamics;
    @BindView(R.id.dynamic_image)
    ImageView imageView;

    /**
     * initView dereferences this without a check, so newInstance must be given a non-null item.
     */
    private DynamicData.ResultInfoBean.DataBean.ItemsBean item;
    private HtmlSpanner htmlSpanner;
    private String htmlContent = "";

    private CompositeDisposable disposables;
    /**
     * Filled in arrival order by what-1 messages. A URL's index is the position the photo browser
     * opens at.
     */
    private ArrayList<String> imageUrls;

    public static DynamicFragment newInstance(DynamicData.ResultInfoBean.DataBean.ItemsBean item) {
        DynamicFragment fragment = new DynamicFragment();
        Bundle args = new Bundle();
        args.putParcelable("param1", item);
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.toolbar_back)
    public void back() {
        popChild();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here rather than in initView so it exists before any handler message can arrive.
        imageUrls = new ArrayList<>();
        if (getArguments() != null) {
            item = getArguments().getParcelable("param1");
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ((BaseActivity) getActivity()).setSupportActionBar(toolbar);
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        setHasOptionsMenu(false);
        toolbar.setTitle(item.getNttitle());
        toolbarLayout.setTitle("");
        tvDynamics.get(0).setText(item.getNttitle());
        tvDynamics.get(1).setText(item.getNtdate());
        // Each paragraph becomes a line break plus a span: "<p class=x>a</p>" turns into
        // "<br/><span class=x>a</span>". The closing tag is safe from the first rewrite because
        // "</p" does not contain "<p".
        htmlContent = item.getNtcontent()
                .replaceAll("<p", "<br/><span")
                .replaceAll("/p>", "/span>");
        DisplayMetrics outMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // The screen width in pixels and the handler are passed so image handling inside the body
        // can use them.
        htmlSpanner = new HtmlSpanner(getContext(), outMetrics.widthPixels, handler, "http://203.0.113.10:8070/portal");
        // fromHtml runs on an io thread, and the result is delivered on the main thread, where the
        // TextView may be updated.
        Observable.create(new ObservableOnSubscribe<Spannable>() {
            @Override
            public void subscribe(ObservableEmitter<Spannable> e) {
                // Emits exactly one Spannable and then completes, so onNext runs before
                // onComplete.
                e.onNext(htmlSpanner.fromHtml(htmlContent));
                e.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Spannable>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registered so clearDisposables can cancel the conversion.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Spannable spannable) {
                        showSpannable(spannable);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the body stays empty; only the loading indicator is hidden.
                        clearDisposables();
                        loadingView.smoothToHide();

                    }

                    @Override
                    public void onComplete() {
                        // Because onComplete follows onNext, the indicator is hidden only after
                        // the body text is set.
                        clearDisposables();
                        loadingView.hide();


                    }

                    public void showSpannable(Spannable spannable) {
                        tvDynamics.get(2).setText(spannable);
                        // The movement method makes the body react to taps; the same handler
                        // receives the image-tap messages.
                        tvDynamics.get(2).setMovementMethod(LinkMovementMethodExt.getInstance(handler, ImageSpan.class));
                    }
                });
        // The header image is loaded only when a path is present. The relative path is appended to
        // the portal base address.
        if (!TextUtils.isEmpty(item.getImageurl())) {
            Glide.with(imageView)
                    .load("http://203.0.113.10:8070/portal" + item.getImageurl())
                    .apply(new RequestOptions()
                            .centerCrop()
                            .placeholder(R.drawable.image_nophoto)
                            .error(R.drawable.ic_error)
                    )
                    .into(imageView);
        }
    }

    /**
     * Static and holding only a weak reference, so queued messages do not keep the fragment alive.
     * Once the fragment is collected, messages are ignored.
     */
    static class DynamicHandler extends Handler {
        WeakReference<BaseFragment> fragmentRef;

        DynamicHandler(BaseFragment fragment) {
            this.fragmentRef = new WeakReference<BaseFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // The cast holds because the only instance is created in DynamicFragment with itself.
            DynamicFragment fragment = (DynamicFragment) fragmentRef.get();
            if (fragment != null) {
                switch (msg.what) {
                    case 1:
                        // image url reported by the HtmlSpanner
                        String resourceUri = (String) msg.obj;
                        fragment.imageUrls.add(resourceUri);
                        break;
                    case 2:
                        // an image in the content was tapped: open the photo browser at it
                        MyImageSpan image = (MyImageSpan) msg.obj;
                        // Falls back to 0 if the tapped URL is not in the list. Example: for [a,
                        // b, c], tapping b opens at 1, and an unknown URL opens at 0.
                        int position = 0;
                        for (int i = 0; i < fragment.imageUrls.size(); i++) {
                            if (image.getUrl().equals(fragment.imageUrls.get(i))) {
                                position = i;
                                break;
                            }
                        }
                        ArrayList<Rect> mBounds = new ArrayList<>();
                        PhotoBrowseInfo photoBrowseInfo = PhotoBrowseInfo.create(fragment.imageUrls, mBounds, position);
                        Intent intent = new Intent(fragment.getContext(), PhotoBrowseActivity.class);
                        intent.putExtra("photoinfo", photoBrowseInfo);
                        ((Activity) fragment.getContext()).startActivity(intent);
                        ((Activity) fragment.getContext()).overridePendingTransition(0, 0);
                        break;
                }

            }
        }
    }

    /**
     * Field initialisers run at construction, before onCreate, so the handler exists when initView
     * passes it on.
     */
    Handler handler = new DynamicHandler(this);

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the shared static instance so the next getInstance call builds a new one, not one
        // tied to this fragment's handler.
        LinkMovementMethodExt.sInstance = null;
    }

    /**
     * Created lazily. A disposed CompositeDisposable also disposes anything added to it later, so
     * clearDisposables drops it and a fresh one is made here.
     */
    public void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    public void clearDisposables() {
        // Disposing cancels every tracked subscription; setting the field to null lets the next
        // add start a new container.
        if (disposables != null) {
            disposables.dispose();
            disposables = null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_festival_dynamic;
    }
}
