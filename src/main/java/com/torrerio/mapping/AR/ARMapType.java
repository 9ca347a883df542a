/*
 * Defines a closed set of AR navigation modes as singleton constants on the library's Enum base,
 * each pairing a value with a ugc value; the private constructor stops new modes from being
 * created elsewhere.
 */
package com.torrerio.mapping.AR;

/**
 * ARMap类型
 */

public final class ARMapType extends com.torrerio.data.Enum {
	
	private ARMapType(int value, int ugcValue) {
	        super(value, ugcValue);
	}
	/**
	 * 最近点AR导航。
	 */
	public static final ARMapType AR_NEARING = new ARMapType(1, 1);
	
	/**
	 * 动态时间版本导航
	 */	
	public static final ARMapType AR_FOLLOWING = new ARMapType(2, 2);
	
	/**
	 * 真实导航
	 */	
	public static final ARMapType AR_NORMAL = new ARMapType(3, 3);
	
	/**
	 * 北向或南向无穷远导航模式
	 */	
	public static final ARMapType AR_INFINITE = new ARMapType(4, 4);
	
	/**
	* 北南向匹配导航
	*/	
	public static final ARMapType AR_MATCHING = new ARMapType(8, 8);
}
