/*
 * Sign-in screen for one PoiInfo passed in the arguments. The user picks or takes a single photo
 * through the album picker, and the commit button uploads it. The photo list is shared with
 * SelectImageAdapter, so picker results are written into that list in place. A successful upload
 * hands a result back and closes the page; a rejected or failed upload only shows a toast.
 */
package com.torrerio.liuzhou.main.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okrx2.adapter.ObservableBody;
import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.base.BaseFragment;
import com.torrerio.liuzhou.base.BasePresenter;
import com.torrerio.liuzhou.bean.sfs.PoiInfo;
import com.torrerio.liuzhou.bean.tour.SendBack;
import com.torrerio.liuzhou.callback.JsonConverter;
import com.torrerio.liuzhou.main.adapter.SelectImageAdapter;
import com.torrerio.liuzhou.utils.AppUtils2;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;

import java.io.File;
import java.util.ArrayList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Sign-in page of a "狂欢签到" place: the user takes or picks one photo and signs. The photo is
 * uploaded to the media service under the place's SMID and this device's UUID (the record the
 * detail page queries); on success the page closes with result -1 and "sign_state" true, on which
 * the detail page reads the sign state again from the server.
 */
public class SignFragment extends BaseFragment<BasePresenter> implements SelectImageAdapter.OnImageClickListener {
    private PoiInfo poi;
    /**
     * Holds the one picked photo. The adapter gets this same list object, so it must be changed in
     * place and never replaced.
     */
    private final ArrayList<AlbumFile> images = new ArrayList<>();
    private SelectImageAdapter adapter;

    public static SignFragment newInstance(PoiInfo poi) {
        SignFragment fragment = new SignFragment();
        Bundle args = new Bundle();
        args.putParcelable("object", poi);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sign;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // The PoiInfo is read from the "object" argument set by newInstance, so the fragment has
        // to be created through it.
        poi = getArguments().getParcelable("object");
        ((TextView) rootView.findViewById(R.id.tv_name)).setText(poi.getNAME());
        RecyclerView rvImage = rootView.findViewById(R.id.rv_image);
        rvImage.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SelectImageAdapter(images, getContext(), this);
        rvImage.setAdapter(adapter);
        rootView.findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        rootView.findViewById(R.id.bt_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sign();
            }
        });
    }

    @Override
    public void onImageClick(View v, int pos) {
        // checkedList marks the current photo as chosen when the picker opens. selectCount(1) caps
        // the choice at one photo, taken from the gallery or the camera.
        Album.image(this)
                .multipleChoice()
                .camera(true)
                .selectCount(1)
                .checkedList(images)
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> result) {
                        // The picker's result replaces the old choice rather than adding to it; an
                        // empty result leaves no photo selected.
                        images.clear();
                        images.addAll(result);
                        adapter.notifyDataSetChanged();
                    }
                }).start();
    }

    private void sign() {
        // Without a photo there is nothing to upload, so no request is sent.
        if (images.isEmpty()) {
            ToastUtils.showShort("请先拍照");
            return;
        }
        // Sends a multipart post with the first picked photo as its file part, and JsonConverter
        // turns the reply into a SendBack. bindToLifecycle ends the request when the fragment's
        // lifecycle ends, so neither callback runs against a closed page.
        OkGo.<SendBack>post("http://www.gisportal.example/tdt-web-sysmanager/services/media/upload")
                .params("dataid", "870e87e690f84f87b71852000dd44ae4")
                .params("recordid", poi.getSMID())
                .params("mediatype", 3)
                .params("userid", AppUtils2.getDeviceUuid())
                .params("file", new File(images.get(0).getPath()))
                .converter(new JsonConverter<SendBack>(SendBack.class))
                .adapt(new ObservableBody<SendBack>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Consumer<SendBack>() {
                    @Override
                    public void accept(SendBack sendBack) {
                        // A reply that the server marks unsuccessful keeps the page and the photo,
                        // so the user can try again.
                        if (!sendBack.isSuccess()) {
                            ToastUtils.showShort("打卡失败");
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("sign_state", true);
                        // -1 is the value of Activity.RESULT_OK. The result is set before pop,
                        // which closes this page and returns to the one below.
                        setFragmentResult(-1, bundle);
                        pop();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Network errors and replies that cannot be parsed both end here; the
                        // photo stays selected for another attempt.
                        ToastUtils.showShort("打卡失败，请检查网络");
                    }
                });
    }
}
