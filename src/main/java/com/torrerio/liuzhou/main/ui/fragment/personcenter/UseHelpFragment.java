/*
 * Shows one of three screens in a single layout: a list of help entries, a scrolling block of
 * terms text, or the app name and version. newInstance stores a mode string in the fragment
 * arguments, onCreate reads it back into showType, and initView uses it to decide which area is
 * visible and how it is filled. The help list is built from a string array read in pairs, and each
 * pair becomes one MenuItem for UseHelpAdapter.
 */
package com.torrerio.liuzhou.main.ui.fragment.personcenter;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.base.BaseFragment;
import com.torrerio.liuzhou.bean.MenuItem;
import com.torrerio.liuzhou.main.adapter.UseHelpAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮助信息，服务条件，关于界面
 */
public class UseHelpFragment extends BaseFragment {

    /**
     * Holds "1" for help, "2" for terms, or "3" for about; any other value leaves the title and
     * the three areas as the layout defines them.
     */
    private String showType;

    @BindView(R.id.toolbar_title)
    TextView tvBarTitle;
    @BindView(R.id.rv_help)
    RecyclerView rvHelp;
    @BindView(R.id.tv_declare)
    TextView tvDeclare;
    @BindView(R.id.ablout)
    LinearLayout aboutLayout;
    @BindViews({R.id.text_product, R.id.text_version})
    List<TextView> tvAboutList;
    private UseHelpAdapter adapter;

    /**
     * The mode goes into the arguments Bundle instead of a field, so it is still present when the
     * system recreates the fragment.
     */
    public static UseHelpFragment newInstance(String showType) {

        UseHelpFragment fragment = new UseHelpFragment();
        Bundle args = new Bundle();
        args.putString("showType", showType);
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.toolbar_back)
    public void back() {
        pop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments showType stays null, and the switch on it in initView would then throw
        // a NullPointerException, so the fragment has to be created through newInstance.
        if (getArguments() != null) {
            showType = getArguments().getString("showType");
        }
    }


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        switch (showType) {
            case "1":
                tvBarTitle.setText("使用帮助");
                // Each mode makes exactly one of rvHelp, tvDeclare and aboutLayout visible and
                // hides the other two.
                rvHelp.setVisibility(View.VISIBLE);
                tvDeclare.setVisibility(View.GONE);
                aboutLayout.setVisibility(View.GONE);
                // The divider and layout manager are added only in this mode, so initView should
                // run once per view; a second call would add another divider.
                rvHelp.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
                rvHelp.setLayoutManager(new LinearLayoutManager(getContext()));
                adapter = new UseHelpAdapter(getHelpItems());
                rvHelp.setAdapter(adapter);
                break;
            case "2":
                tvBarTitle.setText("服务条款");
                rvHelp.setVisibility(View.GONE);
                tvDeclare.setVisibility(View.VISIBLE);
                aboutLayout.setVisibility(View.GONE);
                // ScrollingMovementMethod lets the TextView scroll its own long text without being
                // wrapped in a ScrollView.
                tvDeclare.setMovementMethod(ScrollingMovementMethod.getInstance());
                tvDeclare.setText(getResources().getString(R.string.declare));
                break;
            case "3":
                tvBarTitle.setText("关于");
                rvHelp.setVisibility(View.GONE);
                tvDeclare.setVisibility(View.GONE);
                aboutLayout.setVisibility(View.VISIBLE);
                // Index 0 is text_product and index 1 is text_version, following the order of ids
                // in @BindViews.
                tvAboutList.get(0).setText(AppUtils.getAppName());
                tvAboutList.get(1).setText("版本号：" + AppUtils.getAppVersionName());
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_use_help;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    /**
     * Reads array_help as pairs, with an even index going into mContent and the next odd index
     * into mContent2. With 5 entries, 5 / 2 = 2 items are built from indices 0 to 3, and index 4
     * is dropped.
     */
    private ArrayList<MenuItem> getHelpItems() {
        ArrayList<MenuItem> data = new ArrayList<>();
        // getContext() is only non-null while the fragment is attached, so this may only be called
        // from view setup.
        Resources resources = getContext().getResources();
        CharSequence[] banner_list = resources.getTextArray(R.array.array_help);

        for (int i = 0; i < banner_list.length / 2; i++) {
            MenuItem menuItem = new MenuItem();
            menuItem.setmContent(banner_list[i * 2].toString());
            menuItem.setmContent2(banner_list[i * 2 + 1].toString());
            data.add(menuItem);
        }
        return data;
    }

}
