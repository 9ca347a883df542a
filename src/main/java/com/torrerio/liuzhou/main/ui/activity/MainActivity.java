/*
 * Hosts the map screen. It checks the map license from the startup config and downloads a license
 * when that check fails, then builds the side drawer, the map fragment and the on-device database.
 * The search, route, profile and theme-catalog buttons each open a fragment in the container; all
 * but route first require licenseValid, and each reuses an existing instance when one is found.
 * Download events from the scheduler proxy are passed to the download list. A completed license
 * file re-checks the license and finishes start-up, while other completed files go to an
 * FtpDownloader for extraction, whose callbacks refresh the download list and the drawer's offline
 * maps. Back closes the drawer, pops fragments, or exits on a quick double press.
 */
package com.torrerio.liuzhou.main.ui.activity;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.arialyy.annotations.Download;
import com.arialyy.aria.core.download.DownloadTask;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.base.App;
import com.torrerio.liuzhou.base.BaseActivity;
import com.torrerio.liuzhou.base.BaseFragment;
import com.torrerio.liuzhou.base.SupportFragment;
import com.torrerio.liuzhou.bean.SGSConfig;
import com.torrerio.liuzhou.bean.db.DaoMaster;
import com.torrerio.liuzhou.bean.db.DaoSession;
import com.torrerio.liuzhou.bean.db.FtpFileInfo;
import com.torrerio.liuzhou.bean.db.FtpFileInfoDao;
import com.torrerio.liuzhou.bean.sfs.PoiInfo;
import com.torrerio.liuzhou.database.FtpFileInfoRepository;
import com.torrerio.liuzhou.database.MigrationOpenHelper;
import com.torrerio.liuzhou.database.SdCardContext;
import com.torrerio.liuzhou.download.ui.fragment.MapDownloadFragment;
import com.torrerio.liuzhou.main.contract.BundleContract;
import com.torrerio.liuzhou.main.presenter.HomePresenter;
import com.torrerio.liuzhou.main.ui.MapEnvironment;
import com.torrerio.liuzhou.main.ui.fragment.DetailShowFragment;
import com.torrerio.liuzhou.main.ui.fragment.MapFragment;
import com.torrerio.liuzhou.main.ui.fragment.MapRightMenuFragment;
import com.torrerio.liuzhou.main.ui.fragment.PoiShowFragment;
import com.torrerio.liuzhou.main.ui.fragment.personcenter.PersonalCenterFragment;
import com.torrerio.liuzhou.main.ui.fragment.route.RouteSearchFragment;
import com.torrerio.liuzhou.poisearch.ui.fragment.PoiSearchFragment;
import com.torrerio.liuzhou.themecatalog.ui.ThemeCatalogFragment;
import com.torrerio.liuzhou.utils.AppUtils2;
import com.torrerio.liuzhou.utils.FtpDownloader;
import com.torrerio.liuzhou.widget.scroll.ScrollLayout;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity<HomePresenter> implements DrawerLayout.DrawerListener,
        MapDownloadFragment.BackListener,
    BundleContract.BundleView, PoiShowFragment.PoiShowCallback, PoiSearchFragment.Callback, ThemeCatalogFragment.ThemeCatalogListener, FtpDownloader.CompleteListener, FtpDownloader.ProgressListener{
    /**
     * Static, so other classes reach it through getDaoSession. It stays null until initDatabase
     * has run after a valid license, and each call to initDatabase replaces it.
     */
    private static DaoSession daoSession;
    @BindViews({R.id.iv_searchbar_return, R.id.iv_searchbar_line, R.id.searchbar_edit, R.id.searchbar_clear,
               R.id.icon_head})
    List<View> searchBarViews;
    @BindViews({R.id.tv_weather, R.id.tv_cloud})
    List<TextView> tvWeathers;
    @BindView(R.id.dl_layout)
    DrawerLayout dlLayout;//DrawerLayout
    @BindView(R.id.cv_coverage)
    public CardView coverage;//覆盖图
    @BindView(R.id.cv_sign_in)
    CardView cvSignIn;
    @BindView(R.id.layout_searchbar)
    public View layoutSearchbar;//查询框
    @BindView(R.id.ll_service)
    LinearLayout llService;

    /**
     * Created on the first completed non-license download and reused after that; this activity
     * receives its progress and finish callbacks.
     */
    private FtpDownloader downloadHandler;
    /**
     * Gates most toolbar actions. Set in onCreate, then re-checked in setLoadingVisible and when a
     * license download completes.
     */
    private boolean licenseValid;
    private MapFragment mapFragment;
    private SGSConfig sgsConfig;
    private String licenseUrl;
    /**
     * Time of the back press that showed the exit prompt; 0 means there has been none yet.
     */
    private long lastBackPressTime = 0;
    /**
     * Data name of the last result that did not come from a POI search, sent on to
     * PoiSearchFragment as "search_url".
     */
    private String searchUrl = "";

    public static DaoSession getDaoSession()
    {
       return daoSession;
    }

    @OnClick(R.id.fl_title_menu)
    public void flTitleMenu() {
        // This button is the only way to open the drawer, because the swipe gesture stays locked
        // while the drawer is closed.
        if (licenseValid) {
            dlLayout.openDrawer(GravityCompat.END);
        }else {
            ToastUtils.showShort(R.string.dated_licence);
        }
    }

    /**
     * 导航
     */
    @OnClick(R.id.btn_route)
    void route() {
        RouteSearchFragment routeSearchFragment = findFragment(RouteSearchFragment.class);
        // An existing route fragment is brought forward from the top fragment instead of a second
        // one being loaded.
        if (routeSearchFragment == null) {
            loadRootFragment(R.id.container, RouteSearchFragment.newInstance());
        } else {
            SupportFragment topFragment = (SupportFragment) getTopFragment();
            topFragment.startWithLaunchMode(routeSearchFragment, 2);
        }
    }

    /**
     * 获取侧滑菜单布局
     */
    public DrawerLayout getDrawerLayout()
    {
        return dlLayout;
    }

    /**
     * 模糊查询
     */
    @OnClick(R.id.btn_search)
    public void goPoiSearch() {
        if (!licenseValid) {
            ToastUtils.showShort(R.string.dated_licence);
            return;
        }
        Bundle bundle = new Bundle();
        // 获取图上查询的服务地址
        if (sgsConfig != null) {
            // Without a config the "poiSearchUrl" key is simply left out of the bundle.
            bundle.putString("poiSearchUrl", sgsConfig.getConfig().getPoiSearchUrlConfig());
        }
        // Index 2 of searchBarViews is searchbar_edit, following the order in the @BindViews list.
        bundle.putString("search_key", ((TextView) searchBarViews.get(2)).getText().toString());
        bundle.putString("search_url", this.searchUrl);
        bundle.putBoolean("search_type", false);

        PoiSearchFragment poiSearchFragment = findFragment(PoiSearchFragment.class);
        if (poiSearchFragment == null) {

            // When a result or detail screen is showing, the search replaces it. Otherwise the
            // search starts as a new root fragment and the stored data name is cleared.
            if (findFragment(DetailShowFragment.class) != null || findFragment(PoiShowFragment.class) != null) {
                startWithPop(PoiSearchFragment.newInstance(bundle));
            } else {
                searchUrl = "";
                loadRootFragment(R.id.container, PoiSearchFragment.newInstance(bundle));
            }
        } else {
            //防止重复实例化
            SupportFragment topFragment = (SupportFragment) getTopFragment();
            // The existing instance receives the new bundle before it is brought forward, so it
            // sees the current search text.
            poiSearchFragment.putNewBundle(bundle);
            topFragment.startWithLaunchMode(poiSearchFragment,2);
        }
    }

    /**
     * 个人中心
     */
    @OnClick(R.id.btn_personal)
    public void personalCenter() {
        if (!licenseValid) {
            ToastUtils.showShort(R.string.dated_licence);
            return;
        }
        PersonalCenterFragment personalCenterFragment = findFragment(PersonalCenterFragment.class);
        if(personalCenterFragment==null){
            loadRootFragment(R.id.container,PersonalCenterFragment.newInstance(""));
        }else{
            SupportFragment topFragment = (SupportFragment) getTopFragment();
            topFragment.startWithLaunchMode(personalCenterFragment,2);
        }
    }

    /**
     * 专题目录
     */
    @OnClick(R.id.btn_theme_catalog)
    public void catalogTheme(View v) {
        if (!licenseValid) {
            ToastUtils.showShort(R.string.dated_licence);
            return;
        }
        ThemeCatalogFragment themeCatalogFragment=findFragment(ThemeCatalogFragment.class);
        if(themeCatalogFragment==null){
            loadRootFragment(R.id.container,ThemeCatalogFragment.newInstance());
        }else{
            SupportFragment topFragment = (SupportFragment) getTopFragment();
            topFragment.startWithLaunchMode(themeCatalogFragment,2);
        }

    }
    /**
     * 签到活动
     */
    @OnClick(R.id.cv_sign_in)
    public void signInActivity() {
        if (!licenseValid) {
            ToastUtils.showShort(R.string.dated_licence);
            return;
        }
        // Runs a fixed keyword search through the presenter and hides the service panel; clear or
        // a back to the map shows the panel again.
        this.presenter.khFestivalSearch("狂欢签到","");
        llService.setVisibility(View.GONE);
    }

    /**
     * 查询框返回按钮
     */
    @OnClick(R.id.iv_searchbar_return)
    public void searchBarReturn() {
        handleBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The config and the license check come before super.onCreate, and the presenter is used
        // only after it.
        this.sgsConfig = ((SGSConfig)getIntent().getSerializableExtra(getResources().getString(R.string.sgs_config)));

        MapEnvironment.copyTrialLicense();
        MapEnvironment.initEnvironment(this);
        if(sgsConfig!=null&&sgsConfig.isSuccess())
        {
            this.licenseUrl = sgsConfig.getConfig().getLicenseConfig().getLicenseUrl();
        }else{
            // An empty URL is used when the config is missing or failed, and the check below still
            // runs with it.
            this.licenseUrl="";
        }
        licenseValid = MapEnvironment.checkLicense(this, licenseUrl, true);
        super.onCreate(savedInstanceState);
        if (!licenseValid) {
            // The license download finishes in onDownloadTaskComplete, which re-checks the license
            // and completes start-up.
            this.presenter.downloadLicese(this.licenseUrl);
        } else {
            checkAppUpdate();
        }
    }



  private void checkAppUpdate() {
        if(sgsConfig!=null&&sgsConfig.isSuccess())
        {
            SGSConfig.ConfigBean.AppUpdateConfigBean appUpdateConfigBean = sgsConfig.getConfig().getAppUpdateConfig();
            //app版本
            LogUtils.e(AppUtils.getAppVersionName());
            // Compares only the first four characters of the version name; for example "2.10.3" is
            // compared as "2.10".
            boolean isUpdate = AppUtils2.isVersionOlder(AppUtils.getAppVersionName().substring(0, 4), appUpdateConfigBean.getNewVersion());
            // A forced update shows the update screen and stops, so the drawer, map and database
            // are not set up. An optional update shows the screen and still continues start-up.
            if(NetworkUtils.isConnected()&&isUpdate&&appUpdateConfigBean.isUpdate()&&appUpdateConfigBean.isConstraint())
            {
                this.presenter.showUpdateAppFragment(appUpdateConfigBean);
            }else if(NetworkUtils.isConnected()&&isUpdate&&appUpdateConfigBean.isUpdate())
            {
                this.presenter.showUpdateAppFragment(appUpdateConfigBean);
                checkLicenseAndInit();
            }else {
                checkLicenseAndInit();
            }
        }else if(App.isOffline){
            // the offline entry hands over no config: the app runs on the downloaded data
            checkLicenseAndInit();
        }else{
            // With no config and no offline mode, start-up halts here with only a toast.
            ToastUtils.showShort("配置信息获取失败，请检查网络连接");
        }

    }

    private void checkLicenseAndInit() {
        if (licenseValid) {
            this.initDrawerAndMap();
            // The drawer and map load before the database, and daoSession stays null until this
            // runs.
            initDatabase();
        }else{
            ToastUtils.showShort("许可不可用");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * 初始化数据库
     */
    public void initDatabase()
    {
        SdCardContext sdCardContext = new SdCardContext(this);
        // 使用自定义的数据库更新类
        MigrationOpenHelper helper = new MigrationOpenHelper(sdCardContext, "geoesb_liuzhou.db", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
         // Each call opens a new session on the fixed database file through SdCardContext and
         // replaces the static session.
         daoSession = daoMaster.newSession();
    }

    /**
     * 初始化DrawerLayout
     */
    public void initDrawerAndMap()
    {
        // Locked closed so a swipe cannot open it. onDrawerOpened unlocks it while it is open, and
        // onDrawerClosed locks it again.
        dlLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);//默认手势关闭
        dlLayout.addDrawerListener(this);
        // Looking each fragment up first keeps a repeat call, for example after a later license
        // check, from adding a second menu or map.
        MapRightMenuFragment mapRightMenuFragment = findFragment(MapRightMenuFragment.class);
        if(mapRightMenuFragment==null)
        {
           loadRootFragment(R.id.drawer_content,MapRightMenuFragment.newInstance());
        }
        mapFragment = findFragment(MapFragment.class);

        if (this.mapFragment == null) {
            this.mapFragment = MapFragment.newInstance();
            loadRootFragment(R.id.map_fragment, mapFragment);
        }
    }

    /**
     * 获取应用配置信息
     */
    public SGSConfig getSgsConfig() {
        return this.sgsConfig;
    }

    /**
     * 更新查询框状态
     */
    public void onSearchTextChanged(int posiClicked, String searchShow) {
        this.presenter.searchBarChange(searchBarViews,posiClicked,searchShow);

    }

    /**
     * 隐藏覆盖
     */
    public void hideCoverage() {
        coverage.setVisibility(View.GONE);
        cvSignIn.setVisibility(View.GONE);
    }

    /**
     * 隐藏查询框
     */
    public void hideSearchBar() {
        layoutSearchbar.setVisibility(View.GONE);
    }

    @Override
    public void handleBack() {
        // An open drawer takes the back press, and nothing else happens.
        if(dlLayout.isDrawerOpen(GravityCompat.END))
        {
           dlLayout.closeDrawer(GravityCompat.END);
            return;
        }
       FragmentManager fm= getSupportFragmentManager();
       int count= fm.getBackStackEntryCount();
        // Above 2 entries something sits over the base fragments, so it pops. At exactly 3 the
        // map, search bar and service panel are reset first. For example, count 4 only pops, count
        // 3 resets and then pops, and count 2 goes to the exit check.
        if (count > 2) {
            if (count == 3) {
                resetMapState();
                llService.setVisibility(View.VISIBLE);
            }
            pop();
        } else {
            // Two presses less than 2000 ms apart end the process. Presses at t=0 and t=1500 exit,
            // while presses at t=0 and t=2500 only show the prompt again.
            if (System.currentTimeMillis() - lastBackPressTime < 2000) {
                System.exit(0);
            } else {
                lastBackPressTime = System.currentTimeMillis();
                ToastUtils.showShort(R.string.press_again_exit);
            }
        }
    }

    @Override
    public void setLoadingVisible(boolean loadingVisible) {
        if(loadingVisible){
            // Only a true value acts: it re-checks the license with false as the last argument
            // and, when valid, resumes start-up through checkAppUpdate.
            this.licenseValid = MapEnvironment.checkLicense(this,licenseUrl,false);
            if(licenseValid)
            {
               checkAppUpdate();
            }else{
                ToastUtils.showShort("许可不可用");
            }
        }
    }


    /**
     * 清除按钮
     */
    @OnClick(R.id.searchbar_clear)
    public void clear() {
        llService.setVisibility(View.VISIBLE);
        resetMapState();
        // Pops every fragment above MapFragment and keeps MapFragment itself on the stack.
        popTo(MapFragment.class,false);
    }

    /**
     * 重置地图状态
     */
    public void resetMapState() {
        mapFragment.clearAll();
        presenter.viewChagne(layoutSearchbar,coverage,cvSignIn,0);
        onSearchTextChanged(8, "");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MapRightMenuFragment mapRightMenuFragment = findFragment(MapRightMenuFragment.class);
        if(mapRightMenuFragment!=null)
        {
            // Reloads the offline map list on every window focus change, passing whether focus was
            // gained.
            mapRightMenuFragment.loadOfflineMaps(hasFocus);
        }

    }

    @Override
    public void onResult(Bundle bundle) {
        if(bundle!=null)
        {
            hideCoverage();
            MapFragment mapFragment = findFragment(MapFragment.class);
            mapFragment.clearCallouts();
            // A missing "sourceType" counts as "poiSearch" and clears searchUrl; any other source
            // keeps its "dataName" for the next search.
            String str = bundle.getString("sourceType", "poiSearch");
            switch (str) {
                case"poiSearch":
                    this.searchUrl ="";
                    break;
                default:
                    this.searchUrl = bundle.getString("dataName", "");
            }
            // Over an open search the result is pushed. Over a theme catalog with no result
            // screen, it replaces the catalog. Otherwise it loads as a root when the service panel
            // is hidden and no result screen exists, or starts with launch mode 1 when the panel
            // is visible. When the panel is hidden and a result screen exists, nothing new opens.
            if (findFragment(PoiSearchFragment.class) != null) {
                start(PoiShowFragment.newInstance(bundle));
            } else if (findFragment(PoiShowFragment.class) == null && findFragment(ThemeCatalogFragment.class) != null) {
                startWithPop(PoiShowFragment.newInstance(bundle));
            } else {
                if (llService.getVisibility() == View.GONE) {
                    if (findFragment(PoiShowFragment.class) == null)
                    {
                        loadRootFragment(R.id.container,PoiShowFragment.newInstance(bundle));
                    }
                } else {
                    startWithLaunchMode(PoiShowFragment.newInstance(bundle), 1);
                }
            }
        }else{
            ToastUtils.showShort("暂无数据");
        }

    }

    @Override
    public void onBackClick() {
        handleBack();
    }

    /**
     * POI集合显示详细信息点击
     * @param layout       ScrollLayout
     * @param scrollCallback 滚动状态
     * @param arrayList 数据
     */
    @Override
    public void onPoiScrollChanged(ScrollLayout layout, ScrollLayout.ScrollCallback scrollCallback, ArrayList<PoiInfo> arrayList) {
        MapFragment mapFragment = findFragment(MapFragment.class);
        mapFragment.onPoiListScrolled(layout,scrollCallback,arrayList);
    }

    /**
     * 下载事件
     */
    @Download.onPre
    protected void onDownloadPre(DownloadTask task) {
        String desc="";
        // The trial license download is skipped. Every other task has its status text emptied and
        // is passed on to the download list.
        if(!task.getKey().endsWith("/license/SuperMap iMobile Trial.slm"))
        {
            task.getEntity().setStr(desc);
            dispatchDownloadUpdate(task);
        }
    }


    @Download.onTaskPre
    protected void onDownloadTaskPre(DownloadTask task)
    {
          dispatchDownloadUpdate(task);
    }



    @Download.onTaskStart
    void onDownloadTaskStart(DownloadTask task) {
       dispatchDownloadUpdate(task);
    }

    @Download.onTaskRunning
    protected void onDownloadTaskRunning(DownloadTask task) {
        // Running tasks other than license files are taken out of the download fragment's list.
        if (!task.getKey().endsWith("/license/SuperMap iMobile Trial.slm") && !task.getKey().contains("/license/")) {
            MapDownloadFragment mapDownloadFragment = findFragment(MapDownloadFragment.class);
            if (mapDownloadFragment != null) {
                mapDownloadFragment.removeTask(task);
            }
        }
    }

    @Download.onTaskResume
    void onDownloadTaskResume(DownloadTask task){
        dispatchDownloadUpdate(task);
    }

    @Download.onTaskStop
    void onDownloadTaskStop(DownloadTask task) {
       dispatchDownloadUpdate(task);
    }

    @Download.onTaskCancel
    void onDownloadTaskCancel(DownloadTask task) {
       dispatchDownloadUpdate(task);
    }

    @Download.onTaskFail
    void onDownloadTaskFail(DownloadTask task) {
       dispatchDownloadUpdate(task);
    }

    @Download.onTaskComplete
    void onDownloadTaskComplete(DownloadTask task) {
        // Any key containing "/license/" re-checks the license against the config URL and, if it
        // is valid, finishes start-up; such files never reach the extractor.
        if (task.getKey().endsWith("/license/SuperMap iMobile Trial.slm") || task.getKey().contains("/license/")) {
            this.licenseValid = MapEnvironment.checkLicense(this, (this.sgsConfig != null && this.sgsConfig.isSuccess()) ? this.sgsConfig.getConfig().getLicenseConfig().getLicenseUrl() : "", false);
            if (this.licenseValid) {
                initDrawerAndMap();
                initDatabase();
                return;
            }
            ToastUtils.showShort("许可不可用");
            return;
        } else {
            MapDownloadFragment mapDownloadFragment = findFragment(MapDownloadFragment.class);
            if (mapDownloadFragment != null) {
                mapDownloadFragment.removeTask(task);
                // Progress goes back to 0 for the extraction stage that follows.
                mapDownloadFragment.updateTaskProgress(task, 0);
            }
            LifecycleTransformer bindToLifecycle = bindToLifecycle();
            // Built once here, then reused for every later completed file.
            if (this.downloadHandler == null) {
                synchronized (this) {
                    this.downloadHandler = new FtpDownloader();
                    this.downloadHandler.setListener(this);
                }
            }
            // Extraction is bound to this activity's lifecycle, and results come back through
            // onProgress and onFinished.
            this.downloadHandler.downloadAndExtract(task, this, bindToLifecycle);
        }
    }
    public void dispatchDownloadUpdate(DownloadTask task) {
        // Only the trial-license key is filtered out here, so other license files still reach
        // updateTask.
        if (!task.getKey().endsWith("/license/SuperMap iMobile Trial.slm")) {
            MapDownloadFragment mapDownloadFragment = findFragment(MapDownloadFragment.class);
            if (mapDownloadFragment != null) {
                mapDownloadFragment.updateTask(task);
            }
        }
    }

    @Override
    public void onProgress(DownloadTask downloadTask, int progress) {
        MapDownloadFragment mapDownloadFragment = findFragment(MapDownloadFragment.class);
        if (mapDownloadFragment != null) {
            mapDownloadFragment.updateTaskProgress(downloadTask, progress);
        }
    }

    @Override
    public void onFinished(DownloadTask downloadTask, boolean unZipSuccess) {
        // The "extraction done" status is set even when unZipSuccess is false.
        downloadTask.getEntity().setStr("解压完成");
        MapDownloadFragment mapDownloadFragment = findFragment(MapDownloadFragment.class);
        if (mapDownloadFragment != null) {
            mapDownloadFragment.updateTask(downloadTask);

        }
        // On a failed extraction the download fragment's whole task list is also refreshed.
        if (!unZipSuccess && mapDownloadFragment != null) {
            mapDownloadFragment.refreshTasks();
        }
        // Query-data and theme archives stop here, so only successfully extracted map archives
        // refresh the drawer's offline maps.
        if (downloadTask.getKey().contains("/queryData/")||downloadTask.getKey().contains("/theme/")) {
            return;
        } else if (unZipSuccess) {
            // Queries FtpFileInfo rows by IsOffLine against App.isOffline and by ParentPath
            // against "map" on the io scheduler, then delivers them on the main thread until the
            // lifecycle ends.
            Observable.create(FtpFileInfoRepository.queryConditionalObservable( FtpFileInfoDao.Properties.IsOffLine, App.isOffline, FtpFileInfoDao.Properties.ParentPath, "map", FtpFileInfoDao.Properties.LocalFilePath))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle())
                    .subscribe(new DisposableObserver() {
                        public void updateOfflineMaps(@NonNull List<FtpFileInfo> list) {
                            MapRightMenuFragment mapRightMenuFragment = findFragment(MapRightMenuFragment.class);
                            mapRightMenuFragment.setFtpFiles(list);
                        }

                        @Override
                        public void onNext(@NonNull Object o) {
                            // The emitted value is treated as the FtpFileInfo list and handed to
                            // the drawer menu.
                            updateOfflineMaps((List) o);
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    @Override
    public void onDrawerSlide(@androidx.annotation.NonNull View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(@androidx.annotation.NonNull View drawerView) {
        dlLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    @Override
    public void onDrawerClosed(@androidx.annotation.NonNull View drawerView) {
        dlLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    @Override
    public BaseFragment getHostFragment() {
        // There is no host fragment; getHostActivity supplies this activity instead.
        return null;
    }

    @Override
    public BaseActivity getHostActivity() {
        return this;
    }
}
