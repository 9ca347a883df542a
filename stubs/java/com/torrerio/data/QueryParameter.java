/* Plain stand-in for the GIS engine's Java type com.torrerio.data.QueryParameter. */
package com.torrerio.data;

public class QueryParameter extends InternalHandleDisposable {
    String attributeFilter;
    String[] resultFields;
    CursorType cursorType = CursorType.DYNAMIC;
    SpatialQueryMode spatialQueryMode;
    Geometry spatialQueryObject;

    public QueryParameter() {
        setHandle(NativeState.newHandle(this), true);
    }

    public void setAttributeFilter(String filter) {
        attributeFilter = filter;
    }

    public void setResultFields(String[] fields) {
        resultFields = fields == null ? null : fields.clone();
    }

    public void setCursorType(CursorType type) {
        cursorType = type;
    }

    public void setSpatialQueryMode(SpatialQueryMode mode) {
        spatialQueryMode = mode;
    }

    public void setSpatialQueryObject(Geometry geometry) {
        spatialQueryObject = geometry;
    }

    protected static QueryParameter createInstance(long handle) {
        return (QueryParameter) NativeState.object(handle);
    }
}
