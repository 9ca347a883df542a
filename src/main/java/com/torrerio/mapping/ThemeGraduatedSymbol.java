/*
 * Wraps a native graduated-symbol theme held through a numeric handle and exposes its expression,
 * mode, offsets, base value, display flags and four styles. Each getter and setter first rejects a
 * zero handle, meaning the object was released, and then forwards to the matching
 * ThemeGraduatedSymbolNative call. The four style getters wrap the native style handle once and
 * keep that wrapper in a field. A successful fromXML and clearHandle empty those cached wrappers.
 * dispose deletes the native object only when this wrapper was created as disposable, and
 * makeDefault builds a new theme from a vector dataset and a range expression.
 */
package com.torrerio.mapping;

import com.torrerio.data.DatasetVector;
import com.torrerio.data.GeoStyle;
import com.torrerio.data.InternalHandleDisposable;

/**
 * The native object is reached only through the handle stored by Theme's setHandle and read by
 * getHandle. A handle of 0 marks a released object, and most methods refuse to run on it.
 */
public class ThemeGraduatedSymbol extends Theme
{
    // 缓存通过 get 方法取得的几个风格对象，在 fromXML 成功后和 clearHandle 中清空。
    private GeoStyle leaderLineStyle = null;
    /**
     * Each of these fields stays null until its getter receives a nonzero native handle. After
     * that, the same wrapper is returned on every call until clearCachedStyles sets the field back
     * to null.
     */
    private GeoStyle negativeStyle = null;
    private GeoStyle positiveStyle = null;
    private GeoStyle zeroStyle = null;

    /**
     * Creates a fresh native theme with jni_New and marks it disposable, so dispose() deletes it
     * instead of throwing.
     */
    public ThemeGraduatedSymbol()
    {
        long objHandle = ThemeGraduatedSymbolNative.jni_New();
        setHandle(objHandle, true);
    }

    /**
     * Wraps a native handle that already exists. isDisposable decides whether dispose() may delete
     * it or must throw UnsupportedOperationException; makeDefault passes true.
     */
    ThemeGraduatedSymbol(long handle, boolean isDisposable)
    {
        super();
        setHandle(handle, isDisposable);
    }

    /**
     * 拷贝构造函数
     * 
     * @param themeGraduatedSymbol
     */
    public ThemeGraduatedSymbol(ThemeGraduatedSymbol themeGraduatedSymbol)
    {
        super();
        // The argument is checked for null before its handle is read, so a null source raises
        // IllegalArgumentException rather than NullPointerException.
        if (themeGraduatedSymbol == null)
        {
            // "themeGraduatedSymbol是null不能做拷贝"
            String info = MessageResources.getMessage("themeGraduatedSymbol", "Global_ArgumentNull",
                    "mapping_resources");
            throw new IllegalArgumentException(info);
        }

        long objHandle = themeGraduatedSymbol.getHandle();

        // A source whose handle is 0 has already been released, so there is nothing to clone.
        if (objHandle == 0)
        {
            // "themeGraduatedSymbol已经被释放不可用"
            String info = MessageResources.getMessage("graduatedSymbol",
                    "Global_ArgumentObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalArgumentException(info);
        }

        // The handle returned by jni_Clone is owned by this instance and marked disposable. This
        // object's dispose therefore deletes that handle and leaves the source's handle alone.
        objHandle = ThemeGraduatedSymbolNative.jni_Clone(objHandle);
        setHandle(objHandle, true);
    }

    /**
     * 获取专题图表达式
     * 
     * @return String
     */
    public String getExpression()
    {
        // An accessor on a released object, after dispose or clearHandle, throws
        // IllegalArgumentException here instead of calling native code with handle 0.
        if (getHandle() == 0)
        {
            String info = MessageResources.getMessage("getExpression()",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalArgumentException(info);
        }

        String result = null;
        // The value is returned as the native side reports it. setExpression below has no null
        // check, unlike the offset setters, so the native side receives whatever string is given.
        result = ThemeGraduatedSymbolNative.jni_GetExpression(getHandle());
        return result;
    }

    /**
     * 设置专题图表达式
     * 
     * @param value
     */
    public void setExpression(String value)
    {
        if (getHandle() == 0)
        {
            String info = MessageResources.getMessage("setExpression(String value)",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalArgumentException(info);
        }

        ThemeGraduatedSymbolNative.jni_SetExpression(getHandle(), value);
    }

    /**
     * 获取渐变模式。
     * 
     * @return
     */
    public GraduatedMode getGraduatedMode()
    {
        if (getHandle() == 0)
        {
            String info = MessageResources.getMessage("getRangeMode()",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalArgumentException(info);
        }
        int graduatedModeValue;
        GraduatedMode result = null;

        // The native side stores the mode as an int, and MappingEnums.fromValue maps it back to a
        // GraduatedMode constant. toString relies on this result when it calls name().
        graduatedModeValue = ThemeGraduatedSymbolNative.jni_GetGraduatedMode(getHandle());
        result = (GraduatedMode) MappingEnums
                .fromValue(GraduatedMode.class, graduatedModeValue);

        return result;

    }

    /**
     * 设置渐变模式。
     * 
     * @param value
     */
    public void setGraduatedMode(GraduatedMode value)
    {
        if (getHandle() == 0)
        {
            String info = MessageResources.getMessage("setRangeMode(RangeMode value)",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalArgumentException(info);
        }

        // Null is rejected before MappingEnums.toValue is reached.
        if (value == null)
        {
            // value不能为null
            String info = MessageResources.getMessage("value", "Global_ArgumentNull", "mapping_resources");
            throw new IllegalArgumentException(info);
        }

        // The enum is converted to the int that getGraduatedMode later turns back into the same
        // constant through fromValue.
        int graduatedModeValue = MappingEnums.toValue(value);
        ThemeGraduatedSymbolNative.jni_SetGraduatedMode(getHandle(),
                graduatedModeValue);
    }

    /**
     * 获取要素的 X 偏移量。
     * 
     * @return
     */
    public String getOffsetX()
    {
        if (getHandle() == 0)
        {
            String info = MessageResources.getMessage("getOffsetX()",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalArgumentException(info);
        }
        String result = null;

        // The offset is kept as a string. If the native call returns null, this method returns
        // null too, because result starts as null.
        String offsetX = ThemeGraduatedSymbolNative.jni_GetOffsetX(getHandle());
        if (offsetX != null)
        {
            result = offsetX;
        }

        return result;
    }

    /**
     * 设置要素的 X 偏移量。
     * 
     * @param value
     */
    public void setOffsetX(String value)
    {
        if (getHandle() == 0)
        {
            String info = MessageResources.getMessage("setOffsetX(String value)",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalArgumentException(info);
        }

        // Null is refused here, so the native side always receives a real string for the X offset.
        if (value == null)
        {
            // value为null不能设置
            String info = MessageResources.getMessage("value", "Global_ArgumentNull", "mapping_resources");
            throw new IllegalArgumentException(info);
        }

        ThemeGraduatedSymbolNative.jni_SetOffsetX(getHandle(), value);
    }

    /**
     * 获取要素的 Y 偏移量。
     * 
     * @return
     */
    public String getOffsetY()
    {
        if (getHandle() == 0)
        {
            String info = MessageResources.getMessage("getOffsetY()",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalArgumentException(info);
        }
        String result = null;

        String offsetY = ThemeGraduatedSymbolNative.jni_GetOffsetY(getHandle());
        if (offsetY != null)
        {
            result = offsetY;
        }
        return result;
    }

    /**
     * 设置要素的 Y 偏移量。
     * 
     * @param value
     */
    public void setOffsetY(String value)
    {
        if (getHandle() == 0)
        {
            String info = MessageResources.getMessage("setOffsetY(String value)",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalArgumentException(info);
        }

        // The same null rule applies to the Y offset.
        if (value == null)
        {
            // value为null不能设置
            String info = MessageResources.getMessage("value", "Global_ArgumentNull", "mapping_resources");
            throw new IllegalArgumentException(info);
        }

        ThemeGraduatedSymbolNative.jni_SetOffsetY(getHandle(), value);
    }

    /**
     * 获取要素的 引导线风格。
     * 
     * @return
     */
    public GeoStyle getLeaderLineStyle()
    {
        if (getHandle() == 0)
        {
            String info = MessageResources.getMessage("getLeaderLineStyle()",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalArgumentException(info);
        }
        // The native style is fetched and wrapped only while no wrapper is cached. If the native
        // handle is 0, the method returns null and the next call asks the native side again.
        if (leaderLineStyle == null)
        {
            long handle = ThemeGraduatedSymbolNative
                    .jni_GetLeaderLineStyle(getHandle());

            if (handle != 0)
            {
                // StyleHandles.wrap builds a GeoStyle around the native handle. Caching it means
                // repeated calls return the identical object until clearCachedStyles runs.
                leaderLineStyle = StyleHandles.wrap(handle);
            }
        }

        return leaderLineStyle;
    }

    /**
     * 设置要素的 引导线风格。
     * 
     * @param style
     */
    public void setLeaderLineStyle(GeoStyle style)
    {
        if (getHandle() == 0)
        {
            String info = MessageResources.getMessage("setLeaderLineStyle(GeoStyle style)",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalArgumentException(info);
        }
        // style为null
        if (style == null)
        {
            // style为null
            String info = MessageResources.getMessage("style", "Global_ArgumentNull", "mapping_resources");
            throw new IllegalArgumentException(info);
        }
        // style为无效对象
        if (InternalHandleDisposable.getHandle(style) == 0)
        {
            String info = MessageResources.getMessage("style", "Global_ArgumentObjectHasBeenDisposed",
                    "mapping_resources");
            throw new IllegalArgumentException(info);
        }

        // The native theme receives the handle of a fresh clone, not the caller's style object,
        // and the clone reference is dropped when the method returns. The cached leaderLineStyle
        // field is not touched by this setter.
        style = style.clone();
        long styleHandle = InternalHandleDisposable.getHandle(style);
        ThemeGraduatedSymbolNative
                .jni_SetLeaderLineStyle(getHandle(), styleHandle);
    }

    /**
     * 判断要素的 引导线是否显示。
     * 
     * @return
     */
    public boolean isLeaderLineDisplayed()
    {
        if (getHandle() == 0)
        {
            String info = MessageResources.getMessage("getIsLeaderLineDisplayed()",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalArgumentException(info);
        }
        boolean isLeaderLineDisplayed;

        // The flag is read directly from the native object on each call and is not cached.
        isLeaderLineDisplayed = ThemeGraduatedSymbolNative
                .jni_GetIsLeaderLineDisplayed(getHandle());

        return isLeaderLineDisplayed;
    }

    /**
     * 设置要素的 引导线是否显示。
     * 
     * @param value
     */
    public void setLeaderLineDisplayed(boolean value)
    {
        if (getHandle() == 0)
        {
            String info = MessageResources.getMessage("setIsLeaderLineDisplayed(boolean value)",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalArgumentException(info);
        }

        // The boolean is stored straight on the native object, and only the handle is validated.
        ThemeGraduatedSymbolNative.jni_SetIsLeaderLineDisplayed(getHandle(),
                value);
    }

    /**
     * 获取要素的 是否允许标注移动。
     * 
     * @return
     */
    public boolean isFlowEnabled()
    {
        if (getHandle() == 0)
        {
            String info = MessageResources.getMessage("getIsFlowEnabled()",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalArgumentException(info);
        }
        boolean isFlowEnabled;

        // The flow flag is read from the native object each time, the same way as the other
        // display flags.
        isFlowEnabled = ThemeGraduatedSymbolNative
                .jni_GetIsFlowEnabled(getHandle());

        return isFlowEnabled;
    }

    /**
     * 设置要素的 是否允许标注移动。
     * 
     * @param value
     */
    public void setFlowEnabled(boolean value)
    {
        if (getHandle() == 0)
        {
            String info = MessageResources.getMessage("setIsFlowEnabled(boolean value)",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalArgumentException(info);
        }

        ThemeGraduatedSymbolNative.jni_SetIsFlowEnabled(getHandle(), value);
    }

    /**
     * 负值风格
     * 
     * @return
     */
    public GeoStyle getNegativeStyle()
    {
        if (getHandle() == 0)
        {
            String info = MessageResources.getMessage("getNegativeStyle()",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalArgumentException(info);
        }
        // The negative style uses the same lazy caching as the leader line style: it is wrapped
        // once and kept until the cache is cleared.
        if (negativeStyle == null)
        {
            long handle = ThemeGraduatedSymbolNative
                    .jni_GetNegativeStyle(getHandle());
            if (handle != 0)
            {
                negativeStyle = StyleHandles.wrap(handle);
            }
        }
        return negativeStyle;
    }

    /**
     * 负值风格
     * 
     * @param style
     */
    public void setNegativeStyle(GeoStyle style)
    {
        if (getHandle() == 0)
        {
            String info = MessageResources.getMessage("setNegativeStyle(GeoStyle style)",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalArgumentException(info);
        }

        // style为null
        if (style == null)
        {
            // style为null
            String info = MessageResources.getMessage("style", "Global_ArgumentNull", "mapping_resources");
            throw new IllegalArgumentException(info);
        }
        // style为无效对象
        if (InternalHandleDisposable.getHandle(style) == 0)
        {
            String info = MessageResources.getMessage("style", "Global_ArgumentObjectHasBeenDisposed",
                    "mapping_resources");
            throw new IllegalArgumentException(info);
        }

        // As with the leader line, the clone's handle is passed on, and the cached negativeStyle
        // wrapper stays as it was.
        style = style.clone();
        long styleHandle = InternalHandleDisposable.getHandle(style);
        ThemeGraduatedSymbolNative.jni_SetNegativeStyle(getHandle(),
                styleHandle);

    }

    /**
     * 负值是否显示
     * 
     * @return
     */
    public boolean isNegativeDisplayed()
    {
        if (getHandle() == 0)
        {
            String info = MessageResources.getMessage("getIsNegativeDisplayed()",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalArgumentException(info);
        }
        boolean isNegativeDisplayed;

        // The flag is read from the native object each time and is never cached.
        isNegativeDisplayed = ThemeGraduatedSymbolNative
                .jni_GetIsNegativeDisplayed(getHandle());

        return isNegativeDisplayed;
    }

    /**
     * 负值是否显示
     * 
     * @param value
     */
    public void setNegativeDisplayed(boolean value)
    {
        if (getHandle() == 0)
        {
            String info = MessageResources.getMessage("setIsNegativeDisplayed(boolean value)",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalArgumentException(info);
        }
        ThemeGraduatedSymbolNative.jni_SetIsNegativeDisplayed(getHandle(),
                value);
    }

    /**
     * 零值风格
     * 
     * @return
     */
    public GeoStyle getZeroStyle()
    {
        if (getHandle() == 0)
        {
            String info = MessageResources.getMessage("getZeroStyle()",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalArgumentException(info);
        }
        // The zero-value style follows the same fetch-once rule; a zero native handle leaves the
        // field null.
        if (zeroStyle == null)
        {
            long handle = ThemeGraduatedSymbolNative
                    .jni_GetZeroStyle(getHandle());
            if (handle != 0)
            {
                zeroStyle = StyleHandles.wrap(handle);
            }

        }
        return zeroStyle;
    }

    /**
     * 零值风格
     * 
     * @param style
     */
    public void setZeroStyle(GeoStyle style)
    {
        if (getHandle() == 0)
        {
            String info = MessageResources.getMessage("setZeroStyle(GeoStyle style)",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalArgumentException(info);
        }
        // style为null
        if (style == null)
        {
            // style为null
            String info = MessageResources.getMessage("style", "Global_ArgumentNull", "mapping_resources");
            throw new IllegalArgumentException(info);
        }
        // style为无效对象
        if (InternalHandleDisposable.getHandle(style) == 0)
        {
            String info = MessageResources.getMessage("style", "Global_ArgumentObjectHasBeenDisposed",
                    "mapping_resources");
            throw new IllegalArgumentException(info);
        }

        // The clone's handle goes to jni_SetZeroStyle, and the caller keeps its own object
        // unchanged.
        style = style.clone();
        long styleHandle = InternalHandleDisposable.getHandle(style);
        ThemeGraduatedSymbolNative.jni_SetZeroStyle(getHandle(), styleHandle);
    }

    /**
     * 零值是否显示
     * 
     * @return
     */
    public boolean isZeroDisplayed()
    {
        if (getHandle() == 0)
        {
            String info = MessageResources.getMessage("getIsZeroDisplayed()",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalArgumentException(info);
        }
        boolean isZeroDisplayed;

        // The flag is read directly from native state on every call.
        isZeroDisplayed = ThemeGraduatedSymbolNative
                .jni_GetIsZeroDisplayed(getHandle());

        return isZeroDisplayed;
    }

    /**
     * 零值是否显示
     * 
     * @param value
     */
    public void setZeroDisplayed(boolean value)
    {
        if (getHandle() == 0)
        {
            String info = MessageResources.getMessage("setIsZeroDisplayed(boolean value)",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalArgumentException(info);
        }

        ThemeGraduatedSymbolNative.jni_SetIsZeroDisplayed(getHandle(), value);
    }

    /**
     * 正值风格
     * 
     * @return
     */
    public GeoStyle getPositiveStyle()
    {
        if (getHandle() == 0)
        {
            String info = MessageResources.getMessage("getPositiveStyle()",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalArgumentException(info);
        }

        // The positive style follows the same lazy wrap and cache pattern as the other three style
        // getters.
        if (positiveStyle == null)
        {
            long Handle = ThemeGraduatedSymbolNative
                    .jni_GetPositiveStyle(getHandle());

            if (Handle != 0)
            {
                positiveStyle = StyleHandles.wrap(Handle);
            }
        }

        return positiveStyle;
    }

    /**
     * 正值风格
     * 
     * @param style
     */
    public void setPositiveStyle(GeoStyle style)
    {
        if (getHandle() == 0)
        {
            String info = MessageResources.getMessage("setPositiveStyle(GeoStyle style)",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalArgumentException(info);
        }

        // style为null
        if (style == null)
        {
            // style为null
            String info = MessageResources.getMessage("style", "Global_ArgumentNull", "mapping_resources");
            throw new IllegalArgumentException(info);
        }
        // style为无效对象
        if (InternalHandleDisposable.getHandle(style) == 0)
        {
            String info = MessageResources.getMessage("style", "Global_ArgumentObjectHasBeenDisposed",
                    "mapping_resources");
            throw new IllegalArgumentException(info);
        }

        // The positive style is cloned before its handle is passed, matching the other style
        // setters.
        style = style.clone();
        long styleHandle = InternalHandleDisposable.getHandle(style);
        ThemeGraduatedSymbolNative
                .jni_SetPositiveStyle(getHandle(), styleHandle);
    }

    /**
     * 获取分段专题图的基值。
     * 
     * @return double
     */
    public double getBaseValue()
    {
        if (getHandle() == 0)
        {
            String info = MessageResources.getMessage("getBaseValue()",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalArgumentException(info);
        }
        // The base value comes straight from the native object, and setBaseValue controls which
        // values can be stored.
        double baseValue = ThemeGraduatedSymbolNative.jni_GetBaseValue(getHandle());

        return baseValue;
    }

    /**
     * 设置分段专题图的基值。
     * 
     * 基值不能为负数。
     * 
     * @param value
     *            double类型。分段专题图的基值。
     */
    public void setBaseValue(double value)
    {
        if (getHandle() == 0)
        {
            String info = MessageResources.getMessage("setBaseValue(double value)",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalArgumentException(info);
        }
        // Only values strictly below zero are refused, and the error is an IllegalStateException.
        // For example, -0.5 throws and 0.0 is stored. Because -0.0 < 0 and NaN < 0 are both false
        // in Java, those values also pass.
        if (value < 0)
        {
            String info = MessageResources.getMessage("setBaseValue(double value)",
                    "Global_IndexOutOfBounds", "mapping_resources");
            throw new IllegalStateException(info);
        }
        ThemeGraduatedSymbolNative.jni_SetBaseValue(getHandle(), value);
    }

    /**
     * 从 XML 字符串加载专题图
     * <p>
     * 导入成功后清空缓存的风格对象
     * </p>
     * 
     * @param xml
     *            XML文档内容
     * @return boolean
     */
    @Override
    public boolean fromXML(String xml)
    {
        // A string made only of whitespace trims to length 0, so "   " is rejected just like null
        // or "".
        if (xml == null || xml.trim().length() == 0)
        {
            // xml为空
            String info = MessageResources.getMessage("xml", "Global_StringIsNullOrEmpty",
                    "mapping_resources");
            throw new IllegalArgumentException(info);
        }
        // Theme's fromXML does the actual loading. The cached wrappers are dropped only when it
        // returns true, so a failed load leaves them in place, and after a successful load each
        // style getter wraps a freshly fetched handle.
        boolean bIsLoad = super.fromXML(xml);
        if (bIsLoad)
        {
            clearCachedStyles();
        }

        return bIsLoad;
    }

    /**
     * 
     * 获取是否启用渐变符号专题图中的偏移中心点。
     * 
     * @return boolean
     */
    public boolean isOffsetFixed()
    {
        // This getter and setOffsetFixed throw IllegalStateException on a released object, whereas
        // most other accessors throw IllegalArgumentException.
        if (getHandle() == 0)
        {
            String info = MessageResources.getMessage("IsOffsetFixed()",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(info);
        }

        boolean boolOffsetFixed = ThemeGraduatedSymbolNative.jni_isOffsetFixed(getHandle());

        return boolOffsetFixed;
    }

    /**
     * 
     * 设置是否启用分级符号专题图中的偏移中心点。
     * 
     * @param value
     *            boolean类型。为 true 时，表示启用分级符号专题图中的偏移中心点；
     *            为 false 时，表示不启用。
     */
    public void setOffsetFixed(boolean value)
    {
        if (getHandle() == 0)
        {
            String info = MessageResources.getMessage("SetOffsetFixed(boolean value)",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(info);
        }

        // The flag is passed directly to the native object.
        ThemeGraduatedSymbolNative.jni_setOffsetFixed(getHandle(), value);
    }

    /**
     * 获取渐变符号专题图字符串表示
     * 
     * 以字符串的形式输出该对象的信息
     * 
     * 
     * @return String
     */
    @Override
    public String toString()
    {
        // The output is built only through the public getters, so each of them checks the handle
        // again. The four styles are not included.
        if (getHandle() == 0)
        {
            String info = MessageResources.getMessage("toString()",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalArgumentException(info);
        }
        StringBuffer sb = new StringBuffer();
        sb.append("{BaseValue = ");
        sb.append(getBaseValue());
        sb.append(",");
        sb.append("Expression = ");
        sb.append(getExpression());
        sb.append(",");
        sb.append("IsFlowEnabled = ");
        sb.append(isFlowEnabled());
        sb.append(",");
        sb.append("IsLeaderLineDisplayed = ");
        sb.append(isLeaderLineDisplayed());
        sb.append(",");
        sb.append("IsNegativeDisplayed = ");
        sb.append(isNegativeDisplayed());
        sb.append(",");
        sb.append("IsZeroDisplayed = ");
        sb.append(isZeroDisplayed());
        sb.append(",");
        sb.append("OffsetX = ");
        sb.append(getOffsetX());
        sb.append(",");
        sb.append("OffsetY = ");
        sb.append(getOffsetY());
        sb.append(",");
        sb.append("GraduatedMode = ");
        // The mode is written using its enum constant name, taken from the value produced by
        // getGraduatedMode.
        sb.append(getGraduatedMode().name());
        sb.append("}\n");

        return sb.toString();
    }

    /**
     * 释放渐变符号专题图
     * 
     * 释放所有与该专题图有关的资源
     */
    @Override
    public void dispose()
    {
        // Wrappers created as non-disposable always throw here. A disposable wrapper whose handle
        // is already 0 skips both branches, so calling dispose twice does nothing the second time.
        if (!getIsDisposable())
        {
            // "固定的ThemeGraduatedSymbol对象不能释放"
            String info = MessageResources.getMessage("dispose()", "Handle_UndisposableObject",
                    "mapping_resources");
            throw new UnsupportedOperationException(info);
        }
        else if (getHandle() != 0)
        {
            // The native object is deleted while the handle is still set. clearHandle then drops
            // the cached styles and sets the handle to 0, so later accessor calls throw.
            ThemeGraduatedSymbolNative.jni_Delete(getHandle());
            clearHandle();
        }
    }

    /**
     * 根据矢量数据集和表达式生成一个默认的渐变符号专题图。
     * 
     * @param dataset
     * @param rangeExpression
     * @param graduatedMode
     * @return
     */
    public static ThemeGraduatedSymbol makeDefault(DatasetVector dataset,
            String rangeExpression, GraduatedMode graduatedMode)
    {
        if (dataset == null)
        {
            String info = MessageResources.getMessage("dataset", "Global_ArgumentNull",
                    "mapping_resources");
            throw new IllegalArgumentException(info);
        }
        // The dataset's native handle is obtained through DatasetHandles. A handle of 0 means the
        // dataset was released and cannot back a new theme.
        long objHandle = DatasetHandles.getHandle(dataset);
        if (objHandle == 0)
        {
            // 数据集不可用
            String args = MessageResources.getMessage("dataset",
                    "Global_ArgumentObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalArgumentException(args);
        }
        // The range expression must contain something other than whitespace, because it is the
        // only value besides the dataset handle that the native factory receives.
        if (rangeExpression == null || rangeExpression.trim().length() == 0)
        {
            String info = MessageResources.getMessage("rangeExpression",
                    "Global_StringIsNullOrEmpty", "mapping_resources");
            throw new IllegalArgumentException(info);
        }

        // The mode is checked before the native call, even though it is applied only after the
        // theme has been created.
        if (graduatedMode == null)
        {
            String info = MessageResources.getMessage("graduatedMode", "Global_ArgumentNull",
                    "mapping_resources");
            throw new IllegalArgumentException(info);
        }

        // jni_MakeDefault receives only the dataset handle and the expression. If it returns 0,
        // the method returns null and graduatedMode is never applied.
        long handle = ThemeGraduatedSymbolNative.jni_MakeDefault(objHandle,
                rangeExpression);
        ThemeGraduatedSymbol result = null;
        if (handle != 0)
        {
            // The new wrapper is disposable, so the caller owns the native object. The mode is
            // then set through the normal setter, which validates the handle again.
            result = new ThemeGraduatedSymbol(handle, true);
            result.setGraduatedMode(graduatedMode);
        }

        return result;
    }

    /**
     * Only styles that a getter actually wrapped are non-null here. Each one is detached with
     * StyleHandles.clearHandle and then nulled, so the next getter call fetches and wraps the
     * native style again.
     */
    private void clearCachedStyles()
    {
        if (leaderLineStyle != null)
        {
            StyleHandles.clearHandle(leaderLineStyle);// 只清空 get 过的风格
            leaderLineStyle = null;
        }

        if (negativeStyle != null)
        {
            StyleHandles.clearHandle(negativeStyle);// 只清空 get 过的风格
            negativeStyle = null;
        }

        if (positiveStyle != null)
        {
            StyleHandles.clearHandle(positiveStyle);// 只清空 get 过的风格
            positiveStyle = null;
        }

        if (zeroStyle != null)
        {
            StyleHandles.clearHandle(zeroStyle);// 只清空 get 过的风格
            zeroStyle = null;
        }
    }

    /**
     * Called by dispose after jni_Delete. The cached style wrappers are detached first, then this
     * object's handle is set to 0.
     */
    @Override
    protected void clearHandle()
    {
        clearCachedStyles();// 清空几个属性
        // After this line, getHandle returns 0 and every accessor guarded by the handle check
        // throws.
        setHandle(0);
    }
}
