/*
 * Builds the main menu on a ColorLayer passed in by Game1Activity: background, title, menu,
 * butterfly and sound button, each scaled by DataUtils factors and added with its SpriteId depth
 * and tag. Menu items and the sound button call NewGame, Continue, Shop and onBtnSound through
 * TargetSelector by name, so those methods must keep their names. NewGame and Continue set the
 * shared ParameterUtils.Cur_Layer and Cur_State values, then fade to a scene holding the
 * activity's load layer. Sound state lives in ParameterUtils.isSound and is stored under the
 * "isSound" key.
 */
package cn.com.tellenor.activity;

import cn.com.tellenor.utils.DataUtils;
import cn.com.tellenor.utils.HashMapUtils;
import cn.com.tellenor.utils.MothUtils;
import cn.com.tellenor.utils.ParameterUtils;
import cn.com.tellenor.utils.SpriteId;
import cn.com.tellenor.utils.StrUtils;
import cn.tellenor.base.utils.MothBaseUtils;

import com.umeng.fb.UMFeedbackService;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Menu;
import com.wiyun.engine.nodes.MenuItemLabel;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.transitions.ColorFadeTransition;
import com.wiyun.engine.transitions.TransitionScene;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.utils.TargetSelector;

import java.util.HashMap;
import java.util.Map;

public class StartLayer {
	private ColorLayer mLayer = null;
	private Button btnSound;
	private Game1Activity gameActivity;

	public StartLayer(ColorLayer mLayer, Game1Activity gameActivity) {
		super();
		this.mLayer = mLayer;
		this.gameActivity = gameActivity;
		startInit();
	}

	private void startInit() {
		// The stored value is read before addBtnSound runs, so the button starts with the texture
		// that matches. "2" means sound off, the same value onBtnSound writes.
		if (MothUtils.getXMLContentStr("isSound", "", gameActivity)
				.equals("2")) {
			ParameterUtils.isSound = false;
		}
		addSpriteBg();
		addSpriteTitle();
		addMemu();
		addButterfly();
		addBtnSound();
	}

	/**
	 * 创建精灵
	 */
	private void initSprite() {
		Map<String, Float> mMap = new HashMap<String, Float>();
		mMap.put(HashMapUtils.RID, 2.1308378E09F);
		MothUtils.setMapSprite(this.mLayer, mMap);
	}

	/**
	 * 添加背景精灵
	 */
	private void addSpriteBg() {
		Sprite mSprite = Sprite.make(R.drawable.main_bg);
		mSprite.autoRelease();
		mSprite.setPosition(DataUtils.screenWidth / 2.0F, DataUtils.screenHeight
				/ 2.0F);
		mSprite.setScale(DataUtils.scaleWidth, DataUtils.scaleHeight);
		mLayer.addChild(mSprite, SpriteId.MainBgDepth, SpriteId.MainBgId);
	}

	/**
	 * 添加标题精灵
	 */
	private void addSpriteTitle() {
		Sprite mSprite = Sprite.make(R.drawable.main_title);
		mSprite.autoRelease();
		// Places the centre half the sprite's height below the top edge. For example, a screen
		// height of 800 and a sprite height of 100 give y = 750.
		mSprite.setPosition(DataUtils.screenWidth / 2.0F, DataUtils.screenHeight
				- mSprite.getHeight() / 2.0F);
		mSprite.setScale(DataUtils.scaleWidth, DataUtils.scaleHeight);
		mLayer.addChild(mSprite, SpriteId.MainTitleDepth, SpriteId.MainTitleId);
	}

	/**
	 * 添加菜单
	 */
	private void addMemu() {
		MenuItemLabel itemNewGame = MenuItemLabel.make(
				(Node) Sprite.make(R.drawable.new_game).autoRelease(),
				new TargetSelector(this, "NewGame", null));
		MenuItemLabel itemShop = MenuItemLabel.make(
				(Node) Sprite.make(R.drawable.feedback).autoRelease(),
				new TargetSelector(this, "Shop", null));
		MenuItemLabel itemContinue = MenuItemLabel.make(
				(Node) Sprite.make(R.drawable.gcontinue).autoRelease(),
				new TargetSelector(this, "Continue", null));
		itemNewGame.autoRelease();
		itemShop.autoRelease();

		// 读取用户信息（是否是新用户）
		String mString = MothBaseUtils
				.getXMLContentStr(null, StrUtils.GameWai, gameActivity);
		Menu menu;
		// The Continue item is added only when the stored GameWai value is neither "1" nor empty.
		// Otherwise the menu has two items.
		if (mString.equals("1") || mString.equals("")) {
			menu = Menu.make(itemNewGame, itemShop);
		} else {
			menu = Menu.make(itemNewGame, itemContinue, itemShop);
		}
		menu.autoRelease();
		menu.alignItemsVertically(20.0F);
		menu.setScale(DataUtils.scaleWidth, DataUtils.scaleHeight);
		// Centres the menu 70 scaled units below the middle of the screen. For example, a height
		// of 800 and a scaleHeight of 1.5 give 400 − 105 = 295.
		menu.setPosition(DataUtils.screenWidth / 2.0F,
				DataUtils.screenHeight / 2.0F - 70 * DataUtils.scaleHeight);
		mLayer.addChild(menu, SpriteId.MainMemuDepth, SpriteId.MainMemuId);
	}

	/**
	 * 开始新的游戏
	 */
	public void NewGame() {
		ParameterUtils.Cur_Layer = 2;
		// Cur_State 0 selects a new game and 1 selects continue, while Cur_Layer 2 is the layer
		// the load scene is told to show.
		ParameterUtils.Cur_State = 0;
		Scene scene = Scene.make();
		scene.addChild(gameActivity.getLoadLayer(), 0);
		Director.getInstance().replaceScene(
				(TransitionScene) (ColorFadeTransition.make(1f, scene,
						new WYColor3B(0, 0, 0))).autoRelease());
		scene.autoRelease(true);
	}

	/**
	 * 继续游戏
	 */
	public void Continue() {
		ParameterUtils.Cur_Layer = 2;
		ParameterUtils.Cur_State = 1;
		Scene scene = Scene.make();
		scene.addChild(gameActivity.getLoadLayer(), 0);
		Director.getInstance().replaceScene(
				(TransitionScene) (ColorFadeTransition.make(1f, scene,
						new WYColor3B(0, 0, 0))).autoRelease());
		scene.autoRelease(true);
	}

	/**
	 * 意见反馈
	 */
	public void Shop() {
		UMFeedbackService.openUmengFeedbackSDK(gameActivity);
	}

	/**
	 * 添加蝴蝶
	 */
	private void addButterfly() {
		Sprite mSprite = Sprite.make(R.drawable.butterfly);
		mSprite.setScale(DataUtils.scaleWidth, DataUtils.scaleHeight);
		// Keeps the right edge 10 scaled units in from the screen's right side and the bottom edge
		// 50 scaled units up. For example, a width of 480, a scaleWidth of 1 and a sprite width of
		// 60 give x = 440.
		mSprite.setPosition(DataUtils.screenWidth - DataUtils.scaleWidth * 10
				- mSprite.getWidth() / 2.0F, DataUtils.scaleHeight
				* 50.0F
				+ mSprite.getHeight()
				/ 2.0F);
		mLayer.addChild(mSprite, SpriteId.MainButterflyDepth,
				SpriteId.MainButterflyId);
	}

	private void addBtnSound() {
		if (ParameterUtils.isSound) {
			// All four button states use the same texture, so only onBtnSound's texture swap shows
			// the sound state.
			btnSound = Button.make(R.drawable.main_sound_def,
					R.drawable.main_sound_def, R.drawable.main_sound_def,
					R.drawable.main_sound_def, new TargetSelector(this,
							"onBtnSound", null));
		} else {
			btnSound = Button.make(R.drawable.main_sound_sel,
					R.drawable.main_sound_sel, R.drawable.main_sound_sel,
					R.drawable.main_sound_sel, new TargetSelector(this,
							"onBtnSound", null));
		}
		btnSound.setScale(DataUtils.scaleWidth, DataUtils.scaleHeight);
		// Mirrors the butterfly: the left edge sits 10 scaled units in from the left, and both
		// share the 50-unit base height.
		btnSound.setPosition(DataUtils.scaleWidth * 10 + btnSound.getWidth()
				/ 2.0F, DataUtils.scaleHeight * 50.0F
				+ btnSound.getHeight() / 2.0F);
		mLayer.addChild(btnSound, SpriteId.MainBtnSoundDepth,
				SpriteId.MainBtnSoundId);
	}

	/**
	 * 喇叭
	 */
	public void onBtnSound() {
		if (ParameterUtils.isSound) {
			btnSound.setTexture(
					Texture2D.makePNG(R.drawable.main_sound_sel),
					Texture2D.makePNG(R.drawable.main_sound_sel), null, null);
			// Passes "2" under "isSound", the value startInit reads back as sound off, then clears
			// the flag.
			MothUtils.getXMLContentStr("isSound", "2", gameActivity);
			ParameterUtils.isSound = false;
		}else {
			btnSound.setTexture(
					Texture2D.makePNG(R.drawable.main_sound_def),
					Texture2D.makePNG(R.drawable.main_sound_def), null, null);
			MothUtils.getXMLContentStr("isSound", "1", gameActivity);
			ParameterUtils.isSound = true;
		}
	}
}
