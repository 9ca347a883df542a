/*
 * Keeps a Java list of a native layer group's children in step with the native group, and wraps
 * the native insert, remove and group-creation calls. Construction builds wrappers for the nonzero
 * native children, and it recurses into each child that the native side reports as a group. Layer
 * insert and remove call the native side first, and they change the list, the parent links, the
 * events and the modified flag only when that call reports success. Layer events go to this
 * group's own listeners, and group events go through the shared Layers collection. Modification
 * tracking recurses through the children.
 */
package com.torrerio.mapping;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

/**
 * <p>
 * 图层分组，即一个图层集合。用于将多个图层定义为一个图层，并控制多个图层的显示位置和顺序。
 * 图层组中仍然可以进一步添加子图层组。
 * </p>
 */
public class LayerGroup extends Layer {
	/**
	 * Set by a successful add, insert or remove, and by creating a subgroup in this group; it
	 * covers only this group's own list changes, and hasModifications checks the children
	 * separately.
	 */
	private boolean modified = false;
	protected
	ArrayList<Layer> m_layersList = new ArrayList<Layer>();

	/**
	 * Loads the children eagerly, so constructing a group wrapper walks the whole native subtree
	 * below it once.
	 */
	protected  LayerGroup (long handle, LayerGroup parentGroup, Layers layers, Map map)
	{
		super(handle, 0, layers, map);
		this.parentGroup = parentGroup;
		loadChildren();

	}

	/**
	 * Walks native children 0 to count-1 and skips zero handles, so the list can be shorter than
	 * the native count. Group children get their parent through the constructor; plain layers get
	 * setParentGroup(this) here.
	 */
	private void loadChildren() {
		int count = LayerGroupNative.jni_GetCount(this.getHandle());
		for (int i = 0; i < count; i++) {
			long layerHandle = LayerGroupNative.jni_GetItemByIndex(this.getHandle(), i);
			if (layerHandle != 0)
			{
				if (LayerGroupNative.jni_IsLayerGroup(layerHandle))
				{
					LayerGroup layerGroup = new LayerGroup(layerHandle, this, m_layers, m_map);

					m_layersList.add(layerGroup);


				}
				else
				{
					Layer layer = new Layer(layerHandle, 0, m_layers, m_map);
					layer.setParentGroup(this);

					m_layersList.add(layer);
					layer.getDataset();


				}
			}

		}
	}

	@Override
	protected void clearHandle()
	{
		// Clears this wrapper first and then each child recursively, so a whole subtree is
		// released. The list is set to null only when it had children, and an empty group keeps
		// its empty list; the parent link is dropped in every case.
		super.clearHandle();
		if (m_layersList!=null&&m_layersList.size()>0) {
			for (int i = 0; i < m_layersList.size(); i++) {
				m_layersList.get(i).clearHandle();
			}
			m_layersList.clear();
			m_layersList = null;
		}
		this.parentGroup = null;
	}

	/**
	 * 获取当前图层组包含的图层数目。
	 * @return 当前图层组包含的图层数目。
	 */
	public int getCount()
	{
		if(getHandle() == 0){
			String message = PrefixedStringResources.loadPrefixedString("getCount()","Handle_ObjectHasBeenDisposed","mapping_resources");
			throw new IllegalStateException(message);
		}
		// Counts the Java list, not the native group, so a child skipped at load because its
		// handle was zero is not counted.
		return m_layersList.size();
	}

	/**
	 * 根据名称获取当前图层组包含的某一图层，如果找不到，返回 null。
	 * 注意：这里的 layerName 不带图层组名称作为前缀，并且区分大小写。
	 * @param layerName 要获取的图层名称。
	 * @return 当前图层组包含的某一图层，如果找不到，返回 null。
	 */
	public Layer getLayerByName(String layerName)
	{
		if(layerName == null){
			String message = PrefixedStringResources.loadPrefixedString("dataset","Global_ArgumentNull","mapping_resources");
			throw new IllegalArgumentException(message);
		}

		if(this.getHandle() == 0){
			String message = PrefixedStringResources.loadPrefixedString("getLayerByName(String name)","Handle_ObjectHasBeenDisposed","mapping_resources");
			throw new IllegalStateException(message);
		}
		Layer layer = null;
		if (m_layersList!=null&& m_layersList.size()>0) {
			Iterator<Layer> iterator = m_layersList.iterator();
			while (iterator.hasNext()) {
				Layer iDataset = iterator.next();
				// Only direct children are searched, and names are compared with equals, so
				// matching is exact and case-sensitive; the first match in list order wins.
				if (iDataset.getName().equals(layerName)) {
					layer = iDataset;
					break;
				}
			}
		}
		return layer;
	}

	/**
	 * @param index the given zero-based index
	 * @return The Layer at the given zero-based index.
	 */
	public Layer get( int index )
	{
		if(this.getHandle() == 0){
			String message = PrefixedStringResources.loadPrefixedString("getItem(int index)","Handle_ObjectHasBeenDisposed","mapping_resources");
			throw new IllegalStateException(message);
		}
		// Valid indices run from 0 to getCount()-1; with three children, index 3 throws.
		if(index < 0 || index >= this.getCount()){
			String message = PrefixedStringResources.loadPrefixedString("index","Global_IndexOutOfBounds","mapping_resources");
			throw new IndexOutOfBoundsException(message);
		}
		return m_layersList.get(index);
	}

	/**
	 * 根据名称在本图层组及其子图层组中查找指定的图层，包括子图层组自身和子图层组中的图层。
	 * 如果找不到，则返回 null。
	 * @param name 要查找的图层名称。
	 * @return 指定的图层，找不到时返回 null。
	 */
	public Layer find(java.lang.String name)
	{
		if (this.getHandle() == 0) {
			String message = PrefixedStringResources.loadPrefixedString("find(name)","Handle_ObjectHasBeenDisposed","mapping_resources");
			throw new IllegalStateException(message);
		}

		Layer tempLayer = null;

		// Depth-first: direct children are matched by name first, then each child group is
		// searched in list order, and the first hit is returned. If this group holds layer X and
		// subgroup G also holds an X, the direct X wins.
		tempLayer = getLayerByName(name);
		if (tempLayer == null)
		{
			for (int i = 0; i < getCount(); i++) {

				Layer layer = get(i);
				// Whether a child is a group is asked of its native handle before the cast, the
				// same test loadChildren used to decide when to build a LayerGroup.
				if(LayerGroupNative.jni_IsLayerGroup(layer.getHandle()))
				{
					tempLayer = ((LayerGroup)layer).find(name);
					if(tempLayer != null )
						return tempLayer;
				}

			}
		}
		return tempLayer;
	}

	/**
	 * 判断给定的图层在当前图层组中的位置索引，如果图层不存在，则返回-1。
	 * @param pLayer 给定的图层。
	 * @return 给定图层在当前图层组中的位置索引。
	 */
	public int indexOf(Layer pLayer)
	{
		if (this.getHandle() == 0){
			String message = PrefixedStringResources.loadPrefixedString("getItem(int index)","Handle_ObjectHasBeenDisposed","mapping_resources");
			throw new IllegalStateException(message);
		}
		if(pLayer == null){
			String message = PrefixedStringResources.loadPrefixedString("dataset","Global_ArgumentNull","mapping_resources");
			throw new IllegalArgumentException(message);
		}
		long handle = InternalHandleHelper.getHandle(pLayer);
		if(handle == 0)
		{
			String message = PrefixedStringResources.loadPrefixedString("dataset","Global_ArgumentObjectHasBeenDisposed","mapping_resources");
			throw new IllegalArgumentException(message);
		}
		// The handle check only rejects a disposed layer; the position comes from the list's
		// equals-based search, so a layer held elsewhere gives -1.
		return m_layersList.indexOf(pLayer);
	}

	/**
	 * 添加指定的图层到当前图层组。如果要添加的图层为图层组，则是将其作为子图层组添加到当前图层组。
	 * @param layer 要添加的图层。
	 */
	public void add(Layer layer) {

		if(layer == null) {
			String message = PrefixedStringResources.loadPrefixedString("dataset","Global_ArgumentNull","mapping_resources");
			throw new IllegalArgumentException(message);
		}
		long layerHandle = InternalHandleHelper.getHandle(layer);
		if(layerHandle == 0)
		{
			String message = PrefixedStringResources.loadPrefixedString("dataset","Global_ArgumentObjectHasBeenDisposed","mapping_resources");
			throw  new IllegalArgumentException(message);
		}

		// -1 is the append index for both the list and the native insert.
		insertLayerHandle(-1, layer, layerHandle);
	}

	/**
	 * 将指定的图层插入到当前图层组中的指定位置。
	 * @param index 指定的索引
	 * @param pLayer 要插入的图层
	 */
	public void insert(int index,Layer pLayer)
	{
		if(pLayer == null){
			String message = PrefixedStringResources.loadPrefixedString("dataset","Global_ArgumentNull","mapping_resources");
			throw new IllegalArgumentException(message);
		}
		long handle = InternalHandleHelper.getHandle(pLayer);
		if(handle == 0){
			String message = PrefixedStringResources.loadPrefixedString("dataset","Global_ArgumentObjectHasBeenDisposed","mapping_resources");
			throw new IllegalArgumentException(message);
		}
		// Accepts an index equal to getCount(), which appends; with two children the valid indices
		// are 0, 1 and 2.
		if (index < 0 || index > getCount())
		{
			String message = PrefixedStringResources.loadPrefixedString("index","Global_IndexOutOfBounds","mapping_resources");
			throw new IllegalArgumentException(message);
		}
		insertLayerHandle(index,pLayer,handle);
	}

	// 先将图层从原所属的图层组或图层集合中移出，再插入到当前图层组
	private void insertLayerHandle(int index,Layer layer,long  handle )
	{
		// The layer is detached from its old owner without being disposed, so the same native
		// layer is moved and not copied. A layer with no parent group is taken out of the Layers
		// collection instead. The detach is not reversed when the native insert then fails.
		if (layer.getParentGroup()!=null) {
			layer.getParentGroup().removeLayer(layer, false);
		}
		else
		{
			m_layers.removeLayer(layer,false);
		}
		boolean isOK = LayerGroupNative.jni_Insert(this.getHandle(),handle,index);
		if (isOK) {

			layer.setParentGroup(this);

			if ((layer instanceof LayerGroup)){
				// An index of -1, or one equal to the list size, appends. The group event still
				// gets the index as passed, so add() reports -1.
				if (index>=0&&index<m_layersList.size()) {
					m_layersList.add(index,layer);
				}
				else
					m_layersList.add(layer);
				LayerGroupAddedEvent lge;
				lge = new LayerGroupAddedEvent(m_layers,(LayerGroup) layer,this,index);
				m_layers.fireLayerGroupAdded(lge);

			}
			else {
				LayerAddedEvent lae;
				// An append builds the event without an index; an insert carries the position
				// used.
				if (index>=0&&index<m_layersList.size()) {
					m_layersList.add(index,layer);
					lae = new LayerAddedEvent(this,layer,index);
				}
				else
				{
					m_layersList.add(layer);
					lae = new LayerAddedEvent(this,layer);
				}
				fireLayerAdded(lae);
			}
			modified = true;


		}
	}

	/**
	 *
	 * 从当前图层组中删除指定的图层，删除成功则返回 true，否则返回 false。
	 * 图层删除后，当前图层组中剩余图层会自动更新索引。
	 * @param pLayer 要从当前图层组中删除的图层。
	 * @return 图层是否成功删除的标志，如果成功则返回 true，否则返回 false。
	 */
	public boolean remove(Layer pLayer)
	{
		return removeLayer(pLayer, true);
	}

	/**
	 * 从当前图层组中删除指定的图层。
	 * @param layer 要删除的图层。
	 * @param baDispose 删除后是否释放该图层。
	 * @return 如果成功则返回 true，否则返回 false。
	 */
	public boolean removeLayer(Layer layer,boolean baDispose) {

		if(layer == null){
			String message = PrefixedStringResources.loadPrefixedString("dataset","Global_ArgumentNull","mapping_resources");
			throw new IllegalArgumentException(message);
		}

		long layerHandle = InternalHandleHelper.getHandle(layer);
		if(layerHandle == 0){
			String message = PrefixedStringResources.loadPrefixedString("dataset","Global_ArgumentObjectHasBeenDisposed","mapping_resources");
			throw new IllegalArgumentException(message);
		}
		boolean isOK = false;
		// The position and name are read before the native removal, so the event reports where the
		// layer stood; a layer that is not in this list gives -1. The flag tells the native side
		// whether to dispose the layer, and it also decides whether the wrapper handle is cleared
		// afterwards.
		int removeIndex = m_layersList.indexOf(layer);
		
		String name = layer.getName();

		isOK = LayerGroupNative.jni_Remove(this.getHandle(),layerHandle,baDispose);
		if (isOK) {

			m_layersList.remove(layer);

			layer.setParentGroup((LayerGroup)null);
			if (layer instanceof  LayerGroup) {
				// A removed group is announced through Layers, and a plain layer through this
				// group's own listeners.
				LayerGroupRemovedEvent lrr = new LayerGroupRemovedEvent(m_layers,(LayerGroup)layer,this,removeIndex);
				m_layers.fireLayerGroupRemoved(lrr);
			}
			else {
				LayerRemovedEvent lrre = new LayerRemovedEvent(this, layer, name, removeIndex);
				fireLayerRemoved(lrre);
			}
			if (baDispose)
				layer.clearHandle();
		}
		
		if (isOK) {
			modified = true;
		}
		return isOK;

	}

	
	/**
	 * 添加一个子图层组到当前图层组的末尾。
	 * @param groupName
	 */
	public LayerGroup addGroup(String groupName)
	{
		if(getHandle() == 0){
			String message = PrefixedStringResources.loadPrefixedString("addGroup(String groupName)","Handle_ObjectHasBeenDisposed","mapping_resources");
			throw new IllegalStateException(message);
		}
		
		// A null name is passed on as an empty string; -1 below appends.
		if(groupName == null)
		{
			groupName = "";
		}
		int index = -1;
		
		return insertGroupAt(index, groupName);
	}

	/**
	 * 将一个子图层组插入到当前图层组的指定位置，如果插入的位置不合法，则抛出 IllegalArgumentException。
	 * @param index
	 * @param groupName
	 * @return 新插入的子图层组。
	 */
	public LayerGroup insertGroup(int index, String groupName)
	{
		if(getHandle() == 0){
			String message = PrefixedStringResources.loadPrefixedString("insertGroup(int index, String groupName)","Handle_ObjectHasBeenDisposed","mapping_resources");
			throw new IllegalStateException(message);
		}
		
		// Same range as insert: an index equal to the child count appends.
		if(index < 0 ||index > this.getCount())
		{
			String message = PrefixedStringResources.loadPrefixedString("index","Global_IndexOutOfBounds","mapping_resources");
			throw new IllegalArgumentException(message);
		}
		if(groupName == null)
		{
			groupName = "";
		}
		
		return insertGroupAt(index, groupName);
	}

	/**
	 * index -1 appends; for an append the event index becomes the group's position (for example 2
	 * after appending to two children), unlike the index used in
	 * insertLayerHandle.
	 */
	private LayerGroup insertGroupAt(int index, String groupName) {
		long newGroup =  LayerGroupNative.jni_InsertGroup(this.getHandle(),groupName,index);
		// Wraps the returned handle as a child of this group, which loads any native children it
		// has, and attaches it to the map before it is listed and announced.
		LayerGroup layerGroup = new LayerGroup(newGroup, this,m_layers, m_map);

		layerGroup.attachMap(m_map);

		if (index>=0&&index<m_layersList.size()) {
			m_layersList.add(index,layerGroup);
			
		}
		else
		{
			m_layersList.add(layerGroup);
			index = m_layersList.size() - 1;
		}
		LayerGroupAddedEvent lge = new LayerGroupAddedEvent(this,layerGroup,this,index);
		m_layers.fireLayerGroupAdded(lge);
		modified = true;
		return layerGroup;
	}

	/**
	 * 从当前的地图中删除指定的图层组，包括子图层组和图层组中的图层。
	 * @param layerGroup
	 * @return 如果成功则返回 true，否则返回 false
	 */
	public boolean removeGroup(LayerGroup layerGroup) 
	{
		if(getHandle() == 0){
			String message = PrefixedStringResources.loadPrefixedString("removeGroup(LayerGroup group)","Handle_ObjectHasBeenDisposed","mapping_resources");
			throw new IllegalStateException(message);
		}
		
		boolean isOK = false;
		// Only a direct child can be removed: a group that is not in the list gives false with no
		// native call. Removal always disposes, natively and by clearing the wrapper subtree after
		// the event.
		int removeIndex = m_layersList.indexOf(layerGroup);
		if(removeIndex < 0)
		{
			return isOK;
		}
		
		isOK = LayerGroupNative.jni_Remove(this.getHandle(),layerGroup.getHandle(), true);
		if (isOK) {

			m_layersList.remove(layerGroup);
		
			LayerGroupRemovedEvent lrre = new LayerGroupRemovedEvent(this,layerGroup,this,removeIndex);
			m_layers.fireLayerGroupRemoved(lrre);
			layerGroup.clearHandle();
		}
		if (isOK) {
			modified = true;
		}
		return isOK;
	}
	/**
	 * 将一个图层组解散，即使该图层组成为地图图层组或子图层组中的一个单独的独立图层，剩余图层消除分组关系。
	 * @return  是否合并成功。
	 */
	public boolean ungroup() 
	{
		if(getHandle() == 0){
			String message = PrefixedStringResources.loadPrefixedString("removeGroup(LayerGroup group)","Handle_ObjectHasBeenDisposed","mapping_resources");
			throw new IllegalStateException(message);
		}
		
		//parentGroup是否等于null，为null的时候是顶层图层
		if (this.parentGroup!=null) {

			//获取在父图层组中的索引
			int removeIndex = this.parentGroup.indexOf(this);
			// Children are moved from last to first, each into the group's old slot, so they keep
			// their order. For a group at 2 holding a, b, c, the result is a, b, c at 2 to 4, and
			// the emptied group, pushed to 5, is then removed and disposed. Each insert takes the
			// last child out of this group, so get(i) stays valid while counting down.
			for (int i =this.getCount()-1;i>=0; i--) {
				Layer layer = this.get(i);
				this.parentGroup.insert(removeIndex, layer);
			}
			this.parentGroup.remove(this);

		}
		else{
			// A top-level group is found by name in Layers, and its children are re-added there
			// with addLayerAt before the group itself is removed.
			int removeIndex = m_layers.indexOf(this.getName());
			for (int i =m_layersList.size()-1;i>=0;i--) {
				Layer layer = m_layersList.get(i);
				m_layers.addLayerAt(removeIndex, layer);
			}
			m_layers.remove(this);
		}

		// The result is true on both paths.
		return true;
	}
	/**
	 * 添加 LayerAdded 事件监听器。
	 * @param listener LayerAdded 事件监听器
	 */
	public synchronized void addLayerAddedListener(LayerAddedListener listener)
	{
		// The Vector is created lazily, and a listener that is already registered is not added
		// twice.
		if(addedListeners == null) {
			addedListeners = new Vector<LayerAddedListener>();
		}
		if(!addedListeners.contains(listener)) {
			addedListeners.add(listener);
		}
	}

	/**
	 * 移除 LayerAdded 事件监听器。
	 * @param listener 要移除的 LayerAdded 事件监听器。
	 */
	public synchronized void removeLayerAddedListener(LayerAddedListener listener)
	{
		if(addedListeners != null && addedListeners.contains(listener)) {
			addedListeners.remove(listener);
		}
	}

	/**
	 * 提供激发 LayerAdded 事件的方法。
	 * 当执行图层的添加操作时，最终会调用此方法激发该事件。
	 * @param layerAddedEvent 事件参数
	 */
	protected void fireLayerAdded(LayerAddedEvent layerAddedEvent)
	{
		if(addedListeners != null) {
			// Listeners are called in registration order, up to the size read before the loop
			// starts.
			Vector<LayerAddedListener> listeners = addedListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++) {
				listeners.elementAt(i).layerAdded(layerAddedEvent);
			}
		}
	}

	/**
	 * 添加 LayerRemoved 事件监听器。
	 * @param listener LayerRemoved 事件监听器
	 */
	public synchronized void addLayerRemovedListener(LayerRemovedListener listener)
	{
		if(removedListeners == null) {
			removedListeners = new Vector<LayerRemovedListener>();
		}
		if(!removedListeners.contains(listener)) {
			removedListeners.add(listener);
		}
	}

	/**
	 * 移除 LayerRemoved 事件监听器。
	 * @param listener 要移除的 LayerRemoved 事件监听器。
	 */
	public synchronized void removeLayerRemovedListener(LayerRemovedListener listener)
	{
		if(removedListeners != null && removedListeners.contains(listener)) {
			removedListeners.remove(listener);
		}
	}

	/**
	 * 提供激发 LayerRemoved 事件的方法。
	 * 当执行图层的删除操作时，最终会调用此方法激发该事件。
	 * @param layerRemovedEvent 事件参数
	 */
	protected void fireLayerRemoved(LayerRemovedEvent layerRemovedEvent)
	{
		if(removedListeners != null) {
			Vector<LayerRemovedListener> listeners = removedListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++) {
				listeners.elementAt(i).layerRemoved(layerRemovedEvent);
			}
		}
	}

	transient Vector<LayerAddedListener> addedListeners;//图层添加事件
	transient Vector<LayerRemovedListener> removedListeners;//图层移除事件

	/**
	 * Same as the constructor, so the whole native subtree is loaded.
	 */
	protected static LayerGroup createInstance(long layerGroupHandle, LayerGroup parentGroup ,Layers layers, Map map)
	{
		return new LayerGroup( layerGroupHandle,parentGroup,layers,map);
	}


	@Override
	boolean hasModifications() 
	{
		// True if this group or any descendant reports a change; the recursion goes through each
		// child's own hasModifications.
		if(modified)
			return true;
		else
		{
			int size = m_layersList.size();
			for(int i=0;i<size;i++)
			{
				if(m_layersList.get(i).hasModifications())
				{
					return true;
				}
			}
		}
		return false;
	}

	@Override
	void clearModifications() 
	{
		// Resets this group and, recursively, every child.
		modified = false;
		int size = m_layersList.size();
		for(int i=0;i<size;i++)
		{
			m_layersList.get(i).clearModifications();
		}
	}
}
