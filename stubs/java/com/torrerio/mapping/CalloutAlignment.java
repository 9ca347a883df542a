/* Plain stand-in for the GIS engine's Java type com.torrerio.mapping.CalloutAlignment (a Java enum: the code switches on it). */
package com.torrerio.mapping;

public enum CalloutAlignment {
    LEFT_TOP, TOP, RIGHT_TOP, LEFT, CENTER, RIGHT, LEFT_BOTTOM, BOTTOM, RIGHT_BOTTOM
}
