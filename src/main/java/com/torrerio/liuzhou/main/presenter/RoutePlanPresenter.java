/*
 * Plans transit or driving routes between two map points with the Baidu route search, and runs
 * paged keyword place searches, handing the results to the route view. planRoute stores the map
 * and creates a single RoutePlanSearch wired to routeResultListener, so its results arrive later
 * in that listener. The listener dismisses the loading dialog and retries ambiguous addresses as a
 * driving search. For successful searches it gathers each step's coordinates, projects them with
 * the stored map and builds per-line summaries for the view. searchPoi is independent: it posts a
 * keyword request and maps the hits to rows plus a total.
 */
package com.torrerio.liuzhou.main.presenter;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.VehicleInfo;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.SuggestAddrInfo;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.blankj.utilcode.util.ToastUtils;
import com.torrerio.data.Point2D;
import com.torrerio.data.Point2Ds;
import com.torrerio.liuzhou.base.BasePresenter;
import com.torrerio.liuzhou.bean.Point;
import com.torrerio.liuzhou.bean.newpoi.LzNewPoi;
import com.torrerio.liuzhou.bean.route.DrivingRouteInfo;
import com.torrerio.liuzhou.bean.route.TransitRoadInfo;
import com.torrerio.liuzhou.bean.route.TransitRouteInfo;
import com.torrerio.liuzhou.bean.sfs.BaseSfs;
import com.torrerio.liuzhou.callback.JsonConverter;
import com.torrerio.liuzhou.api.PoiSearchApi;
import com.torrerio.liuzhou.main.contract.RouteContract;
import com.torrerio.liuzhou.utils.AppUtils2;
import com.torrerio.liuzhou.utils.CoordinateUtils;
import com.torrerio.mapping.Map;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class RoutePlanPresenter extends BasePresenter<RouteContract.RouteView, Object> {
    /**
     * Created on the first planRoute call and reused after that. The listener also issues its
     * fallback driving searches through it, so it must exist before any result arrives.
     */
    private RoutePlanSearch routePlanSearch;
    /**
     * Map from the most recent planRoute call. The listener reads it when projecting result
     * coordinates, so a newer call changes the projection used for results that are still pending.
     */
    private Map map;

    /**
     * Searches the page typeId (from 1), ten places a page. The loading dialog is shown only when isSholdLoading is true,
     * but it is dismissed on both completion and error.
     */
    public void searchPoi(String keyword, int typeId, boolean isSholdLoading) {
        // The offset is (typeId - 1) * 10, so page 1 starts at row 0 and page 3 at row 20.
        // JsonConverter parses the response body into LzNewPoi.
        com.lzy.okgo.request.PostRequest poiRequest = (com.lzy.okgo.request.PostRequest) PoiSearchApi.buildKeywordSearch((typeId - 1) * 10, keyword)
                .converter(new JsonConverter<>(LzNewPoi.class));
        // The request is adapted into an Observable that emits the parsed body.
        Observable<LzNewPoi> newPoiRxjava = (Observable<LzNewPoi>) poiRequest.adapt(new com.lzy.okrx2.adapter.ObservableBody());
        // The request runs on the io scheduler and results are handled on the main thread.
        // bindToLifecycle ties the stream to the host fragment's lifecycle.
        newPoiRxjava.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.mView.getHostFragment().bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {

                    @Override
                    public void accept(Disposable disposable) {
                        handleSubscribe(disposable);
                    }

                    private void handleSubscribe(Disposable disposable) {
                        if (isSholdLoading)
                            showMaterialLoading("\u6b63\u5728\u83b7\u53d6\u8def\u7ebf...");
                    }
                })
                .subscribe(new Observer<LzNewPoi>() {
                               @Override
                               public void onSubscribe(Disposable d) {
                                   // The subscription is registered with the presenter so it is
                                   // disposed together with the presenter's other requests.
                                   addDisposable(d);
                               }

                               @Override
                               public void onNext(LzNewPoi newPoi) {

                                   handlePoiResult(newPoi);

                               }

                               private void handlePoiResult(LzNewPoi poi) {

                                   // getTotal is the overall match count, while getHits holds only
                                   // the rows of this page.
                                   LzNewPoi.HitsBeanX hits = poi.getHits();
                                   int total = hits.getTotal();
                                   List<LzNewPoi.HitsBeanX.HitsBean> hitsBeans = hits.getHits();
                                   List<com.torrerio.liuzhou.bean.sfs.PoiInfo> poiInfos = new ArrayList<>(hitsBeans.size());
                                   for (LzNewPoi.HitsBeanX.HitsBean hitsBean : hitsBeans) {
                                       com.torrerio.liuzhou.bean.sfs.PoiInfo info = new com.torrerio.liuzhou.bean.sfs.PoiInfo();
                                       info.setADDRESS(hitsBean.get_source().getADDNAME());
                                       // The response carries SMX and SMY as strings, and they are
                                       // parsed to doubles here.
                                       info.setSMX(Double.parseDouble(hitsBean.get_source().getSMX()));
                                       info.setSMY(Double.parseDouble(hitsBean.get_source().getSMY()));
                                       info.setNAME(hitsBean.get_source().getNAME());
                                       // Every row is tagged with the same "point" data type.
                                       info.setDataType("point");
                                       poiInfos.add(info);
                                   }
                                   // The rows are wrapped with the total in a BaseSfs, but the
                                   // view receives only the rows and the separately kept total.
                                   BaseSfs<com.torrerio.liuzhou.bean.sfs.PoiInfo> sfs = new BaseSfs<>();
                                   sfs.setTotal(total);
                                   sfs.setRows(poiInfos);

                                   mView.showSearchResults(sfs.getRows(), total);
                               }

                               @Override
                               public void onError(Throwable e) {
                                   // On failure, both the shared loading dialog and the view's own
                                   // route loading indicator are cleared.
                                   dismissMaterialLoading();
                                   mView.hideRouteLoading();
                               }

                               @Override
                               public void onComplete() {
                                   dismissMaterialLoading();
                               }
                           }
                );
    }

    /**
     * Only items 0 and 1 of pntArray are used, as the start and the end. The loading dialog shown
     * here is dismissed in routeResultListener when the result arrives.
     */
    public void planRoute(Point2Ds pntArray, boolean isTransit, Map map) {
        showMaterialLoading("\u8def\u7ebf\u89c4\u5212\u4e2d...");
        this.map = map;
        // The listener is attached only once, when the search object is created, so later calls
        // reuse both.
        if (routePlanSearch == null) {
            routePlanSearch = RoutePlanSearch.newInstance();
            routePlanSearch.setOnGetRoutePlanResultListener(routeResultListener);
        }
        // The points are converted to LatLng through the map, because the Baidu search takes
        // geographic coordinates.
        LatLng startLatLng = CoordinateUtils.point2DToLatLng(pntArray.getItem(0), map);
        LatLng endLatLng = CoordinateUtils.point2DToLatLng(pntArray.getItem(1), map);
        PlanNode startNode = PlanNode.withLocation(startLatLng);
        PlanNode endNode = PlanNode.withLocation(endLatLng);
        if (isTransit) {
            // A transit search needs a city, so a fixed city string is set on the option.
            TransitRoutePlanOption transitRoutePlanOption = new TransitRoutePlanOption().city("\u67f3\u5dde\u5e02").from(startNode).to(endNode);
            routePlanSearch.transitSearch(transitRoutePlanOption);
        } else {
            routePlanSearch.drivingSearch(new DrivingRoutePlanOption().from(startNode).to(endNode));
        }
    }

    /**
     * Receives the results of searches issued through routePlanSearch. Only the transit and
     * driving callbacks do any work; the walking, mass transit, indoor and biking callbacks are
     * empty.
     */
    private OnGetRoutePlanResultListener routeResultListener = new OnGetRoutePlanResultListener() {

        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
            // The dialog is dismissed first, so every outcome below is shown without the loading
            // dialog on screen.
            dismissMaterialLoading();
            if (transitRouteResult == null)
                showPromptDialog("\u62b1\u6b49\uff0c\u672a\u627e\u5230\u7ed3\u679c");
            else if (transitRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                // When an address is ambiguous, the first suggested start and the first suggested
                // end are retried as a driving search, not a transit one. That result arrives in
                // onGetDrivingRouteResult.
                SuggestAddrInfo suggestAddrInfo = transitRouteResult.getSuggestAddrInfo();
                List<PoiInfo> startList = suggestAddrInfo.getSuggestStartNode();
                // If either suggestion list is null or empty, handling ends with a prompt and no
                // retry.
                if (suggestAddrInfo.getSuggestStartNode() == null || suggestAddrInfo.getSuggestStartNode().isEmpty()) {
                    showPromptDialog("\u6ca1\u6709\u627e\u5230\u5408\u9002\u8def\u5f84\u89c4\u5212");
                    return;
                }
                PlanNode startRouteNode = PlanNode.withLocation(startList.get(0).location);
                List<PoiInfo> endList = suggestAddrInfo.getSuggestEndNode();
                if (suggestAddrInfo.getSuggestEndNode() == null || suggestAddrInfo.getSuggestEndNode().isEmpty()) {
                    showPromptDialog("\u6ca1\u6709\u627e\u5230\u5408\u9002\u8def\u5f84\u89c4\u5212");
                    return;
                }
                PlanNode endRouteNode = PlanNode.withLocation(endList.get(0).location);
                routePlanSearch.drivingSearch(new DrivingRoutePlanOption().from(startRouteNode).to(endRouteNode));
            } else if (transitRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
                List<TransitRouteLine> lines = transitRouteResult.getRouteLines();
                if (lines.isEmpty()) {
                    showPromptDialog("\u6ca1\u6709\u627e\u5230\u5408\u9002\u8def\u5f84\u89c4\u5212");
                    return;
                }
                // One TransitRouteInfo is built per returned line, in the order the search
                // returned the lines.
                ArrayList<TransitRouteInfo> infos = new ArrayList<>(lines.size());
                TransitRouteLine line;
                TransitRouteInfo info;
                List<TransitRouteLine.TransitStep> steps;
                ArrayList<TransitRoadInfo> transitRoadInfos;
                Point2Ds pnts;
                String startStation;
                StringBuilder track;
                int allLine;
                int allPass;
                Point2D point2D;
                // For each line, pnts collects the coordinates of the whole line, while every step
                // also fills its own points list. Each coordinate is therefore converted and
                // projected twice.
                for (TransitRouteLine transitLine : lines) {
                    line = transitLine;
                    info = new TransitRouteInfo();
                    steps = transitLine.getAllStep();
                    info.setDuration(AppUtils2.formatDuration(line.getDuration()));
                    info.setDistance(AppUtils2.formatDistance(line.getDistance(), false));
                    pnts = new Point2Ds();
                    track = new StringBuilder();
                    // These accumulators are reset for each line, so the track, counts, price and
                    // boarding station do not carry over between lines.
                    startStation = null;
                    transitRoadInfos = new ArrayList<>();
                    allLine = 0;
                    allPass = 0;
                    for (TransitRouteLine.TransitStep step : steps) {
                        TransitRoadInfo transitRoadInfo = new TransitRoadInfo();
                        Point2Ds points = new Point2Ds();
                        // The boarding station is the entrance of the first step that has one.
                        if (startStation == null && step.getEntrance() != null) {
                            startStation = step.getEntrance().getTitle();
                        }

                        VehicleInfo vehicleInfo = step.getVehicleInfo();
                        // A step without vehicle info adds nothing to the track, the station total
                        // or the price.
                        if (null != vehicleInfo) {
                            transitRoadInfo.setVehicleName(vehicleInfo.getTitle());
                            transitRoadInfo.setStationCount(vehicleInfo.getPassStationNum() + "\u7ad9");
                            // Each vehicle title is followed by an arrow. For example, two
                            // vehicles A and B give "A→B→" until the last arrow is trimmed below.
                            track.append(vehicleInfo.getTitle()).append("\u2192");
                            allPass += vehicleInfo.getPassStationNum();
                            // Zone prices are summed as ints into allLine, which later becomes the
                            // price text.
                            allLine += vehicleInfo.getZonePrice();
                        }
                        RouteNode entranceNode = step.getEntrance();
                        // Each step adds its entrance, then its way points, then its exit, so both
                        // point lists follow the order of travel.
                        if (entranceNode != null) {
                            point2D = CoordinateUtils.latLngToPoint2D(entranceNode.getLocation());
                            pnts.add(point2D);
                            points.add(CoordinateUtils.latLngToPoint2D(entranceNode.getLocation()));
                        }
                        List<LatLng> pointList = step.getWayPoints();
                        for (LatLng point : pointList) {
                            point2D = CoordinateUtils.latLngToPoint2D(point);
                            pnts.add(point2D);
                            points.add(CoordinateUtils.latLngToPoint2D(point));
                        }
                        RouteNode exitNode = step.getExit();
                        if (exitNode != null) {
                            point2D = CoordinateUtils.latLngToPoint2D(exitNode.getLocation());
                            pnts.add(point2D);
                            points.add(CoordinateUtils.latLngToPoint2D(exitNode.getLocation()));
                        }
                        transitRoadInfo.setEntrance(entranceNode != null ? entranceNode.getTitle() : null);
                        transitRoadInfo.setInstructions(step.getInstructions());
                        transitRoadInfo.setExit(exitNode != null ? exitNode.getTitle() : null);
                        // The step type is stored as its enum text.
                        transitRoadInfo.setStepType(step.getStepType().toString());
                        // The points are read back after this call, so the projection with the
                        // stored map is applied to this Point2Ds itself before the values are
                        // copied into Point objects.
                        CoordinateUtils.projectPoints(points, map);
                        ArrayList<Point> singlePoints = new ArrayList<>(points.getCount());
                        for (int i = 0; i < points.getCount(); i++) {
                            point2D = points.getItem(i);
                            Point point = new Point();
                            point.set(point2D.getX(), point2D.getY());
                            singlePoints.add(point);
                        }
                        transitRoadInfo.setPoints(singlePoints);
                        transitRoadInfos.add(transitRoadInfo);
                    }

                    info.setRoadInfos(transitRoadInfos);
                    info.setCarStart(startStation + "\u4e0a\u8f66");
                    // The station count is the sum over the vehicle steps; for example, steps of 5
                    // and 3 stations give 8.
                    info.setStationCount(allPass + "\u7ad9");
                    String trackStr = track.toString();
                    // drop the trailing arrow, if any vehicle was appended
                    info.setTrainNumber(trackStr.isEmpty() ? trackStr : trackStr.substring(0, trackStr.length() - 1));
                    info.setPrice(allLine + "\u5143");
                    // The whole line is projected once, after all its steps have been collected.
                    CoordinateUtils.projectPoints(pnts, map);
                    ArrayList<Point> linePoints = new ArrayList<>(pnts.getCount());
                    for (int i = 0; i < pnts.getCount(); i++) {
                        point2D = pnts.getItem(i);
                        Point point = new Point();
                        point.set(point2D.getX(), point2D.getY());
                        linePoints.add(point);
                    }
                    info.setPoints(linePoints);
                    infos.add(info);
                }
                // All the lines are handed to the view together.
                mView.showTransitRoutes(infos);
            } else {
                // Any other error code gets the same prompt as an empty result.
                showPromptDialog("\u6ca1\u6709\u627e\u5230\u5408\u9002\u8def\u5f84\u89c4\u5212");
            }
        }

        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult result) {
            dismissMaterialLoading();
            // A null result is reported with a short toast here, while the transit callback uses a
            // prompt dialog.
            if (result == null)
                ToastUtils.showShort("\u62b1\u6b49\uff0c\u672a\u627e\u5230\u7ed3\u679c");
            else if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                // Same fallback as in the transit callback. The retry is again a driving search,
                // so if it comes back ambiguous, this branch runs again with the new suggestions.
                SuggestAddrInfo suggestAddrInfo = result.getSuggestAddrInfo();
                List<PoiInfo> startList = suggestAddrInfo.getSuggestStartNode();
                if (suggestAddrInfo.getSuggestStartNode() == null || suggestAddrInfo.getSuggestStartNode().isEmpty()) {
                    showPromptDialog("\u6ca1\u6709\u627e\u5230\u5408\u9002\u8def\u5f84\u89c4\u5212");
                    return;
                }
                PlanNode startRouteNode = PlanNode.withLocation(startList.get(0).location);
                List<PoiInfo> endList = suggestAddrInfo.getSuggestEndNode();
                if (suggestAddrInfo.getSuggestEndNode() == null || suggestAddrInfo.getSuggestEndNode().isEmpty()) {
                    showPromptDialog("\u6ca1\u6709\u627e\u5230\u5408\u9002\u8def\u5f84\u89c4\u5212");
                    return;
                }
                PlanNode endRouteNode = PlanNode.withLocation(endList.get(0).location);
                routePlanSearch.drivingSearch(new DrivingRoutePlanOption().from(startRouteNode).to(endRouteNode));
                return;
            } else if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                List<DrivingRouteLine> lines = result.getRouteLines();
                // A successful search that returns no lines is reported with a prompt, like an
                // error.
                if (lines.isEmpty()) {
                    showPromptDialog("\u6ca1\u6709\u627e\u5230\u5408\u9002\u8def\u5f84\u89c4\u5212");
                    return;
                }
                ArrayList<DrivingRouteInfo> infos = new ArrayList<>(lines.size());
                for (DrivingRouteLine line : lines) {
                    DrivingRouteInfo info = new DrivingRouteInfo();
                    info.setDuration(AppUtils2.formatDuration(line.getDuration()));
                    // The count is built into a display string from a prefix, the number and a
                    // suffix.
                    info.setLightNum("\u7ea2\u7eff\u706f" + line.getLightNum() + "\u4e2a");//红绿灯数目
                    info.setDistance(AppUtils2.formatDistance(line.getDistance(), false));
                    // Holds one text per step: its instruction, " , " and its distance in whole
                    // units followed by a suffix. For example, instruction X with distance 120
                    // gives "X , 120" plus the suffix.
                    ArrayList<String> roadInfo = new ArrayList<>();
                    List<DrivingRouteLine.DrivingStep> steps = line.getAllStep();
                    Point2Ds allPointsProject = new Point2Ds();
                    // Entrance, way points and exit are appended in that order, so the polyline
                    // follows the order of travel.
                    for (final DrivingRouteLine.DrivingStep singleYearStep : steps) {
                        Point2D routeNodeProject;
                        RouteNode entranceNode = singleYearStep.getEntrance();
                        if (entranceNode != null) {
                            routeNodeProject = CoordinateUtils.latLngToPoint2D(entranceNode.getLocation());
                            allPointsProject.add(routeNodeProject);
                        }

                        List<LatLng> pointList = singleYearStep.getWayPoints();
                        for (LatLng point : pointList) {
                            routeNodeProject = CoordinateUtils.latLngToPoint2D(point);
                            allPointsProject.add(routeNodeProject);
                        }
                        RouteNode exitNode = singleYearStep.getExit();
                        if (singleYearStep.getExit() != null) {
                            routeNodeProject = CoordinateUtils.latLngToPoint2D(exitNode.getLocation());
                            allPointsProject.add(routeNodeProject);
                        }
                        roadInfo.add(singleYearStep.getInstructions() + " , " + singleYearStep.getDistance() + "\u7c73");
                    }
                    // All of the line's points are projected once with the stored map and then
                    // copied into Point objects for the view.
                    CoordinateUtils.projectPoints(allPointsProject, map);
                    ArrayList<Point> points = new ArrayList<>(allPointsProject.getCount());
                    Point2D tempPoint;
                    for (int i = 0; i < allPointsProject.getCount(); i++) {
                        tempPoint = allPointsProject.getItem(i);
                        Point point = new Point();
                        point.set(tempPoint.getX(), tempPoint.getY());
                        points.add(point);
                    }
                    info.setPoints(points);
                    info.setRoadInfo(roadInfo);
                    infos.add(info);
                }
                // All the driving lines are handed to the view together.
                mView.showDrivingRoutes(infos);
            } else {
                showPromptDialog("\u6ca1\u6709\u627e\u5230\u5408\u9002\u8def\u5f84\u89c4\u5212");
            }
        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

        }
    };
}
