/*
 * Keeps a Java list of layer wrappers that mirrors, index for index, the layer order held in the
 * native collection behind this object's handle, with index 0 as the top layer. The constructor
 * and reloadLayers build the list from the native count, and each mutating method calls the
 * matching native function and then applies the same change to the list at the same index. After a
 * successful change, registered listeners are notified and the modified flag is set. Two listener
 * families exist: LayersStateListener objects, which are also registered on the owning map, and
 * four lazily created vectors for group and layer added and removed events. hasChanges and
 * clearModified combine this collection's own flag with each layer's modification state.
 */
package com.torrerio.mapping;

import com.torrerio.data.Dataset;
import com.torrerio.data.DatasetType;
import com.torrerio.data.Datasource;
import com.torrerio.data.InternalHandle;
import com.torrerio.data.Rectangle2D;
import com.torrerio.data.Workspace;

import java.util.ArrayList;
import java.util.Vector;

/**
 * <p>
 * 图层集合（Layer 类型的集合）。
 * </p>
 * <p>
 * Layers 对象，即图层集合，用于表现地图上图层的组织。
 * </p>
 * <p>
 * Layers 可以提供对图层的查询和提取、添加图层、从图层集合中移出图层、
 * 上下移动图层等操作。
 * </p>
 * 
 */
public class Layers extends InternalHandleHelper {
	private boolean enabled = true;
	/**
	 * Set to true by successful adds, removes and moves; read by hasChanges and reset only by
	 * clearModified.
	 */
	private boolean modified = false;
	/**
	 * Filled by setLayersStateListener; each entry is also registered on the map, and is told of
	 * layers added or removed through add(Dataset, boolean), insert(int, Dataset), remove(int),
	 * remove(String) and removeRange.
	 */
	Vector<LayersStateListener> stateListeners = new Vector<LayersStateListener>();
	/**
	 * Position i holds the wrapper for native layer i; toHead adds and moveToTop place layers at
	 * position 0, so position 0 is the top of the drawing order.
	 */
	protected ArrayList<Layer> m_layersList;
	/**
	 * Owning map, which supplies the workspace that datasets must share, the view bounds and the
	 * modified flag, and is handed to every layer wrapper created here.
	 */
	private Map map;

	/**
	 * Private, so instances come from createInstance; the handle is set first because getCount and
	 * the per-index native calls read it.
	 */
	private Layers(long handle, Map map) {
		this.setHandle(handle);
		// 将现有图层集合转换为层顺序集合
		this.m_layersList = new ArrayList<Layer>();
		this.map = map;
		long hLayer;
		long hDataset;
		int nCount = this.getCount();
		for (int i = 0; i < nCount; i++) {
			// Each index yields a native layer handle and, separately, a dataset handle that is
			// passed to plain layer wrappers.
			hLayer = LayersNative.jni_GetItemByIndex(this.getHandle(), i);
			hDataset = LayersNative.jni_GetItemDatasetByIndex(this.getHandle(), i);
			// An index whose native layer handle is zero gets no wrapper.
			if (hLayer != 0) {
				// Groups are wrapped as LayerGroup and get no dataset handle.
				if (LayerGroupNative.jni_IsLayerGroup(hLayer)) {
					LayerGroup group = new LayerGroup(hLayer, null, this, map);
					m_layersList.add(group);
				} else {
					Layer into = new Layer(hLayer, hDataset, this, map);
					m_layersList.add(into);
					// The returned dataset is dropped; the call builds the layer's dataset wrapper
					// up front, as insert(int, Dataset) does under its own comment.
					into.getDataset();
				}
			}

		}
	}

	// 根据内核中的图层重建图层列表
	void reloadLayers() {
		// The old wrappers are discarded, so wrapper references held by callers are no longer
		// found in the list after a reload.
		this.m_layersList.clear();
		long hLayer;
		long hDataset;
		int nCount = this.getCount();
		for (int i = 0; i < nCount; i++) {
			hLayer = LayersNative.jni_GetItemByIndex(this.getHandle(), i);
			hDataset = LayersNative.jni_GetItemDatasetByIndex(this.getHandle(), i);
			if (hLayer != 0) {
				if (LayerGroupNative.jni_IsLayerGroup(hLayer)) {
					LayerGroup group = new LayerGroup(hLayer, null, this, map);
					m_layersList.add(group);
				} else {
					Layer into = new Layer(hLayer, hDataset, this, map);
					m_layersList.add(into);
					into.getDataset();
				}
			}

		}
	}

	/**
	 * 为该类中所有元素添加图层状态监听器。
	 * 
	 * @param listener
	 *            指定的图层状态监听器。
	 */
	public void setLayersStateListener(LayersStateListener listener) {
		// A null listener is ignored, and one already present is not added a second time, on this
		// object or on the map.
		if (listener != null) {
			if (!(this.stateListeners.contains(listener))) {
				this.stateListeners.add(listener);
				map.addStateListener(listener);
			}
		}
	}

	/**
	 * 停止地图绘制，在对图层集合进行操作前调用。
	 * 
	 */
	protected void stopRenderMap() {
		// A zero handle means this collection has been disposed; every public operation starts
		// with this same check.
		if (getHandle() == 0) {
			throw new IllegalStateException(MessageResources.getMessage(
					"setAddtionalSetting(LayerSetting layerSetting)", "Handle_ObjectHasBeenDisposed",
					"mapping_resources"));
		}
		// Called by the add, insert, remove, move and clear paths before they change the native
		// collection.
		LayersNative.jni_StopRenderMap(this.getHandle());
	}

	/**
	 * 判断数据集类型Dataset与专题图类型ThemeType是否适配
	 */
	private boolean isThemeCompatible(Dataset dataset, ThemeType themeType) {
		// Checks by theme family: UNIQUE, GRADUATEDSYMBOL, RANGE, LABEL and GRAPH need a vector
		// dataset; DOTDENSITY needs a vector dataset of type REGION; GRIDRANGE and GRIDUNIQUE need
		// GRID; any other theme type is accepted. IMAGE is then rejected for all themes, so a
		// GRIDUNIQUE theme on a GRID dataset returns true, while a LABEL theme on an IMAGE dataset
		// returns false.
		DatasetType datasetType = dataset.getType();
		boolean typeCompatible = true;
		if (themeType.equals(ThemeType.UNIQUE) || themeType.equals(ThemeType.GRADUATEDSYMBOL)
				|| themeType.equals(ThemeType.RANGE) || themeType.equals(ThemeType.LABEL)
				|| themeType.equals(ThemeType.GRAPH)) {
			if (DatasetHelper.isVectorDataset(dataset)) {
				typeCompatible = true;
			} else {
				typeCompatible = false;
			}
		} else if (themeType.equals(ThemeType.DOTDENSITY)) {
			if (DatasetHelper.isVectorDataset(dataset)) {
				typeCompatible = true;
			} else {
				typeCompatible = false;
			}
			// Applied after the vector check, so a vector dataset that is not REGION is still
			// refused for dot density.
			if (!datasetType.equals(DatasetType.REGION)) {
				typeCompatible = false;
			}
		} else {
			if (themeType.equals(ThemeType.GRIDRANGE) || themeType.equals(ThemeType.GRIDUNIQUE)) {
				if (datasetType.equals(DatasetType.GRID)) {
					typeCompatible = true;
				} else {
					typeCompatible = false;
				}
			} else {
				// Theme types outside the listed families accept every dataset type except IMAGE,
				// which is handled below.
				typeCompatible = true;
			}
		}
		// type为IMAGE的数据集不支持任何专题图
		if (datasetType.equals(DatasetType.IMAGE)) {
			typeCompatible = false;
		}
		return typeCompatible;
	}

	/**
	 * 将指定数据源中的数据添加到 Layers 中。
	 * 
	 * @param sourceDatasource
	 *            指定的数据源。
	 * @param keepDatasources
	 *            附加参数。
	 */
	public void add(Datasource sourceDatasource, String keepDatasources) {
		// All work, including how keepDatasources is read, is done by the SldManager singleton;
		// this method adds no checks of its own.
		SldManager.getInstance().addDataset(this, sourceDatasource, keepDatasources);
	}

	/**
	 * 创建指定数据集、专题图信息的图层，并添加到图层集合中。
	 * 
	 * @param dataset
	 *            指定的数据集。
	 * @param theme
	 *            指定的专题图。
	 * @param toHead
	 *            是否新添加的图层显示在地图的顶层。
	 * @return 新创建的图层。
	 */
	public Layer add(Dataset dataset, Theme theme, boolean toHead) {
		if (getHandle() == 0) {
			throw new IllegalStateException(MessageResources.getMessage(
					"add(Dataset dataset, Theme theme, boolean addToHead)", "Handle_ObjectHasBeenDisposed",
					"mapping_resources"));
		}
		if (dataset == null) {
			throw new IllegalArgumentException(
					MessageResources.getMessage("dataset", "Global_ArgumentNull", "mapping_resources"));
		}
		// A zero dataset handle means the dataset wrapper was disposed.
		long handle = InternalHandle.getHandle(dataset);
		if (handle == 0) {
			throw new IllegalArgumentException(MessageResources.getMessage("dataset",
					"Global_ArgumentObjectHasBeenDisposed", "mapping_resources"));
		}
		// Tabular datasets are refused because only datasets with geometry or cells can be drawn
		// as a layer.
		if (dataset.getType().equals(DatasetType.TABULAR)) {
			throw new IllegalArgumentException(MessageResources.getMessage("dataset",
					"Layers_TheTypeOfDatasetCanNotBeTABULAR", "mapping_resources"));
		}
		Workspace datasetWorkspace = dataset.getDatasource().getWorkspace();
		Workspace mapWorkspace = map.getWorkspace();
		// Workspaces are compared by their native handles rather than by Java object equality.
		if (InternalHandle.getHandle(datasetWorkspace) != InternalHandle
				.getHandle(mapWorkspace)) {
			throw new IllegalArgumentException(MessageResources.getMessage("dataset",
					"Layers_TheWorkspaceOfDatasetShouldBeTheSameAsMap", "mapping_resources"));
		}
		// With no theme the call goes to add(Dataset, boolean), which also handles the view bounds
		// and notifies the state listeners.
		if (theme == null) {
			return add(dataset, toHead);
		}
		if (InternalHandleHelper.getHandle(theme) == 0) {
			throw new IllegalArgumentException(
					MessageResources.getMessage("theme", "Layers_InvalidTheme", "mapping_resources"));
		}
		if (!isThemeCompatible(dataset, theme.getType())) {
			throw new IllegalArgumentException(MessageResources.getMessage("dataset || theme",
					"Layers_TheTypeOfDatasetIsNotMatchingWithTheTheme", "mapping_resources"));
		}
		// The layer receives a clone rather than the caller's theme, and the clone is marked not
		// disposable, so the caller's theme stays independent of the layer.
		Theme newTheme = Theme.clone(theme);
		InternalHandleDisposableHelper.setIsDisposable(newTheme, false);
		long handleTheme = InternalHandleHelper.getHandle(newTheme);
		if (handleTheme == 0) {
			throw new IllegalArgumentException(
					MessageResources.getMessage("theme", "Layers_InvalidTheme", "mapping_resources"));
		}
		// A zero result means the native add failed; the method then returns null, although both
		// modified flags below are still set.
		long handleLayer = LayersNative.jni_AddLayerWithTheme(this.getHandle(), handle, handleTheme,
				toHead);
		Layer layer = null;
		if (handleLayer != 0) {
			layer = new Layer(handleLayer, handle, this, map);
			layer.attach();
			// A head insert goes to position 0 so that the list matches the native top position.
			if (toHead) {
				this.m_layersList.add(0, layer);
			} else {
				this.m_layersList.add(layer);
			}
		}
		map.modified = true;
		modified = true;
		return layer;
	}

	/**
	 * 为该类中所有元素取消添加图层状态监听器。
	 * 
	 * @param listener
	 *            指定的图层状态监听器。
	 */
	public boolean removeLayersStateListener(LayersStateListener listener) {
		if (listener != null) {
			int index = this.stateListeners.indexOf(listener);
			if (index != -1) {
				this.stateListeners.remove(index);
				map.removeStateListener(listener);
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

	/**
	 * 往Layers中添加图层。 使用不带 Theme 参数的 add()
	 * 方法，通过指定的数据集加入一个图层。该图层直接显示该数据集。 若添加后地图中只有此图层，则在原地图视图范围为空时全幅显示，
	 * 否则设置回原地图视图范围。
	 * 
	 * @param dataset
	 *            将要添加到地图的数据集。
	 * @param toHead
	 *            True表示添加为最上层图层，False表示添加为最底层图层。
	 * @see #add(Datasource, String)
	 * @return 图层 Layer
	 */
	public Layer add(Dataset dataset, boolean toHead) {
		if (getHandle() == 0) {
			throw new IllegalStateException(MessageResources.getMessage(
					"add(Dataset dataset, boolean addToHead)", "Handle_ObjectHasBeenDisposed",
					"mapping_resources"));
		}

		if (dataset == null) {
			throw new IllegalArgumentException(
					MessageResources.getMessage("dataset", "Global_ArgumentNull", "mapping_resources"));
		}
		// The bounds are read before anything changes so they can be restored if this becomes the
		// only layer.
		Rectangle2D oldViewBounds = map.getViewBounds();
		long handle = InternalHandle.getHandle(dataset);
		if (handle == 0) {
			throw new IllegalArgumentException(MessageResources.getMessage("dataset",
					"Global_ArgumentObjectHasBeenDisposed", "mapping_resources"));
		}
		if (dataset.getType().equals(DatasetType.TABULAR)) {
			throw new IllegalArgumentException(MessageResources.getMessage("dataset",
					"Layers_TheTypeOfDatasetCanNotBeTABULAR", "mapping_resources"));
		}
		Workspace datasetWorkspace = dataset.getDatasource().getWorkspace();
		Workspace mapWorkspace = map.getWorkspace();
		if (InternalHandle.getHandle(datasetWorkspace) != InternalHandle
				.getHandle(mapWorkspace)) {
			throw new IllegalArgumentException(MessageResources.getMessage("dataset",
					"Layers_TheWorkspaceOfDatasetShouldBeTheSameAsMap", "mapping_resources"));
		}
		// The map is marked not renderable and drawing is stopped before the native collection is
		// changed.
		map.renderable = false;
		this.stopRenderMap();
		long handleLayer = LayersNative.jni_AddLayer(this.getHandle(), handle, toHead);
		Layer layer = null;
		if (handleLayer != 0) {
			layer = new Layer(handleLayer, handle, this, map);
			layer.attach();
			if (toHead) {
				this.m_layersList.add(0, layer);
			} else {
				this.m_layersList.add(layer);
			}

			// The dataset is read only to initialize the layer's dataset wrapper before listeners
			// see the layer.
			layer.getDataset();
			if (stateListeners != null) {
				for (LayersStateListener listener : stateListeners) {
					listener.layerAdded(layer);
				}
			}
		}
		map.modified = true;
		// Only when the new layer is the only one: if the earlier bounds were the rectangle (0, 0,
		// 0, 0) the map zooms to full extent, otherwise the earlier bounds are set again.
		if (m_layersList.size() == 1) {
			if (oldViewBounds.equals(new Rectangle2D(0.0, 0.0, 0.0, 0.0))) {
				map.viewEntire();
			} else {
				map.setViewBounds(oldViewBounds);
			}

		}
		modified = true;
		return layer;
	}

	/**
	 * 根据指定的数据集在 Layers 中指定的位置插入图层。新图层直接显示该数据集。
	 * 
	 * @param index
	 *            插入图层索引，即新图层插入集合中的位置。
	 * @param dataset
	 *            新图层要显示的数据集。
	 * @see Layer
	 * @return 新添加的图层。
	 */
	public Layer insert(int index, Dataset dataset) {
		if (getHandle() == 0) {
			throw new IllegalStateException(MessageResources.getMessage("insert(int index, Dataset dataset)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"));
		}
		// index may equal the count, which places the layer after the last one; with 3 layers,
		// index 3 adds at the bottom and index 0 at the top.
		if (index < 0 || index > this.getCount()) {
			throw new IllegalArgumentException(
					MessageResources.getMessage("index", "Global_IndexOutOfBounds", "mapping_resources"));
		}
		if (dataset == null) {
			throw new IllegalArgumentException(
					MessageResources.getMessage("dataset", "Global_ArgumentNull", "mapping_resources"));
		}
		long handle = InternalHandle.getHandle(dataset);
		if (handle == 0) {
			throw new IllegalArgumentException(MessageResources.getMessage("dataset",
					"Global_ArgumentObjectHasBeenDisposed", "mapping_resources"));
		}
		if (dataset.getType().equals(DatasetType.TABULAR)) {
			throw new IllegalArgumentException(MessageResources.getMessage("dataset",
					"Layers_TheTypeOfDatasetCanNotBeTABULAR", "mapping_resources"));
		}
		Workspace datasetWorkspace = dataset.getDatasource().getWorkspace();
		Workspace mapWorkspace = map.getWorkspace();
		if (InternalHandle.getHandle(datasetWorkspace) != InternalHandle
				.getHandle(mapWorkspace)) {
			throw new IllegalArgumentException(MessageResources.getMessage("dataset",
					"Layers_TheWorkspaceOfDatasetShouldBeTheSameAsMap", "mapping_resources"));
		}
		this.stopRenderMap();
		// Native insert uses the same index that is then used for the Java list, keeping the two
		// aligned.
		long handleLayer = LayersNative.jni_Insert(this.getHandle(), handle, index);
		Layer layer = null;
		if (handleLayer != 0) {
			layer = new Layer(handleLayer, handle, this, map);
			layer.attach();
			this.m_layersList.add(index, layer);
			layer.getDataset();// 初始化dataset
			for (LayersStateListener listener : stateListeners) {
				listener.layerAdded(layer);
			}
		}
		map.modified = true;
		return layer;
	}

	/**
	 * 从 Layers 中指定位置的移出一个图层。
	 * 
	 * @param index
	 *            移出图层的位置。
	 * @return 从 Layers 中移出图层。
	 */
	public boolean remove(int index) {
		if (getHandle() == 0) {
			throw new IllegalStateException(MessageResources.getMessage("remove(int index)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"));
		}
		if (index < 0 || index >= this.getCount()) {
			throw new IndexOutOfBoundsException(
					MessageResources.getMessage("index", "Global_IndexOutOfBounds", "mapping_resources"));
		}
		this.m_layersList.get(index).getName();
		this.stopRenderMap();
		// The native call reports how many layers it removed; only exactly 1 counts as success.
		int removeNum = LayersNative.jni_RemoveByIndex(this.getHandle(), index);
		Layer layer = null;
		boolean result = false;
		if (removeNum == 1) {
			layer = this.m_layersList.get(index);
			// Listeners are told before the wrapper leaves the list and loses its handle, so they
			// still receive a live layer.
			if (stateListeners != null) {
				for (LayersStateListener listener : stateListeners) {
					listener.layerRemoved(layer);
				}
			}
			m_layersList.remove(index);
			// Clearing the handle makes the removed wrapper report itself as disposed to later
			// calls.
			layer.clearHandle();
			result = true;
		}
		if (result) {
			modified = true;
		}
		return result;
	}

	/**
	 * 从 Layers 中移出指定位置开始的指定若干个图层。
	 * 
	 * @param startIndex
	 *            指定开始移出的位置的序号
	 * @param count
	 *            指定移出的图层个数
	 * @return 实际移出的图层个数。
	 */
	public int removeRange(int startIndex, int count) {
		if (getHandle() == 0) {
			throw new IllegalStateException(MessageResources.getMessage(
					"removeRange(int startIndex, int count)", "Handle_ObjectHasBeenDisposed",
					"mapping_resources"));
		}
		int countlayer = this.getCount();
		if (startIndex < 0 || startIndex >= countlayer) {
			throw new IndexOutOfBoundsException(
					MessageResources.getMessage("startIndex", "Global_IndexOutOfBounds", "mapping_resources"));
		}
		// The first test catches int overflow and negative counts: startIndex 2 with count -1
		// gives 1, which is less than 2, so it is rejected. The second test keeps the range inside
		// the collection: with 5 layers, start 3 and count 2 passes, while start 3 and count 3
		// fails.
		if (startIndex + count < startIndex || startIndex + count > countlayer) {
			throw new IllegalArgumentException(
					MessageResources.getMessage("count", "Layers_TheCountIsInvalid", "mapping_resources"));
		}
		this.stopRenderMap();
		// The loop uses the number the native side actually removed, which may be less than count.
		int removeNum = LayersNative.jni_RemoveRange(this.getHandle(), startIndex, count);
		// Walks backwards so removing position i never shifts a position still to be visited; with
		// startIndex 2 and 3 removed, it visits 4, 3 and then 2.
		for (int i = startIndex + removeNum - 1; i >= startIndex; i--) {
			Layer layer = this.m_layersList.get(i);
			if (stateListeners != null) {
				for (LayersStateListener listener : stateListeners) {
					listener.layerRemoved(layer);
				}
			}
			m_layersList.remove(i);
			layer.clearHandle();
		}
		if (removeNum > 0) {
			modified = true;
		}
		return removeNum;
	}

	/**
	 * 从 Layers 中移出指定名称的图层。
	 * 
	 * @param name
	 *            指定移出的图层的名称
	 * @return 从 Layers 中移出该图层。
	 */
	public boolean remove(String name) {
		if (getHandle() == 0) {
			throw new IllegalStateException(MessageResources.getMessage("remove(String name)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"));
		}
		int removeNum = -1;
		boolean result = false;
		Layer layer = null;
		if (name != null) {
			// The position comes from the native name lookup; a null name leaves removeNum at -1
			// and the method returns false.
			int index = this.indexOf(name);
			if (index != -1) {
				this.stopRenderMap();
				removeNum = LayersNative.jni_RemoveByIndex(this.getHandle(), index);
				// As in remove(int), only a native result of exactly 1 updates the list and
				// notifies listeners.
				if (removeNum == 1) {
					layer = this.m_layersList.get(index);
					if (stateListeners != null) {
						for (LayersStateListener listener : stateListeners) {
							listener.layerRemoved(layer);
						}
					}
					m_layersList.remove(index);
					layer.clearHandle();
					result = true;
				}
			}
		}
		if (result) {
			modified = true;
		}
		return result;
	}

	/**
	 * 判断 Layers 中是否包含指定名称的图层。
	 * 
	 * @param name
	 *            需要查询的图层名。
	 * @return 返回一个布尔值，图层存在为 True，不存在为 False。
	 */
	public boolean contains(String name) {
		if (getHandle() == 0) {
			throw new IllegalStateException(MessageResources.getMessage("contains(String name)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"));
		}
		// A null name returns false without calling native code.
		if (name != null) {
			return LayersNative.jni_Contains(this.getHandle(), name);
		} else {
			return false;
		}
	}

	/**
	 * 位置指定的图层在 Layers 中将其直接移动到最顶层。
	 * 
	 * @param index
	 *            移动图层的位置。
	 * @return 若移动成功，则返回 True。若不成功，则返回 False。
	 */
	public boolean moveToTop(int index) {
		if (getHandle() == 0) {
			throw new IllegalStateException(MessageResources.getMessage("moveToTop(int index)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"));
		}
		if (index < 0 || index >= this.getCount()) {
			throw new IndexOutOfBoundsException(
					MessageResources.getMessage("index", "Global_IndexOutOfBounds", "mapping_resources"));
		}
		boolean bResult = false;
		// A layer already at the top reports success without a native call, and because the result
		// is true it still sets modified.
		if (index == 0) {
			bResult = true;
		} else {
			// The list is reordered before the native call, and both use the original index.
			Layer layer = this.m_layersList.remove(index);
			this.m_layersList.add(0, layer);
			this.stopRenderMap();
			bResult = LayersNative.jni_MoveToTop(this.getHandle(), index);
		}
		if (bResult) {
			modified = true;
		}
		return bResult;

	}

	/**
	 * 将指定位置的图层在 Layers 中直接移动到最低层。
	 * 
	 * @param index
	 *            移动图层的位置。
	 * @return 若移动成功，则返回 True。若不成功，则返回 False。
	 */
	public boolean moveToBottom(int index) {
		if (getHandle() == 0) {
			throw new IllegalStateException(MessageResources.getMessage("moveToBottom(int index)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"));
		}
		int count = this.getCount();
		if (index < 0 || index >= count) {
			throw new IndexOutOfBoundsException(
					MessageResources.getMessage("index", "Global_IndexOutOfBounds", "mapping_resources"));
		}
		boolean bResult = false;
		// The last position is the bottom, so it needs no move.
		if (index == count - 1) {
			bResult = true;
		} else {
			Layer layer = this.m_layersList.remove(index);
			this.m_layersList.add(layer);
			this.stopRenderMap();
			bResult = LayersNative.jni_MoveBottom(this.getHandle(), index);
		}
		if (bResult) {
			modified = true;
		}
		return bResult;
	}

	/**
	 * 将指定位置的图层在 Layers 中上移一个位置。
	 * 
	 * @param index
	 *            移动图层的位置。
	 * @return 若移动成功，则返回 True。若不成功，则返回 False。
	 */
	public boolean moveUp(int index) {
		if (getHandle() == 0) {
			throw new IllegalStateException(MessageResources.getMessage("moveUp(int index)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"));
		}
		if (index < 0 || index >= this.getCount()) {
			throw new IndexOutOfBoundsException(
					MessageResources.getMessage("index", "Global_IndexOutOfBounds", "mapping_resources"));
		}
		boolean bResult = false;
		// Position 0 cannot move higher; otherwise the layer moves from index to index - 1, for
		// example from 3 to 2.
		if (index == 0) {
			bResult = true;
		} else {
			Layer layer = this.m_layersList.remove(index);
			this.m_layersList.add(index - 1, layer);
			this.stopRenderMap();
			bResult = LayersNative.jni_MoveUp(this.getHandle(), index);
		}
		if (bResult) {
			modified = true;
		}
		return bResult;
	}

	/**
	 * 将指定位置的图层在 Layers 中下移一个位置。
	 * 
	 * @param index
	 *            移动图层的位置。
	 * @return 若移动成功，则返回 True。若不成功，则返回 False。
	 */
	public boolean moveDown(int index) {
		if (getHandle() == 0) {
			throw new IllegalStateException(MessageResources.getMessage("moveDown(int index)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"));
		}
		int count = this.getCount();
		if (index < 0 || index >= count) {
			throw new IndexOutOfBoundsException(
					MessageResources.getMessage("index", "Global_IndexOutOfBounds", "mapping_resources"));
		}
		boolean bResult = false;
		if (index == count - 1) {
			bResult = true;
		} else {
			// The layer below is taken out and put back at index, which swaps the two: with [A, B,
			// C] and index 1 the list becomes [A, C, B], so B moves down one place.
			Layer layer = this.m_layersList.remove(index + 1);
			this.m_layersList.add(index, layer);
			this.stopRenderMap();
			bResult = LayersNative.jni_MoveDown(this.getHandle(), index);
		}
		if (bResult) {
			modified = true;
		}
		return bResult;
	}

	/**
	 * 将指定位置的图层在 Layers 中移动指定的位置。
	 * 
	 * @param srcIndex
	 *            源图层的位置。
	 * @param dstIndex
	 *            目标图层的位置。
	 * @return 若移动成功，则返回 True。若不成功，则返回 False。
	 */
	public boolean moveTo(int srcIndex, int dstIndex) {
		if (getHandle() == 0) {
			throw new IllegalStateException(MessageResources.getMessage("moveTo(int srcIndex, int desIndex)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"));
		}
		int count = this.getCount();
		if (srcIndex < 0 || srcIndex >= count) {
			throw new IndexOutOfBoundsException(
					MessageResources.getMessage("srcIndex", "Global_IndexOutOfBounds", "mapping_resources"));
		}
		if (dstIndex < 0 || dstIndex >= count) {
			throw new IndexOutOfBoundsException(
					MessageResources.getMessage("desIndex", "Global_IndexOutOfBounds", "mapping_resources"));
		}
		boolean bResult = false;
		if (srcIndex == dstIndex) {
			bResult = true;
		} else {
			// Removing and then inserting at dstIndex leaves the layer exactly at dstIndex: with
			// [A, B, C, D], moving 0 to 2 gives [B, C, A, D].
			Layer layer = this.m_layersList.remove(srcIndex);
			this.m_layersList.add(dstIndex, layer);
			this.stopRenderMap();
			bResult = LayersNative.jni_MoveTo(this.getHandle(), srcIndex, dstIndex);
		}
		if (bResult) {
			modified = true;
		}
		return bResult;
	}

	/**
	 * 从 Layers 中移出所有图层。
	 * 
	 * @see LayerGroup
	 */
	public void clear() {
		if (getHandle() == 0) {
			throw new IllegalStateException(
					MessageResources.getMessage("clear()", "Handle_ObjectHasBeenDisposed", "mapping_resources"));
		}
		this.stopRenderMap();
		// The native collection is emptied first, then each wrapper's handle is cleared so that
		// old references report as disposed.
		LayersNative.jni_Clear(this.getHandle());
		if (m_layersList != null) {
			for (Layer element : m_layersList) {
				element.clearHandle();
			}
			m_layersList.clear();
			modified = true;
		}
	}

	/**
	 * 返回当前 Layers 中所维护的图层的个数。
	 * 
	 * @return 当前 Layers 维护的图层个数。
	 */
	public int getCount() {
		if (getHandle() == 0) {
			throw new IllegalStateException(
					MessageResources.getMessage("getCount()", "Handle_ObjectHasBeenDisposed", "mapping_resources"));
		}
		// The count comes from native code, not from the list size, and every index check in this
		// class is made against it.
		int nCount = LayersNative.jni_GetCount(this.getHandle());
		return nCount;
	}

	/**
	 * 根据图层的说明文字提取图层。
	 * 
	 * @param layerCaption
	 *            图层的说明文字。
	 * @return 返回对应于图层说明文字的图层。
	 */
	public Layer getByCaption(String layerCaption) {
		if (getHandle() == 0) {
			throw new IllegalStateException(MessageResources.getMessage("getByCaption(String caption)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"));
		}
		// A null caption becomes an empty string before the lookup; an index of -1 returns null.
		int index = this.indexOfByCaption(layerCaption == null ? "" : layerCaption);
		return index != -1 ? m_layersList.get(index) : null;

	}

	/**
	 * 返回位于 Layers 中指定图层名的图层。
	 * 
	 * @param layerName
	 *            指定图层的名称。若无法提取，则返回空。
	 * @return 返回位于 Layers 中指定图层名的图层。
	 */
	public Layer get(String layerName) {
		if (getHandle() == 0) {
			throw new IllegalStateException(MessageResources.getMessage("getItem(String name)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"));
		}
		// A null name becomes an empty string, and a name that is not found returns null instead
		// of throwing.
		int index = this.indexOf(layerName == null ? "" : layerName);
		return index != -1 ? m_layersList.get(index) : null;
	}

	/**
	 * 使用指定的位置序号提取图层集合 Layers 中的图层。
	 * 
	 * @param index
	 *            指定图层的位置，即图层在 Layers 中的次序。
	 * @return 返回对应位置序号的图层集合 Layers 中图层。
	 */
	public Layer get(int index) {
		if (getHandle() == 0) {
			throw new IllegalStateException(MessageResources.getMessage("getItem(int index)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"));
		}
		// The bounds check uses the native count, while the element is read from the Java list.
		if (index < 0 || index >= this.getCount()) {
			throw new IndexOutOfBoundsException(
					MessageResources.getMessage("index", "Global_IndexOutOfBounds", "mapping_resources"));
		}
		return m_layersList.get(index);
	}

	/**
	 * <p>
	 * 查找图层名称为 layerName 的图层，并返回找到的第一个 Layer 对象。
	 * </p>
	 * <p>
	 * 用该方法可找到那些位于图层分组下的 Layer 对象。
	 * </p>
	 * 
	 * @param layerName
	 *            要查找的图层的名称。
	 * @return 返回所找的图层
	 */
	public Layer find(String layerName) {
		if (getHandle() == 0) {
			throw new IllegalStateException(
					MessageResources.getMessage("find(name)", "Handle_ObjectHasBeenDisposed", "mapping_resources"));
		}
		// Top-level names are tried first; only if none matches are groups searched, in list
		// order, and the first match found in any group is returned.
		Layer layer = this.get(layerName);
		if (null == layer) {
			for (int i = 0; i < this.getCount(); i++) {
				Layer tempLayer = this.get(i);
				// The native type check comes before the cast, so only real groups are cast to
				// LayerGroup.
				if (LayerGroupNative.jni_IsLayerGroup(tempLayer.getHandle())) {
					LayerGroup layerGroup = (LayerGroup) tempLayer;
					layer = layerGroup.find(layerName);
					if (null != layer) {
						return layer;
					}
				}
			}
		}
		return layer;
	}

	/**
	 * Only way to build an instance, because the constructor is private.
	 */
	protected static Layers createInstance(long layersHandle, Map map) {
		Layers layers = new Layers(layersHandle, map);
		return layers;
	}

	/**
	 * 判断 Layers 是否包含说明文字为 caption 的图层。
	 * 
	 * @param caption
	 *            要判断的图层说明文字。
	 * @return Layers 是否存在该名称的图层。若存在，则返回当前图层的序号，否则返回 -1。
	 */
	public int indexOfByCaption(String caption) {
		if (getHandle() == 0) {
			throw new IllegalStateException(MessageResources.getMessage("indexOfByCaption(String caption)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"));
		}
		// A null caption gives -1 without calling native code.
		return caption != null ? LayersNative.jni_IndexOfByCaption(this.getHandle(), caption) : -1;
	}

	/**
	 * 判断 Layers 是否包含指定图层名的图层。
	 * 
	 * @param layerName
	 *            要判断的图层名称。
	 * @return Layers 是否存在该名称的图层。若存在，则返回当前图层的序号，否则则返回 -1。
	 */
	public int indexOf(String layerName) {
		if (getHandle() == 0) {
			throw new IllegalStateException(MessageResources.getMessage("indexOf(String name)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"));
		}
		// A null name gives -1 without calling native code; other names are looked up by the
		// native side.
		return layerName != null ? LayersNative.jni_IndexOf(this.getHandle(), layerName) : -1;
	}

	/**
	 * Returns the internal list itself, so changes made through it affect this collection
	 * directly.
	 */
	ArrayList getLayersList() {
		return this.m_layersList;
	}

	/**
	 * 在当前的 Layers 中添加一个 LayerGroup。
	 * 
	 * @param groupName
	 *            新添加的图层分组的名称。
	 * @return 返回添加后的图层分组。
	 */
	public LayerGroup addGroup(String groupName) {
		if (getHandle() == 0) {
			throw new IllegalStateException(MessageResources.getMessage("addGroup(String groupName)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"));
		}
		// An index of -1 makes addGroupAt append the group after the last layer.
		return addGroupAt(-1, groupName == null ? "" : groupName);
	}

	/**
	 * 在当前的 Layers 中索引值指定的位置插入一个 LayerGroup。
	 * 
	 * @param index
	 *            新插入的图层分组的索引值，即新插入的分组在 Layers
	 *            中所处的次序位置。
	 * @param groupName
	 *            新插入的图层分组的名称，名称参见{@link #addGroup(String)}。
	 * @return 返回添加后的图层分组。
	 */
	public LayerGroup insertGroup(int index, String groupName) {
		if (getHandle() == 0) {
			throw new IllegalStateException(MessageResources.getMessage(
					"insertGroup(int index, String groupName)", "Handle_ObjectHasBeenDisposed",
					"mapping_resources"));
		}
		// As in insert(int, Dataset), index may equal the count to append.
		if (index < 0 || index > this.getCount()) {
			throw new IllegalArgumentException(
					MessageResources.getMessage("index", "Global_IndexOutOfBounds", "mapping_resources"));
		}
		return addGroupAt(index, groupName == null ? "" : groupName);
	}

	/**
	 * index -1 or any index at or past the list size appends the group. In that case the event
	 * reports the last position after the append; with 3 layers, the event index is 3. Only group-added
	 * listeners are notified.
	 */
	private LayerGroup addGroupAt(int index, String groupName) {
		// 在内核中添加一个layerGroup，并返回其指针
		long handle = LayersNative.jni_InsertGroup(this.getHandle(), groupName, index);
		// 利用返回的指针构造一个 LayerGroup对象，在传入的索引值index处添加一个图层分组。
		LayerGroup layerGroup = new LayerGroup(handle, null, this, map);
		// The group is attached to the map, and its m_layers is set to this collection before it
		// goes into the list.
		layerGroup.attach(map);
		layerGroup.m_layers = this;
		if (index >= 0 && index < m_layersList.size()) {
			this.m_layersList.add(index, layerGroup);
		} else {
			this.m_layersList.add(layerGroup);
			index = this.m_layersList.size() - 1;// 此时索引取添加后图层列表的最后位置
		}
		// The event carries the final position, with null as its third argument; only group-added
		// listeners hear of it.
		LayerGroupAddedEvent event = new LayerGroupAddedEvent(this, layerGroup, null, index);
		fireLayerGroupAdded(event);
		modified = true;
		return layerGroup;
	}

	/**
	 * 在当前的 Layers 移除LayerGroup类型的图层。
	 * 
	 * @param group
	 *            移除的 LayerGroup 对象。
	 * @return 是否移除成功。
	 */
	public boolean removeGroup(LayerGroup group) {
		if (getHandle() == 0) {
			throw new IllegalStateException(MessageResources.getMessage("removeGroup(LayerGroup group)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"));
		}
		if (group == null) {
			throw new IllegalArgumentException(
					MessageResources.getMessage("group", "Global_ArgumentNull", "mapping_resources"));
		}

		if (InternalHandleHelper.getHandle(group) == 0) {
			throw new IllegalArgumentException(MessageResources.getMessage("group",
					"Global_ArgumentObjectHasBeenDisposed", "mapping_resources"));
		}
		// Groups are always disposed when removed this way, because true is passed to removeLayer.
		return removeLayer(group, true);
	}

	/**
	 * 从地图上移除指定的图层
	 * 
	 * @param layer
	 *            移除的图层
	 * @param disposeLayer
	 *            是否把移除的图层进行 Dispose
	 */
	public boolean removeLayer(Layer layer, boolean disposeLayer) {
		boolean bResult = false;
		// Membership is decided by the Java list; a layer that is not found returns false without
		// a native call.
		int index = m_layersList.indexOf(layer);
		if (index < 0) {
			return bResult;
		}
		long handle = InternalHandleHelper.getHandle(layer);
		// The name is read before the native removal, because the wrapper's handle may be cleared
		// afterwards; it is used in the removed event.
		String layerCaption = layer.getName();
		bResult = LayersNative.jni_Remove(this.getHandle(), handle, disposeLayer);
		if (bResult) {
			m_layersList.remove(layer);
			// Groups raise a group-removed event with null as its third argument, and plain layers
			// raise a layer-removed event that carries their name and former index.
			if (layer instanceof LayerGroup) {
				LayerGroupRemovedEvent event = new LayerGroupRemovedEvent(this,
						(LayerGroup) layer, null, index);
				fireLayerGroupRemoved(event);
			} else {
				LayerRemovedEvent event = new LayerRemovedEvent(this, layer, layerCaption, index);
				fireLayerRemoved(event);
			}

			// With disposeLayer false the wrapper keeps its handle, so it can be added to another
			// collection; addLayerAt relies on this when it takes a layer out of its parent group.
			if (disposeLayer) {
				layer.clearHandle();
			}
		}
		if (bResult) {
			modified = true;
		}
		return bResult;
	}

	/**
	 * 把layer指定的图层移入本 Layers 或者本 LayerGroup 中。
	 * 
	 * @param layer
	 *            移入的图层，该方法的实参只能是 Layer 或 LayerGroup 类型。
	 * @param index
	 *            存放到本 Layers 的索引值。
	 * @return 是否移入成功。
	 */
	boolean addLayerAt(int index, Layer layer) {
		boolean bResult = false;
		// A layer already in this collection is only moved; index -1 never reaches here from
		// add(Layer), which returns false for layers already present.
		int curIndex = this.m_layersList.indexOf(layer);
		if (curIndex >= 0) {
			if (index == curIndex) {
				bResult = true;
			} else {
				bResult = moveTo(curIndex, index);
			}

			return bResult;
		}
		// The layer is first taken out of its parent group without disposal and unlinked, so its
		// handle is still valid for the native add below.
		if (layer.getParentGroup() != null) {
			layer.getParentGroup().removeLayer(layer, false);
			layer.setParentGroup((LayerGroup) null);
		}
		long handle = InternalHandleHelper.getHandle(layer);
		// Native code places the existing layer at index; the same index decides the list
		// position.
		bResult = LayersNative.jni_AddLayerFromGroup(this.getHandle(), handle, index);
		if (bResult) {
			if (layer instanceof LayerGroup) {
				LayerGroupAddedEvent event = new LayerGroupAddedEvent(this, (LayerGroup) layer,
						null, index);
				// An index outside the list range, such as -1, appends; the group event still
				// carries the index that was passed in.
				if (index >= 0 && index < m_layersList.size()) {
					this.m_layersList.add(index, layer);
				} else {
					this.m_layersList.add(layer);
				}
				fireLayerGroupAdded(event);
			} else {
				LayerAddedEvent event;
				// For plain layers, an appended layer gets an event built without an index.
				if (index >= 0 && index < m_layersList.size()) {
					this.m_layersList.add(index, layer);
					event = new LayerAddedEvent(this, layer, index);
				} else {
					this.m_layersList.add(layer);
					event = new LayerAddedEvent(this, layer);
				}
				fireLayerAdded(event);
			}
		}
		if (bResult) {
			modified = true;
		}
		return bResult;
	}

	/**
	 * 把Layer或者LayerGroup类型的图层添加到本 Layers 或者本 LayerGroup
	 * 中。如果该图层已在本 Layers 中，则返回 False。
	 * 
	 * @param layer
	 *            添加到本Layers的新图层。
	 * @return 添加是否成功。
	 */
	public boolean add(Layer layer) {
		if (getHandle() == 0) {
			throw new IllegalStateException(MessageResources.getMessage("add(Layer layer)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"));
		}
		if (layer == null) {
			throw new IllegalArgumentException(
					MessageResources.getMessage("layer", "Global_ArgumentNull", "mapping_resources"));
		}
		if (InternalHandleHelper.getHandle(layer) == 0) {
			throw new IllegalArgumentException(MessageResources.getMessage("layer",
					"Global_ArgumentObjectHasBeenDisposed", "mapping_resources"));
		}
		// Adding a layer that is already present returns false instead of moving it.
		int index = m_layersList.indexOf(layer);
		if (index >= 0) {
			return false;
		}
		boolean bResult = addLayerAt(-1, layer);
		return bResult;
	}

	/**
	 * 在当前的 Layers 中，对于图层或者图层分组的插入。
	 * 
	 * @param index
	 *            索引值。
	 * @param layer
	 *            插入本 Layers 的 Layer 或者 LayerGroup。
	 * @return 是否插入成功。
	 */
	public boolean insert(int index, Layer layer) {
		if (getHandle() == 0) {
			throw new IllegalStateException(MessageResources.getMessage("removeGroup(LayerGroup group)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"));
		}
		if (layer == null) {
			throw new IllegalArgumentException(
					MessageResources.getMessage("layer", "Global_ArgumentNull", "mapping_resources"));
		}
		if (InternalHandleHelper.getHandle(layer) == 0) {
			throw new IllegalArgumentException(MessageResources.getMessage("layer",
					"Global_ArgumentObjectHasBeenDisposed", "mapping_resources"));
		}

		// index may equal the count to append after the last layer.
		if (index < 0 || index > this.getCount()) {
			throw new IllegalArgumentException(
					MessageResources.getMessage("index", "Global_IndexOutOfBounds", "mapping_resources"));
		}
		boolean bResult = addLayerAt(index, layer);
		return bResult;
	}

	/**
	 * 在当前的 Layers 中指定索引值处插入以 XML 描述的图层。
	 * 
	 * @param index
	 *            所插入图层在 Layers 中所处的次序位置。
	 * @param fileName
	 *            图层的 XML 信息。
	 * @return 所导入的图层。
	 */
	public Layer insert(int index, String fileName) {
		if (getHandle() == 0) {
			throw new IllegalStateException(MessageResources.getMessage("removeGroup(LayerGroup group)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"));
		}
		if (index < 0 || index > this.getCount()) {
			throw new IllegalArgumentException(
					MessageResources.getMessage("index", "Global_IndexOutOfBounds", "mapping_resources"));
		}
		// Native code builds the layer from the XML at index; a zero handle means nothing was
		// added and null is returned.
		long handle = LayersNative.jni_InsertXML(this.getHandle(), fileName, index);
		if (handle == 0) {
			return null;
		}
		Layer layer = null;
		// Groups are wrapped without a dataset; plain layers get their dataset handle from the new
		// native layer.
		if (LayerGroupNative.jni_IsLayerGroup(handle)) {
			layer = new LayerGroup(handle, null, this, map);
			this.m_layersList.add(index, layer);
		} else {
			long handleDataset = LayerNative.jni_GetDataset(handle);
			layer = new Layer(handle, handleDataset, this, map);
			this.m_layersList.add(index, layer);
			// 初始化dataset
			layer.getDataset();
		}
		return layer;
	}

	/**
	 * 将 Layers 中指定的图层除掉。
	 * 
	 * @param layer
	 *            欲删除图层。
	 * @return 是否删除成功。
	 */
	public boolean remove(Layer layer) {
		if (getHandle() == 0) {
			throw new IllegalStateException(MessageResources.getMessage("removeGroup(LayerGroup group)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"));
		}
		if (layer == null) {
			throw new IllegalArgumentException(
					MessageResources.getMessage("layer", "Global_ArgumentNull", "mapping_resources"));
		}
		if (InternalHandleHelper.getHandle(layer) == 0) {
			throw new IllegalArgumentException(MessageResources.getMessage("layer",
					"Global_ArgumentObjectHasBeenDisposed", "mapping_resources"));
		}
		// Removal through this method always disposes the layer.
		boolean bResult = removeLayer(layer, true);
		return bResult;
	}

	// 添加图层分组添加事件监听器
	public synchronized void addLayerGroupAddedListener(LayerGroupAddedListener listener) {
		// The vector is created on first registration, so it stays null until then and the fire
		// method checks for that.
		if (null == this.groupAddedListeners) {
			this.groupAddedListeners = new Vector<LayerGroupAddedListener>();

		}
		// Registering the same listener twice has no effect.
		if (!this.groupAddedListeners.contains(listener)) {
			this.groupAddedListeners.add(listener);
		}
	}

	// 移除图层分组添加事件监听器
	public synchronized void removeLayerGroupAddedListener(LayerGroupAddedListener listener) {
		if (this.groupAddedListeners != null && this.groupAddedListeners.contains(listener)) {
			this.groupAddedListeners.remove(listener);
		}

	}

	// 通知图层分组添加事件监听器
	protected void fireLayerGroupAdded(LayerGroupAddedEvent event) {
		if (this.groupAddedListeners != null) {
			// The listener count is read once before the loop starts.
			Vector<LayerGroupAddedListener> listeners = this.groupAddedListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++) {
				listeners.elementAt(i).layerGroupAdded(event);
			}
		}
	}

	/**
	 * Same lazy creation and duplicate rule as the group-added listeners.
	 */
	public synchronized void addLayerGroupRemovedListener(LayerGroupRemovedListener listener) {
		if (null == this.groupRemovedListeners) {
			this.groupRemovedListeners = new Vector<LayerGroupRemovedListener>();

		}
		if (!this.groupRemovedListeners.contains(listener)) {
			this.groupRemovedListeners.add(listener);
		}
	}

	public synchronized void removeLayerGroupRemovedListener(LayerGroupRemovedListener listener) {
		if (this.groupRemovedListeners != null && this.groupRemovedListeners.contains(listener)) {
			this.groupRemovedListeners.remove(listener);
		}

	}

	/**
	 * Called by removeLayer when a LayerGroup is removed.
	 */
	protected void fireLayerGroupRemoved(LayerGroupRemovedEvent event) {
		if (this.groupRemovedListeners != null) {
			Vector<LayerGroupRemovedListener> listeners = this.groupRemovedListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++) {
				listeners.elementAt(i).layerGroupRemoved(event);
			}
		}
	}

	/**
	 * Same lazy creation and duplicate rule as the other listener vectors.
	 */
	public synchronized void addLayerAddedListener(LayerAddedListener listener) {
		if (null == this.layerAddedListeners) {
			this.layerAddedListeners = new Vector<LayerAddedListener>();

		}
		if (!this.layerAddedListeners.contains(listener)) {
			this.layerAddedListeners.add(listener);
		}
	}

	public synchronized void removeLayerAddedListener(LayerAddedListener listener) {
		if (this.layerAddedListeners != null && this.layerAddedListeners.contains(listener)) {
			this.layerAddedListeners.remove(listener);
		}

	}

	/**
	 * Called by addLayerAt when a plain layer is added.
	 */
	protected void fireLayerAdded(LayerAddedEvent event) {
		if (this.layerAddedListeners != null) {
			Vector<LayerAddedListener> listeners = this.layerAddedListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++) {
				listeners.elementAt(i).layerAdded(event);
			}
		}
	}

	/**
	 * Same lazy creation and duplicate rule as the other listener vectors.
	 */
	public synchronized void addLayerRemovedListener(LayerRemovedListener listener) {
		if (null == this.layerRemovedListeners) {
			this.layerRemovedListeners = new Vector<LayerRemovedListener>();

		}
		if (!this.layerRemovedListeners.contains(listener)) {
			this.layerRemovedListeners.add(listener);
		}
	}

	public synchronized void removeLayerRemovedListener(LayerRemovedListener listener) {
		if (this.layerRemovedListeners != null && this.layerRemovedListeners.contains(listener)) {
			this.layerRemovedListeners.remove(listener);
		}

	}

	/**
	 * Called by removeLayer when a plain layer is removed.
	 */
	protected void fireLayerRemoved(LayerRemovedEvent event) {
		if (this.layerRemovedListeners != null) {
			Vector<LayerRemovedListener> listeners = this.layerRemovedListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++) {
				listeners.elementAt(i).layerRemoved(event);
			}
		}
	}

	boolean hasChanges() {
		// The collection's own flag is checked first; otherwise the first layer with modifications
		// makes the result true.
		if (modified) {
			return true;
		} else {
			int count = this.getCount();
			for (int i = 0; i < count; i++) {
				if (this.m_layersList.get(i).hasModifications()) {
					return true;
				}
			}
		}
		return false;
	}

	void clearModified() {
		// Resets this flag and asks each layer, up to the native count, to clear its own
		// modifications.
		modified = false;
		int count = this.getCount();
		for (int i = 0; i < count; i++) {
			this.m_layersList.get(i).clearModifications();
		}
	}

	/**
	 * The four event vectors stay null until a listener of that kind is first registered, and are
	 * transient, so they are left out of serialization.
	 */
	transient Vector<LayerGroupAddedListener> groupAddedListeners;
	transient Vector<LayerGroupRemovedListener> groupRemovedListeners;
	transient Vector<LayerRemovedListener> layerRemovedListeners;
	transient Vector<LayerAddedListener> layerAddedListeners;
}
