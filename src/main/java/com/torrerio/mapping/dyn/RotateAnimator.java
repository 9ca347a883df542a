/*
 * Rotates an element's style angle linearly over a duration. onAnimationStart reads the current
 * angle and sets the target to that angle plus rotateDegree. Each onAnimationFrame call then sets
 * the angle from the elapsed time until it reaches the target. onAnimationStart must run first,
 * because frames return false while isStarted is false.
 */
package com.torrerio.mapping.dyn;

/**
 * RotateAnimator
 * 
 * 旋转动画类。
 */
public class RotateAnimator extends Animator 
{
	
	private float targetAngle; 
	private float currentAngle;
	private float startAngle;	
	private float rotateDegree; 
	
	/**
	 * 创建一个 RotateAnimator 对象
	 * @param degree 创建对象时给定需要旋转的角度。
	 * @param duration 创建对象时给定需要旋转的持续时间。
	 */
	public RotateAnimator(float degree, int duration){
		targetAngle = 0.0f;
		currentAngle = 0.0f;
		startAngle = 0.0f;
		rotateDegree = 0.0f;
		configure(degree, duration);
	}
	
	 /**
	  * 创建一个旋转动画，通过已有的对象进行快速创建
	  * @param animator 旋转动画
	  */
	public RotateAnimator(RotateAnimator animator){
		targetAngle = 0.0f;
		currentAngle = 0.0f;
		startAngle = 0.0f;
		rotateDegree = 0.0f;
		configure(animator.rotateDegree, animator.mDuration);
		startAngle = animator.startAngle;
		// targetAngle is rebuilt from the source's startAngle and rotateDegree rather than copied,
		// so it reflects any setRotateDegree call made on the source after it started.
		targetAngle = animator.startAngle + animator.rotateDegree;
		currentAngle = animator.currentAngle;
		mType = 2;
	}
	
	private void configure(float degree, int duration){
		mDuration = duration;
		rotateDegree = degree;
		mType = 2;
	}
	
	/**
	 * 获取需要旋转的角度
	 * @return 需要旋转的角度
	 */
	public float getRotateDegree() {
		return rotateDegree;
	}
	
	/**
	 * 设置期待旋转的角度
	 * @param rotateDegree 设置需要旋转的角度。
	 */
	public void setRotateDegree(float rotateDegree) {
		// Frames interpolate with this value but still stop at the targetAngle fixed at start, so
		// a change made mid-animation alters the path, not the end angle.
		this.rotateDegree = rotateDegree;
	}
	
	/**
	 * 因动画刚开始时需要设置一些相关信息。
	 * 1、将时间起始点设为现在
	 * 2、获取当前角度，目标角度
     */
	@Override
	void onAnimationStart(){
		isStarted = true;
		mStartTime = System.currentTimeMillis();
		currentAngle = mElement.getStyle().getAngle();
		startAngle = mElement.getStyle().getAngle();
		targetAngle = currentAngle + rotateDegree;
	}
	
	/**
	 *旋转动画类具体实现
	 *角度变换方式为线性。
	 *角度变换的速度为该段时间要旋转的角度/总时间。（若总时间为500毫秒，旋转角度为90度，那么角度变换速度可以粗略计算为180度/s）。
	 *具体变换方式为，已用时间/总时间=角度变换量/总共需要旋转的角度。
	 */
	@Override
	boolean onAnimationFrame() {// 旋转动画
		if (!isStarted) {
			return false;
		}
		long thisTime = System.currentTimeMillis() - mStartTime;
		// Exact equality works because the else branch assigns targetAngle itself: the first frame
		// after the duration draws the target and the next one stops. A degree of 0 stops on the
		// first frame.
		if (currentAngle == targetAngle) {
			isStarted = false;
			return false;
		}

		// 到指定时间了，就取targetAngle为currentAngle
		if (thisTime <= mDuration)
		{
			// Example: duration 500, degree 90, start 10, at 250 ms gives 10 + 0.5 * 90 = 55.
			currentAngle = startAngle + (thisTime * 1.0f / this.getDuration()) * rotateDegree;
		}
		else
		{
			currentAngle = targetAngle;
		}

		// Only the stored angle is wrapped, so currentAngle can still equal targetAngle. Java's %
		// keeps the sign: 400 becomes 40, and -30 stays -30.
		mElement.getStyle().setAngle(currentAngle % 360);
		return true;
	}
	
	@Override
	protected Animator clone() {
		return new RotateAnimator(this);
	}
}
