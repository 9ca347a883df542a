package com.torrerio.mapping.dyn;

/**
 * ZoomAnimator
 * <p>缩放动画类</p>
 * 缩放动画类，一般用于专门进行图元对象的各种缩放。
 */
public class ZoomAnimator extends Animator
{
	private float targetScale = 1.0f; //保持和系统默认的一个元素缩放因子 。
	private float currentScale = 1.0f;
	private float startScale;
	private float scaleDelta;//缩放变化量
	private float scaleFactor = 1.0f;

	/**
	 * 创建一个 ZoomAnimator 对象
	 * @param scaleFactor 创建对象时给定需要缩放的缩放因子
	 * @param duration 创建对象时给定需要缩放的持续时间。
     */
	public ZoomAnimator(float scaleFactor, int duration){
		this.mDuration = duration;
		// This is a factor relative to the element's scale at start, not an absolute scale.
		this.targetScale = scaleFactor;
		this.scaleFactor = scaleFactor;
		mType = 4;
	}
	
	/**
	 * 根据缩放动画已有对象的相关信息（缩放因子，持续时间）快速创建缩放动画对象。
	 * @param animator 要缩放的动画对象
     */
	public ZoomAnimator(ZoomAnimator animator) {
		this.mDuration = animator.getDuration();
		this.targetScale = animator.targetScale;
		this.scaleFactor = animator.scaleFactor;
		this.scaleDelta = animator.scaleDelta;
		mType = 4;
	}

	/**
	 * 缩放动画的实现核心方法，和其他类似。
	 * 缩放的速度为该段时间要缩放的比例/总时间。
	 * 具体变换方式为，已用时间/总时间=缩放因子变换量/要缩放的比例。
	 * return 成功图形继续缩放则返回true,并且对象可以继续一个周期的缩放，直到缩放结束则停止缩放并且返回false。
	 */
	@Override
	boolean onAnimationFrame(){
		if (!isStarted)
		{
			return false;
		}
		long thisTime = System.currentTimeMillis() - mStartTime;
		// The last frame assigns targetScale exactly, so equality ends the animation; a factor of
		// 1 ends on the first frame.
		if (currentScale == targetScale)
		{
			isStarted = false;
			return false;
		}
		if (thisTime <= mDuration){//到指定时间则设置为目标比例  否则线性变化
			currentScale = startScale + (thisTime * 1.0f / this.mDuration) * scaleDelta;
		}
		else{
			currentScale = targetScale;
		}

		mElement.getStyle().setScale(currentScale);
		return true;
	}
	
	/**
	 * 因动画刚开始时需要设置一些相关信息。
	 * 1、将动画的状态设为开始
	 * 2、保存当前动画的时间
	 * 3、获取当前scale
	 * 4、根据缩放因子计算出每次变换所要缩放的比例。
     */
	@Override
	void onAnimationStart(){//获取设置参数等
		isStarted = true;
		mStartTime = System.currentTimeMillis();
		currentScale = mElement.getStyle().getScale();
		startScale = mElement.getStyle().getScale();
		// targetScale becomes absolute here. Example: factor 2 at scale 1.5 gives target 3 and
		// delta 1.5. The factor given at construction is kept, so each start uses it afresh.
		targetScale = scaleFactor * startScale;
		scaleDelta = targetScale - startScale;
	}
	
	@Override
	protected Animator clone() {
		return new ZoomAnimator(this);
	}
}
