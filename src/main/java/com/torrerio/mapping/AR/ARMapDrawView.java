/*
 * A transparent SurfaceView layered above its window that owns an inner ARMapThread and keeps its
 * display settings on that thread. The constructor builds and starts the thread, and each setter
 * and getter here reads or writes a field on the current thread object. Those settings cover the
 * AR control, destination visibility, angles, pitch, label texts, bitmaps, seven draw flags and a
 * growing list of marker entries. The view itself keeps only the surface size reported by
 * surfaceChanged. startMapDrawThread swaps in a fresh thread with default values, so settings made
 * earlier must be applied again after calling it.
 */
package com.torrerio.mapping.AR;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.torrerio.data.Point2D;

import java.util.ArrayList;

public class ARMapDrawView extends SurfaceView implements
		SurfaceHolder.Callback
{
	private Context context = null;

	protected SurfaceHolder sh;
	private int width;
	private int height;
	private ARMapThread mapThread = null;

	public ARMapDrawView(final Context context)
	{
		super(context);
		this.context = context;

		// The view registers itself as the holder's callback so surfaceChanged delivers the
		// surface size.
		sh = this.getHolder();
		sh.addCallback(this);
		// A translucent pixel format plus drawing on top of the window lets pixels left clear show
		// whatever lies beneath this view.
		sh.setFormat(PixelFormat.TRANSPARENT);
		this.setZOrderOnTop(true);

		// The thread gets the same holder and context as the view; the setters below all depend on
		// mapThread being non-null, which this constructor guarantees.
		mapThread = new ARMapThread(context, sh);
		mapThread.setRunning(true); // 设置线程一直运行
		mapThread.start();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height)
	{
		// Called by the framework after creation and again on each size or format change, so these
		// fields always hold the latest surface size in pixels.
		this.width = width;
		this.height = height;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
	}

	/**
	 * A Java Thread can be started only once, so this builds a new ARMapThread instead of
	 * restarting the old one. The old reference is dropped, and the new thread starts with its
	 * defaults: default label and distance texts, every draw flag true and empty entry lists.
	 */
	public void startMapDrawThread()
	{
		mapThread = new ARMapThread(context, sh);
		mapThread.setRunning(true); // 设置线程一直运行
		mapThread.start();
	}

	/**
	 * The view stores none of these values; each accessor forwards to mapThread, so the result
	 * always reflects the thread object currently held.
	 */
	public void setARControl(ArControl2 arControl)
	{
		mapThread.setARControl2(arControl);
	}

	public ArControl2 getARControl()
	{
		return mapThread.getARControl2();
	}

	public void setShowARDest(boolean bShowARDest)
	{
		mapThread.setShowARDest2(bShowARDest);
	}

	public boolean getShowARDest()
	{
		return mapThread.getShowARDest2();
	}

	public void setDeltaAngle(float deltaAngle)
	{
		mapThread.setDeltaAngle2(deltaAngle);
	}

	public float getDeltaAngle()
	{
		return mapThread.getDeltaAngle2();
	}

	public void setPitch(float pitch)
	{
		mapThread.setPitch2(pitch);
	}

	public float getPitch()
	{
		return mapThread.getPitch2();
	}

	public void setShowText(String showText)
	{
		mapThread.setShowText2(showText);
	}

	public String getShowText()
	{
		return mapThread.getShowText2();
	}

	public void setShowDistance(String showDistance)
	{
		mapThread.setShowDistance2(showDistance);
	}

	public String getShowDistance()
	{
		return mapThread.getShowDistance2();
	}

	public void setARBitmap(Bitmap bmp)
	{
		mapThread.setARBitmap2(bmp);
	}

	/**
	 * Forwards to the thread's car bitmap, which is kept apart from the AR bitmap set by
	 * setARBitmap.
	 */
	public void setARBitmap_Car(Bitmap bmp)
	{
		mapThread.setCarBitmap(bmp);
	}

	public Bitmap getARBitmap_Car()
	{
		return mapThread.getCarBitmap();
	}

	public void setCarAngle(float carAngle)
	{
		mapThread.setCarAngle2(carAngle);
	}

	public float getCarAngle()
	{
		return mapThread.getCarAngle2();
	}

    /**
     * Each of setMapDrawParams2 to setMapDrawParams8 toggles its own boolean on the thread, and
     * all of them start as true.
     */
    public void setMapDrawParams2(boolean drawFlag) 
    {
    	mapThread.setDrawFlag2(drawFlag);
    }

    public void setMapDrawParams3(boolean drawFlag) 
    {
    	mapThread.setDrawFlag3(drawFlag);
    }
    
    public void setMapDrawParams4(boolean drawFlag) 
    {
    	mapThread.setDrawFlag4(drawFlag);
    }
    
    public void setMapDrawParams5(boolean drawFlag)
    {
    	mapThread.setDrawFlag5(drawFlag);
    }

    public void setMapDrawParams6(boolean drawFlag)
    {
    	mapThread.setDrawFlag6(drawFlag);
    }

    public void setMapDrawParams7(boolean drawFlag)
    {
    	mapThread.setDrawFlag7(drawFlag);
    }

    public void setMapDrawParams8(boolean drawFlag)
    {
    	mapThread.setDrawFlag8(drawFlag);
    }

    public void drawLine(){}
    /**
     * Appends one marker entry; the arguments land at the same index of seven parallel lists on
     * the thread, with text1 as the label and text2 as the distance text.
     */
    public void addMapDrawParams(boolean drawFlag, float x1, float y1, String text1, String text2, float xText, float yText) 
    {
    	mapThread.addMapDrawParams2(drawFlag, x1, y1, text1, text2, xText, yText);
    }

    /**
     * Empties all seven entry lists together so their lengths stay equal.
     */
    public void clearMapDrawParams()
    {
    	mapThread.clearMapDrawParams2();
    }

	class ARMapThread extends Thread
	{
		private SurfaceHolder holder = null;
		private boolean running = false;
		private Context context = null;
		private boolean showARDest = false;
		private double scale = 1;
		private Bitmap arBitmap = null;
		private Bitmap carBitmap = null;
		private float carAngle = 0.0f;
		private float deltaAngle = 0.0f;
		private float pitch = 0.0f;
		private String showText = null;
		private String showDistance = null;
		private ArControl2 arControl = null;
        
    	/**
    	 * These seven switches are written only through the setDrawFlag methods and all start as
    	 * true.
    	 */
    	private boolean drawFlag2 = true;
    	private boolean drawFlag3 = true;
    	private boolean drawFlag4 = true;
    	private boolean drawFlag5 = true;
    	private boolean drawFlag6 = true;
    	private boolean drawFlag7 = true;
    	private boolean drawFlag8 = true;
    	
        /**
         * Seven parallel lists: index i of each list belongs to the same entry added by one
         * addMapDrawParams2 call, so they must always grow and shrink together.
         */
        ArrayList<Boolean> flags = new ArrayList<Boolean>();
        ArrayList<Float> xValues = new ArrayList<Float>();
        ArrayList<Float> yValues = new ArrayList<Float>();
        ArrayList<String> texts = new ArrayList<String>();
        ArrayList<String> distances = new ArrayList<String>();
        ArrayList<Float> values1 = new ArrayList<Float>();
        ArrayList<Float> values2 = new ArrayList<Float>();

		/**
		 * Sets running to true, along with a default label and a distance text of 0.0 metres,
		 * which getShowText2 and getShowDistance2 return until they are overwritten.
		 */
		public ARMapThread(Context context, SurfaceHolder holder)
		{
			this.context = context;
			this.holder = holder;
			running = true;
			showText = "目标物";
			showDistance = "0.0米";
		}

		public void setARControl2(ArControl2 arControl)
		{
			this.arControl = arControl;
		}

		public ArControl2 getARControl2()
		{
			return arControl;
		}

		public void setRunning(boolean running)
		{
			this.running = running;
		}

		public void setShowARDest2(boolean bShowARDest)
		{
			this.showARDest = bShowARDest;
		}

		public boolean getShowARDest2()
		{
			return this.showARDest;
		}

		public void setDeltaAngle2(float deltaAngle)
		{
			this.deltaAngle = deltaAngle;
		}

		public float getDeltaAngle2()
		{
			return this.deltaAngle;
		}

		public void setPitch2(float pitch)
		{
			this.pitch = pitch;
		}

		public float getPitch2()
		{
			return this.pitch;
		}

		public void setShowText2(String showText)
		{
			this.showText = showText;
		}

		public String getShowText2()
		{
			return this.showText;
		}

		public void setShowDistance2(String showDistance)
		{
			this.showDistance = showDistance;
		}

		public String getShowDistance2()
		{
			return this.showDistance;
		}

		public void setARBitmap2(Bitmap bmp)
		{
			this.arBitmap = bmp;
		}
		
		public void setCarBitmap(Bitmap carBitmap )
		{
			this.carBitmap = carBitmap;
		}

		public Bitmap getCarBitmap()
		{
			return this.carBitmap;
		}

		public void setCarAngle2(float angle)
		{
			this.carAngle = angle;
		}

		public float getCarAngle2()
		{
			return this.carAngle;
		}
		
        /**
         * One element is appended to each list in a fixed order; after three calls every list has
         * size 3, and entry 1 is read at index 1 of each list.
         */
        public void addMapDrawParams2(boolean drawFlag, float x1, float y1, String text1, String text2, float xText, float yText) 
        {
        	flags.add(Boolean.valueOf(drawFlag));
        	xValues.add(Float.valueOf(x1));
        	yValues.add(Float.valueOf(y1));
        	texts.add(text1);
        	distances.add(text2);
        	values1.add(Float.valueOf(xText));
        	values2.add(Float.valueOf(yText));        	
        }

        /**
         * Every list is cleared in the same call so no list keeps stale entries that would
         * misalign the next additions.
         */
        public void clearMapDrawParams2() 
        {
        	flags.clear();
        	xValues.clear();
        	yValues.clear();
        	texts.clear();
        	distances.clear();
        	values1.clear();
        	values2.clear();
        }
        
        public void setDrawFlag2(boolean drawFlag)
        {
        	this.drawFlag2 = drawFlag;
        }

        public void setDrawFlag3(boolean drawFlag)
        {
        	this.drawFlag3 = drawFlag;
        }

        public void setDrawFlag4(boolean drawFlag)
        {
        	this.drawFlag4 = drawFlag;
        }

        public void setDrawFlag5(boolean drawFlag)
        {
        	this.drawFlag5 = drawFlag;
        }

        public void setDrawFlag6(boolean drawFlag)
        {
        	this.drawFlag6 = drawFlag;
        }

        public void setDrawFlag7(boolean drawFlag)
        {
        	this.drawFlag7 = drawFlag;
        }

        public void setDrawFlag8(boolean drawFlag)
        {
        	this.drawFlag8 = drawFlag;
        }

        
		@Override
		public void run()
		{
		}
		
        public class ListItem 
        {
            private Point2D point = new Point2D();

            public ListItem() 
            {
            }
        }		
	}
}
