/*
 * Backs a registration screen: it validates input, registers a user through a chain of three
 * UserApi calls, and loads a department tree for the view. register checks whether the username is
 * taken, registers the user, then passes the data returned by registration to
 * UserApi.accreditRole. It shows a loading message while this runs and reports the last step's
 * result to the view through setTreeLoading. loadRegions fetches the root nodes, and
 * loadChildNodes attaches a node's children before telling the view the node was clicked.
 * Subscriptions are registered with addDisposable. Errors go through okgoExceptionHandle, except
 * in loadChildNodes, which shows a toast.
 */
package com.torrerio.liuzhou.main.presenter;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.torrerio.liuzhou.base.BasePresenter;
import com.torrerio.liuzhou.bean.regist.UserInfo;
import com.torrerio.liuzhou.bean.regist.VerificationCodeResult;
import com.torrerio.liuzhou.api.UserApi;
import com.torrerio.liuzhou.main.contract.TreeContract;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import tellh.com.recyclertreeview_lib.TreeNode;

public class RegisterPresenter extends BasePresenter<TreeContract.TreeView, Object> {
    /**
     * Returns true as soon as one argument is null or empty. With no arguments the loop never
     * runs, and the result is false.
     */
    public boolean anyEmpty(String... str) {
        for (String s : str) {
            if (TextUtils.isEmpty(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only passwords of at least eight characters, made solely of ASCII letters and
     * digits, with at least one digit, one lowercase letter and one uppercase letter. For example,
     * Abcdefg1 passes, abcdefg1 fails for lack of an uppercase letter, and Abcdef1! passes the
     * loop but fails the pattern.
     */
    public boolean isStrongPassword(String password) {
        // 判断密码长度
        if (password.length() < 8) {
            return false;
        }
        // 判断密码是否同时包含数字、字母大小写
        boolean hasDigit = false;
        boolean hasLowerCase = false;
        boolean hasUpperCase = false;
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            if (Character.isDigit(c)) {
                hasDigit = true;
            } else if (Character.isLowerCase(c)) {
                hasLowerCase = true;
            } else if (Character.isUpperCase(c)) {
                hasUpperCase = true;
            }
        }
        if (!hasDigit || !hasLowerCase || !hasUpperCase) {
            return false;
        }
        // 判断密码是否只包含字母和数字
        String pattern = "^[a-zA-Z0-9]+$";
        if (!password.matches(pattern)) {
            return false;
        }
        return true;
    }

    public void register(UserInfo userInfo) {
        // concatMap waits for each response before starting the next request, so the check, the
        // registration and the role step run strictly in that order.
        UserApi.checkUsernameRepeat(userInfo.getUsername())
                .map(new Function<VerificationCodeResult, Boolean>() {
                    @Override
                    public Boolean apply(VerificationCodeResult codeResult) {
                        return extractSuccess(codeResult);
                    }

                    // The result is true only when the check succeeded and its data is true. A
                    // failed check yields false, which lets registration go ahead.
                    public Boolean extractSuccess(VerificationCodeResult codeResult) {
                        VerificationCodeResult.ResultInfoBean resultInfo = codeResult.getResultInfo();
                        if (resultInfo.isSuccess()) {
                            //noinspection ConstantConditions
                            return (Boolean) resultInfo.getData();
                        }
                        return false;
                    }
                })
                //true代表前面的注册用户名已重复，直接返回
                .concatMap(new Function<Boolean, ObservableSource<VerificationCodeResult>>() {
                    @Override
                    public ObservableSource<VerificationCodeResult> apply(Boolean success) {
                        return registerIfAvailable(success);
                    }

                    public ObservableSource<VerificationCodeResult> registerIfAvailable(Boolean success) {
                        if (!success) {
                            // Registration is requested only when the check returned false.
                            return UserApi.registerUser(userInfo);
                        }

                        return null;
                    }
                })
                //授权
                .concatMap(new Function<VerificationCodeResult, ObservableSource<VerificationCodeResult>>() {
                    @Override
                    public ObservableSource<VerificationCodeResult> apply(VerificationCodeResult codeResult) {
                        return accredit(codeResult);
                    }

                    // The registration result's data is turned into a string with String.valueOf
                    // and sent to accreditRole, only when registration reported success.
                    public ObservableSource<VerificationCodeResult> accredit(VerificationCodeResult codeResult) {
                        VerificationCodeResult.ResultInfoBean resultInfo = codeResult.getResultInfo();
                        if (resultInfo.isSuccess()) {
                            //noinspection ConstantConditions
                            return UserApi.accreditRole(String.valueOf(resultInfo.getData()));
                        }
                        return null;
                    }

                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        onRegisterStart(disposable);
                    }

                    public void onRegisterStart(Disposable disposable) {
                        showLoading("注册中...");
                    }
                })
                .subscribe(new Observer<VerificationCodeResult>() {
                    @Override
                    public void onNext(VerificationCodeResult codeResult) {
                        handleResult(codeResult);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    // Only the role step's result arrives here. Its data, read as a Boolean, goes
                    // to setTreeLoading, and false is passed when that step reported failure.
                    // dispose and dismissLoading run before the view is updated.
                    public void handleResult(VerificationCodeResult codeResult) {
                        dispose();
                        dismissLoading();

                        VerificationCodeResult.ResultInfoBean resultInfo = codeResult.getResultInfo();
                        if (resultInfo.isSuccess()) {
                            //noinspection ConstantConditions
                            mView.setTreeLoading((Boolean) resultInfo.getData());
                        } else {
                            mView.setTreeLoading(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error from any of the three steps ends the chain here.
                        okgoExceptionHandle(e, null);
                        dispose();
                        dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 获取树的根节点列表
     */
    public void loadRegions() {
        UserApi.getDepartmentRoot()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.getLifecycleProvider().bindToLifecycle())
                .subscribe(new Observer<List<TreeNode>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(List<TreeNode> departments) {
                        // The root list is passed to the view exactly as received, with no
                        // filtering or sorting.
                        showNodes(departments);
                    }

                    public void showNodes(List<TreeNode> departments) {
                        mView.showTreeNodes(departments);
                    }

                    @Override
                    public void onError(Throwable e) {
                        okgoExceptionHandle(e, null);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * Children are attached to node in doOnNext, upstream of observeOn, before the list is handed
     * to the main thread. onTreeNodeClicked is called only in onComplete, after the children are
     * in place.
     */
    public void loadChildNodes(final String departmentCode, final TreeNode node, final RecyclerView.ViewHolder holder) {
        UserApi.getDepartmentChildren(departmentCode)
                .doOnNext(new Consumer<List<TreeNode>>() {
                    @Override
                    public void accept(List<TreeNode> departments) {
                        attachChildren(departments);
                    }

                    public void attachChildren(List<TreeNode> departments) {
                        for (TreeNode department : departments) {
                            node.addChild(department);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.getLifecycleProvider().bindToLifecycle())
                .subscribe(new Observer<List<TreeNode>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(List<TreeNode> departments) {
                        onChildrenLoaded(departments);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the error message is shown, and the view is not told
                        // that the node was clicked.
                        ToastUtils.showShort(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        mView.onTreeNodeClicked(node, holder);
                    }

                    public void onChildrenLoaded(List<TreeNode> departments) {
                    }
                });
    }
}
