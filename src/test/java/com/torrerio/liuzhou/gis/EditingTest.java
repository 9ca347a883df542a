/*
 * Tests of editing support on a GisMap with a "pois" point dataset. MapEditHistory snapshots the
 * map's centre and scale into the MapControl's edit history, and its undo and redo restore them.
 * EditHistory keeps a current index within its events and refuses to undo past the first one. A
 * Collector, built by the collector helper, gathers GPS points into an element and submits it into
 * the dataset.
 */
package com.torrerio.liuzhou.gis;

import com.torrerio.data.CursorType;
import com.torrerio.data.GeoPoint;
import com.torrerio.data.Point2D;
import com.torrerio.data.Recordset;
import com.torrerio.mapping.EditHistory;
import com.torrerio.mapping.EditHistoryEventArgs;
import com.torrerio.mapping.EditHistoryType;
import com.torrerio.mapping.MapControl;
import com.torrerio.mapping.MapEditHistory;
import com.torrerio.mapping.collector.Collector;
import com.torrerio.mapping.collector.CollectorElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Editing: the map's state history undone and redone, the edit history's position rules, the collector's checks and what it submits. */
@RunWith(RobolectricTestRunner.class)
public class EditingTest {

    @Test
    public void mapHistoryUndoRestoresTheMapAndRedoReturns() {
        GisMap gis = new GisMap("pois");
        MapControl control = gis.view.getMapControl();
        // The XML sets the centre to 109.4, 24.3 and the scale to 2.0E-5, which is the 1/50000
        // checked after undo.
        assertTrue(gis.map.fromXML("<Map name=\"city\" centerX=\"109.4\" centerY=\"24.3\" scale=\"2.0E-5\" angle=\"0\"/>"));
        MapEditHistory history = new MapEditHistory(control);
        // Records the current centre and scale as one event, so the control's history holds 1
        // entry that can be undone.
        history.addMapHistory();
        assertEquals(1, control.getEditHistory().getCount());
        assertTrue(control.getEditHistory().canUndo());

        gis.map.setCenter(new Point2D(109.5, 24.4));
        gis.map.setScale(1.0 / 1000);
        // Undoing with id 1 restores the snapshot. The args then carry a modify id, and passing
        // that id back undoes the undo, which returns the centre and scale set after the snapshot.
        EditHistoryEventArgs undo = new EditHistoryEventArgs(1);
        history.customDataUndone(undo);
        assertEquals(109.4, gis.map.getCenter().getX(), 1e-9);
        assertEquals(1.0 / 50000, gis.map.getScale(), 1e-15);

        history.customDataUndone(new EditHistoryEventArgs(undo.getModifyIDs().get(0)));
        assertEquals(109.5, gis.map.getCenter().getX(), 1e-9);
        assertEquals(1.0 / 1000, gis.map.getScale(), 1e-15);
    }

    @Test
    public void editHistoryStepsWithinItsEvents() {
        GisMap gis = new GisMap("pois");
        Recordset records = gis.dataset("pois").getRecordset(false, CursorType.DYNAMIC);
        records.addNew(new GeoPoint(109.4, 24.3));
        records.update();
        EditHistory history = new EditHistory();
        for (int i = 0; i < 3; i++) {
            // Three events with nothing undone. undo(2) steps back two events to index 0.
            history.addHistoryType(EditHistoryType.CUSTOM, records, true);
        }
        assertTrue(history.undo(2));
        assertEquals(0, history.getCurrentIndex());
        assertTrue(history.canRedo());
        try {
            // From index 0 a three-step undo would pass the first event, so it throws and the
            // index stays at 0.
            history.undo(3);
            throw new AssertionError("undid past the first event");
        } catch (IllegalStateException expected) {
            assertEquals(0, history.getCurrentIndex());
        }
        // Adding after an undo drops the events ahead of the index: the new event follows index 0,
        // giving 2 events and nothing to redo.
        history.addHistoryType(EditHistoryType.CUSTOM, records, true);
        assertEquals(2, history.getCount());
        assertFalse(history.canRedo());
        // undo() goes back to index 0 and redo(1) returns to index 1.
        assertTrue(history.undo());
        assertTrue(history.redo(1));
        assertEquals(1, history.getCurrentIndex());
    }

    @Test
    public void collectorRefusesEmptyFixesAndALineIntoAPointDataset() {
        GisMap gis = new GisMap("pois");
        Collector collector = collector(gis, CollectorElement.GPSElementType.LINE);
        // A (0, 0) fix is refused and a real one is accepted. Submitting a LINE element into the
        // point dataset "pois" still fails.
        assertFalse(collector.addGPSPoint(new Point2D(0, 0)));
        assertTrue(collector.addGPSPoint(new Point2D(109.4, 24.3)));
        assertFalse(collector.submit());
    }

    /** A collector on the map, into its "pois" dataset, collecting an element of the type. */
    private static Collector collector(GisMap gis, CollectorElement.GPSElementType type) {
        // The map handle is passed in both the first and the third argument.
        Collector collector = Collector.createInstance(gis.map.getHandle(), gis.activity, gis.map.getHandle());
        collector.setMapView(gis.view);
        collector.setDataset(gis.dataset("pois"));
        assertTrue(collector.createElement(type));
        return collector;
    }

    @Test
    public void collectedPointIsSubmittedWithItsName() {
        GisMap gis = new GisMap("pois");
        Collector collector = collector(gis, CollectorElement.GPSElementType.POINT);
        assertTrue(collector.addGPSPoint(new Point2D(109.41, 24.31)));
        assertTrue(collector.addGPSPoint(new Point2D(109.42, 24.32)));
        // Two undos remove both points and one redo restores the first, so the submitted point is
        // at 109.41 and not at 109.42.
        collector.undo();
        collector.undo();
        collector.redo();
        // The element's name is stored in the record's NAME field, which is read back below.
        collector.getElement().setName("well");
        assertTrue(collector.submit());

        Recordset records = gis.dataset("pois").getRecordset(false, CursorType.DYNAMIC);
        // A fresh recordset holds exactly one record, the redone point.
        assertEquals(1, records.getRecordCount());
        assertEquals(109.41, ((GeoPoint) records.getGeometry()).getX(), 1e-9);
        assertEquals("well", records.getString("NAME"));
    }
}
