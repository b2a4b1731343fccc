package cn.com.tellenor.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.tellenor.activity.R;
import cn.com.tellenor.bean.RankBean;

import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*创建一些通用的方法*/
public class MothUtils {
	
	/**
	 * Must be set before RankNum, which reads and writes preferences through it.
	 */
	public static Context cur_Context = null;
	/**
	 * Keyed by drawable name, e.g. "b_3_1".
	 */
	public static HashMap<String, Texture2D> cache = new HashMap<String, Texture2D>();//保存缓存图片数据
	/**
	 *  创建Sprite
	 * @param mId 图片ID
	 * @param mScale 图片比例
	 * @param mX 坐标位置X
	 * @param mY 坐标位置Y
	 * @param mDepth 深度
	 * @param mSprId 获取Sprite ID
	 * @param mLayer 图层
	 */
	public static void setStaticSprite(int mId,float mScale,float mX,float mY,int mDepth,int mSprId,ColorLayer mLayer){
		Sprite mSprite = Sprite.make(mId);
		mSprite.autoRelease();
		mSprite.setScale(mScale);
		mSprite.setPosition(mX, mY);
		// Depth sets the drawing order and mSprId is the tag used to find the child later.
		mLayer.addChild(mSprite, mDepth, mSprId);
	}
	/**
	 *  创建Sprite
	 * @param mLayer 图层
	 * @param mMap 图片数据
	 */
	public static void setMapSprite(ColorLayer mLayer,Map<String, Float> mMap){
		// A missing key unboxes null and throws NullPointerException.
		int mId = mMap.get(HashMapUtils.RID).intValue();
		float mX = mMap.get(HashMapUtils.SPRITE_X);
		float mY = mMap.get(HashMapUtils.SPRITE_Y);
		// X of 0 means unset; both coordinates then become 240,400, the centre of the 480x800
		// reference, even if Y was given.
		if(mX == 0){
			mX = 240.0f;
			mY = 400.0f;
		}
		float mScale = mMap.get(HashMapUtils.SCALE);
		// Scale 0 means unset.
		if(mScale == 0){
			mScale = 1.0f;
		}
		int mSpriteId = mMap.get(HashMapUtils.SPRITEID).intValue();
		int mDepth = mMap.get(HashMapUtils.DEPTH).intValue();
		setStaticSprite(mId, mScale, mX, mY, mDepth, mSpriteId, mLayer);
	}
	/**
	 * 载入单帧的图片
	 */
	public static void setImg(){
		//载入背景图片熊
		String mStart = "b_";
		//正常图片
		String mEnd_1 = "_1";
		//撞击图片
		String mEnd_2 = "_2";
		//丢失图片
		String mEnd_3 = "_3";
		String mStart_j = "j_";
		int mId = 0;
		String mName = null;
		// b_0_1 acts as the loaded marker, so textures are created only once.
		if(getImg(mStart, 0, mEnd_1)==null){
			// Six textures per index 0..7: b_i_1..3 and j_i_1..3, 48 in all.
			for(int i=0;i<8;i++){
				mName = mStart+i+mEnd_1;
				// getId returns 0 for a name not in R.drawable.
				mId = getId(mName);
				cache.put(mName, Texture2D.makePNG(mId));
				mName = mStart+i+mEnd_2;
				mId = getId(mName);
				cache.put(mName, Texture2D.makePNG(mId));
				mName = mStart+i+mEnd_3;
				mId = getId(mName);
				cache.put(mName, Texture2D.makePNG(mId));
				mName = mStart_j+i+mEnd_1;
				mId = getId(mName);
				cache.put(mName, Texture2D.makePNG(mId));
				mName = mStart_j+i+mEnd_2;
				mId = getId(mName);
				cache.put(mName, Texture2D.makePNG(mId));
				mName = mStart_j+i+mEnd_3;
				mId = getId(mName);
				cache.put(mName, Texture2D.makePNG(mId));
			}
			mName = mStart+0+"_4";
			mId = getId(mName);
			cache.put(mName, Texture2D.makePNG(mId));
			mName = mStart+0+"_5";
			mId = getId(mName);
			cache.put(mName, Texture2D.makePNG(mId));
			mName = mStart+0+"_6";
			mId = getId(mName);
			cache.put(mName, Texture2D.makePNG(mId));
			
			mName = mStart_j+"100"+"_1";
			mId = getId(mName);
			cache.put(mName, Texture2D.makePNG(mId));
			mName = mStart_j+"101"+"_1";
			mId = getId(mName);
			cache.put(mName, Texture2D.makePNG(mId));
			mName = mStart_j+"102"+"_1";
			mId = getId(mName);
			cache.put(mName, Texture2D.makePNG(mId));
			
			// Loads b_100_1..6 and b_101_1..6.
			for(int i=1;i<7;i++){
				mName = mStart+"100"+"_"+i;
				mId = getId(mName);
				cache.put(mName, Texture2D.makePNG(mId));
				mName = mStart+"101"+"_"+i;
				mId = getId(mName);
				cache.put(mName, Texture2D.makePNG(mId));
			}
			
		}
	}
	/**
	 * 获取图片
	 * @param strStart 字符串开头
	 * @param id 数字
	 * @param strEnd 字符串结尾
	 * @return 图片内容
	 */
	public static Texture2D getImg(String strStart,int id,String strEnd){
		// Returns null for a texture not loaded by setImg.
		if(cache.containsKey(strStart+id+strEnd)){
			return cache.get(strStart+id+strEnd);
		}else {
			return null;
		}
	}
	
	/** 
	 * 功能说明: 保存与读取SharedPreferences中的内容
	 * 
	 * 
	 * 参数说明: strPath 键名
	 * 			content 所要保存的值,为空时只读取
	 * 			context 上下文
	 * 返回值说明:里面的内容 
	 */
	public static String getXMLContentStr(String strPath,String content,Context context){
		String placeStr="";

		SharedPreferences share = context.getSharedPreferences("Game520", Context.MODE_PRIVATE); 
		share.getAll();
		// Null or empty content means read, so an empty string can never be stored. A missing key
		// reads as "".
		if(content != null&& content.length()>0)
		{
			SharedPreferences.Editor edit = share.edit();
			edit.remove(strPath);
			edit.putString(strPath, content);
			edit.commit();
			placeStr = content;
		}
		else
		{
			if(share != null && share.contains(strPath))
			{
				placeStr = share.getString(strPath, "");
			}
		}

		if(placeStr == null){
			placeStr = "";
		}
		return placeStr;
	}
	/** 
	 * 功能说明: 判断是否为空
	 * @param str 需要判断的字符串
	 * @return 返回是否为空
	 */
	public static boolean isEmpty(String str){
		if(str == null || str.length() == 0){
			return true;
		}else{
			return false;
		}
	}
	/** 
	 * 功能说明: 处理排行榜数据
	 * @param fration 分数
	 * @param name 名字
	 */
	public static void RankNum(int fration,String name){
		// Rebuilds the ranking from slots 0..9, stopping at the first empty name. The new score
		// goes before the first stored score it strictly exceeds, so ties rank below. Lower than
		// every stored score, it takes the first empty slot; a full board of ten keeps it out.
		List<RankBean> rankList = new ArrayList<RankBean>();
		boolean isFrationIng = false;
		for(int i=0;i<10;i++){
			String strName = getXMLContentStr(StrUtils.RankNameFirst+i, "", MothUtils.cur_Context);
			if(isEmpty(strName)){
				if(!isFrationIng){
					RankBean bean = new RankBean();
					bean.set_Fration(fration+"");
					bean.set_name(name);
					rankList.add(bean);
				}
				break;
			}else{
				String strFration = getXMLContentStr(StrUtils.RankFractionFirst+i, "", MothUtils.cur_Context);
				if(!isFrationIng){
					// A non-numeric stored score throws NumberFormatException, which is not caught
					// here.
					int mFration = Integer.valueOf(strFration);
					if(fration>mFration){
						isFrationIng = true;
						//添加一个新对象
						RankBean bean = new RankBean();
						bean.set_Fration(fration+"");
						bean.set_name(name);
						rankList.add(bean);
					}
				}
				//添加后来的对象
				RankBean bean = new RankBean();
				bean.set_Fration(strFration);
				bean.set_name(strName);
				rankList.add(bean);
			}
		}
		int xmlId = 0;
		// Rewrites the slots in list order from 0, shifting lower entries down one.
		for (RankBean rankBean: rankList) {
			getXMLContentStr(StrUtils.RankFractionFirst+xmlId, rankBean.get_Fration(), MothUtils.cur_Context);
			getXMLContentStr(StrUtils.RankNameFirst+xmlId, rankBean.get_name(), MothUtils.cur_Context);
			xmlId++;
		}
	}
	/**
	 * Run after screenWidth/Height are set. Example: 720x1280 gives 1.5 for both scales and
	 * 1.1*1.5 = 1.65 for scaleBtnOnclick.
	 */
	public static void setScale(){
		DataUtils.scaleHeight = DataUtils.screenHeight/DataUtils.screenHeightDef;
		DataUtils.scaleWidth = DataUtils.screenWidth/DataUtils.screenWidthDef;
		DataUtils.scaleBtnOnclick = DataUtils.scaleBtnOnclickDef*DataUtils.scaleWidth;
	}
	/**
	 * 获取R文件的ID
	 * @param ImgName R文件标签
	 * @return R文件ID
	 */
	public static  int getId(String ImgName){
		// Returns 0 when the name has no drawable field; errors are only printed.
		int id=0;
		try {
			// getField finds only public fields; R fields are static, hence getInt(null).
			Field field=R.drawable.class.getField(ImgName);
			field.setAccessible(true);
			id=field.getInt(null);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
		return id;
	}
}
