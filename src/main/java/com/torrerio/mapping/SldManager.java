/*
 * Keeps one lazily created shared instance, whose native handle is fetched once when it is
 * constructed. addDataset passes that handle to native code together with the layers handle, an
 * SLD file path and the datasource handle, and then reloads the layers.
 */
package com.torrerio.mapping;

import com.torrerio.data.Datasource;

import java.io.File;

class SldManager{
	static SldManager instance;
	protected long handle = 0;

	long getHandle() {
		return handle;
	}
	
	public static SldManager getInstance() {
		if (instance == null) {
			instance = new SldManager();
		}
		return instance;
	}

	private SldManager() {
		handle = SldManagerNative.jni_GetSldLayer();
	}

	/**
	 * Returns without effect when layers or datasource is null, or when the path does not name an
	 * existing regular file.
	 */
	public void addDataset(Layers layers, Datasource datasource, String sldPath) {
		if (layers == null) {
			return;
		}
		if (datasource == null) {
			return;
		}
		File sldFile = new File(sldPath);
		if (!(sldFile.exists() && sldFile.isFile())) {
			return;
		}
		SldManagerNative.jni_AddDataset(getHandle(),
				layers.getHandle(), sldPath, datasource.getHandle());
		layers.reloadLayers();
	}
}
