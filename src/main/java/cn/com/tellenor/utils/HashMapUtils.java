package cn.com.tellenor.utils;

/**
 * Keys of the Map<String, Float> read by MothUtils.setMapSprite; every key must be present.
 */
public class HashMapUtils {
	public static String RID = "RID";/*RID*/
	public static String SPRITEID = "SPRITEID";/*SPRITEID Tag*/
	public static String SCALE = "SCALE";/*SCALE 图片大小*/
	public static String DEPTH = "DEPTH";/*DEPTH 图片深度*/
	public static String SPRITE_X = "SPRITE_X";/*图片坐X标*/
	public static String SPRITE_Y = "SPRITE_Y";/*图片坐Y标*/
}
