/*
 * Hosts the report screen's two horizontal strips, one for picked images and one for picked
 * videos, and keeps the current selections in selectedImages and selectedVideos. Taps on image
 * cells come back through onItemClick2 and taps on video cells through videoItemClickListener.
 * Each tap either opens a picker or opens a preview through ReportPresenter. The presenter's
 * callbacks then replace the stored list and refresh the strip: the image strip gets a new
 * SelectImageAdapter, while the video adapter keeps its instance and has its data cleared and
 * refilled.
 */
package com.torrerio.liuzhou.report.ui.activity;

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

public class ReportActivity extends BaseActivity<ReportPresenter>
        implements ReportContract.ReportView, SelectImageAdapter.OnImageClickListener
{
    @BindView(R.id.rv_image)
    RecyclerView rvImage;
    @BindView(R.id.rv_video)
    RecyclerView rvVideo;

    private SelectVideoAdapter videoAdapter;
    private SelectImageAdapter imageAdapter;
    /**
     * Stays null until the first pick returns, which is why the click handlers below check for
     * null before using it.
     */
    private ArrayList<AlbumFile> selectedImages;
    private ArrayList<AlbumFile> selectedVideos;
    private View.OnClickListener addVideoClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            presenter.pickVideos(selectedVideos);
        }
    };
    private View.OnClickListener addImageClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            presenter.pickImages(selectedImages);
        }
    };
    /**
     * Video cells only open a preview; adding videos is done through the footer view instead.
     */
    private BaseQuickAdapter.OnItemClickListener videoItemClickListener = new BaseQuickAdapter.OnItemClickListener()
    {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position)
        {
            if (selectedVideos == null || selectedVideos.isEmpty())
            {
                ToastUtils.showShort("请选择视频");
            } else
            {
                presenter.previewVideos(selectedVideos, position);
            }
        }
    };
    private BaseQuickAdapter.OnItemClickListener imageItemClickListener = new BaseQuickAdapter.OnItemClickListener()
    {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position)
        {
            // With nothing selected there is nothing to preview, so the user is prompted instead
            // of the gallery opening on an empty list.
            if (selectedImages == null || selectedImages.isEmpty())
            {
                ToastUtils.showShort("请先选择图片");


            } else
            {
                presenter.previewImages(selectedImages, position);

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // initViews uses rvImage and rvVideo, so they must already be bound when it runs.
        this.initViews();

    }


    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_report;
    }

    @Override
    public BaseFragment getHostFragment()
    {
        return null;
    }

    @Override
    public BaseActivity getHostActivity()
    {
        return null;
    }

    public void initViews()
    {
        rvVideo.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // selectedVideos is still null at this point, so the video strip starts with no items.
        videoAdapter = new SelectVideoAdapter(selectedVideos, rvVideo);
        rvVideo.setAdapter(videoAdapter);
        videoAdapter.setOnItemClickListener(videoItemClickListener);
        rvImage.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        imageAdapter = new SelectImageAdapter(selectedImages, this, this);
        rvImage.setAdapter(imageAdapter);

        View imageFootView = View.inflate(this, R.layout.add_camera_foot_view, null);
        View videoFootView = View.inflate(this, R.layout.add_vidicon_foot_view, null);
        // The video strip's add action is this footer, which calls addVideoClickListener. The
        // image strip relies on SelectImageAdapter's add cell instead.
        videoAdapter.addFooterView(videoFootView);
        imageFootView.setOnClickListener(addImageClickListener);
        videoFootView.setOnClickListener(addVideoClickListener);
    }



    /**
     * The image adapter holds the list it was made with, so a new one is set over the picked list.
     */
    @Override
    public void onImagesPicked(ArrayList<AlbumFile> albumFiles)  //图片选择监听
    {
        this.selectedImages = albumFiles;
        // Setting a new adapter rebuilds every cell, including the add cell, which disappears once
        // six images are picked.
        rvImage.setAdapter(imageAdapter = new SelectImageAdapter(selectedImages, this, this));
    }

    @Override
    public void onVideosPicked(ArrayList<AlbumFile> albumFiles)
    {
        this.selectedVideos = albumFiles;
        // Clearing and then adding keeps the same adapter and footer instead of building a new
        // adapter.
        videoAdapter.getData().clear();
        videoAdapter.addData(this.selectedVideos);
    }

    @Override
    public void onImagesEdited(ArrayList<AlbumFile> checkedList)
    {
        selectedImages = checkedList;
        rvImage.setAdapter(imageAdapter = new SelectImageAdapter(selectedImages, this, this));
    }

    @Override
    public void onVideosEdited(ArrayList<AlbumFile> checkedList)
    {
        this.selectedVideos = checkedList;
        videoAdapter.getData().clear();
        videoAdapter.addData(this.selectedVideos);
    }

    /**
     * Image cells, including the add cell (position == number of images), report clicks here.
     */
    @Override
    public void onItemClick2(View v, int position)
    {
        // With null selectedImages only the add cell exists, so any tap opens the picker. With 2
        // images, position 2 opens the picker and positions 0 and 1 open a preview.
        // imageItemClickListener ignores its adapter argument, which is why null is passed.
        if (selectedImages == null || position == selectedImages.size()) addImageClickListener.onClick(v);
        else imageItemClickListener.onItemClick(null, v, position);
    }

}
