/*
 * Turns recognized speech into map actions on a single shared instance. Speech results from the
 * SpeechManager come into an internal listener, which joins the partial texts and, on the last
 * one, sends the full sentence through dispatchCommand. The global SpeechMode value picks
 * normal-mode or edit-mode handling. Each handler splits the sentence on fixed Chinese keywords
 * and then pans, zooms, locates, searches nearby POIs, plans a route, opens maps, or toggles and
 * edits layers. Before commands can work, callers must supply the MapView, Context, datasource and
 * dataset names, the POI field names, and the GPS point through the setters.
 */
package com.torrerio.mapping.speech;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.torrerio.data.Color;
import com.torrerio.data.CoordSysTransMethod;
import com.torrerio.data.CoordSysTransParameter;
import com.torrerio.data.CoordSysTranslator;
import com.torrerio.data.CursorType;
import com.torrerio.data.Dataset;
import com.torrerio.data.DatasetType;
import com.torrerio.data.DatasetVector;
import com.torrerio.data.Datasource;
import com.torrerio.data.FieldInfos;
import com.torrerio.data.GeoCircle;
import com.torrerio.data.GeoStyle;
import com.torrerio.data.GeoText;
import com.torrerio.data.Geometry;
import com.torrerio.data.Point2D;
import com.torrerio.data.Point2Ds;
import com.torrerio.data.PrjCoordSys;
import com.torrerio.data.PrjCoordSysType;
import com.torrerio.data.QueryParameter;
import com.torrerio.data.Recordset;
import com.torrerio.data.Rectangle2D;
import com.torrerio.data.SpatialQueryMode;
import com.torrerio.data.TextAlignment;
import com.torrerio.data.TextPart;
import com.torrerio.data.TextStyle;
import com.torrerio.data.Workspace;
import com.torrerio.mapping.Action;
import com.torrerio.mapping.CallOut;
import com.torrerio.mapping.CalloutAlignment;
import com.torrerio.mapping.Layer;
import com.torrerio.mapping.LayerSettingVector;
import com.torrerio.mapping.Layers;
import com.torrerio.mapping.Map;
import com.torrerio.mapping.MapControl;
import com.torrerio.mapping.MapView;
import com.torrerio.navi.Navigation2;

import java.util.ArrayList;

public class SpeechControl {
	/**
	 * Lazily created singleton. getInstance is the only way to obtain it, so every caller shares
	 * the same map bindings, POI list and edit layer.
	 */
	private static SpeechControl ins;
	private Context context = null;
	private MapView mapView = null;
	private Navigation2 navigation = null;
	private MapControl mapControl = null;
	private Map map = null;
	private Workspace workspace = null;
	private String datasourceName = null;
	private String datasetName = null;
	/**
	 * Column names, not values: poiName, poiType, poiXField and poiYField name the fields that
	 * hold each record's name, type code, X and Y. Every dataset query needs poiName, poiXField
	 * and poiYField; queryPois also needs poiType.
	 */
	private String poiName = null;
	private String poiType = null;
	private String poiXField = null;
	private String poiYField = null;
	/**
	 * Last GPS point passed to setGPSData. It is used as the start point for "MyLocation" routes,
	 * for locate-me, and as the centre of the nearby search. A null value makes those commands
	 * stop or show a toast.
	 */
	private Point2D gpsPoint = null;
	/**
	 * Holds the speech fragments joined so far. resetState empties it before each listening
	 * session so that text from an earlier sentence is not carried over.
	 */
	private String recognizedText = "";
	/**
	 * POIs found by the most recent nearby search. Callout click handlers read it and mark
	 * selection on it, and resetState clears it.
	 */
	private ArrayList<POIInfo> poiList = null;
	/**
	 * Layer chosen by a "select/edit layer N" command. saveEdit and applyLayerColor use it, and
	 * quitEditMode resets it to null.
	 */
	private Layer editLayer = null;
	private Toast toast = null;
	/**
	 * Nearby-search radii in the units the range labels show ("m"). A value of 0 or less skips
	 * that ring, and poiRangeFar also bounds the spatial query in queryPois.
	 */
	private int poiRangeNear = 500;
	private int poiRangeMid = 1000;
	private int poiRangeFar = 2000;
	/**
	 * Drawable resource ids for the markers. The value -1 means "not set", and each marker is
	 * drawn only when its id is not -1.
	 */
	private int locationDrawable = -1;
	private int poiDrawable = -1;
	private int selectedPoiDrawable = -1;
	private int startPointDrawable = -1;
	private int destPointDrawable = -1;
	private SpeechControlListener listener = null;
	private SpeechManager speechManager = null;
	/**
	 * Bridge between the SpeechManager and this class. Every callback is forwarded to the external
	 * listener when one is set, and onResult also builds up the sentence.
	 */
	private IntelligentSpeechListener speechListener = new IntelligentSpeechListener() {
		@Override
		public void onError(String msg) {
			if (listener != null) {
				listener.onError(msg);
			}
		}

		@Override
		public void onBeginOfSpeech() {
			if (listener != null) {
				listener.onBeginOfSpeech();
			}
		}

		@Override
		public void onEndOfSpeech() {
			if (listener != null) {
				listener.onEndOfSpeech();
			}
		}

		@Override
		public void onResult(String result, boolean isLast) {
			if (listener != null) {
				listener.onResult(result, isLast);
			}
			// The fragment is appended after the listener has seen it. On the last fragment, the
			// full accumulated text, not just this fragment, is dispatched. For example, fragments
			// "去" then "天安门" dispatch "去天安门".
			recognizedText = recognizedText + result;
			if (result != null && isLast) {
				voiceCommand(recognizedText);
			}
		}

		@Override
		public void onVolumeChanged(int volume) {
			if (listener != null) {
				listener.onVolumeChanged(volume);
			}
		}
	};

	private SpeechControl() {

	}

	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * 获取SpeechControl实例
	 *
	 * @return SpeechControl实例
	 */
	public synchronized static SpeechControl getInstance() {
		// Synchronized so two threads calling at once still end up sharing one instance.
		if (ins == null) {
			ins = new SpeechControl();
		}
		return ins;
	}

	public void setSpeechManager(SpeechManager speechManager) {
		// A null manager is rejected and the previous one is kept, so isListening, stop and cancel
		// go on using it.
		if (speechManager == null) {
			Log.e("SpeechControl", "setSpeechManager() failed: speechManager is null!");
			return;
		}
		this.speechManager = speechManager;
	}

	/**
	 * 设置MapView
	 *
	 * @param mapView
	 */
	public void setMapView(MapView mapView) {
		// Works down the chain MapView → MapControl → Map → Workspace. On an early return, the
		// fields not yet reached keep whatever values they had before. navigation is read before
		// the map null check, so it is updated even when the map is missing.
		if (mapView == null) {
			Log.e("SpeechControl", "setMapView() failed! mapView is null!");
			return;
		}
		this.mapView = mapView;
		mapControl = this.mapView.getMapControl();
		if (mapControl == null) {
			Log.e("SpeechControl", "mMapControl is null!");
			return;
		}
		map = mapControl.getMap();
		navigation = mapControl.getNavigation2();
		if (map == null) {
			Log.e("SpeechControl", "mMap is null!");
			return;
		}
		workspace = map.getWorkspace();
		if (workspace == null) {
			Log.e("SpeechControl", "mWorkspace is null!");
		}
	}

	/**
	 * 设置数据源的名称
	 *
	 * @param datasourceName
	 */
	public void setDatasourceName(String datasourceName) {
		this.datasourceName = datasourceName;
	}

	/**
	 * 设置数据集名称
	 *
	 * @param datasetName
	 */
	public void setDatasetName(String datasetName) {
		this.datasetName = datasetName;
	}

	/**
	 * 设置POIName
	 *
	 * @param POIName
	 */
	public void setPOIName(String POIName) {
		poiName = POIName;
	}

	/**
	 * 设置POIType
	 *
	 * @param POIType
	 */
	public void setPOIType(String POIType) {
		poiType = POIType;
	}

	/**
	 * 设置X坐标的字段名
	 *
	 * @param XField
	 */
	public void setXName(String XField) {
		poiXField = XField;
	}

	/**
	 * 设置Y坐标的字段名
	 *
	 * @param YField
	 */
	public void setYName(String YField) {
		poiYField = YField;
	}

	/**
	 * 传入当前的GPS数据
	 *
	 * @param point2D
	 */
	public void setGPSData(Point2D point2D) {
		gpsPoint = point2D;
	}

	/**
	 * 设置POI搜索范围
	 *
	 * @param radiusNear 范围之一
	 * @param radiusMid  范围之二
	 * @param radiusFar  范围之三
	 */
	public void setPOIRange(int radiusNear, int radiusMid, int radiusFar) {
		poiRangeNear = radiusNear;
		poiRangeMid = radiusMid;
		poiRangeFar = radiusFar;
	}

	/**
	 * 设置定位图标
	 *
	 * @param drawable
	 */
	public void setLocationDrawable(int drawable) {
		locationDrawable = drawable;
	}

	/**
	 * 设置POI点的图标
	 *
	 * @param drawable
	 */
	public void setPOIDrawable(int drawable) {
		poiDrawable = drawable;
	}

	/**
	 * 设置选中POI点的图标
	 *
	 * @param drawable
	 */
	public void setPOISelectedDrawable(int drawable) {
		selectedPoiDrawable = drawable;
	}

	/**
	 * 设置起点的图标
	 *
	 * @param drawable
	 */
	public void setStartPointDrawable(int drawable) {
		startPointDrawable = drawable;
	}

	/**
	 * 设置终点的图标
	 *
	 * @param drawable
	 */
	public void setDestPointDrawable(int drawable) {
		destPointDrawable = drawable;
	}

	/**
	 * 从编辑模式返回到语音识别模式，将Layer属性置为不可编辑，设置地图动作为漫游
	 */
	public void quitEditMode() {
		// Turns off selection and editing on the layer being edited before dropping it, so the
		// layer does not stay editable after the mode switch. Then it restores pan and tells the
		// listener about NORMAL mode.
		if (editLayer != null) {
			editLayer.setSelectable(false);
			editLayer.setEditable(false);
			editLayer = null;
		}
		if (mapControl != null) {
			mapControl.setAction(Action.PAN);
		}
		SpeechMode.setSpeechModeType(SpeechMode.SpeechModeType.NORMAL);
		if (listener != null) {
			listener.onSpeechModeState(SpeechMode.SpeechModeType.NORMAL);
		}
	}

	/**
	 * Public entry point that takes a finished text command. It goes through the same dispatch as
	 * recognized speech, so the current SpeechMode decides how it is read.
	 */
	public void voiceCommand(String soundRecord) {
		dispatchCommand(soundRecord);
	}

	public boolean isListening() {
		if (speechManager == null) {
			Log.e("SpeechControl", "SpeechManager is null");
			return false;
		}
		return speechManager.isListening();
	}

	/**
	 * 设置监听并重置识别状态，不启动听写服务
	 */
	public void starNoSpeechtListening(SpeechControlListener listener) {
		// Sets the listener and clears the previous session's text and POI list without calling
		// the SpeechManager. A null listener is only logged, and the old one stays in place.
		if (listener != null) {
			this.listener = listener;
			resetState();
		} else {
			Log.e("SpeechControl", "mSpeechControlListener is null");
		}
	}

	public void startListening(SpeechControlListener listener) {
		// The listener is stored before the manager check. If the manager is missing, the listener
		// is still replaced, but nothing is reset and listening does not start.
		if (listener != null) {
			this.listener = listener;
			if (speechManager == null) {
				Log.e("SpeechControl", "SpeechManager is null");
				return;
			}
			// Reset happens before listening starts so the first result of the new session is not
			// appended to old text.
			resetState();
			speechManager.startListeningBasic(speechListener);
		} else {
			Log.e("SpeechControl", "mSpeechControlListener is null");
		}
	}

	private void resetState() {
		// Clears the old list before dropping it, so any other holder of that same list, such as a
		// listener given it through onPOIShow, sees it empty.
		if (poiList != null) {
			poiList.clear();
			poiList = null;
		}
		recognizedText = "";
	}

	public void stopListening() {
		if (speechManager == null) {
			Log.e("SpeechControl", "SpeechManager is null");
			return;
		}
		speechManager.stopListening();
	}

	public void cancel() {
		if (speechManager == null) {
			Log.e("SpeechControl", "SpeechManager is null");
			return;
		}
		speechManager.cancel();
	}

	/**
	 * SpeechControl语音命令分发
	 */
	private void dispatchCommand(String command) {
		// Only NORMAL and EDIT are handled. A command received in any other SpeechMode is ignored.
		if (SpeechMode.getSpeechModeType() == SpeechMode.SpeechModeType.NORMAL) {
			handleNormalCommand(command);
		}
		else if (SpeechMode.getSpeechModeType() == SpeechMode.SpeechModeType.EDIT) {
			handleEditCommand(command);
		}
	}

	/**
	 * 编辑模式的语音指令处理：可以保存编辑或设置图层颜色
	 */
	private void handleEditCommand(String command) {
		// CodeConverter turns the sentence into a code string. Color commands are recognized
		// either by the "SZTC" code plus "设置图层" and "风格", or by plain text containing both "颜色"
		// and "为". Saving needs the "BC" code plus "保存".
		String indexForSaving = CodeConverter.convert(command);
		if ((indexForSaving.startsWith("SZTC") && command.contains("设置图层") && command.contains("风格")) || (command.contains("颜色") && command.contains("为"))) {
			handleColorCommand(command);
		}
		else if (indexForSaving.startsWith("BC") && command.contains("保存")) {
			saveEditFromVoice();
		}
		else {
			showToast("识别失败，请再说一遍");
		}
		// Whatever the result, the mode stays EDIT and the listener is told again. Only
		// quitEditMode leaves edit mode.
		SpeechMode.setSpeechModeType(SpeechMode.SpeechModeType.EDIT);
		if (listener != null) {
			listener.onSpeechModeState(SpeechMode.SpeechModeType.EDIT);
		}
	}

	/**
	 * 语音命令保存编辑更新数据
	 */
	private void saveEditFromVoice() {
		saveEdit();
	}

	/**
	 * 提交并保存编辑
	 */
	public void saveEdit() {
		// Needs the full map chain. mapControl.submit commits pending edits, and the map is
		// refreshed whether or not the commit succeeded.
		if (mapView == null) {
			Log.e("SpeechControl", "mMapView is null!");
			return;
		}
		if (mapControl == null) {
			Log.e("SpeechControl", "mMapControl is null!");
			return;
		}
		if (map == null) {
			Log.e("SpeechControl", "mMap is null!");
			return;
		}
		if (workspace == null) {
			Log.e("SpeechControl", "mWorkspace is null!");
			return;
		}
		boolean isSuccess = mapControl.submit();
		map.refresh();
		if (isSuccess) {
			showToast("保存成功！");
		}
		else {
			// Failure with no edit layer gives a generic message. Otherwise the message names the
			// dataset type (point, line or region), or says the type did not match when the type
			// is anything else.
			if (editLayer == null) {
				showToast("保存失败");
				return;
			}
			DatasetType edittype = editLayer.getDataset().getType();
			String datasetTypeStr = null;
			if (edittype.equals(DatasetType.POINT)) {
				datasetTypeStr = "点数据集";
			}
			else if (edittype.equals(DatasetType.LINE)) {
				datasetTypeStr = "线数据集";
			}
			else if (edittype.equals(DatasetType.REGION)) {
				datasetTypeStr = "面数据集";
			}
			if (datasetTypeStr != null) {
				showToast("保存失败,数据集类型为" + datasetTypeStr);
			}
			else {
				showToast("保存失败，与数据集类型不符合");
			}
		}
	}

	/**
	 * 编辑图层风格（即颜色）功能,只支持选择的几种基本颜色
	 */
	private void handleColorCommand(String command) {
		Color color;
		try {
			// Takes the text after the first "为". For example, "设置颜色为红色" gives "红色", which maps to
			// RGB (255, 0, 0). A sentence without "为" leaves only one element, so index 1 throws
			// and the catch shows the retry toast.
			String colorCode = command.split("为")[1];
			if (colorCode.contains("红色")) {
				color = new Color(255, 0, 0);
			}
			else if (colorCode.contains("橙色")) {
				color = new Color(255, 127, 0);
			}
			else if (colorCode.contains("黄色")) {
				color = new Color(255, 255, 0);
			}
			else if (colorCode.contains("绿色")) {
				color = new Color(0, 255, 0);
			}
			else if (colorCode.contains("青色")) {
				color = new Color(0, 255, 255);
			}
			else if (colorCode.contains("蓝色")) {
				color = new Color(0, 0, 255);
			}
			else if (colorCode.contains("紫色")) {
				color = new Color(139, 0, 255);
			}
			else {
				showToast("识别失败，请再说一遍");
				return;
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			showToast("识别失败，请再说一遍");
			return;
		}
		applyLayerColor(color);
	}

	/**
	 * 普通模式下的语音命令处理
	 */
	private void handleNormalCommand(String command) {
		// Branches are tested in order and the first match wins. Route keywords are checked first,
		// so "去附近的医院" is treated as a route, not a search. "到" alone means a route only when the
		// sentence is not a "定位到" locate command and its code does not start with "FDDT".
		String code = CodeConverter.convert(command);
		boolean isNormalMode = true;
		//以“去”，“应该怎么走”，“怎么走”，“路线”或“到”作为查询路线的判断
		if (command.contains("去") || command.contains("应该怎么走") || command.contains("怎么走") || command.contains("路线") || (command.contains("到") && !command.contains("定位到") && !code.startsWith("FDDT"))) {
			handleRoute(command);
		}
		else if (command.contains("关闭") || (command.contains("打开") && command.contains("地图"))) {
			handleMapOpenClose(command);
		}
		//以“定位到”，“在哪”，“在什么位置”，“当前位置”等作为定位操作的判断
		else if (command.contains("定位到") || command.contains("在哪") || command.contains("在什么位置") || command.contains("当前位置") || command.contains("当前的位置") || command.contains("我的位置")) {
			handleLocate(command);
		}
		//以“搜索”，“查找”，“查询”，“附近”，“周边”和“周围”作为查找附近的判断
		else if (command.contains("搜索") || command.contains("查找") || command.contains("查询") || command.contains("附近") || command.contains("周边") || command.contains("周围")) {
			handleNearbySearch(command);
		}
		//平移和缩放操作的判断
		else if (isMapOperation(code)) {
			handlePanZoom(code);
		}
		else if (command.contains("选中") || command.contains("选择") || (command.contains("编辑") && command.contains("图层") && command.contains("第") && command.contains("个"))) {
			// handleLayerEditCommand returns true only when a layer entered edit mode. That result
			// flips isNormalMode, so the mode update below switches to EDIT.
			isNormalMode = !handleLayerEditCommand(command);
		}
		else if (command.contains("隐藏") || (command.contains("显示") && command.contains("图层") && command.contains("第") && command.contains("个"))) {
			handleLayerVisibility(command);
		}
		else {
			showToast("识别失败，请再说一遍");
		}
		// Every normal-mode command ends by setting the global mode and telling the listener, even
		// after a failure toast.
		if (isNormalMode) {
			SpeechMode.setSpeechModeType(SpeechMode.SpeechModeType.NORMAL);
			if (listener != null) {
				listener.onSpeechModeState(SpeechMode.SpeechModeType.NORMAL);
			}
		}
		else {
			SpeechMode.setSpeechModeType(SpeechMode.SpeechModeType.EDIT);
			if (listener != null) {
				listener.onSpeechModeState(SpeechMode.SpeechModeType.EDIT);
			}
		}
	}

	/**
	 * 判断识别结果是否是地图操作的命令
	 */
	private boolean isMapOperation(String code) {
		// A map operation code must end with "DT". It must also either start with one of the
		// listed two-letter prefixes and contain "PY", "YD" or "MY", or start with "FD" or "SX".
		// For example, "FDDT" passes through the "FD" prefix and the "DT" ending.
		if (code == null) {
			return false;
		}
		boolean headFlag = code.endsWith("DT");
		boolean middleFlag1 = code.startsWith("SY") || code.startsWith("ZY") || code.startsWith("YY") || code.startsWith("XY")
				|| code.startsWith("XS") || code.startsWith("XZ") || code.startsWith("XY") || code.startsWith("XX")
				|| code.startsWith("WS") || code.startsWith("WZ") || code.startsWith("WY") || code.startsWith("WX");
		boolean middleFlag2 = code.contains("PY") || code.contains("YD") || code.contains("MY");
		boolean middleFlag = middleFlag1 && middleFlag2;
		boolean rearFlag = code.startsWith("FD") || code.startsWith("SX");
		return headFlag && (middleFlag || rearFlag);
	}

	/**
	 * 处理编辑图层命令，进入图层编辑状态
	 */
	private boolean handleLayerEditCommand(String code) {
		String layerIndex;
		try {
			// Reads the ordinal between "第" and "个". For example, "编辑第三个图层" gives "三", which
			// parses to 3. A sentence without "第" throws on index 1, which the catch turns into a
			// retry toast and a false result.
			String index1 = code.split("第")[1];
			String index2 = index1.split("个")[0];
			int integerNumber = parseChineseNumber(index2);
			layerIndex = String.valueOf(integerNumber);
		}
		catch (Exception e) {
			e.printStackTrace();
			showToast("识别失败，请再说一遍");
			return false;
		}
		if (layerIndex != null) {
			return enterLayerEdit(layerIndex);
		}
		else {
			showToast("暂未识别的语句");
			return false;
		}
	}

	/**
	 * 判断是否是数字
	 */
	private boolean isAllDigits(String string) {
		// Walks from the last character to the first. An empty string has no characters to fail
		// on, so it counts as all digits.
		for (int i = string.length(); --i >= 0; ) {
			if (!Character.isDigit(string.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 传入数字就返回int数值，传入是中文就把他转成int数值返回
	 *
	 * @param chinese 传入的可以是数字："2","3"...，也可以是中文：“二”、“三”、“十一”、“一百二十”
	 * @return 返回int数值
	 */
	private int parseChineseNumber(String chinese) {
		// Digit strings go straight to Integer.parseInt. An empty string reaches this path and
		// throws NumberFormatException, which every caller catches as a recognition failure.
		if (isAllDigits(chinese)) {
			return Integer.parseInt(chinese);
		}
		else {
			int result = 0;
			char[] digitChar = new char[]{'一', '二', '三', '四', '五', '六', '七', '八', '九'};
			char[] unitChar = new char[]{'十', '百', '千', '万', '亿'};
			// tempChar holds the current digit times any unit that follows it. isTen marks that a
			// unit has just been applied, so the next digit first adds the pending group into
			// result. For example, "一百二十": '一' gives 1, '百' gives 100, '二' adds 100 to result and
			// sets tempChar to 2, '十' gives 20, and the last step adds 20 for a total of 120.
			boolean isTen = false;
			int tempChar = 1;
			for (int i = 0; i < chinese.length(); i++) {
				boolean isNotUnit = true;
				char ch = chinese.charAt(i);
				for (int j = 0; j < digitChar.length; j++) {
					if (ch == digitChar[j]) {
						if (isTen) {
							result += tempChar;
							isTen = false;
						}
						// The digit's value is its position in digitChar plus one, so '一' is 1 and
						// '九' is 9. This replaces any pending group that has already been added
						// into result.
						tempChar = j + 1;
						isNotUnit = false;
						break;
					}
				}
				if (isNotUnit) {
					// A leading unit multiplies the starting value of 1. For example, "十一": '十'
					// gives 10, then '一' adds 10 into result and sets tempChar to 1, and the last
					// step adds 1 for a total of 11.
					for (int j = 0; j < unitChar.length; j++) {
						if (ch == unitChar[j]) {
							switch (j) {
								case 0:
									tempChar *= 10;
									break;
								case 1:
									tempChar *= 100;
									break;
								case 2:
									tempChar *= 1000;
									break;
								case 3:
									tempChar *= 10000;
									break;
								case 4:
									tempChar *= 100000000;
									break;
								default:
									break;
							}
							isTen = true;
						}
					}
				}
				// The pending group is added only at the last character. A character that is
				// neither a digit nor a unit adds nothing by itself but still triggers this final
				// add.
				if (i == chinese.length() - 1) {
					result += tempChar;
				}
			}
			return result;
		}
	}

	/**
	 * 地图平移或者缩放功能处理
	 */
	private void handlePanZoom(String code) {
		if (code == null) {
			return;
		}
		String mapOperator = null;
		try {
			// Full four-letter codes ending in "DT" are tested before the bare two-letter
			// prefixes, so the most specific direction wins. Among the prefix branches, the first
			// one in order that matches decides the direction.
			if (code.startsWith("SYDT")) {
				mapOperator = "上移";
			}
			else if (code.startsWith("ZYDT")) {
				mapOperator = "左移";
			}
			else if (code.startsWith("YYDT")) {
				mapOperator = "右移";
			}
			else if (code.startsWith("XYDT")) {
				mapOperator = "下移";
			}
			else if (code.startsWith("SY") || code.startsWith("XS") || code.startsWith("WS")) {
				mapOperator = "上移";
			}
			else if (code.startsWith("ZY") || code.startsWith("XZ") || code.startsWith("WZ")) {
				mapOperator = "左移";
			}
			else if (code.startsWith("YY") || code.startsWith("XY") || code.startsWith("WY")) {
				mapOperator = "右移";
			}
			else if (code.startsWith("XY") || code.startsWith("XX") || code.startsWith("WX")) {
				mapOperator = "下移";
			}
			else if (code.startsWith("FD")) {
				mapOperator = "放大";
			}
			else if (code.startsWith("SX")) {
				mapOperator = "缩小";
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			showToast("识别失败，请再说一遍");
			return;
		}
		// A code that matches none of the prefixes leaves mapOperator null and shows the "not
		// recognized" toast instead of moving the map.
		if (mapOperator != null) {
			panOrZoomMap(mapOperator);
		}
		else if (mapOperator == null) {
			showToast("暂未识别的语句");
		}
	}

	/**
	 * 处理附近搜索的语音命令
	 */
	private void handleNearbySearch(String command) {
		String layerIndex;
		try {
			String temp;
			// The category is the text after the first "的", or else after "附近", "周边" or "周围". For
			// example, "搜索附近的医院" gives "医院", which selects type code "7200". A search verb with
			// none of these separators is rejected.
			if (command.contains("的")) {
				temp = command.split("的")[1];
			}
			else if (command.contains("附近")) {
				temp = command.split("附近")[1];
			}
			else if (command.contains("周边")) {
				temp = command.split("周边")[1];
			}
			else if (command.contains("周围")) {
				temp = command.split("周围")[1];
			}
			else {
				showToast("识别失败，请再说一遍");
				return;
			}
			// Each category phrase maps to a type-code prefix. queryPois keeps a record when its
			// type field starts with this code. Branches are tested in order, so a phrase
			// containing two categories uses the first one listed.
			if (temp.contains("餐厅") || temp.contains("餐馆") || temp.contains("美食")) {
				layerIndex = "10";
			}
			else if (temp.contains("酒吧")) {
				layerIndex = "1500";
			}
			else if (temp.contains("咖啡店") || temp.contains("咖啡馆") || temp.contains("咖啡厅")) {
				layerIndex = "16";
			}
			else if (temp.contains("便利店") || temp.contains("超市") || temp.contains("商店") || temp.contains("商场")) {
				layerIndex = "22";
			}
			else if (temp.contains("医院")) {
				layerIndex = "7200";
			}
			else if (temp.contains("学校")) {
				layerIndex = "A700";
			}
			else if (temp.contains("饭店") || temp.contains("酒店")) {
				layerIndex = "5084";
			}
			else if (temp.contains("宾馆")) {
				layerIndex = "5380";
			}
			else if (temp.contains("银行")) {
				layerIndex = "A1";
			}
			else if (temp.contains("ATM")) {
				layerIndex = "A199";
			}
			else if (temp.contains("加油站")) {
				layerIndex = "4081";
			}
			else if (temp.contains("停车场")) {
				layerIndex = "4101";
			}
			else if (temp.contains("药店") || temp.contains("药房")) {
				layerIndex = "2800";
			}
			else if (temp.contains("KTV")) {
				layerIndex = "66";
			}
			else if (temp.contains("茶馆") || temp.contains("茶楼")) {
				layerIndex = "1600";
			}
			else {
				showToast("未找到相关地点");
				return;
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			showToast("识别失败，请再说一遍");
			return;
		}
		showNearbyPois(layerIndex);
	}

	/**
	 * 处理定位功能
	 */
	private void handleLocate(String command) {
		String layerIndex;
		try {
			// "Where am I" phrases map to the MyLocation marker value. Otherwise the place name is
			// the text after "定位到" or before "在哪" / "在什么位置". For example, "故宫在哪里" gives "故宫".
			if (command.contains("我的位置") || command.contains("当前的位置") || command.contains("当前位置") || command.contains("我在什么位置") || command.contains("我在哪")) {
				layerIndex = "MyLocation";
			}
			else if (command.contains("定位到")) {
				layerIndex = command.split("定位到")[1];
			}
			else if (command.contains("在哪")) {
				layerIndex = command.split("在哪")[0];
			}
			else if (command.contains("在什么位置")) {
				layerIndex = command.split("在什么位置")[0];
			}
			else {
				layerIndex = null;
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			showToast("识别失败，请再说一遍");
			return;
		}
		if (layerIndex != null) {
			navigateTo(layerIndex);
		}
		else {
			showToast("暂未识别的语句");
		}
	}

	/**
	 * 处理控制图层显示与隐藏命令
	 */
	private void handleLayerVisibility(String command) {
		String layerIndex;
		boolean layerVisible;
		try {
			// Parses the layer ordinal the same way as the edit command. The verb decides
			// visibility: "隐藏" hides the layer and "显示" shows it.
			String index1 = command.split("第")[1];
			String index2 = index1.split("个")[0];
			int integerNumber = parseChineseNumber(index2);
			layerIndex = String.valueOf(integerNumber);
			if (command.contains("隐藏")) {
				layerVisible = false;
			}
			else if (command.contains("显示")) {
				layerVisible = true;
			}
			else {
				showToast("识别失败，请再说一遍");
				return;
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			showToast("识别失败，请再说一遍");
			return;
		}
		if (layerIndex != null) {
			setLayerVisible(layerVisible, layerIndex);
		}
		else {
			showToast("暂未识别的语句");
		}
	}

	/**
	 * 处理地图打开与关闭的语音命令
	 */
	private void handleMapOpenClose(String command) {
		String mapIndex;
		boolean mapOpenClose;
		try {
			String index1;
			String close;
			// Needs "地图" and an ordinal between "第" and "个". For example, "打开第二个地图" gives
			// open=true and index "2". Without "第" the command is rejected with a retry toast.
			if (command.contains("打开") && command.contains("地图") && command.contains("第")) {
				index1 = command.split("第")[1];
				close = index1.split("个")[0];
				mapOpenClose = true;
			}
			else if (command.contains("关闭") && command.contains("地图") && command.contains("第")) {
				index1 = command.split("第")[1];
				close = index1.split("个")[0];
				mapOpenClose = false;
			}
			else {
				showToast("识别失败，请再说一遍");
				return;
			}
			int i = parseChineseNumber(close);
			mapIndex = String.valueOf(i);
		}
		catch (Exception e) {
			e.printStackTrace();
			showToast("识别失败，请再说一遍");
			return;
		}
		if (mapIndex != null) {
			openMap(mapOpenClose, mapIndex);
		}
		else if (mapIndex == null) {
			showToast("暂未识别的语句");
		}
	}

	/**
	 * 处理导航路线规划功能
	 */
	private void handleRoute(String command) {
		String formLocation = null;
		String toLocation = null;
		try {
			String[] temp;
			// Patterns are tested in order, and the more specific "从…到…" forms come before the
			// bare "去" forms. For example, "从A到B的路线" splits to "A" and "B的路线", then "的路线" is cut
			// off to give "B". A "去" sentence uses MyLocation as the start. A missing part after a
			// split throws and shows the retry toast.
			if (command.contains("从") && command.contains("到") && command.contains("的路线")) {
				temp = command.split("从")[1].split("到");
				formLocation = temp[0];
				toLocation = temp[1].split("的路线")[0];
			}
			else if (command.contains("从") && command.contains("到") && command.contains("应该怎么走")) {
				temp = command.split("从")[1].split("到");
				formLocation = temp[0];
				toLocation = temp[1].split("应该怎么走")[0];
			}
			else if (command.contains("去") && command.contains("应该怎么走")) {
				formLocation = "MyLocation";
				toLocation = command.split("去")[1].split("应该怎么走")[0];
			}
			else if (command.contains("从") && command.contains("到") && command.contains("怎么走")) {
				temp = command.split("从")[1].split("到");
				formLocation = temp[0];
				toLocation = temp[1].split("怎么走")[0];
			}
			else if (command.contains("去") && command.contains("怎么走")) {
				formLocation = "MyLocation";
				toLocation = command.split("去")[1].split("怎么走")[0];
			}
			else if (command.contains("去")) {
				formLocation = "MyLocation";
				toLocation = command.split("去")[1];
			}
			else if (command.contains("从") && command.contains("到")) {
				temp = command.split("从")[1].split("到");
				formLocation = temp[0];
				toLocation = temp[1];
			}
			else {
				showToast("识别失败，请再说一遍");
				return;
			}
			if (formLocation == null || toLocation == null) {
				showToast("暂未识别的语句");
				return;
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			showToast("识别失败，请再说一遍");
			return;
		}

		planRoute(formLocation, toLocation);
	}

	/**
	 * 在本地数据集上完成路径分析并在MapView显示结果
	 */
	private void planRoute(String poiStartName, String poiEndName) {
		if (mapView == null) {
			Log.e("SpeechControl", "mMapView is null!");
			return;
		}
		if (mapControl == null) {
			Log.e("SpeechControl", "mMapControl is null!");
			return;
		}
		if (map == null) {
			Log.e("SpeechControl", "mMap is null!");
			return;
		}
		if (workspace == null) {
			Log.e("SpeechControl", "mWorkspace is null!");
			return;
		}
		if (datasourceName == null) {
			Log.e("SpeechControl", "mDatasourceName is null!");
			return;
		}
		if (datasetName == null) {
			Log.e("SpeechControl", "mDatasetName is null!");
			return;
		}
		Datasource datasource = null;
		Dataset dataset = null;
		String[] route;
		// Looks up the configured datasource and dataset by name. The dataset is then cast to
		// DatasetVector for the attribute queries.
		datasource = workspace.getDatasources().get(datasourceName);
		if (datasource == null) {
			Log.e("SpeechControl", "mDatasourceName is error");
			return;
		}
		dataset = datasource.getDatasets().get(datasetName);
		if (dataset == null) {
			Log.e("SpeechControl", "mDatasetName is error");
			return;
		}
		// "MyLocation" routes take the start point from the GPS point and only look up the
		// destination. Any other start name needs both endpoints found in the dataset.
		if (poiStartName != null && poiStartName.equals("MyLocation")) {
			route = queryMyRouteEndpoint((DatasetVector) dataset, poiEndName);
			// A null route means the query could not run (missing field names, closed dataset or
			// empty result). That case ends with nothing shown to the user.
			if (route != null) {
				if (route[0] == null || route[1] == null) {
					showToast("未查找到目的地!");
					return;
				}
				if (gpsPoint == null) {
					showToast("未定位到当前位置!");
					return;
				}
				Point2D firstPoint = gpsPoint;
				Point2D lastPoint;
				try {
					// Coordinates come back as strings. A missing field leaves "", which fails to
					// parse and ends in the "route analysis failed" toast.
					lastPoint = new Point2D(Double.parseDouble(route[0]), Double.parseDouble(route[1]));
				}
				catch (NumberFormatException e) {
					e.printStackTrace();
					showToast("路径分析失败!");
					return;
				}
				// Start and end markers are placed before the analysis runs, so they stay on the
				// map even when the analysis fails.
				if (startPointDrawable != -1) {
					showRouteMarker(firstPoint, "startPoint", startPointDrawable);
				}
				if (destPointDrawable != -1) {
					showRouteMarker(lastPoint, "destPoint", destPointDrawable);
				}
				boolean isAnalystSuccess = analyzeRoute(firstPoint, lastPoint);
				if (isAnalystSuccess) {
					map.refresh();
					// Guidance starts only after a successful analysis and a refresh.
					navigation.startGuide(1);
				}
				else {
					showToast("路径分析失败!");
				}
			}
		}
		else {
			route = queryRouteEndpoints((DatasetVector) dataset, poiStartName, poiEndName);
			if (route != null) {
				if (route[0] == null || route[1] == null) {
					showToast("未查找到出发地!");
					return;
				}
				if (route[2] == null || route[3] == null) {
					showToast("未查找到目的地!");
					return;
				}
				Point2D firstPoint;
				Point2D lastPoint;
				try {
					firstPoint = new Point2D(Double.parseDouble(route[0]), Double.parseDouble(route[1]));
					lastPoint = new Point2D(Double.parseDouble(route[2]), Double.parseDouble(route[3]));
				}
				catch (NumberFormatException e) {
					e.printStackTrace();
					showToast("路径分析失败!");
					return;
				}
				if (startPointDrawable != -1) {
					showRouteMarker(firstPoint, "startPoint", startPointDrawable);
				}
				if (destPointDrawable != -1) {
					showRouteMarker(lastPoint, "destPoint", destPointDrawable);
				}
				boolean isAnalystSuccess = analyzeRoute(firstPoint, lastPoint);
				if (isAnalystSuccess) {
					map.refresh();
					navigation.startGuide(1);
				}
				else {
					showToast("路径分析失败!");
				}
			}
		}
	}

	/**
	 * Places the callout keyed by markerStr ("startPoint" or "destPoint") at the given point.
	 */
	private void showRouteMarker(Point2D routePoint2D, String markerStr, int markerId) {
		addStartCallout(routePoint2D, markerStr, markerId);
		if (map.getPrjCoordSys().getType() != PrjCoordSysType.PCS_EARTH_LONGITUDE_LATITUDE) {
			PrjCoordSys srcPrjCoordSys = map.getPrjCoordSys();
			Point2Ds point2Ds = new Point2Ds();
			point2Ds.add(routePoint2D);
			PrjCoordSys desPrjCoordSys = new PrjCoordSys();
			desPrjCoordSys.setType(PrjCoordSysType.PCS_EARTH_LONGITUDE_LATITUDE);
			CoordSysTranslator.convert(point2Ds, srcPrjCoordSys, desPrjCoordSys, new CoordSysTransParameter(), CoordSysTransMethod.MTH_GEOCENTRIC_TRANSLATION);
			point2Ds.getItem(0);
		}
	}

	/**
	 * Builds a bottom-aligned custom callout whose content is the drawable scaled to 110×150. It
	 * is added under markerStr, which serves as its key on the MapView.
	 */
	private void addStartCallout(Point2D point2D, String markerStr, int markerId) {
		if (context == null) {
			Log.e("SpeechControl", "mConext is null!");
			return;
		}
		CallOut callout = new CallOut(context);
		callout.setStyle(CalloutAlignment.BOTTOM);
		callout.setCustomize(true);
		callout.setLocation(point2D.getX(), point2D.getY());
		ImageView imageView = new ImageView(context);
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), markerId);
		bitmap = scaleBitmap(bitmap, 110, 150);
		imageView.setImageBitmap(bitmap);
		callout.setContentView(imageView);
		mapView.addCallout(callout, markerStr);
	}

	private String[] queryRouteEndpoints(DatasetVector dataset, String poiStartName, String poiEndName) {
		if (poiStartName == null || poiEndName == null) {
			Log.e("SpeechControl", "getQueryInfo: parameter is null!");
			return null;
		}
		if (poiName == null) {
			Log.e("SpeechControl", "getQueryInfo: mPOIName is null!");
			return null;
		}
		if (poiXField == null) {
			Log.e("SpeechControl", "getQueryInfo: mPOI_X is null!");
			return null;
		}
		if (poiYField == null) {
			Log.e("SpeechControl", "getQueryInfo: mPOI_Y is null!");
			return null;
		}
		// The query returns only the name, X and Y fields with a static cursor. Each field is
		// checked with indexOf before it is read, and an absent or null value becomes "".
		if (dataset != null && dataset.isOpen()) {
			QueryParameter parameter = new QueryParameter();
			String[] paramName = new String[3];
			paramName[0] = poiName;
			paramName[1] = poiXField;
			paramName[2] = poiYField;
			parameter.setResultFields(paramName);
			parameter.setCursorType(CursorType.STATIC);
			Recordset recordset = dataset.query(parameter);
			if (recordset != null && !recordset.isEmpty()) {
				recordset.moveFirst();
				// route holds start X, start Y, end X, end Y. Entries stay null when no record
				// matches, and planRoute checks for that null.
				String[] route = new String[4];
				FieldInfos infos = recordset.getFieldInfos();
				while (!recordset.isEOF()) {
					boolean isStartPOI = false;
					boolean isEndPOI = false;
					String name = null;
					if (infos.indexOf(poiName) != -1) {
						Object o = recordset.getFieldValue(poiName);
						if (o != null) {
							name = o.toString();
						}
					}
					if (name != null && name.equals(poiStartName)) {
						String poi_X = "";
						if (infos.indexOf(poiXField) != -1) {
							Object o = recordset.getFieldValue(poiXField);
							if (o != null) {
								poi_X = o.toString();
							}
						}
						String poi_Y = "";
						if (infos.indexOf(poiYField) != -1) {
							Object o = recordset.getFieldValue(poiYField);
							if (o != null) {
								poi_Y = o.toString();
							}
						}
						route[0] = poi_X;
						route[1] = poi_Y;
						isStartPOI = true;
					}
					if (name != null && name.equals(poiEndName)) {
						String poi_X = "";
						if (infos.indexOf(poiXField) != -1) {
							Object o = recordset.getFieldValue(poiXField);
							if (o != null) {
								poi_X = o.toString();
							}
						}
						String poi_Y = "";
						if (infos.indexOf(poiYField) != -1) {
							Object o = recordset.getFieldValue(poiYField);
							if (o != null) {
								poi_Y = o.toString();
							}
						}
						route[2] = poi_X;
						route[3] = poi_Y;
						isEndPOI = true;
					}
					// The flags are reset for each record, so the early stop happens only when one
					// record matches both names. Otherwise the scan reads to the end, and a later
					// record with the same name replaces an earlier match.
					if (isStartPOI && isEndPOI) {
						break;
					}
					recordset.moveNext();
				}
				// The recordset is closed and disposed before the array is returned, so only the
				// copied strings leave this method.
				recordset.close();
				recordset.dispose();
				return route;
			}
		}
		return null;
	}

	/**
	 * The poiName parameter shadows the field. this.poiName is the name column and poiName is the
	 * place being searched for.
	 */
	private String[] queryMyRouteEndpoint(DatasetVector dataset, String poiName) {
		String poi_X = "";
		String poi_Y = "";
		if (poiName == null) {
			Log.e("SpeechControl", "getQueryInfo: parameter is null!");
			return null;
		}
		if (this.poiName == null) {
			Log.e("SpeechControl", "getQueryInfo: mPOIName is null!");
			return null;
		}
		if (poiXField == null) {
			Log.e("SpeechControl", "getQueryInfo: mPOI_X is null!");
			return null;
		}
		if (poiYField == null) {
			Log.e("SpeechControl", "getQueryInfo: mPOI_Y is null!");
			return null;
		}
		if (dataset != null && dataset.isOpen()) {
			QueryParameter parameter = new QueryParameter();
			String[] paramName = new String[3];
			paramName[0] = this.poiName;
			paramName[1] = poiXField;
			paramName[2] = poiYField;
			parameter.setResultFields(paramName);
			parameter.setCursorType(CursorType.STATIC);
			Recordset recordset = dataset.query(parameter);
			if (recordset != null && !recordset.isEmpty()) {
				recordset.moveFirst();
				String[] route = new String[2];
				FieldInfos infos = recordset.getFieldInfos();
				// Stops at the first record whose name matches, so duplicate names resolve to the
				// first record in cursor order.
				while (!recordset.isEOF()) {
					boolean isEndPOI = false;
					String name = null;
					if (infos.indexOf(this.poiName) != -1) {
						Object o = recordset.getFieldValue(this.poiName);
						if (o != null) {
							name = o.toString();
						}
					}
					if (name != null && name.equals(poiName)) {
						if (infos.indexOf(poiXField) != -1) {
							Object o = recordset.getFieldValue(poiXField);
							if (o != null) {
								poi_X = o.toString();
							}
						}
						if (infos.indexOf(poiYField) != -1) {
							Object o = recordset.getFieldValue(poiYField);
							if (o != null) {
								poi_Y = o.toString();
							}
						}
						route[0] = poi_X;
						route[1] = poi_Y;
						isEndPOI = true;
					}
					if (isEndPOI) {
						break;
					}
					recordset.moveNext();
				}
				recordset.close();
				recordset.dispose();
				return route;
			}
		}
		return null;
	}

	private boolean analyzeRoute(Point2D start, Point2D dest) {
		boolean isAnalystSuccess = false;
		if (navigation == null) {
			Log.e("SpeechControl", "mNavigation2 is null!");
			return false;
		}
		// Sets both endpoints and makes the path visible before routeAnalyst runs. Its boolean
		// result decides whether planRoute starts guidance.
		navigation.setStartPoint(start.getX(), start.getY());
		navigation.setDestinationPoint(dest.getX(), dest.getY());
		navigation.setPathVisible(true);
		isAnalystSuccess = navigation.routeAnalyst();
		return isAnalystSuccess;
	}

	/**
	 * 打开或关闭地图
	 */
	private void openMap(boolean isOpen, String mapLayerIndex) {
		if (mapView == null) {
			Log.e("SpeechControl", "mMapView is null!");
			return;
		}
		if (mapControl == null) {
			Log.e("SpeechControl", "mMapControl is null!");
			return;
		}
		if (map == null) {
			Log.e("SpeechControl", "mMap is null!");
			return;
		}
		if (workspace == null) {
			Log.e("SpeechControl", "mWorkspace is null!");
			return;
		}
		int index = 0;
		try {
			// mapLayerIndex is a 1-based position. An index past the workspace's map count shows
			// "map does not exist".
			index = Integer.parseInt(mapLayerIndex);
		}
		catch (NumberFormatException e) {
			e.printStackTrace();
			return;
		}
		if (index > workspace.getMaps().getCount()) {
			showToast("地图不存在");
			return;
		}
		// For closing, the map at that position is first opened into the Map and then closed
		// before the refresh.
		if (isOpen == false) {
			map.open(workspace.getMaps().get(index - 1));
			map.close();
			map.refresh();
		}
		else if (isOpen == true) {
			String oldMap = map.getName();
			// Opening compares the current map's name with the entry at that position. A match
			// shows "map already open". Otherwise the map is opened and zoomed to its full bounds.
			if (oldMap != null && oldMap.equals(workspace.getMaps().get(index - 1))) {
				showToast("地图已打开");
				return;
			}
			else {
				map.open(workspace.getMaps().get(index - 1));
				map.setViewBounds(map.getBounds());
				map.refresh();
			}
		}
	}

	/**
	 * 在本地数据集上完成快速定位
	 */
	private void navigateTo(String poiName) {
		if (mapView == null) {
			Log.e("SpeechControl", "mMapView is null!");
			return;
		}
		if (mapControl == null) {
			Log.e("SpeechControl", "mMapControl is null!");
			return;
		}
		if (map == null) {
			Log.e("SpeechControl", "mMap is null!");
			return;
		}
		if (workspace == null) {
			Log.e("SpeechControl", "mWorkspace is null!");
			return;
		}
		if (datasourceName == null) {
			Log.e("SpeechControl", "mDatasourceName is null!");
			return;
		}
		if (datasetName == null) {
			Log.e("SpeechControl", "mDatasetName is null!");
			return;
		}
		// This checks the poiName parameter, not the field. A null place name ends with the "place
		// not found" toast.
		if (poiName == null) {
			showToast("未查找到地点");
			return;
		}
		Point2D point2D = null;
		if (poiName.equals("MyLocation")) {
			// The GPS point is copied so the in-place conversion below does not change the stored
			// gpsPoint.
			point2D = gpsPoint == null ? null : new Point2D(gpsPoint);
		}
		else {
			Datasource datasource = null;
			Dataset dataset = null;
			try {
				datasource = workspace.getDatasources().get(datasourceName);
				// A missing datasource makes getDatasets throw here. The catch ends the command
				// without a toast.
				dataset = datasource.getDatasets().get(datasetName);
			}
			catch (Exception e) {
				e.printStackTrace();
				return;
			}
			point2D = queryPointByName((DatasetVector) dataset, poiName);
		}

		if (point2D == null) {
			showToast("未查找到地点");
			return;
		}
		PrjCoordSys srcPrjCoordSys = map.getPrjCoordSys();
		// When the map is not in longitude/latitude, the lon/lat point is converted into the map's
		// system and written back into the same Point2D object.
		if (srcPrjCoordSys.getType() != PrjCoordSysType.PCS_EARTH_LONGITUDE_LATITUDE) {
			Point2Ds point2Ds = new Point2Ds();
			point2Ds.add(point2D);
			PrjCoordSys desPrjCoordSys = new PrjCoordSys();
			desPrjCoordSys.setType(PrjCoordSysType.PCS_EARTH_LONGITUDE_LATITUDE);
			CoordSysTranslator.convert(point2Ds, desPrjCoordSys, srcPrjCoordSys, new CoordSysTransParameter(), CoordSysTransMethod.MTH_GEOCENTRIC_TRANSLATION);
			point2D.setX(point2Ds.getItem(0).getX());
			point2D.setY(point2Ds.getItem(0).getY());
		}
		boolean isNavigateSuccess = false;
		// Only a point inside the map bounds is centred, at a fixed scale of 0.0005. A point
		// outside the bounds, or a failed pan, shows "place not found".
		if (map.getBounds().contains(point2D)) {
			map.setScale(0.0005);
			isNavigateSuccess = mapControl.panTo(point2D, 300);
			if (locationDrawable != -1) {
				// The marker's key is the place name, so locating the same place again reuses that
				// key.
				addDestCallout(point2D, poiName, locationDrawable);
			}
			map.refresh();
		}
		if (!isNavigateSuccess) {
			showToast("未查找到地点");
		}
	}

	/**
	 * Returns the point of the first record whose name column equals poiName. It returns null when
	 * no record matches or when the coordinate strings do not parse; in the parse case the loop
	 * still stops at that first match.
	 */
	private Point2D queryPointByName(DatasetVector dataset, String poiName) {
		String poi_X = "";
		String poi_Y = "";
		Point2D point2D = null;
		if (dataset == null || poiName == null) {
			return null;
		}
		if (this.poiName == null) {
			Log.e("SpeechControl", "getQueryInfo: mPOIName is null!");
			return null;
		}
		if (poiXField == null) {
			Log.e("SpeechControl", "getQueryInfo: mPOI_X is null!");
			return null;
		}
		if (poiYField == null) {
			Log.e("SpeechControl", "getQueryInfo: mPOI_Y is null!");
			return null;
		}
		if (!dataset.isOpen()) {
			return null;
		}
		QueryParameter parameter = new QueryParameter();
		String[] paramName = new String[3];
		paramName[0] = this.poiName;
		paramName[1] = poiXField;
		paramName[2] = poiYField;
		parameter.setResultFields(paramName);
		parameter.setCursorType(CursorType.STATIC);
		Recordset recordset = dataset.query(parameter);
		if (recordset != null && !recordset.isEmpty()) {
			recordset.moveFirst();
			FieldInfos infos = recordset.getFieldInfos();
			while (!recordset.isEOF()) {
				String name = null;
				if (infos.indexOf(this.poiName) != -1) {
					Object o = recordset.getFieldValue(this.poiName);
					if (o != null) {
						name = o.toString();
					}
				}
				if (name != null && name.equals(poiName)) {
					if (infos.indexOf(poiXField) != -1) {
						Object o = recordset.getFieldValue(poiXField);
						if (o != null) {
							poi_X = o.toString();
						}
					}
					if (infos.indexOf(poiYField) != -1) {
						Object o = recordset.getFieldValue(poiYField);
						if (o != null) {
							poi_Y = o.toString();
						}
					}
					try {
						point2D = new Point2D(Double.parseDouble(poi_X), Double.parseDouble(poi_Y));
					}
					catch (Exception e) {
						e.printStackTrace();
					}
					break;
				}
				recordset.moveNext();
			}
			recordset.close();
			recordset.dispose();
			return point2D;
		}
		return null;
	}

	/**
	 * Same callout construction as the other marker helpers, keyed by the located place's name.
	 */
	private void addDestCallout(Point2D point2D, String navigateStr, int drawable) {
		if (context == null) {
			Log.e("SpeechControl", "mConext is null!");
			return;
		}
		CallOut callout = new CallOut(context);
		callout.setStyle(CalloutAlignment.BOTTOM);
		callout.setCustomize(true);
		callout.setLocation(point2D.getX(), point2D.getY());
		ImageView imageView = new ImageView(context);
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawable);
		bitmap = scaleBitmap(bitmap, 110, 150);
		imageView.setImageBitmap(bitmap);
		callout.setContentView(imageView);
		mapView.addCallout(callout, navigateStr);
	}

	private void addPoiCallout(final Point2D point2D, final String poiName, int drawable) {
		if (context == null) {
			Log.e("SpeechControl", "mConext is null!");
			return;
		}
		CallOut callout = new CallOut(context);
		callout.setStyle(CalloutAlignment.BOTTOM);
		callout.setCustomize(true);
		callout.setLocation(point2D.getX(), point2D.getY());
		ImageView imageView = new ImageView(context);
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawable);
		bitmap = scaleBitmap(bitmap, 110, 150);
		imageView.setImageBitmap(bitmap);
		// A tap marks every POI whose name equals this callout's name as selected and clears the
		// rest. With duplicate names the last match's index is reported. The listener gets the
		// list, that entry and its index.
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (poiList != null) {
					int selectedIndex = -1;
					for (int i = 0; i < poiList.size(); i++) {
						String name = poiList.get(i).getPoiname();
						if (name != null && name.equals(poiName)) {
							poiList.get(i).setSelected(true);
							selectedIndex = i;
						}
						else {
							poiList.get(i).setSelected(false);
						}
					}
					if (listener != null && selectedIndex != -1) {
						listener.onPOIClick(poiList, poiList.get(selectedIndex), selectedIndex);
					}
				}
				if (selectedPoiDrawable != -1) {
					// The selected-state marker is drawn at this POI's point as well, even when no
					// list is held.
					replaceSelectedCallout(point2D, "SelectedCallout", selectedPoiDrawable);
				}
			}
		});
		callout.setContentView(imageView);
		mapView.addCallout(callout, poiName);
	}

	/**
	 * Scales by separate width and height factors, so the result is exactly newWidth×newHeight.
	 * For example, a 220×300 bitmap gets factors 0.5 and 0.5 and becomes 110×150. The final true
	 * asks for filtered scaling.
	 */
	private Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
		int height = origin.getHeight();
		int width = origin.getWidth();
		float scaleWidth = (float) newWidth / width;
		float scaleHeight = (float) newHeight / height;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);// 使用后乘
		return Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
	}

	private void replaceSelectedCallout(Point2D point2D, String poiName, int drawable) {
		if (context == null) {
			Log.e("SpeechControl", "mConext is null!");
			return;
		}
		CallOut callout = new CallOut(context);
		callout.setStyle(CalloutAlignment.BOTTOM);
		callout.setCustomize(true);
		callout.setLocation(point2D.getX(), point2D.getY());
		ImageView imageView = new ImageView(context);
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawable);
		bitmap = scaleBitmap(bitmap, 110, 150);
		imageView.setImageBitmap(bitmap);
		callout.setContentView(imageView);
		// The previous "SelectedCallout" is removed before the new one is added, so at most one
		// selected marker is shown.
		mapView.removeCallOut("SelectedCallout");
		mapView.addCallout(callout, poiName);
	}

	private void showNearbyPois(String layerName) {
		boolean isSearchSuccess = false;
		if (mapView == null) {
			Log.e("SpeechControl", "mMapView is null!");
			return;
		}
		if (mapControl == null) {
			Log.e("SpeechControl", "mMapControl is null!");
			return;
		}
		if (map == null) {
			Log.e("SpeechControl", "mMap is null!");
			return;
		}
		if (workspace == null) {
			Log.e("SpeechControl", "mWorkspace is null!");
			return;
		}
		// A nearby search needs the GPS point, because it is both the map centre and the centre of
		// the query circle.
		if (gpsPoint == null) {
			Log.e("SpeechControl", "mCurrentPoint2D is null!");
			return;
		}
		if (datasourceName == null) {
			Log.e("SpeechControl", "mDatasourceName is null!");
			return;
		}
		if (datasetName == null) {
			Log.e("SpeechControl", "mDatasetName is null!");
			return;
		}
		if (layerName == null) {
			return;
		}
		Point2D point2D = new Point2D(gpsPoint);
		// When the map is not in longitude/latitude, a copy of the lon/lat GPS point is converted
		// into the map's system, as the map bounds and the pan are in that system.
		if (map.getPrjCoordSys().getType() != PrjCoordSysType.PCS_EARTH_LONGITUDE_LATITUDE) {
			PrjCoordSys srcPrjCoordSys = map.getPrjCoordSys();
			Point2Ds point2Ds = new Point2Ds();
			point2Ds.add(point2D);
			PrjCoordSys desPrjCoordSys = new PrjCoordSys();
			desPrjCoordSys.setType(PrjCoordSysType.PCS_EARTH_LONGITUDE_LATITUDE);
			CoordSysTranslator.convert(point2Ds, desPrjCoordSys, srcPrjCoordSys, new CoordSysTransParameter(), CoordSysTransMethod.MTH_GEOCENTRIC_TRANSLATION);
			point2D.setX(point2Ds.getItem(0).getX());
			point2D.setY(point2Ds.getItem(0).getY());
		}
		if (map.getBounds().contains(point2D)) {
			// The map is centred on the converted location at a fixed scale of 0.00002. Everything
			// else runs only when the pan reports success; otherwise the "location not found"
			// toast is shown.
			map.setScale(0.00002);
			isSearchSuccess = mapControl.panTo(point2D, 300);
		}
		if (isSearchSuccess == true) {
			if (locationDrawable != -1) {
				addLocationCallout(point2D, "MyLocation", locationDrawable);
			}
			Datasource datasource = null;
			Dataset dataset = null;
			try {
				datasource = workspace.getDatasources().get(datasourceName);
				dataset = datasource.getDatasets().get(datasetName);
			}
			catch (Exception e) {
				e.printStackTrace();
				return;
			}
			// The result is stored in the field so that callout taps and onPOIShow see the same
			// list. An empty or null result stops before any rings or markers are drawn.
			poiList = queryPois((DatasetVector) dataset, layerName);
			if (poiList == null || poiList.size() == 0) {
				Log.e("SpeechControl", "POIList is null or size is 0!");
				return;
			}
			if (poiRangeNear > 0) {
				GeoCircle geoCircle = new GeoCircle();
				geoCircle.setCenter(gpsPoint);
				// The radius is the range multiplied by 0.08983152994431283×10⁻⁴. For example, the
				// default ranges 500, 1000 and 2000 give 0.0044915764972156, 0.0089831529944313
				// and 0.0179663059888626. Each ring is centred on gpsPoint as stored.
				geoCircle.setRadius(poiRangeNear * 0.08983152994431283 * Math.pow(10, -4));
				drawGeometry(geoCircle);
			}
			if (poiRangeMid > 0) {
				GeoCircle geoCircle = new GeoCircle();
				geoCircle.setCenter(gpsPoint);
				geoCircle.setRadius(poiRangeMid * 0.08983152994431283 * Math.pow(10, -4));
				drawGeometry(geoCircle);
			}
			if (poiRangeFar > 0) {
				GeoCircle geoCircle = new GeoCircle();
				geoCircle.setCenter(gpsPoint);
				geoCircle.setRadius(poiRangeFar * 0.08983152994431283 * Math.pow(10, -4));
				drawGeometry(geoCircle);
			}
			if (poiRangeNear > 0) {
				// Each label is anchored straight above gpsPoint at the ring's radius, so it sits
				// on the top edge of its ring and reads, for example, "500m".
				Point2D textPoint = new Point2D(gpsPoint.getX(), gpsPoint.getY() + poiRangeNear * 0.08983152994431283 * Math.pow(10, -4));
				Point2D anchorPoint = new Point2D(textPoint);
				addTextLabel(anchorPoint, poiRangeNear + "m");
			}
			if (poiRangeMid > 0) {
				Point2D textPoint = new Point2D(gpsPoint.getX(), gpsPoint.getY() + poiRangeMid * 0.08983152994431283 * Math.pow(10, -4));
				Point2D anchorPoint = new Point2D(textPoint);
				addTextLabel(anchorPoint, poiRangeMid + "m");
			}
			if (poiRangeFar > 0) {
				Point2D textPoint = new Point2D(gpsPoint.getX(), gpsPoint.getY() + poiRangeFar * 0.08983152994431283 * Math.pow(10, -4));
				Point2D anchorPoint = new Point2D(textPoint);
				addTextLabel(anchorPoint, poiRangeFar + "m");
			}
			for (int i = 0; i < poiList.size(); i++) {
				Point2D poi2D = poiList.get(i).getPoint2D();
				String poiName = poiList.get(i).getPoiname();
				if (poi2D != null) {
					PrjCoordSys srcPrjCoordSys = map.getPrjCoordSys();
					// POI coordinates are lon/lat, like the GPS point they were searched around; they
					// are converted into the map's system when the map uses another one, and written
					// back into the POIInfo's point. Only POIs inside the map bounds get a callout.
					if (srcPrjCoordSys.getType() != PrjCoordSysType.PCS_EARTH_LONGITUDE_LATITUDE) {
						Point2Ds point2Ds = new Point2Ds();
						point2Ds.add(poi2D);
						PrjCoordSys desPrjCoordSys = new PrjCoordSys();
						desPrjCoordSys.setType(PrjCoordSysType.PCS_EARTH_LONGITUDE_LATITUDE);
						CoordSysTranslator.convert(point2Ds, desPrjCoordSys, srcPrjCoordSys, new CoordSysTransParameter(), CoordSysTransMethod.MTH_GEOCENTRIC_TRANSLATION);
						poi2D.setX(point2Ds.getItem(0).getX());
						poi2D.setY(point2Ds.getItem(0).getY());
					}
					if (map.getBounds().contains(poi2D)) {
						if (poiDrawable != -1) {
							addPoiCallout(poi2D, poiName, poiDrawable);
						}
					}
				}
			}
			// One refresh after all callouts are added. The listener is then told about the list,
			// which may include POIs outside the bounds that got no marker.
			map.refresh();

			if (listener != null) {
				listener.onPOIShow(poiList);
			}
		}
		else {
			showToast("未定位到当前位置");
		}
	}

	/**
	 * Marks the user's position under the key "MyLocation".
	 */
	private void addLocationCallout(Point2D point2D, String locationStr, int drawable) {
		if (context == null) {
			Log.e("SpeechControl", "mConext is null!");
			return;
		}
		CallOut callout = new CallOut(context);
		callout.setStyle(CalloutAlignment.BOTTOM);
		callout.setCustomize(true);
		callout.setLocation(point2D.getX(), point2D.getY());
		ImageView imageView = new ImageView(context);
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawable);
		bitmap = scaleBitmap(bitmap, 110, 150);
		imageView.setImageBitmap(bitmap);
		callout.setContentView(imageView);
		mapView.addCallout(callout, locationStr);
	}

	/**
	 * Adds a fixed-size, light-blue, top-centred text to the tracking layer under the tag "text".
	 * The tracking layer is cleared by clean().
	 */
	private void addTextLabel(Point2D anchorPoint2D, String rangeStr) {
		TextPart textPart = new TextPart();
		textPart.setAnchorPoint(anchorPoint2D);
		textPart.setRotation(0);
		textPart.setText(rangeStr);
		TextStyle textStyle = new TextStyle();
		textStyle.setAlignment(TextAlignment.TOPCENTER);
		textStyle.setForeColor(new Color(135, 206, 250));
		textStyle.setBackOpaque(false);
		textStyle.setFontName("宋体");
		textStyle.setFontHeight(5);
		textStyle.setFontWidth(5);
		textStyle.setSizeFixed(true);
		GeoText geoText = new GeoText();
		geoText.addPart(textPart);
		geoText.setTextStyle(textStyle);
		map.getTrackingLayer().add(geoText, "text");
		map.refresh();
	}

	/**
	 * The poiType parameter is a type-code prefix, and this.poiType is the type column. Records
	 * must lie within the far-range circle around gpsPoint, using SpatialQueryMode.CONTAIN, and
	 * have a type value starting with the prefix.
	 */
	private ArrayList<POIInfo> queryPois(DatasetVector dataset, String poiType) {
		if (dataset == null || poiType == null) {
			return null;
		}
		if (this.poiName == null) {
			Log.e("SpeechControl", "getQueryInfo: mPOIName is null!");
			return null;
		}
		if (poiXField == null) {
			Log.e("SpeechControl", "getQueryInfo: mPOI_X is null!");
			return null;
		}
		if (poiYField == null) {
			Log.e("SpeechControl", "getQueryInfo: mPOI_Y is null!");
			return null;
		}
		if (this.poiType == null) {
			Log.e("SpeechControl", "getQueryInfo: mPOIType is null!");
			return null;
		}
		if (!dataset.isOpen()) {
			return null;
		}
		GeoCircle circle = new GeoCircle();
		circle.setCenter(gpsPoint);
		circle.setRadius(poiRangeFar * 0.08983152994431283 * Math.pow(10, -4));
		QueryParameter parameter = new QueryParameter();
		parameter.setSpatialQueryObject(circle);
		parameter.setSpatialQueryMode(SpatialQueryMode.CONTAIN);
		String[] paramName = new String[4];
		paramName[0] = poiXField;
		paramName[1] = poiYField;
		paramName[2] = this.poiType;
		paramName[3] = this.poiName;
		parameter.setResultFields(paramName);
		parameter.setCursorType(CursorType.STATIC);
		Recordset recordset = dataset.query(parameter);
		// An empty query result returns null instead of an empty list, and showNearbyPois treats
		// both the same way.
		if (recordset == null || recordset.isEmpty()) {
			Log.e("SpeechControl", "getPOIList：recoset is null");
			return null;
		}
		recordset.moveFirst();
		ArrayList<POIInfo> POIList = new ArrayList<POIInfo>();
		FieldInfos infos = recordset.getFieldInfos();
		while (!recordset.isEOF()) {
			String type = null;
			if (infos.indexOf(this.poiType) != -1) {
				Object o = recordset.getFieldValue(this.poiType);
				if (o != null) {
					type = o.toString();
				}
			}
			if (type != null && type.startsWith(poiType)) {
				String poiName = "";
				if (infos.indexOf(this.poiName) != -1) {
					Object o = recordset.getFieldValue(this.poiName);
					if (o != null) {
						poiName = o.toString();
					}
				}
				String poi_X = "";
				if (infos.indexOf(poiXField) != -1) {
					Object o = recordset.getFieldValue(poiXField);
					if (o != null) {
						poi_X = o.toString();
					}
				}
				String poi_Y = "";
				if (infos.indexOf(poiYField) != -1) {
					Object o = recordset.getFieldValue(poiYField);
					if (o != null) {
						poi_Y = o.toString();
					}
				}
				// Records whose X or Y does not parse as a double are skipped, so the list can be
				// shorter than the number of matching records or even empty.
				try {
					Point2D point2D = new Point2D(Double.parseDouble(poi_X), Double.parseDouble(poi_Y));
					POIList.add(new POIInfo(poiName, point2D));
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
			recordset.moveNext();
		}
		recordset.close();
		recordset.dispose();
		return POIList;
	}

	/**
	 * Ring style with a light outline and a fill opacity rate of 0. The shape is added to the
	 * tracking layer under the tag "GeoCircle" and refreshed at once.
	 */
	private void drawGeometry(Geometry geometry) {
		GeoStyle style = new GeoStyle();
		style.setLineColor(new Color(175, 238, 238));
		style.setLineWidth(0.4000000059604645);
		style.setFillBackColor(new Color(0, 0, 255));
		style.setFillForeColor(new Color(0, 0, 255));
		style.setFillOpaqueRate(0);
		geometry.setStyle(style);
		map.getTrackingLayer().add(geometry, "GeoCircle");
		map.refresh();
	}

	/**
	 * Pans move the centre by a third of the visible width or height. For example, with centre y
	 * 50 and view height 30, "上移" pans to y 40. Zoom sets the scale to 1.5 times ("放大") or 0.5
	 * times ("缩小") the current scale.
	 */
	private void panOrZoomMap(String croodirection) {
		if (croodirection == null) {
			return;
		}
		Point2D centorPoint2D = map.getCenter();
		double scale = map.getScale();
		Rectangle2D rectangle2D = map.getViewBounds();
		double rectangleHeight = rectangle2D.getHeight();
		double rectangleWidth = rectangle2D.getWidth();
		if (croodirection.equals("上移")) {
			mapControl.panTo(new Point2D(centorPoint2D.getX(), centorPoint2D.getY() - rectangleHeight / 3), 300);
		}
		else if (croodirection.equals("左移")) {
			mapControl.panTo(new Point2D(centorPoint2D.getX() + rectangleWidth / 3, centorPoint2D.getY()), 300);
		}
		else if (croodirection.equals("右移")) {
			mapControl.panTo(new Point2D(centorPoint2D.getX() - rectangleWidth / 3, centorPoint2D.getY()), 300);
		}
		else if (croodirection.equals("下移")) {
			mapControl.panTo(new Point2D(centorPoint2D.getX(), centorPoint2D.getY() + rectangleHeight / 3), 300);
		}
		else if (croodirection.equals("放大")) {
			mapControl.zoomTo(scale * 1.5, 300);
		}
		else if (croodirection.equals("缩小")) {
			mapControl.zoomTo(scale * 0.5, 300);
		}
		map.refresh();
	}

	/**
	 * layerIndex is 1-based and must be between 1 and the layer count. The chosen layer is made
	 * visible, selectable and editable and stored in editLayer for the save and color commands.
	 */
	private boolean enterLayerEdit(String layerIndex) {
		if (layerIndex == null) {
			return false;
		}
		int index = 0;
		try {
			index = Integer.parseInt(layerIndex);
		}
		catch (NumberFormatException e) {
			e.printStackTrace();
			showToast("识别失败，请再说一遍");
			return false;
		}
		Layers layers = null;
		layers = map.getLayers();
		if (layers == null) {
			return false;
		}
		else if (index > layers.getCount() || index < 1) {
			showToast("图层不存在");
			return false;
		}
		else {
			editLayer = layers.get(index - 1);
			if (editLayer != null) {
				editLayer.setVisible(true);
				editLayer.setSelectable(true);
				editLayer.setEditable(true);
				map.refresh();
				showToast("进入图层编辑模式");
				return true;
			}
			else {
				showToast("该图层不存在");
				return false;
			}
		}
	}

	/**
	 * 设置图层的可见性
	 */
	private void setLayerVisible(boolean isVisible, String layerIndex) {
		if (layerIndex == null) {
			return;
		}
		int index = 0;
		try {
			index = Integer.parseInt(layerIndex);
		}
		catch (NumberFormatException e) {
			e.printStackTrace();
			showToast("识别失败，请再说一遍");
			return;
		}
		Layers layers = null;
		layers = map.getLayers();
		Layer layer;
		if (layers == null) {
			return;
		}
		else if (index > layers.getCount() || index < 1) {
			showToast("图层不存在");
			return;
		}
		else {
			layer = layers.get(index - 1);
		}
		if (isVisible == false) {
			if (layer.isVisible() == false) {
				showToast("图层已隐藏");
				return;
			}
			layer.setVisible(false);
			map.refresh();
		}
		else if (isVisible == true) {
			if (layer.isVisible() == true) {
				showToast("图层已显示");
				return;
			}
			layer.setVisible(true);
			map.refresh();
		}
	}

	/**
	 * 设置编辑图层的线颜色
	 */
	private void applyLayerColor(Color color) {
		// Color changes apply only to a layer already chosen for editing that has no theme and has
		// an additional setting. The line color is replaced and the width is set to 2.0.
		if (editLayer == null) {
			return;
		}
		editLayer.setSelectable(true);
		editLayer.setEditable(true);
		if (editLayer.getTheme() == null) {
			if (editLayer.getAdditionalSetting() != null) {
				LayerSettingVector vectorLayerSetting = (LayerSettingVector) editLayer.getAdditionalSetting();
				if (vectorLayerSetting != null) {
					GeoStyle geoStyle = new GeoStyle();
					geoStyle.setLineColor(color);
					geoStyle.setLineWidth(2.0);
					vectorLayerSetting.setStyle(geoStyle);
					editLayer.setAdditionalSetting(vectorLayerSetting);
					map.refresh();
				}
			}
		}
	}

	/**
	 * Stops any running guidance, removes the route path, turns off panning during guidance, and
	 * removes all callouts. It also clears tracking-layer items such as the rings and labels, so a
	 * new search or route starts on an empty overlay.
	 */
	public void clean() {
		if (navigation != null) {
			if (navigation.isGuiding()) {
				navigation.stopGuide();
			}
			navigation.cleanPath();
			navigation.enablePanOnGuide(false);
		}
		if (mapView != null) {
			mapView.removeAllCallOut();
		}
		if (map != null) {
			clearTrackingLayer();
			map.refresh();
		}
	}

	private void clearTrackingLayer() {
		// Clears only when the tracking layer has at least one item.
		if (map.getTrackingLayer().getCount() < 1) {
			return;
		}
		map.getTrackingLayer().clear();
	}

	/**
	 * 控制Toast显示的方法
	 *
	 * @param content
	 */
	private void showToast(String content) {
		// Both the MapView and the Context must be set. One Toast is created and then reused with
		// new text, so a new message replaces the one on screen instead of queuing behind it.
		if (mapView == null) {
			Log.e("SpeechControl", "mContext is null!");
			return;
		}
		if (context == null) {
			Log.e("SpeechControl", "mContext is null!");
			return;
		}
		try {
			if (toast == null) {
				toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
				toast.show();
			}
			else {
				toast.setText(content);
				toast.show();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
