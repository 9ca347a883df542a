/*
 * Draws a GNSS status screen from live location-manager data: a fix indicator, satellite counts
 * per system and coordinates along the top, a polar sky plot of satellite positions, a horizon
 * line, one SNR bar per satellite below it, and an SNR colour legend at the bottom. GpsTracker
 * registers a location listener and a GPS-status listener; the status listener feeds each
 * satellite snapshot into updateSatellites, which rebuilds the shared satellite list and
 * per-system PRN vectors and then invalidates both this view and the child SkyView. Both views
 * read the outer fields (satellites, scale, skyOffset, bottomPanelHeight, location) when they
 * draw. Window focus starts updates and loss of focus stops them.
 */
package com.torrerio.mapping;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Vector;

public class SatelliteView extends FrameLayout 
{

	 // view states

	 private Context context;
	 /**
	  * Holds every satellite from the latest status snapshot, including PRNs outside the three
	  * classified ranges; drawn as bars here and as dots by SkyView.
	  */
	 private  ArrayList<GpsSatellite> satellites;
	 private  SkyView skyView;
	 /**
	  * These PRN vectors only feed the per-system counts in drawInfo; they are emptied on focus
	  * loss while the satellites list is kept.
	  */
	 private  Vector<Integer> gpsPrns;
	 private  Vector<Integer> glonassPrns;
	 private  Vector<Integer> beidouPrns;
	
	 /**
	  * Zero until the first onDraw, which refreshes both from getWidth/getHeight before any
	  * drawing.
	  */
	 private  int viewWidth, viewHeight;
	 private  float scale;

	 /**
	  * Distance from the view's bottom edge up to the horizon line; the bar chart and SNR legend
	  * live in this band, and the sky plot sits above it.
	  */
	 private float skyOffset;
	 /**
	  * Used both to shrink the sky area and, in SkyView.updateLayout, as the top edge of the sky
	  * area, leaving room for drawInfo's text.
	  */
	 private float bottomPanelHeight;
	 private GpsTracker gpsTracker; 
	 private int updateTime;

	 // colors
	private  int backgroundColor = 0xFF666666;
	private  int lowSnrColor = 0xFFC0C0C0;
	private  int glonassColor = 0xFFC0C0C0; 
	private  int beidouColor = 0xFFFFC000; 
	private  int gpsColor = 0xFFFF0000; 
	private  int midSnrColor = 0xFFFF8000; 
	private  int highSnrColor = 0xFF009900; 
	/**
	 * A copy of the latest fix written by GpsTracker; it stays null until a fix arrives and is
	 * reset to null when the provider reports OUT_OF_SERVICE.
	 */
	private  Location location; 
	
	
	
	
	  /**
	   * Every constructor funnels into initView, so all fields are set up the same way whether
	   * inflated from XML or built in code.
	   */
	  public  SatelliteView(Context context) {
		    super(context);
		    initView(context);
		  }

	  public  SatelliteView(Context context, AttributeSet attrs) {
	    super(context, attrs);
	    initView(context);
	  }

	  
	  public  SatelliteView(Context context, AttributeSet attrs, int defStyle) {
		    super(context, attrs, defStyle);
		    initView(context);
	  }
	  
	  
	

	  /**
	   * Non-positive values are ignored; otherwise the listeners are removed and registered again
	   * through the tracker.
	   */
	  public void setUpdateTime(int updateTime) {
	    if (updateTime <= 0) return;

	    this.updateTime  = updateTime;
	    gpsTracker.setInterval(updateTime);

	    // re-init gps
	    gpsTracker.stopUpdates();
	    gpsTracker.startUpdates();
	  }

	  @Override
	  protected  void onDraw(Canvas canvas) {
	    super.onDraw(canvas);

	    // update state
	     viewWidth = getWidth();
	     viewHeight = getHeight();

	    // skyOffset only ever grows here, so the sky area is never taller than the view is wide.
	    // With scale 2, 600x1000: skyHeight = 1000-144-96 = 760 > 600, so skyOffset becomes
	    // 1000-96-600 = 304, and the next draw keeps it.
	    float skyHeight = viewHeight - skyOffset - bottomPanelHeight;
	    if (skyHeight <= viewWidth) {
	      // sky height is the limit
	      skyOffset = viewHeight - bottomPanelHeight - skyHeight;
	    } else {
	      // sky width is the limit
	      skyOffset = viewHeight - bottomPanelHeight - viewWidth;
	    }

	    // draw custom view items
	    drawInfo(canvas);
	    drawHorizon(canvas);
	    // In the layout editor there is no tracker, so twenty full-height sample bars stand in for
	    // real satellites.
	    if (isInEditMode()) {
	      for (int i = 0; i < 20; i++) {
	        drawEmptyBar(canvas, i);
	      }
	    } else {
	      drawSatellites(canvas);
	    }
	    // Children are drawn after this onDraw, so SkyView's circle appears above everything
	    // painted here.
	    drawSnrBar(canvas);
	  }

	  @Override
	  public  void dispatchWindowFocusChanged(boolean hasFocus) {
	    // Registering on focus gain restarts updates that were stopped when focus was lost.
	    if (hasFocus) {
	        gpsTracker.startUpdates();
	    } else {
	      // clearData empties the PRN vectors and stops updates, but leaves satellites and
	      // location as they were, so the old bars remain until new data arrives.
	      clearData();
	    }
	    super.dispatchWindowFocusChanged(hasFocus);
	  }

	  @Override protected  void finalize() throws Throwable {
	    clearData();
	    super.finalize();
	  }

	  private  void initView(Context context) {
	    this.context = context;
	    satellites = new ArrayList<GpsSatellite>();

	    // In edit mode gpsTracker stays null; clearData checks for that.
	    if (!isInEditMode()) {
	    gpsTracker = new GpsTracker(context);
	    gpsTracker.startUpdates();
	    }

	    // state
	    viewWidth = getWidth();
	    viewHeight = getHeight();
	     scale = context.getResources().getDisplayMetrics().density;
	    // Densities below 1 are raised to 1, e.g. 0.75 becomes 1.0, so the dp-based sizes never
	    // shrink below their pixel values.
	    scale = (scale < 1.0f ? 1.0f : scale);
	    bottomPanelHeight = 48*scale;
	    skyOffset = 72*scale;

	    // background
	    setBackgroundColor(backgroundColor);

	    // add sky panel
	    skyView = new SkyView(context);
	    // SkyView is created only after scale is set, because its textSize field initializer reads
	    // scale; creating it earlier would give text size 0.
	    addView(skyView);

	    // properties
	    updateTime  = 10; 
	    gpsPrns = new Vector<Integer>();
	    beidouPrns = new Vector<Integer>();
	    glonassPrns = new Vector<Integer>();
	  }

	  /**
	   * Safe to call in edit mode or before the tracker exists because of the null check.
	   */
	  private  void clearData() {
	    beidouPrns .clear();
	    glonassPrns.clear();
	    gpsPrns.clear();
	    if ( gpsTracker != null) {
	      gpsTracker.stopUpdates();
	    }
	  }

	  private  void drawInfo(Canvas canvas) {
	    Paint paint = new Paint();
	    paint.setAntiAlias(true);
	    paint.setTextAlign(Paint.Align.LEFT);
	    paint.setColor(0xFFFFFFFF);

	    // viewWidth / 2 is integer division, so a 601 px width gives 300.
	    float halfWidth = viewWidth / 2;
	    float x = halfWidth, y = 18*scale;

	    // gps status
	    paint.setTextSize(12*scale);
	    // A white dot and the searching text are shown while there is no fix; a green dot and the
	    // fixed text once location is set.
	    if ( location == null) {
	      drawDot(canvas,  x - 8*scale, y-5*scale, 0xFFFFFFFF, null);
	      canvas.drawText("定位中...", x, y, paint);
	    } else {
	      drawDot(canvas, x - 8 *scale,y-5*scale, highSnrColor, null);
	      canvas.drawText("已定位", x, y, paint);
	    }
	    y += 16*scale;

	    // satellite and position
	     x = 8*scale;
	     paint.setTextSize(8*scale);
	    paint.setColor(0xFFDDDDDD);
	    // The total comes from satellites, so it can exceed the sum of the three system lines when
	    // a PRN falls outside every range.
	    canvas.drawText("卫星数目: " + satellites.size(), x, y, paint);
	    y += 1* scale;

	    // each system line sits one text height below the previous one
	    int totalLines = 0;
	    float dy = 3*scale, dx = x + 3*scale;
	    int gSize = glonassPrns.size();
	    if ((gSize > 0) || isInEditMode()) {
	      // totalLines is only incremented for systems that are shown, so visible lines stack
	      // without gaps. With scale 2, y is 70 here, so the first shown line lands at 86 and the
	      // second at 102.
	      float lineY = y + ++totalLines * 8*scale;
	      drawDot(canvas, dx, lineY - dy, glonassColor, null);
	      canvas.drawText("GLONASS: " + gSize, dx + 6*scale, lineY, paint);
	    }
	    int psSize = gpsPrns.size();
	    if ((psSize > 0) || isInEditMode()) {
	      float lineY = y + ++totalLines * 8*scale;
	      drawDot(canvas, dx, lineY - dy, gpsColor, null);
	      canvas.drawText("GPS: " + psSize, dx + 6*scale, lineY, paint);
	    }
	    int bSize = beidouPrns.size();
	    if ((bSize > 0) || isInEditMode()) {
	      float lineY = y + ++totalLines * 8*scale;
	      drawDot(canvas, dx, lineY - dy, beidouColor, null);
	      canvas.drawText("BDS: " + bSize, dx + 6*scale, lineY, paint);
	    }

	    // The coordinates are right-aligned at viewWidth - x, on the same baseline y that the
	    // first system line is offset from.
	    paint.setTextAlign(Paint.Align.RIGHT);
	    if ( location == null) {
	      canvas.drawText("坐标：--, --", viewWidth - x, y, paint);
	    } else {
	      // Values are cast to float before string concatenation, so they print with float
	      // precision in longitude, latitude order.
	      float lon = (float)  location.getLongitude();
	      float lat = (float)  location.getLatitude();
	      canvas.drawText("坐标：" + lon + ", " + lat, viewWidth - x, y,
	          paint);
	    }
	  }

	  /**
	   * A null list leaves all previous data untouched; otherwise every container is cleared
	   * first, so each snapshot fully replaces the last one.
	   */
	  private void updateSatellites(Iterable<GpsSatellite> satelliteList) {
		    if (satelliteList == null) return;

		    beidouPrns .clear();
	    gpsPrns.clear();
	    glonassPrns.clear();
		    satellites.clear();

		    int prn;
		    for (GpsSatellite satellite : satelliteList) {
		      // update list
		      satellites.add(satellite);

		      // update system container
		      prn = satellite.getPrn();
		      // PRNs 1–32 count as GPS, 65–96 as GLONASS and 97–133 as BDS; any other PRN is kept
		      // only in satellites.
		      if (prn >=1 && prn <= 32) {
		        gpsPrns.add(prn);
		      } else if (prn>=65 && prn <= 96) {
		        glonassPrns.add(prn);
		      } else if (prn >= 97 && prn <= 133) {
		        beidouPrns.add(prn);
		      }
		    }
		
		    // Both the outer view and the sky view are invalidated here.
		    invalidate();
		    // The counts and bars come from this view's onDraw and the sky plot from SkyView's
		    // onDraw, so each view is invalidated.
		    skyView.invalidate();
		}

	  /**
	   * The legend is split at 20% and 60% of its length, matching the <20, <60 and higher SNR
	   * colour thresholds in drawSatelliteBar.
	   */
	  private  void drawSnrBar(Canvas canvas) {
	    // The baseline sits 12*scale above the bottom, leaving 8*scale below it for the tick
	    // labels.
	    float x = 10*scale, y = viewHeight - 4*scale  - 8*scale;
	    Paint paint = new Paint();

	    // title
	    paint.setColor(0xFFFFFFFF);
	    paint.setTextSize(10 *scale);
	    canvas.drawText("SNR:",  x, y, paint);

	     x = 40*scale;
	    // The bar is inset 40*scale on both sides. With scale 2 and width 600: x = 80 and length =
	    // 440, so the segments span 80–168, 168–344 and 344–520.
	    float length = viewWidth - 2*x, height = 10*scale;
	    Path path = new Path();

	    // draw <20
	    path.moveTo(x, y);
	    path.lineTo(x + length*2/10,y);
	    path.lineTo(x + length*2/10, y - height);
	    path.lineTo(x, y - height);
	    path.close();
	    paint.setColor(lowSnrColor);
	    canvas.drawPath(path, paint);

	    // draw 20~60
	    path.reset();
	    path.moveTo(x + length*2/10, y);
	    path.lineTo(x + length*2/10,y - height);
	    path.lineTo(x + length*6/10, y - height);
	    path.lineTo(x + length*6/10, y);
	    path.close();
	    paint.setColor(midSnrColor);
	    canvas.drawPath(path, paint);

	    // draw >60
	    path.reset();
	    path.moveTo(x + length*6/10, y - height);
	    path.lineTo(x + length*6/10, y);
	    path.lineTo(x + length, y);
	    path.lineTo(x + length, y - height);
	    path.close();
	    paint.setColor(highSnrColor);
	    canvas.drawPath(path, paint);
	    path.reset();

	    // draw separators
	    y += 8*scale;
	    float separatorLength = 2*scale;
	    paint.setColor(0xFFFFFFFF);
	    paint.setTextSize(8*scale);
	    // Tick labels go 8*scale below the bar; the middle ones are nudged left by 2*scale, and
	    // the last is right-aligned to the bar's end.
	    canvas.drawText("00", x, y, paint);
	    canvas.drawText("20", x+length*2/10 - separatorLength, y, paint);
	    canvas.drawText("60", x+length*6/10 - separatorLength, y, paint);
	    paint.setTextAlign(Paint.Align.RIGHT);
	    canvas.drawText("99", x + length, y, paint);
	  }

	  private  void drawSatellites(Canvas canvas) {
	    // draw satellite bar charts
	    int N = satellites.size();
	    for (int idx = 0; idx < N; ++idx) {
	      drawSatelliteBar(canvas, idx, satellites.get(idx));
	    }
	  }

	  /**
	   * Bars fan outward from the centre line, alternating left and right. Bars that would cross
	   * either edge are skipped, and the bar height scales with SNR.
	   */
	  private  void drawSatelliteBar(Canvas canvas, int index, GpsSatellite satellite) {
	    Paint paint = new Paint();
	    paint.setStyle(Paint.Style.FILL);
	    Rect rect = new Rect();
	    int bottomOffset = (int) (12*scale + 22*scale);
	    int topPadding = (int) (6*scale);
	    // Bars grow up from bottomOffset and may reach at most topPadding below the horizon line.
	    int maxHeight = (int)  skyOffset - topPadding - bottomOffset;
	    int width = (int) (10*scale);

	    rect.bottom = viewHeight - bottomOffset;
	    // rect.left & rect.right
	    if (index % 2 == 0) {
	      // With scale 2, width 20, step 30 and W = 600: index 0 gets left 275, index 1 gets 305,
	      // index 2 gets 245 and index 3 gets 335.
	      int leftTimes = (index + 2) / 2;
	      rect.left = viewWidth / 2 - leftTimes*(width/2 + width) + width/4;
	    } else {
	      int rightTimes = (index + 1) / 2 - 1;
	      rect.left = viewWidth / 2 + rightTimes*(width/2 + width) + width/4;
	    }
	    // Returning early here drops satellites whose slot would start left of the view.
	    if (rect.left < 0) {
	      return;
	    }
	    rect.right = rect.left + width;

	    // Integer arithmetic: with maxHeight 200 and SNR 45.7, the bar is 200*45/100 = 90 px; SNRs
	    // above 100 are capped at maxHeight.
	    int height = Math.min(maxHeight, maxHeight*(int) satellite.getSnr()/100);
	    if ((int) satellite.getSnr() == 0){
	      // a hack to display PRN if SNR is zero
	      height = (int) (1*scale);
	    }
	    // rect.top
	    rect.top = rect.bottom - height;

	    // set color
	    if ((int) satellite.getSnr() < 20) {
	      // These thresholds match the segment colours in drawSnrBar, so the bar colour lines up
	      // with the legend.
	      paint.setColor(lowSnrColor);
	    } else if ((int) satellite.getSnr() < 60) {
	      paint.setColor(midSnrColor);
	    } else {
	      paint.setColor(highSnrColor);
	    }

	    // rect out of bound
	    if (rect.right > this.viewWidth) {
	      return;
	    }

	    // draw
	    canvas.drawRect(rect, paint);
	    // draw signal strength text
	    drawLabel(canvas, "" + (int) satellite.getSnr(), rect.left + width/2,
	        rect.top - 2*scale);
	    // draw PRN text
	    drawLabel(canvas, "" + satellite.getPrn(), rect.left + width/2,
	        rect.bottom + 8*scale);
	  }

	  /**
	   * Preview-only bar used in edit mode: full height and green, labelled 99 and its index, laid
	   * out left to right.
	   */
	  private  void drawEmptyBar(Canvas canvas, int index) {
	    Paint paint = new Paint();
	    paint.setColor(highSnrColor);
	    paint.setStyle(Paint.Style.FILL);
	    Rect rect = new Rect();
	    int bottomOffset = (int) (12*scale + 22*scale);
	    int topPadding = (int) (10*scale);
	    int maxHeight = (int)  skyOffset - topPadding - bottomOffset;
	    int width = (int) (10*scale);
	    int leftOffset = (int) (8*scale);

	    rect.bottom = viewHeight - bottomOffset;
	    // With scale 2: leftOffset 16 and step 30, so index 0 starts at 16, index 1 at 46, and so
	    // on until a bar's right edge passes viewWidth.
	    rect.left = leftOffset + (width+width/2)*index;
	    rect.right = rect.left + width;

	    int height = maxHeight;
	    rect.top = rect.bottom - height;

	    // rect out of bound
	    if (rect.right > this.viewWidth) {
	      return;
	    }

	    // draw
	    canvas.drawRect(rect, paint);
	    // draw signal strength text
	    drawLabel(canvas, "99", rect.left + width/2, rect.top - 2*scale);
	    // draw PRN text
	    drawLabel(canvas, "" + index, rect.left + width/2, rect.bottom + 8*scale);
	  }

	  /**
	   * Centred 8*scale white text; used for bar values, PRNs and dot labels.
	   */
	  private  void drawLabel(Canvas canvas, String text, float x, float y) {
	    Paint paint = new Paint();
	    paint.setColor(0xFFFFFFFF);
	    paint.setAntiAlias(true);
	    paint.setTextAlign(Paint.Align.CENTER);
	    paint.setTextSize(8*scale);
	    canvas.drawText(text, x, y, paint);
	  }

	  /**
	   * The circle is drawn with radius 3*scale; a non-null label is centred 13*scale below the
	   * dot's centre.
	   */
	  private  void drawDot(Canvas canvas, float x, float y, int color,
	      String label) {
	    Paint paint = new Paint();
	    paint.setColor(color);
	    paint.setAntiAlias(true);

	    float diameter = 3*scale;
	    canvas.drawCircle(x, y, diameter, paint);

	    if (label != null) {
	      float labelOffset = diameter + 10*scale;
	      drawLabel(canvas, label, x, y+labelOffset);
	    }
	  }

	  /**
	   * The line at viewHeight - skyOffset marks the boundary between the sky area and the bar
	   * band.
	   */
	  private  void drawHorizon(Canvas canvas) {
	    Paint paint = new Paint();
	    paint.setStrokeWidth(1 * scale);
	    paint.setColor(0xFF002060);
	    canvas.drawLine(0f, viewHeight - skyOffset, viewWidth, viewHeight
	        - skyOffset, paint);
	  }

	/**
	 * Inner view sized to fill the parent; it reads the outer satellites, scale, skyOffset and
	 * bottomPanelHeight and uses the outer drawDot.
	 */
	class SkyView extends View 
	{

	    private int width, height;
	    private float radius;
	    private float centerX, centerY;

	    private int strokeWidth = 3;
	    private int ringColor = 0xDDC0C0C0;
	    private int textColor = 0xFFFFFFFF;
	    /**
	     * Evaluated when the SkyView is constructed, so it depends on scale already being set by
	     * initView.
	     */
	    private float textSize = 14 * scale;
	    private int circleColor = 0xFF000041;

	    public SkyView(Context context) {
	      super(context);
	      initSkyView(context);
	    }

	    /**
	     * Layout is recomputed on every draw, so size changes and onDraw's skyOffset adjustment
	     * are picked up without a layout callback.
	     */
	    @Override  protected void onDraw(Canvas canvas) {
	      // get width and height
	      updateLayout();

	      // draw circle
	      drawBackground(canvas);

	      // draw compass
	      drawCompass(canvas);

	      // draw three rings
	      drawRing(canvas, centerX, centerY, radius/3, true);
	      // The inner two rings are dashed; only the outer boundary ring is solid.
	      drawRing(canvas, centerX, centerY, radius/3*2, true);
	      drawRing(canvas, centerX, centerY, radius, false);

	      // draw satellites
	      int N = satellites.size();
	      for (int idx = 0; idx < N; ++idx) {
	        drawSatellite(canvas, satellites.get(idx));
	      }

	      // draw dot in edit mode
	      if (isInEditMode()) {
	        drawDot(canvas, centerX, centerY, ringColor, "11");
	      }
	    }

	    /**
	     * FILL_PARENT makes this child cover the whole SatelliteView, so its width and height
	     * match the outer view's.
	     */
	    private void initSkyView(Context ctx) {
	      // layout
	      setLayoutParams(new LayoutParams(
	          LayoutParams.FILL_PARENT,
	          LayoutParams.FILL_PARENT));
	    }

	    /**
	     * The radius is half the smaller of sky height and width, minus a 16*scale margin. With
	     * scale 2, width 600 and height 1000 after skyOffset 304: skyHeight 600, radius 300-32 =
	     * 268.
	     */
	    private  void updateLayout() {
	      width = getWidth();
	      height = getHeight();
	      float skyHeight = height - skyOffset - bottomPanelHeight;
	      if (skyHeight <= width) {
	        // sky height is the limit
	        radius = skyHeight / 2;
	      } else {
	        // sky width is the limit
	        radius = width / 2;
	      }
	      radius -= 16*scale;
	      centerX = width / 2;
	      // The centre sits midway between bottomPanelHeight and the horizon line at height -
	      // skyOffset.
	      centerY =  bottomPanelHeight + skyHeight / 2;
	    }

	    private  void drawBackground(Canvas canvas) {
	      Paint paint = new Paint();
	      paint.setColor(circleColor);
	      paint.setAntiAlias(true);
	      canvas.drawCircle(centerX, centerY, radius, paint);
	    }

	    /**
	     * Dashed rings use 6 px on, 6 px off with phase 4, the same pattern as the compass spokes.
	     */
	    private  void drawRing(Canvas canvas, float x, float y, float radius, boolean virtual_line) {
	      Paint paint = new Paint();

	      if (virtual_line){
	        float[] intervals = new float[] { 6, 6 };
	        DashPathEffect effects = new DashPathEffect(intervals, 4);
	        paint.setPathEffect(effects);
	      }

	      paint.setStyle(Paint.Style.STROKE);
	      paint.setStrokeWidth(strokeWidth);
	      paint.setColor(ringColor);
	      paint.setAntiAlias(true);
	      canvas.drawCircle(x, y, radius, paint);
	    }

	    /**
	     * Draws N, S, W and E just inside the outer ring by rotating the canvas about the centre,
	     * then eight dashed spokes every 45 degrees.
	     */
	    private  void drawCompass(Canvas canvas) {
	      // dash helpers
	      float intervals[] = new float[] { 6, 6 };
	      DashPathEffect dashEffects = new DashPathEffect(intervals, 4);

	      // 0.707 is the cosine of 45 degrees, giving the x and y offsets of the diagonal spokes.
	      float radianAngle45 = 0.707f;
	      Paint paint = new Paint();

	      // spoke lines from the center
	      float startX = centerX, startY = centerY;
	      float[] linePoints = {
	        startX, startY, centerX - radius, centerY,
	        startX, startY, centerX + radius, centerY,
	        startX, startY, centerX - radianAngle45 * radius, centerY - radianAngle45 * radius,
	        startX, startY, centerX + radianAngle45 * radius, centerY + radianAngle45 * radius,
	        startX, startY, centerX, centerY - radius,
	        startX, startY, centerX, centerY + radius,
	        startX, startY, centerX + radianAngle45 * radius, centerY - radianAngle45 * radius,
	        startX, startY, centerX - radianAngle45 * radius, centerY + radianAngle45 * radius };

	      // This sets the layer type for the whole SkyView, so rings and dots are rendered in
	      // software as well.
	      useSoftwareLayer(paint);

	      // text
	      float margin = textSize;
	      paint.setColor(textColor);
	      paint.setStrokeWidth(4*scale);
	      paint.setTextSize(textSize);
	      paint.setTextAlign(Paint.Align.CENTER);
	      paint.setAntiAlias(true);
	      canvas.drawText("N", centerX, centerY - radius + margin, paint);
	      // Each rotation is undone before the next one, so every label is drawn from the top
	      // position; rotating by -90 puts W on the left and +90 puts E on the right.
	      canvas.rotate(180, centerX, centerY);
	      canvas.drawText("S", centerX, centerY - radius + margin, paint);
	      canvas.rotate(-180, centerX, centerY);
	      canvas.rotate(-90, centerX, centerY);
	      canvas.drawText("W", centerX, centerY - radius + margin, paint);
	      canvas.rotate(90, centerX, centerY);
	      canvas.rotate(90, centerX, centerY);
	      canvas.drawText("E", centerX, centerY - radius + margin, paint);
	      canvas.rotate(-90, centerX, centerY);

	      // lines
	      paint = new Paint();
	      paint.setColor(ringColor);
	      paint.setStrokeWidth(strokeWidth);
	      paint.setAntiAlias(true);
	      paint.setStyle(Paint.Style.STROKE);
	      paint.setPathEffect(dashEffects);
	      canvas.drawLines(linePoints, 0, linePoints.length, paint);
	    }

	    // software layer (API 11+) so the dash effect is rendered
	    @SuppressLint("NewApi")
	    private  void useSoftwareLayer(Paint paint) {
	      if (Build.VERSION.SDK_INT >= 11) {
	        setLayerType(View.LAYER_TYPE_SOFTWARE, paint);
	      }
	    }

	    /**
	     * Azimuth is measured clockwise from north; converting to a counter-clockwise angle from
	     * the x axis gives 0° (north) → 450° ≡ 90°, the top, and 90° (east) → 360°, the right.
	     */
	    private  double azimuthToRadians(float azimuth) {
	      return (360 - azimuth + 90) * Math.PI / 180;
	    }

	    private  void drawSatellite(Canvas canvas, GpsSatellite satellite) {
	      Paint paint = new Paint();

	      float elevation =  satellite.getElevation();
	      // Elevation 90 maps to the centre and 0 to the outer ring; 60 degrees lands at half the
	      // radius. The dashed rings are even thirds of the radius, not fixed elevations.
	      double radiusProj =  radius * Math.cos(Math.PI * elevation / 180);
	      double rad = azimuthToRadians(satellite.getAzimuth());
	      // draw radar icon
	      float x = (float) (centerX + radiusProj * Math.cos(rad));
	      float y = (float) (centerY - radiusProj * Math.sin(rad));
	      paint.setStyle(Paint.Style.FILL);
	      paint.setColor(lowSnrColor);
	      paint.setAntiAlias(true);

	      // draw system
	      int systemColor = glonassColor;
	      // PRNs outside all three ranges keep the GLONASS colour as a default.
	      int prn = satellite.getPrn();
	      if (prn >=1 && prn<= 32) {
	        systemColor = gpsColor;
	        drawDot(canvas, x, y, systemColor, "" + prn);
	      } else if (prn >= 65 && prn <= 96) {
	        systemColor = glonassColor;
	        drawDot(canvas, x, y, systemColor, "" + prn);
	      } else if (prn >= 97 && prn <= 133) {
	        systemColor = beidouColor;
	        drawDot(canvas, x, y, systemColor, "" + prn);
	      } else {
	        drawDot(canvas, x, y, systemColor, "" + prn);
	      }
	    }
	  }
	
	/**
	 * Inner class, so its listeners write the outer location and call the outer updateSatellites
	 * directly.
	 */
	class GpsTracker 
	{
		  private LocationManager locationManager;	
		  private LocationListener locationListener;
		  private GpsStatus.Listener gpsStatusListener;
		  private long minTime;
	  private float minDistance;

	  public GpsTracker(Context context) {
	    // Location updates are requested at most every 3000 ms and only after at least 10 m of
	    // movement.
	    minTime = 3 * 1000;
	    minDistance = 10;
	    setupListeners(context);
	  }

	  private void setupListeners(Context context) {
	    // location & gps change listener
	    locationManager = (LocationManager) context
	        .getSystemService(Context.LOCATION_SERVICE);
	    // Without a LocationManager both listeners stay null, and startUpdates and stopUpdates do
	    // nothing.
	    if (locationManager == null) return;

	    locationListener = new LocationListener() {
	      @Override
	      public void onProviderDisabled(String provider) {
	      }

	      @Override
	      public void onProviderEnabled(String provider) {
	      }

	      @Override
	      public void onStatusChanged(String provider, int status, Bundle extras) {
	        // Losing service clears the fix so drawInfo returns to the searching text; the other
	        // callbacks are ignored.
	        if (status == android.location.LocationProvider.OUT_OF_SERVICE) {
	          location = null;
	        }
	      }

	      @Override
	      public void onLocationChanged(Location loc) {
	        // A copy is stored, so later reuse of loc by the caller cannot change the displayed
	        // fix.
	        location = new Location(loc);
	      }
	    };
	    //向卫星请求数据
	    gpsStatusListener = new GpsStatus.Listener() {
	      @Override public void onGpsStatusChanged(int event) {
	        // Passing null asks for a freshly allocated GpsStatus on each event.
	        GpsStatus status = locationManager.getGpsStatus(null);
	        switch (event) {
	          case GpsStatus.GPS_EVENT_STARTED:
	            break;

	          case GpsStatus.GPS_EVENT_FIRST_FIX:
	            break;

	          // Only satellite-status events refresh the view; start, first-fix and stop events
	          // change nothing.
	          case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
	            Iterable<GpsSatellite> satelliteList = status.getSatellites();
	            updateSatellites(satelliteList);
	            break;

	          case GpsStatus.GPS_EVENT_STOPPED:
	            break;
	        }
	      }
	    };
	  }

	  /**
	   * Registers both the status listener and GPS-provider location updates with the tracker's
	   * minTime and minDistance.
	   */
	  public void startUpdates() {
	    if (locationManager != null) {
	      locationManager.addGpsStatusListener(gpsStatusListener);
	      locationManager.requestLocationUpdates(
	          LocationManager.GPS_PROVIDER, minTime, minDistance,
	          locationListener);
	    }
	  }

	  /**
	   * Removes the same two listener instances that startUpdates registered.
	   */
	  public void stopUpdates() {
	    if (locationManager != null) {
	      locationManager.removeGpsStatusListener(gpsStatusListener);
	      locationManager.removeUpdates(locationListener);
	    }
	  }

	  public void setInterval(int duration) {
	  }
	}

}
