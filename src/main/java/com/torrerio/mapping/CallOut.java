/*
 * A RelativeLayout that shows a content view inside a bubble with a small triangular pointer, or
 * an empty 120×40 placeholder when no content is set. Each appearance setter (setContentView,
 * setStyle, setBackground, setCustomize) calls updateLayout, which rebuilds every child from
 * scratch. Content always goes into bubbleLayout. In custom mode that bubble is added bare;
 * otherwise layoutCallout gives it a gradient, draws the pointer into the shared arrowBitmap, and
 * links bubble and pointer with RelativeLayout rules through view ids 250 and 251. The map
 * coordinates are only stored and returned, and dispose and finalize recycle the pointer bitmap.
 */
package com.torrerio.mapping;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * 气泡控件，用于显示一个View的气泡
 */
public class CallOut extends RelativeLayout {
    private Context context=null;
    /**
     * Inner container that holds the content or placeholder; it gets view id 250 in layoutCallout,
     * and the pointer rules refer to that id.
     */
    private LinearLayout bubbleLayout;
    private View contentView=null;
    /**
     * Gradient end colours. Pointers placed above or left of the bubble are filled with startColor
     * and those below or right with endColor, so each pointer matches the gradient edge it
     * touches.
     */
    int startColor = Color.rgb(79, 79, 79);
    int endColor = Color.rgb(19, 19, 19);
    /**
     * BOTTOM by default: the pointer sits under the bubble, centred horizontally, pointing down.
     */
    private CalloutAlignment style = CalloutAlignment.BOTTOM;
    /**
     * Stored only; nothing in this class reads them for layout or drawing.
     */
    private double locationX, locationY;

    /**
     * A 20 dp square bitmap, created lazily by drawArrow and redrawn in place on later rebuilds;
     * it is recycled and set to null in custom mode and by dispose and finalize.
     */
    private Bitmap arrowBitmap=null;
    /**
     * When true, updateLayout adds the bubble with no background, no padding and no pointer.
     */
    private boolean customize=false;

    public CallOut(Context context){
        super(context);
        this.context=context;
        // bubbleLayout must exist before updateLayout, which clears and refills it.
        bubbleLayout = new LinearLayout(this.context);
        updateLayout();
    }

    public CallOut(Context context,View contentView){
        super(context);
        this.context=context;
        this.contentView=contentView;
        bubbleLayout=new LinearLayout(this.context);

        updateLayout();
    }

    /**
     * 设置内容View，在调用该函数之后内容View将贴附在当前View中
     */
    public void setContentView(View view) {
        contentView = view;
        updateLayout();
    }

    /**
     * 将dip或dp值转换为px值，保证尺寸大小不变
     */
    private int dpToPx(int dipValue)
    {
        DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        // The cast truncates; for example, 20 dp at density 2.0 gives 40 px, and 5 dp at density
        // 1.5 gives 7 px, not 7.5.
        int unit = (int)(dipValue * metrics.density);
        return unit;
    }

    /**
     * Returns false only if addPlaceholderView fails, and as written that method always returns
     * true; no caller reads the result.
     */
    private boolean updateLayout(){
        //清除以前的数据
        this.removeAllViews();
        // Detaching the old content from bubbleLayout lets the same contentView be added again;
        // Android refuses to add a view that still has a parent.
        bubbleLayout.removeAllViews();
        if(this.contentView==null){
            boolean isSuccess = addPlaceholderView();
            if(!isSuccess){
                return false;
            }
        }
        else{
            LayoutParams viewLay = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            contentView.setLayoutParams(viewLay);
            bubbleLayout.addView(contentView);
        }
        // Background and padding are reset because an earlier non-custom rebuild may have set them
        // on the same bubbleLayout. The bitmap is recycled because no pointer is shown, and
        // drawArrow recreates it if custom mode is turned off later.
        if(customize){
            LayoutParams viewLay = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            bubbleLayout.setBackgroundDrawable(null);
            bubbleLayout.setPadding(0, 0, 0, 0);
            this.addView(bubbleLayout,viewLay);
            if(arrowBitmap != null){
                arrowBitmap.recycle();
                arrowBitmap = null;
            }
        }
        else {
            layoutCallout();
        }
        return true;
    }

    /**
     * Paints a triangle into the 20 dp bitmap, in the half or corner next to the bubble. At
     * density 1, BOTTOM is (0,0)-(10,10)-(20,0): the top half, with its tip at the centre pointing
     * down. TOP mirrors this in the bottom half. CENTER falls to default, so the path is empty and
     * the bitmap stays transparent.
     */
    private void drawArrow(){
        if(arrowBitmap==null){
            arrowBitmap = Bitmap.createBitmap(dpToPx(20), dpToPx(20), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas=new Canvas(arrowBitmap);
        // The bitmap is reused between styles, so the previous triangle must be cleared first.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        Path path = new Path();
        switch(this.style){
            case LEFT_TOP:
                path.moveTo(0, dpToPx(10));
                path.lineTo(dpToPx(5), dpToPx(20));
                path.lineTo(dpToPx(20), dpToPx(20));
                paint.setColor(startColor);
                break;
            case TOP:
                path.moveTo(dpToPx(10), dpToPx(10));
                path.lineTo(0, dpToPx(20));
                path.lineTo(dpToPx(20), dpToPx(20));
                paint.setColor(startColor);
                break;
            case RIGHT_TOP:
                path.moveTo(dpToPx(20), dpToPx(10));
                path.lineTo(dpToPx(15), dpToPx(20));
                path.lineTo(0, dpToPx(20));
                paint.setColor(startColor);
                break;
            case LEFT:
                path.moveTo(dpToPx(20), 0);
                path.lineTo(dpToPx(10), dpToPx(10));
                path.lineTo(dpToPx(20), dpToPx(20));
                paint.setColor(startColor);
                break;
            case RIGHT:
                path.moveTo(0, 0);
                path.lineTo(dpToPx(10), dpToPx(10));
                path.lineTo(0, dpToPx(20));
                paint.setColor(endColor);
                break;
            case LEFT_BOTTOM:
                path.moveTo(dpToPx(5), 0);
                path.lineTo(dpToPx(20), 0);
                path.lineTo(0, dpToPx(10));
                paint.setColor(endColor);
                break;
            case BOTTOM:
                path.moveTo(0, 0);
                path.lineTo(dpToPx(10), dpToPx(10));
                path.lineTo(dpToPx(20), 0);
                paint.setColor(endColor);
                break;
            case RIGHT_BOTTOM:
                path.moveTo(0, 0);
                path.lineTo(dpToPx(15), 0);
                path.lineTo(dpToPx(20), dpToPx(10));
                paint.setColor(endColor);
                break;
            default:
                break;
        }
        path.close();
        canvas.drawPath(path, paint);
    }

    /**
     * The sizes are raw pixels, not converted by dpToPx. The method always returns true.
     */
    private boolean addPlaceholderView(){
        LinearLayout.LayoutParams viewLay = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        viewLay.gravity = Gravity.CENTER_VERTICAL;
        viewLay.height = 40;
        viewLay.width = 120;
        ImageView tempView = new ImageView(context);
        tempView.setLayoutParams(viewLay);
        bubbleLayout.addView(tempView);
        return true;
    }

    private void layoutCallout(){
        //设置气泡的各个边距
        LayoutParams layParam = null;
        //设置标识符
        bubbleLayout.setId(250);
        // Raw pixels, not converted by dpToPx.
        bubbleLayout.setPadding(5, 5, 5, 5);
        GradientDrawable shape=null;
        // Top and bottom pointer styles get a top-to-bottom gradient, LEFT and RIGHT get a
        // left-to-right one, and CENTER uses the default top-to-bottom.
        switch (this.style) {
            case LEFT_TOP:
            case TOP:
            case RIGHT_TOP:
            case LEFT_BOTTOM:
            case BOTTOM:
            case RIGHT_BOTTOM:
                shape = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { this.startColor, this.endColor });
                break;
            case LEFT:
            case RIGHT:
                shape = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] { this.startColor, this.endColor });
                break;
            default:
                shape = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { this.startColor, this.endColor });
                break;
        }
        bubbleLayout.setBackgroundDrawable(shape);
        layParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        //为气泡布局设置位置，主要用于调整每个控件与周边View的间距，因为气泡的根部是尖角
        layParam.setMargins(-1, -1, -1, -1);

        LayoutParams arrowLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ImageView arrowView=new ImageView(this.context);
        arrowView.setId(251);
        // Must run before the switch, because each case puts arrowBitmap into the ImageView.
        drawArrow();
        // Styles with the pointer above or left add the pointer first and place the bubble BELOW
        // or RIGHT_OF id 251. Styles with the pointer below or right add the bubble first and
        // place the pointer BELOW or RIGHT_OF id 250. Corner styles also align the matching left
        // or right edges.
        switch (this.style)
        {
            case LEFT_TOP:
                arrowLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                arrowView.setImageBitmap(arrowBitmap);
                this.addView(arrowView, arrowLayout);
                layParam.addRule(RelativeLayout.BELOW, 251);
                layParam.addRule(RelativeLayout.ALIGN_LEFT, 251);
                this.addView(bubbleLayout, layParam);
                break;
            case TOP:
                arrowLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
                arrowView.setImageBitmap(arrowBitmap);
                this.addView(arrowView, arrowLayout);
                layParam.addRule(RelativeLayout.BELOW, 251);
                this.addView(bubbleLayout, layParam);
                break;
            case RIGHT_TOP:
                arrowLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                arrowView.setImageBitmap(arrowBitmap);
                this.addView(arrowView, arrowLayout);
                layParam.addRule(RelativeLayout.BELOW, 251);
                layParam.addRule(RelativeLayout.ALIGN_RIGHT, 251);
                this.addView(bubbleLayout, layParam);
                break;
            case LEFT:
                arrowLayout.addRule(RelativeLayout.CENTER_VERTICAL);
                arrowView.setImageBitmap(arrowBitmap);
                this.addView(arrowView, arrowLayout);
                layParam.addRule(RelativeLayout.RIGHT_OF, 251);
                this.addView(bubbleLayout, layParam);
                break;
            case RIGHT:
                this.addView(bubbleLayout, layParam);
                arrowLayout.addRule(RelativeLayout.CENTER_VERTICAL);
                arrowLayout.addRule(RelativeLayout.RIGHT_OF, 250);
                arrowView.setImageBitmap(arrowBitmap);
                this.addView(arrowView, arrowLayout);
                break;
            case LEFT_BOTTOM:
                this.addView(bubbleLayout, layParam);
                arrowLayout.addRule(RelativeLayout.ALIGN_LEFT, 250);
                arrowLayout.addRule(RelativeLayout.BELOW, 250);
                arrowView.setImageBitmap(arrowBitmap);
                this.addView(arrowView, arrowLayout);
                break;
            case BOTTOM:
                this.addView(bubbleLayout, layParam);
                arrowLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
                arrowLayout.addRule(RelativeLayout.BELOW, 250);
                arrowView.setImageBitmap(arrowBitmap);
                this.addView(arrowView, arrowLayout);
                break;
            case RIGHT_BOTTOM:
                this.addView(bubbleLayout, layParam);
                arrowLayout.addRule(RelativeLayout.ALIGN_RIGHT, 250);
                arrowLayout.addRule(RelativeLayout.BELOW, 250);
                arrowView.setImageBitmap(arrowBitmap);
                this.addView(arrowView, arrowLayout);
                break;
            case CENTER:
                this.addView(bubbleLayout, layParam);
                arrowLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
                arrowLayout.addRule(RelativeLayout.BELOW, 250);
                arrowView.setImageBitmap(arrowBitmap);
                this.addView(arrowView, arrowLayout);
                break;
            default:
                break;
        }
    }

    /**
     * 设置气泡与View的对齐方式
     *
     * @param alignment
     *          气泡的对齐方式
     */
    public void setStyle(CalloutAlignment alignment){
        style=alignment;
        // Rebuilds all children so the new pointer position, pointer shape and gradient direction
        // take effect at once.
        updateLayout();
    }

    public CalloutAlignment getStyle(){
        return style;
    }

    /**
     * 设置气泡的渐变色（默认为渐灰色，纵向），该设置仅在非自定义的情况下才有效
     * @param startColor 渐变色起始颜色
     * @param endColor   渐变色结束颜色
     */
    public void setBackground(int startColor, int endColor){
        // The colours are kept even in custom mode, so they apply as soon as setCustomize(false)
        // triggers a rebuild.
        this.startColor=startColor;
        this.endColor=endColor;
        updateLayout();
    }

    /**
     * 设置视图是否为自定义格式（默认为false，即非自定义）。自定义情况下背景和箭头均
     * 需要自己定义
     * @param isCustom 视图是否为自定义样式
     */
    public void setCustomize(boolean isCustom){
        this.customize=isCustom;
        updateLayout();
    }

    /**
     * 设置气泡的位置。该位置为屏幕与地图相关坐标
     * @param locationX 地图的坐标 x 值
     * @param locationY 地图的坐标 y 值
     */
    public void setLocation(double locationX,double locationY)
    {
        // Changes no layout and requests no redraw.
        this.locationX = locationX;
        this.locationY = locationY;
    }

    /**
     * 获取气泡的地图坐标 x 值
     * @return 气泡的地图坐标 x 值
     */
    public double getLocationX()
    {
        return locationX;
    }

    /**
     * 获取气泡的地图坐标 y 值
     * @return 气泡的地图坐标 y 值
     */
    public double getLocationY()
    {
        return locationY;
    }


    /**
     * 释放CallOut占用的本机资源
     */
    public void dispose(){
        // Frees only the bitmap; the view stays attached. Any later non-custom rebuild creates a
        // new bitmap through drawArrow.
        if(arrowBitmap!=null)
        {
            arrowBitmap.recycle();
            arrowBitmap = null;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        if(arrowBitmap!=null)
        {
            arrowBitmap.recycle();
            arrowBitmap = null;
        }
        super.finalize();
    }
}
