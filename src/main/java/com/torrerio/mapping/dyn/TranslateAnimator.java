/*
 * Moves an element toward a target point over a duration. onAnimationStart computes the
 * displacement: from the first geo point for points and text, and from the bounds center for lines
 * and polygons. Points and text are moved every frame by linear interpolation. Lines and polygons
 * are left in place while only offsetX/offsetY advance; once the duration ends, every vertex is
 * shifted once by the full displacement. getOffsetX/getOffsetY expose the current offset.
 */
package com.torrerio.mapping.dyn;

import com.torrerio.data.Point2D;
import com.torrerio.data.Rectangle2D;

/**
 * TranslateAnimator
 * <p>平移动画类</p>
 * 此类负责处理移动对象的平移动画。
 * 这个动画类是直接控制对象的坐标点来达到移动效果的。
 * 参见 {@link Animator}
 */
public class TranslateAnimator extends Animator 
{
	private double currentX = 0;//当前位置
	private double currentY = 0;
	private double offsetX = 0;// 移动偏移量
	private double offsetY = 0;
	private Point2D targetPoint;
	private double deltaX = 0;
	private double deltaY = 0;
	private Point2D startPoint;

	/**
	 * 创建平移动画的构造函数。
	 * @param targetPoint 目标点位
	 * @param duration 持续时间
	 */
	public TranslateAnimator(Point2D targetPoint,int duration){ //设置平移的目标点位
		this.targetPoint = new Point2D();
		this.targetPoint.setX(targetPoint.getX());
		this.targetPoint.setY(targetPoint.getY());
		this.mDuration = duration;
		mType = 3;
	}
	
	/**
	 * 快速创建该动画类
	 * @param animator 参照的已有动画方法
	 */
	public TranslateAnimator(TranslateAnimator animator) {
		// Unlike the main constructor, this shares the source's targetPoint object instead of
		// copying its coordinates.
		this.targetPoint = animator.targetPoint;
		this.mDuration = animator.getDuration();
		mType = 3;
	}

	/**
	 * 核心方法，控制平移动画的具体实现。
	 *
     */
	@Override
	boolean onAnimationFrame(){
		if (!isStarted){
			return false;
		}

		long thisTime = System.currentTimeMillis() - mStartTime;
		// 点或文本对象
		if (mElement.getType() == DynamicElement.ElementType.POINT || mElement.getType() == DynamicElement.ElementType.TEXT){
			//平移已结束
			if (thisTime > mDuration && currentX == targetPoint.getX() && currentY == targetPoint.getY())
			{
				isStarted = false;
				mElement.AnimatorFinished(startPoint, targetPoint,mDuration);
				return false;
			}

			// 到指定时间了，就取targetPoint为currentPoint
			if (thisTime <= mDuration){
				// Example: start (0,0), target (100,50), duration 1000, at 400 ms gives (40,20).
				currentX = startPoint.getX() + (thisTime * 1.0 / mDuration) * deltaX;
				currentY = startPoint.getY() + (thisTime * 1.0 / mDuration) * deltaY;
			}
			else{
				currentX = targetPoint.getX();
				currentY = targetPoint.getY();
			}

			mElement.updatePoint(0, new Point2D(currentX, currentY));

		}
		else if(mElement.getType() == DynamicElement.ElementType.LINE || mElement.getType() == DynamicElement.ElementType.POLYGON){

			// Lines and polygons are not moved while the time runs; only the offsets are tracked.
			// After the duration passes, every point is shifted once by the full offset.
			if (thisTime <= mDuration){
				offsetX = (thisTime * 1.0 / mDuration) * deltaX;
				offsetY = (thisTime * 1.0 / mDuration) * deltaY;
			}
			else{
				offsetX = deltaX;
				offsetY = deltaY;
				// Each vertex moves by the whole displacement in this one frame. Clearing
				// isStarted makes the next frame return false, while this frame still returns
				// true.
				for (int i = 0; i < mElement.getGeoPoints().getCount(); i++){
					Point2D ptResult = mElement.getGeoPoints().getItem(i);
					mElement.updatePoint(i, new Point2D(ptResult.getX() + offsetX, ptResult.getY() + offsetY));
					isStarted = false;
				}
			}
		}
		return true;
	}

	/**
	 * 核心方法，控制平移动画的开始时的一些初始参数设置
     */
	@Override
	void onAnimationStart(){ // 开始平移动画, 初始化数据
		isStarted = true;
		mStartTime = System.currentTimeMillis();
		// For lines and polygons this point does not enter the displacement, which is measured
		// from the bounds center instead.
		startPoint = mElement.getGeoPoints().getItem(0);

		if (mElement.getType() == DynamicElement.ElementType.POINT || mElement.getType() == DynamicElement.ElementType.TEXT){
			deltaX = targetPoint.getX() - startPoint.getX(); //终点减去起点
			deltaY = targetPoint.getY() - startPoint.getY();
		}
		else if (mElement.getType() == DynamicElement.ElementType.LINE || mElement.getType() == DynamicElement.ElementType.POLYGON){ //线和面以几何范围的中心点为起点
			// Example: center (5,5) and target (15,0) give a displacement of (10,-5), so at the
			// end every vertex moves by 10 in x and -5 in y.
			Rectangle2D rc = mElement.getBounds();
			Point2D ptTemp = rc.getCenter();
			deltaX = targetPoint.getX() - ptTemp.getX();
			deltaY = targetPoint.getY() - ptTemp.getY();
		}
	}

	@Override
	protected Animator clone() {
		return new TranslateAnimator(this);
	}
	
	double getOffsetX() {
		return offsetX;
	}
	
	double getOffsetY() {
		return offsetY;
	}
}
