/* Plain stand-in for the GIS engine's Java type com.torrerio.data.FieldInfo. */
package com.torrerio.data;

public class FieldInfo extends InternalHandle {
    String name;
    String caption;
    String defaultValue;
    FieldType type = FieldType.TEXT;

    public FieldInfo() {
        setHandle(NativeState.newHandle(this));
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public void setType(FieldType type) {
        this.type = type;
    }

    protected static FieldInfo createInstance(long handle) {
        return (FieldInfo) NativeState.object(handle);
    }
}
