/*
 * Hosts the map screen: it opens map data through the presenter, draws the device location with a
 * heading marker, and turns taps and long presses into measuring, route-point picking or a
 * reverse-geocoded place. EventBus messages switch the mode held in mapState, and onSingleTapUp
 * reads that mode to decide whether a tap adds a measure point, sets a route start or end, or
 * closes the detail page. Search results arrive as PoiInfo and are drawn as callouts, or as
 * polygons and lines in a shared overlay, then passed to detail or route fragments in the host
 * activity. Location fixes flow from LocationHelper through toMapPoint into the location overlay.
 * Lifecycle callbacks start and stop the sensors.
 */
package com.torrerio.liuzhou.main.ui.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.torrerio.data.CoordSysTranslator;
import com.torrerio.data.GeoLine;
import com.torrerio.data.GeoRegion;
import com.torrerio.data.Point2D;
import com.torrerio.data.Point2Ds;
import com.torrerio.data.Rectangle2D;
import com.torrerio.data.Workspace;
import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.base.App;
import com.torrerio.liuzhou.base.BaseActivity;
import com.torrerio.liuzhou.base.BaseFragment;
import com.torrerio.liuzhou.base.SupportFragment;
import com.torrerio.liuzhou.bean.Point;
import com.torrerio.liuzhou.bean.event.MapFragmentEvent;
import com.torrerio.liuzhou.bean.event.RoutenResultEvent;
import com.torrerio.liuzhou.bean.sfs.PoiInfo;
import com.torrerio.liuzhou.config.MapConfig;
import com.torrerio.liuzhou.main.b.OrientationListener;
import com.torrerio.liuzhou.main.contract.MapPageContract;
import com.torrerio.liuzhou.main.presenter.MapRoutePresenter;
import com.torrerio.liuzhou.main.constant.MapState;
import com.torrerio.liuzhou.main.ui.LocationHelper;
import com.torrerio.liuzhou.main.ui.activity.MainActivity;
import com.torrerio.liuzhou.main.ui.fragment.route.RouteLocationSelectFragment;
import com.torrerio.liuzhou.main.ui.fragment.route.RouteSearchFragment;
import com.torrerio.liuzhou.poisearch.ui.fragment.PoiSearchFragment;
import com.torrerio.liuzhou.utils.AppUtils2;
import com.torrerio.liuzhou.utils.CoordinateUtils;
import com.torrerio.liuzhou.utils.GsonUtils;
import com.torrerio.liuzhou.utils.WorkspaceHolder;
import com.torrerio.liuzhou.widget.scroll.ScrollLayout;
import com.torrerio.mapping.CallOut;
import com.torrerio.mapping.Layer;
import com.torrerio.mapping.Layers;
import com.torrerio.mapping.Map;
import com.torrerio.mapping.MapControl;
import com.torrerio.mapping.MapView;
import com.torrerio.mapping.ScaleMode;
import com.torrerio.mapping.ScaleType;
import com.torrerio.mapping.ScaleView;
import com.torrerio.mapping.dyn.DynamicCircle;
import com.torrerio.mapping.dyn.DynamicElement;
import com.torrerio.mapping.dyn.DynamicLine;
import com.torrerio.mapping.dyn.DynamicPoint;
import com.torrerio.mapping.dyn.DynamicPolygon;
import com.torrerio.mapping.dyn.DynamicStyle;
import com.torrerio.mapping.dyn.DynamicView;
import com.torrerio.mapping.dyn.ZoomAnimator;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the view for MapRoutePresenter and as listener for reverse geocoding, orientation and
 * location fixes; the presenter gets the map view, map control and context back through the
 * provide methods.
 */
public class MapFragment extends BaseFragment<MapRoutePresenter> implements OnGetGeoCoderResultListener, OrientationListener.OnOrientationChangedListener, MapPageContract.MapPageView, LocationHelper.LocationCallback {

    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.rl_measure_head)
    RelativeLayout rlMeasureHead;
    @BindView(R.id.scaleView)
    ScaleView scaleView;
    /**
     * Created in initMap with this fragment as its result listener; onLongPress sends requests
     * through it and onDestroyView destroys it.
     */
    private GeoCoder geoCoder;
    private ReverseGeoCodeOption reverseGeoCodeOption;
    /**
     * Map coordinates of the last long press; onGetReverseGeoCodeResult reads it for the result's
     * position, so it must be set before the geocode request is sent.
     */
    private Point2D longPressPoint;
    private MapControl mapControl;
    private Map map;
    private CallOut startCallOut;
    private CallOut endCallOut;
    private CallOut longPressCallOut;
    private CallOut firstPointCallOut;
    /**
     * Shared by measuring and by route-point picking. In route mode index 0 holds the start and
     * index 1 the end, and the presenter's route search receives the whole collection.
     */
    private Point2Ds measurePoints = new Point2Ds();
    private CallOut measureCallOut;
    @BindViews({R.id.tv_measure_hint, R.id.tv_measure_clear})
    List<TextView> tvMeasures;
    /**
     * Mode read by the tap handler: 10 shows details on tap and allows long press, 11 and 12
     * collect measure points, and 13 picks the route start and end.
     */
    @MapState
    int mapState = 10;
    @BindViews({R.id.tv_reset_start_point, R.id.tv_reset_end_point})
    List<TextView> tvResetPathPoints;
    /**
     * overlayView holds searched regions and lines; it is created on demand and disposed in
     * clearOverlay. locationView is the presenter's dynamic view and carries the location circle
     * and markers.
     */
    private DynamicView overlayView;
    private DynamicView locationView;
    private Point2D currentLocation;
    private DynamicPoint locationPoint;
    private DynamicPoint directionPoint;
    private DynamicCircle locationCircle;
    private LocationHelper locationHelper;
    private DynamicStyle lineStyle;
    private DynamicStyle polygonStyle;
    /**
     * Cleared by the first usable location fix, so only that fix registers the orientation sensor
     * and builds the location overlay.
     */
    private volatile boolean firstLocate = true;
    private OrientationListener orientationSensor;
    private DynamicStyle directionStyle;
    /**
     * Route-picking flags: isStartPoint picks which end the next tap sets, replaceFirstPoint makes
     * a start tap overwrite index 0 instead of inserting, awaitingPathPoint lets taps place
     * points, and hasPathPoints enables the two reset buttons.
     */
    boolean isStartPoint = false;
    boolean replaceFirstPoint = false;
    boolean awaitingPathPoint = false;
    boolean hasPathPoints = false;
    /**
     * Set by MapFragmentEvent 101; decides whether a reverse-geocoded long press opens the detail
     * page or the route location picker.
     */
    boolean showDetailOnSelect = true;
    /**
     * True only inside clearCallouts, so focus listeners on callouts that are being removed do not
     * reopen a POI.
     */
    protected boolean clearingCallouts = false;
    /**
     * Captions of layers switched on through showMapStatus; clearLayerHighlights hides them and
     * empties the list. A caption added twice needs two removals, because remove drops only the
     * first match.
     */
    List<String> selectedLayerCaptions = new ArrayList<>();

    @Override
    public BaseActivity getHostActivity() {
        return getMainActivity();
    }

    public static MapFragment newInstance() {
        return new MapFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // Location starts before the map is set up. initCallouts comes last because it asks the
        // presenter for callouts and gives the measure callout the current mapState, measurePoints
        // and tvMeasures.
        initLocation();
        initMap();
        initCallouts();
    }

    /**
     * Receives a Bundle whose "state" picks the action. The local mapState shadows the field;
     * startMeasure and startPathSelection set the field themselves. A missing key reads as 0 and,
     * like any other unlisted value, does nothing.
     */
    @Subscribe
    public void receiveMapState(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        int mapState = bundle.getInt("state");
        if (mapState == 10) {
            openMap(bundle.getString("mapUrl"), bundle.getString("mapAlias"));
        } else if (mapState == 12) {
            startMeasure(12);
        } else if (mapState == 11) {
            startMeasure(11);
        } else if (mapState == 13) {
            startPathSelection(13);
        }
    }

    /**
     * App.useLocalMap chooses between opening a single dataset and loading the configured maps. Any
     * exception only shows a toast.
     */
    private void openMap(String mapUrl, String mapName) {
        try {
            if (App.useLocalMap) {
                presenter.openMapDataset(mapUrl, mapName);
            } else {
                presenter.loadConfigMaps(mapUrl);
            }
        } catch (Exception e) {
            ToastUtils.showShort("打开地图失败");
        }
    }

    /**
     * Only recentres on the last known location, and only when one exists.
     */
    @Override
    public void enableMapTouch() {
        if (currentLocation != null) {
            centerOnLocation();
        }
    }

    /**
     * Must run before initCallouts and before any gesture. It takes the map and control from the
     * MapView, attaches the shared workspace, routes touch gestures to MapGestureListener and
     * prepares the reverse geocoder that every long press reuses.
     */
    public void initMap() {
        mapControl = mapView.getMapControl();
        map = mapControl.getMap();
        scaleView.setMapView(mapView);
        // 设置比例尺显示模式
        scaleView.setScaleType(ScaleType.Global);
        // 设置比例尺缩放模式
        scaleView.setScaleMode(ScaleMode.RealLength);
        //初始化地图工作空间
        Workspace workspace = WorkspaceHolder.getWorkspace();
        map.setWorkspace(workspace);
        //添加监听
        mapControl.setGestureDetector(new GestureDetector(getContext(), new MapGestureListener()));
        //创建地理编码搜索实例
        geoCoder = GeoCoder.newInstance();
        reverseGeoCodeOption = new ReverseGeoCodeOption();
        geoCoder.setOnGetGeoCodeResultListener(this);
    }

    public void initCallouts() {
        longPressCallOut = presenter.createIconCallOut(R.drawable.icon_poi_search_selected);
        startCallOut = presenter.createIconCallOut(R.drawable.icon_path_plan_start);
        endCallOut = presenter.createIconCallOut(R.drawable.icon_path_plan_end);
        firstPointCallOut = presenter.createIconCallOut(R.drawable.icon_start);
        // The measure callout receives the live measurePoints and tvMeasures objects together with
        // mapState as it is at this moment.
        measureCallOut = presenter.createMeasureCallOut(mapState, measurePoints, tvMeasures);
    }

    /**
     * Registers this fragment for orientation and location updates and starts locating at once;
     * onResume and onStop later restart and stop the same helpers.
     */
    public void initLocation() {
        orientationSensor = new OrientationListener(getContext());
        orientationSensor.setOnOrientationListener(this);
        locationHelper = new LocationHelper(getContext());
        locationHelper.addLocationListener(this);
        locationHelper.setLocationOption(locationHelper.getLocationOption());
        locationHelper.start();
    }

    //地理编码查询结果回调函数
    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {

    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    // 反地理编码查询结果回调函数
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // A null result or any error code only shows a toast. Otherwise the first entry of the POI
        // list, the nearest one, names the address text, and an empty list falls back to a fixed
        // text without a panorama.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastUtils.showShort("抱歉，未能找到结果");
        } else {
            PoiInfo info = new PoiInfo();
            List<com.baidu.mapapi.search.core.PoiInfo> poiList = result.getPoiList(); // 获取反向地理编码结果
            if (poiList == null || poiList.isEmpty()) {
                info.setADDRESS("在地图选点附件");
                info.setPano(false);
            } else {
                com.baidu.mapapi.search.core.PoiInfo nearestPoi = poiList.get(0);
                info.setADDRESS("在" + nearestPoi.name + "附近");
                info.setPano(nearestPoi.isPano);
            }
            // The PoiInfo is built as a point at longPressPoint, and its Points field is the two
            // coordinates serialised by GsonUtils.toJson3.
            info.setNAME(result.getAddress());
            info.setSMX(longPressPoint.getX());
            info.setSMY(longPressPoint.getY());
            info.setPoints(GsonUtils.toJson3(new double[]{longPressPoint.getX(), longPressPoint.getY()}));
            info.setDataType("point");
            getMainActivity().onSearchTextChanged(0, result.getAddress());
            // The same PoiInfo goes either to the detail page or to the route location picker,
            // depending on the flag set by event 101.
            if (showDetailOnSelect) {
                showPoi(info, false);
            } else {
                openRouteLocation(info);
            }
        }
    }

    /**
     * Event 101 only stores longPressAction. Event 102 clears measure or route points, refreshes
     * the location layer and may restore the long-press marker. Other codes are ignored.
     */
    @Subscribe
    public void setLongPressAction(MapFragmentEvent event) {
        //不显示poi详情，进行路径搜索
        if (event.currentEvent == 101) {
            showDetailOnSelect = event.longPressAction;
        } else if (event.currentEvent == 102) {
            clearMeasurePoints();
            if (locationView != null) {
                locationView.refresh();
            }
            // After event 102 the long-press marker is shown again only while the detail page
            // exists. This reuses the last longPressPoint, and only when one has been set.
            if (getMainActivity().findFragment(DetailShowFragment.class) != null && longPressPoint != null) {
                showLongPressCallout(longPressPoint);
            }
        }
    }

    /*
     * 显示路径规划的规划线
     */
    @Subscribe
    public void showPlanning(RoutenResultEvent event) {
        // The long-press marker is removed first, so only the start and end markers stay. When
        // planningMode is true the transit list is read, otherwise the driving list, both at
        // event.position.
        mapView.removeCallOut("onLongPress");
        PoiInfo startPoiInfo = event.startPoiInfo;
        PoiInfo endPoiInfo = event.endPoiInfo;
        List<Point> points = event.planningMode ?
                event.transitRouteInfos.get(event.position).getPoints() :
                event.drivingRouteInfos.get(event.position).getPoints();
        // Route points are copied into Point2Ds in the same order. At least one point is needed,
        // because the view bounds use the first and last items.
        Point2Ds route = new Point2Ds();
        for (Point point : points) {
            route.add(new Point2D(point.getX(), point.getY()));
        }
        startCallOut.setLocation(startPoiInfo.getSMX(), startPoiInfo.getSMY());
        mapView.addCallout(startCallOut, "起点");
        //添加路径，以及规划线
        presenter.showDrivingRoute(route);
        //添加终点
        endCallOut.setLocation(endPoiInfo.getSMX(), endPoiInfo.getSMY());
        mapView.addCallout(endCallOut, "终点");
        //缩放
        Point2D ptStart = route.getItem(0);
        Point2D ptEnd = route.getItem(route.getCount() - 1);
        // The box spans only the first and last route points and is inflated by 0.045 in x and y
        // before it becomes the view bounds. Points in the middle of the route that fall outside
        // it are not taken into account.
        Rectangle2D rectangle2D = new Rectangle2D(ptStart, ptEnd);
        rectangle2D.inflate(0.045, 0.045);
        map.setViewBounds(rectangle2D);
        map.refresh();
    }

    /**
     * Old callouts go first, then one callout is added per result. clearCallouts sets
     * clearingCallouts, so the removal does not trigger showPoi. The final clearMapMarkers call
     * only refreshes the views.
     */
    public void showPoiList(ArrayList<PoiInfo> list, ScrollLayout layout) {
        clearCallouts();
        for (PoiInfo info : list) {
            addPoiCallout(info);
        }
        onPoiListScrolled(layout, ScrollLayout.ScrollCallback.OPENED, list);
        clearMapMarkers();
    }

    public void onPoiListScrolled(ScrollLayout scrollLayout, ScrollLayout.ScrollCallback status, ArrayList<PoiInfo> list) {

    }

    /**
     * Returns early when nothing is recorded, which avoids a map refresh; captions whose layer no
     * longer exists are skipped.
     */
    public void clearLayerHighlights() {
        if (selectedLayerCaptions.isEmpty()) {
            return;
        }
        Layers mapLayer = map.getLayers();
        for (int i = 0; i < selectedLayerCaptions.size(); i++) {
            Layer temLayer = mapLayer.getByCaption(selectedLayerCaptions.get(i));
            if (temLayer != null) {
                temLayer.setVisible(false);
            }
        }
        map.refresh();
        selectedLayerCaptions.clear();
    }

    public void showPathInfo(String iServerUrl, String iServerName, String iServerQueryExp) {
        presenter.toggleOrAddLayer(iServerUrl, iServerName, iServerQueryExp);
    }

    /**
     * Called with whether a layer was switched on. If it was, the layer name goes to the search
     * bar and into selectedLayerCaptions; if not, the bar is reset and the name is removed.
     */
    @Override
    public void showMapStatus(boolean isChecked, String iServerName) {
        if (isChecked) {
            getMainActivity().onSearchTextChanged(0, iServerName);
            selectedLayerCaptions.add(iServerName);
        } else {
            getMainActivity().onSearchTextChanged(8, "");
            selectedLayerCaptions.remove(iServerName);
        }
    }

    /**
     * Queues four zoom steps of 200 each, alternating 1.25 and 0.8; 0.8 is the reciprocal of 1.25,
     * so the factors pair off.
     */
    private void playZoomAnimation(DynamicElement element) {
        element.addAnimator(new ZoomAnimator(1.25f, 200));
        element.addAnimator(new ZoomAnimator(0.8f, 200));
        element.addAnimator(new ZoomAnimator(1.25f, 200));
        element.addAnimator(new ZoomAnimator(0.8f, 200));
        element.startAnimation();
    }

    /**
     * Points must be JSON shaped as double[parts][points][coordinates]. In each innermost array
     * index 0 is x and index 1 is y, and each middle array becomes one region part. For example
     * [[[0,0],[1,0],[1,1]]] yields one part of three points. Entries past index 1 are ignored.
     */
    private GeoRegion buildRegion(PoiInfo info) {
        Type type = new TypeToken<double[][][]>() {
        }.getType();
        double[][][] points = (double[][][]) GsonUtils.fromJson2(info.getPoints(), type);
        GeoRegion geoRegion = new GeoRegion();
        for (double[][] point : points) {
            Point2Ds quRegion = new Point2Ds();
            for (double[] doubles : point) {
                Point2D point2D = new Point2D();
                point2D.setX(doubles[0]);
                point2D.setY(doubles[1]);
                quRegion.add(point2D);
            }
            geoRegion.addPart(quRegion);
        }
        return geoRegion;
    }

    /**
     * Parses the same way as buildRegion, but each part becomes a line part, so a multi-part line
     * keeps its separate pieces.
     */
    private GeoLine buildLine(PoiInfo info) {
        Type type = new TypeToken<double[][][]>() {
        }.getType();
        GeoLine geoLine = new GeoLine();
        double[][][] points = (double[][][]) GsonUtils.fromJson2(info.getPoints(), type);
        for (double[][] point : points) {
            Point2Ds route = new Point2Ds();
            for (double[] doubles : point) {
                Point2D point2D = new Point2D();
                point2D.setX(doubles[0]);
                point2D.setY(doubles[1]);
                route.add(point2D);
            }
            geoLine.addPart(route);
        }
        return geoLine;
    }

    /**
     * Draws a search result by its data type and opens its detail page. For a region or a line,
     * Gson parsing and geometry conversion run on the io scheduler and drawing runs on the main
     * thread. Each new region or line clears the overlay first, so only one is shown at a time. A
     * point only pans there and, when chosen by focus on its callout, moves the long-press marker
     * onto it.
     */
    public void showPoi(final PoiInfo info, boolean isHoverSelected) {
        String dataType = info.getDataType();
        switch (dataType) {
            case "region":
                //面
                Observable.create(new ObservableOnSubscribe<GeoRegion>() {
                    @Override
                    public void subscribe(ObservableEmitter<GeoRegion> emitter) throws Exception {
                        GeoRegion region = buildRegion(info);
                        emitter.onNext(region);
                        emitter.onComplete();
                    }
                }).map(new Function<GeoRegion, DynamicPolygon>() {
                    @Override
                    public DynamicPolygon apply(GeoRegion region) throws Exception {
                        DynamicPolygon polygon = new DynamicPolygon();
                        polygon.setStyle(polygonStyle);
                        polygon.fromGeometry(region);
                        return polygon;
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) throws Exception {
                                // The overlay view and each style are created on first use. A later
                                // region or line reuses the existing overlay and creates its own
                                // style if it is still missing.
                                if (overlayView == null) {
                                    overlayView = new DynamicView(MapFragment.this.provideContext(), map);
                                    mapView.addDynamicView(overlayView);
                                }
                                if (polygonStyle == null) {
                                    polygonStyle = presenter.createDashedStyle();
                                }
                                overlayView.clear();
                                mapView.removeCallOut("onLongPress");
                            }
                        }).compose(bindToLifecycle())
                        .subscribe(new Consumer<DynamicPolygon>() {
                            @Override
                            public void accept(final DynamicPolygon polygon) throws Exception {
                                overlayView.addElement(polygon);
                                Rectangle2D bounds = polygon.getBounds();
                                Rectangle2D rectangle2D = bounds.clone();
                                rectangle2D.setLeft(rectangle2D.getLeft() * 2);
                                rectangle2D.setBottom(rectangle2D.getBottom() * 2);
                                rectangle2D.setTop(rectangle2D.getTop() * 2);
                                rectangle2D.setRight(rectangle2D.getRight() * 2);
                                map.setViewBounds(rectangle2D);
                                // Panning uses the center of the polygon's own bounds over 200
                                // before the element pulses.
                                Point2D center = bounds.getCenter();
                                mapControl.panTo(center, 200);
                                playZoomAnimation(polygon);
                                // The detail bundle carries the polygon center as SMX and SMY,
                                // which buildPoiBundle writes into info.
                                showDetail(buildPoiBundle(info, polygon));
                                // A later tap on the polygon replays the pulse, drops the
                                // long-press marker, puts the name in the search bar and reopens
                                // the details.
                                polygon.setOnClickListenner(new DynamicElement.OnClickListener() {
                                    @Override
                                    public void onClick(DynamicElement element) {
                                        playZoomAnimation(element);
                                        mapView.removeCallOut("onLongPress");
                                        getMainActivity().onSearchTextChanged(0, info.getNAME());
                                        showDetail(buildPoiBundle(info, element));
                                    }
                                });
                            }
                        });
                break;
            case "line":
                //线
                Observable.create(new ObservableOnSubscribe<GeoLine>() {
                    @Override
                    public void subscribe(ObservableEmitter<GeoLine> emitter) throws Exception {
                        GeoLine line = buildLine(info);
                        emitter.onNext(line);
                        emitter.onComplete();
                    }
                }).map(new Function<GeoLine, DynamicLine>() {
                    @Override
                    public DynamicLine apply(GeoLine line) throws Exception {
                        DynamicLine dynfulxLine = new DynamicLine();
                        dynfulxLine.setStyle(lineStyle);
                        dynfulxLine.fromGeometry(line);
                        return dynfulxLine;
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) throws Exception {
                                if (overlayView == null) {
                                    overlayView = new DynamicView(MapFragment.this.provideContext(), map);
                                    mapView.addDynamicView(overlayView);
                                }
                                if (lineStyle == null) {
                                    lineStyle = presenter.createLineStyle();
                                }
                                overlayView.clear();
                                mapView.removeCallOut("onLongPress");
                            }
                        }).compose(bindToLifecycle())
                        .subscribe(new Consumer<DynamicLine>() {
                            @Override
                            public void accept(final DynamicLine line) throws Exception {
                                overlayView.addElement(line);
                                line.setOnClickListenner(new DynamicElement.OnClickListener() {
                                    @Override
                                    public void onClick(DynamicElement element) {
                                        playZoomAnimation(element);
                                        mapView.removeCallOut("onLongPress");
                                        getMainActivity().onSearchTextChanged(0, info.getNAME());
                                        showDetail(buildPoiBundle(info, element));
                                    }
                                });
                                // Unlike a region, a line only pans to the center of its bounds;
                                // the view bounds stay as they are, and the details open from the
                                // synchronous call after the switch.
                                Point2D center = line.getBounds().getCenter();
                                mapControl.panTo(center, 200);
                                playZoomAnimation(line);
                            }
                        });
                break;
            case "point":
                //点
                if (isHoverSelected) {
                    showLongPressCallout(new Point2D(info.getSMX(), info.getSMY()));
                }
                mapControl.panTo(new Point2D(info.getSMX(), info.getSMY()), 200);
                break;
        }
        // The delayed refresh and the detail page happen for every data type, including one the
        // switch does not match. For a region the subscriber later opens the details a second time
        // with the polygon center.
        refreshDelayed(400);
        Bundle bundle = new Bundle();
        bundle.putParcelable("object", info);
        showDetail(bundle);
    }

    /**
     * Changes info in place: SMX and SMY become the center of the element's bounds, so the
     * caller's PoiInfo changes too. A null center leaves the old coordinates.
     */
    public Bundle buildPoiBundle(PoiInfo info, DynamicElement element) {
        Bundle bundle;
        Point2D center = element.getBounds().getCenter();
        bundle = new Bundle();
        if (center != null) {
            info.setSMX(center.getX());
            info.setSMY(center.getY());
        }
        bundle.putParcelable("object", info);
        return bundle;
    }

    //显示poi详情
    public void showDetail(Bundle bundle) {
        BaseActivity activity = getMainActivity();
        DetailShowFragment detailFragment = activity.findFragment(DetailShowFragment.class);
        if (detailFragment == null) {
            if (activity.findFragment(PoiShowFragment.class) == null
                    && activity.findFragment(HotPointListFragment.class) == null
                    && activity.findFragment(RouteSearchFragment.class) == null) {
                activity.loadRootFragment(R.id.container, DetailShowFragment.newInstance(bundle));
            } else {
                activity.startWithLaunchMode(DetailShowFragment.newInstance(bundle), 2);
            }
        } else {
            SupportFragment topFragment = (SupportFragment) activity.getTopFragment();
            detailFragment.putNewBundle(bundle);
            topFragment.startWithLaunchMode(detailFragment, 2);
        }
    }

    //延迟一些时间更新覆盖画层
    private void refreshDelayed(int time) {
        Observable.timer(time, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                // The presenter's view is refreshed every time; overlayView only when a region or
                // line has created it.
                DynamicView view = presenter.getDynamicView();
                view.refresh();
                if (overlayView != null) {
                    overlayView.refresh();
                }
            }
        });
    }

    //显示搜索界面
    public void openRouteSearch(String poiName) {
        Bundle bundle = new Bundle();
        bundle.putString("title", poiName);
        showRouteLocation(bundle);
    }

    public void openRouteLocation(PoiInfo info) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("poiinfo", info);
        showRouteLocation(bundle);
    }

    /**
     * Follows the same reuse pattern as showDetail: a new picker is started with launch mode 2,
     * and an existing one receives the bundle and is started again from the top fragment.
     */
    public void showRouteLocation(Bundle bundle) {
        BaseActivity activity = getMainActivity();
        RouteLocationSelectFragment locationSelectFragment = activity.findFragment(RouteLocationSelectFragment.class);
        if (locationSelectFragment == null) {
            activity.startWithLaunchMode(RouteLocationSelectFragment.newInstance(bundle), 2);
        } else {
            SupportFragment topFragment = (SupportFragment) activity.getTopFragment();
            locationSelectFragment.putNewBundle(bundle);
            topFragment.startWithLaunchMode(locationSelectFragment, 2);
        }
    }

    /**
     * Converts the points in place into the map's projected coordinate system; callers read the
     * changed items afterwards.
     */
    public void forwardProjection(Point2Ds route) {
        CoordSysTranslator.forward(route, map.getPrjCoordSys());
    }

    public LatLng toLatLng(Point2D point) {
        return CoordinateUtils.point2DToLatLng(point, map);
    }

    /**
     * Turns a location fix into map coordinates according to MapConfig.version. The gcj02ToWgs84
     * result gives x from index 1 and y from index 0, matching its latitude-first arguments.
     * Versions 100 and 101 then project the point, 102 and unknown versions keep the converted
     * values, and 103 keeps the input unchanged. For example version 103 with longitude 109.4 and
     * latitude 24.3 returns (109.4, 24.3).
     */
    public Point2D toMapPoint(double longitude, double latitude) {
        double[] doubles;
        switch (MapConfig.version) {
            case 100:
                doubles = CoordinateUtils.gcj02ToWgs84(latitude, longitude);
                Point2Ds point2Ds = new Point2Ds();
                point2Ds.add(new Point2D(doubles[1], doubles[0]));
                forwardProjection(point2Ds);
                return point2Ds.getItem(0);
            case 101:
                Point2Ds route = new Point2Ds();
                route.add(new Point2D(longitude, latitude));
                forwardProjection(route);
                return route.getItem(0);
            case 102:
                doubles = CoordinateUtils.gcj02ToWgs84(latitude, longitude);
                return new Point2D(doubles[1], doubles[0]);
            case 103:
                return new Point2D(longitude, latitude);
            default:
                doubles = CoordinateUtils.gcj02ToWgs84(latitude, longitude);
                return new Point2D(doubles[1], doubles[0]);
        }
    }

    /**
     * Ignores fixes that are null, have location type 167, arrive without a map view or carry no
     * street. The first usable fix registers the orientation sensor and calls centerMap, which
     * creates the three location elements. Later fixes only move those elements, which relies on
     * that first run.
     */
    @Override
    public void onLocationReceived(BDLocation location) {
        if (location == null || location.getLocType() == 167) {
            return;
        }

        if (mapView == null || location.getStreet() == null) {
            return;
        }
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        currentLocation = toMapPoint(longitude, latitude);
        setCurrentLocation(currentLocation);
        if (firstLocate) {
            firstLocate = false;
            if (orientationSensor == null) {
                orientationSensor = new OrientationListener(getContext());
            }
            orientationSensor.register();
            centerMap();
        } else {
            //更新定位显示
            locationPoint.setPoint(currentLocation);
            directionPoint.setPoint(currentLocation);
            locationCircle.setPoint(currentLocation);
            if (locationView != null) {
                locationView.refresh();
            }
        }
    }

    /**
     * Before the location overlay exists there is no direction style to rotate, so early sensor
     * readings are dropped; otherwise the heading becomes the marker's angle.
     */
    @Override
    public void onOrientationChanged(float x) {
        if (locationView == null || directionStyle == null) {
            return;
        }
        directionStyle.setAngle(x);
        locationView.refresh();
    }

    /**
     * Prepares re-picking the route start: the reset buttons are disabled and the start marker
     * removed. Because replaceFirstPoint is true, the next tap in mode 13 overwrites measurePoints
     * index 0.
     */
    @Override
    public void disableMapTouch() {
        hasPathPoints = false;
        presenter.setTextViewsClickable(tvResetPathPoints, false, false);
        mapState = 13;
        presenter.clearRouteCallOut("起点");
        tvMeasures.get(0).setText("");
        isStartPoint = true;
        replaceFirstPoint = true;
        awaitingPathPoint = true;
    }

    /**
     * Counterpart for the route end: removes the end marker and makes the next tap set the end,
     * which the tap handler inserts at index 1.
     */
    @Override
    public void showMapMarkers() {
        hasPathPoints = false;
        presenter.setTextViewsClickable(tvResetPathPoints, false, false);
        mapState = 13;
        presenter.clearRouteCallOut("终点");
        tvMeasures.get(0).setText("");
        isStartPoint = false;
        replaceFirstPoint = true;
        awaitingPathPoint = true;
    }

    @Override
    public void onSaveState(Bundle outState) {
        super.onSaveState(outState);
    }

    /**
     * Leaves measure or route mode: resets the points and labels, hides the header, returns to
     * mode 10 so long press works again, and shows the activity's search bar and coverage views.
     */
    @OnClick(R.id.iv_back)
    public void back() {
        presenter.resetMeasure(tvMeasures, measurePoints, mapState);
        presenter.setViewVisibility(rlMeasureHead, View.GONE);
        mapState = 10;
        getMainActivity().layoutSearchbar.setVisibility(View.VISIBLE);
        getMainActivity().coverage.setVisibility(View.VISIBLE);
        DynamicView view = presenter.getDynamicView();
        if (view != null) {
            view.refresh();
        }
    }

    @OnClick(R.id.tv_measure_clear)
    public void clearText() {
        presenter.resetMeasure(tvMeasures, measurePoints, mapState);
        DynamicView view = presenter.getDynamicView();
        if (view != null) {
            view.refresh();
        }
    }

    /**
     * Acts only once both route points exist, so the button does nothing while the first pair is
     * still being picked.
     */
    @OnClick(R.id.tv_reset_start_point)
    public void resetStartPathPoint() {
        if (hasPathPoints) {
            disableMapTouch();
        }
    }

    @OnClick(R.id.tv_reset_end_point)
    public void resetEndPathPoint() {
        if (hasPathPoints) {
            showMapMarkers();
        }
    }

    //地图缩小
    @OnClick(R.id.rl_zoom_out)
    public void zoomOutMap() {
        presenter.zoomOut();
    }

    //地图放大
    @OnClick(R.id.rl_zoom_in)
    public void zoomInMap() {
        presenter.zoomIn();
    }

    //定位跳转
    @OnClick(R.id.rl_location)
    public void myLocation() {
        if (currentLocation != null) {
            centerOnLocation();
        } else {
            ToastUtils.showShort(AppUtils2.getStringById(R.string.location_failed));
        }
    }

    /**
     * Raises the scale to at least 1.3614197898244952E-5 but never lowers it, so a closer zoom is
     * kept; then centers on the last fix.
     */
    private void centerOnLocation() {
        double mScale = map.getScale();
        if (mScale < 1.3614197898244952E-5D) {
            map.setScale(1.3614197898244952E-5D);
        }
        map.setCenter(currentLocation);
        clearMapMarkers();
    }

    /**
     * Switches to a measure mode, 11 or 12 from receiveMapState. It resets earlier points, shows
     * the header and toggles the text view groups with false, where route selection passes true.
     * The mode is stored last.
     */
    public void startMeasure(@MapState int state) {
        presenter.resetMeasure(tvMeasures, measurePoints, state);
        tvMeasures.get(0).setText("点击地图开始测量");
        tvMeasures.get(0).setTextColor(AppUtils2.getColorById(R.color.white));
        presenter.setViewVisibility(rlMeasureHead, View.VISIBLE);
        presenter.toggleTextViewGroups(tvResetPathPoints, tvMeasures, false);
        mapState = state;
    }

    /**
     * Enters mode 13 with a fresh point list. Trace: the first tap inserts the start at index 0
     * (count 1, no search), and the second inserts the end at index 1; count 2 triggers the
     * transit search and enables the reset buttons.
     */
    public void startPathSelection(@MapState int state) {
        ToastUtils.showShort("点击地图设置起始点、终点");
        mapState = state;
        presenter.resetMeasure(tvMeasures, measurePoints, state);
        tvMeasures.get(0).setTextColor(AppUtils2.getColorById(R.color.white));
        presenter.setViewVisibility(rlMeasureHead, View.VISIBLE);
        presenter.toggleTextViewGroups(tvResetPathPoints, tvMeasures, true);
        tvMeasures.get(0).setText("");
        replaceFirstPoint = false;
        isStartPoint = true;
        awaitingPathPoint = true;
    }

    public void clearMeasurePoints() {
        presenter.clearRoute(measurePoints);
    }

    /**
     * Applies the same scale floor as centerOnLocation. Only when a location exists and one of the
     * location elements is missing does it build the overlay and center there; otherwise it only
     * applies the floor and refreshes.
     */
    public void centerMap() {
        double mScale = map.getScale();
        if (mScale < 1.3614197898244952E-5D) {
            map.setScale(1.3614197898244952E-5D);
        }
        if (currentLocation != null && (locationPoint == null || directionPoint == null || locationView == null)) {
            initLocationOverlays();
            map.setCenter(currentLocation);
        }
        clearMapMarkers();
    }

    /**
     * Inflates one callout image per result and keys it by name plus address. Focus on the image
     * shows that POI as a hovered point, unless clearCallouts is running.
     */
    public ImageView addPoiCallout(final PoiInfo poiInfo) {
        ImageView view = (ImageView) getLayoutInflater().inflate(R.layout.callout, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !clearingCallouts) {
                    showPoi(poiInfo, true);
                }
            }
        });
        CallOut callOut = new CallOut(getContext());
        callOut.setContentView(view);
        callOut.setCustomize(true);
        callOut.setLocation(poiInfo.getSMX(), poiInfo.getSMY());
        mapView.addCallout(callOut, poiInfo.getNAME() + poiInfo.getADDRESS());
        return view;
    }

    /**
     * The flag is raised only while removeAllCallOut runs, so any focus change fired during the
     * removal is ignored.
     */
    public void clearCallouts() {
        clearingCallouts = true;
        mapView.removeAllCallOut();
        clearingCallouts = false;
    }

    /**
     * Removes, disposes and nulls the overlay. The next region or line then creates a new one, and
     * onBackPressed and taps see no overlay.
     */
    public void clearOverlay() {
        if (overlayView == null) {
            return;
        }
        mapView.removeDynamicView(overlayView);
        overlayView.dispose();
        overlayView = null;
    }

    /**
     * Removes nothing: it refreshes the location layer, the map and the map view.
     */
    @Override
    public void clearMapMarkers() {
        if (locationView != null) {
            locationView.refresh();
        }
        map.refresh();
        mapView.refresh();
    }

    /**
     * Versions 100 and 101 are the ones toMapPoint projects, and they get radius 80; the others
     * keep longitude and latitude values and get 0.0008.
     */
    private double getLocationRadius() {
        switch (MapConfig.version) {
            case 100:
            case 101:
                return 80;
            default:
                return 0.0008;
        }
    }

    /**
     * Builds the location circle, the position marker and the rotating direction marker in the
     * presenter's dynamic view. Existing points and the direction style are reused, but all three
     * elements are added on every call; centerMap calls it only while one of them is missing.
     */
    public void initLocationOverlays() {
        DynamicStyle style = new DynamicStyle();
        style.setBackColor(Color.parseColor("#6495ED"));
        style.setAlpha(50);
        locationCircle = new DynamicCircle();
        locationCircle.setStyle(style);
        locationCircle.setRadius(getLocationRadius());
        locationCircle.setPoint(currentLocation);
        if (locationView == null) {
            locationView = presenter.getDynamicView();
        }
        DynamicStyle locationStyle = new DynamicStyle();
        locationStyle.setBackground(BitmapFactory.decodeResource(getResources(), R.drawable.icon_location));
        if (locationPoint == null) {
            locationPoint = new DynamicPoint();
        }
        if (directionStyle == null) {
            directionStyle = new DynamicStyle();
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_location_direction);
            directionStyle.setBackground(bitmap);
        }
        if (directionPoint == null) {
            directionPoint = new DynamicPoint();
        }
        locationPoint.setStyle(locationStyle);
        directionPoint.setStyle(directionStyle);
        locationPoint.setPoint(currentLocation);
        directionPoint.setPoint(currentLocation);
        locationView.addElement(locationCircle);
        locationView.addElement(locationPoint);
        locationView.addElement(directionPoint);
        locationView.refresh();
    }

    /**
     * The key "onLongPress" lets showPoi, showPlanning and detail taps remove this marker by name.
     */
    public void showLongPressCallout(Point2D point) {
        longPressCallOut.setLocation(point.getX(), point.getY());
        mapView.addCallout(longPressCallOut, "onLongPress");
        clearMapMarkers();
    }

    /**
     * Registers the sensor again and adds this fragment back as listener before restarting. onStop
     * undoes both, so updates stop while the fragment is stopped.
     */
    @Override
    public void onResume() {
        if (orientationSensor != null) {
            orientationSensor.register();
        }
        if (locationHelper != null) {
            locationHelper.addLocationListener(this);
            locationHelper.start();
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        if (orientationSensor != null) {
            orientationSensor.unregister();
        }
        if (locationHelper != null) {
            locationHelper.removeLocationListener(this);
            locationHelper.stop();
        }
        super.onStop();
    }

    /**
     * The geocoder is destroyed with the view and set to null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (geoCoder != null) {
            geoCoder.destroy();
            geoCoder = null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_map;
    }

    @Override
    public MapView provideMapView() {
        return mapView;
    }

    @Override
    public MapControl provideMapControl() {
        return mapControl;
    }

    @Override
    public Context provideContext() {
        return this.getContext();
    }

    @Override
    public BaseFragment getHostFragment() {
        return this;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Back first leaves measure or route mode, then clears drawn results or highlighted layers.
     * Returning false lets the host handle back when neither applies.
     */
    @Override
    public boolean onBackPressed() {
        if (rlMeasureHead.getVisibility() == View.VISIBLE) {
            back();
            return true;
        }
        if (overlayView != null || !selectedLayerCaptions.isEmpty()) {
            clearAll();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Hides the highlighted layers, removes callouts while guarding against focus callbacks,
     * clears measure or route points, then disposes the overlay.
     */
    public void clearAll() {
        clearLayerHighlights();
        clearCallouts();
        clearMeasurePoints();
        clearOverlay();
    }

    public MainActivity getMainActivity() {
        return (MainActivity) (getActivity());
    }

    /**
     * Returns Point2D.getEMPTY() instead of null before the first fix.
     */
    public Point2D getCurrentLocation() {
        return currentLocation == null ? Point2D.getEMPTY() : currentLocation;
    }

    public void setCurrentLocation(Point2D currentLocation) {
        this.currentLocation = currentLocation;
    }

    /**
     * Handles map gestures according to mapState, converting pixel positions to map coordinates
     * with map.pixelToMap.
     */
    private class MapGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            //不是默认模式，就添加标记点
            //显示详情Fragment时，单击地图栈顶显示详情Fragment
            if (mapState != 10) {
                com.torrerio.data.Point point = new com.torrerio.data.Point((int) e.getX(), (int) e.getY());
                Point2D point2D = map.pixelToMap(point);
                // Modes 11 and 12 collect measure points: every tap moves the measure callout to
                // the new point and appends it, and onPointAdded then receives the updated list.
                if (mapState != 13) {
                    tvMeasures.get(0).setText("点击地图继续测量");
                    tvMeasures.get(1).setTextColor(AppUtils2.getColorById(R.color.white));
                    measureCallOut.setLocation(point2D.getX(), point2D.getY());
                    measurePoints.add(point2D);
                    // On the first point the old first-point marker is removed and the popup reads
                    // 起点. On the second, the fixed marker goes to point 0 while the moving callout
                    // follows later taps, and mode 11 relabels the popup.
                    if (measurePoints.getCount() == 1) {
                        mapView.removeCallOut("firstPointCallout");
                        presenter.setPopupText("起点");
                        mapView.addCallout(measureCallOut, "measureCallout");
                    } else if (measurePoints.getCount() == 2) {
                        firstPointCallOut.setLocation(measurePoints.getItem(0).getX(), measurePoints.getItem(0).getY());
                        mapView.addCallout(firstPointCallOut, "firstPointCallout");
                        if (mapState == 11) {
                            presenter.setPopupText("第二个点");
                        }
                    }
                    presenter.onPointAdded(mapState, measurePoints, tvMeasures);
                } else {
                    // In mode 13 taps count only while awaitingPathPoint is set.
                    if (awaitingPathPoint) {
                        if (isStartPoint) {
                            startCallOut.setLocation(point2D.getX(), point2D.getY());
                            mapView.addCallout(startCallOut, "起点");
                            isStartPoint = false;
                            if (replaceFirstPoint) {
                                measurePoints.setItem(0, point2D);
                            } else {
                                measurePoints.insert(0, point2D);
                            }
                        } else {
                            endCallOut.setLocation(point2D.getX(), point2D.getY());
                            mapView.addCallout(endCallOut, "终点");
                            measurePoints.insert(1, point2D);
                        }
                        //满足条件，进行路径搜索
                        if (measurePoints.getCount() > 1) {
                            awaitingPathPoint = false;
                            hasPathPoints = true;
                            presenter.setTextViewsClickable(tvResetPathPoints, true, true);
                            presenter.searchTransitRoute(measurePoints);
                        }
                    }
                }
            } else {
                // In mode 10 a tap closes a visible detail page through handleBack, but only when
                // no hot point list, POI search page or drawn overlay is present.
                DetailShowFragment fragment = getMainActivity().findFragment(DetailShowFragment.class);
                if (fragment != null && fragment.isVisible() &&
                        getMainActivity().findFragment(HotPointListFragment.class) == null &&
                        getMainActivity().findFragment(PoiSearchFragment.class) == null &&
                        overlayView == null) {
                    getMainActivity().handleBack();
                }
            }
            return super.onSingleTapUp(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            if (mapState != 10) {
                return;
            }
            int x = (int) e.getX();
            int y = (int) e.getY();
            longPressPoint = map.pixelToMap(new com.torrerio.data.Point(x, y));
            showLongPressCallout(longPressPoint);
            LatLng point2DToLatLng = CoordinateUtils.point2DToLatLng(new Point2D(longPressPoint), map);
            reverseGeoCodeOption.location(point2DToLatLng);
            geoCoder.reverseGeoCode(reverseGeoCodeOption);
            DetailShowFragment fragment = getMainActivity().findFragment(DetailShowFragment.class);
            if (fragment != null) {
                fragment.clearCollected();
            }
        }
    }
}
