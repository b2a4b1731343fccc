/*
 * Holds SharedPreferences key names. MothUtils.RankNum appends a slot index 0 to 9 to the two
 * ranking prefixes, so the fourth entry is stored under Name3 and Fraction3. The other keys are
 * used whole.
 */
package cn.com.tellenor.utils;

public class StrUtils {
	public static String RankNameFirst = "Name"; /*排行榜名字键前缀*/
	public static String RankFractionFirst = "Fraction"; /*排行榜成绩键前缀*/
	public static String GameTemporaryFration = "TemporaryFration"; /*记录游戏临时的数据*/
	public static String GameTemporaryBitArray = "TemporaryBitArray"; /*记录游戏临时的数据string*/
	public static String GameTemporaryStyleArray = "TemporaryStyleArray"; /*记录游戏石头的数据int*/
	public static String GameWai = "GameWai"; /*是否用完了外太空知识书籍*/
	public static String GameNei = "GameNei"; /*是否用完了内部太空知识书籍*/
	public static String GameYindaoSlide = "GameYindaoSlide"; /*游戏指导轨道*/
	public static String GameYindaoBackWare = "GameYindaoBackWare"; /*游戏指导点击屏幕*/
	public static String GameYindaoSkill = "GameYindaoSkill"; /*游戏使用技能*/
}
