/*
 * Gives a map control undo and redo of whole-map states. Each snapshot writes the map's XML to a
 * file in a per-map cache folder and stores that file's path as a row of a tabular dataset, which
 * lives in a workspace opened on first use. addMapHistory records a snapshot and registers its row
 * as a custom history entry. customDataUndone runs on undo or redo: it snapshots the current state
 * if nothing is pending, then reloads the XML of the event's row. dispose removes the folder, the
 * table and the workspace, in that order.
 */
package com.torrerio.mapping;

import android.os.Environment;

import com.torrerio.data.CursorType;
import com.torrerio.data.DatasetType;
import com.torrerio.data.DatasetVector;
import com.torrerio.data.DatasetVectorInfo;
import com.torrerio.data.DatasourceConnectionInfo;
import com.torrerio.data.FieldInfo;
import com.torrerio.data.FieldType;
import com.torrerio.data.Recordset;
import com.torrerio.data.Workspace;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 地图编辑历史管理类
 */
public class MapEditHistory {

	/**
	 * Holds the workspace and the history table. getWorkspace builds the workspace and its
	 * datasource on first use, so every other member reaches them through that getter.
	 */
	class EditHistoryStorage
	{
		private Workspace workspace = null;
		private String cacheDir = null;
		/**
		 * Names the text column that holds each snapshot's XML path. buildRecordValues writes the
		 * same name as a literal, so the two must change together.
		 */
		private String xmlNameField = "xml_name";

		private EditHistoryStorage()
		{
		}

		public String getXmlNameField()
		{
			return xmlNameField;
		}

		public String getCacheDir()
		{
			if (cacheDir == null)
			{
				// The folder is computed once and then cached; each map's snapshots go in a
				// subfolder named after the map.
				cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SuperMap/Templates/MaptempXML";
			}
			return cacheDir;
		}

		public Workspace getWorkspace()
		{
			if (workspace == null)
			{
				workspace = new Workspace();

				DatasourceConnectionInfo connectionInfo = new DatasourceConnectionInfo();
				connectionInfo.setAlias("EditHistory");
				connectionInfo.setServer(":memory:");
				workspace.getDatasources().create(connectionInfo);
			}

			return workspace;
		}

		public Recordset createHistoryTable(String tableName)
		{
			// The dataset is created under an available name derived from tableName, which may
			// differ from tableName. For this reason dispose reads the real name back from the
			// recordset.
			String availableDatasetName = getWorkspace().getDatasources().get(0).getDatasets().getAvailableDatasetName(tableName);

			DatasetVectorInfo datasetVectorInfo = new DatasetVectorInfo();
			datasetVectorInfo.setName(availableDatasetName);
			datasetVectorInfo.setType(DatasetType.TABULAR);

			DatasetVector datasetVector = getWorkspace().getDatasources().get("EditHistory").getDatasets().create(datasetVectorInfo);

			FieldInfo fieldInfo = new FieldInfo();
			fieldInfo.setName(xmlNameField);
			fieldInfo.setType(FieldType.TEXT);

			datasetVector.getFieldInfos().add(fieldInfo);

			// A dynamic recordset over the new table lets addNew and update append snapshot rows,
			// which are later found by their ID.
			return datasetVector.getRecordset(false, CursorType.DYNAMIC);
		}

		public Recordset deleteHistoryTable(String tableName)
		{
			getWorkspace().getDatasources().get(0).getDatasets().delete(tableName);

			return null;
		}

		public void close()
		{
			if (workspace != null)
			{
				workspace.close();
			}
		}
	}

	private final String encoding = "UTF-8";
	private Recordset recordset = null;
	private MapControl mapControl = null;
	private String mapName = null;
	/**
	 * Holds the IDs to report on the next undo or redo. An empty list means the current state has
	 * no snapshot yet, so ensureModifyIDs must make one.
	 */
	private List<Integer> modifyIDs = null;
	private EditHistoryStorage storage;

	/**
	 * Every other method relies on the fields set here. With a null mapControl they all stay null.
	 */
	public MapEditHistory(MapControl mapControl) {
		if (mapControl != null) {
			this.mapControl = mapControl;
			mapName = this.mapControl.getMap().getName();
			modifyIDs = new ArrayList<Integer>();

			storage = new EditHistoryStorage();
			recordset = storage.createHistoryTable(mapName);
		}
	}

	/**
	 * 向撤销/重做列表中添加一个地图编辑历史状态
	 */
	public void addMapHistory() {

		// Clearing the list makes the next undo save the state being left before it restores an
		// older one.
		modifyIDs.clear();

		java.util.Map<String, Object> values = buildRecordValues();
		recordset.addNew(null, values);
		recordset.update();
		int currentID = recordset.getID();

		// The static query gives a recordset holding only the new row, and the edit history keeps
		// it as the custom entry's data.
		Recordset history = recordset.getDataset().query(new int[] { currentID }, CursorType.STATIC);

		mapControl.getEditHistory().batchBegin();
		mapControl.getEditHistory().addHistoryType(EditHistoryType.CUSTOM, history, true);
		mapControl.getEditHistory().batchEnd();
	}

	// 撤销与重做操作事件,该事件保证程序在未调用addMapHistory()时，也能自动添加当前地图的状态到历史记录中
	public void customDataUndone(EditHistoryEventArgs e) {
		// This must run before modifyIDs is cleared, because it uses the list to decide whether
		// the current state still needs a snapshot.
		ensureModifyIDs(e);
		modifyIDs.clear();
		// Remembers the row being restored, so the next undo or redo reports it instead of taking
		// another snapshot.
		modifyIDs.add(e.getId());
		recordset.seekID(e.getId());
		String file = recordset.getString(storage.getXmlNameField());
		loadMapXml(file);
		// 刷新地图
		mapControl.getMap().refresh();
	}

	/**
	 * 地图状态保存到xml文件
	 *
	 * @param path 地图状态信息保存xml文件的目录
	 * @return 保存的xml文件路径
	 */
	private String saveMapXml(String path) {
		File f = new File(path);
		// If a plain file sits where the folder should be, it is deleted so the directory can be
		// created.
		if (!f.exists()) {
			f.mkdirs();
		} else if (!f.isDirectory()) {
			f.delete();
			f.mkdirs();
		}
		String xml = mapControl.getMap().toXML();
		// For a map named Roads this gives <path>/Roads.xml. If that already exists as a file, it
		// tries Roads_1.xml, then Roads_2.xml, and so on.
		path = uniqueFilePath(path + "/" + mapControl.getMap().getName() + ".xml", false);
		try {
			Writer write = new OutputStreamWriter(new FileOutputStream(path, true), encoding);
			write.write(xml);
			write.close();
		} catch (IOException e) {
			// On failure the stack trace is printed and the path is still returned, so the caller
			// stores it in the row.
			e.printStackTrace();
		}
		return path;
	}

	/**
	 * 加载地图状态xml文件
	 *
	 * @param path xml文件路径
	 */
	private void loadMapXml(String path) {
		File f = new File(path);
		// If the file does not exist the map is left unchanged, and the caller still refreshes it.
		if (f.exists()) {
			String xml = readFile(path, encoding);
			mapControl.getMap().fromXML(xml);
		}
	}

	/**
	 * 关闭并释放资源。
	 */
	public void dispose() {
		// The table name is read from the recordset before the recordset is disposed, and the
		// workspace is closed last.
		String path = storage.getCacheDir() + "/" + mapName;
		File f = new File(path);
		if (f.isDirectory() && f.exists()) {
			deleteDirectory(f);
		}
		storage.deleteHistoryTable(recordset.getDataset().getName());
		recordset.dispose();
		storage.close();
	}

	/**
	 * 级联删除一个目录
	 *
	 * @param f 要删除的目录
	 */
	private void deleteDirectory(File f) {
		// Works depth first, so each folder is emptied before it is deleted.
		if (f != null && f.exists() && f.isDirectory()) {
			File[] files = f.listFiles();
			for (int i = 0; i < files.length; i++) {
				if (files[i].isFile()) {
					files[i].delete();
				} else if (files[i].isDirectory()) {
					deleteDirectory(files[i]);
				}
			}
			f.delete();
		}
	}

	/**
	 * 返回一个不重复的文件或目录名
	 *
	 * @param path  指定目录
	 * @param isDir 生成的名字是否是一个目录
	 */
	private String uniqueFilePath(String path, boolean isDir) {
		// A file path is split at its last dot. For example, a.xml gives base a and ext .xml. For
		// a directory, the last character is dropped and a slash is used as ext. The loop stops at
		// the first free name, or at an entry of the other kind.
		int pointPositionOut = 0;
		String ext = "";
		String base = "";
		if (isDir) {
			pointPositionOut = path.length() - 1;
			base = path.substring(0, pointPositionOut);
			ext = "/";
		} else {
			pointPositionOut = path.lastIndexOf(".");
			base = path.substring(0, pointPositionOut);
			ext = path.substring(pointPositionOut);
		}
		File f = null;
		int index = 1;

		while (true) {
			f = new File(path);
			if (!f.exists()) {
				break;
			}
			if (isDir != f.isDirectory()) {
				break;
			}
			path = base + "_" + (index++) + ext;
		}

		return path;
	}

	/**
	 * 读取文件内容
	 *
	 * @param path        路径
	 * @param charsetName 指定编码集合
	 * @return 读取文件内容
	 */
	private String readFile(String path, String charsetName) {
		StringBuilder content = new StringBuilder();
		BufferedReader reader = null;
		try {

			String line = "";
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(path)), charsetName));
			while (true) {
				line = reader.readLine();
				if (line == null) {
					break;
				}
				// Each line is appended without its terminator. If an error occurs, whatever was
				// read before it is returned.
				content.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return content.toString();
	}

	/**
	 * 获取外抛的修改信息
	 */
	private void ensureModifyIDs(EditHistoryEventArgs e) {
		// With no pending IDs, the current state is saved as a new row so the event can carry its
		// ID back to the edit history.
		if (modifyIDs.size() == 0) {
			java.util.Map<String, Object> values = buildRecordValues();
			recordset.addNew(null, values);
			recordset.update();

			List<Integer> oldModifyIDs = new ArrayList<Integer>();
			oldModifyIDs.add(recordset.getID());
			e.setModifyIDs(oldModifyIDs);

		} else {
			e.setModifyIDs(modifyIDs);
		}
	}

	private java.util.Map<String, Object> buildRecordValues() {
		java.util.Map<String, Object> values = new HashMap<String, Object>();
		// Each snapshot goes into the map's own subfolder, which is the same folder dispose
		// deletes.
		String xmlfile = saveMapXml(storage.getCacheDir() + "/" + mapName);
		values.put("xml_name", xmlfile);
		return values;
	}
}
