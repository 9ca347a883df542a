/*
 * Checks email syntax locally and runs a two-step email check: first it requests a code for an
 * address, then it checks a code the user entered. Both requests are bound to the host fragment's
 * lifecycle, wrapped with applyLoading and registered through addDisposable. Each reports its
 * outcome to the view. When the server reports a failure, its message is shown in a toast.
 */
package com.torrerio.liuzhou.main.presenter;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.torrerio.liuzhou.base.BasePresenter;
import com.torrerio.liuzhou.bean.regist.VerificationCodeResult;
import com.torrerio.liuzhou.api.UserApi;
import com.torrerio.liuzhou.main.contract.SwitchContract;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class VerificationPresenter extends BasePresenter<SwitchContract.SwitchView, Object> {
    /**
     * 是否为标准的邮箱格式
     */
    public boolean isEmailValid(String email) {
        boolean isValid = false;
        // Null or empty input is rejected before the regex runs.
        if (TextUtils.isEmpty(email)) {
            return isValid;
        }

        String expression = "[\\w!#$%&'*+/=?^_`{|}~-]+(?:\\.[\\w!#$%&'*+/=?^_`{|}~-]+)*@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?";

        CharSequence inputStr = email;

        Pattern pattern = Pattern.compile(expression);

        Matcher matcher = pattern.matcher(inputStr);

        // matches() requires the whole string to fit the pattern, not just a substring.
        if (matcher.matches()) {
            isValid = true;
        }
        return isValid;
    }

    /**
     * The view is enabled only when the server reports success. A failed response or a network
     * error passes false.
     */
    public void sendVerificationCode(String email) {
        UserApi.getVerificationCode(email).compose(mView.getHostFragment().bindToLifecycle())
                .compose(applyLoading("\u6b63\u5728\u53d1\u9001\u9a8c\u8bc1\u7801..."))
                .subscribe(new Observer<VerificationCodeResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(VerificationCodeResult result) {
                        handleSendResult(result);
                    }

                    private void handleSendResult(VerificationCodeResult result) {
                        boolean isSuccess = result.getResultInfo().isSuccess();
                        if (!isSuccess) {
                            ToastUtils.showShort(result.getResultInfo().getMessage());
                        }
                        // The success flag itself is passed, so a failed response both shows its
                        // message and disables the view.
                        mView.showEnabled(isSuccess);
                    }

                    @Override
                    public void onError(Throwable e) {
                        okgoExceptionHandle(e, null);
                        mView.showEnabled(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Only the code is sent; no email address is passed with this request.
     */
    public void verifyCode(String code) {
        UserApi.checkVerificationCode(code).compose(mView.getHostFragment().bindToLifecycle())
                .compose(applyLoading("\u9a8c\u8bc1\u4e2d..."))
                .subscribe(new Observer<VerificationCodeResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(VerificationCodeResult result) {

                        handleVerifyResult(result);

                    }

                    private void handleVerifyResult(VerificationCodeResult result) {
                        VerificationCodeResult.ResultInfoBean resultInfoBean = result.getResultInfo();
                        if (!resultInfoBean.isSuccess()) {
                            ToastUtils.showShort(result.getResultInfo().getMessage());
                        } else {
                            // On success, the response data is cast to Boolean and passed to
                            // showDisabled. A failed response only shows its message and does not
                            // update the view.
                            mView.showDisabled((Boolean) resultInfoBean.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        okgoExceptionHandle(e, null);
                        // A network error is passed to okgoExceptionHandle and the view gets
                        // false.
                        mView.showDisabled(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


}
