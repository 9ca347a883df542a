/*
 * Signs a user in through a chain of three network calls and records the result in shared
 * preferences for other screens. A login tap checks for empty fields and connectivity, requests a
 * ticket, pulls an id out of the form action in the response, exchanges it for a service ticket
 * and fetches the current user as JSON. A loading dialog and a disposable set share the request's
 * lifetime: dismissing the dialog disposes the set and so the running chain. On success the user
 * fields are stored, a result of -1 is returned and the fragment pops itself.
 */
package com.torrerio.liuzhou.main.ui.fragment.personcenter;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.api.CasTicketApi;
import com.torrerio.liuzhou.base.BaseFragment;
import com.torrerio.liuzhou.bean.UserLogin;
import com.torrerio.liuzhou.utils.GsonUtils;
import com.yanzhenjie.album.widget.LoadingDialog;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginFragment extends BaseFragment {
    private String argument;
    @BindView(R.id.toolbar_title)
    TextView tvBarTitle;
    @BindView(R.id.btn_cancel)
    TextView tvRegist;

    /**
     * Captures the last path segment of a form action attribute: for the response <form
     * action="x/y/ABC" method="post"> the group is "ABC"; matches() needs the whole string to fit
     * and "." does not match line breaks, so a response containing newlines does not match.
     */
    private Pattern formActionPattern = Pattern.compile(".*action=\".*/(.*?)\".*");

    @BindViews({R.id.et_name, R.id.et_pwd})
    List<EditText> editTextList;
    /**
     * Created lazily by addDisposable and set to null after disposal, so each login attempt gets a
     * fresh set; a disposed CompositeDisposable would dispose anything added to it later.
     */
    private CompositeDisposable disposables;
    private LoadingDialog loadingDialog;

    @OnClick({R.id.bt_login, R.id.toolbar_back, R.id.btn_cancel})
    public void click(View view){
        switch (view.getId()) {
            case R.id.toolbar_back:
                pop();
                break;
            case R.id.btn_cancel:
                start(RegistFragment.newInstance(), 2);
                break;
            case R.id.bt_login:
                //执行登录逻辑
                String username = editTextList.get(0).getText().toString();
                // Index 0 is the name field and index 1 the password field, the order in which the
                // view binder builds the list.
                String password = editTextList.get(1).getText().toString();
                if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
                    ToastUtils.showShort("请输入用户名和密码");
                    return;
                }
                if (NetworkUtils.isConnected()) {
                    CasTicketApi.requestTicket(username, password)
                            .compose(bindToLifecycle())
                            .doOnSubscribe(new Consumer<Disposable>() {
                                @Override
                                public void accept(Disposable disposable) {
                                    // Runs on subscription, before the first request is sent, so
                                    // the dialog covers the whole chain.
                                    showLoading("登录中...");
                                }
                            })
                            .concatMap(new Function<String, ObservableSource<String>>() {
                                @Override
                                public ObservableSource<String> apply(String s) {
                                    Matcher matcher = formActionPattern.matcher(s);
                                    // When the pattern does not match, null is returned; RxJava
                                    // rejects a null source with a NullPointerException, which
                                    // onError below turns into the wrong-account-or-password
                                    // message.
                                    if (matcher.matches()) {
                                        String ticketId = matcher.group(1);
                                        return CasTicketApi.getServiceTicket(ticketId);
                                    }
                                    return null;
                                }
                            })
                            .concatMap(new Function<String, ObservableSource<String>>() {
                                @Override
                                public ObservableSource<String> apply(String s) {
                                    // Receives the service ticket from the previous step; the JSON
                                    // body of this last call is what reaches onNext.
                                    return CasTicketApi.getCurrentUser(s);
                                }
                            }).subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                            // Adding the subscription to the set is what lets the dialog's dismiss
                            // listener cancel the chain.
                            addDisposable(disposable);
                        }

                        @Override
                        public void onNext(String s) {
                            UserLogin userLogin = GsonUtils.fromJson3(s, UserLogin.class);
                            // On a failed result the server's message is shown and the loading
                            // dialog stays until onComplete dismisses it.
                            if (userLogin.getResultInfo().isSuccess()) {
                                onLoginSuccess(userLogin);
                            } else {
                                ToastUtils.showShort("登录失败：" + userLogin.getResultInfo().getMessage());
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            dismissLoading();
                            clearDisposables();
                            // A NullPointerException anywhere in the chain, including the null
                            // from the form-action step, maps to the wrong-credentials message;
                            // every other error is reported as a network problem.
                            if(t instanceof NullPointerException){
                                ToastUtils.showShort("帐号或密码错误");
                            }else {
                                ToastUtils.showShort("网络异常");
                            }
                        }

                        @Override
                        public void onComplete() {
                            // Dismissing the dialog already clears the disposables through its
                            // listener, so the following call finds the set null and does nothing.
                            dismissLoading();
                            clearDisposables();
                        }
                    });

                } else {
                    ToastUtils.showShort("请检查网络连接");
                }

                break;
        }


    }


    public static LoginFragment newInstance(String param1) {
        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
            argument = getArguments().getString("param1");
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        tvBarTitle.setText("登录");
        //显示注册按钮
        tvRegist.setVisibility(View.VISIBLE);
        tvRegist.setText("注册");
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }
    //登录成功、保存到 Preference
    public void onLoginSuccess(UserLogin userLogin){
        // Writes the four keys that PersonalCenterFragment reads and that its logout overwrites;
        // the result -1 with "key" true is what that screen checks, under request code 100, before
        // showing the signed-in state.
        SPUtils spUtils = SPUtils.getInstance();
        spUtils.put("usershortname",userLogin.getResultInfo().getData().getUsershortname());
        spUtils.put("pkid",userLogin.getResultInfo().getData().getPkid());
        spUtils.put("is_login",userLogin.getResultInfo().isSuccess());
        spUtils.put("userkey",userLogin.getResultInfo().getData().getUserkey());
        //返回回调
        Bundle bundle = new Bundle();
        bundle.putBoolean("key",true);
        setFragmentResult(-1,bundle);
        pop();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login;
    }


    public void showLoading(String message) {
        // A dialog that is already showing is kept, so repeated calls do not stack dialogs.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        loadingDialog = new LoadingDialog(getContext());
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setMessage(message);
        loadingDialog.show();
        //监听Dialog消失动作，取消正在请求的服务
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                    // Returning true marks the back key as handled, so only the dismissal above
                    // runs.
                    return true;
                }
                return false;
            }
        });
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                clearDisposables();
            }
        });

    }


    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    public void clearDisposables() {
        // A later call does nothing because the field has been nulled.
        if (disposables != null) {
            disposables.dispose();
            disposables = null;
        }
    }
}
