/*
 * Provides the map screen's drawer menu. Tool entries post a Bundle with an int "state" on the
 * default EventBus and close the drawer. Other entries open the favourites list, share, the
 * download list, or the report screen. A three-column grid shows map files loaded by MapPresenter
 * through the FtpFileView callbacks. Picking one keeps a single selected row in the database,
 * stores its address and alias in SharedPreferences, and posts state 10. App.isOffline decides
 * whether local paths or URLs are used and whether the cache entries are shown.
 */
package com.torrerio.liuzhou.main.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.base.App;
import com.torrerio.liuzhou.base.BaseActivity;
import com.torrerio.liuzhou.base.BaseFragment;
import com.torrerio.liuzhou.base.SupportFragment;
import com.torrerio.liuzhou.bean.db.FtpFileInfo;
import com.torrerio.liuzhou.bean.db.FtpFileInfoDao;
import com.torrerio.liuzhou.config.MapConfig;
import com.torrerio.liuzhou.database.FtpFileInfoRepository;
import com.torrerio.liuzhou.download.ui.fragment.MapDownloadFragment;
import com.torrerio.liuzhou.main.adapter.MapChangeAdapter;
import com.torrerio.liuzhou.main.contract.FtpFileContract;
import com.torrerio.liuzhou.main.presenter.MapPresenter;
import com.torrerio.liuzhou.main.ui.activity.MainActivity;
import com.torrerio.liuzhou.report.ui.activity.ReportActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MapRightMenuFragment extends BaseFragment<MapPresenter> implements FtpFileContract.FtpFileView {

    @BindView(R.id.rv_map_contorl)
    RecyclerView rvMapContorl;
    /**
     * The refresh methods clear and refill this list in place rather than assigning a new one,
     * since it is the list handed to MapChangeAdapter in initView.
     */
    private List<FtpFileInfo> ftpFiles = new ArrayList<>();
    private MapChangeAdapter changeAdapter;
    /**
     * These four entries are shown only when App.isOffline is set.
     */
    @BindViews({R.id.tv_cache_title, R.id.layout_map_data, R.id.layout_query_address_name, R.id.layout_theme_data})
    List<TextView> tvCaches;

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_map_right_menu;
    }


    /**
     * Each tool entry posts its own state code through sendState. Path planning also hides the
     * coverage.
     */
    @OnClick(R.id.measure_ranging)
    public void ranging() {
        sendState(12);
    }

    @OnClick(R.id.measure_planimetry)
    public void planimetry() {
        sendState(11);
    }

    @OnClick(R.id.path_planning)
    public void pathPlanning() {
        sendState(13);
        ((MainActivity) getBaseActivity()).hideCoverage();
    }

    /**
     * Posts the state to any EventBus subscriber, then closes the drawer and hides MainActivity's
     * search bar. Each call assumes the host is a MainActivity.
     */
    private void sendState(int state) {
        Bundle bundle = new Bundle();
        bundle.putInt("state", state);
        org.greenrobot.eventbus.EventBus.getDefault().post(bundle);
        closeDrawer();
        refreshMainMap();
    }

    /**
     * There are three cases. If the list already exists, the top fragment starts it with launch
     * mode 2, which requires the top fragment to be a SupportFragment. If it does not exist but a
     * DetailShowFragment does, it is pushed with start. Otherwise it becomes the root fragment in
     * the container.
     */
    @OnClick(R.id.hot_collect)
    public void hotCollect() {
        closeDrawer();
        BaseActivity activity = getBaseActivity();
        HotPointListFragment fragment = activity.findFragment(HotPointListFragment.class);
        if (fragment == null) {
            DetailShowFragment detailShowFragment = activity.findFragment(DetailShowFragment.class);
            if (detailShowFragment != null) {
                activity.start(HotPointListFragment.newInstance());
            } else {
                activity.loadRootFragment(R.id.container, HotPointListFragment.newInstance());
            }
        } else {
            ((SupportFragment) activity.getTopFragment()).startWithLaunchMode(fragment, 2);
        }
    }

    @OnClick(R.id.share)
    public void share() {
        closeDrawer();
        presenter.shareMap();
    }

    private void refreshMainMap() {
        ((MainActivity) getBaseActivity()).hideSearchBar();
    }

    private void closeDrawer() {
        ((MainActivity) getBaseActivity()).getDrawerLayout().closeDrawers();
    }

    /**
     * Map data opens the download list at position 0. For address-name and theme data the presenter
     * counts the rows before their section and opens the list there.
     */
    @OnClick({R.id.layout_map_data, R.id.layout_query_address_name, R.id.layout_theme_data})
    public void download(View v) {
        // The switch has no default, so ids other than these three do nothing.
        switch (v.getId()) {
            case R.id.layout_map_data:
                showFtpProgress(0);
                break;
            case R.id.layout_query_address_name:
                presenter.countMapFiles();
                break;
            case R.id.layout_theme_data:
                presenter.countOfflineItems();
                break;
        }
    }

    /**
     * A new MapDownloadFragment gets the position only when none exists. An existing one is left
     * as it is, and only the drawer closes.
     */
    @Override
    public void showFtpProgress(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        MapDownloadFragment mapDownloadFragment = getBaseActivity().findFragment(MapDownloadFragment.class);
        if (mapDownloadFragment == null) {
            mapDownloadFragment = MapDownloadFragment.newInstance(bundle);
            getBaseActivity().loadRootFragment(R.id.container, mapDownloadFragment);
        }
        closeDrawer();
    }

    @OnClick(R.id.report)
    public void goReport() {
        startActivity(new Intent(getContext(), ReportActivity.class));
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        for (TextView tvCache : tvCaches) {
            // Visibility is fixed from App.isOffline at view creation only.
            if (App.isOffline) {
                tvCache.setVisibility(View.VISIBLE);
            } else {
                tvCache.setVisibility(View.GONE);
            }
        }
        rvMapContorl.setLayoutManager(new GridLayoutManager(getContext(), 3));
        changeAdapter = new MapChangeAdapter(ftpFiles);
        rvMapContorl.setAdapter(changeAdapter);
        // The presenter loads the files asynchronously, and the results return through
        // showFtpFiles.
        presenter.loadOfflineMaps();
        changeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                if (ftpFiles.isEmpty()) {
                    return;
                }

                FtpFileInfo fileInfo = ftpFiles.get(position);

                // Tapping the current map returns early, so nothing is saved or posted again.
                if (fileInfo.getIsSelected()) {
                    return;
                }

                // In offline mode, the first path parsed from the local file path must exist.
                // Otherwise the tap stops here, before any selection or preference changes.
                if (App.isOffline && !FileUtils.isFileExists(MapConfig.parseFirstList(fileInfo.getLocalFilePath()).get(0))) {
                    ToastUtils.showShort("不是有效的地图路径");
                    return;
                }

                // Clears and persists every previously selected row, which keeps at most one
                // selected map.
                for (int i = 0; i < ftpFiles.size(); i++) {
                    FtpFileInfo info = ftpFiles.get(i);
                    if (info.getIsSelected()) {
                        info.setIsSelected(false);
                        FtpFileInfoRepository.updateAsync(info);
                    }
                }

                // The early return above means this always sets true. For example, with A selected
                // and B tapped, A is saved as unselected, B as selected, and B's address goes to
                // preferences and the event.
                fileInfo.setIsSelected(!fileInfo.getIsSelected());
                adapter.notifyDataSetChanged();
                String url = "";
                if (App.isOffline) {
                    url = fileInfo.getLocalFilePath();
                } else {
                    url = fileInfo.getUrl();
                }
                FtpFileInfoRepository.updateAsync(fileInfo);
                // Stored under the keys map_url and map_alias in the default SharedPreferences.
                SPUtils.getInstance().put("map_url", url);
                SPUtils.getInstance().put("map_alias", fileInfo.getAlias());
                Bundle bundle = new Bundle();
                bundle.putInt("state", 10);
                bundle.putString("mapUrl", url);
                bundle.putString("mapAlias", fileInfo.getAlias());
                // The posted event has the same shape as the one sent by showFtpStatus.
                org.greenrobot.eventbus.EventBus.getDefault().post(bundle);
                closeDrawer();
            }
        });
    }

    /**
     * Relies on initView having created changeAdapter.
     */
    public void setFtpFiles(List<FtpFileInfo> ftpFiles) {
        this.ftpFiles.clear();
        this.ftpFiles.addAll(ftpFiles);
        changeAdapter.notifyDataSetChanged();
    }

    /**
     * Does nothing when parentMap is false. It queries rows whose IsOffLine matches App.isOffline
     * and whose ParentPath is "map". The query runs on the io scheduler and delivers on the main
     * thread, and bindToLifecycle ends the subscription with the fragment.
     */
    public void loadOfflineMaps(boolean parentMap) {
        if (parentMap) {
            Observable.create(FtpFileInfoRepository.queryConditionalObservable(FtpFileInfoDao.Properties.IsOffLine, App.isOffline, FtpFileInfoDao.Properties.ParentPath, "map", FtpFileInfoDao.Properties.LocalFilePath)).compose(this.<List<FtpFileInfo>>bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<FtpFileInfo>>() {
                @Override
                public void accept(List<FtpFileInfo> ftpFileInfos) {
                    applyFtpFiles(ftpFileInfos);
                }

                private void applyFtpFiles(List<FtpFileInfo> ftpFileInfos) {
                    ftpFiles.clear();
                    ftpFiles.addAll(ftpFileInfos);
                    // Unlike showFtpFiles, this path tolerates a result arriving before initView
                    // creates the adapter.
                    if (changeAdapter != null) {
                        changeAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    public static MapRightMenuFragment newInstance() {
        return new MapRightMenuFragment();
    }

    @Override
    public void showFtpFiles(List<FtpFileInfo> ftpFileInfos) {
        ftpFiles.clear();
        ftpFiles.addAll(ftpFileInfos);
        changeAdapter.notifyDataSetChanged();
    }

    /**
     * Posts the same state-10 event as a grid tap, but neither closes the drawer nor writes
     * preferences.
     */
    @Override
    public void showFtpStatus(String url, String alias) {
        Bundle bundle = new Bundle();
        bundle.putString("mapUrl", url);
        bundle.putString("mapAlias", alias);
        bundle.putInt("state", 10);
        org.greenrobot.eventbus.EventBus.getDefault().post(bundle);
    }

    /**
     * getActivity returns null while the fragment is detached, so callers get null then.
     */
    @Override
    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }
}
