/*
 * Keeps dynamic elements in two places. A HashMap maps each id to its element, and an in-memory
 * SQLite table holds each element's id, bounds and minimum show scale for area queries. The
 * queries select ids in SQL and resolve them through the map, dropping ids that have no map entry.
 * Hidden ids are added to scale-filtered results whatever their bounds. elementCount is kept apart
 * from the map size. The lookup, removal and hidden-id methods synchronize on one lock;
 * addElement, updateElement, clearAll and both queries do not.
 */
package com.torrerio.mapping.dyn;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torrerio.data.Rectangle2D;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * StorageData
 * <p>内部类</p>
 * 游离数据内部管理类。
 */
class StorageData {
	/**
	 * Static, so every StorageData instance shares this one monitor and they block each other.
	 */
	private static Integer lock = new Integer(0);
	private Map<Integer, DynamicElement> elements = new HashMap<Integer, DynamicElement>();
	private Set<Integer> hiddenIds = new HashSet<Integer>();
	/**
	 * Changed by addElement, removeById and clearAll, and also by incrementCount/decrementCount,
	 * which leave the map alone, so it can differ from elements.size().
	 */
	private int elementCount = 0;//游离数据的个数

	private SQLiteDatabase database = null;

	public StorageData(Rectangle2D boundbox){
	      database = createDatabase();
    }

    /**
     * 创建一个空数据库，并建立id，bounds索引。
     * @return 数据库
     */
    private SQLiteDatabase createDatabase() {
    	// create(null) opens an in-memory database with no file, so its rows last only while this
    	// object keeps it open.
    	SQLiteDatabase db = SQLiteDatabase.create(null);
		db.execSQL("create table if not exists point(id integer,left double,top double,right double,bottom double,minscale double)");
		// This statement has no "if not exists"; it succeeds because it always runs on a freshly
		// created database.
		db.execSQL("create index ptindex on point(id,left,top,right,bottom,minscale)");
		return db;
    }

    /**
     * 向动态图层中添加一个DynamicElement。
     * @param element 要添加进动态图层的动态元素。
     * @return boolean 添加成功返回true，添加失败，返回false。
     */
    public boolean addElement(DynamicElement element) {
    	if (database == null)
    		return false;

    	// If the insert throws, the catch returns false and finally ends the transaction without
    	// marking it successful. The row is then rolled back, and the map and count stay
    	// unchanged.
    	database.beginTransaction();

    	try {
	    	Rectangle2D rc = element.getBounds();
			database
					.execSQL(
							"insert into point(id,left,top,right,bottom,minscale) values(?,?,?,?,?,?)",
							new Object[] { element.getID(),
									rc.getLeft(),
									rc.getTop(),
									rc.getRight(),
									rc.getBottom(),
									element.getMinShowScale() });
			database.setTransactionSuccessful();
		} catch(Exception ex) {
			return false;
		} finally {
			database.endTransaction();
		}
		
		// The map and count change only after a committed insert. The table has no unique key, so
		// adding an id twice stores two rows, replaces the map entry and counts it twice.
		elements.put(element.getID(), element);
    	elementCount++;
    	return true;
	}
    
    /**
     * 获取动态图层中动态元素的总个数。
     * @return 动态图层中动态元素的总个数。
     */
    public int getElementCount() {
    	return elementCount;
	}
    
    /**
     * 使动态图层中动态元素的个数加一。
     */
    public void incrementCount() {
    	elementCount++;
	}
    
    /**
     * 使动态图层中动态元素的个数减一。
     */
    public void decrementCount() {
    	elementCount--;
	}
    
    /**
     * 更新动态图层中动态元素的范围。
     * @param element 动态元素对象。
     * @return 成功更新，返回true，否则返回false
     */
	boolean updateElement(DynamicElement element) {
		if (database == null)
			return false;
		database.beginTransaction();
		try {
			Rectangle2D rc = element.getBounds();
			// Only the bounds are updated; minscale keeps its inserted value. If no row has this
			// id, nothing changes and the method still returns true.
			database
					.execSQL(
							"update point set left=?,right=?,top=?,bottom=? where id=?",
							new Object[] { rc.getLeft(),
									rc.getRight(),
									rc.getTop(),
									rc.getBottom(), element.getID() });
			database.setTransactionSuccessful();
		} catch(Exception ex) {
			return false;
		} finally {
			database.endTransaction();
		}

		return true;
	}
    
    /**
     * 清除动态图层中的所有动态元素。
     */
    public void clearAll() {
		if (database == null)
			return;

		database.execSQL("delete from point");
    	elements.clear();
		hiddenIds.clear();

		elementCount = 0;
    }
    
    /**
     * 查询动态图层中处于给定区域内的所有动态元素。
     * @param searchBounds 所要查询的区域范围。
     * @return 在给定区域内的所有动态元素并返回结果的列表。
     */
    public List<DynamicElement> queryByBounds(Rectangle2D searchBounds){
    	List<DynamicElement> result = new ArrayList<DynamicElement>();
		// A closed database gives null, while no match gives an empty list.
		if (database == null)
			return null;
		// This is an overlap test with top above bottom. For example, search left 0, right 10,
		// bottom 0, top 10 and element left 8, right 12, bottom 5, top 7 give 8<=10, 12>=0, 7>=0
		// and 5<=10, so the element matches.
		Cursor cur = database
				.rawQuery(
						"select id from point where left<=? and right>=? and top>=? and bottom<=?",
						new String[] { "" + searchBounds.getRight(), "" + searchBounds.getLeft(),
								"" + searchBounds.getBottom(), "" + searchBounds.getTop() });
		while (cur.moveToNext()) {
			int ival = cur.getInt(0);
			DynamicElement ele = elements.get(ival);
			if (ele != null)
				result.add(ele);
		}

		cur.close();
		return result;
    }
    
    /**
     * 查询动态图层中处于给定区域和给定最小地图显示比例尺内的所有动态元素。
     * @param searchBounds 所要查询的区域范围。
     * @param curScale 最小比例尺。
     * @return 在给定范围和最小比例尺内的所有动态元素并返回结果的列表。
     */
    public List<DynamicElement> queryByBoundsAndScale(Rectangle2D searchBounds, double curScale) {

    	List<DynamicElement> result = new ArrayList<DynamicElement>();
		if (database == null)
			return null;

		// Adds minscale<=curScale: an element shows once the current scale reaches its minimum.
		// Example: minscale 500 matches curScale 800 but not 300.
		Cursor cur = database
				.rawQuery(
						"select id from point where left<=? and right>=? and top>=? and bottom<=? and minscale<=?",
						new String[] { "" + searchBounds.getRight(), "" + searchBounds.getLeft(),
								"" + searchBounds.getBottom(), "" + searchBounds.getTop(), "" + curScale });
		while (cur.moveToNext()) {
			int ival = cur.getInt(0);
			DynamicElement ele = elements.get(ival);
			if (ele != null)
				result.add(ele);
		}

		cur.close();

		// The set of found elements keeps hidden elements that already matched from being added
		// twice.
		Set<DynamicElement> found = new HashSet<DynamicElement>(result);

        // Elements whose ids are in hiddenIds are appended whatever their bounds or scale, unless
        // already in the result; ids with no element are skipped.
        Iterator<Integer> it = hiddenIds.iterator();
		while (it.hasNext()) {
			DynamicElement ele = elements.get(it.next());
			if (ele != null && !found.contains(ele))
				result.add(ele);
		}

		return result;
    }

    
    /**
     * 删除动态图层中的指定动态元素。
     * @param element 指定删除的动态元素。
     * @return 始终返回false
     */
    public boolean removeElement(DynamicElement element) {
    	
    	// Java monitors are reentrant, so removeById taking the same lock again does not block.
    	synchronized(lock)
    	{
			if (element != null)
				removeById(element.getID());
		}

    	return false;
	}
    
    /**
     * 删除动态图层中ID为指定值的动态元素。
     * @param eleID 指定删除的ID。
     * @return 删除成功返回true，删除动态元素的过程中出现错误返回false。
     */
    public boolean removeById(int eleID) {
		synchronized (lock){
			if (database == null)
				return false;

			// The row is deleted before the map is checked, so an id with a row but no map entry
			// loses its row and still returns false. The id stays in hiddenIds.
			database.execSQL("delete from point where id=?",
					new String[] { "" + eleID });

			if (elements.containsKey(eleID)) {
				elements.remove(eleID);
				elementCount--;
			} else
            {
				return false;
			}

			return true;
		}
    }
    
    /**
     * 获取动态图层中ID与给定值相同的动态元素。
     * @param eleIDs 指定要获取的元素的ID。
     * @return 存放了ID与给定值相同的动态元素的列表。
     */
    public List<DynamicElement> getElementsByIds(int[] eleIDs) {
		synchronized (lock) {
			List<DynamicElement> result = new ArrayList<DynamicElement>();
			for (int eid : eleIDs) {
				DynamicElement ele = getElement(eid);
				if (ele != null)
					result.add(ele);
			}

			return result;
		}
    }
    
    /**
     * 获取动态图层中ID与给定值相同的动态元素。
     * @param eid 指定要获取的元素的ID。
     * @return ID与给定值相同的动态元素，不存在时返回null。
     */
    public DynamicElement getElement(int eid) {

		synchronized (lock) {
			if (elements.containsKey(eid))
				return elements.get(eid);
			else
				return null;
		}
    }
    
    /**
     * 获取动态图层中的所有动态元素。
     * @return 动态图层中的所有动态元素的列表。
     */
    public List<DynamicElement> getAllElements() {
		synchronized (lock) {
			List<DynamicElement> result = new ArrayList<DynamicElement>();
			for (DynamicElement de : elements.values())
				result.add(de);

			return result;
		}
    }

    /**
     * 添加一个ID到隐藏id列表中。
     * @param hideId 所要添加的动态元素的id。
     */
    public void addHiddenId(int hideId) {
    	synchronized (lock) {
			hiddenIds.add(hideId);
		}
    }

    /**
     * 从隐藏id列表中移除指定的id
     * @param hideId 所要移除的动态元素的id
     */
    void removeHiddenId(int hideId)
	{
		synchronized (lock) {
			hiddenIds.remove(hideId);
		}
    }

    /**
     * 通过Tag标签查找动态元素
     * @param tag 要查询的Tag标签。
     * @return 参数tag标签值相同的动态元素的列表。
     */
    List<DynamicElement> getElementsByTag(String tag) {

		synchronized (lock) {

			List<DynamicElement> result = new ArrayList<DynamicElement>();
			for (DynamicElement de : elements.values()) {
				// A null tag matches only elements whose tag is also null.
				if (tag == null && de.getTag() == null)
					result.add(de);
				else if (tag != null && tag.equals(de.getTag()))
					result.add(de);
			}
			
			return result;
		}
    }
    
    /**
	 * 通过Tag标签删除动态元素。
	 * @param tag 要删除的Tag标签。
	 * @return 删除元素的个数。
	 */
    int removeByTag(String tag) {

		synchronized (lock) {
			Iterator<DynamicElement> iter = elements.values().iterator();
			// Ids are collected first because removeById removes entries from the map, and doing
			// that while iterating elements.values() would throw ConcurrentModificationException.
			ArrayList<Integer> id = new ArrayList<Integer>();
			while (iter.hasNext()) {
				DynamicElement de = iter.next();
				if (tag == null && de.getTag() == null)
					id.add(de.getID());
				else if (tag != null && tag.equals(de.getTag()))
					id.add(de.getID());
			}

			int count = 0;
			for (int i = 0; i < id.size(); i++) {
				// Only ids that still had a map entry are counted.
				if (removeById(id.get(i)))
					count++;
			}
			return count;
		}
    }
    
    @Override
    protected void finalize() throws Throwable
    {
    	// Setting the field to null after close lets closeDatabase and finalize both run without
    	// closing twice.
    	if(database != null)
    	{
			database.close();
			database = null;
		}

    	super.finalize();
    }

	public void closeDatabase()
	{
		// Afterwards the writing and removing methods return false, clearAll does nothing and the
		// queries return null.
		if(database != null)
		{
			database.close();
			database = null;
		}
	}
}
