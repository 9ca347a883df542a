/*
 * Shows the comments for one point of interest in a RecyclerView, with a toolbar whose title
 * carries the comment count. Data arrives in two ways. A CommentCircleFragmentEvent from EventBus
 * either carries the list itself or asks MomentCommentPresenter to reload it, and the presenter
 * then answers through showMoments. The release button opens CommentReleaseFragment for the
 * PoiInfo from the latest event. After a successful submit, that fragment posts a refresh event
 * back here. Both paths write to the adapter, so initView must have run before either one.
 */
package com.torrerio.liuzhou.main.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.base.BaseActivity;
import com.torrerio.liuzhou.base.BaseFragment;
import com.torrerio.liuzhou.bean.circle.MomentsInfo;
import com.torrerio.liuzhou.bean.event.CommentCircleFragmentEvent;
import com.torrerio.liuzhou.bean.sfs.PoiInfo;
import com.torrerio.liuzhou.main.adapter.CommentCircleAdapter;
import com.torrerio.liuzhou.main.contract.MomentListContract;
import com.torrerio.liuzhou.main.presenter.MomentCommentPresenter;
import com.torrerio.liuzhou.widget.circle.comment.CommentBox;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class CommentCircleFragment extends BaseFragment<MomentCommentPresenter> implements MomentListContract.MomentListView {
    private static final String ARG_PARAM1 = "showAll";
    @BindView(R.id.rv_comment_circle)
    RecyclerView rvCommentCircle;
    @BindView(R.id.widget_comment)
    CommentBox commentBox;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitile;
    @BindView(R.id.toolbar)
    RelativeLayout toolBar;

    private View emptyView;
    private View errorView;
    private View loadingView;

    /**
     * Set only by commentEvent; until an event arrives, releaseComment returns without doing
     * anything.
     */
    private PoiInfo poiInfo;
    private boolean showAll = true;
    /**
     * The adapter is built with this list in initView, and onCreate makes it empty so the first
     * render has no rows; later, event data replaces the list.
     */
    private List<MomentsInfo> comments;
    private CommentCircleAdapter adapter;

    public static CommentCircleFragment newInstance(boolean showAll) {
        CommentCircleFragment fragment = new CommentCircleFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_PARAM1, showAll);
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.release_comment)
    public void releaseComment() {
        if (poiInfo == null) {
            return;
        }
        // Reads the "is_login" flag from the default SPUtils store; a missing key reads as false,
        // so the user is treated as logged out.
        if (!SPUtils.getInstance().getBoolean("is_login")) {
            ToastUtils.showShort("请登录...");
            return;
        }
        start(CommentReleaseFragment.newInstance(poiInfo));
    }

    @OnClick(R.id.toolbar_back)
    void back() {
        pop();
    }


    @Subscribe
    public void commentEvent(CommentCircleFragmentEvent event) {
        int eventTag = event.getCommentEvent();
        // Overwritten by every event, even one carrying a null PoiInfo, so the release button
        // always follows the most recent event.
        poiInfo = event.getPoiInfo();
        if (event.isNeedRefresh()) {
            // Tag 301 reloads by getAcId and tag 302 reloads by getPkId; CommentReleaseFragment
            // posts these two tags after a rating submit and an image submit. Any other tag is
            // ignored.
            switch (eventTag) {
                case 301:
                    if (poiInfo != null) {
                        presenter.loadComments(poiInfo.getAcId());
                    }
                    break;
                case 302:
                    if (poiInfo != null) {
                        presenter.loadTourComments(poiInfo.getPkId());
                    }
                    break;
                default:
                    break;
            }
        } else {
            // The list comes straight from the event; for example, 5 items show the toolbar titled
            // "评论  ( 5 )".
            comments = event.getData();
            toolBar.setVisibility(View.VISIBLE);
            toolbarTitile.setText("评论  ( " + comments.size() + " )");
            adapter.setNewData(comments);

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            showAll = getArguments().getBoolean(ARG_PARAM1, true);
        }
        comments = new ArrayList<>();
    }


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Inflated against the RecyclerView's parent with attachToRoot false, so the layout params
        // resolve without adding the view to that parent.
        emptyView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) rvCommentCircle.getParent(), false);
        errorView = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) rvCommentCircle.getParent(), false);
        loadingView = getLayoutInflater().inflate(R.layout.loading_view, (ViewGroup) rvCommentCircle.getParent(), false);
        rvCommentCircle.setLayoutManager(new LinearLayoutManager(getContext()));
        rvCommentCircle.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        adapter = new CommentCircleAdapter(comments);
        rvCommentCircle.setAdapter(adapter);
    }

    @Override
    public void showMoments(List<MomentsInfo> momentsList, LinkedHashMap<String, List<String>> likeMap) {
        // When the result is null or empty, only the empty view is set, and the toolbar visibility
        // and title stay as they were.
        if (momentsList == null || momentsList.isEmpty()) {
            adapter.setEmptyView(emptyView);
        } else {
            toolBar.setVisibility(View.VISIBLE);
            toolbarTitile.setText("评论  ( " + momentsList.size() + " )");
            adapter.setNewData(momentsList);
        }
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
    public boolean onBackPressed() {
        // Hides the soft keyboard before the base back handling, so it does not stay open over the
        // previous screen.
        KeyboardUtils.hideSoftInput(getHostActivity());
        return super.onBackPressed();
    }

    @Override
    public boolean useEventBus() {
        // Returning true opts this fragment into EventBus registration, which is what lets
        // commentEvent receive events.
        return true;
    }

    @Override
    public BaseActivity getHostActivity() {
        return (BaseActivity) getActivity();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_comment_circle;
    }

    @Override
    public BaseFragment getHostFragment() {
        return this;
    }

}
