/*
 * Lets the user pick images and videos for a report and shows them in two horizontal lists. Picker
 * launches, previews and edits go through the presenter, which reports back through the picked and
 * edited callbacks; these replace imageFiles or videoFiles and refresh the matching list. Image
 * taps arrive through onItemClick2, which sends the add cell to the picker and any other cell to a
 * preview, while the video list has a footer that opens the picker.
 */
package com.torrerio.liuzhou.report.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.base.BaseActivity;
import com.torrerio.liuzhou.base.BaseFragment;
import com.torrerio.liuzhou.report.adapter.SelectImageAdapter;
import com.torrerio.liuzhou.report.adapter.SelectVideoAdapter;
import com.torrerio.liuzhou.report.contract.ReportContract;
import com.torrerio.liuzhou.report.presenter.ReportPresenter;
import com.yanzhenjie.album.AlbumFile;

import java.util.ArrayList;

public class ReportFragment extends BaseFragment<ReportPresenter> implements ReportContract.ReportView, SelectImageAdapter.OnImageClickListener {

    @BindView(R.id.rv_image)
    RecyclerView rvImage;
    @BindView(R.id.rv_video)
    RecyclerView rvVideo;
    /**
     * 视频适配器
     */
    private SelectVideoAdapter videoAdapter;
    /**
     * 图片适配器
     */
    private SelectImageAdapter imageAdapter;

    /**
     * 选中的视频Url集合
     */
    private ArrayList<AlbumFile> videoFiles;
    /**
     * 选中的图片Url集合
     */
    private ArrayList<AlbumFile> imageFiles;

    @Override
    public int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        initRecyclerViews();
    }

    /**
     * Runs while imageFiles and videoFiles are still null, so both lists start empty; it needs
     * rvVideo and rvImage to be bound already.
     */
    public void initRecyclerViews() {
        rvVideo.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        videoAdapter = new SelectVideoAdapter(videoFiles, rvVideo);
        rvVideo.setAdapter(videoAdapter);
        videoAdapter.setOnItemClickListener(videoItemListener);

        rvImage.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The image adapter shows its own add cell, so the camera footer inflated below is not
        // added to any list; onItemClick2 tells the add cell from an image.
        rvImage.setAdapter(imageAdapter = new SelectImageAdapter(imageFiles, getContext(), this));

        View cameraFootView = View.inflate(getContext(), R.layout.add_camera_foot_view, null);
        View vidiconFootView = View.inflate(getContext(), R.layout.add_vidicon_foot_view, null);

        // Only the video list gets a footer; taps on it reach videoFooterListener, which opens the
        // video picker.
        videoAdapter.addFooterView(vidiconFootView);

        cameraFootView.setOnClickListener(imageFooterListener);
        vidiconFootView.setOnClickListener(videoFooterListener);
    }

    /**
     * The lambda reads presenter at tap time, not when the field is built, and hands over the
     * current selection, which is null before the first pick.
     */
    private View.OnClickListener videoFooterListener = v -> presenter.pickVideos(videoFiles);

    private View.OnClickListener imageFooterListener = v -> presenter.pickImages(imageFiles);

    @Override
    public BaseActivity getHostActivity() {
        return null;
    }

    @Override
    public BaseFragment getHostFragment() {
        return this;
    }

    /**
     * 视频列表的点击事件
     */
    private BaseQuickAdapter.OnItemClickListener videoItemListener = (adapter, view, position) -> {
        // An item tap with no chosen videos only shows a toast; otherwise position indexes
        // videoFiles for the preview.
        if (videoFiles != null && !videoFiles.isEmpty()) {
            presenter.previewVideos(videoFiles, position);
        } else {
            ToastUtils.showShort("请选择视频");
        }
    };

    /**
     * 图片列表的点击事件，由onItemClick2转到
     */
    private BaseQuickAdapter.OnItemClickListener imageItemListener = (adapter, view, position) -> {
        if (imageFiles != null && !imageFiles.isEmpty()) {
            presenter.previewImages(imageFiles, position);
        } else {
            ToastUtils.showShort("请先选择图片");
        }
    };

    @Override
    public void onImagesPicked(ArrayList<AlbumFile> images) {
        imageFiles = images;
        // Each pick swaps in a new image adapter built on the new list, rather than refilling the
        // old one as the video callbacks do.
        rvImage.setAdapter(imageAdapter = new SelectImageAdapter(imageFiles, getContext(), this));
    }

    @Override
    public void onVideosPicked(ArrayList<AlbumFile> videos) {
        videoFiles = videos;
        // Clearing and refilling the existing adapter keeps its footer and replaces the old
        // selection instead of appending to it.
        videoAdapter.getData().clear();
        videoAdapter.addData(videoFiles);
    }

    @Override
    public void onImagesEdited(ArrayList<AlbumFile> imageFiles) {
        this.imageFiles = imageFiles;
        rvImage.setAdapter(imageAdapter = new SelectImageAdapter(imageFiles, getContext(), this));
    }

    @Override
    public void onVideosEdited(ArrayList<AlbumFile> videoFiles) {
        this.videoFiles = videoFiles;
        videoAdapter.getData().clear();
        videoAdapter.addData(videoFiles);
    }

    @Override
    public void onItemClick2(View view, int position) {
        // With three images, positions 0 to 2 open a preview and position 3, the add cell, opens
        // the picker; before any pick imageFiles is null and every tap opens the picker.
        if (imageFiles == null || position == imageFiles.size()) imageFooterListener.onClick(view);
        else imageItemListener.onItemClick(null, view, position);
    }


    @Override
    public boolean onBackPressedSupport() {
        return super.onBackPressedSupport();
    }
}
