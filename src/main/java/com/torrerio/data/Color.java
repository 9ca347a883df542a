package com.torrerio.data;

/**
 * <p>
 * 表明 Color 类是描述颜色的，由 Color 的对象来封装一个颜色实例，用一个整型值在默认 RGB颜色模型(sRGB)中
 * 表示颜色。
 * </p>
 * <p>
 * 这一整型颜色用 8 个位来指定每个成分颜色(红，绿和蓝)的 alpha 值。32-位颜色值是这样的(左边为高位)：
 * </p>
 * <p>
 * 位 24-31 是 alpha 位
 * </p>
 * <p>
 * 位 16-23 是红色位
 * </p>
 * <p>
 * 位 8-15 是绿色位
 * </p>
 * <p>
 * 位 0-7 是蓝色位
 * </p>
 * <p>
 * Color 对象是不可变的。这意味着一旦被创建完成，Color 对象的成分对象 RGB 值不能被改变。
 * </p>
 * <p>
 * 应用场景：创建多种颜色值的实例，获取 Color 对象的成分是 RGB 值，转换成以“#”开头、含 Alpha 位的十六进制颜色字符串信息。
 * </p>
 * <p>
 * 代码实例:
 * </p>
 * <blockquote>
 * 
 * <pre>
 * Color color1 = new Color(-1);
 *            
 * int colorValue1 = color1.getRGB();
 * color1 = new Color(255, 255, 255);
 * int colorValue2 = color1.getRGB();
 * &lt;p>
 * 该段代码创建了两个颜色对象，而且两个对象的colorValue1与colorValue2值是一样的都是-1。
 * </pre>
 * 
 * </blockquote>
 */
public class Color {
	
	private int value;

	public Color(int rgb){
		// Alpha is always forced to 0xff, whatever the top byte of rgb is. 0x00123456 becomes
		// 0xff123456.
		this.value = 0xff000000 | rgb;
	}
	
	public Color(int r,int g,int b){
		// Components are not masked. Values outside 0–255 spill into neighbouring bytes; r = 256
		// sets an alpha bit.
		this.value = (0xff<<24)|(r<<16)|(g<<8)|b;
	}
	
	public Color(int r,int g,int b,int alpha){
		this.value = (alpha<<24)|(r<<16)|(g<<8)|b;
	}
	
	/**
	 * 获取颜色的 R 红色值。
	 * @return R值 红色值。
	 */
	public int getR(){
		return (this.value>>16)&0xff;
	}
	
	/**
	 * 获取颜色的 G 绿色值。
	 * @return G值 绿色值。
	 */
	public int getG(){
		return (this.value>>8)&0xff;
	}
	
	/**
	 * 获取颜色的 B 蓝色值。
	 * @return B值 蓝色值。
	 */
	public int getB(){
		return this.value&0xff;
	}
	
	/**
	 * 获取颜色的 A Alpha 值。
	 * @return A值 颜色的Alpha(透明度)值。
	 */
	public int getA(){
		// The mask is needed because >> keeps the sign, and opaque values are negative.
		return (this.value>>24)&0xff;
	}
	
	/**
	 * 获取 RGB 颜色值。
	 * @return RGB颜色值。
	 */
	public int getRGB(){
		return this.value;
	}
	
	/**
	 * 获取 RGBA 颜色值。
	 * 
	 * @return RGBA颜色值。 
	 */
	public int getRGBA() { 
		// Same value as getRGB, with alpha in the top byte, not last.
		return this.value; 
	}
	
	/**
	 * 获取以 # 开头、含 Alpha 位的十六进制颜色信息。
	 * @return 以 # 开头的十六进制颜色信息。
	 */
	public String toColorString(){
		// Alpha comes first. Opaque white gives "#ffffffff".
		return "#" + String.format("%08x", this.value);
	}
}
