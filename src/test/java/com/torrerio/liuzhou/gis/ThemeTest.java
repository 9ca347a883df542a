/*
 * `uniqueThemeRefusesRepeatedValues` walks a `ThemeGridUnique` through add, insert, a rejected
 * duplicate and remove, following how each step shifts item indexes.
 * `aThemedLayerHoldsItsOwnCopyOfAFittingTheme` adds a second layer over the fixture's "pois" point
 * dataset with a graduated-symbol theme. It then changes the original theme object and tries a
 * grid theme that must be refused.
 */
package com.torrerio.liuzhou.gis;

import com.torrerio.data.Color;
import com.torrerio.mapping.Layer;
import com.torrerio.mapping.ThemeGraduatedSymbol;
import com.torrerio.mapping.ThemeGridUnique;
import com.torrerio.mapping.ThemeGridUniqueItem;
import com.torrerio.mapping.ThemeType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Thematic maps: a unique theme keeps values distinct; a layer made with a theme gets its own copy of it, of the theme's
 * type, and only a type that fits its data.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeTest {

    /**
     * The colours only give items a style. The assertions check values, indexes and captions, not
     * colours.
     */
    private static final Color GREEN = new Color(0, 255, 0);
    private static final Color RED = new Color(255, 0, 0);

    @Test
    public void uniqueThemeRefusesRepeatedValues() {
        ThemeGridUnique theme = new ThemeGridUnique();
        // `add` returns the new item's index, 0 in an empty theme.
        assertEquals(0, theme.add(new ThemeGridUniqueItem(1, GREEN, "park")));
        theme.add(new ThemeGridUniqueItem(3, RED, "river"));
        // Inserting at 1 moves value 3 from index 1 to 2, leaving values 1, 2, 3 in order.
        assertTrue(theme.insert(1, new ThemeGridUniqueItem(2, RED, "road")));
        assertEquals(2, theme.indexOf(3));
        try {
            theme.add(new ThemeGridUniqueItem(2, GREEN));
            throw new AssertionError("a repeated value was added");
        } catch (IllegalArgumentException expected) {
            // The refused add must leave the count at 3.
            assertEquals(3, theme.getCount());
        }
        // Removing index 0 drops value 1, so "road" (value 2) moves to index 0 and `indexOf(1)`
        // gives -1.
        assertTrue(theme.remove(0));
        assertEquals("road", theme.getItem(0).getCaption());
        assertEquals(-1, theme.indexOf(1));
    }

    @Test
    public void aThemedLayerHoldsItsOwnCopyOfAFittingTheme() {
        GisMap gis = new GisMap("pois");
        ThemeGraduatedSymbol theme = new ThemeGraduatedSymbol();
        theme.setExpression("SmID");
        Layer layer = gis.map.getLayers().add(gis.dataset("pois"), theme, true);
        // The fixture already holds a plain "pois" layer, and the themed one must land at index 0
        // above it.
        assertEquals(layer, gis.map.getLayers().get(0));
        // Changing the original after the add must not reach the layer, which still has to report
        // "SmID".
        theme.setExpression("SmX");
        assertEquals(ThemeType.GRADUATEDSYMBOL, layer.getTheme().getType());
        assertEquals("SmID", ((ThemeGraduatedSymbol) layer.getTheme()).getExpression());
        try {
            gis.map.getLayers().add(gis.dataset("pois"), new ThemeGridUnique(), true);
            throw new AssertionError("a grid theme on a point layer");
        } catch (IllegalArgumentException expected) {
            // A count of 2 is the fixture's plain layer plus the themed one, so the refused add
            // left nothing behind.
            assertEquals(2, gis.map.getLayers().getCount());
        }
    }
}
