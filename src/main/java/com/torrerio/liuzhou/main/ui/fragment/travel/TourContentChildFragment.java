/*
 * Loads and shows one rich-text section of a scenic spot, identified by the id passed to
 * newInstance, followed by up to three of its comments. initData checks the id, prepares the
 * comment list and asks the presenter for the detail. The presenter answers through
 * showSpannableText or hideProgress, both of which then request the comments, which arrive in
 * showTaggedMoments. ImageClickHandler collects image URLs and opens the photo browser at the
 * tapped image, and an EventBus subscription reloads the comments when an event for the same spot
 * arrives.
 */
package com.torrerio.liuzhou.main.ui.fragment.travel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.base.BaseActivity;
import com.torrerio.liuzhou.base.BaseFragment;
import com.torrerio.liuzhou.bean.circle.MomentsInfo;
import com.torrerio.liuzhou.bean.circle.PhotoBrowseInfo;
import com.torrerio.liuzhou.bean.event.CommentCircleFragmentEvent;
import com.torrerio.liuzhou.bean.sfs.PoiInfo;
import com.torrerio.liuzhou.main.adapter.CommentCircleAdapter;
import com.torrerio.liuzhou.main.contract.SpannableContract;
import com.torrerio.liuzhou.main.presenter.TourDetailPresenter;
import com.torrerio.liuzhou.main.ui.activity.MainActivity;
import com.torrerio.liuzhou.main.ui.activity.PhotoBrowseActivity;
import com.torrerio.liuzhou.main.ui.fragment.CommentCircleFragment;
import com.torrerio.liuzhou.main.ui.fragment.CommentReleaseFragment;
import com.wang.avi.AVLoadingIndicatorView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import net.nightwhistler.htmlspanner.LinkMovementMethodExt;
import net.nightwhistler.htmlspanner.MyImageSpan;

import org.greenrobot.eventbus.Subscribe;

/**
 * 景区详情
 */
public class TourContentChildFragment extends BaseFragment<TourDetailPresenter> implements SpannableContract.SpannableView {

  @BindView(R.id.tv_content)
  TextView tvContent;
  @BindView(R.id.tv_time)
  TextView tvTime;
  @BindView(R.id.loading_view)
  AVLoadingIndicatorView loadingView;
  @BindView(R.id.tv_comment_total)
  TextView tvCommentTotal;
  @BindView(R.id.see_all)
  TextView tvCommentMore;
  @BindView(R.id.rv_comment)
  RecyclerView rvCommentCircle;

  /**
   * Image URLs in the order the handler receives them; the photo browser gets this list together
   * with the tapped image's index in it.
   */
  private ArrayList<String> imageUrls;
  /**
   * Id of the section to load; an empty id means there is nothing to show.
   */
  private String poiPkId;
  private View emptyView;
  private View errorView;
  private View loadingFooterView;
  /**
   * Kept together with momentsList so "see all" can forward the full comment data, not only the
   * three rows shown.
   */
  private LinkedHashMap<String, List<String>> momentsMap = new LinkedHashMap<>();
  private List<MomentsInfo> momentsList;
  private CommentCircleAdapter commentAdapter;
  /**
   * Passed to the presenter and to LinkMovementMethodExt; it also runs the delayed event post in
   * click.
   */
  Handler handler = new ImageClickHandler(this);

  public static TourContentChildFragment newInstance(String poiPkId) {
    TourContentChildFragment fragment = new TourContentChildFragment();
    Bundle args = new Bundle();
    args.putString("param1", poiPkId);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_tour_content_child;
  }

  @Override
  public BaseFragment getFragment() {
    return this;
  }

  @Override
  public BaseActivity getHostActivity() {
    return (MainActivity) getActivity();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      poiPkId = getArguments().getString("param1");
    }
  }

  @Override
  protected void initView(View view, Bundle savedInstanceState) {
    // Created here, not at the field declaration, so each newly built view starts with empty
    // lists.
    imageUrls = new ArrayList<>();
    momentsList = new ArrayList<>();
  }

  @Override
  public boolean useEventBus() {
    return true;
  }

  @Subscribe
  public void commentReleseSuccessEvent(CommentCircleFragmentEvent event) {
    int tag = event.getCommentEvent();
    PoiInfo poiInfo = event.getPoiInfo();
    // Events for other spots are ignored; for this id, only tag 302 (the same tag click posts)
    // triggers a reload.
    if (!poiPkId.equalsIgnoreCase(poiInfo.getPkId())) return;

    if (tag == 302) {
      presenter.loadComments(poiInfo.getPkId());
    }
  }

  @Override
  public void initData(@Nullable Bundle savedInstanceState) {
    super.initData(savedInstanceState);

    // An empty id, which TourContentFragment passes when its descriptor does not have exactly five
    // parts, shows the fallback text and skips all loading.
    if (TextUtils.isEmpty(poiPkId)) {
      tvContent.setText("详情消失了。。。 (\u00A0\u2022\u0325\u0301\u00A0\u02CD\u00A0\u2022\u0300\u0942\u00A0)");
      loadingView.hide();
      return;
    }

    // Inflated against the list's parent so the layout params fit, but not attached;
    // showTaggedMoments installs emptyView in the adapter when there are no comments.
    emptyView = getLayoutInflater().inflate(R.layout.custom_empty_view, (ViewGroup) rvCommentCircle.getParent(), false);
    errorView = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) rvCommentCircle.getParent(), false);
    loadingFooterView = getLayoutInflater().inflate(R.layout.loading_view, (ViewGroup) rvCommentCircle.getParent(), false);

    rvCommentCircle.setLayoutManager(new LinearLayoutManager(getContext()));
    rvCommentCircle.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
    commentAdapter = new CommentCircleAdapter(momentsList);

    rvCommentCircle.setAdapter(commentAdapter);

    // The handler goes along with the id so image messages can reach ImageClickHandler.
    presenter.loadNewsDetail(poiPkId, handler);
  }

  @Override
  public void showSpannableText(Spannable spannableText) {
    if (spannableText != null) {
      tvContent.setText(spannableText);
      // Gives LinkMovementMethodExt the handler and the image span type; the handler's case 2
      // expects a MyImageSpan for the tapped image.
      tvContent.setMovementMethod(LinkMovementMethodExt.getInstance(handler, ImageSpan.class));
    } else {
      tvContent.setText("详情消失了。。。 (\u00A0\u2022\u0325\u0301\u00A0\u02CD\u00A0\u2022\u0300\u0942\u00A0)");
    }
    loadingView.hide();

    // Comments are requested only after the detail result, so the two loads run one after the
    // other rather than together.
    presenter.loadComments(poiPkId);
  }

  /**
   * Both buttons build the same PoiInfo for this id. "See all" opens the full comment list, and
   * "release" opens the comment editor only when the stored is_login flag is true.
   */
  @OnClick({R.id.see_all, R.id.release_comment})
  public void click(View view) {
    final PoiInfo poiInfo = new PoiInfo();
    poiInfo.setPkId(poiPkId);
    poiInfo.setDataSourceType("旅游专栏");
    switch (view.getId()) {
      case R.id.see_all:
        getHostActivity().start(CommentCircleFragment.newInstance(true), 2);
        // The event is posted 100 ms after CommentCircleFragment is started rather than at once,
        // which leaves the new fragment time to come up before the data arrives on EventBus.
        handler.postDelayed(new Runnable() {
          @Override
          public void run() {
            CommentCircleFragmentEvent commentCircleFragmentEvent = new CommentCircleFragmentEvent();
            commentCircleFragmentEvent.setCommentEvent(302);
            commentCircleFragmentEvent.setPoiInfo(poiInfo);
            commentCircleFragmentEvent.setData(momentsList);
            commentCircleFragmentEvent.setMomentsInfoMap(momentsMap);
            org.greenrobot.eventbus.EventBus.getDefault().post(commentCircleFragmentEvent);
          }
        }, 100);
        break;
      case R.id.release_comment:
        if (!SPUtils.getInstance().getBoolean("is_login")) {
          ToastUtils.showShort("请登录...");
          return;
        }
        getHostActivity().start(CommentReleaseFragment.newInstance(poiInfo));
        break;
    }
  }

  @Override
  public boolean isSwipeBackEnabled() {
    return super.isSwipeBackEnabled();
  }

  /**
   * Called when the detail fails: the fallback text is shown, but the comments are still loaded.
   */
  @Override
  public void hideProgress() {
    tvContent.setText("详情消失了。。。 (\u00A0\u2022\u0325\u0301\u00A0\u02CD\u00A0\u2022\u0300\u0942\u00A0)");
    loadingView.smoothToHide();
    presenter.loadComments(poiPkId);
  }

  @Override
  public void showTaggedMoments(final List<MomentsInfo> moments, final LinkedHashMap<String, List<String>> momentsMap) {
    // With no comments the "see all" link is hidden and the empty view is shown.
    if (moments == null || moments.isEmpty()) {
      tvCommentMore.setVisibility(View.GONE);
      commentAdapter.setEmptyView(emptyView);
    } else {
      tvCommentMore.setVisibility(View.VISIBLE);
      // The full list and map are stored for click to forward, while the adapter gets at most the
      // first three rows; for example, 7 comments show "评论 （7 )" and rows 0 to 2.
      momentsList = moments;
      this.momentsMap = momentsMap;
      tvCommentTotal.setText("评论 （" + moments.size() + " )");
      commentAdapter.getData().clear();
      int num = moments.size() > 3 ? 3 : moments.size();
      for (int i = 0; i < num; i++) {
        commentAdapter.addData(moments.get(i));
      }
      commentAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    //LinkMovementMethodExt使用了单例模式，退出时需要置空
    LinkMovementMethodExt.sInstance = null;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  /**
   * Holds the fragment through a weak reference so queued messages do not keep a closed fragment
   * in memory; messages that arrive after it is collected are dropped.
   */
  static class ImageClickHandler extends Handler {
    WeakReference<TourContentChildFragment> fragmentRef;

    ImageClickHandler(TourContentChildFragment fragment) {
      fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
      TourContentChildFragment fragment = fragmentRef.get();
      if (fragment == null) return;
      switch (msg.what) {
        // Message 1 carries one image URL, which is appended to imageUrls in arrival order.
        case 1:
          String imageUrl = (String) msg.obj;
          fragment.imageUrls.add(imageUrl);
          break;
        case 2:
          // click on picture in HTML
          int position = 0;
          // If no collected URL matches the tapped span, position stays 0 and the browser opens at
          // the first image; the list of rects passed along is empty.
          MyImageSpan myImageSpan = (MyImageSpan) msg.obj;
          for (int i = 0; i < fragment.imageUrls.size(); i++) {
            if (myImageSpan.getUrl().equals(fragment.imageUrls.get(i))) {
              position = i;
              break;
            }
          }
          ArrayList<Rect> rects = new ArrayList<>();
          PhotoBrowseInfo info = PhotoBrowseInfo.create(fragment.imageUrls, rects, position);
          Intent intent = new Intent(fragment.getContext(), PhotoBrowseActivity.class);
          intent.putExtra("photoinfo", info);
          ((Activity) fragment.getContext()).startActivity(intent);
          ((Activity) fragment.getContext()).overridePendingTransition(0, 0);
          break;
      }
    }
  }
}
