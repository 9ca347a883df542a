/*
 * Records measurement taps on a map and draws the running result. Events that are not duplicates
 * are sorted into down, move and up. An up that ends a tap adds the point to the tracker and sends
 * its map coordinates to MapMeasureNative. The reply decides whether a result is shown. onDraw
 * draws the tracker's nodes, then labels angles at each inner node, or labels the area or length
 * at the last tapped point.
 */
package com.torrerio.mapping;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.torrerio.data.Point;
import com.torrerio.data.Point2D;
import com.torrerio.data.Toolkit;

import java.text.DecimalFormat;
import java.text.NumberFormat;

class MeasureView extends View {

	private Action action;

	private Paint paint;

	private NumberFormat formatter;
	private GeometryEditTool tracker;
	private Map map;
	private long handle;
	/**
	 * Set by the native reply to the last tap; drawMeasure draws nothing while it is false.
	 */
	private boolean hasResult;
	/**
	 * Starts false and is set true on the first lift, so the first up this view receives never
	 * adds a point.
	 */
	private boolean hasDown;
	private PointF downPoint;
	/**
	 * Stays true only while the finger has not moved more than 5 pixels on either axis from the
	 * down point.
	 */
	private boolean isTap;
	private Point2D measurePoint;
	private MotionEvent lastEvent;
	public boolean onTouchEvent(MotionEvent event) {
		handleTouch(event);
		return super.onTouchEvent(event);
	}
	private boolean isDuplicateEvent(MotionEvent event) {

		if (lastEvent == null) {

			lastEvent = MotionEvent.obtain(event);

			return false;

		} else if ((lastEvent.getEventTime() == event.getEventTime())
				&& (lastEvent.getActionIndex() == event.getActionIndex())
				&& (lastEvent.getPointerCount() == event.getPointerCount())) {

			lastEvent = MotionEvent.obtain(event);

			return true;

		}

		lastEvent = MotionEvent.obtain(event);

		return false;

	}
 
	boolean handleTouch(MotionEvent event) {
		if (isDuplicateEvent(event)) {

			return true;

		}

		switch (event.getAction() & MotionEvent.ACTION_MASK) {
        
		case MotionEvent.ACTION_DOWN: 
			onDown(event);
			break;
		case MotionEvent.ACTION_UP:
			onUp(event);
			break;
		case MotionEvent.ACTION_MOVE:
			onMove(event);
			break;

		default:
			break;
		}
		invalidate();
		return true;
	}

	private boolean onDown(MotionEvent event) {
		isTap=true;
		downPoint.x=event.getX(0);
		downPoint.y=event.getY(0);
		return true;
	}
	private boolean onMove(MotionEvent event) {
		if(Math.abs(event.getX(0)-downPoint.x)>5||Math.abs(event.getY(0)-downPoint.y)>5)
		{
			isTap=false;
		}
		tracker.refresh();
		return true;
	}
	/**
	 * The point is added to the tracker in screen pixels, but sent to native code and kept for the
	 * label in map coordinates.
	 */
	private boolean onUp(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		if(hasDown&&isTap)
		{
			tracker.addPoint(new Point(x, y));
		  isTap=false;
			Point2D point2d = map.pixelToMap(new Point(x, y));
			hasResult = MapMeasureNative.jni_OnTouch(handle, point2d.getX(),
					point2d.getY());
			measurePoint = point2d;
		}
		hasDown = true;

		return true;
	}

	public MeasureView(Context context) {

		this(context, null);

	}

	public MeasureView(Context context, AttributeSet attrs) {

		this(context, attrs, 0);

	}

	public MeasureView(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);

		paint = new Paint();

		paint.setStrokeWidth(2);

		paint.setAntiAlias(false);

		paint.setStyle(Paint.Style.FILL);

		formatter = new DecimalFormat("0.###");

		downPoint = new PointF();

	}

	public void onDraw(Canvas canvas) {

		if (tracker != null) {

			tracker.setCanvas(canvas);

			tracker.drawNodes();

			tracker.commit();

			drawMeasure(canvas);

		}

	}

	private void drawMeasure(Canvas canvas) {

		if (hasResult) {
			String text = "";
			if (action == Action.MEASUREANGLE) {

				Point[] points = tracker.getNodePoints();

				// Loops from the second-to-last node back to index 1, so each inner node gets its
				// own label showing the angle between its lines to the next and previous nodes.
				// With fewer than three nodes, nothing is drawn.
				for (int i = points.length - 2; i > 0; i--) {

					Point currentPoint = points[i];

					double angle = Toolkit.calcAngleWithLines(currentPoint,
							points[i + 1], currentPoint, points[i - 1]);

					text = formatLabel("Current_Angle",
							formatter.format(angle), "Unit_Angle");

					paint.setColor(Color.argb(127, 0, 0, 0));

					RectF rect = new RectF();

					rect.left = currentPoint.getX() + 5;

					rect.top = currentPoint.getY() + 5;

					rect.right = currentPoint.getX() + paint.measureText(text)
							+ 15;

					rect.bottom = currentPoint.getY() + 25;

					canvas.drawRoundRect(rect, 3, 3, paint);

					paint.setColor(Color.WHITE);

					paint.setTextAlign(Paint.Align.LEFT);

					canvas.drawText(text, currentPoint.getX() + 10,
							currentPoint.getY() + 20, paint);

				}

			} else {
				if (action == Action.MEASUREAREA) {

					double measureArea = MapMeasureNative.jni_GetCurrentArea(handle);

					// Areas above 1,000,000 are shown divided by 1,000,000 with the kilometre unit
					// key; for example, 2,500,000 is shown as "2.5".
					if (measureArea > 1000000) {

						text = formatLabel("Current_Area",
								formatter.format(measureArea / 1000000),
								"Unit_Area_KiloMeter");

					} else {

						text = formatLabel("Current_Area",
								formatter.format(measureArea),
								"Unit_Area_Meter");
					}

				} else if (action == Action.MEASURELENGTH) {
					double measureLength = MapMeasureNative.jni_GetCurrentLength(handle);

					// Lengths above 1000 are shown in kilometres; for example, 1234.5678 is
					// formatted with "0.###" as "1.235".
					if (measureLength > 1000) {

						text = formatLabel("Current_Length",
								formatter.format(measureLength / 1000),
								"Unit_Length_KiloMeter");

					} else {

						text = formatLabel("Current_Length",
								formatter.format(measureLength),
								"Unit_Length_Meter");

					}
				}

				paint.setColor(Color.argb(127, 0, 0, 0));

				// The label box spans from x+5 to the text width plus 15, and from y+5 to y+25.
				// The text baseline sits at x+10, y+20.
				Point LastPoint = map.mapToPixel(measurePoint);

				RectF rect = new RectF();

				rect.left = LastPoint.getX() + 5;

				rect.top = LastPoint.getY() + 5;

				rect.right = LastPoint.getX() + paint.measureText(text) + 15;

				rect.bottom = LastPoint.getY() + 25;

				canvas.drawRoundRect(rect, 3, 3, paint);

				paint.setColor(Color.WHITE);

				paint.setTextAlign(Paint.Align.LEFT);

				canvas.drawText(text, LastPoint.getX() + 10,
						LastPoint.getY() + 20, paint);

			}

		}
	}

	/**
	 * Joins the first key's text, the value, a space and the second key's text, all looked up in
	 * the mapping_resources bundle.
	 */
	private String formatLabel(String key1, String value, String key2) {

		return MessageLookup.lookup("", key1, "mapping_resources") + value + " "
				+ MessageLookup.lookup("", key2, "mapping_resources");

	}
}
