package cn.com.tellenor.utils;

public class SpriteId {
	/**
	 * Derived fields are computed once at class load, so reassigning MainId or GameId later does
	 * not change them. Menu values start at 10000 and game values at 100000.
	 */
	public static int MainId = 10000;//主菜单
	public static int MainBgId = MainId+0;//背景图片
	public static int MainTitleId = MainId+1;//Title图片
	public static int MainBtnShopId = MainId+2;//商店按钮
	public static int MainBtnNewGameId = MainId+3;//开始游戏按钮
	public static int MainBtnSoundId = MainId+4;//音响按钮
	public static int MainButterflyId = MainId+5;//蝴蝶
	public static int MainMemuId = MainId+6;//木
	
	/*深度*/
	public static int MainDepth = 10000;//主菜单
	public static int MainBgDepth = MainDepth+0;//背景图片
	public static int MainTitleDepth = MainDepth+1;//Title图片
	public static int MainBtnShopDepth = MainDepth+2;//商店按钮
	public static int MainBtnNewGameDepth = MainDepth+3;//开始游戏按钮
	public static int MainBtnSoundDepth = MainDepth+4;//音响按钮
	public static int MainButterflyDepth = MainDepth+5;//蝴蝶
	public static int MainMemuDepth = MainDepth+6;//木
	
	/*游戏界面*/
	public static int GameId = 100000;//游戏主界面
	public static int GameMainBgId = GameId+0;//游戏画面
	
	public static int GameSliderBgId = GameId+1;//游戏画面进度条
	public static int GameBarId = GameId+2;//游戏画面进度条
	
	public static int GameBarLabLevelId = GameId+3;//游戏更新等级
	
	public static int GameGameBgId = GameId+4;//游戏画面背景
	public static int GamePlaysId = GameId+5; //游戏初始端点
	public static int GameRePlaysId = GameId+6; //终点
	/**
	 * Offsets jump from 6 to 106, so 100007..100105 have no names here.
	 */
	public static int GameWareId = GameId+106;//点缀
	public static int GameSnowId = GameId+107;  //雪飘落
	public static int GameBtnId = GameId+108;  //游戏按钮
	
	/*动画游戏界面*/
	public static int GameFeatherDefId = GameId+1000;//羽毛
	public static int GameLightDefId = GameId+1500;//飞线
	public static int GameExplosionDefId = GameId+2000;//爆炸
	public static int GameMaskId = GameId+3200;//遮罩层
	public static int GameHelpId  = GameId+3300;//帮助信息
	public static int GameHelpSkillId  = GameId+3301;//游戏信息
	public static int GameLaserId  = GameId+3000;//镭射
	public static int GameGoodId  = GameId+3302;//HAO
	public static int GameDialogYesId = GameId+3303;//回顾场景
	
	/*深度*/
	public static int GameDepth = 100000;//游戏主界面
	public static int GameMainBgDepth = GameDepth+0;//游戏画面
	
	public static int GameSliderBgDepth = GameDepth+1;//游戏画面进度条
	public static int GameBarDepth = GameDepth+2;//游戏画面进度条
	
	public static int GameBarLabLevelDepth = GameDepth+3;//游戏更新等级
	
	public static int GameGameBgDepth = GameDepth+4;//游戏画面背景
	public static int GamePlaysDepth = GameDepth+5; //游戏初始端点
	public static int GameRePlaysDepth = GameDepth+6; //终点
	public static int GameWareDepth = GameDepth+106;//点缀
	public static int GameBtnDepth = GameDepth+108;  //游戏按钮

	/*动画游戏界面*/
	public static int GameFeatherDefDepth = GameDepth+1000;//羽毛
	public static int GameLightDefDepth = GameDepth+1500;//飞线
	public static int GameExplosionDefDepth = GameDepth+2000;//爆炸
	public static int GameMaskDepth = GameDepth+3200;//遮罩层
	public static int GameHelpDepth  = GameDepth+3300;//帮助信息
	public static int GameHelpSkillDepth  = GameDepth+3301;//帮助信息
	public static int GameLaserDepth  = GameDepth+3000;//镭射
	public static int GameSnowDepth  = GameDepth+107;//雪飘
	public static int GameGoodDepth  = GameDepth+3302;//HAO
	public static int GameDialogYesDepth = GameDepth+3303;//回顾场景
}
