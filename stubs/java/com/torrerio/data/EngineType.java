/* Plain stand-in for the GIS engine's Java type com.torrerio.data.EngineType (constants the code names). */
package com.torrerio.data;

public final class EngineType extends Enum {
    public static final EngineType UDB = new EngineType(0, 0);
    public static final EngineType OGC = new EngineType(1, 1);
    public static final EngineType Rest = new EngineType(2, 2);
    public static final EngineType OpenGLCache = new EngineType(3, 3);

    private EngineType(int value, int ugcValue) {
        super(value, ugcValue);
    }
}
