/*
 * Stacks a map control under five full-size layers (overlay, dynamic, chart, callout and
 * navigation) and keeps the views placed on those layers in step with the map. Callouts hold
 * geographic positions, and onLayout converts them to pixels on each layout pass, so map refreshes
 * and drag moves request a new layout. Touch events go to dynamic views and to other added views
 * before normal dispatch. Several map controls can be linked so that panning or zooming one moves
 * the rest. Removal of this view's own children is refused unless an internal flag is set.
 */
package com.torrerio.mapping;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.torrerio.data.Point;
import com.torrerio.data.Point2D;
import com.torrerio.mapping.dyn.DynamicView;
import com.torrerio.mapping.imChart.ChartView;

import java.util.LinkedHashMap;
import java.util.Vector;

public class MapView extends RelativeLayout {

	private Context context;
	private MapControl mapControl;
	private NaviOverviewView overviewView;
	private NaviViewPanel compassView;
	private NaviViewPanel2 scaleView;
	private NaviZoomView zoomView;

	/**
	 * Linked map controls. Index 0 is this view's own control, added in initViews, and later
	 * entries come from addOverlayMap. startAssociate and the sync methods walk this list.
	 */
	private Vector<MapControl> mapControls = new Vector<MapControl>();
	/**
	 * Checked by every remove override below. It stays false except while the callout removal
	 * methods have set it.
	 */
	private boolean removeAllowed = false;
	//标注来读取id到标注的映射，然后
	private java.util.Map<String, CallOut> calloutsByName = new LinkedHashMap<String, CallOut>();
	//列表用来保存没有id的标注（保证可以添加过多个标注）
	private Vector<CallOut> calloutList = new Vector<CallOut>();
	
	/**
	 * Drawing and touch order for dynamic views. The layer is rebuilt from the last index to the
	 * first, so list index 0 is the last child added and draws above the rest.
	 */
	Vector<DynamicView> dynamicViews = new Vector<DynamicView>();
	Vector<HeatMap> heatMaps = new Vector<HeatMap>();
	Vector<ChartView> chartViews = new Vector<ChartView>();
	/**
	 * Views that matched no other type in addView. They sit in the overlay layer and receive every
	 * forwarded touch event, and any UserMapView among them is refreshed when the map refreshes.
	 */
	private Vector<View> otherViews = new Vector<View>();
	/**
	 * Pixel anchor of the callout being laid out. updateCalloutPosition writes it and
	 * layoutCallout reads it straight after, so it only ever holds the last callout's position.
	 */
	private int calloutX;
	private int calloutY;
	/**
	 * One count shared by named and unnamed callouts, used to cap additions.
	 */
	private int calloutCount = 0;
	private RelativeLayout naviLayer = null;
	private RelativeLayout calloutLayer = null;
	private RelativeLayout dynamicLayer = null;
	private RelativeLayout chartLayer = null;
	private RelativeLayout overlayLayer = null;
	/**
	 * Created in initViews and set to null by removeAllDynamicView, which is why touch forwarding
	 * checks it for null.
	 */
	private MapDynParams dynParams = null;

	public MapView(Context context) {
		super(context);
		initViews(context);
	}

	public MapView(Context context, AttributeSet paramSet) {
		super(context, paramSet);
		initViews(context);
	}

	private void initViews(Context context) {
		this.context = context;
		// In the layout editor no map or layers are created, so onLayout falls back to the default
		// layout there.
		if (isInEditMode())
			return;
		mapControl = new MapControl(context);
		
		mapControl.setMapView(this);
		mapControls.add(mapControl);
		
		// Each map refresh requests a new layout so callouts move to their new pixel positions. It
		// also refreshes any UserMapView among the other views.
		mapControl.setRefreshListener(new RefreshListener() {
			
			@Override
			public void mapRefresh() {
				requestLayout();
				for(View view : otherViews) {
					if(view instanceof UserMapView) {
						((UserMapView) view).refresh();
					}
				}
			}
		});
		
		// Children are added through the two-argument addView, which this class does not override,
		// so they bypass the type routing in addView(View). Add order sets drawing order: the map
		// at index 0 draws first, then the overlay, dynamic, chart and callout layers, with
		// navigation on top. onLayout and getMapControl rely on the map staying at index 0.
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		this.addView(mapControl, layoutParams);
		overlayLayer = new RelativeLayout(context);
		this.addView(overlayLayer, layoutParams);
		dynamicLayer = new RelativeLayout(context);
		this.addView(dynamicLayer, layoutParams);
		chartLayer = new RelativeLayout(context);
		this.addView(chartLayer, layoutParams);
		calloutLayer = new RelativeLayout(context);
		this.addView(calloutLayer, layoutParams);
		naviLayer = new RelativeLayout(context);
		this.addView(naviLayer, layoutParams);
		
		dynParams = new MapDynParams(context, this);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (isInEditMode()) {
			super.onLayout(changed, l, t, r, b);
			return;
		}
		// The map is read as child 0 rather than from the field. The remove overrides keep it at
		// that index.
		MapControl myMapControl = (MapControl) getChildAt(0);
		int width = r - l;
		int height = b - t;
		myMapControl.layout(0, 0, width, height);
		chartLayer.layout(0, 0, width, height);
		dynamicLayer.layout(0, 0, width, height);
		overlayLayer.layout(0, 0, width, height);
		calloutLayer.layout(0, 0, width, height);
		//首先遍历标注列表
		for(String key : calloutsByName.keySet()){
			CallOut currentCallout = calloutsByName.get(key);
			
			if (currentCallout != null) {
				layoutCallout(currentCallout);
			}
		}
		//然后遍历无id的标注列表
		for(int i =0;i<calloutList.size();i++){
			
			CallOut currentCallout = calloutList.get(i);
			if (currentCallout != null) {
				layoutCallout(currentCallout);
			}
		}
		naviLayer.layout(0, 0, width, height);
	}

	// 根据calloutX,calloutY以及长宽对标注进行布局，画标注
	private void layoutCallout(CallOut c) {
		// 根据地理坐标更新calloutX,calloutY
		updateCalloutPosition(c);
		
		// The anchor calloutX, calloutY comes from updateCalloutPosition just above. The style
		// decides which point of the callout's box sits on that anchor.
		int leftTopX = 0;
		int leftTopY = 0;
		int rightBottomX = 0;
		int rightBottomY = 0;

		int width = c.getMeasuredWidth();
		int height = c.getMeasuredHeight();
		
		// A callout that is not yet measured (zero width or height) is left unplaced on this pass.
		if (width != 0 && height != 0) {
			CalloutAlignment cAlignment = c.getStyle();
			// Example: style BOTTOM, anchor (200, 300) and size 80 by 40 give left 160, top 260,
			// right 240, bottom 300, so the anchor sits at the middle of the bottom edge. Halves
			// use integer division, so an odd width of 81 still yields a box 80 pixels wide.
			switch (cAlignment) {
			case LEFT_TOP:
				leftTopX = calloutX;
				leftTopY = calloutY;
				rightBottomX = calloutX + width;
				rightBottomY = calloutY + height;
				c.layout(leftTopX, leftTopY, rightBottomX, rightBottomY);
				break;
			case TOP:
				leftTopX = calloutX - width / 2;
				leftTopY = calloutY;
				rightBottomX = calloutX + width / 2;
				rightBottomY = calloutY + height;
				c.layout(leftTopX, leftTopY, rightBottomX, rightBottomY);
				break;
			case RIGHT_TOP:
				leftTopX = calloutX - width;
				leftTopY = calloutY;
				rightBottomX = calloutX;
				rightBottomY = calloutY + height;
				c.layout(leftTopX, leftTopY, rightBottomX, rightBottomY);
				break;
			case LEFT:
				leftTopX = calloutX;
				leftTopY = calloutY - height / 2;
				rightBottomX = calloutX + width;
				rightBottomY = calloutY + height / 2;
				c.layout(leftTopX, leftTopY, rightBottomX, rightBottomY);
				break;
			case RIGHT:
				leftTopX = calloutX - width;
				leftTopY = calloutY - height / 2;
				rightBottomX = calloutX;
				rightBottomY = calloutY + height / 2;
				c.layout(leftTopX, leftTopY, rightBottomX, rightBottomY);
				break;
			case LEFT_BOTTOM:
				leftTopX = calloutX;
				leftTopY = calloutY - height;
				rightBottomX = calloutX + width;
				rightBottomY = calloutY;
				c.layout(leftTopX, leftTopY, rightBottomX, rightBottomY);
				break;
			case BOTTOM:
				leftTopX = calloutX - width / 2;
				leftTopY = calloutY - height;
				rightBottomX = calloutX + width / 2;
				rightBottomY = calloutY;
				c.layout(leftTopX, leftTopY, rightBottomX, rightBottomY);
				break;
			case RIGHT_BOTTOM:
				leftTopX = calloutX - width;
				leftTopY = calloutY - height;
				rightBottomX = calloutX;
				rightBottomY = calloutY;
				c.layout(leftTopX, leftTopY, rightBottomX, rightBottomY);
				break;
			case CENTER:
				leftTopX = calloutX - width / 2;
				leftTopY = calloutY - height / 2;
				rightBottomX = calloutX + width / 2;
				rightBottomY = calloutY + height / 2;
				c.layout(leftTopX, leftTopY, rightBottomX, rightBottomY);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * 根据标注的名称来获取标注对象
	 * @param calloutName	标注对象的名称(ID)
	 * @return				返回要获取的标注对象(没有找到id的话就返回空值)
	 */
	public CallOut getCallOut(String calloutName){
		
		// Only named callouts can be found here. Callouts added through addCallout(CallOut) are
		// never returned.
		if(calloutsByName.containsKey(calloutName))
		return calloutsByName.get(calloutName);
		else 
			return null;
		
	}

	/**
	 * 获取MapControl
	 * 
	 * @return 返回MapControl
	 */
	public MapControl getMapControl() {
		// Reads child 0 rather than the mapControl field. Both refer to the same control as long
		// as index 0 is unchanged.
		return (MapControl) this.getChildAt(0);
	}

	/**
	 * 刷新MapView
	 */
	public void refresh() {
		// Only invalidates. Callout positions are recomputed only during layout, so showCallOut or
		// a map move is needed to reposition them.
		this.invalidate();
	}

	/**
	 * 添加CallOut标注
	 * 
	 * @param callout
	 *            添加的标注
	 */
	public void addCallout(CallOut callout) {
		
		if(null==callout){
			return;
		}
		// The check runs before the increment, so callouts are accepted while the shared count is
		// at most 500, giving up to 501 across both kinds. Further calls return without adding.
		if(this.calloutCount > 500){
			return;
		}
		
		calloutCount++;
		
		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// With wrap-content size the callout measures itself, and onLayout later places it by its
		// anchor. The callout appears in place only after a layout pass, for example one requested
		// by showCallOut.
		calloutLayer.addView(callout, layoutParams);
		calloutList.add(callout);
	}
	
	/**
	 * 添加带有ID的标注
	 * 
	 * @param callOut		添加的标注
	 * @param calloutName	标注的ID
	 */
	public void addCallout(CallOut callOut,String calloutName){
		
		if(null==callOut){
			return;
		}
		// An empty name is refused without any signal.
		if("".equals(calloutName)){
			return;
		}
		//如果Id已经存在就不能添加标注，一个ID对应一个标注
		if(this.calloutsByName.containsKey(calloutName)){
			
			return;
			
		}
		// Same cap as the unnamed overload; the two share calloutCount.
		if(this.calloutCount > 500){
			return;
		}
		
		calloutCount++;
		
		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		calloutLayer.addView(callOut, layoutParams);
		calloutsByName.put(calloutName, callOut);
	}
	
	

	/**
	 * 执行添加标注的操作
	 */
	public void showCallOut() {
		
		// Requests a layout, so onLayout positions every callout added since the last pass.
		this.requestLayout();
	}

	/**
	 * 根据id移除标注
	 * 
	 * @param calloutName
	 *            要移除的标注的名称
	 */
	public void removeCallOut(String calloutName) {
		// Only named callouts can be removed this way. The callout is taken off its layer, dropped
		// from the map and disposed, and the count is lowered.
		if(calloutsByName.containsKey(calloutName)){
			CallOut _callOut = calloutsByName.get(calloutName);
			if(null!=_callOut){
				setRemoveAllowed(true);
				calloutLayer.removeView(_callOut);
				setRemoveAllowed(false);			
			}
			
			calloutsByName.remove(calloutName);
			_callOut.dispose();
			this.requestLayout();
			calloutCount--;
		}
	}

	/**
	 * 移除所有CallOut标注
	 */
	public void removeAllCallOut() {
		//allow to remove view
		setRemoveAllowed(true);
		// Named and unnamed callouts are each removed and disposed. Both collections are cleared
		// only after the loops, so neither is modified while it is being iterated.
		for(String key : calloutsByName.keySet()){
			CallOut currentCallout = calloutsByName.get(key);
			
			if (currentCallout != null) {
				calloutLayer.removeView(currentCallout);
				currentCallout.dispose();
			}
		}
		
		for(int i =0;i<calloutList.size();i++){
			
			CallOut currentCallout = calloutList.get(i);
			if (currentCallout != null) {
				calloutLayer.removeView(currentCallout);
				currentCallout.dispose();
			}
		}

		setRemoveAllowed(false);
		calloutsByName.clear();
		calloutList.clear();
		this.requestLayout();
		// Resetting the count lets a full set of new callouts be added again.
		calloutCount = 0;
	}

	private void updateCalloutPosition(CallOut c) {

		// A null callout resets the anchor to (0, 0).
		if (c == null) {
			calloutX = 0;
			calloutY = 0;
			return;
		}

		// The geographic location is converted to screen pixels using the current map state, so
		// the result changes whenever the map is panned or zoomed.
		Point2D ptGeo = new Point2D(c.getLocationX(), c.getLocationY());
		Map map = mapControl.getMap();
		Point pt = map.mapToPixel(ptGeo);
		calloutX = pt.getX();
		calloutY = pt.getY();

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Each move re-runs layout so callouts follow the map while it is dragged.
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			this.requestLayout();
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Every event reaches each dynamic view before normal dispatch. dynParams is called once
		// per dynamic view: with three dynamic views it sees the event three times, and with none
		// it is not called. Other added views get the event next.
		for (DynamicView dynamicView : dynamicViews) {
			dynamicView.dispatchTouchEvent(event);
			if(dynParams != null){
				dynParams.onMultiTouchOnParams(event);
			}
		}
		for (View v : otherViews) {
			v.dispatchTouchEvent(event);
		}
		return super.dispatchTouchEvent(event);
	}
	
	/**
	 * 获取动态参数对象
	 * @return MapDynParams参数对象
	 */
	public MapDynParams getDynParams(){
		return dynParams;
	}

	/**
	 * 添加叠加地图
	 * 
	 * @param control
	 *            下层截止的mapControl
	 */
	public void addOverlayMap(MapControl control) {
		// Marks the control as an overlay with alpha blending, rebuilds the dynamic layer and adds
		// the control to the linked list. The control is not added as a child of this view here.
		// startAssociate then replaces the touch listener on every linked control.
		if (control == null)
			return;

		control.setMapOverlay(true);
		this.refreshDynamicLayer();
		control.getMap().setAlphaOverlay(true);

		mapControls.add(control);
		startAssociate();
	}

	/**
	 * 移除叠加地图
	 * 
	 * @param control
	 *            要移除的叠加截止mapControl
	 */
	public void removeOverlayMap(MapControl control) {
		if (control == null)
			return;

		// Drops the control from the linked list, so later sync and startAssociate calls skip it.
		mapControls.remove(control);

	}

	/**
	 * 开始mapcontrol的关联
	 */
	public void startAssociate() {
		// Each linked control gets a listener that replaces any it had. PAN and SELECT send the
		// event to every linked control so they move together. Any other action is handled by the
		// touched control alone, and its center and scale are then copied to all controls.
		// Returning false leaves the event to the control's own touch handling.
		for (int i = 0; i < mapControls.size(); i++) {
			final MapControl overlayMapControl = mapControls.get(i);
			overlayMapControl.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(overlayMapControl.getAction().equals(Action.PAN) || overlayMapControl.getAction().equals(Action.SELECT)) {
						for(int i = 0; i < mapControls.size(); i ++) {
							MapControl mapControl = mapControls.get(i);
							mapControl.onMultiTouch(event);
						}
					} else {
						overlayMapControl.onMultiTouch(event);
						syncFromControl(overlayMapControl);
					}
					
					dispatchToDynamicViews(event);
					return false;
				}
			});
		}
	}

	/**
	 * 停止mapcontrol的关联
	 */
	public void stopAssociate() {
		for (int i = 0; i < mapControls.size(); i++) {
			final MapControl overlayMapControl = mapControls.get(i);
			// Clearing the listeners unlinks touch handling. Center and scale already copied
			// between maps stay as they are.
			overlayMapControl.setOnTouchListener(null);
		}
	}

	/**
	 * 更新动态层
	 */
	void refreshDynamicLayer() {
		// Views are removed and then re-added from the last index to the first, so list index 0 is
		// added last and draws on top.
		for (int i = dynamicViews.size() - 1; i >= 0; i--) {
			DynamicView dynamicView = dynamicViews.get(i);
			dynamicLayer.removeView(dynamicView);
		}
		for (int i = dynamicViews.size() - 1; i >= 0; i--) {
			DynamicView dynamicView = dynamicViews.get(i);
			dynamicLayer.addView(dynamicView);
		}
	}

	/**
	 * 派发到动态层
	 * 
	 * @param event
	 */
	void dispatchToDynamicViews(MotionEvent event) {
		// Same forwarding as dispatchTouchEvent but without the normal dispatch. The touch
		// listeners on linked controls call it.
		for (DynamicView dynamicView : dynamicViews) {
			dynamicView.dispatchTouchEvent(event);//将touchevent事件传递出去
			if(dynParams != null){
				dynParams.onMultiTouchOnParams(event);
			}
		}
		for (View v : otherViews) {
			v.dispatchTouchEvent(event);
		}
	}

	/**
	 * 同步所有的primarymap
	 */
	public void syncMap() {
		// Center and scale come from the first control, which is this view's own, and are copied
		// to every other linked control, each of which is then redrawn.
		Point2D center = new Point2D();
		double scale = 1;
		for (int i = 0; i < this.mapControls.size(); i++) {
			final MapControl overlayMapControl = this.mapControls.get(i);
			if (i == 0) {
				center = overlayMapControl.getMap().getCenter();
				scale = overlayMapControl.getMap().getScale();
			} else {
				overlayMapControl.getMap().setCenter(center);
				overlayMapControl.getMap().setScale(scale);
				overlayMapControl.getMap().refresh();
			}
		}
	}

	/**
	 * 以某个控件为基础的同步
	 * 
	 * @param control
	 */
	void syncFromControl(MapControl control) {
		// Copies center and scale to every linked control, the source included, and refreshes each
		// one.
		Point2D center = new Point2D();
		double scale = 1;
		center = control.getMap().getCenter();
		scale = control.getMap().getScale();
		for (int i = 0; i < this.mapControls.size(); i++) {
			final MapControl overlayMapControl = this.mapControls.get(i);
			overlayMapControl.getMap().setCenter(center);
			overlayMapControl.getMap().setScale(scale);
			overlayMapControl.getMap().refresh();
		}
	}

	private void setRemoveAllowed(boolean allowed) {
		this.removeAllowed = allowed;
	}

	@Override
	public void addView(View view) {
		// Routes by type. Callouts go to addCallout without a name, dynamic views and heat maps
		// are bound to the map, chart views are added once, and anything else joins otherViews.
		// Each view lands in one of the layers, not directly in this view.
		if (view instanceof CallOut) {
			addCallout((CallOut)view);
			return;
		}else if(view instanceof DynamicView){
			// Adding a dynamic view clears the dynamic layer and re-adds the whole list, which
			// leaves index 0 on top.
			dynamicViews.add((DynamicView)view);
			DynamicViewHelper.attachMapControl((DynamicView)view, (MapControl)getChildAt(0));
			DynamicViewHelper.attachMapView((DynamicView)view, this);
			dynamicLayer.removeAllViews();
			for (int i = dynamicViews.size() - 1; i >= 0; i--) {
				DynamicView dynamicView = dynamicViews.get(i);
				dynamicLayer.addView(dynamicView);
			}
		}else if(view instanceof HeatMap) {
			heatMaps.add((HeatMap) view);
			HeatMap.addMapControl((HeatMap) view, (MapControl)getChildAt(0));
			HeatMap.addMapView((HeatMap) view, this);
			overlayLayer.addView(view);
		}else if(view instanceof ChartView) {
			// A chart view that is already present is ignored.
			if(!chartViews.contains(view)) {
				chartViews.add((ChartView) view);
				chartLayer.addView(view);
			}
		}else {
			otherViews.add(view);
			overlayLayer.addView(view);
		}
	}

	@Override
	public void removeAllViews() {
		// Every remove override returns without effect unless removeAllowed is true. This keeps
		// the map at child 0 and the layers in their order.
		if (!removeAllowed)
			return;
		super.removeAllViews();
	}

	@Override
	public void removeView(View view) {
		if (!removeAllowed)
			return;
		super.removeView(view);
	}

	@Override
	public void removeViewAt(int index) {
		if (!removeAllowed)
			return;
		super.removeViewAt(index);
	}

	@Override
	public void removeViewInLayout(View view) {
		if (!removeAllowed)
			return;
		super.removeViewInLayout(view);
	}

	@Override
	public void removeAllViewsInLayout() {
		if (!removeAllowed)
			return;
		super.removeAllViewsInLayout();
	}

	@Override
	public void removeViews(int start, int count) {
		if (!removeAllowed)
			return;
		super.removeViews(start, count);
	}

	@Override
	public void removeViewsInLayout(int start, int count) {
		if (!removeAllowed)
			return;
		super.removeViewsInLayout(start, count);
	}
	
	/**
	 * 添加动态动态图层
	 * @param dynamicView
	 */
	public void addDynamicView(DynamicView dynamicView){
		addView(dynamicView);
	}
	
	/**
	 * 移除动态图层
	 * @param dynamicView
	 * @return
	 */
	public boolean removeDynamicView(DynamicView dynamicView){
		// An unknown view returns false. The view is not disposed here, unlike in
		// removeAllDynamicView.
		if(dynamicViews.contains(dynamicView)){
			dynamicLayer.removeView(dynamicView);
			return dynamicViews.remove(dynamicView);
		}
		return false;
	}
	
	/**
	 * 移除所有动态层
	 * @return
	 */
	public boolean removeAllDynamicView(){
		// Walks backwards so that removing from the list does not shift entries still to be
		// visited.
		for(int i = dynamicViews.size() - 1; i >= 0; i--){
			DynamicView dynamicView = dynamicViews.get(i);
			dynamicLayer.removeView(dynamicView);
			dynamicViews.remove(dynamicView);
			dynamicView.dispose();
		}
		// dynParams is disposed and cleared as well, and this class does not recreate it, so touch
		// forwarding stops calling it.
		if(dynParams != null){
			dynParams.dispose();
			dynParams = null;
		}
		return true;
	}
	
	/**
	 * 设置当前地图导航条状态
	 * @param viewOptions 导航条控制参数对象类
	 */
	public void setNaviViewOptions(NaviViewOptions viewOptions){
		initNaviViews();
		// These fields are assigned inside the Runnable posted by initNaviViews. The options are
		// applied in a Runnable posted after it, and only when the context is an Activity.
		if(!(context instanceof Activity)) return;
		final NaviViewOptions options = viewOptions;
		((Activity)context).runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// On the UI thread runOnUiThread runs a Runnable at once, so the navigation views
				// already exist by now. From another thread both Runnables are queued and run in
				// the order they were posted.
				compassView.setViewOptions(options);
				scaleView.setViewOptions(options);
				zoomView.setViewOptions(options);
			}
		});
	}
	
	/**
	 * Set only when the context is an Activity. Otherwise initNaviViews does nothing and can run
	 * again on a later call.
	 */
	private boolean naviViewsInited = false;
	void initNaviViews(){
		if(naviViewsInited) return;
		if(context instanceof Activity){
			naviViewsInited = true;
			((Activity)context).runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					// Each navigation view fills the navigation layer and is bound to this view's
					// own map control; each one added later draws above those before it.
					LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
					overviewView = new NaviOverviewView(context);
					overviewView.bindMapControl(mapControl);
					naviLayer.addView(overviewView, layoutParams);
					
					compassView = new NaviViewPanel(context);
					compassView.bindMapControl(mapControl);
					naviLayer.addView(compassView, layoutParams);
					
					scaleView = new NaviViewPanel2(context);
					scaleView.bindMapControl(mapControl);
					naviLayer.addView(scaleView, layoutParams);
					
					zoomView = new NaviZoomView(context);
					zoomView.bindMapControl(mapControl);
					naviLayer.addView(zoomView, layoutParams);
				}
			});
		}
	}
	
	/**
	 * 动态层重排序
	 * @param from-移动的视图从哪里
	 * @param to-移动到哪里
	 */
	private boolean reorderDynamicView(int from,int to){

		// Moves one entry to a new position by shifting the entries between. An out-of-range
		// target is clamped, and an out-of-range source (including -1 from indexOf) returns false.
		// Example: in [A, B, C, D], moving from 1 to 3 shifts C and D down one place and puts B at
		// 3, giving [A, C, D, B].
		int count = dynamicViews.size();
		if(to < 0){
			to = 0;
		}
		if(to >= count){
			to = count - 1;
		}
		if(from < 0 || from >= count){
			return false;
		}
		if(from == to){
			return true;
		}
		
		DynamicView dynamicViewFrom = dynamicViews.get(from); 
		int difference = Math.abs(from - to);
		int index = 0;
		while(index < difference){
			if(from > to){
				dynamicViews.set(from - index, dynamicViews.get(from - index - 1));
			}else{
				dynamicViews.set(from + index, dynamicViews.get(from + index + 1));
			}
			index++;
		}
		dynamicViews.set(to, dynamicViewFrom);
		
		// The layer is then rebuilt in the same reverse order used elsewhere.
		dynamicLayer.removeAllViews();
		for (int i = dynamicViews.size() - 1; i >= 0; i--) {
			DynamicView dynamicView = dynamicViews.get(i);
			dynamicLayer.addView(dynamicView);//根据动态视图的顺序更改
		}
		return true;
	}
	
	/*以下为内部移动方法*/
	private boolean moveViewUp(DynamicView dynamicView){
		// Raises the list index by one. An unknown view gives an index of -1, so the call returns
		// false.
		int index = dynamicViews.indexOf(dynamicView);
		return this.reorderDynamicView(index, index + 1);
	}
	
	private boolean moveViewDown(DynamicView dynamicView){
		int index = dynamicViews.indexOf(dynamicView);
		return this.reorderDynamicView(index, index - 1);
	}
	
	private boolean moveViewToTop(DynamicView dynamicView){
		int index = dynamicViews.indexOf(dynamicView);
		// Moves the view to the last list index.
		return this.reorderDynamicView(index, dynamicViews.size() - 1);
	}
	
	private boolean moveViewToBottom(DynamicView dynamicView){
		int index = dynamicViews.indexOf(dynamicView);
		return this.reorderDynamicView(index, 0);
	}
	
	private boolean moveViewTo(DynamicView dynamicView, int index_topRoot){
		int index = dynamicViews.indexOf(dynamicView);
		int count = dynamicViews.size();
		// Converts a position counted from the other end: with five views, index_topRoot 1 becomes
		// list index 3.
		int index_bottomRoot = count - index_topRoot - 1;
		return this.reorderDynamicView(index, index_bottomRoot);//底向应顶指向
	}
	
	private int getDynamicViewIndex(DynamicView dynamicView){
		if(dynamicView != null){
			int count = dynamicViews.size();
			int index_dynamicView = dynamicViews.indexOf(dynamicView);
			// Same conversion in the other direction: with four views, list index 0 returns 3. An
			// unknown view gives indexOf -1, so the count itself is returned.
			return count - index_dynamicView - 1;
		}
		return -1;
	}
	
	/*****************************************************
	 * 以下方法静态控制，hide，为内部控制优化API结构
	 */
	public static boolean moveDynamicViewUp(MapView mapView, DynamicView dynamicView){
		// The static entry points forward to the private instance methods.
		return mapView.moveViewUp(dynamicView);
	}
	
	public static boolean moveDynamicViewDown(MapView mapView, DynamicView dynamicView){
		return mapView.moveViewDown(dynamicView);
	}
	
	public static boolean moveDynamicViewTop(MapView mapView, DynamicView dynamicView){
		return mapView.moveViewToTop(dynamicView);
	}
	
	public static boolean moveDynamicViewBottom(MapView mapView, DynamicView dynamicView){
		return mapView.moveViewToBottom(dynamicView);
	}
	
	public static boolean moveDynamicViewTo(MapView mapView, DynamicView dynamicView, int index){
		return mapView.moveViewTo(dynamicView, index);
	}
	
	
	public static int indexOf(MapView mapView, DynamicView dynamicView){
		return mapView.getDynamicViewIndex(dynamicView);
	}
}
