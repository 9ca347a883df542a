/*
 * Tests the layer list, symbol grid and map view group against a GisMap fixture under Robolectric.
 * Each test builds a map whose layers appear in the order of the names passed, with index 0 on
 * top. It then acts either through the widget (clicks, touch events, swipe-menu buttons) or
 * through Layers directly, and checks both sides. The helpers find the ListView inside the layer
 * widget, read its row captions and check that the map's index lookup agrees with each position. A
 * looper idle is needed before touching laid-out rows; tests that only call the adapter skip it.
 */
package com.torrerio.liuzhou.gis;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.torrerio.data.Point2D;
import com.torrerio.data.Symbol;
import com.torrerio.data.SymbolGroup;
import com.torrerio.mapping.LayerGroup;
import com.torrerio.mapping.Layers;
import com.torrerio.mapping.MapView;
import com.torrerio.mapping.MapViewGroup;
import com.torrerio.mapping.R;
import com.torrerio.mapping.view.LayerListView;
import com.torrerio.mapping.view.SymbolLibView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Layer, symbol and grouped map views. The layer list shows the map's layers, top first: its eye icon hides and shows
 * a layer, a long-pressed row dragged to another moves the layer there, the swipe menu groups and ungroups a layer. A
 * map view added to a group follows the first one's map until it is removed.
 */
@RunWith(RobolectricTestRunner.class)
public class LayerListViewTest {

    /**
     * Depth-first search for the first ListView in a view tree, the view itself included; returns
     * null when there is none. The loop condition rechecks instanceof, so a leaf view falls
     * straight through to null.
     */
    private static ListView list(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The rows' names, top first, and the map's layers (engine order by indexOf), top first: the two must agree. */
    private static String rows(ListView list, Layers layers) {
        StringBuilder rows = new StringBuilder();
        // Each row is built fresh with no recycled view, so its text reflects the adapter's
        // current data rather than whatever is on screen.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.append(((TextView) row.findViewById(R.id.txt_layer_name)).getText()).append(' ');
        }
        // Fails the test if any layer's name does not lead back to its own position, which catches
        // the list and the engine disagreeing after a move or a group.
        for (int i = 0; i < layers.getCount(); i++) {
            assertEquals(i, layers.indexOf(layers.get(i).getName()));
        }
        // Captions are joined by single spaces, e.g. three layers give "c@gis b@gis a@gis".
        return rows.toString().trim();
    }

    /**
     * The idle runs the queued layout passes, so the ListView has child rows for getChildAt and
     * for touch events to land on.
     */
    private static LayerListView layerList(GisMap gis) {
        LayerListView layerList = new LayerListView(gis.activity);
        layerList.loadMap(gis.map);
        gis.view.addView(layerList);
        shadowOf(Looper.getMainLooper()).idle();
        return layerList;
    }

    @Test
    public void listsLayersAndTogglesVisibility() {
        GisMap gis = new GisMap("pois", "roads");
        LayerListView layerList = new LayerListView(gis.activity);
        layerList.loadMap(gis.map);
        gis.view.addView(layerList);
        ListView list = list(layerList);
        assertEquals(2, list.getAdapter().getCount());
        // Row 1 is the second name passed, and its caption joins the dataset name to its
        // datasource as "roads@gis".
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("roads@gis", ((TextView) row.findViewById(R.id.txt_layer_name)).getText().toString());

        // The first click on the eye hides only that row's layer; the second click shows it again.
        row.findViewById(R.id.img_layer_visible).performClick();
        assertFalse(gis.map.getLayers().get(1).isVisible());
        assertTrue(gis.map.getLayers().get(0).isVisible());
        row.findViewById(R.id.img_layer_visible).performClick();
        assertTrue(gis.map.getLayers().get(1).isVisible());
    }

    @Test
    public void symbolGridFitsItsColumnsOrRowsToTheSize() {
        GisMap gis = new GisMap();
        SymbolLibView symbols = new SymbolLibView(gis.activity);
        gis.view.addView(symbols);
        // With a size of 200 by 300, the vertical grid gets 2 spans and the horizontal one gets 4.
        symbols.setSize(200, 300);
        // An empty symbol list yields zero adapter items, yet the span count is still fitted.
        symbols.showSymbols(Collections.unmodifiableList(new ArrayList<Symbol>()));
        symbols.showSymbolGroup(new SymbolGroup());
        assertEquals(0, symbols.mRecyclerView.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) symbols.mRecyclerView.getLayoutManager()).getSpanCount());
        symbols.setScrollDirection(SymbolLibView.Orientation.HORIZONTAL).reloadView();
        assertEquals(4, ((GridLayoutManager) symbols.mRecyclerView.getLayoutManager()).getSpanCount());

        // This view gets no setSize call; after a layout pass it still ends up with 4 spans.
        SymbolLibView fitted = new SymbolLibView(gis.activity);
        gis.view.addView(fitted);
        shadowOf(Looper.getMainLooper()).idle();
        fitted.showSymbolGroup(new SymbolGroup());
        assertEquals(4, ((GridLayoutManager) fitted.mRecyclerView.getLayoutManager()).getSpanCount());
    }

    @Test
    public void groupedMapViewFollowsThePrimaryUntilRemoved() {
        GisMap gis = new GisMap("pois");
        MapView second = new MapView(gis.activity);
        MapViewGroup group = new MapViewGroup();
        group.addMapView(gis.view);
        group.addMapView(second);
        gis.map.setCenter(new Point2D(109.5, 24.4));
        // syncMap pushes the primary's centre to the grouped view, so the second view reads 109.5
        // afterwards.
        gis.view.syncMap();
        assertEquals(109.5, second.getMapControl().getMap().getCenter().getX(), 1e-9);

        // Once the second view is removed, it keeps its last centre of 109.5 while the primary
        // moves to 109.6.
        group.removeMapView(second);
        gis.map.setCenter(new Point2D(109.6, 24.4));
        gis.view.syncMap();
        assertEquals(109.5, second.getMapControl().getMap().getCenter().getX(), 1e-9);
    }

    @Test
    public void layersMoveInTheMapAndTheListAlike() {
        GisMap gis = new GisMap("a", "b", "c");
        Layers layers = gis.map.getLayers();
        // Trace from [a,b,c]: moveTo(0,2) gives [b,c,a], moveUp(2) gives [b,a,c], moveToTop(1)
        // gives [a,b,c], moveToBottom(0) gives [b,c,a], and moveDown(0) gives [c,b,a]. "Up"
        // therefore means toward index 0.
        assertTrue(layers.moveTo(0, 2));
        assertTrue(layers.moveUp(2));
        assertTrue(layers.moveToTop(1));
        assertTrue(layers.moveToBottom(0));
        assertTrue(layers.moveDown(0));
        assertEquals("c@gis b@gis a@gis", rows(list(layerList(gis)), layers));
    }

    @Test
    public void draggingARowMovesItsLayer() {
        GisMap gis = new GisMap("a", "b", "c");
        ListView list = list(layerList(gis));
        View from = list.getChildAt(0);
        View to = list.getChildAt(2);
        long t = SystemClock.uptimeMillis();
        // Presses on row 0 ("a") and holds for a simulated second, past the long-press delay, so
        // the row starts dragging.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, from.getTop() + 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        t = SystemClock.uptimeMillis();
        // Releasing over row 2 moves "a" to that position, so [a,b,c] becomes [b,c,a].
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, to.getTop() + 5, 0));
        assertEquals("b@gis c@gis a@gis", rows(list, gis.map.getLayers()));
    }

    @Test
    public void swipeMenuGroupsAndUngroupsALayer() {
        GisMap gis = new GisMap("pois", "roads");
        ListView list = list(layerList(gis));
        // The new-group button wraps layer 1 in a LayerGroup at the same index. The layer count
        // stays 2, while the list shows a group row followed by its member.
        list.getAdapter().getView(1, null, list).findViewById(R.id.img_swipe_new_group).performClick();
        assertEquals("pois@gis LayerGroup roads@gis", rows(list, gis.map.getLayers()));
        LayerGroup group = (LayerGroup) gis.map.getLayers().get(1);
        assertEquals("roads@gis", group.get(0).getName());
        assertEquals(2, gis.map.getLayers().getCount());

        // The cancel button on the group row unwraps it, restoring the flat two-layer list.
        list.getAdapter().getView(1, null, list).findViewById(R.id.img_swipe_cancel_group).performClick();
        assertEquals("pois@gis roads@gis", rows(list, gis.map.getLayers()));
        assertEquals(2, gis.map.getLayers().getCount());
    }
}
