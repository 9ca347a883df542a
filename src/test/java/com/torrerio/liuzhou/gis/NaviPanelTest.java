/*
 * Sets NaviViewOptions on the fixture's MapView and runs the same `checkPanel` against two of the
 * four views in the navigation layer. `checkPanel` clicks zoom in, zoom out and full view,
 * comparing map scale and view width before and after each. It then confirms the exit prompt and
 * checks that guidance is off and the panel's first child is hidden. Both panels act on the same
 * `gis.map`, so the second check starts from the scale the first left behind. The zoom-in and
 * zoom-out pair restores that scale.
 */
package com.torrerio.liuzhou.gis;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.torrerio.mapping.NaviViewOptions;
import com.torrerio.mapping.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Navigation panels over the map: zoom buttons scale the map, the exit button asks first; the guidance overlay stays hidden (no route). */
@RunWith(RobolectricTestRunner.class)
public class NaviPanelTest {

    private static void checkPanel(GisMap gis, ViewGroup panel) {
        double scale = gis.map.getScale();
        panel.findViewById(R.id.btn_navi_view_zoomin).performClick();
        // Zoom in must double the scale, for example from 1/50000 to 1/25000. The tolerance is
        // relative (scale times 1e-9) because the values are near 2e-5, where a fixed delta would
        // be meaningless.
        assertEquals(scale * 2, gis.map.getScale(), scale * 1e-9);
        panel.findViewById(R.id.btn_navi_view_zoomout).performClick();
        assertEquals(scale, gis.map.getScale(), scale * 1e-9);
        double width = gis.map.getViewBounds().getWidth();
        panel.findViewById(R.id.btn_navi_allview).performClick();
        // A delta of 0 requires full view to leave the visible width exactly as it was.
        assertEquals(width, gis.map.getViewBounds().getWidth(), 0);

        panel.findViewById(R.id.imgbtn_navi_close).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running pending main-looper work lets the click's effects complete before `isShowing`
        // and the panel state are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(gis.view.getMapControl().getNavigation2().isGuiding());
        assertEquals(View.INVISIBLE, panel.getChildAt(0).getVisibility());
    }

    @Test
    public void panelButtonsDriveTheMap() {
        GisMap gis = new GisMap("pois");
        gis.view.setNaviViewOptions(new NaviViewOptions());
        // The navigation layer is taken as the view's last child, which must have exactly four
        // children. The panels under test are at indexes 1 and 2.
        ViewGroup naviLayer = (ViewGroup) gis.view.getChildAt(gis.view.getChildCount() - 1);
        assertEquals(4, naviLayer.getChildCount());
        checkPanel(gis, (ViewGroup) naviLayer.getChildAt(1));
        checkPanel(gis, (ViewGroup) naviLayer.getChildAt(2));
    }
}
