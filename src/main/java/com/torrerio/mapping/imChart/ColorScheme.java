/*
 * Holds a colour scheme as four arrays: colours, segment break values, segment labels and symbol
 * bitmaps. Each setter ignores null and copies its input into a new array, so later changes to the
 * caller's array do not reach the scheme; the getters return the stored arrays themselves. Colours
 * are rebuilt from each one's getRGB value, and symbols are redrawn at 256 by 256 pixels.
 */
package com.torrerio.mapping.imChart;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.torrerio.data.Color;

/**
 * 配色方案
 */
public class ColorScheme {

	private Color colors[] = null;

	private float segmentValues[] = null;

	private String segmentLabels[] = null;

	private Bitmap symbols[] = null;

	public Color[] getColors() {
		return colors;
	}

	public void setColors(Color[] colors) {
		if(null == colors) {
			return;
		}
		
		this.colors = new Color[colors.length];
		for (int i = 0; i < colors.length; i++) {
			this.colors[i] = new Color(colors[i].getRGB());
		}
	}
	
	public float[] getSegmentValue() {
		return segmentValues;
	}

	public void setSegmentValue(float segmentValues[]) {
		if(null == segmentValues) {
			return;
		}

		this.segmentValues = new float[segmentValues.length];
		for (int i = 0; i < segmentValues.length; i++) {
			this.segmentValues[i] = segmentValues[i];
		}
	}

	public String[] getSegmentLable() {
		return segmentLabels;
	}

	public void setSegmentLable(String segmentLables[]) {
		if(null == segmentLables) {
			return;
		}
		
		this.segmentLabels = new String[segmentLables.length];
		for (int i = 0; i < segmentLables.length; i++) {
			this.segmentLabels[i] = segmentLables[i];
		}
	}
	
	public Bitmap[] getSymbol() {
		return symbols;
	}

	public void setSymbol(Bitmap symbols[]) {
		if(null == symbols) {
			return;
		}

		this.symbols = new Bitmap[symbols.length];
		for (int i = 0; i < symbols.length; i++) {
			if(symbols[i] != null) {
				// Null entries are skipped and stay null in the copy.
				this.symbols[i] = resizeBitmap(symbols[i]);
			}
		}
	}
	
	/**
	 * Scales each axis on its own to fill 256 by 256, so aspect ratio is not kept, e.g. a 64×32
	 * bitmap is scaled by 4 horizontally and 8 vertically.
	 */
	private Bitmap resizeBitmap(Bitmap symbol) {
		final int SYMBOLSIZE = 256;
		Bitmap newbm = Bitmap.createBitmap(SYMBOLSIZE, SYMBOLSIZE, Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(newbm);
		Matrix matrix = new Matrix();
		matrix.postScale((float)SYMBOLSIZE/(float)symbol.getWidth(), (float)SYMBOLSIZE/(float)symbol.getHeight());
		canvas.drawBitmap(symbol , matrix , null );
		return newbm;
	}
}
