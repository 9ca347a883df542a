/*
 * LinearLayout that paints a horizontal line through its vertical center. Under each child whose
 * tag is a String, it draws that string centered on the child. TimeLine fills it with slider
 * buttons tagged with time strings and sets its colors and text size.
 */
package com.torrerio.mapping.imChart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public class TimeLineView extends LinearLayout
{
	Paint paint;
	TextPaint textPaint;

	/**
	 * lineWidth is used as raw pixels, while drawLabel treats textOffset as dp and scales it by
	 * density.
	 */
	float lineWidth = 4;
	float textSize = 18;
	 float textOffset = 7;
	 
	 
	int lineColor = Color.BLACK;
	int textColor = Color.BLACK;
	
	/**
	 * 设置按钮文字的字体大小,单位像素
	 */
	public void setTextSize(float size_)
	{
		this.textSize = size_;
	}


	public void setTextColor(int color)
	{
		this.textColor = color;
	}

	
	/**
	 * 设置时间进度条直线的颜色
	 */
	public void setLineColor(int color)
	{
		this.lineColor = color;
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		super.onLayout(changed, l, t, r, b);
	}
	
	private Context context;
	public TimeLineView(Context context)
	{
		super(context);
		this.context = context;
		initView();
	}
	
	public TimeLineView(Context context, AttributeSet attrs)
	{
		this(context, attrs,0);
		this.context = context;
		initView();
	}
	
	public TimeLineView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}
	
	
	private void initView()
	{
		// Setting a background, even a transparent one, lets this ViewGroup run onDraw.
		setBackgroundColor(Color.TRANSPARENT);
		setGravity(Gravity.CENTER_VERTICAL);
	}
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		
		// Both paints are built once, on the first draw, so the color and size setters only take
		// effect if called before then.
		if (paint == null)
		{
			paint = new Paint();
			paint.setColor(lineColor);
			paint.setStrokeWidth(lineWidth);
		}
		if (textPaint == null)
		{
			textPaint = new TextPaint();
			textPaint.setColor(textColor);
			textPaint.setTextSize(this.textSize);
		}
		canvas.drawLine(0, getHeight()/2, getWidth(), getHeight()/2, paint);
		
		int count = getChildCount();
		for (int i = 0; i < count; i++)
		{
			drawLabel(canvas,getChildAt(i));
		}
		
	}
	
	private void drawLabel(Canvas canvas,View v)
	{
		
		Object tag = v.getTag();
		if (tag != null && tag instanceof String)
		{
			String txt = (String) tag;
			int x = v.getLeft();
			int y = v.getBottom();
			
			float scale = context.getResources().getDisplayMetrics().density;
			
			float txtW = textPaint.measureText(txt);
			// The baseline sits textOffset dp below the child's bottom. The x start subtracts half
			// the measured width so the text is centered on the child.
			canvas.drawText(txt, x+v.getWidth()/2-txtW/2, y + this.textOffset*scale, textPaint);
		}
	}
}
