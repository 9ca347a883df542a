package com.torrerio.liuzhou.gis;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.torrerio.data.SymbolGroup;
import com.torrerio.mapping.R;
import com.torrerio.mapping.view.LayerListView;
import com.torrerio.mapping.view.SymbolLibView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Layer and symbol views. The layer list shows the map's layers, top first, and its eye icon hides and shows a layer. */
@RunWith(RobolectricTestRunner.class)
public class LayerListViewTest {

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

    @Test
    public void listsLayersAndTogglesVisibility() {
        GisMap gis = new GisMap("pois", "roads");
        LayerListView layerList = new LayerListView(gis.activity);
        layerList.loadMap(gis.map);
        gis.view.addView(layerList);
        ListView list = list(layerList);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("roads@gis", ((TextView) row.findViewById(R.id.txt_layer_name)).getText().toString());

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
        symbols.setSize(200, 300);
        symbols.showSymbolGroup(new SymbolGroup());
        assertEquals(0, symbols.mRecyclerView.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) symbols.mRecyclerView.getLayoutManager()).getSpanCount());
        symbols.setScrollDirection(SymbolLibView.Orientation.HORIZONTAL).reloadView();
        assertEquals(4, ((GridLayoutManager) symbols.mRecyclerView.getLayoutManager()).getSpanCount());
    }
}
