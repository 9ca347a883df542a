/*
 * Launcher screen that asks for storage, phone-state and location permissions, unpacks the bundled
 * base map, and then has the presenter either fetch the remote config or reuse the stored map
 * groups. When the presenter reports back through showConfig, the loading view is hidden. Then
 * either a five-second image splash with a skip label runs, or MainActivity starts at once with
 * the config as an extra. The skip label, the timer's finish and the no-splash case all end in
 * startMainActivity, which closes this screen. A denied permission opens a dialog that offers the
 * app settings page or closing.
 */
package com.torrerio.liuzhou.launcher.online.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.blankj.utilcode.util.ZipUtils;
import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.base.App;
import com.torrerio.liuzhou.base.BaseActivity;
import com.torrerio.liuzhou.base.BaseFragment;
import com.torrerio.liuzhou.bean.SGSConfig;
import com.torrerio.liuzhou.config.StoragePaths;
import com.torrerio.liuzhou.launcher.online.contract.OnlineContract;
import com.torrerio.liuzhou.launcher.online.presenter.OnlinePresenter;
import com.torrerio.liuzhou.main.ui.activity.MainActivity;
import com.torrerio.liuzhou.utils.GlideImageLoader;
import com.torrerio.liuzhou.utils.AppUtils2;
import com.wang.avi.AVLoadingIndicatorView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;
import java.util.Locale;

/**
 * 启动界面，显示 Splash 页面
 */
public class OnlineActivity extends BaseActivity<OnlinePresenter>
        implements OnlineContract.View {

    @BindView(R.id.loading_view)
    AVLoadingIndicatorView loadingView;
    @BindView(R.id.splash_banner)
    Banner splashBanner;
    @BindView(R.id.splash_time)
    TextView tvSplashTime;
    /**
     * Created only when splash images exist and null otherwise, hence the null checks in the skip
     * handler and in onDestroy.
     */
    private SplashTimer countDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_config;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The spinner stays visible until showConfig runs, which needs granted permissions and a
        // completed sync.
        loadingView.show();
        requestPermissions();

    }

    @SuppressLint("WrongConstant")
    private void requestPermissions() {
        PermissionUtils.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                .rationale(new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(UtilsTransActivity activity, final PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                        // The answer in the rationale dialog decides whether the library asks
                        // again.
                        showRationaleDialog(shouldRequest);
                    }
                })
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        //解压底图
                        unzipBaseMap(StoragePaths.webCacheDir + "WMTS/t0.tianditu.com.zip");
                        // With local config, the network fetch is skipped and the presenter
                        // rebuilds the file list from the map groups stored earlier. The base map
                        // is unpacked first on both paths.
                        if(App.useLocalConfig) {
                            //不加载配置文件，缓存本地文件
                            presenter.syncFtpFiles(null);
                        } else {
                            presenter.loadConfig();
                        }

                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        // Denied once or forever, the dialog offers the settings page or closing,
                        // so the screen does not stay on the loading view.
                        if (!permissionsDeniedForever.isEmpty() || !permissionsDenied.isEmpty()) {
                            showPermissionDeniedDialog();
                        }
                    }
                })
                .theme(new PermissionUtils.ThemeCallback() {
                    @Override
                    public void onActivityCreate(Activity activity) {
                        // Makes the library's permission activity full screen to match the
                        // launcher.
                        ScreenUtils.setFullScreen(activity);
                    }
                })
                .request();
    }

    /**
     * Shown after a denial. Settings opens the app page; cancel closes the launcher.
     */
    private void showPermissionDeniedDialog() {
        // Not cancelable, so the dialog can only be left through the settings or close buttons.
        new AlertDialog.Builder(this)
                .setTitle(AppUtils2.getStringById(R.string.permission_title))
                .setMessage(AppUtils2.getStringById(R.string.read_permission_title))
                .setPositiveButton(AppUtils2.getStringById(R.string.permission_positive), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openAppSettings();
                    }
                })
                .setNegativeButton(AppUtils2.getStringById(R.string.permission_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setCancelable(false)
                .create().show();
    }

    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI opens this app's own details page.
        intent.setData(Uri.parse("package:" + Utils.getApp().getPackageName()));
        // Request code 200 is matched in onActivityResult, which finishes this screen when the
        // settings page returns.
        startActivityForResult(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), 200);
    }

    private void showRationaleDialog(final PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.permission_title)
                .setMessage(R.string.read_permission_title)
                .setPositiveButton(R.string.permission_positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // again(true) resumes the pending request and again(false) declines to
                        // repeat it.
                        shouldRequest.again(true);
                    }
                })
                .setNegativeButton(R.string.permission_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        shouldRequest.again(false);
                    }
                })
                .setCancelable(false)
                .create().show();
    }

    private void unzipBaseMap(String path) {
        // The extracted folder works as a marker: once it exists, later launches skip the copy and
        // the unzip.
        if (!FileUtils.isFileExists(StoragePaths.webCacheDir + "WMTS/t0.tianditu.com")) {
            FileUtils.createOrExistsDir(StoragePaths.webCacheDir + "WMTS");
            // The zip is copied out of assets first because unzipFile works on a file path; if the
            // copy fails, nothing is extracted or deleted.
            if (ResourceUtils.copyFileFromAssets("t0.tianditu.com.zip", StoragePaths.webCacheDir + "WMTS/t0.tianditu.com.zip")) {
                try {
                    // path is expected to be the file just copied, and the single caller passes
                    // that same location.
                    ZipUtils.unzipFile(path, StoragePaths.webCacheDir + "WMTS");
                } catch (Exception e) {
                    ToastUtils.showShort("解压底图失败");
                }
                // The copied zip is deleted whether or not extraction succeeded; if no folder was
                // created, the next launch repeats the copy.
                FileUtils.delete(path);
            }
        }
    }

    @Override
    public void showConfig(SGSConfig config) {
        loadingView.hide();
        // Clears the app-wide launching flag before the splash or the main screen appears.
        App.isLaunching = false;
        showSplash(config);

    }

    private void startMainActivity(SGSConfig config) {
        Intent intent = new Intent(this, MainActivity.class);
        // The config travels under a key taken from string resources, even when it is null.
        intent.putExtra(getResources().getString(R.string.sgs_config), config);
        startActivity(intent);
        // Finishing removes the launcher, so pressing back on the main screen does not return
        // here.
        finish();
    }

    private void showSplash(final SGSConfig config) {
        // Any missing piece, an unsuccessful config or an empty splash list skips the splash; e.g.
        // the null config from the local path goes straight to MainActivity.
        if (config == null || !config.isSuccess() || config.getConfig() == null
                || config.getConfig().getSplashConfig() == null
                || config.getConfig().getSplashConfig().size() == 0) {
            startMainActivity(config);
        } else {
            splashBanner.setVisibility(View.VISIBLE);
            tvSplashTime.setVisibility(View.VISIBLE);
            //读秒控件
            tvSplashTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The banner and the timer are stopped first, so onFinish cannot start
                    // MainActivity a second time.
                    splashBanner.stopAutoPlay();
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    startMainActivity(config);
                }
            });
            List<String> images = config.getConfig().getSplashConfig();
            splashBanner.setImages(images)
                    .setBannerTitles(images)
                    .setBannerStyle(1)
                    .setImageLoader(new GlideImageLoader())
                    .setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                        }
                    })
                    .start();

            // Shows 5 at once because the first onTick fires right away with slightly under 5000
            // ms left, which divides down to 4.
            tvSplashTime.setText(String.format(Locale.SIMPLIFIED_CHINESE, "跳过( %ss )", 5));
            countDownTimer = new SplashTimer(5000, 1000);
            // The timer keeps its own reference to the config so onFinish can pass it on.
            countDownTimer.setConfig(config);
            countDownTimer.start();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only banner paging stops here; the timer keeps running and can still open the main
        // screen.
        splashBanner.stopAutoPlay();
    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps onFinish from starting MainActivity after this screen is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the settings request is handled; coming back from it closes the launcher.
        if (requestCode == 200) {
            finish();
        }
    }

    @Override
    public BaseFragment getHostFragment() {
        // No fragment hosts this view.
        return null;
    }

    @Override
    public BaseActivity getHostActivity() {
        // The presenter binds its streams to this activity's lifecycle through this method.
        return this;
    }

    /**
     * An inner class, so its callbacks can update the skip label and start the main screen of the
     * enclosing activity.
     */
    class SplashTimer extends CountDownTimer {
        private SGSConfig config;

        private SGSConfig getConfig() {
            return config;
        }

        private void setConfig(SGSConfig config) {
            this.config = config;
        }

        /**
         * @param millisInFuture    表示以毫秒为单位 倒计时的总数
         *                          例如 millisInFuture=1000 表示1秒
         * @param countDownInterval 表示 间隔 多少毫秒 调用一次 onTick()
         *                          例如: countDownInterval =1000 ; 表示每秒 调用一次 onTick()
         */
        private SplashTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            //参数millisUntilFinished:剩余时长
            // 不断的调用，参数表示剩余时间
            tvSplashTime.setText(String.format(Locale.SIMPLIFIED_CHINESE, "跳过( %ss )", millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            splashBanner.stopAutoPlay();
            tvSplashTime.setText(String.format(Locale.SIMPLIFIED_CHINESE, "跳过( %ss )", 0));
            // Uses the config stored through setConfig.
            startMainActivity(getConfig());
        }
    }
}
