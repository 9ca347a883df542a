/*
 * Builds a navigation overlay inside a FrameLayout. The constructor inflates the layout from
 * externally loaded resources and wires every button to one shared click listener. bindMapControl
 * then attaches a NaviListener to the map control's Navigation, and from then on navigation events
 * drive the display: a start event shows the panel and fills in the route totals, each info update
 * rewrites the distances, road names, time, turn icon and compass angle, and stop or arrival hides
 * the panel again. The buttons call back into Navigation and the map to pause, exit, zoom, fit the
 * route, switch between car-up and north-up, and recentre. bindMapControl must run before any
 * button is pressed, because each click handler uses mapControl or navigation.
 */
package com.torrerio.mapping;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrerio.data.Environment;
import com.torrerio.data.GeoLine;
import com.torrerio.navi.NaviInfo;
import com.torrerio.navi.NaviListener;
import com.torrerio.navi.NaviPath;
import com.torrerio.navi.Navigation;

import java.text.DecimalFormat;

class NaviViewPanel extends FrameLayout {
	/**
	 * Kept for resource lookups and for building the exit dialog.
	 */
	Context               context;

	View                  naviLayout;
	Button                zoomOutButton;
	ImageButton           closeButton;
	ImageView             turnIcon;
	TextView              noGpsText;
	
	MapControl            mapControl;
	Navigation            navigation;
	TextView              segRemainDisText;
	Button                compassButton;
	TextView              nextRoadNameText;
	Button                locateCarButton;
	TextView              routeRemainDisText;
	TextView              routeRemainTimeText;
	TextView              nextRoadGotoText;
	View                  noGpsLayout;
	Button                zoomInButton;
	ImageButton           settingButton;
	TextView              drivingGuideText;
	Button                allViewButton;
	
	/**
	 * Heading from the last info update, in the degrees RotateAnimation takes. It is the start
	 * angle of the next compass animation and the target angle when switching to car-up.
	 */
	float                 carDirection  = 0;
	/**
	 * Local pause state. togglePause flips this flag instead of asking Navigation, and onStartNavi
	 * resets it to false.
	 */
	boolean               guidePaused   = false;

	/**
	 * A default is created in initViews and setViewOptions replaces it. Only its view-visible flag
	 * is read when guidance starts.
	 */
	NaviViewOptions       viewOptions;
	
	public NaviViewPanel (Context context) {
		super(context);
		
		initViews(context);
	}
	
	/**
	 * One listener serves every button. The ids are tested with independent ifs, and each view has
	 * one id, so at most one branch runs. The ids of the two info layouts match no branch, so taps
	 * there do nothing.
	 */
	private OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			int id = view.getId();
			if (id == R.id.imgbtn_navi_close) {
				showExitDialog();
			}
			if (id == R.id.imgbtn_navi_setting) {
				togglePause();
			}
			if (id == R.id.btn_navi_view_zoomin) {
				// Zoom-in uses factor 2.0 and zoom-out uses 0.5. Refresh follows each zoom so the
				// map redraws.
				mapControl.getMap().zoom(2.0);
				mapControl.getMap().refresh();
			}
			if (id == R.id.btn_navi_view_zoomout) {
				mapControl.getMap().zoom(0.5);
				mapControl.getMap().refresh();
			}
			if (id == R.id.btn_navi_allview) {
				// The bounds are read before dispose is called. Disposing first would leave
				// nothing to fit. A null route makes the button do nothing.
				GeoLine route = navigation.getRoute();
				if (route != null) {
					mapControl.getMap().setViewBounds(route.getBounds());
					mapControl.getMap().refresh();
					route.dispose();
				}
			}
			if (id == R.id.btn_navi_compass) {
				toggleCarUp();
			}
			if (id == R.id.btn_navi_locate_car) {
				locateCar();
			}
		}
	};
		
	private void initViews(Context context) {
		this.context = context;
		// Strings are initialised before any view text is set. NaviResources is switched to
		// external mode and loaded from the jar under the app files directory before
		// inflateLayout, which inflates through it.
		NaviStrings.init();
		viewOptions = new NaviViewOptions();
		
		NaviResources.externalResEnabled = true;
		NaviResources.loadResources(
				context.getFilesDir().getAbsolutePath()
				+ "/config/mapRes/map.jar");
		
		naviLayout = NaviResources.inflateLayout(context, R.layout.naviview_main, null);
		// Stays hidden until onStartNavi shows it.
		naviLayout.setVisibility(View.INVISIBLE);
		addView(naviLayout);
		
		noGpsLayout = naviLayout.findViewById(R.id.ly_navi_no_gps);
		
		noGpsText = (TextView) naviLayout
				.findViewById(R.id.txt_no_gps);
		
		drivingGuideText = (TextView) naviLayout
				.findViewById(R.id.txt_driving_guide);
		
		turnIcon = (ImageView) naviLayout
				.findViewById(R.id.img_turn_info);
		
		segRemainDisText = (TextView) naviLayout
				.findViewById(R.id.txt_seg_remain_dis);
		
		nextRoadNameText = (TextView) naviLayout
				.findViewById(R.id.txt_next_road_name);
		
		routeRemainDisText = (TextView) naviLayout
				.findViewById(R.id.txt_route_remain_dis);
		
		routeRemainTimeText = (TextView) naviLayout
				.findViewById(R.id.txt_route_remain_time);
		
		nextRoadGotoText = (TextView) naviLayout
				.findViewById(R.id.txt_next_road_goto);
		
		closeButton = (ImageButton) naviLayout
				.findViewById(R.id.imgbtn_navi_close);
		
		settingButton = (ImageButton) naviLayout
				.findViewById(R.id.imgbtn_navi_setting);
		
		zoomOutButton = (Button) naviLayout
				.findViewById(R.id.btn_navi_view_zoomout);
		
		zoomInButton = (Button) naviLayout
				.findViewById(R.id.btn_navi_view_zoomin);
		
		allViewButton = (Button) naviLayout
				.findViewById(R.id.btn_navi_allview);
		
		compassButton = (Button) naviLayout
				.findViewById(R.id.btn_navi_compass);
		
		locateCarButton = (Button) naviLayout
				.findViewById(R.id.btn_navi_locate_car);
		
		closeButton.setOnClickListener(clickListener);
		settingButton.setOnClickListener(clickListener);
		zoomOutButton.setOnClickListener(clickListener);
		zoomInButton.setOnClickListener(clickListener);
		allViewButton.setOnClickListener(clickListener);
		compassButton.setOnClickListener(clickListener);
		locateCarButton.setOnClickListener(clickListener);
		
		// Registering a click listener makes both info layouts clickable, so taps on them are
		// handled here.
		naviLayout.findViewById(R.id.ly_navi_info_top)
				.setOnClickListener(clickListener);
		
		naviLayout.findViewById(R.id.ly_navi_info_bottom)
				.setOnClickListener(clickListener);
	}
	
	/**
	 * mapControl is stored even when it has no Navigation. In that case no listener is registered,
	 * so no event ever arrives and the panel stays hidden.
	 */
	public void bindMapControl(MapControl mapControl) {
		this.mapControl = mapControl;
		Navigation navigation = mapControl.getNavigation();
		
		if (navigation == null) {
			return;
		}
		
		this.navigation = navigation;
		this.navigation.addNaviInfoListener(new NaviListener() {
			@Override
			public void onPlayNaviMessage(String arg0) {
			}
			
			@Override
			public void onNaviInfoUpdate(NaviInfo naviInfo) {
				// Each update hides the tip overlay shown by onStartNavi or onAdjustFailure, then
				// redraws the fields.
				noGpsLayout.setVisibility(View.INVISIBLE);
				updateNaviInfo(naviInfo);
			}
			
			@Override
			public void onStartNavi() {
				// The panel is shown only if the options allow it. The tip overlay shows the start
				// text until the first info update hides it. Guidance is resumed and the pause
				// icon reset, so a pause left from an earlier run does not carry over.
				if (viewOptions.isViewVisible()) {
					naviLayout.setVisibility(View.VISIBLE);	
				}
				noGpsLayout.setVisibility(View.VISIBLE);
				noGpsText.setText(NaviStrings.startNaviTip);
				drivingGuideText.setText(NaviStrings.startNaviGuide);
				Drawable drawable = NaviResources.getResources(context)
						.getDrawable(R.drawable.sim_navi_pause);
				settingButton.setBackgroundDrawable(drawable);
				NaviViewPanel.this.navigation.resumeGuide();
				guidePaused = false;
				// The route totals are filled from the NaviPath immediately, before the first
				// per-update values arrive.
				updateRouteSummary();
			}
			
			@Override
			public void onAarrivedDestination() {
				naviLayout.setVisibility(View.INVISIBLE);
			}
			
			@Override
			public void onStopNavi() {
				naviLayout.setVisibility(View.INVISIBLE);
			}
			
			@Override
			public void onAdjustFailure() {
				noGpsLayout.setVisibility(View.VISIBLE);
				noGpsText.setText(NaviStrings.adjustFailureTip);
				drivingGuideText.setText(NaviStrings.adjustFailureGuide);
			}
		});
		
	}
	
	/**
	 * Compass visibility changes immediately. The view-visible flag only takes effect at the next
	 * onStartNavi.
	 */
	public void setViewOptions(NaviViewOptions viewOptions) {
		this.viewOptions = viewOptions;
		
		if (this.viewOptions.isCompassVisible()) {
			compassButton.setVisibility(View.VISIBLE);
		} else {
			compassButton.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * The path length is truncated to whole metres for display. If there is no path, the old text
	 * is left in place.
	 */
	private void updateRouteSummary() {
		NaviPath path = navigation.getNaviPath();
		if (path == null) {
			return;
		}
		
		updateRouteRemainDis((int)path.getLength());
		updateRouteRemainTime(path.getTime());
	}
	
	private void updateNaviInfo(NaviInfo naviInfo) {
		// The "0.0" pattern always gives one decimal. For example, 1340 becomes "1.3" followed by
		// the kilometre unit.
		DecimalFormat decimalFormat = new DecimalFormat("0.0");  
	    
		int distance = naviInfo.SegRemainDis;
		String distanceText;
		// Values below 2, including 0 and negatives, all show "1" with the singular unit. Values
		// from 2 to 999 show as whole metres; for example, 450 becomes "450" plus metersUnit.
		if (distance < 2) {
			distanceText = "1" + NaviStrings.meterUnit + NaviStrings.segmentDistanceSuffix;
		} else if (distance < 1000) {
			distanceText = distance + NaviStrings.metersUnit + NaviStrings.segmentDistanceSuffix;
		} else {
			distanceText = decimalFormat.format((double)distance / 1000) + NaviStrings.kilometersUnit
					+ NaviStrings.segmentDistanceSuffix;
		}
		
		segRemainDisText.setText(distanceText);
		
		// An empty next-road name is replaced by a placeholder string.
		if (naviInfo.NextRoadName.equals("")) {
			nextRoadNameText.setText(NaviStrings.noRoadName);
		} else {
			nextRoadNameText.setText(naviInfo.NextRoadName);
		}
		
		// 更新"前往"提示
		String nextRoad    = naviInfo.NextRoadName;
		String curRoad     = naviInfo.CurRoadName;
		
		// The "along" text appears only when both names are equal and non-empty. Both empty, or
		// two different names, give the "enter" text. For example, next "A" with current "A" gives
		// along; next "B" with current "A" gives enter.
		if (nextRoad.equals("") && curRoad.equals("")) {
			nextRoadGotoText.setText(NaviStrings.enterRoadText);
		} else if (nextRoad.equals(curRoad)) {
			nextRoadGotoText.setText(NaviStrings.alongRoadText);
		} else {
			nextRoadGotoText.setText(NaviStrings.enterRoadText);
		}
		
		updateRouteRemainDis(naviInfo.RouteRemainDis);
		updateRouteRemainTime(naviInfo.RouteRemainTime);
		
		Drawable drawable;
		// Codes 1–7 and 10 each pick the drawable with the matching suffix. Codes 0, 8, 9 and any
		// other value fall back to turn_info_0.
		switch (naviInfo.IconType) {
		case 0:
			drawable = NaviResources.getResources(context).getDrawable(R.drawable.turn_info_0);
			break;
		case 1:	
			drawable = NaviResources.getResources(context).getDrawable(R.drawable.turn_info_1);
			break;
		case 2:
			drawable = NaviResources.getResources(context).getDrawable(R.drawable.turn_info_2);
			break;
		case 3:	
			drawable = NaviResources.getResources(context).getDrawable(R.drawable.turn_info_3);
			break;
		case 4:
			drawable = NaviResources.getResources(context).getDrawable(R.drawable.turn_info_4);
			break;
		case 5:	
			drawable = NaviResources.getResources(context).getDrawable(R.drawable.turn_info_5);
			break;
		case 6:
			drawable = NaviResources.getResources(context).getDrawable(R.drawable.turn_info_6);
			break;
		case 7:	
			drawable = NaviResources.getResources(context).getDrawable(R.drawable.turn_info_7);
			break;
		case 8:	
			drawable = NaviResources.getResources(context).getDrawable(R.drawable.turn_info_0);
			break;
		case 9:	
			drawable = NaviResources.getResources(context).getDrawable(R.drawable.turn_info_0);
			break;
		case 10:
			drawable = NaviResources.getResources(context).getDrawable(R.drawable.turn_info_10);
			break;
		default:
			drawable = NaviResources.getResources(context).getDrawable(R.drawable.turn_info_0);
			break;
		}

		turnIcon.setBackgroundDrawable(drawable);
		// The compass animates only in car-up mode, turning from the previous heading to the new
		// one. The heading is stored either way, so a later switch to car-up starts from the
		// current value.
		if (navigation.getCarUpFront() == true) {
			rotateCompass(carDirection, (float) naviInfo.Direction);
		}
		carDirection = (float) naviInfo.Direction;
	}

	private void updateRouteRemainDis(int routeRemainDis) {
		DecimalFormat decimalFormat = new DecimalFormat("0.0");
		String routeRemainDisText;
		
		// Route distances of 1 or less show "1" with the singular unit. Values from 2 to 999 show
		// as whole metres. From 1000 up they show in kilometres with one decimal; for example,
		// 25000 becomes "25.0".
		if (routeRemainDis <= 1) {
			routeRemainDisText = "1" + NaviStrings.meterUnit;
		} else if (routeRemainDis < 1000) {
			routeRemainDisText = routeRemainDis + NaviStrings.metersUnit;
		} else {
			routeRemainDisText = decimalFormat.format((double)routeRemainDis / 1000)
					+ NaviStrings.kilometersUnit;
		}
		
		this.routeRemainDisText.setText(routeRemainDisText);
	}
	
	private void updateRouteRemainTime(double routeRemainTime) {
		String routeRemainTimeText;
		// Adding one and then casting with (int) drives every branch. For example, 4.3 becomes 5.3
		// and shows 5, while 0.4 becomes 1.4 and takes the under-two text.
		routeRemainTime += 1;
		// 取整，向上取整 eg:剩余时间为1.5分钟取整为2分钟
		if (NaviStrings.isEnglish) {
			if (routeRemainTime < 2) {
				routeRemainTimeText = "arrived in one mimute";
			} else if (routeRemainTime < 60) {
				routeRemainTimeText = "arrived " + (int)routeRemainTime
						+ " minutes later";
			} else {
				// From 60 up (after the +1), the value splits into hours and leftover minutes. For
				// example, 125 becomes 126, giving 2 hours 6 minutes. 119.5 becomes 120.5, giving
				// 2 hours and 0 minutes, so the hours-only text is used.
				int hour = (int) (routeRemainTime / 60);
				int minute = (int) (routeRemainTime % 60);
				if (minute == 0) {
					if (hour == 1) {
						routeRemainTimeText = "arrived in one hour";
					} else {
						routeRemainTimeText = "arrived " + hour + " hours later";
					}
				} else {
					if (hour == 1) {
						routeRemainTimeText = "arrived one hour and "
								+ minute + " minutes later";
					} else {
					    routeRemainTimeText = "arrived " + hour
						        + " hours and " + minute + " minutes later";
					}
					
				}
			}
		} else {
			if (routeRemainTime < 2) {
				routeRemainTimeText = "少于一分钟后到达";
			} else if (routeRemainTime < 60) {
				routeRemainTimeText = (int)routeRemainTime + "分钟后到达";
			} else {
				int hour   = (int) (routeRemainTime / 60);
				int minute = (int) (routeRemainTime % 60);
				if (minute == 0) {
					routeRemainTimeText = hour + "小时后到达";
				} else {
					routeRemainTimeText = hour + "小时" + minute + "分钟后到达";
				}
			}
		}
		
		this.routeRemainTimeText.setText(routeRemainTimeText);
	}
	
	/**
	 * Confirm dismisses the dialog and stops guidance. Cancel only dismisses it, leaving guidance
	 * running.
	 */
	private void showExitDialog() {
		AlertDialog.Builder normalDialog = new AlertDialog.Builder(
				context);
		normalDialog.setTitle(NaviStrings.exitTitle);
		normalDialog.setMessage(NaviStrings.exitMessage);
		normalDialog.setPositiveButton(NaviStrings.exitConfirm,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						navigation.stopGuide();
					}
				});
		normalDialog.setNegativeButton(NaviStrings.exitCancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		// 显示
		normalDialog.create().show();
	}
	
	/**
	 * The icon shows the opposite action: sim_navi_start while paused and sim_navi_pause while
	 * running.
	 */
	private void togglePause() {
		Drawable drawable;
		if (guidePaused == false) {
			drawable = NaviResources.getResources(context).getDrawable(R.drawable.sim_navi_start);
			navigation.pauseGuide();
			guidePaused = true;
		} else {
			drawable = NaviResources.getResources(context).getDrawable(R.drawable.sim_navi_pause);
			navigation.resumeGuide();
			guidePaused = false;
		}
		
		settingButton.setBackgroundDrawable(drawable);
	}
	
	/**
	 * Car-up toggling works only in full-screen draw model or OpenGL mode. Otherwise the tap does
	 * nothing.
	 */
	private void toggleCarUp() {
		if (!mapControl.getMap().isFullScreenDrawModel()
				&& !Environment.isOpenGLMode()) {
			return;
		}

		boolean isCurrentCarUp = navigation.getCarUpFront();
		float fromAngle = 0;
		float toAngle = 0;

		if (isCurrentCarUp == true) {
			navigation.setCarUpFront(false);	
			fromAngle = carDirection;
			toAngle = 0;
		} else {
			// setCarUpFront(true) reports whether the switch took effect; if not, the compass
			// animates from 0 to 0 and stays north-up. Switching off animates from the current
			// heading back to 0. Either way the map is then recentred on the car.
			if (navigation.setCarUpFront(true)) {
				toAngle = carDirection;
			} else {
				toAngle = 0;
			}
		}
		
		rotateCompass(fromAngle, toAngle);
		locateCar();
	}
	
	/**
	 * The pivot is the button centre, computed with integer division before the float conversion.
	 * Before layout, width and height are 0, so the pivot becomes the top-left corner.
	 * setFillAfter keeps the final angle after the 200 ms run, which is why callers pass the
	 * stored heading as the start angle.
	 */
	private void rotateCompass(float fromAngle, float toAngle) {
		float pivotX = compassButton.getWidth() / 2;
		float pivotY = compassButton.getHeight() / 2;
		
		RotateAnimation ra = new RotateAnimation(
				fromAngle, 
				toAngle, 
				pivotX,
				pivotY);
		
		ra.setDuration(200);
		ra.setFillAfter(true);
		compassButton.startAnimation(ra);
	}
	
	/**
	 * Recentring is left entirely to Navigation.locateMap.
	 */
	private void locateCar() {
		navigation.locateMap();
	}
}
