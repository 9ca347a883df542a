/*
 * Builds one legend row as a horizontal LinearLayout: a small TextView used only as a coloured
 * block through its background, then a TextView label. The marker is added before the label, so it
 * sits on the left, and every size change replaces its LayoutParams while keeping an 8-pixel right
 * margin between marker and label. SQUARE gives a 12×12 marker and LINE a 12×3 one; setMarkerSize
 * sets any width and height.
 */
package com.torrerio.mapping.imChart;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

class LegendItem extends LinearLayout {
	public enum MarkerType {
		SQUARE, LINE
	}

	private TextView markerView;
	private TextView labelView;
	/**
	 * In scaled pixels, as TextView.setTextSize(float) takes them.
	 */
	private float textSize = 16;
	/**
	 * Marker sizes and margin are raw pixels passed to LayoutParams.
	 */
	private int markerWidth = 12;
	private int markerHeight = 12;
	private int markerMargin = 8;
	// 由于线型的MarkerType比较特殊，其markerHeight要比默认设置小一点
	private int lineMarkerHeight = 3;

	public LegendItem(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		initLayout();
		initViews(context);
		addView(markerView);
		addView(labelView);
	}

	private void initLayout() {
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setPadding(6, 6, 6, 6);
	}

	private void initViews(Context context) {
		markerView = new TextView(context);
		LayoutParams params = new LayoutParams(markerWidth, markerHeight);
		params.setMargins(0, 0, markerMargin, 0);
		markerView.setLayoutParams(params);

		labelView = new TextView(context);
		labelView.setTextSize(textSize);

		if (this.isInEditMode()) {
			markerView.setBackgroundColor(Color.BLUE);
			labelView.setText("mark");
		}
	}

	public void setTextSize(float size) {
		this.textSize = size;
		this.labelView.setTextSize(textSize);
	}

	public void setTextColor(int color) {
		this.labelView.setTextColor(color);
	}

	public void setMarkerColor(int color) {
		this.markerView.setBackgroundColor(color);
	}

	public void setLabel(String label) {
		this.labelView.setText(label);
	}

	/**
	 * Any other value, including null, leaves the marker as it is.
	 */
	public void setMarkerType(MarkerType type) {
		if (type == MarkerType.SQUARE) {
			LayoutParams params = new LayoutParams(markerWidth, markerHeight);
			params.setMargins(0, 0, markerMargin, 0);
			markerView.setLayoutParams(params);
		} else if (type == MarkerType.LINE) {
			LayoutParams params = new LayoutParams(markerWidth, lineMarkerHeight);
			params.setMargins(0, 0, markerMargin, 0);
			markerView.setLayoutParams(params);
		}
	}

	/**
	 * A later setMarkerType call resets these sizes, so LegendView applies setMarkerSize after
	 * setMarkerType.
	 */
	public void setMarkerSize(int width, int height) {
		LayoutParams params = new LayoutParams(width, height);
		params.setMargins(0, 0, markerMargin, 0);
		markerView.setLayoutParams(params);
	}
}
