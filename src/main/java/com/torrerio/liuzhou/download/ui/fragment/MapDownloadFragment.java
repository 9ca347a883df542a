/*
 * Lists map data packages next to their Aria FTP download tasks, lets a tap on a row start, pause,
 * resume or restart a download, and in edit mode lets the user select rows and delete their local
 * map files. initView registers with Aria and snapshots taskList before it asks the presenter to
 * load the list, so showData can pair each map with its task. Selection state (selectionMode,
 * editMode, selectedCount, allSelected) is shared by selectAll, cancel, item clicks and delete,
 * and the labels and the delete button are redrawn from it after each change. Deletion runs on an
 * IO thread: it cancels each selected task, deletes its file and clears the database records that
 * point at it, then returns to the main thread to leave edit mode and reload taskList. The host
 * activity must be a MainActivity that implements BackListener.
 */
package com.torrerio.liuzhou.download.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.download.DownloadTask;
import com.arialyy.aria.core.inf.AbsEntity;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.base.App;
import com.torrerio.liuzhou.base.BaseActivity;
import com.torrerio.liuzhou.base.BaseFragment;
import com.torrerio.liuzhou.bean.MapDataDownload;
import com.torrerio.liuzhou.bean.db.FtpFileInfo;
import com.torrerio.liuzhou.bean.db.FtpFileInfoDao;
import com.torrerio.liuzhou.database.FtpFileInfoRepository;
import com.torrerio.liuzhou.download.contract.MapDownloadContract;
import com.torrerio.liuzhou.download.contract.presenter.MapDownloadPresenter;
import com.torrerio.liuzhou.download.adapter.MapDownloadAdapter;
import com.torrerio.liuzhou.main.ui.MapEnvironment;
import com.torrerio.liuzhou.main.ui.activity.MainActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MapDownloadFragment extends BaseFragment<MapDownloadPresenter> implements MapDownloadContract.MapDownloadView {
    @BindView(R.id.btn_cancel)
    TextView tvCancel;
    @BindView(R.id.ll_mycollection_bottom_dialog)
    LinearLayout mLlMycollectionBottomDialog;
    @BindView(R.id.select_all)
    TextView tvSelectAll;
    @BindView(R.id.btn_delete)
    TextView btnDelete;
    @BindView(R.id.delete_bottom_dialog)
    LinearLayout layoutBottomDeleteDialog;

    List<MapDataDownload> mapDataList = new ArrayList<>();
    /**
     * 0 is normal mode and 1 is edit mode; only cancel() flips it, and the value is passed on to
     * adapter.setSelectMode.
     */
    private int editMode = 0;
    private boolean allSelected = false;
    private boolean selectionMode = false; // 是否处于选择模式
    /**
     * Number of rows currently marked selected; it changes in selectAll, item clicks and the
     * delete pipeline, and cancel() resets it to 0.
     */
    private int selectedCount = 0;
    /**
     * Row index from the "position" argument that showData scrolls to.
     */
    private int position;
    private Bundle arguments;
    /**
     * Row of the last download started by a tap; refreshTasks passes it back to the adapter.
     */
    private int clickedPosition;
    /**
     * 接口对象
     */
    BackListener backListener;
    @BindView(R.id.rv_map_download)
    RecyclerView rvMapDownload;
    private MapDownloadAdapter adapter;


    /**
     * Returns the activity cast to MainActivity, so a host of any other type makes this throw
     * ClassCastException.
     */
    @Override
    public BaseActivity getHostActivity() {
        return getMainActivity();
    }


    /**
     * 全选
     */
    @OnClick(R.id.select_all)
    public void selectAll() {
        // 检查adapter是否为null
        if (adapter == null) {
            return;
        }
        // Selects only non-head rows whose map is not in use and not already selected, so
        // selectedCount grows by newly selected rows only. Example: 6 rows with 1 head, 1 in use
        // and 1 already selected at count 1; three rows get selected and the count becomes 4.
        if (!allSelected) {
            // 将可选的项都设置为选中状态
            int size = adapter.getMapData().size();
            // 遍历适配器中的所有项，将未在使用且未选中的项设为选中
            for (int i = 0; i < size; i++) {
                MapDataDownload mapDataDownload = adapter.getMapData().get(i);
                if (!mapDataDownload.isHead()) {
                    if (mapDataDownload.isMapSelected() || mapDataDownload.isSelected()) {
                        continue; // 跳过正在使用中或已选中的地图
                    } else {
                        adapter.getMapData().get(i).setSelected(true);
                        selectedCount++;
                    }
                }
            }
            // 启用删除按钮
            btnDelete.setEnabled(true);
            tvSelectAll.setText("取消全选");

            // 更新全选状态为已全选
            allSelected = true;

        } else {
            // 取消所有项的选中状态
            int size = adapter.getMapData().size();
            // Deselect clears every row, head rows included, and resets the count to 0, so it does
            // not need to know which rows were selected.
            for (int i = 0; i < size; i++) {
                adapter.getMapData().get(i).setSelected(false);
            }
            selectedCount = 0;
            // 禁用删除按钮
            btnDelete.setEnabled(false);
            tvSelectAll.setText("全选");

            // 更新全选状态为未全选
            allSelected = false;
        }

        // A full refresh, because any number of rows may have changed state.
        adapter.notifyDataSetChanged();

        // 更新删除按钮的状态
        updateDeleteButton(selectedCount);
        // Unlike the item-click path, this label keeps the "(0)" suffix when nothing is selected.
        btnDelete.setText("删除本地数据(" + selectedCount + ")");
    }

    @OnClick(R.id.btn_cancel)
    public void cancel() {
        // The same button enters and leaves edit mode; entering shows the bottom delete bar and
        // turns row taps into selection toggles.
        editMode = editMode == 0 ? 1 : 0; // 切换编辑模式
        // 编辑和取消
        if (editMode == 1) {
            tvCancel.setText("取消");
            layoutBottomDeleteDialog.setVisibility(View.VISIBLE);
            selectionMode = true; // 进入选择模式
        } else {
            tvCancel.setText("编辑");
            layoutBottomDeleteDialog.setVisibility(View.GONE);
            selectionMode = false; // 退出选择模式
            /**
             *  取消时，所有项都重置成未选中
             */
            int size = adapter.getMapData().size();
            for (int i = 0; i < size; i++) {
                adapter.getMapData().get(i).setSelected(false);
            }
            selectedCount = 0;
            btnDelete.setText("删除本地数据(" + selectedCount + ")");
            allSelected = false;
            tvSelectAll.setText("全选");
            updateDeleteButton(0);
        }
        adapter.setSelectMode(editMode);
    }

    /**
     * 删除
     */
    @OnClick(R.id.btn_delete)
    public void delete() {
        // The delete button can still be clicked while the count is 0, so it is disabled again
        // here and no dialog opens.
        if (selectedCount == 0) {
            btnDelete.setEnabled(false);
            // 无选中项, 不执行删除操作
            return;
        }
        // The custom layout is set after show(), so it replaces the content that AlertDialog
        // installs when it is first shown. Its views can only be looked up after that.
        AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
        alertDialog.show();
        alertDialog.setContentView(R.layout.pop);
        TextView tv_msg = alertDialog.findViewById(R.id.tv_msg);
        Button btn_cancle = alertDialog.findViewById(R.id.btn_cancle);
        Button btn_sure = alertDialog.findViewById(R.id.btn_sure);
        // If the layout lacks any of the three views, the dialog stays open with no button
        // handlers.
        if (tv_msg != null && btn_cancle != null && btn_sure != null) {
            if (selectedCount == 1) {
                tv_msg.setText("删除后不可恢复，是否删除该数据？");
            } else {
                tv_msg.setText("删除后不可恢复，是否删除这" + selectedCount + "个数据？");
            }
            btn_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
            /**
             * 点击确定删除
             */
            btn_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /**
                     *  使用RxJava执行删除操作
                     */
                    Observable<List<FtpFileInfo>> involvedFilesObservable = Observable.create(new ObservableOnSubscribe<List<FtpFileInfo>>() {
                        @Override
                        public void subscribe(@NonNull ObservableEmitter<List<FtpFileInfo>> emitter) {
                            // Walks the rows from last to first; i runs from size down to 1 and
                            // the row read is i - 1, so an empty list emits nothing and goes
                            // straight to onComplete.
                            for (int i = adapter.getMapData().size(); i > 0; i--) { // 反向遍历
                                MapDataDownload mapDataDownload = adapter.getMapData().get(i - 1);
                                if (mapDataDownload.isSelected()) {
                                    // The Aria entity is looked up by the map's FTP address. A
                                    // selected row without one is skipped and keeps its selected
                                    // flag.
                                    DownloadEntity downloadEntity = Aria.download(getActivity()).getDownloadEntity(mapDataDownload.getMapFtp());
                                    if (downloadEntity != null) {
                                        //1.取消
                                        Aria.download(getActivity()).loadFtp(downloadEntity).cancel(true);
                                        //2.删除文件
                                        FileUtils.delete(MapEnvironment.getDirectoryForPath(mapDataDownload.getMapFtp())  //地图目录
                                                + mapDataDownload.getMapName());   //地图name
                                        mapDataDownload.setDownloaded(false);
                                        mapDataDownload.setSelected(false);
                                        // 查询引用该文件的数据，仅更改字段
                                        List<FtpFileInfo> involvedFiles = FtpFileInfoRepository.queryByTwoProperties(FtpFileInfoDao.Properties.IsOffLine, true
                                                , FtpFileInfoDao.Properties.FtpFilePath, downloadEntity.getKey());  //地图表中引用了
                                        // An empty list is still emitted; concatMap turns it into
                                        // no items.
                                        emitter.onNext(involvedFiles);
                                    }
                                }
                            }
                            emitter.onComplete();
                        }
                    });
                    // concatMap keeps the records in the order the rows were processed and
                    // flattens each list into single records.
                    involvedFilesObservable
                            .concatMap(new Function<List<FtpFileInfo>, ObservableSource<FtpFileInfo>>() {
                                @Override
                                public ObservableSource<FtpFileInfo> apply(@NonNull List<FtpFileInfo> ftpFileInfos) {
                                    return Observable.fromIterable(ftpFileInfos);
                                }
                            })
                            .map(new Function<FtpFileInfo, FtpFileInfo>() {
                                @Override
                                public FtpFileInfo apply(@NonNull FtpFileInfo ftpFileInfo) {
                                    // Clears the local path, the update flag, the selection and
                                    // the local file time. updateAsync writes the record, and the
                                    // same record is passed on downstream.
                                    if (ftpFileInfo != null) {
                                        ftpFileInfo.setLocalFilePath(null);
                                        ftpFileInfo.setHasUpdate(false);
                                        ftpFileInfo.setIsSelected(false);
                                        ftpFileInfo.setLocalFileTime(0L);
                                        FtpFileInfoRepository.updateAsync(ftpFileInfo);
                                    }
                                    return ftpFileInfo;
                                }
                            })
                            .compose(bindToLifecycle())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new DisposableObserver<FtpFileInfo>() {
                                @Override
                                public void onNext(@NonNull FtpFileInfo ftpFileInfo) {
                                    if (ftpFileInfo != null) {
                                        // Counts down once per updated record, not once per map.
                                        // Example: one deleted map referenced by three records
                                        // lowers the count by three.
                                        selectedCount--;
                                    }
                                }

                                @Override
                                public void onError(@NonNull Throwable e) {
                                    // Errors are only logged; onComplete then never runs, so the
                                    // dialog stays open.
                                    LogUtils.e(e + "==" + e.toString() + "===" + e.getMessage() + "===" + e.getCause());
                                }

                                @Override
                                public void onComplete() {
                                    // The delete bar is shown only in edit mode, so cancel() here
                                    // switches back to normal mode, clears all selections and
                                    // resets selectedCount to 0 before the label and button are
                                    // refreshed.
                                    cancel();
                                    btnDelete.setText("删除本地数据(" + selectedCount + ")");
                                    updateDeleteButton(selectedCount);
                                    if (selectedCount == 0) {
                                        layoutBottomDeleteDialog.setVisibility(View.GONE);
                                    }
                                    // Reloads every Aria task after cancellation so the rows show
                                    // their new state; -1 is passed as the position here.
                                    taskList = Aria.download(getActivity()).getTotalTaskList();
                                    adapter.updateEntities(taskList, -1);
                                    alertDialog.dismiss();
                                }
                            });

                }
            });
        }
    }

    /**
     * 返回
     */
    @OnClick(R.id.toolbar_back)
    public void back() {
        // backListener is set in onAttach, so this relies on the host implementing BackListener.
        backListener.onBackClick();
    }

    /**
     * 工具栏传递数据
     */
    public static MapDownloadFragment newInstance(Bundle bundle) {
        MapDownloadFragment mapDownloadFragment = new MapDownloadFragment();
        mapDownloadFragment.setArguments(bundle);
        return mapDownloadFragment;
    }

    /**
     * 宿主 Activity 需实现返回接口
     *
     * @param context
     */
    @Override
    public void onAttach(Context context) {
        // The cast throws ClassCastException if the host does not implement BackListener; it is
        // done before super.onAttach.
        backListener = (BackListener) context;
        super.onAttach(context);
    }


    /**
     * 从工具栏获取position位置，定位到哪个地图
     * 定位到下载map
     *
     * @param view
     * @param savedInstanceState
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        if (getArguments() != null) {
            arguments = getArguments();
            // The list scrolls to this index in showData. It defaults to 0 when the key is
            // absent.
            position = arguments.getInt("position", 0);
        }
        // Registers with Aria for download events, turns on speed conversion, limits Aria to one
        // task running at a time and disables retries.
        Aria.download(getActivity()).register();
        Aria.get(getActivity()).getDownloadConfig().setConvertSpeed(true);
        Aria.get(getActivity()).getDownloadConfig().setMaxTaskNum(1);
        // 下载失败后不再重试
        Aria.get(getActivity()).getDownloadConfig().setReTryNum(0);
        // Taken before the adapter is created, so showData can pair the map list with the
        // existing tasks.
        taskList = Aria.download(getActivity()).getTotalTaskList();
        // The list size does not change the RecyclerView's own size, so layout passes can be
        // skipped.
        rvMapDownload.setHasFixedSize(true);
        rvMapDownload.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MapDownloadAdapter(getContext(), mapDataList);
        rvMapDownload.setAdapter(adapter);
        // 加载地图列表
        presenter.loadData(mapDataList);
        adapter.setOnItemClickListener(new MapDownloadAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                MapDataDownload mapDataDownload = adapter.getMapData().get(position);
                if (selectionMode) {
                    // 进入选择模式后的点击逻辑
                    if (mapDataDownload.isMapSelected()) {// 如果地图处于使用状态，就不能选中该地图
                        ToastUtils.showShort("当前地图正在使用中,不能删除");
                        return;
                    } else {
                        if (!mapDataDownload.isSelected()) {
                            selectedCount++;
                            mapDataDownload.setSelected(true); // 切换选中状态
                            // allSelected becomes true once the count reaches
                            // adapter.getMapCount(). Deselecting any row always clears it again.
                            if (selectedCount == adapter.getMapCount()) {
                                allSelected = true;
                                tvSelectAll.setText("取消全选");
                            }
                        } else {
                            mapDataDownload.setSelected(false); // 切换选中状态
                            selectedCount--;
                            allSelected = false;
                            tvSelectAll.setText("全选");
                        }
                        updateDeleteButton(selectedCount); // 更新删除按钮的状态
                        if (selectedCount == 0) {
                            // With no selection the label drops the count suffix entirely.
                            btnDelete.setText("删除本地数据");
                        } else {
                            btnDelete.setText("删除本地数据(" + selectedCount + ")");
                        }
                        // 通知适配器数据已经变更，要求刷新相应的视图项
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // 正常的点击逻辑 先判断是否有网络
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showShort("暂无网络连接");
                        return;
                    }
                    // Rows flagged as downloaded already have an Aria task, so the tap acts on
                    // that task's current state instead of starting a new one.
                    if (mapDataDownload.isDownloaded()) {
                        DownloadEntity downloadEntity = Aria.download(getActivity()).getDownloadEntity(mapDataDownload.getMapFtp());
                        // The switch uses the state of the Aria entity: failed restarts, stopped
                        // resumes, running stops, and complete and post-pre only show a message.
                        // Any other state is ignored.
                        switch (mapDataDownload.getAbsEntity().getState()) {
                            case AbsEntity.STATE_FAIL: // 重新开始下载
                                if (downloadEntity != null) {
                                    // App.ftp(2, …) and App.ftp(3, …) supply the login name and
                                    // password for each FTP call on this screen.
                                    Aria.download(getActivity()).loadFtp(downloadEntity)
                                            .login(App.ftp(2, "<FTP_USER>"), App.ftp(3, "<FTP_PASSWORD>"))
                                            .reStart();
                                }
                                break;
                            case AbsEntity.STATE_COMPLETE:
                                ToastUtils.showShort("已经下载完成");
                                break;
                            case AbsEntity.STATE_STOP: // 继续下载
                                if (downloadEntity != null) {
                                    Aria.download(getActivity()).loadFtp(downloadEntity)
                                            .login(App.ftp(2, "<FTP_USER>"), App.ftp(3, "<FTP_PASSWORD>"))
                                            .resume();
                                }
                                break;
                            case AbsEntity.STATE_RUNNING: // 停止下载
                                if (downloadEntity != null) {
                                    Aria.download(getActivity()).loadFtp(downloadEntity).stop();
                                }
                                break;
                            case AbsEntity.STATE_POST_PRE:
                                ToastUtils.showShort("准备的运行了");
                                break;
                            default:
                                break;
                        }
                    } else {
                        // Starts a new FTP download into the map's directory.
                        Aria.download(getActivity()).loadFtp(mapDataDownload.getMapFtp())
                                .login(App.ftp(2, "<FTP_USER>"), App.ftp(3, "<FTP_PASSWORD>"))
                                // 访问,如果需要登录的ftp请设置登录名和密码
                                .setDownloadPath(MapEnvironment.getDirectoryForPath(mapDataDownload.getMapFtp())) // 文件保存的路径
                                .start();
                        // Remembered so refreshTasks can pass the same row to the adapter.
                        clickedPosition = position;
                        taskList = Aria.download(getActivity()).getTotalTaskList();
                        // The task list is reloaded so it includes the new task, and then the
                        // row's entity is updated from Aria.
                        adapter.updateEntities(taskList, position);
                        // 刷新底层数据
                        adapter.updateEntity(Aria.download(getActivity()).getDownloadEntity(mapDataDownload.getMapFtp()));

                    }
                }
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_map_download;
    }

    @Override
    public BaseFragment getHostFragment() {
        return this;
    }

    @Override
    public boolean isLazyLoad() {
        // Views are initialised as soon as the fragment is created, not when it first becomes
        // visible.
        return false;
    }

    /**
     * Bound to toolbar clicks but does nothing.
     */
    @OnClick(R.id.toolbar)
    public void toolbar() {
    }

    /**
     * 根据选中数量
     * 显示删除按钮的颜色及交互功能
     *
     * @param count
     */
    private void updateDeleteButton(int count) {
        // Any non-zero count enables the button with black text; zero disables it with the gray
        // colour resource.
        boolean hasSelection = count != 0; // 计算删除按钮是否应该启用
        if (hasSelection) {
            btnDelete.setEnabled(true);
            btnDelete.setTextColor(Color.BLACK); // 黑色
        } else {
            btnDelete.setEnabled(false);
            // 获取禁用状态的颜色值
            btnDelete.setTextColor(ContextCompat.getColor(getContext(), R.color.gray));
        }
    }

    /**
     * 接口
     */
    public interface BackListener { // 接口
        void onBackClick();
    }

    public MainActivity getMainActivity() {
        return ((MainActivity) getActivity());
    }

    /**
     * Snapshot of all Aria tasks that the adapter pairs with rows. It is refreshed in initView,
     * after starting a download, after a delete and in refreshTasks.
     */
    List<AbsEntity> taskList = new ArrayList<>();

    /**
     * 获取Presenter获取到的地图列表
     *
     * @param mapDataDownloadList
     */
    @Override
    public void showData(List<MapDataDownload> mapDataDownloadList) {
        // Pairs the loaded maps with the task snapshot, then scrolls to the index taken from the
        // arguments.
        adapter.setData(mapDataDownloadList, taskList);
        rvMapDownload.scrollToPosition(position);
    }

    /**
     * 更新任务
     *
     * @param task
     */
    public void updateTask(DownloadTask task) {
        // Pushes the task's current entity into the adapter so its row can show the new state.
        adapter.updateEntity(task.getEntity());
    }

    /**
     * 移除任务
     *
     * @param task
     */
    public void removeTask(DownloadTask task) {
        // Passes the removed task's entity to the adapter's key-based update.
        adapter.updateByKey(task.getEntity());
    }

    public void updateTaskProgress(DownloadTask task, int position) {
        // Same key-based update, but with the row position given.
        adapter.updateByKey(task.getEntity(), position);
    }

    public void refreshTasks() {
        // Reloads every task and passes the last started row back to the adapter.
        taskList = Aria.download(getActivity()).getTotalTaskList();
        adapter.updateEntities(taskList, clickedPosition);
    }
}
