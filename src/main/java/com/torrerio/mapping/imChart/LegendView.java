/*
 * Shows legend rows in a GridView, keeping three parallel lists of labels, colours and the
 * LegendItem views built from them; the adapter hands back those prebuilt views as they are. The
 * width reported by getViewWidth follows columnWidth × columnCount + 4 unless setViewSize fixed
 * it, and ChartsView reads it along with getViewHeight for its layout params. Text size, text
 * colour, marker type and marker size are kept here and applied to every item, both when an item
 * is added and when refreshItems rebuilds them. A click on a row reaches the PlayIndexListener as
 * its position.
 */
package com.torrerio.mapping.imChart;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import java.util.ArrayList;

/**
 * 图例视图
 * 注意：这里图例向视图外开启的功能仅限于点击事件，用户如需添加点击事件等，<b>不能</b>采用GridView的setOnITemClickListener
 */
public class LegendView extends GridView {
	private Context context;

	// 图例区容器视图的大小设置
	private AbsListView.LayoutParams gridLayoutParams;
	/**
	 * Kept here because GridView does not expose it; used in the width formula.
	 */
	private int columnCount;
	
	private int columnWidth;
	private boolean columnWidthSet;
	
	/**
	 * Starts at 160 but is recalculated during configureGrid unless setViewSize has run.
	 */
	private int viewWidth = 160;
	private int viewHeight = LayoutParams.WRAP_CONTENT;
	private boolean viewSizeSet;

	private int markerWidth;
	private int markerHeight;
	private boolean markerSizeSet;

	// 图例条目视图
	private ArrayList<LegendItem> items = null;
	// 每个条目项的颜色
	private ArrayList<Integer> itemColors = null;
	// 每个条目项的标签
	private ArrayList<String> itemLabels = null;
	private LegendAdapter adapter;

	private float textSize = 10;
	private int columnWidthFactor = 4;
	private int textColor = Color.WHITE;
	private LegendItem.MarkerType markerType = LegendItem.MarkerType.SQUARE;
	
	private PlayIndexListener itemClickListener;

	public LegendView(Context context) {
		super(context);
		init(context);
	}
	
	public LegendView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public LegendView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * 初始化
	 * @param context
	 */
	private void init(Context context) {
		this.context = context;
		initData();
		configureGrid();
		initPlaceholder(context);
	}

	/**
	 * 初始化条目布局
	 */
	private void configureGrid() {
		this.setHorizontalSpacing(6);
		this.setVerticalSpacing(2);
		this.setNumColumns(1);
		this.setStretchMode(STRETCH_COLUMN_WIDTH);
		this.setGravity(Gravity.CENTER);		
		// Goes through the overriding setColumnWidth, so it also stores columnWidth, sets
		// columnWidthSet and updates viewWidth: with textSize 10 the width is 40 and, columnCount
		// being 1 from setNumColumns above, viewWidth becomes 40 × 1 + 4 = 44. Setting the columns
		// first is what makes columnCount 1 here rather than 0.
		this.setColumnWidth((int)(textSize * columnWidthFactor));
		
		// -2 is WRAP_CONTENT in both directions.
		gridLayoutParams = new AbsListView.LayoutParams(-2, -2);
		this.setLayoutParams(this.gridLayoutParams);
	}
	
	/**
	 * 设置整体视图的大小
	 * @param width
	 * @param height
	 */
	public void setViewSize(int width, int height) {
		this.viewWidth = width;
		this.viewHeight = height;
		// Fixes the size, so later column changes no longer alter viewWidth.
		this.viewSizeSet = true;
	}

	@Override
	public void setNumColumns(int numColumns) {
		this.columnCount = numColumns;
		super.setNumColumns(numColumns);
		
		updateViewWidth(columnWidth * columnCount + 4);
	}
	
	@Override
	public void setColumnWidth(int columnWidth) {
		this.columnWidth = columnWidth;
		super.setColumnWidth(columnWidth);
		
		updateViewWidth(columnWidth * columnCount + 4);
		
		this.columnWidthSet = true;
	}
	
	@Override
	public int getColumnWidth() {
		return this.columnWidth;
	}
	
	public int getViewWidth() {
		return this.viewWidth;
	}
	
	public int getViewHeight() {
		return this.viewHeight;
	}

	/**
	 * 设置条目文字大小
	 * @param size 字体大小
	 */
	public void setTextSize(float size) {
		this.textSize = size;
		
		int len = items.size();
		for (int i = 0; i < len; i++) {
			items.get(i).setTextSize(this.textSize);
		}
		// The adapter is only notified when there are rows to redraw.
		if (len > 0)
			adapter.notifyDataSetChanged();
		// The column width follows the text size only while columnWidthSet is false.
		if (!this.columnWidthSet) {
			this.columnWidth = (int)(this.textSize * columnWidthFactor);
			super.setColumnWidth(columnWidth);
			
			updateViewWidth(columnWidth * columnCount + 4);
		}
	}

	/**
	 * 设置条目文字颜色
	 * @param color
	 */
	public void setTextColor(int color) {
		this.textColor = color;
		int len = items.size();
		for (int i = 0; i < len; i++) {
			items.get(i).setTextColor(this.textColor);
		}
		if (len > 0)
			adapter.notifyDataSetChanged();
	}

	/**
	 * 设置标示的大小
	 * @param width 宽
	 * @param height 高
	 */
	public void setMarkerSize(int width, int height) {
		this.markerSizeSet = true;
		this.markerWidth = width;
		this.markerHeight = height;

		// Reapplies the size to every existing item.
		refreshItems();
	}

	/**
	 * 清除所有数据
	 */
	public void clear() {
		itemLabels.clear();
		itemColors.clear();
		items.clear();
		adapter.notifyDataSetChanged();
	}

	/**
	 * 移除指定条目项
	 * @param index
	 */
	public void remove(int index) {
		// An index out of range makes ArrayList throw IndexOutOfBoundsException; the three lists
		// must stay the same length.
		itemLabels.remove(index);
		itemColors.remove(index);
		items.remove(index);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 根据GridView的条目内容调整视图的宽度
	 * @param width
	 */
	private void updateViewWidth(int width) {
		if (!this.viewSizeSet) {
			this.viewWidth = width;
		}
	}

	/**
	 * 初始化填充数据的列表
	 */
	private void initData() {
		items = new ArrayList<LegendItem>();
		itemColors = new ArrayList<Integer>();
		itemLabels = new ArrayList<String>();

		adapter = new LegendAdapter(items);
		setAdapter(adapter);
		// The class comment's warning comes from here: this handler forwards clicks, and replacing
		// it with another setOnItemClickListener would stop that.
		this.setOnItemClickListener(itemClickHandler);

		if (this.isInEditMode()) {
			itemColors.add(Color.BLACK);
			itemColors.add(Color.BLUE);
			itemColors.add(Color.RED);
			itemLabels.add("Black");
			itemLabels.add("BLUE");
			itemLabels.add("RED");
			this.refreshItems();
		}
	}

	/**
	 * 添加一个条目
	 * @param label 条目的标签
	 * @param color 条目标记的颜色
	 */
	public void addItem(String label, int color) {
		this.itemLabels.add(label);
		this.itemColors.add(color);

		LegendItem item = new LegendItem(context);
		item.setMarkerColor(color);
		item.setTextSize(this.textSize);
		item.setLabel(label);
		item.setTextColor(this.textColor);
		item.setMarkerType(this.markerType);
		
		// Applied after setMarkerType, which would otherwise reset the marker to its default size.
		if (this.markerSizeSet) {
			item.setMarkerSize(this.markerWidth, this.markerHeight);
		}
		this.items.add(item);

		adapter.notifyDataSetChanged();
	}

	/**
	 * 设置标志类型
	 * @param type markerType
	 */
	void setMarkerType(LegendItem.MarkerType type) {
		this.markerType = type;
		refreshItems();
	}

	/**
	 * 刷新列表内容
	 */
	private void refreshItems() {
		if (itemColors == null || itemLabels == null || items == null)
			return;
		// Needs at least as many colours as labels; otherwise nothing is rebuilt.
		if (itemColors.size() < itemLabels.size())
			return;
		LegendItem item = null;
		int count = items.size();
		int len = itemLabels.size();
		for (int i = 0; i < len; i++) {
			item = null;
			// Existing item views are reused by index, and new ones are created only for extra
			// labels.
			if (i < count) {
				item = items.get(i);
			} else {
				item = new LegendItem(context);
				items.add(item);
			}
			item.setMarkerColor(itemColors.get(i));
			item.setTextSize(this.textSize);
			item.setLabel(itemLabels.get(i));
			item.setTextColor(this.textColor);
			item.setMarkerType(this.markerType);
			if (this.markerSizeSet) {
				item.setMarkerSize(this.markerWidth, this.markerHeight);
			}
		}

		if (len < count) {
			for (int i = len; i < count; i++) {
				items.remove(i);
			}
		}

		adapter.notifyDataSetChanged();
	}

	/**
	 * 点击条目项后向外传递点击事件
	 * 会返回点击的是图例中的第几项
	 */
	private OnItemClickListener itemClickHandler = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if(itemClickListener != null) {
				itemClickListener.onIndexChanged(position);
			}
		}
	};
	
	/**
	 * Passing null stops click forwarding.
	 */
	void setItemClickListener(PlayIndexListener listener) {
		this.itemClickListener = listener;
	}

	/**
	 * 预留的占位视图初始化，当前不做任何处理
	 * @param context
	 */
	private void initPlaceholder(Context context) {
	}

	/**
	 * GridView填充数据的适配器类
	 * 用于将ArrayList中的项目送至GridView的view进行展示
	 */
	class LegendAdapter extends BaseAdapter {
		private ArrayList<LegendItem> items;

		public LegendAdapter(ArrayList<LegendItem> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the LegendItem.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Returns the prebuilt item and ignores convertView, so each row always shows its own
			// view.
			return items.get(position);
		}
	}
}
