/* Plain stand-in for the GIS engine's Java type com.torrerio.mapping.Layer: a layer's values kept under its handle (see NativeState). */
package com.torrerio.mapping;

import com.torrerio.data.Dataset;
import com.torrerio.data.DatasetType;
import com.torrerio.data.NativeState;
import com.torrerio.data.Selection;

public class Layer extends InternalHandleHelper {
    Layers m_layers;
    Map m_map;
    LayerGroup parentGroup;
    private final Selection selection = new Selection();
    private LayerSetting additionalSetting;
    private boolean modified;

    /** Wraps a layer handle; a layer without a name gets "dataset@datasource", visible. */
    protected Layer(long layerHandle, long datasetHandle, Layers layers, Map map) {
        setHandle(layerHandle);
        m_layers = layers;
        m_map = map;
        if (datasetHandle != 0) {
            NativeState.set(layerHandle, "Dataset", datasetHandle);
        }
        Dataset dataset = getDataset();
        if (NativeState.get(layerHandle, "Name") == null && dataset != null) {
            String name = dataset.getName() + "@" + dataset.getDatasource().getAlias();
            NativeState.set(layerHandle, "Name", name);
            NativeState.set(layerHandle, "Caption", name);
        }
        if (NativeState.get(layerHandle, "Visible") == null) {
            NativeState.set(layerHandle, "Visible", true);
        }
    }

    void attach() {
        modified = false;
    }

    void attach(Map map) {
        m_map = map;
    }

    void attachMap(Map map) {
        m_map = map;
    }

    protected void clearHandle() {
        setHandle(0);
    }

    boolean hasModifications() {
        return modified;
    }

    void clearModifications() {
        modified = false;
    }

    public Dataset getDataset() {
        return (Dataset) NativeState.object(NativeState.getLong(getHandle(), "Dataset"));
    }

    public String getName() {
        return NativeState.getString(getHandle(), "Name");
    }

    public String getCaption() {
        return NativeState.getString(getHandle(), "Caption");
    }

    public void setCaption(String caption) {
        set("Caption", caption);
    }

    public boolean isVisible() {
        return NativeState.getBoolean(getHandle(), "Visible");
    }

    public void setVisible(boolean visible) {
        set("Visible", visible);
    }

    public boolean isSelectable() {
        return NativeState.getBoolean(getHandle(), "Selectable");
    }

    public void setSelectable(boolean selectable) {
        set("Selectable", selectable);
    }

    public boolean isEditable() {
        return NativeState.getBoolean(getHandle(), "Editable");
    }

    public void setEditable(boolean editable) {
        set("Editable", editable);
    }

    private void set(String key, Object value) {
        NativeState.set(getHandle(), key, value);
        modified = true;
        if (m_map != null) {
            m_map.modified = true;
        }
    }

    public LayerGroup getParentGroup() {
        return parentGroup;
    }

    void setParentGroup(LayerGroup group) {
        parentGroup = group;
    }

    public Selection getSelection() {
        return selection;
    }

    public Theme getTheme() {
        return Theme.createInstance(NativeState.getLong(getHandle(), "Theme"), this);
    }

    public Theme GetTheme() {
        return getTheme();
    }

    /** The image, grid or vector setting bound to this layer, by the dataset's type. */
    public LayerSetting getAdditionalSetting() {
        if (additionalSetting == null) {
            DatasetType type = getDataset() == null ? DatasetType.POINT : getDataset().getType();
            if (type == DatasetType.IMAGE || type == DatasetType.WMS || type == DatasetType.WCS) {
                additionalSetting = new LayerSettingImage(this, m_layers);
            } else if (type == DatasetType.GRID) {
                additionalSetting = new LayerSettingGrid(this, m_layers);
            } else {
                additionalSetting = new LayerSettingVector(this, m_layers);
            }
        }
        return additionalSetting;
    }

    public void setAdditionalSetting(LayerSetting setting) {
        if (setting instanceof LayerSettingVector && getAdditionalSetting() instanceof LayerSettingVector) {
            ((LayerSettingVector) additionalSetting).setStyle(((LayerSettingVector) setting).getStyle());
        }
    }
}
