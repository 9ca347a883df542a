/*
 * Wraps a native statistical-graph theme item behind a long handle and forwards caption,
 * expression, uniform style, range setting and per-key double values to ThemeGraphItemNative. An
 * item is either standalone or owned by a ThemeGraph. Standalone items are made by the public
 * constructors and freed by dispose. Owned items are built through the package-private
 * constructor, and the graph can rebind them with updateHandles. Before touching native code,
 * every public accessor checks liveness: an owned item must still be listed in its graph's items
 * and the graph's handle must be nonzero, while a standalone item only needs a nonzero handle of
 * its own. Style and range wrappers are created on the first get and cached until clearHandle
 * releases them.
 */
package com.torrerio.mapping;

import com.torrerio.data.GeoStyle;

/**
* <p>ThemeGraphItem 类为统计专题图的子项信息类，该类包含了统计专题图子项的标题、统计表达式、
* 填充风格、分段专题图的显示风格以及专题图底层数据等信息。</p>
* <p>对于统计专题图子项的信息，ThemeGraphItem 类通过下列属性提供设置和获取功能：</p>
* <p>标题：Caption 属性</p>
* <p>统计表达式：GraphExpression 属性</p>
* <p>填充风格：UniformStyle 属性</p>
* <p>分段专题图的显示风格：RangeSetting 属性</p>
* <p>图表的底层数据：MemoryDoubleValues 属性</p>
* 
*/

public class ThemeGraphItem extends InternalHandleDisposableHelper {

    /**
     * Cached wrapper of the native uniform style, filled lazily by getUniformStyle and released in
     * clearHandle; updateHandles repoints it when the owning graph supplies a new style handle.
     */
    private GeoStyle uniformStyle = null;
    /**
     * Cached ThemeRange wrapper over the native range setting, built lazily by getRangeSetting
     * with false as its second argument; setRangeSetting either clears it or overwrites its
     * contents.
     */
    private ThemeRange rangeSetting = null;
    /**
     * Owning graph, set only by the package-private constructor; it is read only when graphOwned
     * is true, to check that this item is still in the graph's item list and that the graph's
     * handle is nonzero.
     */
    private ThemeGraph themeGraph = null;
    /**
     * Selects which liveness check every accessor runs and whether updateHandles does anything; it
     * is true only for items built by the package-private constructor.
     */
    private boolean graphOwned = false;

    /**
     * <p>创建一个ThemeGraphItem 实例。</p>
     */

    public ThemeGraphItem() {
        // The public constructors set their handles with true, the graph-owned path with false,
        // and dispose consults getIsDisposable. reset has to follow setHandle because it skips the
        // native call while the handle is 0.
        this.setHandle(ThemeGraphItemNative.jni_New(), true);
        this.reset();
        this.graphOwned = false;
    }

    /**
     * Wraps an existing native item of the given graph without creating or cloning anything; the
     * graph is kept so later calls can detect that the item was removed from it or that the graph
     * itself was released.
     */
    ThemeGraphItem(long handle, ThemeGraph graph) {
        this.setHandle(handle, false);
        this.graphOwned = true;
        this.themeGraph = graph;
    }
	
   /**
    * <p>构造函数，创建一个与指定的统计专题图子项信息一致的对象。</p>
    * @param themeGraphItem 指定的统计专题图子项信息。
    * 返回一个与指定的统计专题图子项信息一致的对象。
    */

    public ThemeGraphItem(ThemeGraphItem themeGraphItem) {

        if (themeGraphItem == null) {
            String message = PrefixedStringResources.loadPrefixedString("themeGraphItem", "Global_ArgumentNull", "mapping_resources");
            throw new IllegalArgumentException(message);
        }
        // For an owned source its own handle is not checked; instead the graph's handle must be
        // nonzero and the source must still appear in the graph's getItems(), each failure raising
        // IllegalArgumentException with a different message key.
        if (themeGraphItem.graphOwned == true) {
            if (InternalHandleHelper.getHandle(themeGraphItem.themeGraph) == 0) {
                String message = PrefixedStringResources.loadPrefixedString("themeGraphItem", "Global_ArgumentObjectHasBeenDisposed", "mapping_resources");
                throw new IllegalArgumentException(message);
            } else if (themeGraphItem.themeGraph.getItems().indexOf(themeGraphItem) == -1) {
                String message = PrefixedStringResources.loadPrefixedString("themeGraphItem", "Handle_ObjectHasBeenDisposed", "mapping_resources");
                throw new IllegalArgumentException(message);
            }
        } else {
            // A standalone source only needs a nonzero handle; a disposed one is rejected with
            // IllegalArgumentException.
            if (themeGraphItem.getHandle() == 0) {
                String message = PrefixedStringResources.loadPrefixedString("themeGraphItem", "Global_ArgumentObjectHasBeenDisposed", "mapping_resources");
                throw new IllegalArgumentException(message);
            }
        }
        // The native item is cloned, so the copy is standalone: graphOwned stays false, themeGraph
        // stays null, and the source's cached style and range wrappers are not carried over.
        this.setHandle(ThemeGraphItemNative.jni_Clone(themeGraphItem.getHandle()),true);
        this.graphOwned = false;
    }

    /**
     * <p>获取标题。
     * @return 返回统计专题图子项信息类的标题。
     */

    public String getCaption() {
        // Liveness guard repeated in every accessor: an owned item throws IllegalStateException if
        // it is no longer in its graph's items or the graph handle is 0, and a standalone item
        // only needs a nonzero handle. Example: once the graph drops this item, indexOf returns -1
        // and the call throws before reaching native code.
        if (this.graphOwned == true) {
            if (this.themeGraph.getItems().indexOf(this) == -1) {
                String message = PrefixedStringResources.loadPrefixedString("getCaption()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
                throw new IllegalStateException(message);
            }
            if (InternalHandleHelper.getHandle(this.themeGraph) == 0) {
                String message = PrefixedStringResources.loadPrefixedString("getCaption()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
                throw new IllegalStateException(message);
            }
        } else {
            if (this.getHandle() == 0) {
                String message = PrefixedStringResources.loadPrefixedString("getCaption()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
                throw new IllegalStateException(message);
            }
        }
        return ThemeGraphItemNative.jni_GetCaption(this.getHandle());
    }
	
    /**
     * <p>设置标题。
     * @param caption 指定的标题。
     */

    public void setCaption(String caption) {

        // Whitespace-only captions are rejected too, since "  " trims to length 0; this argument
        // check runs before the liveness guard, so a bad argument is reported even on a released
        // item.
        if (caption == null || caption.trim().length() == 0) {
            String message = PrefixedStringResources.loadPrefixedString("caption", "Global_StringIsNullOrEmpty", "mapping_resources");
            throw new IllegalArgumentException(message);
        }

        if (this.graphOwned == true) {
            if (this.themeGraph.getItems().indexOf(this) == -1) {
                String message = PrefixedStringResources.loadPrefixedString("setCaption(String caption)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
                throw new IllegalStateException(message);
            }
            if (InternalHandleHelper.getHandle(this.themeGraph) == 0) {
                String message = PrefixedStringResources.loadPrefixedString("setCaption(String caption)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
                throw new IllegalStateException(message);
            }
        } else {
            if (this.getHandle() == 0) {
                String message = PrefixedStringResources.loadPrefixedString("setCaption(String caption)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
                throw new IllegalStateException(message);
            }
        }

        // The caption is passed untrimmed; trim serves only the emptiness test, so " a " keeps its
        // spaces.
        ThemeGraphItemNative.jni_SetCaption(this.getHandle(), caption);
    }

    /**
     * <p>获取统计专题图子项信息类的统计表达式。
     * @return 返回统计专题图子项信息类的统计表达式。
     */

    public String getGraphExpression() {
        if (this.graphOwned == true) {
            if (this.themeGraph.getItems().indexOf(this) == -1) {
                String message = PrefixedStringResources.loadPrefixedString("getGraphExpression()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
                throw new IllegalStateException(message);
            }
            if (InternalHandleHelper.getHandle(themeGraph) == 0) {
                String message = PrefixedStringResources.loadPrefixedString("getGraphExpression()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
                throw new IllegalStateException(message);
            }
        } else {
            if (this.getHandle() == 0) {
                String message = PrefixedStringResources.loadPrefixedString("getGraphExpression()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
                throw new IllegalStateException(message);
            }
        }
        return ThemeGraphItemNative.jni_GetGraphExpression(this.getHandle());
    }

    /**
     * <p>设置统计专题图子项信息类的统计表达式。
     * @param graphExpression 指定的表达式。
     */

    public void setGraphExpression(String graphExpression) {
        // Same argument rule as setCaption: null, empty or blank expressions throw
        // IllegalArgumentException before any state check.
        if (graphExpression == null || graphExpression.trim().length() == 0) {
            String message = PrefixedStringResources.loadPrefixedString("graphExpression", "Global_StringIsNullOrEmpty", "mapping_resources");
            throw new IllegalArgumentException(message);
        }

        if (this.graphOwned == true) {
            if (this.themeGraph.getItems().indexOf(this) == -1) {
                String message = PrefixedStringResources.loadPrefixedString("setGraphExpression(String graphExpression)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
                throw new IllegalStateException(message);
            }
            if (InternalHandleHelper.getHandle(this.themeGraph) == 0) {
                String message = PrefixedStringResources.loadPrefixedString("setGraphExpression(String graphExpression)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
                throw new IllegalStateException(message);
            }
        } else {
            if (this.getHandle() == 0) {
                String message = PrefixedStringResources.loadPrefixedString("setGraphExpression(String graphExpression)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
                throw new IllegalStateException(message);
            }
        }
        // As with the caption, the expression reaches native code exactly as given, without
        // trimming.
        ThemeGraphItemNative.jni_SetGraphExpression(this.getHandle(), graphExpression);
    }

    /**
     * <p>获取图表子项的统一风格。
     * @return 返回图表子项的统一风格。
     */

    public GeoStyle getUniformStyle() {
        if(this.graphOwned==true)
        {
            if(this.themeGraph.getItems().indexOf(this)==-1)
            {
                String message = PrefixedStringResources.loadPrefixedString("getUniformStyle()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
                throw new IllegalStateException(message);
            }
            if(InternalHandleHelper.getHandle(this.themeGraph)==0)
            {
                String message = PrefixedStringResources.loadPrefixedString("getUniformStyle()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
                throw new IllegalStateException(message);
            }
        }
        else
        {
            if(this.getHandle()==0)
            {
                String message = PrefixedStringResources.loadPrefixedString("getUniformStyle()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
                throw new IllegalStateException(message);
            }
        }
        // The native style is wrapped only on the first call, and later calls return the same
        // GeoStyle object; if native code reports handle 0, nothing is cached, null is returned,
        // and the next call asks again.
        if (this.uniformStyle == null) {
            long styleHandle = ThemeGraphItemNative.jni_GetUniformStyle(getHandle());
            if (styleHandle != 0) {
                this.uniformStyle = GeoStyleHelper.createGeoStyle(styleHandle);
            }
        }
        return this.uniformStyle;
    }

    /**
     * <p>设置图表子项的统一风格。
     * @param uniformStyle 指定的统一风格。
     */

    public void setUniformStyle(GeoStyle uniformStyle) {
        if(this.graphOwned==true)
        {
            if(this.themeGraph.getItems().indexOf(this)==-1)
            {
                String message = PrefixedStringResources.loadPrefixedString("setUniformStyle(GeoStyle uniformStyle)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
                throw new IllegalStateException(message);
            }
            if(InternalHandleHelper.getHandle(this.themeGraph)==0)
            {
                String message = PrefixedStringResources.loadPrefixedString("setUniformStyle(GeoStyle uniformStyle)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
                throw new IllegalStateException(message);
            }
        }
        else
        {
            if(this.getHandle()==0)
            {
                String message = PrefixedStringResources.loadPrefixedString("setUniformStyle(GeoStyle uniformStyle)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
                throw new IllegalStateException(message);
            }
        }
        
        // Unlike setCaption and setGraphExpression, the argument checks here run after the
        // liveness guard; a null style and a style whose handle is 0 are both rejected.
        if(uniformStyle==null)
        {
            String message = PrefixedStringResources.loadPrefixedString("uniformStyle", "Global_ArgumentNull", "mapping_resources");
            throw new IllegalArgumentException(message);
        }
        if(InternalHandleHelper.getHandle(uniformStyle)==0)
        {
            String message = PrefixedStringResources.loadPrefixedString("uniformStyle", "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalArgumentException(message);
        }
        // Native code receives the clone's handle, not the caller's, so later changes made through
        // the passed style object do not reach this item.
        GeoStyle style=uniformStyle.clone();
        long styleHandle = InternalHandleHelper.getHandle(style);
        ThemeGraphItemNative.jni_SetUniformStyle(getHandle(), styleHandle);
    }

    /**
     * <p>获取统计专题图子项信息的分段专题图的显示风格。
     * @return ThemeRange 返回统计专题图子项信息的分段专题图的显示风格。
     */

    public ThemeRange getRangeSetting() {
        if(this.graphOwned==true)
        {
            if(this.themeGraph.getItems().indexOf(this)==-1)
            {
                String message = PrefixedStringResources.loadPrefixedString("getRangeSetting()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
                throw new IllegalStateException(message);
            }
            if(InternalHandleHelper.getHandle(this.themeGraph)==0)
            {
                String message = PrefixedStringResources.loadPrefixedString("getRangeSetting()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
                throw new IllegalStateException(message);
            }
        }
        else
        {
            if(this.getHandle()==0)
            {
                String message = PrefixedStringResources.loadPrefixedString("getRangeSetting()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
                throw new IllegalStateException(message);
            }
        }
        // Same lazy caching as getUniformStyle: the wrapper is built once from a nonzero native
        // handle and returned on later calls, while a 0 handle yields null and is retried next
        // time.
        if (this.rangeSetting == null) {
            long rangeSettingHandle = ThemeGraphItemNative.jni_GetRangeSetting(this.getHandle());
            if (rangeSettingHandle != 0) {
                this.rangeSetting = new ThemeRange(rangeSettingHandle, false);
            }
        }
        return this.rangeSetting;
    }

    /**
     * <p>设置统计专题图子项信息的分段专题图的显示风格。
     * @param rangeSetting 指定的统计专题图子项信息的分段专题图的显示风格。
     */

    public void setRangeSetting(ThemeRange rangeSetting) {
        if(this.graphOwned==true)
        {
            if(this.themeGraph.getItems().indexOf(this)==-1)
            {
                String message = PrefixedStringResources.loadPrefixedString("setRangeSetting(ThemeRange rangeSetting)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
                throw new IllegalStateException(message);
            }
            if(InternalHandleHelper.getHandle(this.themeGraph)==0)
            {
                String message = PrefixedStringResources.loadPrefixedString("setRangeSetting(ThemeRange rangeSetting)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
                throw new IllegalStateException(message);
            }
        }
        else
        {
            if(this.getHandle()==0)
            {
                String message = PrefixedStringResources.loadPrefixedString("setRangeSetting(ThemeRange rangeSetting)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
                throw new IllegalStateException(message);
            }
        }
        // Passing null detaches the range setting: the cached wrapper's handle is cleared, the
        // wrapper is dropped, and native code receives 0.
        if (rangeSetting == null) {
            if (this.rangeSetting != null) {
                this.rangeSetting.clearHandle();
                this.rangeSetting = null;
            }
            ThemeGraphItemNative.jni_SetRangeSetting(this.getHandle(), 0);
        } else {
            // A ThemeRange whose handle is already 0 is rejected instead of being passed to native
            // code.
            long rangeSettingHandle = InternalHandleHelper.getHandle(rangeSetting);
            if(rangeSettingHandle==0)
            {
                String message = PrefixedStringResources.loadPrefixedString("rangeSetting", "Global_ArgumentObjectHasBeenDisposed", "mapping_resources");
                throw new IllegalArgumentException(message);
            }
            ThemeGraphItemNative.jni_SetRangeSetting(this.getHandle(), rangeSettingHandle);
            // An already cached wrapper is refreshed by round-tripping the argument through toXML
            // and fromXML, so a ThemeRange returned earlier by getRangeSetting shows the new
            // setting; without a cache, the next get builds a fresh wrapper.
            if (this.rangeSetting != null) {
                this.rangeSetting.fromXML(rangeSetting.toXML());
            }
        }
    }

    /**
     * <p>释放资源，主要为资源的清理及内存的释放。
     */

    @Override
    public void dispose() {
        // Whether disposal is allowed depends only on getIsDisposable; a refused call throws
        // UnsupportedOperationException and leaves the handle untouched.
        if(this.getIsDisposable()==false)
        {
            String message = PrefixedStringResources.loadPrefixedString("dispose()", "Handle_UndisposableObject", "mapping_resources");
            throw new UnsupportedOperationException(message);
        }
        // With a handle of 0 this block is skipped, so a second dispose does nothing; clearHandle
        // also releases the cached style and range wrappers.
        if (this.getHandle() != 0) {
            ThemeGraphItemNative.jni_Delete(this.getHandle());
            this.clearHandle();
        }
    }

    /**
     * <p>获取统计专题子项所绑定的底层数据。  
     * @return double[] 返回统计专题子项对应的底层数据，顺序对应于底层字段的顺序构成的数组。
     */

    public double[] getMemoryDoubleValues() {
        if(this.graphOwned==true)
        {
            if(this.themeGraph.getItems().indexOf(this)==-1)
            {
                String message = PrefixedStringResources.loadPrefixedString("getMemoryDoubleValues()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
                throw new IllegalStateException(message);
            }
            if(InternalHandleHelper.getHandle(this.themeGraph)==0)
            {
                String message = PrefixedStringResources.loadPrefixedString("getMemoryDoubleValues()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
                throw new IllegalStateException(message);
            }
        }
        else
        {
            if(this.getHandle()==0)
            {
                String message = PrefixedStringResources.loadPrefixedString("getMemoryDoubleValues()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
                throw new IllegalStateException(message);
            }
        }
        // The values come from native code on each call; nothing is cached on the Java side.
        return ThemeGraphItemNative.jni_GetDoubleMemoryValues(this.getHandle());
    }

    /**
     * <p>绑定底层数据到指定的底层字段。
     * @param values 指定的与底层数据字段对应的双精度类型数组。
     */

    public void setMemoryDoubleValues(double[] values) {
        if(this.graphOwned==true)
        {
            if(this.themeGraph.getItems().indexOf(this)==-1)
            {
                String message = PrefixedStringResources.loadPrefixedString("SetMemoryDoubleValues(double[] values)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
                throw new IllegalStateException(message);
            }
            if(InternalHandleHelper.getHandle(this.themeGraph)==0)
            {
                String message = PrefixedStringResources.loadPrefixedString("SetMemoryDoubleValues(double[] values)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
                throw new IllegalStateException(message);
            }
            // Owned items must supply exactly one value per memory key of their graph. Example:
            // with 3 keys, an array of length 2 throws, and null passes only when the graph has 0
            // keys. Standalone items skip this check and pass any array, or null, straight to
            // native code.
            if (values == null) {

                if (this.themeGraph.getMemoryKeys().length > 0) {
                    String message = PrefixedStringResources.loadPrefixedString("values", "ThemeGraphItem_TheLengthOfArgumentShouldBeEqualWithTheLengthOfMemoryKeys", "mapping_resources");
                    throw new IllegalArgumentException(message);
                }
            } else if (values.length != this.themeGraph.getMemoryKeys().length) {
                String message = PrefixedStringResources.loadPrefixedString("values", "ThemeGraphItem_TheLengthOfArgumentShouldBeEqualWithTheLengthOfMemoryKeys", "mapping_resources");
                throw new IllegalArgumentException(message);
            }

        } 
        else
        {
            if(this.getHandle()==0)
            {
                String message = PrefixedStringResources.loadPrefixedString("SetMemoryDoubleValues(double[] values)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
                throw new IllegalStateException(message);
            }
        }
        ThemeGraphItemNative.jni_SetDoubleMemoryValues(this.getHandle(), values);
    }

    @Override
    public String toString() {
        if(this.graphOwned==true)
        {
            if(this.themeGraph.getItems().indexOf(this)==-1)
            {
                String message = PrefixedStringResources.loadPrefixedString("toString()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
                throw new IllegalStateException(message);
            }
            if(InternalHandleHelper.getHandle(this.themeGraph)==0)
            {
                String message = PrefixedStringResources.loadPrefixedString("toString()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
                throw new IllegalStateException(message);
            }
        }
        else
        {
            if(this.getHandle()==0)
            {
                String message = PrefixedStringResources.loadPrefixedString("toString()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
                throw new IllegalStateException(message);
            }
        }
        // The result has the form "{Caption = c,GraphExpression = e}\n". getCaption and
        // getGraphExpression repeat the liveness guard, so the guard above only makes the failure
        // message name toString().
        return new StringBuffer().append("{Caption = ").append(this.getCaption()).append(",GraphExpression = ").append(this.getGraphExpression()).append("}\n").toString();
    }

    /**
     * The cached wrappers hold native handles tied to this item, so they are released and dropped
     * before the item's own handle is zeroed; this keeps later getters from returning wrappers
     * over a released item.
     */
    @Override
    protected void clearHandle() {
        if (this.uniformStyle != null) {
            GeoStyleHelper.releaseStyleHandle(this.uniformStyle);
            this.uniformStyle = null;
        }
        if (this.rangeSetting != null) {
            this.rangeSetting.clearHandle();
            this.rangeSetting = null;
        }
        this.setHandle(0);
    }

    /**
     * Skips the native reset while no handle is set; the no-argument constructor calls it right
     * after jni_New.
     */
    protected void reset() {
        if (this.getHandle() != 0) {
            ThemeGraphItemNative.jni_Reset(this.getHandle());
        }
    }
    
    /**
     * Rebinds this wrapper to a native item it does not own, passing false as setHandle's second
     * argument; used only by updateHandles.
     */
    private void setBorrowedHandle(long handle)
    {
        this.setHandle(handle,false);
    }
    
    /**
     * Lets the owning graph point this item at a new native item, handle1, and its cached style at
     * handle2. Standalone items ignore the call. When no style is cached, handle2 is unused, and
     * the cached range wrapper is never touched here.
     */
    void updateHandles(long handle1 ,long handle2)
    {
        if(this.graphOwned==true)
        {
            setBorrowedHandle(handle1);
            if(this.uniformStyle!=null)
            {
                GeoStyleHelper.refreshStyleHandle(this.uniformStyle, handle2);
            }
        }
    }

}
