/* Plain stand-in for the GIS engine's Java type com.torrerio.data.Enum: base of the engine's enumerations. */
package com.torrerio.data;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

public abstract class Enum {
    private final int value;
    private final int ugcValue;

    protected Enum(int value, int ugcValue) {
        this.value = value;
        this.ugcValue = ugcValue;
    }

    public final int value() {
        return value;
    }

    /** The name of the public static constant holding this value. */
    public String name() {
        for (Field f : getClass().getFields()) {
            try {
                if (Modifier.isStatic(f.getModifiers()) && equals(f.get(null))) {
                    return f.getName();
                }
            } catch (IllegalAccessException e) {
                // not readable: not a constant of this type
            }
        }
        return String.valueOf(value);
    }

    /** Same type and value: a copy read back from JSON equals its constant. */
    @Override
    public boolean equals(Object o) {
        return o == this || o != null && o.getClass() == getClass() && ((Enum) o).value == value;
    }

    @Override
    public int hashCode() {
        return getClass().getName().hashCode() * 31 + value;
    }

    @Override
    public String toString() {
        return name();
    }

    public static Enum[] getEnums(Class type) {
        ArrayList<Enum> list = new ArrayList<Enum>();
        for (Field f : type.getFields()) {
            try {
                Object v = Modifier.isStatic(f.getModifiers()) ? f.get(null) : null;
                if (type.isInstance(v) && !list.contains(v)) {
                    list.add((Enum) v);
                }
            } catch (IllegalAccessException e) {
                // skip
            }
        }
        return list.toArray(new Enum[0]);
    }

    public static Enum parse(Class type, int value) {
        for (Enum e : getEnums(type)) {
            if (e.value == value) {
                return e;
            }
        }
        throw new IllegalArgumentException(type.getSimpleName() + " has no value " + value);
    }

    protected static int internalGetUGCValue(Enum e) {
        return e.ugcValue;
    }

    protected static Enum internalParseUGCValue(Class type, int ugcValue) {
        for (Enum e : getEnums(type)) {
            if (e.ugcValue == ugcValue) {
                return e;
            }
        }
        return null;
    }
}
