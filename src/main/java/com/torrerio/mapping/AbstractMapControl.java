package com.torrerio.mapping;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceView;

import com.torrerio.data.GeoStyle;
import com.torrerio.data.Geometry;
import com.torrerio.data.Point;
import com.torrerio.data.Point2D;
import com.torrerio.data.Point2Ds;
import com.torrerio.mapping.collector.Collector;
import com.torrerio.navi.Navigation;
import com.torrerio.navi.Navigation2;
import com.torrerio.navi.Navigation3;

import java.util.Vector;

/**
 * 移动端（Android） MapControl 控件的抽象基类。
 * 该类提供地图浏览、编辑相关的抽象接口
 */
public abstract class AbstractMapControl extends SurfaceView {

    public AbstractMapControl(Context context) {
        super(context);
    }

    //引用C++对象的指针
    protected volatile long mTouchWnd = 0;

    /**
     * A Vector is used for its synchronized access. The list never holds null or the same listener
     * twice.
     */
    protected Vector<MeasureStateListener> mMeasureStateListeners = new Vector<MeasureStateListener>();


    protected BeforMapDrawListener  mBeforMapDrawListener = null;

    /**
     * Static, so a single listener is shared by every control, and setting it on any instance
     * replaces it for all.
     */
    static GeometrySelectedListener geometrySelectedListener;

    /**
     * Replays status operations queued on the map in insertion order. Each one is removed after it
     * is applied, so the queue ends empty. A null map leaves the queue untouched.
     */
    protected void initMapStatus() {
        if (getMap() != null) {
            // The head is always read and then removed, so operations run first-in first-out.
            while (getMap().mMapStatusOperation.size() >= 1) {
                switch (getMap().mMapStatusOperation.get(0).mOperation) {
                    case SETSCALE:
                        getMap().setScale(getMap().mMapStatusOperation.get(0).mScale);
                        break;
                    case SETCENTER:
                        getMap().setCenter(getMap().mMapStatusOperation.get(0).mCenter);
                        break;
                    case VIEWENTIRE:
                        getMap().viewEntire();
                        break;
                    case SETVIEWBOUNDS:
                        getMap().setViewBounds(getMap().mMapStatusOperation.get(0).mViewBounds);
                    default:
                        break;
                }
                getMap().mMapStatusOperation.remove(0);
            }
        }
    }

    /**
     * 设置是否启用地图旋转手势。
     *
     * @param enable 是否启用旋转手势
     */
    public void enableRotateTouch(boolean enable) {
        // Ignored while no native window exists; the setting is not remembered for later.
        if (mTouchWnd != 0) {
            MapControl2Native.jni_EnableRotateTouch(mTouchWnd, enable);
        }
    }

    /**
     * 设置是否启用地图倾斜手势。
     *
     * @param enable 是否启用倾斜手势
     */
    public void enableSlantTouch(boolean enable) {
        // Ignored while no native window exists; the setting is not remembered for later.
        if (mTouchWnd != 0) {
            MapControl2Native.jni_EnableSlantTouch(mTouchWnd, enable);
        }
    }

    /**
     * 设置是否启用地图惯性。
     */
    public void setMapInertiaEnabled(boolean bExtendInertia) {
        mapInertiaEnabled = bExtendInertia;
    }
    /**
     * Inertia is on by default.
     */
    boolean mapInertiaEnabled = true;

    boolean touchHandled = false;
    boolean refreshPending = false;


    abstract double getInertiaFactor();

    abstract void resetTouchState();

    abstract void stopInertia();



    /**
     * Returns the raw native handle, which is 0 before it is created.
     */
    long getTouchWindow() {
        return mTouchWnd;
    }

    /**
     * 设置底图绘制监听器，在底图绘制前调用。
     *
     * @param listener 欲加入的底图绘制事件监听器。
     */
    public void setBeforMapDrawListener(BeforMapDrawListener listener) {
        // Only one listener is held. Setting another replaces it, and null clears it.
        mBeforMapDrawListener = listener;
    }

    /**
     * 将几何对象被选中事件监听器加入控件。当在控件上执行的操作选中地图几何对象时触发。
     *
     * @param listener GeometrySelectedListener，欲加入到控件中的几何对象被选中事件监听器。
     */
    public void setGeometrySelectedListener(GeometrySelectedListener listener){
        geometrySelectedListener = listener;
    }

    abstract void releaseResources();

    /**
     * 添加量算状态监听器。
     *
     * @param listener 欲加入到控件的量算状态监听器。
     */
    public void addMeasureStateListener(MeasureStateListener listener) {
        // Null and already registered listeners are ignored.
        if (listener != null && !mMeasureStateListeners.contains(listener)) {
            mMeasureStateListeners.add(listener);
        }
    }

    /**
     * 从控件中删除指定的量算状态监听器。
     *
     * @param listener MeasureStateListener，欲删除的量算状态监听器。
     * @return 如果删除成功返回 true，否则返回 false。
     */
    public boolean removeMeasureStateListener(MeasureStateListener listener) {
        if (listener != null) {
            // indexOf matches by equals, and only the first match is removed. Returns false for
            // null or a listener not present.
            int listenerID = mMeasureStateListeners.indexOf(listener);
            if (listenerID != -1) {
                mMeasureStateListeners.remove(listenerID);
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * 移动到指定的视图比例尺。
     *
     * @param scale    目标比例尺。
     * @param interval 移动到指定比例尺的间隔时间。
     * @return 如果缩放成功则返回true，否则返回false。
     */
    public abstract boolean zoomTo(double scale, int interval);

    /**
     * 移动到指定的视图中心点。
     *
     * @param pt       目标视图中心点。
     * @param interval 移动到指定视图中心点的间隔时间。
     * @return 如果移动视图中心点成功则返回true，否则返回false。
     */
    public abstract boolean panTo(Point2D pt, int interval);

    /**
     * 取消指定视图比例尺和中心点的定时移动动画。
     *
     * @return 如果取消成功返回true，否则返回false。
     */
    public abstract boolean cancelAnimation();

    /**
     * 设置控件的动作。<br>
     * 地图控件的动作定义了地图控件接受事件的方式。
     *
     * @param action Action，要设置的控件动作。
     */
    public abstract void setAction(Action action);

    /**
     * 获取控件的动作。
     *
     * @return 地图控件的动作
     */
    public abstract Action getAction();
   
    /**
     * 获取用户设置的Action类型
     *
     * @return 地图的用户操作设置
     */
    public abstract Action getUserAction();

    /**
     * 返回是否使用网络量算
     *
     * @return 是否使用网络量算
     */
    public abstract boolean isInternetMeasured();

    /**
     * 设置是否使用网络量算
     *
     * @param isEnable 是否使用网络量算
     */
    public abstract void setInternetMeasured(boolean isEnable);

    /**
     * 返回是否启用地图的浮层模式。
     *
     * @return 是否启用浮层模式
     */
    public abstract boolean getMapOverlay();

    /**
     * 启用或关闭地图的浮层模式（前景显示模式）。
     *
     * @param bMapOverlay 是否启用浮层模式
     */
    public abstract void setMapOverlay(boolean bMapOverlay);

    /**
     * 取消当前正在执行的操作。
     *
     * @return 如果成功则返回true，否则返回false。
     */
    public abstract boolean cancel();

    /**
     * 释放相应的内存并销毁当前MapControl。
     */
    public abstract void dispose();

    protected abstract void refreshCallback();

    /**
     * 计时开始时调用。
     */
    protected abstract void onTimerStart(int p0);

    /**
     * 计时结束时调用。
     */
    protected abstract void onTimerEnd(int p0);

    /**
     * 获取当前地图控件设置的地图对象。
     *
     * @return 当前地图控件设置的Map对象。
     */
    public abstract Map getMap();

    /**
     * 获取地图的宽度。
     *
     * @return 地图宽度
     */
    public abstract int getMapWidth();

    /**
     * 获取地图的高度。
     *
     * @return 地图高度
     */
    public abstract int getMapHeight();

    /**
     * 获取导航对象。
     */
    public abstract Navigation getNavigation();

    /**
     * 获取导航对象。
     */
    public abstract Navigation2 getNavigation2();

    /**
     * 获取导航对象。
     */
    public abstract Navigation3 getNavigation3();

    /**
     * 删除地图控件的手势监听器。
     */
    public abstract void deleteGestureDetector();

    /**
     * 在控件中移除编辑的几何对象。
     */
    public abstract boolean deleteCurrentGeometry();

    /**
     * 提交在控件内编辑的几何对象。
     */
    public abstract boolean submit();

    /**
     * 撤销上一次操作。
     */
    public abstract boolean undo();

    /**
     * 重做上一次撤销的操作。
     */
    public abstract boolean redo();

    /**
     * 加入控件动作改变监听器。
     */
    public abstract void addActionChangedListener(ActionChangedListener listener);

    /**
     * 移除控件动作改变监听器。
     */
    public abstract boolean removeActionChangedListener(ActionChangedListener listener);

    /**
     * 加入几何对象添加后事件监听器。当向数据集中添加一个几何对象后触发。
     */
    public abstract void addGeometryAddedListener(GeometryAddedListener listener);

    /**
     * 移除地图几何对象添加监听器。
     */
    public abstract void removeGeometryAddedListener(GeometryAddedListener listener);

    /**
     * 加入地图几何对象删除后监听器。当删除一个几何对象后触发。
     */
    public abstract void addGeometryDeletedListener(GeometryDeletedListener listener);

    /**
     * 移除地图几何对象删除后监听器。
     */
    public abstract void removeGeometryDeletedListener(GeometryDeletedListener listener);

    /**
     * 加入选择集变化监听器。
     */
    public abstract void addGeometryIsSelectedListener(GeometryIsSelectedListener listener);

    /**
     * 移除选择集变化监听器。
     */
    public abstract void removeGeometryIsSelectedListener(GeometryIsSelectedListener listener);

    /**
     * 加入地图几何对象被选中事件监听器。点击屏幕后，当被点击位置有几何对象时触发。
     */
    public abstract void addGeometrySelectedListener(GeometrySelectedListener listener);

    /**
     * 移除地图几何对象被选中监听器。
     */
    public abstract void removeGeometrySelectedListener(GeometrySelectedListener listener);

    /**
     * 加入几何对象修改后事件监听器。当编辑几何对象时触发。
     */
    public abstract void addGeometryModifiedListener(GeometryModifiedListener listener);

    /**
     * 删除几何对象修改后事件监听器。
     */
    public abstract void removeGeometryModifiedListener(GeometryModifiedListener listener);

    /**
     * 加入几何对象修改中事件监听器，当几何在编辑中被修改后触发。
     */
    public abstract void addGeometryModifyingListener(GeometryModifyingListener listener);

    /**
     * 移除几何对象修改中事件监听器。
     */
    public abstract void removeGeometryModifyingListener(GeometryModifyingListener listener);

    /**
     * 加入几何对象删除中事件监听器，在几何对象删除中时触发。
     */
    public abstract void addGeometryDeletingListener(GeometryDeletingListener listener);

    /**
     * 移除几何对象删除中事件监听器。
     */
    public abstract void removeGeometryDeletingListener(GeometryDeletingListener listener);

    /**
     * 设置地图对象编辑状态改变时引发的事件监听器。
     *
     * @param listener EditStatusListener，即欲加入的地图对象编辑状态改变事件监听器。
     */
    public abstract void setEditStatusListener(EditStatusListener listener);

    /**
     * 删除地图对象编辑状态改变监听器。 
     * 
     * @param listener 类型为EditStatusListener
     */
    public abstract boolean removeEditStatusListener(EditStatusListener listener);

    /**
     * 加入地图对象捕捉完成后引发的事件监听器。
     *
     * @param listener GeometrySnappedListener，欲加入到控件中的地图对象捕捉完成后事件监听器。
     */
    public abstract void addGeometrySnappedListener(GeometrySnappedListener listener);

    /**
     * 删除地图对象捕捉完成后事件监听器。
     */
    public abstract void removeGeometrySnappedListener(GeometrySnappedListener listener);

    /**
     * 添加撤销按钮状态监听器，响应事件时按钮状态由可用/不可用状态改变为不可用/可用状态。
     *
     * @param listener UndoStateChangeListener，欲加入地图控件的撤销按钮状态监听器。
     */
    public abstract void  addUndoStateChangeListener(UndoStateChangeListener listener);

    /**
     * 删除撤销按钮状态监听器。
     *
     * @param listener UndoStateChangeListener，欲删除的撤销按钮状态监听器。
     * @return 如果删除成功返回 true，否则返回 false。
     */
    public abstract boolean  removeUndoStateChangeListener(UndoStateChangeListener listener);

    /**
     * 获取捕捉设置对象
     */
    public abstract SnapSetting getSnapSetting();

    /**
     * 设置捕捉设置对象
     */
    public abstract void setSnapSetting(SnapSetting snapSetting);

    /**
     * 获取编辑历史对象
     */
    public abstract EditHistory getEditHistory();

    /**
     * 获取控件编辑模式下选中几何对象。
     */
    public abstract Geometry getCurrentGeometry();

    /**
     * 获取当前正在的编辑图层。
     */
    public abstract Layer getEditLayer();

    /**
     * 选择指定的几何或几何图形编辑要素与点。
     *
     * @param id         要选择的几何图形编辑要素与点的ID。
     * @return 如果成功则返回true, 否则返回false
     */
    public abstract boolean appointEditGeometry(int id, Layer MasterNode);

    /**
     * 获取地图控件的采集器。
     *
     * @return 当前采集器
     */
    public abstract Collector getCollector();

 

    /**
     * 获取地图控件的选择容限。
     *
     * @return 选择容限。
     */
    public abstract double getSelectionTolerance();

    /**
     * 设置地图控件的选择容限。
     *
     * @param selectionTolerance 选择容限。
     */
    public abstract void setSelectionTolerance(double selectionTolerance);

    /**
     * 移除地图参数变化监听器。
     *
     * @param listener 欲移除的地图参数变化监听器。
     * @return 如果移除成功则返回true，否则返回false。
     */
    public abstract boolean removeMapParamChangedListener(MapParameterChangedListener listener);

    /**
     * 获取地图控件的选择模式。
     *
     * @return 地图对象选择模式。
     */
    public abstract SelectionMode getSelectionMode();

    /**
     * 设置地图控件的选择模式。
     *
     * @param selectionMode 地图控件的选择模式。
     */
    public abstract void setSelectionMode(SelectionMode selectionMode);

    /**
     * 在点击屏幕后执行选择。
     *
     * @param x 被点击点的设备坐标X值。
     * @param y 被点击点的设备坐标Y值。
     * @return 如果点击处有地图可选择对象，则返回true，否则返回false。
     */
    public abstract boolean onSelect(int x, int y);

    /**
     * 处理多点触摸事件。
     *
     * @param event 多点触摸中数据集合。欲在多点触摸时执行的地图控件交互操作。
     * @return 如果执行多点触摸操作成功则返回true，否则返回false。
     */
    public abstract boolean onMultiTouch(MotionEvent event);

    /**
     * 设置动态绘制的缩放比例，默认不做处理。
     *
     * @param dynScale 缩放比例。
     */
    protected void setDynScale(float dynScale) {}

    /**
     * These dynamic drawing hooks do nothing by default and report a count of 0. Subclasses
     * override them when needed.
     */
    public int getDynCount() { return 0; }

    protected void setDynBitmap(Bitmap bmp,int count) {}

    protected void setDynDownXY(float x,float y) {}

    protected void setDeltaXY(float x,float y) {}
    
     /**
     * 获取地图控件的手势检测器。
     * 
     * @return 地图控件的手势检测器
     */
    public abstract GestureDetector getGestureDetector();
    
    /**
     * 设置地图控件的手势检测器。
     * 
     * @param instance 地图控件的手势检测器
     */
    public abstract void setGestureDetector(GestureDetector instance);

    /**
     * 设置地图参数变化监听器。
     *
     * @param listener MapParameterChangedListener，欲添加到控件中的地图事件监听器。
     */
    public abstract void setMapParamChangedListener(MapParameterChangedListener listener);

    /**
     * 获取绘制面的填充颜色。
     *
     * @return 填充颜色
     */
    public abstract int getStrokeFillColor();

    /**
     * 设置绘制面的填充颜色。
     *
     * @param newColor 填充颜色
     */
    public abstract void setStrokeFillColor(int newColor);

    /**
     * 设置地图窗口配置变化监听器。
     *
     * @param listener 类型为ConfigurationChangedListener
     */
    public abstract void setConfigurationChangedListener(ConfigurationChangedListener listener);

    /**
     * 移除地图窗口变化监听器
     *
     * @param listener 类型为ConfigurationChangedListener
     */
    public abstract boolean removeConfigurationChangedListener(ConfigurationChangedListener listener);

    /**
     * 移除惯性事件监听器。
     *
     * @param listener MapInertiaListener，欲移除的惯性事件监听器。
     * @return 如果移除成功返回 true，否则返回 false。
     */
    public abstract boolean removeMapInertiaListener(MapInertiaListener listener);

    /**
     * 设置惯性事件监听器。
     *
     * @param listener MapInertiaListener，要加入的惯性事件监听器。
     */
    public abstract void setMapInertiaListener(MapInertiaListener listener);

    /**
     * 加入量算监听器。
     */
    public abstract void addMeasureListener(MeasureListener listener);

    /**
     * 移除指定的量算监听器。
     *
     * @param listener 类型为MeasureListener
     * @return 如果移除成功返回 true，否则返回 false。
     */
    public abstract boolean removeMeasureListener(MeasureListener listener);

    /**
     * 设置 MapControl 刷新时的回调监听器。
     *
     * @param listener 用来对刷新的图片内容进行定制的回调函数类。
     * @return 如成功加入则返回 true，否则返回 false。
     */
    public abstract boolean setRefreshListener(RefreshListener listener);

    /**
     * 向标绘图层添加标绘图元。
     *
     * @param id     所要添加到的标图层的索引。
     * @param nGID   所要几何标绘图元的索引。
     * @param points 所要添加到的标绘图层中的点串。
     */
    public abstract void addPlotObject(long id, long nGID, Point2Ds points);

    /**
     * 在标绘图层中设置几何标绘元素的标图符号。
     *
     * @param nGID  所要设置标绘元素的索引。
     * @param nGID2 所要设置标绘符号的索引。
     */
    public abstract void setPlotSymbol(long nGID, long nGID2);

    /**
     * 添加一个标绘库。
     *
     * @param libPath pjl 文件的绝对路径。
     * @return 添加的标绘库的标识。
     */
    public abstract long addPlotLibrary(String libPath);

    /**
     * 移除一个标绘库。
     *
     * @param id 所要移除的标绘库的 ID。
     */
    public abstract void removePlotLibrary(long id);

    public abstract void setPaintProfileListener(PaintProfileListener listener);

    /**
     * 图片水印距离地图底部高度和地图高度的比
     *
     * @return 图片水印距离地图底部高度和地图高度的比
     */
    public abstract double getWaterMarkerBottomRatio();

    /**
     * 设置图片水印距离地图底部高度和地图高度的比
     *
     * @param value 图片水印距离地图底部的比例
     */
    public abstract void setWaterMarkerBottomRatio(double value);

    /**
     * 将当前地图输出到指定尺寸的位图对象
     *
     * @param bitmap 用于绘制的位图对象
     * @param width  地图的宽度
     * @param height 地图的高度
     * @return 如果输出成功，则返回true，否则返回false
     */
    public abstract boolean outputMap(Bitmap bitmap, int width, int height);

    /**
     * 添加触摸点，默认不做处理
     */
    public void addTouchPoint(Point point) {}

    /**
     * 设置对象颜色。
     *
     * @param color 颜色。
     */
    public abstract void setObjectColor(int color);

    /**
     * 获取节点大小。
     */
    public abstract double getNodeSize();

    /**
     * 设置节点大小。
     * @param size 节点大小。
     */
    public abstract void setNodeSize(double size);

    /**
     * 获取对象颜色。
     */
    public abstract int getObjectColor();

    /**
     * 设置对象线宽。
     *
     * @param width 对象线宽。
     */
    public abstract void setObjectWidth(double width);

    /**
     * 获取对象线宽。
     */
    public abstract double getObjectWidth();

    /**
     * 设置编辑点的颜色。
     *
     * @param color 编辑点的颜色。
     */
    public abstract void setNodeColor(int color);

    /**
     * 获取编辑点的颜色。
     */
    public abstract int getNodeColor();

    /**
     * 设置节点风格。
     *
     * @param style 节点风格。
     */
    public abstract void setNodeStyle(GeoStyle style);

    /**
     * 获取绘制线的颜色。
     *
     * @return 绘制线的颜色。
     */
    public abstract int getStrokeColor();

    /**
     * 设置绘制线的颜色。
     *
     * @param color 绘制线的颜色。
     */
    public abstract void setStrokeColor(int color);

    /**
     * 设置编辑线宽。
     *
     * @param width 编辑线的宽度。
     */
    public abstract void setStrokeWidth(double width);

    /**
     * 获取编辑线宽。
     *
     * @return 编辑线的宽度。
     */
    public abstract double getStrokeWidth();

      /**
     * 设置放大镜显示效果颜色。
     * 此属性用于设置放大镜选框中央显示的放大十字符号的颜色。
     *
     * @param crossColor 十字符号的颜色。
     */
    public abstract void setMagnifierCrossColor(int crossColor);

     /**
     * 返回当前放大镜显示效果颜色。
     * 此属性用于返回放大镜选框中央显示的放大十字符号的颜色。
     *
     * @return 十字符号的颜色。
     */
    public abstract int getMagnifierCrossColor();

     /**
     * 设置放大镜显示效果半径。
     *
     * @param magnifierRadius 设置放大镜的显示半径。
     */
    public abstract void setMagnifierRadius(int magnifierRadius);

    /**
     * 返回当前放大镜显示效果半径。
     *
     * @return 放大镜的显示半径。
     */
    public abstract int getMagnifierRadius();

        /**
     * 设置是否启用放大镜功能
     *
     * @param enable 是否启用放大镜功能
     */
    public abstract void setMagnifierEnabled(boolean enable);

    /**
     * 返回放大镜功能是否启用
     *
     * @return 放大镜功能是否启用
     */
    public abstract boolean isMagnifierEnabled();
}
