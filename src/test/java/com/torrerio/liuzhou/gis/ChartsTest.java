/*
 * Tests of the chart widgets over a GisMap with a "pois" dataset. A HeatMap is checked for where
 * it attaches, its default colour scheme and a legend built from that scheme. A TimeLine is given
 * the heat map's three named datasets and steps through them with its sliders. GridHotChart is
 * checked for refusing a zero grid size and a colour scheme with fewer colours than segment
 * values.
 */
package com.torrerio.liuzhou.gis;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torrerio.data.Color;
import com.torrerio.data.Point2D;
import com.torrerio.mapping.R;
import com.torrerio.mapping.imChart.ChartPoint;
import com.torrerio.mapping.imChart.ColorScheme;
import com.torrerio.mapping.imChart.GridHotChart;
import com.torrerio.mapping.imChart.HeatMap;
import com.torrerio.mapping.imChart.LegendView;
import com.torrerio.mapping.imChart.TimeLine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Charts over the map: a heat map's colours and legend, a time line playing its datasets, the rules of a colour scheme. */
@RunWith(RobolectricTestRunner.class)
public class ChartsTest {

    /**
     * Two points, the second with twice the weight, so datasets built with different weights
     * differ in both points.
     */
    private static ArrayList<ChartPoint> points(double weight) {
        ArrayList<ChartPoint> list = new ArrayList<ChartPoint>();
        list.add(new ChartPoint(new Point2D(109.40, 24.30), weight));
        list.add(new ChartPoint(new Point2D(109.41, 24.31), weight * 2));
        return list;
    }

    @Test
    public void heatMapGivesItsColoursAndLegend() {
        GisMap gis = new GisMap("pois");
        HeatMap heat = new HeatMap(gis.activity, gis.view);
        // Idling runs work the HeatMap posted to the main looper before its parent chain is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(gis.view, heat.getParent().getParent());
        ColorScheme scheme = heat.getColorScheme();
        assertEquals(6, scheme.getColors().length);
        assertEquals(new Color(207, 0, 16).getRGB(), scheme.getColors()[5].getRGB());
        assertEquals(750f, scheme.getSegmentValue()[5], 0);
        assertTrue(heat.getLegend().getVisible());

        LegendView legend = new LegendView(gis.activity);
        // One legend row per scheme colour, labelled with the integer segment value, for example
        // ">750" for index 5.
        for (int i = 0; i < scheme.getColors().length; i++) {
            legend.addItem(">" + (int) scheme.getSegmentValue()[i], scheme.getColors()[i].getRGB());
        }
        // Removing row 0 leaves 6 − 1 = 5 rows in the adapter.
        legend.remove(0);
        assertEquals(5, legend.getAdapter().getCount());
        heat.setOpaqueRate(60);
        assertEquals(60, heat.getOpaqueRate());
    }

    @Test
    public void timeLineSlidersPlayTheChartsDatasets() throws Exception {
        GisMap gis = new GisMap("pois");
        HeatMap heat = new HeatMap(gis.activity, gis.view);
        heat.addChartDataset(points(1), "2019");
        heat.addChartDataset(points(5), "2020");
        // Inserting at index 0 places 2018 ahead of the two datasets added before it, giving the
        // order 2018, 2019, 2020.
        heat.insertChartDataset(points(3), "2018", 0);
        assertEquals("[2018, 2019, 2020]", heat.getTimeDataCount().toString());

        // Copies the built resource package from target/resources.ap_ to config/mapRes/map.jar
        // under the files dir before TimeLine.load() runs. The relative source path depends on the
        // test's working directory.
        File jar = new File(gis.activity.getFilesDir(), "config/mapRes/map.jar");
        jar.getParentFile().mkdirs();
        Files.copy(new File("target/resources.ap_").toPath(), jar.toPath(), StandardCopyOption.REPLACE_EXISTING);
        FrameLayout frame = new FrameLayout(gis.activity);
        gis.view.addView(frame);
        TimeLine timeLine = new TimeLine(frame, gis.activity);
        timeLine.addChart(heat);
        timeLine.load();
        // One slider per dataset, in dataset order, each tagged with its name, so index 2 is
        // tagged "2020".
        ViewGroup sliders = (ViewGroup) frame.findViewById(R.id.btn_timeline_centerView);
        assertEquals(3, sliders.getChildCount());
        assertEquals("2020", sliders.getChildAt(2).getTag());

        // After the click and an idle, only slider 1 is selected and slider 0 is no longer
        // selected.
        sliders.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sliders.getChildAt(1).isSelected());
        assertFalse(sliders.getChildAt(0).isSelected());
        // The current slider shows chart_slide_cur (orange), the others chart_slide (blue).
        assertEquals(0xfffb8c00, ((BitmapDrawable) sliders.getChildAt(1).getBackground()).getBitmap().getPixel(8, 8));
        // Two presses starting from slider 1 end on slider 2, the last one.
        frame.findViewById(R.id.btn_timeline_backword).performClick();
        frame.findViewById(R.id.btn_timeline_backword).performClick();
        assertTrue(sliders.getChildAt(2).isSelected());

        // Removing by name drops "2019" and keeps the order of the rest.
        heat.removeChartData("2019");
        assertEquals("[2018, 2020]", heat.getTimeDataCount().toString());
    }

    @Test
    public void schemeAndGridRules() {
        GisMap gis = new GisMap("pois");
        GridHotChart grid = new GridHotChart(gis.activity, gis.view);
        float size = grid.getGridSize();
        // A grid size of 0 is ignored and the previous size stays. A positive size such as 250 is
        // taken as given.
        grid.setGridSize(0);
        assertEquals(size, grid.getGridSize(), 0);
        grid.setGridSize(250);
        assertEquals(250f, grid.getGridSize(), 0);

        ColorScheme odd = new ColorScheme();
        // One colour against two segment values: the mismatch setColorScheme rejects.
        odd.setColors(new Color[]{new Color(0, 0, 0)});
        odd.setSegmentValue(new float[]{1, 2});
        ColorScheme before = grid.getColorScheme();
        try {
            grid.setColorScheme(odd);
            // Reached only if no exception was thrown. AssertionError is not an
            // IllegalStateException, so it escapes the catch and fails the test.
            throw new AssertionError("a scheme with fewer colours than segments was taken");
        } catch (IllegalStateException expected) {
            // After a rejected scheme the grid still holds the same ColorScheme object it had
            // before.
            assertSame(before, grid.getColorScheme());
        }
    }
}
