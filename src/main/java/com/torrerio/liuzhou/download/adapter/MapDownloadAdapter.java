/*
 * Shows offline map files as a RecyclerView list of section headers and file rows, with each row's
 * status text and color taken from its download task entity. setData links each MapDataDownload
 * row to the task whose URL equals the row's FTP path, building urlIndex (task URL to position in
 * the entity list) and ftpIndex (FTP path to row position). Later progress callbacks find the row
 * through ftpIndex and notify only that row; updateByKey also passes the row as a payload so just
 * the progress and speed text are redrawn. setData must run before the update methods, since they
 * read mapData.
 */
package com.torrerio.liuzhou.download.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.inf.AbsEntity;
import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.bean.MapDataDownload;
import com.torrerio.liuzhou.widget.NumberProgressBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MapDownloadAdapter extends AbsRVAdapter<MapDataDownload, AbsHolder> implements View.OnClickListener {

    /**
     * Task entities last supplied by setData, updateEntities or trimmed by updateEntity; positions
     * stored in urlIndex refer to this list.
     */
    List<AbsEntity> entities = new ArrayList<>();
    private OnItemClickListener listener = null;
    /**
     * Task URL to index in entities; rebuilt each time entities is replaced or an entry is
     * removed.
     */
    private Map<String, Integer> urlIndex = new ConcurrentHashMap<>();
    /**
     * FTP path of each mapData row to its position in mapData, headers included; duplicate paths
     * keep the last row's position.
     */
    private Map<String, Integer> ftpIndex = new ConcurrentHashMap<>();
    private List<MapDataDownload> mapData;
    /**
     * 0 hides the selection icon on every file row; any other value shows it as checked or
     * unchecked per item.
     */
    int selectMode = 0;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public MapDownloadAdapter(Context context, List items) {
        super(context, items);
    }

    /**
     * Only DownloadEntity yields a URL here; for any other entity type the initial value is
     * returned unchanged.
     */
    private String urlOf(AbsEntity entity) {
        String url = "";
        if (entity instanceof DownloadEntity) {
            DownloadEntity downloadEntity = (DownloadEntity) entity;
            url = downloadEntity.getUrl();
        }

        return url;
    }

    /**
     * Scans keys with equals instead of calling get, returning -1 when no row has that path; a
     * null url just gives -1 here, whereas ConcurrentHashMap.get(null) would throw.
     */
    private synchronized int ftpIndexOf(String url) {
        for (String e : ftpIndex.keySet()) {
            if (e.equals(url)) {
                return ftpIndex.get(e);
            }
        }
        return -1;
    }

    private synchronized int urlIndexOf(String url) {
        for (String e : urlIndex.keySet()) {
            if (e.equals(url)) {
                return urlIndex.get(e);
            }
        }
        return -1;
    }

    /**
     * Headers are type 1 and other rows type 2; these numbers pick both the layout in getLayoutId
     * and the holder class in buildHolder.
     */
    @Override
    public int getItemType(int position) {
        MapDataDownload mapDataDownload = items.get(position);
        if (mapDataDownload.isHead()) return 1;
        else if (!mapDataDownload.isHead()) return 2;
        return -1;
    }

    @Override
    protected AbsHolder newHolder(View itemView, int viewType) {
        return buildHolder(itemView, viewType);
    }

    /**
     * HeadHolder extends SimpleHolder, so this cast holds for both view types and bindDownload
     * tells headers apart itself.
     */
    @Override
    protected void onBindItem(AbsHolder holder, int position, MapDataDownload initBean) {
        bindDownload((SimpleHolder) holder, position, initBean);
    }

    /**
     * In this class payload updates come from updateByKey, which passes the row object itself as
     * the payload.
     */
    @Override
    protected void onBindItemWithPayloads(AbsHolder holder, int position, MapDataDownload initBean, List<Object> payloads) {
        bindDownloadWithPayloads((SimpleHolder) holder, position, initBean, payloads);
    }

    protected SimpleHolder buildHolder(View itemView, int viewType) {
        // Header rows get no click listener, so tapping a title never reaches onClick.
        if (viewType == 1) return new HeadHolder(itemView);
        if (viewType == 2) {
//            进行Item的点击监听
            itemView.setOnClickListener(this);
            return new SimpleHolder(itemView);
        }
        return null;
    }

    /**
     * Picks the row look from three facts: whether a task was matched (isDownloaded), whether that
     * task is complete, and for complete tasks whether the file counts as unpacked, meaning a
     * local path exists or the entity's str field reads 解压完成.
     */
    protected void bindDownload(SimpleHolder holder, int position, MapDataDownload item) {
        if (holder instanceof HeadHolder) {//如果是头部
            HeadHolder headHolder = (HeadHolder) holder;
            headHolder.tvHead.setText(item.getMapName());
            return;
        }
//        绑定tag
        holder.itemView.setTag(position);
//        非选择
        if (selectMode == 0) {
            // Selection mode only changes the icon; the rest of the row is drawn the same in both
            // modes.
            holder.mapSelect.setVisibility(View.GONE);
        } else {
            holder.mapSelect.setVisibility(View.VISIBLE);
            if (item.isSelected()) {//选中
                holder.mapSelect.setImageResource(R.drawable.ic_checked);
            } else {//未选中
                holder.mapSelect.setImageResource(R.drawable.ic_uncheck);
            }
        }
        // Rows with no matched task show only name, size and a grey status, with the progress bar
        // hidden.
        if (!item.isDownloaded()) {//未下载
            holder.mapProgress.setVisibility(View.GONE);
            holder.mapSpeed.setText("未下载");
            holder.mapSpeed.setTextColor(Color.parseColor("#717171"));
            holder.mapName.setText(item.getMapName());
            holder.mapSize.setText(Formatter.formatFileSize(context, item.getMapSize()));
        } else {//下载过
            // A complete task is shown as done only once unpacked; until then the bar stays at 100
            // with an unpacking label.
            if (item.getAbsEntity().isComplete()) {//下载完成   ---
                if (item.isHasLocalPath() || "解压完成".equals(item.getAbsEntity().getStr())) {//是否解压完成
                    holder.mapProgress.setVisibility(View.GONE);
                    holder.mapName.setText(item.getMapName());
                    holder.mapSpeed.setText("下载完成");
                    holder.mapSpeed.setTextColor(Color.parseColor("#CCCCCC"));
                    holder.mapSize.setText(Formatter.formatFileSize(context, item.getMapSize()));
                } else {//未解压
                    holder.mapProgress.setProgress(100);
                    holder.mapProgress.setVisibility(View.VISIBLE);
                    holder.mapName.setText(item.getMapName());
                    holder.mapSpeed.setText("解压中...");
                    holder.mapSpeed.setTextColor(Color.parseColor("#515151"));
                    holder.mapSize.setText(Formatter.formatFileSize(context, item.getMapSize()));
                }
            } else {//未下载完成或者下载错误
                // Defaults used when the state matches no case below, so an unlisted state shows
                // 准备下载... in near-black.
                String status = "准备下载...";
                String color = "#ff222222";
                holder.mapProgress.setVisibility(View.VISIBLE);
                switch (item.getAbsEntity().getState()) {
                    case AbsEntity.STATE_FAIL:
                        status = "下载失败";
                        color = "#FF0000";
                        break;
                    case AbsEntity.STATE_COMPLETE://hide progressbar
                        status = "下载完成";
                        color = "#CCCCCC";
                        holder.mapProgress.setVisibility(View.GONE);
                        break;
                    case AbsEntity.STATE_STOP:
                        status = "已暂停";
                        color = "#F4A460";
                        break;
                    case AbsEntity.STATE_WAIT:
                        status = "等待下载...";
                        color = "#515151";
                        break;
                    // While running, the formatted speed string replaces the status label.
                    case AbsEntity.STATE_RUNNING:
                        color = "#515151";
                        status = item.getAbsEntity().getConvertSpeed();
                        break;
                    default:
                        break;
                }
                long mapSize = item.getMapSize();
                long currentProgress = item.getAbsEntity().getCurrentProgress();
                // Percent of the expected map size from byte counts, multiplied in long before the
                // cast; e.g. 26,214,400 of 104,857,600 bytes gives 2,621,440,000 / 104,857,600 =
                // 25. A zero size gives 0 instead of dividing by zero.
                int progress = (mapSize != 0) ? (int) ((currentProgress * 100) / mapSize) : 0;
                holder.mapSize.setText(Formatter.formatFileSize(context, item.getMapSize()));
                holder.mapName.setText(item.getMapName());
                holder.mapSpeed.setText(status);
                holder.mapSpeed.setTextColor(Color.parseColor(color));
                holder.mapProgress.setProgress(progress);
            }
        }

    }

    /**
     * Partial redraw for updateByKey that touches only progress and speed text. At 100 percent the
     * task is treated as unpacking and shows the unpack percent, e.g. 解压中...40%; otherwise it
     * shows the current speed, and the text color set earlier is kept.
     */
    protected void bindDownloadWithPayloads(SimpleHolder holder, int position, MapDataDownload item, List<Object> payloads) {
        holder.itemView.setTag(position);
        // Only the first payload is read, and its data is used instead of the item argument.
        MapDataDownload entity = (MapDataDownload) payloads.get(0);
        holder.mapProgress.setVisibility(View.VISIBLE);
        holder.mapProgress.setProgress(entity.getAbsEntity().getPercent());
        if (entity.getAbsEntity().getPercent() == 100) {
            holder.mapSpeed.setTextColor(Color.parseColor("#515151"));
            holder.mapSpeed.setText("解压中..." + entity.getUnZipProgress() + "%");
        } else {
            holder.mapSpeed.setText(entity.getAbsEntity().getConvertSpeed());
        }

    }


    /**
     * Replaces both lists and rebuilds both indexes, then marks each row downloaded when a task
     * URL equals its FTP path; unmatched rows get a fresh DownloadEntity, so every row holds an
     * entity afterwards.
     */
    public void setData(List<MapDataDownload> mapData, List<AbsEntity> entities) {
        this.mapData = mapData;
        this.entities = entities;
        urlIndex.clear();
        int index = 0;
        for (AbsEntity entity : entities) {
            // Duplicate URLs keep the index of the last entity with that URL.
            urlIndex.put(urlOf(entity), index);
            index++;
        }
        ftpIndex.clear();
        int fi = 0;
        for (MapDataDownload info : mapData) {
            ftpIndex.put(info.getMapFtp(), fi);
            fi++;
        }

        // Matching needs urlIndex fully built, so this pass runs after both index loops.
        for (MapDataDownload info : mapData) {
            int i = urlIndexOf(info.getMapFtp());
            if (i != -1) {
                info.setDownloaded(true);
                info.setAbsEntity(entities.get(i));
            } else {
                info.setDownloaded(false);
                info.setAbsEntity(new DownloadEntity());
            }
        }
        notifyDataSetChanged();
    }

    /**
     * A full refresh is needed because the icon visibility of every file row depends on the mode.
     */
    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, creating an empty one if setData has not run yet, so getMapCount
     * works before data arrives.
     */
    public List<MapDataDownload> getMapData() {
        if (mapData == null) mapData = new ArrayList<>();
        return mapData;
    }

    /**
     * Counts file rows only, skipping headers; e.g. one header and three files give 3.
     */
    public int getMapCount() {
        int result = 0;
        int count = getMapData().size();
        for (int i = 0; i < count; i++) {
            if (!getMapData().get(i).isHead()) result++;
        }
        return result;
    }

    /**
     * Same matching as setData but keeps ftpIndex, since the rows themselves do not change;
     * position -1 asks for a full refresh, any other value refreshes only that row.
     */
    public synchronized void updateEntities(List<AbsEntity> entities, int position) {
        this.entities = entities;
        urlIndex.clear();
        int index = 0;
        for (AbsEntity entity : entities) {
            urlIndex.put(urlOf(entity), index);
            index++;
        }
        for (MapDataDownload info : mapData) {
            int i = urlIndexOf(info.getMapFtp());
            if (i != -1) {
                info.setDownloaded(true);
                info.setAbsEntity(entities.get(i));
            } else {
                info.setDownloaded(false);
                info.setAbsEntity(new DownloadEntity());
            }
        }
        if (position != -1) notifyItemChanged(position);
        else notifyDataSetChanged();
    }

    public synchronized void updateEntity(AbsEntity entity) {
        // State 7 drops the entity from the list, resets its row and reindexes the rest.
        if (entity.getState() == AbsEntity.STATE_CANCEL) {
            // List.remove uses equals, so only an entry equal to the cancelled entity is dropped;
            // if none matches, the list stays as it was but the row reset and reindexing still
            // run.
            entities.remove(entity);
            int r = ftpIndexOf(urlOf(entity));
            // The bound check skips positions in ftpIndex that fall outside the current mapData.
            if (r != -1 && r < mapData.size()) {
                mapData.get(r).setDownloaded(false);
                mapData.get(r).setAbsEntity(new DownloadEntity());
            }
            urlIndex.clear();
            int index = 0;
            for (AbsEntity e : entities) {
                urlIndex.put(urlOf(e), index);
                index++;
            }
            notifyDataSetChanged();
            return;
        }
        // Other states replace only the row's entity and leave its downloaded flag as it was,
        // unlike updateByKey.
        int i = ftpIndexOf(urlOf(entity));
        if (i == -1) {
            return;
        }
        if (i >= mapData.size()) {
            return;
        }
//        mapData与DB数据DownloadEntity进行统一
        MapDataDownload data = mapData.get(i);
        data.setAbsEntity(entity);
        mapData.set(i, data);
        // Notified without a payload, so bindDownload redraws the whole row.
        notifyItemChanged(i);
    }

    /**
     * Looks the row up by the entity's key instead of its URL, marks it downloaded and notifies
     * with the row as payload, so bindDownloadWithPayloads updates only progress and speed.
     */
    public synchronized void updateByKey(AbsEntity absEntity) {
        int i = ftpIndexOf(absEntity.getKey());
        if (i == -1) return;
        if (i >= mapData.size()) return;
        MapDataDownload data = mapData.get(i);
        data.setAbsEntity(absEntity);
        data.setDownloaded(true);
        mapData.set(i, data);
        notifyItemChanged(i, data);
    }

    /**
     * Same as the one-argument form but also stores the unpack percent that
     * bindDownloadWithPayloads shows once the download reaches 100 percent.
     */
    public synchronized void updateByKey(AbsEntity absEntity, int unZipProgress) {
        int i = ftpIndexOf(absEntity.getKey());
        if (i == -1) return;
        if (i >= mapData.size()) return;
        MapDataDownload data = mapData.get(i);
        data.setAbsEntity(absEntity);
        data.setDownloaded(true);
        data.setUnZipProgress(unZipProgress);
        mapData.set(i, data);
        notifyItemChanged(i, data);
    }

    /**
     * The tag is the position stored during binding; only file rows carry this listener, so
     * headers never arrive here.
     */
    @Override
    public void onClick(View v) {//标签点击事件
        if (listener != null)//如果外部监听不为空，则交由外部监听的实现进行处理。
            listener.onItemClick(v, (int) v.getTag());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId(int viewType) {
        // Any type other than 1 or 2 falls back to a platform list layout.
        if (viewType == 1) return R.layout.item_map_download_head;
        if (viewType == 2) return R.layout.item_map_download;
        return android.R.layout.simple_list_item_2;
    }

    /**
     * 每一个Item的Holder。
     */
    class SimpleHolder extends AbsHolder {
        @BindView(R.id.data_name)
        TextView mapName;
        @BindView(R.id.data_size)
        TextView mapSize;
        @BindView(R.id.data_speed)
        TextView mapSpeed;
        @BindView(R.id.data_progress)
        NumberProgressBar mapProgress;
        @BindView(R.id.bt_select)
        ImageView mapSelect;

        public SimpleHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Because its binding also binds the SimpleHolder fields as required views, the header layout
     * must contain those five views as well; bindDownload returns early for headers, so only
     * tvHead is written.
     */
    class HeadHolder extends SimpleHolder {
        @BindView(R.id.tv_head)
        TextView tvHead;

        public HeadHolder(View itemView) {
            super(itemView);
        }
    }
}
