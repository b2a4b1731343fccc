package cn.com.tellenor.utils;

/**
 * 常用参数保存
 *
 */

public class ParameterUtils {
	
	
	/**
	 * Process-wide mutable state shared by every caller.
	 */
	public static int Cur_Layer = 0;  //画面显示跟层
	
	public static boolean isSound = true; //是否开启音效
	
	public static int GamePlay = 0;  //游戏模式
	
	public static int Cur_State = 0 ;  //当前状态
	
}
