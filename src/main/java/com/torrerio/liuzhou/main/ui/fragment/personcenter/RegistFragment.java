/*
 * Runs the first registration step: it sends an email verification code, shows a 90-second resend
 * countdown on the button, verifies the entered code, and on success loads RegistAccountFragment
 * into R.id.layout_regist. VerificationPresenter reports the send result through showEnabled and
 * the verification result through showDisabled. The countdown timer lives until it finishes,
 * verification succeeds, or the fragment is destroyed.
 */
package com.torrerio.liuzhou.main.ui.fragment.personcenter;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.base.BaseActivity;
import com.torrerio.liuzhou.base.BaseFragment;
import com.torrerio.liuzhou.main.contract.SwitchContract;
import com.torrerio.liuzhou.main.presenter.VerificationPresenter;
import com.torrerio.liuzhou.main.ui.activity.MainActivity;

import java.util.List;
import java.util.Locale;

public class RegistFragment extends BaseFragment<VerificationPresenter> implements SwitchContract.SwitchView {

  /**
   * Index 0 is the email field and index 1 the code field.
   */
  @BindViews({R.id.et_email, R.id.et_code}) List<EditText> editTextList;

  @BindView(R.id.toolbar_title) TextView tvBarTitle;
  @BindView(R.id.verification_code_time) Button tvCodeTime;
  @BindView(R.id.btn_cancel) TextView tvLogin;

  private CodeCountDownTimer countDownTimer;

  /**
   * Email from the latest send request. It only becomes sentEmail once the presenter reports that
   * the send succeeded.
   */
  private String pendingEmail;

  /**
   * Null until a send succeeds. It then fixes which email is passed on to the account step.
   */
  private String sentEmail;

  public static RegistFragment newInstance() {
    return new RegistFragment();
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_regist;
  }

  @Override
  public BaseActivity getHostActivity() {
    return getMainActivity();
  }

  @Override
  public BaseFragment getHostFragment() {
    return this;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void initView(View view, Bundle savedInstanceState) {
    tvBarTitle.setText("注册");
    tvLogin.setVisibility(View.VISIBLE);
    tvLogin.setText("登录");
  }

  @OnClick({R.id.bt_regist_next, R.id.btn_cancel, R.id.toolbar_back, R.id.verification_code_time})
  public void click(View v) {
    String email;
    switch (v.getId()) {
      case R.id.bt_regist_next:
        email = editTextList.get(0).getText().toString();
        String code = editTextList.get(1).getText().toString();
        // Both fields must be filled and the email must pass the presenter's check. Only the code
        // itself is sent for verification.
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(code)) {
          ToastUtils.showShort("请填写完整信息");
          return;
        }
        if (!presenter.isEmailValid(email)) {
          ToastUtils.showShort("请输入正确的邮箱");
          return;
        }
        presenter.verifyCode(code);
        break;
      case R.id.btn_cancel:
      case R.id.toolbar_back:
        pop();
        break;
      case R.id.verification_code_time:
        email = editTextList.get(0).getText().toString();
        if (presenter.isEmailValid(email)) {
          String time = tvCodeTime.getText().toString();
          // A new code is only requested while the button shows one of the two idle labels. During
          // the countdown it shows seconds, so taps are ignored.
          if (TextUtils.equals(time, StringUtils.getString(R.string.get_verification_code_again)) || TextUtils.equals(time, StringUtils.getString(R.string.get_verification_code))) {
            pendingEmail = email;
            presenter.sendVerificationCode(email);
          }
        } else {
          ToastUtils.showShort("请输入正确的邮箱");
        }
        break;
    }
  }

  class CodeCountDownTimer extends CountDownTimer {

    private CodeCountDownTimer(long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
      // millisUntilFinished is divided with integers. For example, 89500 ms shows " 89s "; the
      // last tick shows " 0s " or " 1s " before onFinish.
      tvCodeTime.setText(String.format(Locale.SIMPLIFIED_CHINESE, " %ss ", millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
      tvCodeTime.setText(String.format(Locale.SIMPLIFIED_CHINESE, "%s", StringUtils.getString(R.string.get_verification_code_again)));
    }
  }

  @Override
  public void showEnabled(boolean isValid) {
    if (isValid) {
      ToastUtils.showShort("验证码已发送到您的邮箱，请查收");
      sentEmail = pendingEmail;
      // 90 000 ms in 1000 ms steps. Each successful send replaces the field without cancelling an
      // older timer.
      countDownTimer = new CodeCountDownTimer(1000 * 90, 1000);
      countDownTimer.start();
    }
  }

  @Override
  public void showDisabled(boolean isValid) {
    if (isValid) {
      // The countdown is stopped so that it does not keep writing to the button once the account
      // step is shown.
      if (countDownTimer != null) {
        countDownTimer.cancel();
      }
      // The email the code was sent to is passed on, so an edit made after the code was sent
      // is ignored. With no code sent from this screen, the field's email is passed on.
      loadRootFragment(R.id.layout_regist, RegistAccountFragment.newInstance(sentEmail != null ? sentEmail : editTextList.get(0).getText().toString()));
    } else {
      ToastUtils.showShort("验证码校验失败");
    }
  }

  @Override
  public boolean useEventBus() {
    return super.useEventBus();
  }

  @Override
  public void onDestroy() {
    // Cancelling here keeps the timer from touching tvCodeTime after the fragment is destroyed.
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
    super.onDestroy();
  }

  public MainActivity getMainActivity() {
    return ((MainActivity) getActivity());
  }

}
