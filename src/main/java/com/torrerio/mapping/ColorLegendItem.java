package com.torrerio.mapping;

public class ColorLegendItem
{
	/**
	 * 获取颜色的RGB值
	 * @return 颜色的RGB值
	 */
	public int getColor(){
		return color;
	}

	/**
	 *设置颜色的RGB值
	 * @param color 颜色的RGB值
	 */
	public void setColor(int color){
		this.color = color;
	}

	/**
	 * 获取颜色的描述文字
	 * @return 颜色的描述文字
	 */
	public String getCaption(){
		return caption;
	}

	/**
	 * 设置颜色的描述文字
	 * @param caption 颜色的描述文字
	 */
	public void setCaption(String caption){
		if(caption == null || caption.equals(""))
		{
			String strMsgTemplate = PrefixedStringResources.loadPrefixedString("caption", "Global_ArgumentNull", "mapping_resources");
	        throw new IllegalArgumentException(strMsgTemplate);
		}
		else
		{
			this.caption = caption;
		}
	}

	private int color;
	private String caption;
}
