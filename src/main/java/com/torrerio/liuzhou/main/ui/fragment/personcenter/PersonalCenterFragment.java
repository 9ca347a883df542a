/*
 * Runs the personal center screen: it shows the signed-in or signed-out state from shared
 * preferences, the app's network traffic and the web view cache size, and routes row taps to other
 * screens, system settings or dialogs. Sign-in goes through LoginFragment, started for a result,
 * and the screen switches to signed in when that fragment returns -1 with "key" true. Sign-out and
 * cache clearing are confirmed in dialogs that change the preferences or the cache and then
 * refresh the same views.
 */
package com.torrerio.liuzhou.main.ui.fragment.personcenter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.base.BaseFragment;
import com.torrerio.liuzhou.config.StoragePaths;
import com.torrerio.liuzhou.main.ui.fragment.HotPointListFragment;
import com.torrerio.liuzhou.utils.AppUtils2;

import java.util.List;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

public class PersonalCenterFragment extends BaseFragment {
    private String argument;
    @BindView(R.id.toolbar_title)
    TextView tvBarTitle;
    /**
     * Order matters: index 0 is the name label, 1 the personal line, 2 the login entry and 3 the
     * logout entry, as showLoggedIn and showLoggedOut use them.
     */
    @BindViews({R.id.tv_name, R.id.tv_personal_say, R.id.login, R.id.tv_logout})
    List<TextView> tvLogins;
    @BindView(R.id.net_count)
    TextView tvNetCount;

    @BindView(R.id.webview_cache_size) TextView tvWebViewCacheSize;


    public static PersonalCenterFragment newInstance(String param) {
        PersonalCenterFragment fragment = new PersonalCenterFragment();
        Bundle args = new Bundle();
        args.putString("param1", param);
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick({2131296688, R.id.login, R.id.toolbar_back, R.id.driver_nav, R.id.client, R.id.address_report,
            R.id.user_help, R.id.about, R.id.declare, R.id.collect, R.id.tv_logout, R.id.gps_setting, R.id.webview_clear})
    public void setting(View view) {
        switch (view.getId()) {
            case R.id.login:
                // Request code 100 is the value onFragmentResult checks before redrawing the
                // signed-in state.
                startForResult(LoginFragment.newInstance(""), 100);
                break;
            case R.id.toolbar_back:
                pop();
                break;
            case R.id.driver_nav:
                // The argument picks the group HelpFeedBackFragment opens: "1", "2" and "3" open
                // its first, second and third group.
                start(HelpFeedBackFragment.newInstance("1"));
                break;
            case R.id.client:
                start(HelpFeedBackFragment.newInstance("2"));
                break;
            case R.id.address_report:
                start(HelpFeedBackFragment.newInstance("3"));
                break;

            case R.id.user_help:
                start(UseHelpFragment.newInstance("1"));
                break;
            case R.id.declare:
                start(UseHelpFragment.newInstance("2"));
                break;
            case R.id.about:
                start(UseHelpFragment.newInstance("3"));
                break;

            case R.id.collect:
                start(HotPointListFragment.newInstance());
                break;
            case R.id.tv_logout:
                AlertDialog logoutDialog = new AlertDialog.Builder(getContext()).setTitle("温馨提示")
                        .setMessage("确定退出登录吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Logging out overwrites the four keys written by
                                // LoginFragment.onLoginSuccess with empty values and false rather
                                // than removing them, so initView later reads is_login as false.
                                SPUtils spUtils = SPUtils.getInstance();
                                spUtils.put("usershortname", "");
                                spUtils.put("pkid", "");
                                spUtils.put("is_login", false);
                                spUtils.put("userkey", "");
                                showLoggedOut();
                            }
                        })
                        .setNegativeButton("取消", null).create();
                logoutDialog.show();
                break;
            case R.id.gps_setting:
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
                break;
            case R.id.webview_clear:
                // An empty size label, which updateCacheSize sets when the size is "0.000B", means
                // there is nothing to clear.
                if (tvWebViewCacheSize.getText().toString().equals("")) {
                    ToastUtils.showShort("没有缓存可清理");
                } else {
                    AlertDialog webViewCacheClear = new AlertDialog.Builder(getContext()).setTitle("温馨提示")
                            .setMessage("确定清理缓存吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // After clearing, the size is computed again, so the label
                                    // reflects the cleared directory and a later tap can hit the
                                    // empty check above.
                                    WebViewCacheInterceptorInst.getInstance().clearCache();
                                    //更新缓存大小
                                    updateCacheSize();
                                    ToastUtils.showShort("清理成功");
                                }
                            })
                            .setNegativeButton("取消", null).create();
                    webViewCacheClear.show();
                }
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
            argument = getArguments().getString("param1");
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        tvBarTitle.setText("个人中心");
        //登录状态跟着变化
        boolean isLogin = SPUtils.getInstance().getBoolean("is_login",false);
        // The flag is written by LoginFragment on success and set to false by the logout dialog; a
        // missing key counts as signed out.
        if (isLogin){
            showLoggedIn();
        }else {
            showLoggedOut();
        }

        //流量显示
        String net = Formatter.formatFileSize(getContext(), AppUtils2.getAppTraffic(AppUtils.getAppPackageName(), getContext()));
        tvNetCount.setCompoundDrawables(null, null, AppUtils2.createTextDrawable(net), null);

        //Webview缓存
        updateCacheSize();
    }

    private void updateCacheSize(){
        // A size of exactly "0.000B" is shown as empty text, which the clear action treats as no
        // cache.
        String dirSize = FileUtils.getSize(StoragePaths.webViewCacheDir);
        tvWebViewCacheSize.setText(dirSize.equals("0.000B")?"":dirSize);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);

        // Both the request code used in setting and the -1 set by LoginFragment must match before
        // the "key" flag is read.
        if (requestCode == 100 && resultCode == -1) {
            if (data != null) {
                boolean isLoggedIn = data.getBoolean("key", false);
                if (isLoggedIn) {
                    showLoggedIn();
                }
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    //显示用户登录状态
    public void showLoggedIn() {
        // Shows the stored short name, and the other three views take the opposite visibility to
        // the one showLoggedOut gives them.
        tvLogins.get(0).setText(SPUtils.getInstance().getString("usershortname"));
        tvLogins.get(1).setVisibility(View.VISIBLE);
        tvLogins.get(2).setVisibility(View.GONE);
        tvLogins.get(3).setVisibility(View.VISIBLE);
    }

    public void showLoggedOut() {
        tvLogins.get(0).setText("未登录");
        tvLogins.get(1).setVisibility(View.GONE);
        tvLogins.get(2).setVisibility(View.VISIBLE);
        tvLogins.get(3).setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal_center;
    }
}
