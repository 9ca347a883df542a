package com.torrerio.liuzhou.main.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.base.BaseFragment;
import com.torrerio.liuzhou.base.BasePresenter;
import com.torrerio.liuzhou.bean.sfs.PoiInfo;
import com.torrerio.liuzhou.main.adapter.SelectImageAdapter;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;

import java.util.ArrayList;

/**
 * Sign-in page of a "狂欢签到" place: the user takes or picks one photo and signs. It closes with
 * result -1 and "sign_state" true, on which the detail page reads the sign state again from the
 * server. Neither the app's APIs nor the server have a call that stores a sign-in, so the photo
 * stays on the device.
 */
public class SignFragment extends BaseFragment<BasePresenter> implements SelectImageAdapter.OnImageClickListener {
    private PoiInfo poi;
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
        Album.image(this)
                .multipleChoice()
                .camera(true)
                .selectCount(1)
                .checkedList(images)
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> result) {
                        images.clear();
                        images.addAll(result);
                        adapter.notifyDataSetChanged();
                    }
                }).start();
    }

    private void sign() {
        if (images.isEmpty()) {
            ToastUtils.showShort("请先拍照");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("sign_state", true);
        setFragmentResult(-1, bundle);
        pop();
    }
}
