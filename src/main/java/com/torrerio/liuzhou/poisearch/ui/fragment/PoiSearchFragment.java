package com.torrerio.liuzhou.poisearch.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.base.App;
import com.torrerio.liuzhou.base.BaseActivity;
import com.torrerio.liuzhou.base.BaseFragment;
import com.torrerio.liuzhou.bean.db.SearchRecord;
import com.torrerio.liuzhou.bean.sfs.PoiInfo;
import com.torrerio.liuzhou.database.SearchRecordRepository;
import com.torrerio.liuzhou.poisearch.adapter.SearchRecordAdapter;
import com.torrerio.liuzhou.poisearch.mvp.PoiSearchContract;
import com.torrerio.liuzhou.poisearch.mvp.presenter.PoiSearchPresenter;
import com.torrerio.liuzhou.utils.AppUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * Search screen where the user types a keyword or picks one from the saved history, and the search
 * is handed to PoiSearchPresenter. Its arguments choose between a plain search and one around a
 * given POI, while App.localSearch switches both to the offline package search. Results return
 * through showPoiResult, which saves the key to history and forwards a Bundle to the host through
 * Callback. The host context must implement Callback, since onAttach casts it.
 */
public class PoiSearchFragment extends BaseFragment<PoiSearchPresenter> implements TextWatcher, View.OnClickListener, BaseQuickAdapter.OnItemClickListener, PoiSearchContract.View2 {
    /**
     * Bound views are package-private because PoiSearchFragment_ViewBinding assigns them directly.
     */
    @BindView(R.id.searchbar_edit)
    EditText searchbarEdit;
    @BindView(R.id.searchbar_clear)
    ImageView searchbarClear;
    @BindView(R.id.rv_search_record)
    RecyclerView rvSearchRecord;

    @BindView(R.id.around_search_tips)
    TextView tvAroundSearchTip;

    private String searchUrl;
    /**
     * True when the arguments ask for a search around aroundPoi; it only matters for online
     * searches.
     */
    private boolean aroundSearch = false;

    private List<SearchRecord> records;
    private SearchRecordAdapter adapter;
    private PoiInfo aroundPoi;
    /**
     * Passed on to the presenter's online searches; read without a default, so it is null when the
     * argument is absent.
     */
    private String poiSearchUrl;

    public static PoiSearchFragment newInstance(Bundle args) {
        PoiSearchFragment fragment = new PoiSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    Callback listener;
    /**
     * Arguments kept by initView so that restoreState can apply them again.
     */
    private Bundle args;

    @Override
    public void onAttach(Context context) {
        // Throws ClassCastException if the host does not implement Callback.
        listener= (Callback) context;
        super.onAttach(context);
    }

    @Override
    protected void initView(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            args = getArguments();
            // search_key prefills the box, search_type selects the around search and
            // search_around_poi supplies its centre POI.
            searchbarEdit.setText(args.getString("search_key", ""));
            searchUrl = args.getString("search_url", "");
            poiSearchUrl=args.getString("poiSearchUrl");
            aroundSearch = args.getBoolean("search_type",false);
            aroundPoi = args.getParcelable("search_around_poi");
        }
        // The tip shows only when the flag is set and a POI was passed.
        if (aroundSearch && aroundPoi != null) {
            tvAroundSearchTip.setVisibility(View.VISIBLE);
            // The POI name is wrapped in a font tag coloured with colorPrimaryDark and rendered
            // through Html.fromHtml.
            tvAroundSearchTip.setText(Html.fromHtml("在 <font color="+ AppUtils2.getColorById(R.color.colorPrimaryDark) +">" +aroundPoi.getNAME() +  "</font> 附近搜索"));
        } else {
            tvAroundSearchTip.setVisibility(View.GONE);
        }
        //自动弹出小键盘
        KeyboardUtils.showSoftInput(getActivity());
        viewBinder.bind(rootView);
        searchbarEdit.addTextChangedListener(this);
        rvSearchRecord.setHasFixedSize(true);
        presenter.loadSearchRecords();
    }

    @OnClick(R.id.title_btn_left)
    public void onBackClick() {
        lazyInit();
        listener.onBackClick();
    }

    @OnClick(R.id.searchbar_clear)
    public void clear() {
        searchbarEdit.setText("");
    }

    @Override
    public boolean onBackPressed() {
        KeyboardUtils.hideSoftInput(getActivity().getCurrentFocus());
        return false;
    }

    @Override
    public void showSearchRecords(List<SearchRecord> recordList) {
        records = recordList;
        // With an empty history no layout manager or adapter is set, so nothing shows, not even
        // the clear footer.
        if (!recordList.isEmpty()) {
            rvSearchRecord.setLayoutManager(new LinearLayoutManager(getContext()));
            rvSearchRecord.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
            // A new adapter is built on each call, so onItemClick always reads from the latest
            // list.
            adapter = new SearchRecordAdapter(recordList);
            rvSearchRecord.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
            // The footer TextView uses this fragment as its click listener, so tapping it opens
            // the clear dialog in onClick.
            if (adapter.getFooterLayoutCount() == 0) {
                TextView textView = new TextView(getContext());
                textView.setText("清空历史记录");
                textView.setPadding(0, 10, 0, 10);
                textView.setTextSize(16);
                textView.setTextColor(Color.DKGRAY);
                textView.setGravity(Gravity.CENTER);

                adapter.addFooterView(textView);
                textView.setOnClickListener(this);
            }
        }
    }

    @OnClick(R.id.title_btn_right)
    public void search() {
        // An empty key only shows a toast. Otherwise App.localSearch wins: the offline search
        // ignores aroundSearch, and only the online branch picks the nearby or keyword request.
        String searchKey = searchbarEdit.getText().toString();
        if (TextUtils.isEmpty(searchKey)) {
            ToastUtils.showShort("请输入关键字");
        } else {
            //搜索之前箭盘隐藏
            KeyboardUtils.hideSoftInput(getActivity());
            if (App.localSearch) {
                presenter.searchOffline(searchKey);
            } else {
                if(aroundSearch){
                    presenter.searchAroundPoi(poiSearchUrl, searchKey, aroundPoi);
                }else{
                    presenter.searchPoi(poiSearchUrl, searchKey, activity);
                }
            }
        }
    }


    /**
     * Called from showPoiResult, so only searches that returned results are stored; an offline
     * search over several packages saves once per package with matches.
     */
    private void saveSearchRecord(String searchKey) {
        SearchRecord record = new SearchRecord();
        record.setRecord(searchKey);
        SearchRecordRepository.save(record);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // The clear button shows only while the box holds text; clear() empties the box, which
        // hides it again.
        if (TextUtils.isEmpty(charSequence)) {
            searchbarClear.setVisibility(View.GONE);
        } else {
            searchbarClear.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onClick(View view) {
        // Only the footer registers this listener, so any click here means clear history.
        // Confirming empties the list in memory, drops the footer, refreshes the list, then clears
        // the stored records.
        new AlertDialog.Builder(getContext())
                .setTitle("清空历史记录")
                .setNegativeButton("取消", null)
                .setPositiveButton("立即清空", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        records.clear();
                        adapter.removeAllFooterView();    //移除脚布局
                        adapter.notifyDataSetChanged();
                        SearchRecordRepository.clear();
                    }
                })
                .create().show();
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Takes the key at the tapped position and dispatches just as search() does, without its
        // empty-key check.
        List<SearchRecord> data = adapter.getData();
        String searchKey = data.get(i).getRecord();
        //搜索之前箭盘隐藏
        KeyboardUtils.hideSoftInput(getActivity());
        if (App.localSearch) {
            presenter.searchOffline(searchKey);
        } else {
            if(aroundSearch){
                presenter.searchAroundPoi(poiSearchUrl, searchKey, aroundPoi);
            }else{
                presenter.searchPoi(poiSearchUrl, searchKey, activity);
            }
        }
    }

    @Override
    public void showPoiResult(String searchKey,int poiCount, ArrayList<PoiInfo> poiResult, String dataName, boolean gpsLocationOk,String sourceType) {
        // History is saved before the bundle is built; for local searches poi_count is the full
        // match total while poi_result holds at most 10 records.
        saveSearchRecord(searchKey);
        Bundle bundle = new Bundle();
        bundle.putInt("poi_count", poiCount);
        bundle.putParcelableArrayList("poi_result", poiResult);
        bundle.putString("key",searchKey);
        bundle.putString("dataName", dataName);
        bundle.putString("sourceType",sourceType);
        bundle.putString("dataType","point");
        listener.onResult(bundle);
    }

    @Override
    public void restoreState(@Nullable Bundle savedInstance) {
        super.restoreState(savedInstance);
        // Applies the arguments captured in initView again rather than anything in savedInstance;
        // the tip here is plain text, without the coloured name initView renders.
        if (args != null) {
            searchbarEdit.setText(args.getString("search_key", ""));
            searchUrl = args.getString("search_url", "");
            aroundSearch = args.getBoolean("search_type",false);
            aroundPoi = args.getParcelable("search_around_poi");
        }
        if (aroundSearch && aroundPoi != null) {
            tvAroundSearchTip.setVisibility(View.VISIBLE);
            tvAroundSearchTip.setText(String.format("在 %s 附近搜索", aroundPoi.getNAME()));
        } else {
            tvAroundSearchTip.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_poi_search;
    }

    @Override
    public BaseActivity getHostActivity() {
        // The presenter uses this as the dialog host for around searches; the cast needs the host
        // to be a BaseActivity.
        return (BaseActivity)getActivity();
    }

    @Override
    public BaseFragment getHostFragment() {
        // The presenter binds its Rx streams to this fragment's lifecycle through this.
        return this;
    }

    /**
     * Host contract: onBackClick for the title back button, onResult for each delivered result
     * Bundle.
     */
    public interface Callback{
            void onBackClick();
            void onResult(Bundle bundle);
    }

}
