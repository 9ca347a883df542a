/*
 * Shows turn-by-turn guidance as an overlay inside a FrameLayout, driven by a Navigation2 instance
 * taken from the map control. Construction inflates the layout from an external resource jar and
 * routes every button through one shared listener. Once bindMapControl has registered a
 * NaviListener, the start, update, failure, stop and arrival events switch the panel and its tip
 * overlay on and off. Each update formats the remaining distances and time, picks a turn icon and
 * rotates the compass. Button presses go back to Navigation2 or the map, so bindMapControl has to
 * be called before the panel is used.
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
import com.torrerio.navi.Navigation2;

import java.text.DecimalFormat;

class NaviViewPanel2 extends FrameLayout {
	/**
	 * Used for resource lookups and as the owner context of the exit dialog.
	 */
	Context               context;

	View                  naviLayout;
	Button                zoomOutButton;
	ImageButton           closeButton;
	ImageView             turnIcon;
	TextView              noGpsText;
	
	MapControl            mapControl;
	Navigation2           navigation2;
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
	 * The last reported heading, in degrees. It is the starting angle for the next compass
	 * rotation and the target angle when car-up is switched on.
	 */
	float                 carDirection  = 0;
	/**
	 * Tracked here rather than queried: togglePause branches on it, and a start event clears it.
	 */
	boolean               guidePaused   = false;

	/**
	 * Starts as a default instance and is replaced through setViewOptions. Only its view-visible
	 * flag is consulted, and only at the start of guidance.
	 */
	NaviViewOptions       viewOptions;
	
	public NaviViewPanel2 (Context context) {
		super(context);
		
		initViews(context);
	}
	
	/**
	 * Each id is checked with its own if, so exactly one action runs per view. The top and bottom
	 * info layouts share this listener but match no id, so pressing them triggers nothing.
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
				// Each press doubles the scale here or halves it below, and refresh redraws the
				// map.
				mapControl.getMap().zoom(2.0);
				mapControl.getMap().refresh();
			}
			if (id == R.id.btn_navi_view_zoomout) {
				mapControl.getMap().zoom(0.5);
				mapControl.getMap().refresh();
			}
			if (id == R.id.btn_navi_allview) {
				// The route's bounds are applied first and the line is disposed afterwards;
				// reversing these would read a disposed object. If there is no route, nothing
				// happens.
				GeoLine route = navigation2.getRoute();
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
		// Strings must be ready before any text is set. External resources are enabled and loaded
		// from the files-dir jar before inflating, since inflateLayout goes through NaviResources.
		NaviStrings.init();
		viewOptions = new NaviViewOptions();
		
		NaviResources.externalResEnabled = true;
		NaviResources.loadResources(
				context.getFilesDir().getAbsolutePath()
				+ "/config/mapRes/map.jar");
		
		naviLayout = NaviResources.inflateLayout(context, R.layout.naviview_main, null);
		// Hidden from the start; only onStartNavi can make it visible.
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
		
		// Attaching the listener turns both info areas clickable, so taps land on them.
		naviLayout.findViewById(R.id.ly_navi_info_top)
				.setOnClickListener(clickListener);
		
		naviLayout.findViewById(R.id.ly_navi_info_bottom)
				.setOnClickListener(clickListener);
	}
	
	/**
	 * The map control is kept even when getNavigation2 returns null. Then no listener is added, no
	 * event ever arrives, and the overlay never appears.
	 */
	public void bindMapControl(MapControl mapControl) {
		this.mapControl = mapControl;
		Navigation2 navigation2 = mapControl.getNavigation2();
		
		if (navigation2 == null) {
			return;
		}
		
		this.navigation2 = navigation2;
		this.navigation2.addNaviInfoListener(new NaviListener() {
			@Override
			public void onPlayNaviMessage(String arg0) {
			}
			
			@Override
			public void onNaviInfoUpdate(NaviInfo naviInfo) {
				// Every info update hides whichever tip the overlay was showing before redrawing
				// the guidance fields.
				noGpsLayout.setVisibility(View.INVISIBLE);
				updateNaviInfo(naviInfo);
			}
			
			@Override
			public void onStartNavi() {
				// The layout appears only when the options permit it. The tip overlay shows the
				// start text until an update arrives. Guidance is resumed and the button icon
				// reset so the panel always begins unpaused.
				if (viewOptions.isViewVisible()) {
					naviLayout.setVisibility(View.VISIBLE);	
				}
				noGpsLayout.setVisibility(View.VISIBLE);
				noGpsText.setText(NaviStrings.startNaviTip);
				drivingGuideText.setText(NaviStrings.startNaviGuide);
				Drawable drawable = NaviResources.getResources(context)
						.getDrawable(R.drawable.sim_navi_pause);
				settingButton.setBackgroundDrawable(drawable);
				NaviViewPanel2.this.navigation2.resumeGuide();
				guidePaused = false;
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
				// A failure brings the tip overlay back with failure wording. It stays up until
				// the next info update hides it.
				noGpsLayout.setVisibility(View.VISIBLE);
				noGpsText.setText(NaviStrings.adjustFailureTip);
				drivingGuideText.setText(NaviStrings.adjustFailureGuide);
			}
		});
		
	}
	
	/**
	 * The compass visibility is applied now. The view-visible flag is only checked when the next
	 * start event arrives.
	 */
	public void setViewOptions(NaviViewOptions viewOptions) {
		this.viewOptions = viewOptions;
		
		if (this.viewOptions.isCompassVisible()) {
			compassButton.setVisibility(View.VISIBLE);
		} else {
			compassButton.setVisibility(View.INVISIBLE);
		}
	}
	
	private void updateRouteSummary() {
	}
	
	private void updateNaviInfo(NaviInfo naviInfo) {
		// The one-decimal pattern gives one digit after the point; for example, 2760 becomes "2.8"
		// plus the kilometre unit.
		DecimalFormat decimalFormat = new DecimalFormat("0.0");
	    
		int distance = naviInfo.SegRemainDis;
		String distanceText;
		// Anything under 2, including 0, reads as "1" with the singular unit. Values from 2 to 999
		// read as plain metres, so 80 becomes "80" plus metersUnit.
		if (distance < 2) {
			distanceText = "1" + NaviStrings.meterUnit + NaviStrings.segmentDistanceSuffix;
		} else if (distance < 1000) {
			distanceText = distance + NaviStrings.metersUnit + NaviStrings.segmentDistanceSuffix;
		} else {
			distanceText = decimalFormat.format((double)distance / 1000) + NaviStrings.kilometersUnit
					+ NaviStrings.segmentDistanceSuffix;
		}
		
		segRemainDisText.setText(distanceText);
		
		// Empty names are shown as a placeholder instead of a blank.
		if (naviInfo.NextRoadName.equals("")) {
			nextRoadNameText.setText(NaviStrings.noRoadName);
		} else {
			nextRoadNameText.setText(naviInfo.NextRoadName);
		}
		
		// 更新"前往"提示
		String nextRoad    = naviInfo.NextRoadName;
		String curRoad     = naviInfo.CurRoadName;
		
		// Equal, non-empty names give the "along" wording; every other case gives "enter". For
		// example, current "X" with next "X" gives along, and current "X" with next "Y" gives
		// enter.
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
		// Codes 1–7 and 10 map to the same-numbered icon. Codes 0, 8, 9 and unknown values all use
		// turn_info_0.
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
		// Rotation happens only in car-up mode, from the stored heading to the new one. The
		// heading is then saved regardless, ready for the next toggle or update.
		if (navigation2.getCarUpFront() == true) {
			rotateCompass(carDirection, (float) naviInfo.Direction);
		}
		carDirection = (float) naviInfo.Direction;
	}

	private void updateRouteRemainDis(int routeRemainDis) {
		DecimalFormat decimalFormat = new DecimalFormat("0.0");
		String routeRemainDisText;
		
		// At 1 or below the text is "1" with the singular unit. Up to 999 it shows metres, and
		// beyond that kilometres, so 1500 becomes "1.5".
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
		// Add one, then truncate with (int). For example, 7.6 becomes 8.6 and shows 8, while 0.9
		// becomes 1.9 and shows the under-two wording.
		routeRemainTime += 1;
		// 取整，向上取整 eg:剩余时间为1.5分钟取整为2分钟
		if (NaviStrings.isEnglish) {
			if (routeRemainTime < 2) {
				routeRemainTimeText = "arrived in one mimute";
			} else if (routeRemainTime < 60) {
				routeRemainTimeText = "arrived " + (int)routeRemainTime
						+ " minutes later";
			} else {
				// Minutes are split into hours and a remainder. For example, 89 becomes 90, giving
				// 1 hour 30 minutes. 59.2 becomes 60.2, giving 1 hour and 0 minutes, so the
				// hour-only text is used.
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
	 * The confirm button dismisses the dialog and calls stopGuide. The cancel button just closes
	 * the dialog.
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
						navigation2.stopGuide();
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
	 * The button shows the action still available: the start icon while paused and the pause icon
	 * while running.
	 */
	private void togglePause() {
		Drawable drawable;
		if (guidePaused == false) {
			drawable = NaviResources.getResources(context).getDrawable(R.drawable.sim_navi_start);
			navigation2.pauseGuide();
			guidePaused = true;
		} else {
			drawable = NaviResources.getResources(context).getDrawable(R.drawable.sim_navi_pause);
			navigation2.resumeGuide();
			guidePaused = false;
		}
		
		settingButton.setBackgroundDrawable(drawable);
	}
	
	/**
	 * Does nothing unless the map is in full-screen draw model or OpenGL mode.
	 */
	private void toggleCarUp() {
		if (!mapControl.getMap().isFullScreenDrawModel()
				&& !Environment.isOpenGLMode()) {
			return;
		}

		boolean isCurrentCarUp = navigation2.getCarUpFront();
		float fromAngle = 0;
		float toAngle = 0;

		if (isCurrentCarUp == true) {
			navigation2.setCarUpFront(false);	
			fromAngle = carDirection;
			toAngle = 0;
		} else {
			// The boolean from setCarUpFront(true) decides the target angle. On failure the
			// compass goes from 0 to 0, unchanged. Turning car-up off rotates from the stored
			// heading back to 0. The map is recentred afterwards in every enabled case.
			if (navigation2.setCarUpFront(true)) {
				toAngle = carDirection;
			} else {
				toAngle = 0;
			}
		}
		
		rotateCompass(fromAngle, toAngle);
		locateCar();
	}
	
	/**
	 * Rotates about the button's centre, found by integer halving; a button not yet laid out has
	 * its pivot at 0,0. The final angle persists after the 200 ms animation because of
	 * setFillAfter.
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
	 * Delegates recentring to Navigation2.locateMap.
	 */
	private void locateCar() {
		navigation2.locateMap();
	}
}
