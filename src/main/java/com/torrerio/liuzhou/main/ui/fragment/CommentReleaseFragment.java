/*
 * Lets the user comment on the PoiInfo passed in the arguments, in one of two modes chosen by its
 * data source type. The "狂欢节" type shows a rating bar and submits text plus a rating; any other
 * type shows a three-column image grid and uploads text with the selected images. AlbumPresenter
 * does the submitting, picking and previewing, and reports back through the show* callbacks. On
 * success, the fragment posts a refresh event carrying the PoiInfo and pops itself, which makes
 * CommentCircleFragment reload.
 */
package com.torrerio.liuzhou.main.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.base.BaseActivity;
import com.torrerio.liuzhou.base.BaseFragment;
import com.torrerio.liuzhou.bean.event.CommentCircleFragmentEvent;
import com.torrerio.liuzhou.bean.sfs.PoiInfo;
import com.torrerio.liuzhou.main.contract.AlbumContract;
import com.torrerio.liuzhou.main.presenter.AlbumPresenter;
import com.torrerio.liuzhou.report.adapter.SelectImageAdapter;
import com.torrerio.liuzhou.utils.AppUtils2;
import com.yanzhenjie.album.AlbumFile;

import java.util.ArrayList;

/**
 * 评论发布界面.
 */
public class CommentReleaseFragment extends BaseFragment<AlbumPresenter> implements TextWatcher, AlbumContract.AlbumView, SelectImageAdapter.OnImageClickListener {

    @BindView(R.id.et_describe)
    EditText etDescribe;
    @BindView(R.id.bt_commit)
    Button btCommit;
    @BindView(R.id.tv_image)
    TextView tvImage;
    @BindView(R.id.rv_image)
    RecyclerView rvImage;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    private SelectImageAdapter imageAdapter;
    /**
     * Created once and never replaced, because the image adapter holds this same list; clear,
     * addAll and notifyDataSetChanged update the grid in place.
     */
    private ArrayList<AlbumFile> selectedImages;
    private PoiInfo poiInfo;

    /**
     * 文本变化之后
     */
    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 文本变化之前
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * 文本变化中,更新提交按钮
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateCommitButton(s);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_comment_release;
    }

    @Override
    public BaseFragment getHostFragment() {
        return this;
    }

    public CommentReleaseFragment() {
        selectedImages = new ArrayList<>();
    }

    /**
     * 构造
     *
     * @param param1 poi详情
     * @return 评论发布界面
     */
    public static CommentReleaseFragment newInstance(PoiInfo param1) {
        CommentReleaseFragment fragment = new CommentReleaseFragment();
        Bundle args = new Bundle();
        args.putParcelable("param1", param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 评论提交按钮的点击响应事件,提交评论
     */
    @OnClick(R.id.bt_commit)
    public void commit() {
        // A connectivity check runs on every tap before any validation, so an offline device only ever
        // sees the network toast.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("请检查网络连接。。。");
            return;
        }
        if (poiInfo == null) {
            return;
        }
        String content = etDescribe.getText().toString();
        String dataSourceType = poiInfo.getDataSourceType();
        switch (dataSourceType) {
            case "狂欢节":
                // Rating mode requires text, but a rating of 0 is accepted.
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showShort("请填写评论");
                    return;
                }
                float rating = ratingBar.getRating();
                presenter.submitRating(content, rating, poiInfo.getAcId());
                break;
            default:
                // Image mode accepts text only, images only, or both; when both are missing it
                // returns silently with no toast.
                if (TextUtils.isEmpty(content) && (selectedImages == null || selectedImages.isEmpty())) {
                    return;
                }
                // The presenter generates the UUID and passes it along with the images and the
                // PoiInfo.
                String uuid = presenter.generateUuid();
                presenter.uploadImagesAndSubmit(content, selectedImages, uuid, poiInfo);
                break;

        }
    }

    /**
     * 评分评论提交结果
     *
     * @param success 是否成功
     */
    @Override
    public void showUploadResult(boolean success) {
        if (success) {
            ToastUtils.showShort("提交成功,待审核");
            etDescribe.setText("");
            // Resets the form and posts tag 301, which makes CommentCircleFragment reload by
            // getAcId.
            ratingBar.setRating(0);
            postCommentEvent(301);
        } else {
            ToastUtils.showShort("发布失败");
        }
    }

    /**
     * 图片评论提交结果
     */
    @Override
    public void showSubmitResult(boolean success) {
        if (success) {
            ToastUtils.showShort("提交成功");
            etDescribe.setText("");
            selectedImages.clear();
            imageAdapter.notifyDataSetChanged();
            // Tag 302 makes CommentCircleFragment reload by getPkId.
            postCommentEvent(302);
        } else {
            ToastUtils.showShort("发布失败");
        }
    }

    @OnClick(R.id.toolbar_back)
    void back() {
        pop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            poiInfo = getArguments().getParcelable("param1");
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        toolbarTitle.setText("评论");
        // Without a PoiInfo, only the title is set: no text watcher, no image adapter, and the
        // mode views keep their layout defaults.
        if (poiInfo == null) {
            return;
        }
        // Registered here so onTextChanged recolours the commit button on every keystroke.
        etDescribe.addTextChangedListener(this);
        String dataSourceType = poiInfo.getDataSourceType();
        switch (dataSourceType) {
            case "狂欢节":
                tvImage.setVisibility(View.GONE);
                rvImage.setVisibility(View.GONE);
                ratingBar.setVisibility(View.VISIBLE);
                break;
            default:
                ratingBar.setVisibility(View.GONE);
                // The image adapter is created only in this branch, and the show*Images callbacks
                // rely on it.
                rvImage.setLayoutManager(new GridLayoutManager(getContext(), 3));
                imageAdapter = new SelectImageAdapter(selectedImages, getContext(), this);
                rvImage.setAdapter(imageAdapter);
                break;
        }

    }

    @Override
    public void onItemClick2(View view, int position) {
        //判断网络
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("请检查网络连接。。。");
            return;
        }
        // When fewer or more than 6 images are selected, the position just past the last image
        // opens the picker with the current selection. For example, with 2 images, position 2
        // picks and positions 0 or 1 preview from that index.
        if (selectedImages.size() != 6 && position == selectedImages.size()) {
            presenter.chooseImages(selectedImages);
        } else if (selectedImages != null && !selectedImages.isEmpty()) {
            presenter.previewImages(selectedImages, position);
        } else {
            ToastUtils.showShort("请先选择图片");
        }

    }

    /**
     * 显示选择的图片
     *
     * @param images 选择的文件
     */
    @Override
    public void showSelectedImages(ArrayList<AlbumFile> images) {
        // Replaces the whole list with what the presenter returns, then re-checks the button,
        // because images alone can enable it.
        selectedImages.clear();
        selectedImages.addAll(images);
        imageAdapter.notifyDataSetChanged();
        updateCommitButton(etDescribe.getText().toString());
    }

    /**
     * 显示编辑过的图片
     *
     * @param images 编辑过的图片
     */
    @Override
    public void showEditedImages(ArrayList<AlbumFile> images) {
        selectedImages.clear();
        selectedImages.addAll(images);
        imageAdapter.notifyDataSetChanged();
        updateCommitButton(etDescribe.getText().toString());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public BaseActivity getHostActivity() {
        return (BaseActivity) getActivity();
    }

    /**
     * 更新提交按钮
     *
     * @param text 评论的文本
     */
    private void updateCommitButton(CharSequence text) {
        // Changes colour only: dark when there is text or at least one image, light otherwise. The
        // button stays clickable, and commit does its own checks.
        if (!TextUtils.isEmpty(text) || !selectedImages.isEmpty()) {
            btCommit.setBackgroundColor(AppUtils2.getColorById(R.color.colorPrimaryDark));
        } else {
            btCommit.setBackgroundColor(Color.parseColor("#acd6ff"));
        }
    }

    /**
     * 发送评论事件
     *
     * @param eventTag 事件标签
     */
    private void postCommentEvent(int eventTag) {
        CommentCircleFragmentEvent event = new CommentCircleFragmentEvent();
        event.setCommentEvent(eventTag);
        event.setPoiInfo(poiInfo);
        event.setNeedRefresh(true);
        // The event is posted before pop, and EventBus delivers to a default @Subscribe method on
        // the posting thread, so the list fragment starts its reload before this screen leaves.
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
        pop();
    }
}
