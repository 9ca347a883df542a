/* Plain stand-in for the GIS engine's Java type com.torrerio.mapping.ConfigurationChangedListener (listener). */
package com.torrerio.mapping;

public interface ConfigurationChangedListener {
    void toHorizontalScreen();

    void toVerticalScreen();
}
