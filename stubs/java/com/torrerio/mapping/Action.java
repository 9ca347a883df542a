/* Plain stand-in for the GIS engine's Java type com.torrerio.mapping.Action: the map control's actions. */
package com.torrerio.mapping;

public final class Action extends com.torrerio.data.Enum {
    public static final Action NULL = new Action(0, 0);
    public static final Action PAN = new Action(1, 1);
    public static final Action SELECT = new Action(2, 2);
    public static final Action VERTEXEDIT = new Action(3, 3);
    public static final Action VERTEXADD = new Action(4, 4);
    public static final Action MEASURELENGTH = new Action(5, 5);
    public static final Action MEASUREAREA = new Action(6, 6);
    public static final Action MEASUREANGLE = new Action(7, 7);

    Action(int value, int ugcValue) {
        super(value, ugcValue);
    }

    public int getValue() {
        return value();
    }

    /** The engine's code for the action. */
    public int getNativeValue() {
        return EnumHelper.getUGCValue(this);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Action && ((Action) o).value() == value();
    }

    @Override
    public int hashCode() {
        return value();
    }
}
