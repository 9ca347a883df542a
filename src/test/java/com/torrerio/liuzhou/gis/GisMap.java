/*
 * A Robolectric activity shows a MapView whose map is bound to a new workspace. That workspace
 * holds a newly created UDB datasource, and each name given becomes an empty point dataset added
 * to the map's layers. Tests change or read `gis.map` and `gis.view` directly and fetch datasets
 * back by name through `dataset`.
 */
package com.torrerio.liuzhou.gis;

import android.app.Activity;

import com.torrerio.data.DatasetType;
import com.torrerio.data.DatasetVector;
import com.torrerio.data.DatasetVectorInfo;
import com.torrerio.data.Datasource;
import com.torrerio.data.DatasourceConnectionInfo;
import com.torrerio.data.EngineType;
import com.torrerio.data.Point2D;
import com.torrerio.data.Workspace;
import com.torrerio.mapping.Map;
import com.torrerio.mapping.MapView;

import org.robolectric.Robolectric;

import java.io.File;

/** A MapView on screen in an activity, over a workspace with one UDB file; each named POINT dataset is a layer (first name on top). */
final class GisMap {
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final MapView view = new MapView(activity);
    final Map map = view.getMapControl().getMap();
    final Datasource datasource;

    GisMap(String... layers) {
        activity.setContentView(view);
        Workspace workspace = new Workspace();
        map.setWorkspace(workspace);
        File file = new File(activity.getFilesDir(), "gis.udb");
        // The file path is the same for every instance, so deleting it first makes each fixture
        // start from an empty datasource rather than one left by an earlier test.
        file.delete();
        DatasourceConnectionInfo info = new DatasourceConnectionInfo();
        info.setServer(file.getPath());
        info.setAlias("gis");
        info.setEngineType(EngineType.UDB);
        datasource = workspace.getDatasources().create(info);
        // Names are added back to front: for ("a", "b"), "b" is added when i is 1 and "a" last
        // when i is 0.
        for (int i = layers.length - 1; i >= 0; i--) {
            DatasetVectorInfo dv = new DatasetVectorInfo();
            dv.setName(layers[i]);
            dv.setType(DatasetType.POINT);
            map.getLayers().add(datasource.getDatasets().create(dv), true);
        }
        map.setCenter(new Point2D(109.4, 24.3));
        // The scale is 1/50000, so 2e-5. NaviPanelTest's zoom checks start from this value.
        map.setScale(1.0 / 50000);
    }

    DatasetVector dataset(String name) {
        // The cast holds for the datasets made in the constructor, since each is created as a
        // POINT vector dataset.
        return (DatasetVector) datasource.getDatasets().get(name);
    }
}
