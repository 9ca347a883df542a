/*
 * Wraps a native graph theme object reached through a handle, and mirrors its chart items in a
 * Java list of ThemeGraphItem wrappers. Nearly every public method first checks that the handle is
 * non-zero, then forwards to ThemeGraphNative. Item edits change the native side first, then
 * rebuild the affected wrappers from the handles the native side reports, re-sync style handles
 * and recompute extremes from the owning layer's dataset. Three style objects are fetched lazily
 * and cached; fromXML and clearHandle release these caches and the item wrappers, because the
 * native handles behind them may no longer apply.
 */
package com.torrerio.mapping;

import com.torrerio.data.Color;
import com.torrerio.data.GeoStyle;
import com.torrerio.data.InternalHandleDisposable;
import com.torrerio.data.TextAlignment;
import com.torrerio.data.TextStyle;

import java.util.ArrayList;

/**
 * Graph theme whose state lives in native memory. Its fields hold only the item wrappers, lazily
 * built style wrappers, the last axis-text mode and the layer used for extreme-value calculation.
 */
public class ThemeGraph extends Theme{
	/**
	 * Wrappers for the native items, kept in native index order so that items.get(i) matches
	 * native item i. Every add, insert, remove, exchange and set updates both sides. clearHandle
	 * sets this field to null.
	 */
	private ArrayList items=null;
	/**
	 * Filled on the first getLeaderLineStyle call whose native handle is non-zero. The same
	 * wrapper is returned until fromXML or clearHandle releases it; setLeaderLineStyle does not
	 * assign this field.
	 */
	private GeoStyle leaderLineStyle=null;
	private TextStyle axesTextStyle=null;
	private TextStyle graphTextStyle=null;
	/**
	 * Mode last set or derived by getAxesTextDisplayMode. setAxesTextDisplayed reads it through
	 * that getter, so the getter may refresh it first.
	 */
	private GraphAxesTextDisplayMode axesTextDisplayMode = null;
	/**
	 * Layer whose dataset calculateExtremum uses. Only the package constructor assigns it, so
	 * instances built by either public constructor skip the extreme-value recalculation.
	 */
	private Layer layer;

	/**
	 * Creates a fresh native theme owned by this object, starting with no item wrappers and with
	 * YAXES as the remembered axis-text mode.
	 */
	public ThemeGraph() {
		setHandle(ThemeGraphNative.jni_New(), true);
		items=new ArrayList();
		axesTextDisplayMode = GraphAxesTextDisplayMode.YAXES;
	}

	/**
	 * Wraps an existing native theme and builds one wrapper per native item in native order, so
	 * the list and native indices agree from the start. isNewHandle is passed to setHandle to
	 * record ownership.
	 */
	ThemeGraph(long handle,Layer layer, boolean isNewHandle) {
		setHandle(handle, isNewHandle);

		items=new ArrayList();
		// jni_GetItemHandles fills a caller-sized array, so the count must be read before
		// allocating it. With a count of 0 the loop adds nothing.
		int count=getCount();
		long builder[]=new long[count];
		ThemeGraphNative.jni_GetItemHandles(getHandle(), builder);

		for(int i=0;i<count;i++){
			long itemHandle = builder[i];
			ThemeGraphItem item=new ThemeGraphItem(itemHandle,this);
			items.add(item);
		}
		this.layer = layer;
	}	

	/**
	 * Copies a theme by cloning its native object. It then wraps the clone's own item handles
	 * rather than sharing the source's wrappers, so later edits to either theme do not touch the
	 * other's list.
	 */
	public ThemeGraph(ThemeGraph graph) {
		if(graph==null){
			String message=PrefixedStringResources.loadPrefixedString("themeGraph", "Global_ArgumentNull", "mapping_resources");
		    throw new IllegalArgumentException(message);
		}

		if(graph.getHandle() == 0){
			String message=PrefixedStringResources.loadPrefixedString("themeGraph", "Global_ArgumentObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalArgumentException(message);

		}
		//克隆themeGraph
		long cloneHandle=ThemeGraphNative.jni_Clone(graph.getHandle());
		setHandle(cloneHandle, true);

		//获取clone的这个themeGraph所包含的items
		items=new ArrayList();
		// The array is sized from the source's wrapper list, which the source keeps equal in
		// length to its native count.
		int size=graph.getItems().size();
		long builder[]=new long[size];
		ThemeGraphNative.jni_GetItemHandles(getHandle(), builder);
		for(int i=0;i<size;i++){
			long itemHandle = builder[i];
			ThemeGraphItem item=new ThemeGraphItem(itemHandle,this);
			items.add(item);
		}
	}

	/**
	 * Returns the cached wrapper at index, not a new one. The bound is checked against the native
	 * count, so index 0 on an empty theme throws IllegalArgumentException.
	 */
	public ThemeGraphItem getItem(int index) {
		if(getHandle() == 0){
			String message = PrefixedStringResources.loadPrefixedString("getItem(int index)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		int count = getCount();
		if(index<0 || index>=count){
			String message = PrefixedStringResources.loadPrefixedString("index", "Global_IndexOutOfBounds","mapping_resources");
			throw new IllegalArgumentException(message);
		}
		ThemeGraphItem item =(ThemeGraphItem)items.get(index);
		return item;
		
	}
	/**
	 * Replaces the item at an existing index. The item is copied into a temporary wrapper, handed
	 * to native by handle, and the list slot is then refilled with a new wrapper over the handle
	 * native reports for that index. The caller's object is therefore never stored.
	 */
	public void setItem(int index, ThemeGraphItem item) {	
		if(getHandle() == 0){
			String message = PrefixedStringResources.loadPrefixedString("setItem(int index, ThemeGraphItem item)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		if(index<0 ||  index>=getCount()){
			String message=PrefixedStringResources.loadPrefixedString("index", "Global_IndexOutOfBounds","mapping_resources");
			throw new IllegalArgumentException(message);
		}
		if(item==null){
			String message=PrefixedStringResources.loadPrefixedString("item", "Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		// An item must carry one double value per memory key. With keys {4, 7, 9}, an item with 2
		// values is rejected here before anything native changes.
		if(item.getMemoryDoubleValues().length!=getMemoryKeys().length){
			String message=PrefixedStringResources.loadPrefixedString("item", "ThemeGraph_TheLengthOfMemoryDoubleValuesShouldBeEqualsWithTheLengthOfMemoryKeys","mapping_resources");
			throw new IllegalArgumentException(message);			
		}
		ThemeGraphItem graphItem=new ThemeGraphItem(item);
		//获取对应的handle 
		long itemHandle=InternalHandleDisposable.getHandle(graphItem);
	  ThemeGraphNative.jni_SetItem(getHandle(), index, itemHandle);
	  //更新items中对应index = index的值
	  long newItemHandle=ThemeGraphNative.jni_GetItem(getHandle(), index);
		// The previous wrapper at this index is simply dropped from the list; no clearHandle call
		// is made on it here.
		ThemeGraphItem newItem=new ThemeGraphItem(newItemHandle, this);
		items.set(index, newItem);
	}
	/**
	 * Reads the count from the native side on every call rather than from the wrapper list, so
	 * every index check in this class follows the native state.
	 */
	public int getCount() {
		if(getHandle() == 0){
			String message = PrefixedStringResources.loadPrefixedString("", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		return ThemeGraphNative.jni_GetCount(getHandle());
	}
	public boolean isGraphSizeFixed() {
		if(getHandle() == 0){
			String message = PrefixedStringResources.loadPrefixedString("", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		return ThemeGraphNative.jni_GetIsGraphSizeFixed(getHandle());
	}
	public void setGraphSizeFixed(boolean value) {
		if(getHandle() == 0){
			String message = PrefixedStringResources.loadPrefixedString("", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		ThemeGraphNative.jni_SetIsGraphSizeFixed(getHandle(), value);
	}
	public String getOffsetX() {
		if(getHandle() == 0){
			String message = PrefixedStringResources.loadPrefixedString("", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		return ThemeGraphNative.jni_GetOffsetX(getHandle());
	}
	public void setOffsetX(String value) {
		if(getHandle() == 0){
			String message = PrefixedStringResources.loadPrefixedString("", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		// A null offset is sent to native as an empty string, so the native call never receives
		// null.
		if (value==null) {
			value="";
		}
		ThemeGraphNative.jni_SetOffsetX(getHandle(), value);
	}
	public String getOffsetY() {
		if(getHandle() == 0){
			String message = PrefixedStringResources.loadPrefixedString("", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		return ThemeGraphNative.jni_GetOffsetY(getHandle());
	}
	public void setOffsetY(String value) {
		if(getHandle() == 0){
			String message = PrefixedStringResources.loadPrefixedString("", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		if (value == null) {
			value = "";
		}
		ThemeGraphNative.jni_SetOffsetY(getHandle(), value);
	}
	public ThemeGraphType getGraphType() {
		if(getHandle() == 0){
			String message = PrefixedStringResources.loadPrefixedString("", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		
		// The native integer is mapped back to the enum through EnumHelper, the reverse of the
		// conversion used in setGraphType.
		ThemeGraphType retType = (ThemeGraphType) EnumHelper
				.parseUGCValue(com.torrerio.mapping.ThemeGraphType.class, ThemeGraphNative.jni_GetGraphType(getHandle()));

		return retType;	
	}
	public void setGraphType(ThemeGraphType value) {
		if(getHandle() == 0){
			String message = PrefixedStringResources.loadPrefixedString("", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		if(value==null){
			String message=PrefixedStringResources.loadPrefixedString("themeGraphType", "Global_ArgumentNull","mapping_resources");
			throw new IllegalArgumentException(message);
		}
		// Changing the chart type is the only property setter that also recomputes extremes, so
		// the cached extremes follow the new type when a layer with a dataset is attached.
		int typeInt = EnumHelper.getUGCValue(value);
	  ThemeGraphNative.jni_SetGraphType(getHandle(), typeInt);
	  //重新计算最值
	  calculateExtremum();
	}
	public double getBarWidth() {
		if(getHandle() == 0){
			String message = PrefixedStringResources.loadPrefixedString("", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		return ThemeGraphNative.jni_GetBarWidth(getHandle());
	}
	public void setBarWidth(double value) {
		if(getHandle() == 0){
			String message = PrefixedStringResources.loadPrefixedString("", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		// Only negative widths are refused; zero is passed through. For example, setBarWidth(0)
		// succeeds while setBarWidth(-0.5) throws.
		if(value<0){
			String message = PrefixedStringResources.loadPrefixedString("value", "ThemeGraph_TheArgumentOfBarWidthShoudBePositive", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		ThemeGraphNative.jni_SetBarWidth(getHandle(), value);

	}

	public double getStartAngle() {
		if(getHandle() == 0){
			String message = PrefixedStringResources.loadPrefixedString("", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		return ThemeGraphNative.jni_GetStartAngle(getHandle());
	}

	public void setStartAngle(double value) {
		if(getHandle() == 0){
			String message = PrefixedStringResources.loadPrefixedString("", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
	  ThemeGraphNative.jni_SetStartAngle(getHandle(), value);

	}

	public double getRoseAngle() {
		if(getHandle() == 0){
			String message = PrefixedStringResources.loadPrefixedString("", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		return ThemeGraphNative.jni_GetRoseAngle(getHandle());
	}

	public void setRoseAngle(double value) {
		if(getHandle() == 0){
			String message = PrefixedStringResources.loadPrefixedString("", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		// As with bar width, zero is accepted and only values below zero throw.
		if(value<0){
			String message = PrefixedStringResources.loadPrefixedString("value", "ThemeGraph_RoseAngleShoudNotBeNegative", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		ThemeGraphNative.jni_SetRoseAngle(getHandle(), value);
	}

	public boolean isFlowEnabled() {
		if(getHandle() == 0){
			String message = PrefixedStringResources.loadPrefixedString("", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		return ThemeGraphNative.jni_GetIsFlowEnabled(getHandle());
	}
	public void setFlowEnabled(boolean value) {
		if(getHandle() == 0){
			String message = PrefixedStringResources.loadPrefixedString("", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		ThemeGraphNative.jni_SetIsFlowEnabled(getHandle(), value);
	}
	public GeoStyle getLeaderLineStyle() {
		if(getHandle() == 0){
			String message = PrefixedStringResources.loadPrefixedString("", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		// The native style is wrapped only once. If the native side returns 0, the field stays
		// null and this call returns null, so a later call asks the native side again.
		if(leaderLineStyle==null){
			long geoStyleHandle=ThemeGraphNative.jni_GetLeaderLineStyle(getHandle());		
			if(geoStyleHandle!=0){	
				leaderLineStyle=GeoStyleHelper.createGeoStyle(geoStyleHandle);	
			}
		}
		return leaderLineStyle;
	}
	public void setLeaderLineStyle(GeoStyle value) {
		if(getHandle() == 0){
			String message = PrefixedStringResources.loadPrefixedString("setLeaderLineStyle(GeoStyle style)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		if(value==null){
			String message=PrefixedStringResources.loadPrefixedString("style", "Global_ArgumentNull","mapping_resources");
			throw new IllegalArgumentException(message);			
		}
		if(InternalHandleDisposable.getHandle(value)==0){
			String message=PrefixedStringResources.loadPrefixedString("style", "Global_ArgumentObjectHasBeenDisposed","mapping_resources");
			throw new IllegalArgumentException(message);	
		}
		// The caller's style is cloned and the clone's handle is what native receives, so later
		// changes to the caller's object do not reach the theme.
		GeoStyle style=value.clone();
		long handle=InternalHandleDisposable.getHandle(style);
		ThemeGraphNative.jni_SetLeaderLineStyle(getHandle(), handle);
	}
	public boolean isLeaderLineDisplayed() {
		if(getHandle() == 0){
			String message = PrefixedStringResources.loadPrefixedString("", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		return ThemeGraphNative.jni_GetIsLeaderLineDisplayed(getHandle());
	}
	public void setLeaderLineDisplayed(boolean value) {
		if(getHandle() == 0){
			String message = PrefixedStringResources.loadPrefixedString("", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		ThemeGraphNative.jni_SetIsLeaderLineDisplayed(getHandle(), value);
	}
	public boolean isNegativeDisplayed() {
		if(getHandle() == 0){
			String message = PrefixedStringResources.loadPrefixedString("", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		return ThemeGraphNative.jni_GetIsNegativeDisplayed(getHandle());
	}
	public void setNegativeDisplayed(boolean value) {
		if(getHandle() == 0){
			String message = PrefixedStringResources.loadPrefixedString("", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		ThemeGraphNative.jni_SetIsNegativeDisplayed(getHandle(), value);
	}
	public Color getAxesColor() {
		if(getHandle() == 0){
			String message = PrefixedStringResources.loadPrefixedString("", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		// The native side returns the color as an int, which is wrapped in a new Color on every
		// call; changing the returned Color does not change the theme.
		int builder=ThemeGraphNative.jni_GetAxesColor(getHandle());
		Color color=new Color(builder);
		return color;
	}
	public void setAxesColor(Color value) {
		if(getHandle() == 0){
			String message = PrefixedStringResources.loadPrefixedString("", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		// Sends the color as its getRGB() integer, the same form getAxesColor reads back.
		ThemeGraphNative.jni_SetAxesColor(getHandle(), value.getRGB());
	}
	public boolean isAxesDisplayed() {
		if(getHandle() == 0){
			String message = PrefixedStringResources.loadPrefixedString("", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		return ThemeGraphNative.jni_GetIsAxesDisplayed(getHandle());
	}
	public void setAxesDisplayed(boolean value) {
		if(getHandle() == 0){
			String message = PrefixedStringResources.loadPrefixedString("", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		ThemeGraphNative.jni_SetIsAxesDisplayed(getHandle(), value);
	}
	public TextStyle getAxesTextStyle() {
		if(getHandle() == 0){
			String message = PrefixedStringResources.loadPrefixedString("", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		//首次访问时创建并缓存axesTextStyle
		if(axesTextStyle==null){
			// On first creation the cached wrapper is forced to fixed size and bottom-right
			// alignment; those settings apply to the wrapper returned here and to later calls,
			// which reuse it.
			long textStyle=ThemeGraphNative.jni_GetAxesTextStyle(getHandle());		
			if(textStyle!=0){	
				axesTextStyle=TextStyleHelper.createTextStyle(textStyle);
				axesTextStyle.setSizeFixed(true);
				axesTextStyle.setAlignment(TextAlignment.BOTTOMRIGHT);
			}
		}
		return axesTextStyle;
	}
	public void setAxesTextStyle(TextStyle value) {
		if(getHandle() == 0){
			String message = PrefixedStringResources.loadPrefixedString("", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		if(value==null){
			String message=PrefixedStringResources.loadPrefixedString("textStyle", "Global_ArgumentNull","mapping_resources");
			throw new IllegalArgumentException(message);			
		}
		if(InternalHandleDisposable.getHandle(value)==0){
			String message=PrefixedStringResources.loadPrefixedString("textStyle", "Global_ArgumentObjectHasBeenDisposed","mapping_resources");
			throw new IllegalArgumentException(message);	
		}

		// Alignment is forced to bottom-right on the clone only, so the caller's style keeps its
		// own alignment while the theme always receives bottom-right.
		TextStyle style = value.clone();
		style.setAlignment(TextAlignment.BOTTOMRIGHT);
		long handle=InternalHandleDisposable.getHandle(style);
		ThemeGraphNative.jni_SetAxesTextStyle(getHandle(),handle);
	}
	public boolean isAxesTextDisplayed() {
		if(getHandle() == 0){
			String message = PrefixedStringResources.loadPrefixedString("", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		// Reports true when either the Y-axis or the X-axis text is on; only both being off gives
		// false.
		return ThemeGraphNative.jni_IsShowYAxesText(getHandle())||ThemeGraphNative.jni_IsShowXAxesText(getHandle());
	}
	/**
	 * Turns axis text on or off while respecting the current mode. When value is true and the mode
	 * is YAXES, only the Y-axis text is turned on. In every other case both axes get value, so
	 * true with mode ALL shows both and false hides both.
	 */
	public void setAxesTextDisplayed(boolean value) {
		if(getHandle() == 0){
			String message = PrefixedStringResources.loadPrefixedString("", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		boolean showYAxesText = value, showXAxesText = false;
		// Short-circuit evaluation means getAxesTextDisplayMode, which can rewrite the stored
		// mode, runs only when value is true.
		if(value && getAxesTextDisplayMode().equals( GraphAxesTextDisplayMode.YAXES)){
			showYAxesText = true;
			showXAxesText = false;
		}else{
			showYAxesText = value;
			showXAxesText = value;
		}
		ThemeGraphNative.jni_SetShowYAxesText(getHandle(), showYAxesText);
		ThemeGraphNative.jni_SetShowXAxesText(getHandle(), showXAxesText);
		
	}
	public boolean isAxesGridDisplayed() {
		if(getHandle() == 0){
			String message = PrefixedStringResources.loadPrefixedString("", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		return ThemeGraphNative.jni_GetIsAxesGridDisplayed(getHandle());
	}
	public void setAxesGridDisplayed(boolean value) {
		if(getHandle() == 0){
			String message = PrefixedStringResources.loadPrefixedString("", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		ThemeGraphNative.jni_SetIsAxesGridDisplayed(getHandle(), value);
	}
	public TextStyle getGraphTextStyle() {
		if(getHandle() == 0){
			String message = PrefixedStringResources.loadPrefixedString("", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		// Lazy cache like the leader-line style, but no size or alignment defaults are applied on
		// creation.
		if(graphTextStyle==null){
			long textStyle=ThemeGraphNative.jni_GetGraphTextStyle(getHandle());	
			if(textStyle!=0){		
				graphTextStyle=TextStyleHelper.createTextStyle(textStyle);
			}
		}
		return graphTextStyle;
	}
	public void setGraphTextStyle(TextStyle value) {
		if(getHandle() == 0){
			String message = PrefixedStringResources.loadPrefixedString("", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		if(value==null){
			String message=PrefixedStringResources.loadPrefixedString("textStyle", "Global_ArgumentNull","mapping_resources");
			throw new IllegalArgumentException(message);			
		}

		if(InternalHandleDisposable.getHandle(value)==0){
			String message=PrefixedStringResources.loadPrefixedString("textStyle", "Global_ArgumentObjectHasBeenDisposed","mapping_resources");
			throw new IllegalArgumentException(message);	
		}
		// Cloned for the same reason as the other style setters, so the caller's object stays
		// separate from what native holds.
		TextStyle style=value.clone();
		long handle=getHandle(style);
		ThemeGraphNative.jni_SetGraphTextStyle(getHandle(), handle);
	}
	public ThemeGraphTextFormat getGraphTextFormat() {
		if(getHandle() == 0){
			String message = PrefixedStringResources.loadPrefixedString("", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		int builder = ThemeGraphNative.jni_GetGraphTextFormat(getHandle());
		// Maps the native integer to the enum; toString later calls name() on the result.
		ThemeGraphTextFormat graphTextFormat=(ThemeGraphTextFormat) EnumHelper
				.parseUGCValue(com.torrerio.mapping.ThemeGraphTextFormat.class, builder);
		return graphTextFormat;
	}
	public void setGraphTextFormat(ThemeGraphTextFormat value) {
		if(getHandle() == 0){
			String message = PrefixedStringResources.loadPrefixedString("", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		if(value==null){
			String message = PrefixedStringResources.loadPrefixedString("themeGraphTextFormat", "Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		int intValue = EnumHelper.getUGCValue(value);
		ThemeGraphNative.jni_SetGraphTextFormat(getHandle(), intValue);
	}
	public boolean isGraphTextDisplayed() {
		if(getHandle() == 0){
			String message = PrefixedStringResources.loadPrefixedString("", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		return ThemeGraphNative.jni_GetIsGraphTextDisplayed(getHandle());
	}
	public void setGraphTextDisplayed(boolean value) {
		if(getHandle() == 0){
			String message = PrefixedStringResources.loadPrefixedString("", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		ThemeGraphNative.jni_SetIsGraphTextDisplayed(getHandle(), value);
	}
	public boolean isOffsetFixed() {
		if(getHandle() == 0){
			String message = PrefixedStringResources.loadPrefixedString("IsOffsetFixed()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		return ThemeGraphNative.jni_isOffsetFixed(getHandle());
	}
	public void setOffsetFixed(boolean value) {
		if(getHandle() == 0){
			String message = PrefixedStringResources.loadPrefixedString("SetOffsetFixed(boolean value)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		ThemeGraphNative.jni_setOffsetFixed(getHandle(), value);
	}
	public double getMinGraphSize() {
		if(getHandle() == 0){
			String message = PrefixedStringResources.loadPrefixedString("", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		return ThemeGraphNative.jni_GetMinGraphSize(getHandle());
	}
	public void setMinGraphSize(double value) {
		if(getHandle() == 0){
			String message = PrefixedStringResources.loadPrefixedString("", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		// Both zero and negative sizes are rejected, unlike bar width. The minimum and maximum are
		// each checked alone, and neither setter compares one with the other.
		if(value<=0){
			String message=PrefixedStringResources.loadPrefixedString("value", "ThemeGraph_TheArgumentOfMinGraphSizeShouldBePositive","mapping_resources");
			throw new IllegalArgumentException(message);
		}
		ThemeGraphNative.jni_SetMinGraphSize(getHandle(), value);
	}
	public double getMaxGraphSize(){
		if(getHandle() == 0){
			String message = PrefixedStringResources.loadPrefixedString("", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		return ThemeGraphNative.jni_GetMaxGraphSize(getHandle());
	}
	public void setMaxGraphSize(double value) {
		if(getHandle() == 0){
			String message = PrefixedStringResources.loadPrefixedString("", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		// Same positive-only rule as setMinGraphSize; 0 throws and 0.1 is accepted.
		if(value<=0){
			String message=PrefixedStringResources.loadPrefixedString("value", "ThemeGraph_TheArgumentOfMaxGraphSizeShouldBePositive","mapping_resources");
			throw new IllegalArgumentException(message);
		}
		ThemeGraphNative.jni_SetMaxGraphSize(getHandle(), value);
	}
	public GraduatedMode getGraduatedMode() {
		if(getHandle() == 0){
			String message = PrefixedStringResources.loadPrefixedString("", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}	
		GraduatedMode mode=(GraduatedMode) EnumHelper
				.parseUGCValue(com.torrerio.mapping.GraduatedMode.class, ThemeGraphNative.jni_GetGraduatedMode(getHandle()));		
		return mode;
	}
	public void setGraduatedMode(GraduatedMode value) {
		if(getHandle() == 0){
			String message = PrefixedStringResources.loadPrefixedString("", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		if(value==null){
			String message=PrefixedStringResources.loadPrefixedString("value", "Global_ArgumentNull","mapping_resources");
			throw new IllegalArgumentException(message);
		}
		int builder=EnumHelper.getUGCValue(value);
		ThemeGraphNative.jni_SetGraduateMode(getHandle(), builder);
	}
	public boolean isOverlapAvoided() {
		if(getHandle() == 0){
			String message = PrefixedStringResources.loadPrefixedString("isOverlapAvoided()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		return ThemeGraphNative.jni_GetOverlapAvoided(getHandle());
	}
	public void setOverlapAvoided(boolean value) {
		if(getHandle() == 0){
			String message = PrefixedStringResources.loadPrefixedString("setOverlapAvoided(boolean value)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		ThemeGraphNative.jni_SetOverlapAvoided(getHandle(), value);
	}
	/**
	 * Item value arrays are validated against the length of this array in setItem, add and insert.
	 */
	public int[] getMemoryKeys(){
		if(getHandle() == 0){
			String message = PrefixedStringResources.loadPrefixedString("getMemoryKeys()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		int[] memoryKeys=ThemeGraphNative.jni_GetMemoryKeys(getHandle());
		return memoryKeys;
	}

	/**
	 * A null array is passed straight to native with no check here. Once the key count changes,
	 * existing items keep their old value count, while new items must match the new count.
	 */
	public void setMemoryKeys(int[] memoryKeys) {
		if(getHandle() == 0){
			String message = PrefixedStringResources.loadPrefixedString("setMemoryKeys(int[] keys)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		//此方法不会相应调整已有Item的memoryDoubleValues数组长度。
		ThemeGraphNative.jni_SetMemoryKeys(getHandle(), memoryKeys);		
	}
	
	/**
	 * Appends a copy of item and returns the native index, or -1 when native refuses. The list,
	 * the style handles and the extremes are updated only on success.
	 */
	public int add(ThemeGraphItem item) {
		if(getHandle() == 0){
			String message = PrefixedStringResources.loadPrefixedString("", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		if(item==null){
			String message=PrefixedStringResources.loadPrefixedString("item", "Global_ArgumentNull","mapping_resources");
			throw new IllegalArgumentException(message);
		}
		if(item.getMemoryDoubleValues().length!=getMemoryKeys().length){
			String message=PrefixedStringResources.loadPrefixedString("item", "ThemeGraph_TheLengthOfMemoryDoubleValuesShouldBeEqualsWithTheLengthOfMemoryKeys","mapping_resources");
			throw new IllegalArgumentException(message);			
		}
		ThemeGraphItem graphItem=new ThemeGraphItem(item);
		//获取对应的handle 
		long itemHandle=InternalHandleDisposable.getHandle(graphItem);
		//itemHandle赋给ThemeGraph中的GeoGraphItem
		int index=ThemeGraphNative.jni_Add(getHandle(), itemHandle);
		// On success the wrapper is built from the handle native reports at the returned index.
		// The styles of every item are then re-synced, because adding can change the handles
		// native holds for other items.
		if(index!=-1){
			//取回所计算设置好的itemHandle
			long newItemHandle=ThemeGraphNative.jni_GetItem(getHandle(), index);
			//把newItemHandle赋值给新的Item
			ThemeGraphItem newItem=new ThemeGraphItem(newItemHandle,this);
			items.add(newItem);
			syncItemStyles();
			calculateExtremum();
		}
		return index;
	}
	/**
	 * Inserts at index, where index may equal the count to append. It returns true only when
	 * native reports the item at the requested position.
	 */
	public boolean insert(int index, ThemeGraphItem item) {
		if(getHandle() == 0){
			String message = PrefixedStringResources.loadPrefixedString("", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		int count=getCount();
		// Upper bound is inclusive here (index == count is allowed) because inserting at the end
		// is a valid position, unlike in getItem and remove.
		if(index<0 ||  index>count){
			String message=PrefixedStringResources.loadPrefixedString("index", "Global_IndexOutOfBounds","mapping_resources");
			throw new IllegalArgumentException(message);
		}
		if(item==null){
			String message=PrefixedStringResources.loadPrefixedString("item", "Global_ArgumentNull","mapping_resources");
			throw new IllegalArgumentException(message);			
		}
		if(item.getMemoryDoubleValues().length!=getMemoryKeys().length){
			String message=PrefixedStringResources.loadPrefixedString("item", "ThemeGraph_TheLengthOfMemoryDoubleValuesShouldBeEqualsWithTheLengthOfMemoryKeys","mapping_resources");
			throw new IllegalArgumentException(message);			
		}
		ThemeGraphItem graphItem=new ThemeGraphItem(item);
		//获取对应的handle 
		long itemHandle=InternalHandleDisposable.getHandle(graphItem);
		boolean isSucceed=false;
		// Appending is routed through jni_Add. For example, with 3 items, insert(3, item) adds and
		// succeeds only if native returns index 3.
		if(index==count){
			int isAdd=ThemeGraphNative.jni_Add(getHandle(), itemHandle);
			if(isAdd==count){
				//取回所计算设置好的itemHandle
				long newItemHandle=ThemeGraphNative.jni_GetItem(getHandle(), index);
				//把newItemHandle赋值给新的Item
				ThemeGraphItem newItem=new ThemeGraphItem(newItemHandle,this);
				items.add(newItem);
				syncItemStyles();
				calculateExtremum();
				isSucceed=true;
			}
		}else{
			// For an index inside the range, native insertion must report back the same index.
			// With 3 items, insert(1, item) succeeds only when native returns 1.
			isSucceed  =ThemeGraphNative.jni_Insert(getHandle(), index, itemHandle)==index;
			//判断返回值与index相等（即判断是否插入成功），boolean原本初始值为false,这里如果插入成功会返回true。
			if(isSucceed){
				//取回所计算设置好的itemHandle
				long newItemHandle=ThemeGraphNative.jni_GetItem(getHandle(), index);
				//把newItemHandle赋值给新的Item
				ThemeGraphItem newItem=new ThemeGraphItem(newItemHandle,this);
				// list add(index, ...) shifts later wrappers up by one, matching the shift on the
				// native side so that wrapper i still corresponds to native item i.
				items.add(index,newItem);
				syncItemStyles();
				calculateExtremum();
				isSucceed=true;
				}
			
		}
		return isSucceed;
	}
	/**
	 * Swaps two native items. When native reports success, both list slots get new wrappers over
	 * the handles now at those positions, and the old wrappers are cleared.
	 */
	public boolean exchangeItem(int index1, int index2) {
		if(getHandle() == 0){
			String message = PrefixedStringResources.loadPrefixedString("", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		int count=getCount();
		if(index1<0 || index1>=count){
			String message=PrefixedStringResources.loadPrefixedString("index1", "Global_IndexOutOfBounds","mapping_resources");
			throw new IllegalArgumentException(message);
		}
		if(index2<0 || index2>=count){
			String message=PrefixedStringResources.loadPrefixedString("index2", "Global_IndexOutOfBounds","mapping_resources");
			throw new IllegalArgumentException(message);			
		}
		// Both indices are checked against the count before the swap; nothing local changes unless
		// the native swap succeeds.
		boolean  isSuccess= ThemeGraphNative.jni_ExchangeItem(getHandle(), index1, index2);
		//如果index1/index2位置元素交换成功
		if(isSuccess){
			// The old wrappers are captured before their slots are overwritten so that clearHandle
			// can still be called on them afterwards.
			ThemeGraphItem item1=(ThemeGraphItem) items.get(index1);
			ThemeGraphItem item2=(ThemeGraphItem) items.get(index2);
			//重新获取index1/index2位置的item，并进行相应的赋值
			long newItemHandle1=ThemeGraphNative.jni_GetItem(getHandle(), index1);
			ThemeGraphItem newItem1=new ThemeGraphItem(newItemHandle1,this);
			items.set(index1,newItem1);
			long newItemHandle2=ThemeGraphNative.jni_GetItem(getHandle(),index2);
			ThemeGraphItem newItem2=new ThemeGraphItem(newItemHandle2,this);
			items.set(index2, newItem2);
			//清空item1/item2
			item1.clearHandle();
			// When index1 equals index2, item1 and item2 are the same object, so clearHandle runs
			// on it twice.
			item2.clearHandle();
			calculateExtremum();
		}		
		return isSuccess;
	}
	/**
	 * Looks up an item by string on the native side. Blank input is answered locally with -1
	 * without calling native.
	 */
	public int indexOf(String item) {
		if(getHandle() == 0){
			String message = PrefixedStringResources.loadPrefixedString("", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		// The trim means whitespace-only input counts as empty too: indexOf("   ") returns -1.
		if (item==null || item.trim().length()==0) {
			//如果 item 为空引用或者长度为 0，则返回 -1。
			return -1;
		}
		return ThemeGraphNative.jni_IndexOf(getHandle(), item);
	}
	/**
	 * Removes the item at index from native first; the wrapper list is changed only when native
	 * confirms.
	 */
	public boolean remove(int index) {
		if(getHandle() == 0){
			String message = PrefixedStringResources.loadPrefixedString("", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		if(index<0 || index>=getCount()){
			String message=PrefixedStringResources.loadPrefixedString("index", "Global_IndexOutOfBounds","mapping_resources");
			throw new IllegalArgumentException(message);		
		}
		boolean isRemoved =ThemeGraphNative.jni_RemoveAt(getHandle(), index);
		// The wrapper is cleared before it leaves the list. Later wrappers then shift down by one,
		// matching native indices, and their style handles are re-synced.
		if(isRemoved){
			((ThemeGraphItem)items.get(index)).clearHandle();
			items.remove(index);
			syncItemStyles();
			calculateExtremum();
		}
		return isRemoved;
	}
	/**
	 * Empties the native theme and then clears and empties the wrapper list, leaving the list
	 * object in place so later adds can reuse it.
	 */
	public void clear() {
		if(getHandle() == 0){
			String message = PrefixedStringResources.loadPrefixedString("", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		ThemeGraphNative.jni_Clear(getHandle());
		// The null check covers a list that clearHandle has already set to null.
		if(items!=null){
			clearItems();
		}
		 calculateExtremum();
	}
    
	@Override
	public String toString() {
		if(getHandle() == 0){
			String message = PrefixedStringResources.loadPrefixedString("", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		//theme properties
		String axesColor="AxesColor = {"+getAxesColor().toString()+"}";		
		// Calling getAxesTextStyle here can create and cache the axes style, applying its
		// fixed-size and bottom-right defaults, as a side effect of printing.
		String axesTextStyle="AxesTextStyle = "+getAxesTextStyle().toString();
		
		// The output is one brace-wrapped, comma-separated list of Name = value pairs. Several
		// values come from the getters above, each making its own native call, and the list ends
		// with a newline.
		StringBuffer strBuffer=new StringBuffer();
		strBuffer.append("{"+axesColor);
		strBuffer.append(","+axesTextStyle);				
		strBuffer.append(",BarWidth = "+getBarWidth());
		strBuffer.append(",Count = "+getCount());
		strBuffer.append(",GraduatedMode = "+getGraduatedMode());
		strBuffer.append(",GraphTextFormat = "+getGraphTextFormat().name());
		strBuffer.append(",GraphType = "+getGraphType());
		strBuffer.append(",IsAxesDisplayed = "+isAxesDisplayed());
		strBuffer.append(",IsAxesGridDisplayed = "+isAxesGridDisplayed());
		strBuffer.append(",IsAxesTextDisplayed = "+isAxesTextDisplayed());
		strBuffer.append(",IsFlowEnabled = "+isFlowEnabled());
		strBuffer.append(",IsGraphSIzeFixed = "+isGraphSizeFixed());
		strBuffer.append(",IsGraphTextDisplayed = "+isGraphTextDisplayed());
		strBuffer.append(",IsLeaderLineDisplayed = "+isLeaderLineDisplayed());
		strBuffer.append(",IsNegativeDisplayed = "+isNegativeDisplayed());
		strBuffer.append(",MaxGraphSize = "+getMaxGraphSize());
		strBuffer.append(",MinGraphSize = "+getMinGraphSize());
		strBuffer.append(",OffsetX = "+getOffsetX());
		strBuffer.append(",OffsetY = "+getOffsetY());
		strBuffer.append(",RoseAngle = "+getRoseAngle());
		strBuffer.append(",StartAngle = "+getStartAngle());
		strBuffer.append("}\n");				
		return strBuffer.toString();
		
	}
	
	/**
	 * 设置轴标签显示模式。
	 * @param mode 轴标签显示模式。
	 */
	public void setAxesTextDisplayMode(GraphAxesTextDisplayMode mode){
		if(getHandle() == 0){
			String message = PrefixedStringResources.loadPrefixedString("setGraphAxesTextDisplayMode(GraphAxesTextDisplayMode mode)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		// The field is stored before the switch, so an unhandled mode value still changes what
		// getAxesTextDisplayMode returns in the branch where it keeps the stored mode.
		axesTextDisplayMode = mode;
		// The mode value is switched on directly; a null mode throws NullPointerException here.
		// Mode 2 turns the Y-axis text on and the X-axis text off; values not
		// listed change nothing natively but are still kept in the field.
		switch(axesTextDisplayMode.value())
        {
            // Value 0 turns both axis texts off.
            case 0:
                ThemeGraphNative.jni_SetShowXAxesText(getHandle(), false);
                ThemeGraphNative.jni_SetShowYAxesText(getHandle(), false);
                break;
            case 2:
                ThemeGraphNative.jni_SetShowXAxesText(getHandle(), false);
                ThemeGraphNative.jni_SetShowYAxesText(getHandle(), true);
                break;
            // Value 3 turns both axis texts on.
            case 3:
                ThemeGraphNative.jni_SetShowXAxesText(getHandle(), true);
                ThemeGraphNative.jni_SetShowYAxesText(getHandle(), true);
                break;
        }
	}
	
	/**
	 * 返回轴标签模式。
	 * @return 轴标签模式。
	 */
	public GraphAxesTextDisplayMode getAxesTextDisplayMode(){
		// Derives the mode from native state rather than trusting the field, and stores the
		// result. With axes hidden the result is NONE. With axes shown and Y text on, it is YAXES,
		// or ALL when X text is also on. With axes shown but Y text off, the stored value is
		// returned unchanged.
		if(getHandle() == 0){
			String message = PrefixedStringResources.loadPrefixedString("getGraphAxesTextDisplayMode()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		// Whether axes are displayed decides first; the text flags are read only when axes are
		// shown.
		boolean isDisplayed = this.isAxesDisplayed();
        if(isDisplayed)
        {
            if(ThemeGraphNative.jni_IsShowYAxesText(getHandle()))
            {
                this.axesTextDisplayMode = GraphAxesTextDisplayMode.YAXES;
                if(ThemeGraphNative.jni_IsShowXAxesText(getHandle()))
                    this.axesTextDisplayMode = GraphAxesTextDisplayMode.ALL;
            }
        }else
            this.axesTextDisplayMode = GraphAxesTextDisplayMode.NONE;
        
        return axesTextDisplayMode;
	}
	
	
	/**
	 * Deletes the native object only if this instance may be disposed. Handles not owned by this
	 * object cause an UnsupportedOperationException instead of a native delete.
	 */
	@Override
	public void dispose() {
		if(!getIsDisposable()){
			String message = PrefixedStringResources.loadPrefixedString("dispose()", "Handle_UndisposableObject", "mapping_resources");
			throw new UnsupportedOperationException(message);
		}

		// A second dispose finds handle 0 and does nothing, so repeated calls are harmless once
		// the first has run.
		if(getHandle()!=0){
			ThemeGraphNative.jni_Delete(getHandle());
			clearHandle();
		}
		
	}
	/**
	 * Kept name that forwards to isAllDirectionsOverlappedAvoided.
	 */
	@Deprecated
	public boolean IsAllDirectionsOverlapedAvoided() {
		return isAllDirectionsOverlappedAvoided();
	}
	/**
	 * Reads the all-direction overlap flag from native after the usual disposed check.
	 */
	public boolean isAllDirectionsOverlappedAvoided() {
		if(getHandle() == 0){
			String message = PrefixedStringResources.loadPrefixedString("toString()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		return ThemeGraphNative.jni_IsAllDirectionOverlap(getHandle());
	}
	/**
	 * Kept name that forwards to setAllDirectionsOverlappedAvoided.
	 */
	@Deprecated
	public void setAllDirectionsOverlapedAvoided(boolean value) {
		setAllDirectionsOverlappedAvoided(value);
	}	
	public void setAllDirectionsOverlappedAvoided(boolean value) {
		if(getHandle() == 0){
			String message = PrefixedStringResources.loadPrefixedString("toString()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		ThemeGraphNative.jni_SetAllDirectionOverlaped(getHandle(), value);
	}

	/**
	 * After a successful load from XML, the cached style wrappers are released and nulled so the
	 * getters rebuild them from the new native state, and the item wrappers are rebuilt. A failed
	 * load leaves all caches as they were.
	 */
	@Override
	public boolean fromXML(String xml) {	
		boolean ret=super.fromXML(xml);
		if(ret){
			//那边中会引起对象的handle改变，这里直接把leaderLineStyle置为null
			//用于判断是否初始化了leaderLineStyle
			if(leaderLineStyle!=null){
				// Each style handle is released before its field is nulled, so the old wrapper is
				// not left holding a handle after it drops out of the cache.
				GeoStyleHelper.releaseStyleHandle(leaderLineStyle);
				leaderLineStyle=null;
			}
			if(axesTextStyle!=null){				
				// Like leaderLineStyle, this cached reference is nulled after its handle is
				// released.
				TextStyleHelper.releaseTextStyleHandle(axesTextStyle);
				axesTextStyle=null;
			}
			if(graphTextStyle!=null){
				TextStyleHelper.releaseTextStyleHandle(graphTextStyle);
				graphTextStyle=null;
			}
			//重新加载该Theme类中的items
			loadItems();
		}
		
		return ret;
	}

	/**
	 * Tears down the Java side: it clears every item wrapper, drops the list, releases the cached
	 * style handles and finally sets the handle to 0, which makes every checked method throw
	 * afterwards.
	 */
	@Override
	protected void clearHandle() {
		// The list is set to null after clearing, so any later use of items must tolerate null, as
		// clear() does.
		if (items!=null) {
			clearItems();
			items=null;
		}
		
		if(leaderLineStyle!=null){
			GeoStyleHelper.releaseStyleHandle(leaderLineStyle);
			leaderLineStyle=null;
		}
		
		if(axesTextStyle!=null){
			// Unlike leaderLineStyle, this field keeps its reference after the release; only the
			// handle is released.
			TextStyleHelper.releaseTextStyleHandle(axesTextStyle);
		}
		
		if(graphTextStyle!=null){
			TextStyleHelper.releaseTextStyleHandle(graphTextStyle);
		}
			// Zeroing the handle comes last because the release steps above run while the object
			// is still attached.
			setHandle(0);
	}
	
	/**
	 * Package-level access to the live wrapper list itself, not a copy. The copy constructor uses
	 * it to size its handle array.
	 */
	ArrayList getItems() {
		if(getHandle() == 0){
			String message = PrefixedStringResources.loadPrefixedString("getGraphItemsList()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		return items;
	}

	/**
	 * Calls clearHandle on each wrapper before emptying the list, so wrappers removed from the
	 * list have already been cleared.
	 */
	private void clearItems() {
		int size=items.size();
		for (int i = 0; i < size; i++) {
			((ThemeGraphItem)items.get(i)).clearHandle();
		}
		items.clear();
	}
	/**
	 * Rebuilds the wrapper list from the current native items. Used after fromXML, where old
	 * wrappers may refer to handles from before the load.
	 */
	private void loadItems() {
		//Dispose items before set new items
		if(items!=null){
			clearItems();
		}
		// As in the package constructor, the count must be read first to size the array that
		// native fills.
		int count=getCount();
		long builder[]=new long[count];
		ThemeGraphNative.jni_GetItemHandles(getHandle(), builder);

		for(int i=0;i<count;i++){
			long itemHandle = builder[i];
			ThemeGraphItem item=new ThemeGraphItem(itemHandle,this);
			items.add(item);
		}
	}

	
	/**
	 * Re-binds each wrapper to the item and style handles native now reports at its index. It
	 * relies on the list already holding exactly getCount() wrappers in native order.
	 */
	private void syncItemStyles(){
			int count = getCount();
			long[] itemHandles = new long[count];
			long[] styleHandles = new long[count];
			// One native call fills both arrays in parallel, so itemHandles[i] and styleHandles[i]
			// belong to the same item.
			ThemeGraphNative.jni_GetItemAndStyleHandles(getHandle(), itemHandles, styleHandles);
			for(int i=0;i<count;i++){
				// getItem re-checks the handle and bounds on each pass, so a list shorter than the
				// native count would throw here.
				ThemeGraphItem item = getItem(i);
				item.updateHandles(itemHandles[i], styleHandles[i]);
			}
	}
	
	/**
	 * Asks native to recompute extremes from the layer's dataset. It does nothing when there is no
	 * layer, the layer has no dataset, or the dataset handle is 0.
	 */
	private void calculateExtremum() {
		if (layer != null && layer.getDataset() != null) {
			// The dataset is passed by its handle, so a dataset that has been disposed (handle 0)
			// is skipped by the check below.
			long datasetHandle = getHandle(layer.getDataset());
			if (datasetHandle != 0) {
				ThemeGraphNative.jni_CalculateExtremum(getHandle(), datasetHandle);
			}
		}
	}
}
