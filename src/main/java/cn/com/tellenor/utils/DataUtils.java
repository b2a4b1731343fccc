/*
 * Holds mutable static sizing state shared by the game; MothUtils.setScale divides the current
 * screen size by the 480x800 reference to get scaleWidth and scaleHeight, then multiplies
 * scaleBtnOnclickDef by scaleWidth.
 */
package cn.com.tellenor.utils;

public class DataUtils {
	public static float screenWidth = 480;
	public static float screenHeight = 800;
	public static float screenWidthDef = 480; //参考分辨率
	public static float screenHeightDef = 800;
	public static float scaleWidth = 1;
	public static float scaleHeight = 1;
	public static float scaleBtnOnclick = 1.1f;
	public static float scaleBtnOnclickDef = 1.1f;
	/*人物默认大小*/
	public static float playWidthDef = 60;
	public static float playHeightDef = 60;
	public static float playWidth = 60; /*默认值*/
	public static float playHeight = 60;
	public static float playScaleWidth = 1;
	public static float playScaleHeight = 1;
	/*记录游戏等级*/
	public static int Level = 0;
	public static long timeEnd = 0;
}
