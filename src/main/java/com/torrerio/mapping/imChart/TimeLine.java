/*
 * Builds a playback control bar inside a FrameLayout: play, backward and forward buttons, plus one
 * slider button per time value laid over a TimeLineView line. The constructor inflates the buttons
 * and sizes them from the container's height. load then applies images and creates sliders from
 * the first registered chart's time list, so addChart must come before load. ButtonClickHandler
 * turns each click into a new play index, starts or stops every registered chart, and pushes the
 * index to them. setCurPlayIndex and setBStartPlay keep the slider and play-button images in step
 * with that state.
 */
package com.torrerio.mapping.imChart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.torrerio.mapping.R;

import java.util.ArrayList;
import java.util.Iterator;

public  class TimeLine
{
    private  FrameLayout container;
	public boolean bLoopPlay;

	/**
	 * addChart skips null and duplicate entries and links each chart back to this bar.
	 */
	private ArrayList<ChartView> charts = new ArrayList<ChartView>();
	/**
	 * Slider buttons in creation order, so a button's list position equals its play index.
	 */
	private ArrayList<Button> timeButtons = new ArrayList<Button>();
	
	
	private float sliderSize = 20;
	private float sliderTextSize = 9;
	private int  timeLineColor = Color.BLACK;
	private int sliderTextColor = Color.BLACK;
	 
	private Bitmap sliderImage = null;
	private Bitmap sliderSelectedImage = null;
    private Bitmap backwardImage = null;
    private Bitmap forwardImage = null;
    private Bitmap playImage = null;
    private Bitmap pausePlayImage = null;
    
 
	private boolean isHorizontal = false;
	private LinearLayout  timeLineLayout;
	/**
	 * One listener serves every button and tells them apart by view id.
	 */
	private ButtonClickHandler clickListener = new ButtonClickHandler();
	
	private int width = 0;
	private int height = 0;
	
	/**
	 * The click handler keeps this within 0..dataCount−1; load sets dataCount from the first
	 * chart's time list.
	 */
	private int curPlayIndex = 0;
	private int dataCount = 0;
	
	/**
	 * 设置时间进度条上一个节点的尺寸（宽高均为此值）,单位dp
	 */
	public void setSliderSize(float sliderSize_)
	{
		sliderSize = sliderSize_;
	}
	
	/**
	 * 设置时间进度条上的文字字体大小,单位dp
	 */
	public void setSliderTextSize(float textSize)
	{
		this.sliderTextSize = textSize;
	}
	
	/**
	 * 设置时间进度条颜色
	 */
	public void setTimeLineColor(int lineColor)
	{
		this.timeLineColor = lineColor;
	}
	
	/**
	 * 设置时间进度条上的文字颜色
	 */
	public void setSliderTextColor(int textColor)
	{
		this.sliderTextColor = textColor;
	}
	
	
	/**
	 * 设置非当前图标
	 */
	public void  setSliderImage(Bitmap sliderImage)
	{
		this.sliderImage = sliderImage;
	}
	/**
	 * 设置当前图标
	 */
	public void setSliderSelectedImage(Bitmap selectedImage)
	{     
		this.sliderSelectedImage = selectedImage;
	}

	/**
     * 设置向后播放图标
     */
	public void setBackwardImage(Bitmap backwardImage)
	{
	    this.backwardImage = backwardImage;
	}

	
	 /**
     * 设置向前播放图标
     */
	public void setForwardsImage(Bitmap forwardsImage)
	{
	    this.forwardImage = forwardsImage;
	}
	
	 /**
     * 设置播放图标
     */
	public void setPlayImage(Bitmap playImage)
	{
	    this.playImage = playImage;
	}
	
	 /**
     * 设置暂停播放图标
     */
	public void setPausePlayImage(Bitmap pausePlayImage)
	{
	    this.pausePlayImage = pausePlayImage;
	}

	/**
     * TimeLine的摆放方式，默认为不为水平
     */
	public void setIsHorizontal(boolean bHorizontal)
	{
	    this.isHorizontal = bHorizontal;
	}
	




	/**
     * 添加图表视图
     */
	public void addChart (ChartView chart)
	{
	    if (!charts.contains(chart) && chart != null)
	    {
	        charts.add(chart);
	        chart.setTimeLine(this);
	    }
	}
	
	
	/**
     * 移除专题图图表视图
     */
	public void removeChart (ChartView chart)
	{
	    if (chart != null)
	    {
	        charts.remove(chart);
	        chart.setTimeLine(null);
	    }

	}
	/**
     * 清空运动属性的专题图图表视图
     */
	public void clearChart ()
	{
	    for (int i = 0; i < charts.size(); i++)
	    {
	        ChartView chartView = charts.get(i);
	        // Unlinks each chart before the list is emptied.
	        chartView.setTimeLine(null);
	    }
	    charts.clear();
	}
	
	
	
	
	public TimeLine( FrameLayout timeLineView,Context context)
	{
	    this.context = context;
	    timeLineLayout = (LinearLayout)ModuleResourceHelper.inflateLayout(context,R.layout.time_line,timeLineView, false);
	    container = timeLineView;
	    timeLineView.addView(timeLineLayout);
	    // The sizes are captured once, here, and drive both the button sizes and the slider
	    // spacing in load.
	    width = timeLineView.getWidth();
	    height = timeLineView.getHeight();
	    
	    
	    Button playBtn = (Button)timeLineLayout.findViewById(R.id.btn_timeline_play);
	    playBtn.setOnClickListener(clickListener);
	    // The play button is a 0.7 × height square and the step buttons are 0.6 × height: 70 px
	    // and 60 px for a 100 px bar.
	    int w = (int) (0.7*height);
	    playBtn.getLayoutParams().width = w;
	    playBtn.getLayoutParams().height = w;
	    
	    int wh = (int) (0.6*height);
	    Button backwardBtn = (Button)timeLineLayout.findViewById(R.id.btn_timeline_backword);
	    backwardBtn.setOnClickListener(clickListener);
	    backwardBtn.getLayoutParams().width = wh;
	    backwardBtn.getLayoutParams().height = wh;
	    
	    Button forwardBtn = (Button)timeLineLayout.findViewById(R.id.btn_timeline_forward);
	    forwardBtn.setOnClickListener(clickListener);
	    forwardBtn.getLayoutParams().width = wh;
	    forwardBtn.getLayoutParams().height = wh;
	}

	/**
     * 加载时间条
     */
	public void load()
	{
	    // Images not set before load fall back to module drawables. Setters called later still
	    // affect the image swaps done in setCurPlayIndex and setBStartPlay.
	    if (backwardImage==null)
	    {
	    	backwardImage = ((BitmapDrawable)ModuleResourceHelper.getModuleResources(context).getDrawable(R.drawable.chart_backword)).getBitmap();
	    }
	    if (forwardImage==null)
	    {
	    	forwardImage = ((BitmapDrawable)ModuleResourceHelper.getModuleResources(context).getDrawable(R.drawable.chart_foreword)).getBitmap();
	    }
	    if (sliderImage == null)
	    {
	    	sliderImage = ((BitmapDrawable)ModuleResourceHelper.getModuleResources(context).getDrawable(R.drawable.chart_slide)).getBitmap();
	    }
	    if (sliderSelectedImage == null)
	    {
	    	sliderSelectedImage = ((BitmapDrawable)ModuleResourceHelper.getModuleResources(context).getDrawable(R.drawable.chart_slide_cur)).getBitmap();
	    }
	    if (playImage == null)
	    {
	    	playImage = ((BitmapDrawable)ModuleResourceHelper.getModuleResources(context).getDrawable(R.drawable.chart_play)).getBitmap();
	    }
	    if (pausePlayImage==null)
	    {
	    	pausePlayImage = ((BitmapDrawable)ModuleResourceHelper.getModuleResources(context).getDrawable(R.drawable.chart_stop_play)).getBitmap();
	    }
	    int w_ = 0;
	    Button playBtn = (Button)timeLineLayout.findViewById(R.id.btn_timeline_play);
	    playBtn.setBackgroundDrawable(new BitmapDrawable(playImage));
	    playBtn.setOnClickListener(clickListener);
	    
	    Button backw_Btn =(Button)timeLineLayout.findViewById(R.id.btn_timeline_backword);
	    backw_Btn.setBackgroundDrawable(new BitmapDrawable(backwardImage));
	    backw_Btn.setOnClickListener(clickListener);
	    
	    Button forwardBtn = (Button)timeLineLayout.findViewById(R.id.btn_timeline_forward);
	    forwardBtn.setBackgroundDrawable(new BitmapDrawable(forwardImage));
	    forwardBtn.setOnClickListener(clickListener);
	    
	    float scale = context.getResources().getDisplayMetrics().density;;
	    
	    TimeLineView centerLayout = (TimeLineView)timeLineLayout.findViewById(R.id.btn_timeline_centerView);
	    // TimeLineView expects pixels, so the dp text size is multiplied by density.
	    centerLayout.setTextSize(sliderTextSize*scale);
	    centerLayout.setTextColor(sliderTextColor);
	    centerLayout.setLineColor(timeLineColor);
	    
	    
	    // At least one chart must be added first, and only the first chart's times define the
	    // sliders. A null list returns with the buttons styled but no sliders created.
	    ArrayList<String> times = charts.get(0).getTimeDataCount();
        if (times == null)
        {
            return;
        }
        dataCount = times.size();

        w_ = (int) (width-0.7*height-0.6*height*2);
        float sliderW = sliderSize*scale;
        double margin = 0;
        
        if (dataCount >1)
        {
        	// The free width w_ = width − 1.9 × height is split into dataCount+1 gaps, then halved
        	// for each side. For example, width 1000, height 100 and four 20 dp sliders at density
        	// 2 give w_ = 810, sliderW = 40 and margin = (810 − 160) / 5 / 2 = 65. With one
        	// slider, margin stays 0.
        	margin = (w_ - dataCount * sliderW)/(dataCount+1);
        	margin = margin/2;
        }
        
        
        // the fractional part of each margin, summed over all sliders, goes to the outer edges
        int startMargin =(int) ((margin-(int) margin)* dataCount);
        
         margin = (int) margin;
        
         for (int i = 0; i < dataCount; i++)
          {
              Button btn = new Button(context);
              btn.setBackgroundDrawable(new BitmapDrawable(sliderImage));
              btn.setTag(times.get(i));
              // TimeLineView draws the tag's time string under the button, and the id lets the
              // click handler recover i.
              btn.setId(i + 254);
              btn.setOnClickListener(clickListener);
              centerLayout.addView(btn);
              timeButtons.add(btn);
              LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)sliderW, (int)sliderW);
             
              // The first slider takes startMargin on its left and the last takes it on its right.
              // With a single slider only this first branch runs.
              if (i==0)
              {
            	  params.setMargins(startMargin+(int)margin,0,(int)margin,0);
            	  
            	  
              }else if (i==dataCount-1)
              {
            	  params.setMargins((int)margin,0,startMargin, 0);
              }
              else
              {
            	  params.setMargins((int)margin,0,(int)margin, 0);
              }
              btn.setLayoutParams(params);
          }
              
	}
	Context context;
	/**
     * 销毁
     */
	public void dispose()
	{
	    // timeLineLayout is null afterwards, so methods that look up buttons through it must not
	    // be called again.
	    clearChart();
	    timeButtons.clear();
	    container.removeView(timeLineLayout);
	    timeLineLayout =null;
	}
	
	
	
	/**
     * 设置播放进度的索引
     */
    public void setCurPlayIndex (int curPlayIndex)
    {
        this.curPlayIndex = curPlayIndex;
        
        for(Button btn : timeButtons)
            
        {
           btn.setSelected(false);
           btn.setBackgroundDrawable(new BitmapDrawable(sliderImage));
        }

        // curPlayIndex indexes timeButtons directly, so it must lie within 0..size−1. All sliders
        // were reset above, so exactly one shows the selected image.
        Button btnCur = timeButtons.get(this.curPlayIndex);
        btnCur.setSelected(true);
        btnCur.setBackgroundDrawable(new BitmapDrawable(sliderSelectedImage));

        // At the last index with looping off, playback ends: the play button is deselected and
        // shows the play image again.
        if (this.curPlayIndex == dataCount -1 && !bLoopPlay)
        {
            Button playBtn = (Button)timeLineLayout.findViewById(R.id.btn_timeline_play);
            playBtn.setSelected(false);
            setBStartPlay(false);
        }
    }
    
    private boolean playing;
    /**
     * The selected state and the image stay paired: true shows pausePlayImage and false shows
     * playImage.
     */
    public void setBStartPlay(boolean isStartPlay)
    {
        playing = isStartPlay;
        if (playing)
        { 
        	Button btnPlay = (Button)timeLineLayout.findViewById(R.id.btn_timeline_play);
        	btnPlay.setSelected(true);
        	btnPlay.setBackgroundDrawable(new BitmapDrawable(pausePlayImage));
        } 
        else
        {
        	Button btnPlay = (Button)timeLineLayout.findViewById(R.id.btn_timeline_play);
        	btnPlay.setSelected(false);
        	btnPlay.setBackgroundDrawable(new BitmapDrawable(playImage));
        }
    }
    
    
    /**
     * The branch chain only moves curPlayIndex and sets the play button's selected state. The
     * shared tail then wraps the index, starts or stops every chart according to that state, and
     * sends the index to all of them.
     */
    class ButtonClickHandler implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
		   Iterator<ChartView> iterator;
			int id = v.getId();
			if (id == R.id.btn_timeline_play)
			{
					
					Log.v("xzy", "play");
					
					Button playBtn = (Button)timeLineLayout.findViewById(R.id.btn_timeline_play);
					// Toggling is all this branch does; the tail reads the new state.
					playBtn.setSelected(!playBtn.isSelected());
					
			}
			else if (id == R.id.btn_timeline_backword)
			{
					
					Log.v("xzy", "backword");

					curPlayIndex--;
					
					Button playBtn = (Button)timeLineLayout.findViewById(R.id.btn_timeline_play);
					// Stepping, like tapping a slider, deselects play, so the tail stops every
					// chart.
					playBtn.setSelected(false);
						
			}
			else if (id == R.id.btn_timeline_forward)
			{
					
					Log.v("xzy", "forword");
					
					curPlayIndex++;
					
					Button playBtn = (Button)timeLineLayout.findViewById(R.id.btn_timeline_play);
					playBtn.setSelected(false);

			}
			else
			{
					// slider buttons carry ids starting at 254
					curPlayIndex = id-254; 
					
					Log.v("xzy", "btn"+String.valueOf(curPlayIndex));
					
					Button playBtn = (Button)timeLineLayout.findViewById(R.id.btn_timeline_play);

					playBtn.setSelected(false);
					
			}
			
			// Wrap-around example: with dataCount 5, forward from 4 gives 5 → 0, and backward from
			// 0 gives −1 → 4.
			if (curPlayIndex<0)
            {
                curPlayIndex = dataCount - 1;
            }
            if (curPlayIndex>=dataCount)
            {
                curPlayIndex = 0;
            }
            

            Button playBtn = (Button)timeLineLayout.findViewById(R.id.btn_timeline_play);
            if (playBtn.isSelected())
            {
               iterator = charts.iterator();
               while (iterator.hasNext())
               {
            	   ChartView chartV = iterator.next();
                   chartV.startPlay();
               }

                // Pressing play at the last index restarts from the first.
                if (curPlayIndex==dataCount - 1)
                {
                    curPlayIndex = 0;
                }
                setBStartPlay(true);
            } 
            else
            {
                 iterator = charts.iterator();
                 while (iterator.hasNext())
                 {
                	 ChartView chartV = iterator.next();
                     chartV.stopPlay();
                 }

                setBStartPlay(false);
            }

            iterator = charts.iterator();
            while (iterator.hasNext())
            {
            	ChartView chartV = iterator.next();
            	chartV.setPlayIndex(curPlayIndex);;
            }

            // Redraws the sliders, which may also deselect the play button when the index is the
            // last one and looping is off.
            setCurPlayIndex(curPlayIndex);
			
		}
		
		
	
	}
    
   
	
	
	
	
}
