package cn.com.tellenor.activity;

import android.graphics.PointF;
import android.util.Log;
import android.view.MotionEvent;

import cn.com.tellenor.game.AnminTime;
import cn.com.tellenor.game.FireDownIng;
import cn.com.tellenor.game.GameMoth;
import cn.com.tellenor.game.LaserAnimation;
import cn.com.tellenor.game.ParticleSnow;
import cn.com.tellenor.game.Ware;
import cn.com.tellenor.utils.DataUtils;
import cn.com.tellenor.utils.MothUtils;
import cn.com.tellenor.utils.ParameterUtils;
import cn.com.tellenor.utils.SpriteId;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Scheduler;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.nodes.Timer;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.particle.ParticleSystem;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;
import java.util.List;

public class MyLayer extends  ColorLayer {
	
	private  int gameState=0;//0表示游戏当前正在进行
	private Game1Activity   gameActivity;
	
	private final int ITEM_WIDTH=170;
	private final int ITEM_HEIGHT=168;

	private float wavesTime=30;//水波间隔
	private int downWaveTime=30;
	private boolean stop=false;//是否结束游戏
	private boolean isRunIng=false;//是否正在动画
	private int cur_Space=0;//判断是否在动画，有从0和1表示是否在动画，0表示初始，1表示正在动画
	private ColorLayer  mLayer;
	int moveIndex=-1;
	int countX=6;
	int countY=6;
	private int allCountX=6+2*5;
	/**
	 * Both grids take their size from countX and countY, so those two fields must stay declared
	 * above.
	 */
	private Sprite spriteJ[][]=new Sprite[countX][countY];
	private ItemBean itemBean[][]=new ItemBean[countX][countY];
	private int[] mPopleStyle=new int[8];//操作

	float	 itemHeight=60;
	float	 itemWidth=60;

	float	 firstItemX=100;
	float	 firstItemY=100;
	int HScroll=0;
	private Dialog dialog=null;
	private Dialog dialogNo=null;
	Sprite dialogWell=null;
		
	int countItem=8;
	int currentMaxItem=6;
	int style=2;

	float	 gameBgX=50;
	float	 gameBgY=50;
	float	 gameBgHeight=100;
	float	 gameBgWidth=100;
	float	 gameBgPaing=50;
	private int game_bgTop=50;
	private  float scale=1;//适配位移
	private boolean isEnd=true;//图片是否已经到底部
	float cur_time=0;//图片向下或向上移动的时间间隔
	private int wareSkip=100;// 语句走的步数。
	private boolean isWareUP=false;
	private boolean isWareDown=false;
	private int mBack=0;
	boolean isPlay=true;
	boolean isJudage=true;

	float mScaleSution=1;
	private MotionEvent  mStart;
	private TargetSelector mSelector,mEyeSelector,mWareSelector,mFireSelector,mExSelector;

	ParticleSystem emitter=null;
	Timer   timeW;
	float  HScale=1;
	Sprite	wareSprite=null;
	Ware mWare;
	private float wareHeight;
	boolean mDragging;
	IntervalAction a;
	
	private boolean isRunIngI=false;
	Ware.OnWareListener	 wareLister=new OnMWareLister();
	private float wareDefHeight=0;
	boolean effect=true;
 
	float FireX=-100,FireY=-100;
	int FireI=0,FireJ=0;
	boolean isFireDown=false;
	boolean isCallBack=false;
	Action.Callback callBack=new Action.Callback() {
		
		@Override
		public void onUpdate(int arg0, float arg1) {
		}
		
		@Override
		public void onStop(int arg0) {
			// The flag is only set in onStart, so a stop with no matching start does nothing, and
			// each start restores the max skip once.
			if(isCallBack){
				isCallBack=false;
			 	Log.d("gamedev","Anim is Stop");
				anminTime.setMaxSkip(maxTime);
			}
		}
		
		@Override
		public void onStart(int arg0) {
			isCallBack=true;
		}
	};
	boolean blEnd=false;//判断游戏动画是否播出完毕
	boolean	isPro=false;//判断是否能发道具
	boolean allRun=true;//判断是否能移动
	
	Sprite bar;
	FireDownIng fireDowIng;
	List<FireDownIng>  listSpirte=new ArrayList<FireDownIng>();
	int  explosionStyle=0;//0表示默认，1,表示消散
	int mK=0;

	int laserId=SpriteId.GameLaserId;
	int judageBit[]=new int[36];
	boolean isSnow=false;//是否属于雨霞
	int mSkip=10;

	int timeSkip=50;
	int timeSkip1=30;
	int laserSkip=10;

	private int fra_only=0;
	private int fra_double=0;

	int mRun=0;
	int mStartRun=0;
	int forMat=0;
	List<Node> laserNode=new ArrayList<Node>();
	
	int mBackRun=0;
	int nextRef=0;

	int score=1000;
	int allScore=0;
	boolean isHelpMove=true;//判断是否移动了
	boolean isDialogYes=false;
	boolean isDialogNO=false;
	boolean isDialogGood=false;
	boolean isDialogPer=false;//判断百分比对话框是否显示
	int curSkip=1;
	boolean	isRef=true,isLock=true,isPow=true;
	Sprite spriteYesLv,spriteYes,spriteYesStart;
	AtlasLabel lableYes;
	PointF skillPoint;
	float barWidth=0;
	float barScale=1;


	Button btnHelp,btnMenu,btnRef,btnLock,btnPow;

	int dialogYesStep=0;
	int dialogYesStepCount=120;
	boolean isDialogYesShow=false;

 float	latime=0;
	ItemBean[]	reItemBean=new ItemBean[18 ];
	boolean isScrollCheck=false;
	int[]	reIntBean=new int[countX ];
	/**
	 * This is 18, three refill slots for each of the six columns.
	 */
	private int addAllCount=6*3;
	Sprite[] addSprite=new Sprite[addAllCount];
	int kk=0;
	int[][]	reItem=new int[countX][countY];
	int[][] mXY=new int[2][2];
	boolean isHelp=true;
	

	private int mIntWaves=6;

	private boolean isTouchWare=false;
	int mBackWare=0;
	Sprite 	 	helpMarkSprite;
	Sprite 	 	helpTxtStartSprite;
	float		helpX;
	float		helpY;
	int			mHelpSkip=0;
	boolean		isSkillRun=true;
	int[][]	reMXY=new int[2][2];
	int mXYDir=0;//0,表示竖着，1,表示横着
	Sprite 	 	helpSprite00,helpSprite0,helpSprite1,maskSprite;

	int			helpShowSkip=0;

	MyLayer other=this;
	boolean 	isTxtContext=true;
	int 	txtConDefId=0;
	
	float 		help0X=0,
				helpTxtX=0,
				help0Y=0,
				helpTxtY=0;
	
	List<Sprite>	listSprite=new ArrayList<Sprite>();
	AtlasLabel mLevelLable,mNewLable,mNewLableScore,mNewScoreLable;private int mWareCount1;

	List<Sprite>	listHelpSprite=new ArrayList<Sprite>();
 float VScale;
 boolean mEnd=true;
 long timePer=0;
 boolean isFirstYinDao=true;
 
 
 
 boolean isCheck=false;
 int indexClear=0;
 int[][] addId=new int[4][2];
 int perCent=0;
 int perArray=0;
 int arrIndex=0;
 int[][] bitId=new int[4*10][2];
 int	styleId=0;
 int clsNum=0;
 boolean isRun=true;//方式动画干扰。
	boolean isCheckIng=false;

	int[][] spcail=new int[5*2][2];
	boolean isSpecailStyle=false;//判断是否是特殊道具触发的消失。
	
	
	private ParticleSnow.SnowListener shownOnListener=new ShowOnListener();

	private boolean isExplosion=false;
	class ShowOnListener implements ParticleSnow.SnowListener{
		@Override
		public void snowStart() {
			if (ParameterUtils.isSound)
				try {
					// Stopping first restarts the sound instead of layering a second copy. Audio
					// errors are swallowed so they never interrupt play.
					AudioManager.stopEffect(R.raw.thunder);

					AudioManager.playEffect(R.raw.thunder);
				} catch (Exception e) {

				}

		}

		@Override
		public void snowEnd() {
			cur_Space=1;
			setHalf(0,0);
			getIntervalVibration();
			isSnow=false;
		}
	}

	class OnMWareLister implements Ware.OnWareListener{
		@Override
		public void wareFinsh(int wareId) {
			Log.d("gamedev","keyiWare");
		}

		@Override
		public void wareCount(int mWareCount) {
			mWareCount1=mWareCount;
			// A negative count always shows at once. Otherwise showing waits while a drag,
			// isRunIngI or snow is active, and isTouchWare records that it was deferred.
			if(mWareCount<0){
				setVisible();
			}else if(!mDragging&&!isRunIngI&&!isSnow){
				setVisible();
			}else{
				isTouchWare=true;
			}
		}
	}

	Sprite spriteFire;int skipExMin=2;int maxTime=15;
	boolean isAnimEx=false;
	boolean isLaserRun=false;
	int mSkip1=SpriteId.GameFeatherDefId;
	int mKK=1000;
	List<XY> listLaser=new ArrayList<XY>();
	int  intDownStart=0;
	int	isDownIng=0;//if 0 else 1 表示动画正在进行
	int	anminSkip=0;
	private GameMoth.ExplosionListener exOnListener=new ExplosionOnListener();
	class ExplosionOnListener implements GameMoth.ExplosionListener {
			@Override
		public void explosionStart() {

			isExplosion=false;
			if (ParameterUtils.isSound)
				try {
					AudioManager.stopEffect(R.raw.explosion);
					AudioManager.playEffect(R.raw.explosion);
				} catch (Exception e) {
				}
		}
		@Override
		public void explosionEnd() {

		}
	}
	
	class XY{
			private int x=0;
			private int y=0;

		public int getX() {
			return x;
		}

		public void setX(int x) {
			this.x = x;
		}

		public int getY() {
			return y;
		}

		public void setY(int y) {
			this.y = y;
		}
	}


	boolean	isLaser=false;
	private LaserAnimation.Laseristener laserOnListener=new LaserONListener();
	class LaserONListener implements LaserAnimation.Laseristener{

		@Override
		public void LaserStart() {
			Log.d("gamedev","fireDownIngOnListener is start");
			isLaser=true;
			if (ParameterUtils.isSound)
				try {
					AudioManager.stopEffect(R.raw.thunder);
					AudioManager.playEffect(R.raw.thunder);
				} catch (Exception e) {
				}
		}

		@Override
		public void LaserEnd(int vId, int hId,int mPer) {
			isLaser=false;
			cur_Space=1;
			// Each unit of mPer adds 10, so mPer 3 adds 30.
			perArray+=mPer*10;
			explosionStyle=2;
			isLaserRun=true;
			anminTime.setMaxSkip(maxTime);

		}

		@Override
		public void LaserSkip(int skip) {

		}
	}
	private AnminTime.AnminTimeListener animTListener=new AnminONTimeListener();
	class AnminONTimeListener implements AnminTime.AnminTimeListener{
		@Override
		public void timeStart() {
			anminSkip=0;
			isDownIng=1;//开始下落游戏模式，
		}

		@Override
		public void timeSkip(int skip) {
			anminSkip=skip;
			setFor(0);
		}

		@Override
		public void timeEnd() {//结束下落游戏模式

			// The order matters: setFor(1) runs before the falling flag is cleared, and setFor(2)
			// runs after the optional downStart.
			setFor(1);
			isDownIng=0;
			// The fall only restarts when cur_Space was set to 1 by a snow or laser end.
			if(cur_Space==1){
				downStart();
			}
				setFor(2);
		}
	}
	/**
	 * Field initializers run in textual order, so this must stay below animTListener and maxTime;
	 * moved above them, AnminTime would get a null listener and a max skip of 0.
	 */
	AnminTime anminTime=new AnminTime(animTListener,maxTime);
	boolean isTouchBegan=true;
	boolean isDialog=false;
  
  public MyLayer(Game1Activity gameActivity){
  	super();
   	this.gameActivity=gameActivity;
		this.mLayer=this;
  	ParameterUtils.Cur_Layer=2;
  	MyRun();
  }
  private float getX(int i){

			// Cell i maps to firstItemX + i*itemWidth; with a 480-wide window, itemWidth is 73 and
			// firstItemX is 58, so cell 2 lands at x=204.
			return getCurX((float) (firstItemX+i*itemWidth));
		
	}
  private void Ting(){
  }
	private float getY(int j){

			return getCurY((float) (firstItemY+j*itemHeight));
		
	}

	private float getCurX(float x){
	 	return x;
	}

	private float getCurY(float y){
		// The engine's y axis points up, so grid rows counted down from the top are flipped here;
		// screenHeight is truncated to int before the subtraction.
		return (int)DataUtils.screenHeight-y;
	}

	private void addBgSprite(){
		Sprite spriteBg= Sprite.make(R.drawable.bg_game);//定义一个精灵
		spriteBg.setScale(DataUtils.scaleWidth,DataUtils.scaleHeight);
		mLayer.addChild(spriteBg);
		spriteGameBg=Sprite.make(R.drawable.game_bg);
		spriteGameBg.setScale(DataUtils.scaleWidth,DataUtils.scaleHeight);
		// The board's top edge sits 180/800 of the screen height below the top. On an 800-high
		// screen that is y=620, and the centre is half the sprite's height lower.
		spriteGameBg.setPosition(DataUtils.screenWidth/2,DataUtils.screenHeight-DataUtils.screenHeight/800*180-spriteGameBg.getHeight()/2);
		spriteBg.setPosition(DataUtils.screenWidth/2,DataUtils.screenHeight/2);
		// This reads itemHeight, so it only matches the computed cell size if dataInit has run
		// first; otherwise it uses the default of 60.
		firstItemY=(int)(spriteGameBg.getPositionY()-itemHeight*2);
		mLayer.addChild(spriteGameBg);
	}

	private Sprite spriteGameBg;
	private Sprite spriteV,spriteH;
	private void addHVSprite(){
		spriteV= Sprite.make(R.drawable.v_scroll);//定义一个精灵
		spriteV.setScale(DataUtils.scaleWidth,DataUtils.scaleHeight);
		mLayer.addChild(spriteV);
		spriteH= Sprite.make(R.drawable.h_scroll);//定义一个精灵
		spriteH.setScale(DataUtils.scaleWidth,DataUtils.scaleHeight);
		mLayer.addChild(spriteH);
		// Alpha 0 hides the scroll bars but keeps their sizes, which the laser sprites are scaled
		// from.
		spriteV.setAlpha(0);
		spriteH.setAlpha(0);
	}
	

	private void dataInit(){
		WYSize s = Director.getInstance().getWindowSize();
		DataUtils.screenWidth=s.width;
		DataUtils.screenHeight=s.height;
		MothUtils.setScale();
		gameBgWidth=DataUtils.screenWidth-(gameBgPaing*DataUtils.scaleWidth);
		gameBgHeight=DataUtils.screenWidth-(gameBgPaing*DataUtils.scaleHeight);
		// Six columns plus half a cell of margin: 480/6.5 = 73.8, truncated to 73. Height is set
		// equal, so cells are square, and later code that mixes itemWidth and itemHeight relies on
		// that.
		itemWidth = (int) (s.width / (countX+0.5));
		itemHeight = itemWidth;


		firstItemX=(int)(itemWidth*0.8);

	}
	private void timeEyeNext(){
		mEyeSelector=new TargetSelector(mLayer, "updateEyeTime(float,int)", new Object[] { 0f,1});
		Timer t = new Timer(mEyeSelector, 0.01f);
		Scheduler.getInstance().schedule(t);
	}
  private void timeNext(){
		// The method is looked up by this name and signature string, so renaming updateTime or
		// changing its parameters breaks the timer without a compile error. The arguments fill
		// step=0 and next=1.
		mSelector=new TargetSelector(mLayer, "updateTime(float,int)", new Object[] { 0f,1});
		Timer t = new Timer(mSelector, 0.01f);
		Scheduler.getInstance().schedule(t);
	}
	private void timeWare(){
		mWareSelector=new TargetSelector(mLayer, "updateWare(float,int)", new Object[] { 0f,1});
		timeW = new Timer(mWareSelector, wavesTime);
		Scheduler.getInstance().schedule(timeW);
	}
	public void updateWare(float step,int next)
	{
		if(gameState==0){
			// Re-applying the interval each tick lets a changed wavesTime take effect from the
			// next period.
			timeW.setInterval(wavesTime);
			// Waves only rise while the mask is hidden and the ware is not stopped.
			if(!maskSprite.isVisible()&&!mWare.isStop()){
				mWare.setWareUpDown(1);
			}
		}
	}
	private void downWare(){
		if(gameState==0){
			mWare.setWareUpDown(-1);
		}
	}

	 private WYRect  frameAt(int x, int y, int width, int height){
		return WYRect.make(x, y, width, height);
	}

	private void addSnow(){
		if (ParameterUtils.isSound){
		AudioManager.stopEffect(R.raw.snow);
		AudioManager.playEffect(R.raw.snow);}
		// The emitter is built once and only reset afterwards. Its position reads itemBean[0][0],
		// so the grid must already be filled.
		if (emitter == null) {
			emitter = new ParticleSnow(shownOnListener,spriteGameBg.getHeight());

			emitter.setPosition(DataUtils.screenWidth/2,itemBean[0][0].getY()+itemHeight/2);
			mLayer.addChild(emitter,SpriteId.GameSnowDepth, 3);
		}else{
			emitter.resetSystem();
		}
	}
	private Sprite getFire(){
		Texture2D tex=Texture2D.makePNG(R.drawable.itemlightning);
		Sprite spriteFire=Sprite.make(tex, frameAt(0, 0, 130,130));
		spriteFire.setPosition(itemHeight*1.3f/2, itemWidth*1.3f/2);
		Animation anim=new Animation(0);
		// Twelve frames at 0.2 s each make a 2.4 s loop that repeats forever.
		anim.addFrame(0.2f, frameAt(1, 1,131,132),
				frameAt(1, 134,128,128),
				frameAt(133, 128,126,126),
				frameAt(133, 380,124,124),
				frameAt(260, 247,122,122),
				frameAt(260, 370,122,122),
				frameAt(383, 1,122,122),
				frameAt(260, 124,122,122),
				frameAt(260, 1,122,122),
				frameAt(133, 255,124,124),
				frameAt(133, 1,126,126),
				frameAt(1, 263,128,128))
				;
		Animate animate=(Animate) Animate.make(anim).autoRelease();
		spriteFire.runAction((Action) (RepeatForever.make(animate)).autoRelease());
		return spriteFire;
	}
	private Sprite getHLaser(int i,int j,int k){
		Sprite spriteFire=Sprite.make(R.drawable.laser_h);
		// This scales the laser to the hidden scroll sprite's width, so addHVSprite must run
		// first. HScale is shared and overwritten by every laser call.
		HScale=spriteH.getWidth()/spriteFire.getWidth();
		mLayer.addChild(spriteFire,10001,k);
		spriteFire.setScale(HScale,scale);
		spriteFire.setPosition(DataUtils.screenWidth/2, itemBean[i][j].getY());
		spriteFire.setVisible(false);
		return spriteFire;
	}
	private Sprite getVLaser(int i,int j,int k){
		Sprite spriteFire=Sprite.make(R.drawable.laser_v);
		HScale=spriteV.getHeight()/spriteFire.getHeight();
		mLayer.addChild(spriteFire,10001,k);
		spriteFire.setScale(scale,HScale);
		spriteFire.setPosition(itemBean[i][j].getX(),itemBean[0][3].getY()+itemHeight/2);
		spriteFire.setVisible(false);
		return spriteFire;
	}



}
