package cn.com.tellenor.activity;

import android.graphics.PointF;
import android.os.AsyncTask;
import android.util.Log;
import android.view.KeyEvent;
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
import cn.com.tellenor.utils.StrUtils;
import cn.tellenor.base.utils.MothBaseUtils;
import com.umeng.analytics.MobclickAgent;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.RotateTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.actions.Shake;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.CharMap;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Scheduler;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.nodes.Timer;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;
import com.wiyun.engine.particle.ParticleSystem;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.transitions.ColorFadeTransition;
import com.wiyun.engine.transitions.TransitionScene;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.ResolutionIndependent;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;
import java.util.List;

/**
 * Game board layer. It holds a countX by countY grid of items, makes them fall after a clear,
 * tracks score against a per-level target and moves on to the next level.
 *
 * Layer that lets the player drag one row or column of the board. A strip of helper sprites stands
 * in for the dragged line while it moves, and the result is written back to the grid once the drag
 * stops.
 */
public class MyLayer extends  ColorLayer {
	
	/**
	 * Touch handling, updateWare and downWare act only while this is 0.
	 */
	private  int gameState=0;//0表示游戏当前正在进行
	private Game1Activity   gameActivity;
	
	private final int ITEM_WIDTH=170;
	private final int ITEM_HEIGHT=168;

	/**
	 * Interval of the ware timer. next() lowers it by 1 per level up to level 13 and by 2 after
	 * that, and reStartGame puts it back to 30.
	 */
	private float wavesTime=30;//水波间隔
	/**消失时间*/
	private int downWaveTime=30;
	// 游戏开始开关
	private boolean stop=false;//是否结束游戏
	/**
	 * Set by check() once a move has produced points and cleared by downRun when the fall has
	 * settled; wyTouchesBegan refuses new drags while it is true.
	 */
	private boolean isRunIng=false;//是否正在动画
	// 空格数
	private int cur_Space=0;//判断是否在动画，有从0和1表示是否在动画，0表示初始，1表示正在动画
	// 父类
	private ColorLayer  mLayer;
	/**
	 * 移动的列或移动的行
	 */
	int moveIndex=-1;
	//y轴 x轴四边形个数
	/**
	 * 记录X轴上多少个图片
	 */
	/**行列数*/
	int countX=6;
	//x轴
	int countY=6;
	//总共要生成4边形个数
	/**行列最大数*/
	private int allCountX=6+2*5;
	/**
	 * Both grids take their size from countX and countY, so those two fields must stay declared
	 * above.
	 */
	//所有item实体
	private Sprite spriteJ[][]=new Sprite[countX][countY];
	//所有item信息
	//所有的item信息
	private ItemBean itemBean[][]=new ItemBean[countX][countY];
	//4边形正常，还是人切分4边形 0正常 否则是单面人个数
	/**
	 * 图片的人物状态
	 */
	/**人物样式*/
	private int[] mPopleStyle=new int[8];//操作

	// 对象的高度
	/**高*/
	float	 itemHeight=60;
	/**宽*/
	float	 itemWidth=60;

	/**第一个元素X轴的坐标
	 * */
	/**初始位置*/
	float	 firstItemX=100;
	/**
	 * Vertical offset fed to getY; addBgSprite replaces the 100 with the board background's y
	 * minus two item heights.
	 */
	float	 firstItemY=100;
	/**滚动方向1X轴 0为Y轴*/
	//移动方向的标记：0未定，1水平，2垂直
	int HScroll=0;
	/**
	 * Pause dialog, built by the first dialogShow and reused after that.
	 */
	private Dialog dialog=null;
	/**
	 * Game-over dialog, built once by dialogNO and shown again on later game overs.
	 */
	private Dialog dialogNo=null;
	/**
	 * Praise sprite, parked at (-100,-100) and moved to the screen centre by downRun when more
	 * than six groups of three or more cells were cleared within the current seven-second clsNum
	 * window.
	 */
	Sprite dialogWell=null;
		
	/**
	 * Number of mPopleStyle entries MyRun randomizes; it equals that array's length of 8, one
	 * entry per possible cell type.
	 */
	int countItem=8;
	//当前使用4边形个数
	//当前可用元素种类的最大值
	int currentMaxItem=6;
	int style=2;

	float	 gameBgX=50;
	float	 gameBgY=50;
	float	 gameBgHeight=100;
	float	 gameBgWidth=100;
	float	 gameBgPaing=50;
	private int game_bgTop=50;
	// 缩放的大小
	/**缩放比例*/
	private  float scale=1;//适配位移
	/**游戏结束*/
	// 等待确认结束
	private boolean isEnd=true;//图片是否已经到底部
	float cur_time=0;//图片向下或向上移动的时间间隔
	private int wareSkip=100;// 语句走的步数。
	private boolean isWareUP=false;
	private boolean isWareDown=false;
	/**
	 * 1 while the drag strip is sliding back after a move that made no match; updateTime calls
	 * moveBack on each tick until moveBack sets it back to 0.
	 */
	private int mBack=0;
	boolean isPlay=true;
	boolean isJudage=true;

	// 缩放大小
	float mScaleSution=1;
	/**
	 * 上一次处理的触摸事件
	 */
	private MotionEvent  mStart;
	// 动态刷新对象
	// 火焰动画事件对象
	// 爆炸时间事件对象
	private TargetSelector mSelector,mEyeSelector,mWareSelector,mFireSelector,mExSelector;

	/**
	 * Snow particle system, created on the first addSnow and restarted with resetSystem on later
	 * ones.
	 */
	ParticleSystem emitter=null;
	/**
	 * Repeating ware timer from timeWare; next() and updateWare change its interval, and leaving
	 * the screen unschedules it.
	 */
	Timer   timeW;
	// 缩放大小
	float  HScale=1;
	// 积水精灵
	Sprite	wareSprite=null;
	// 积水对象
	/**镜子*/
	Ware mWare;
	/**
	 * y at which the ware sprite starts, set by addSpriteWare and handed to the Ware object.
	 */
	private float wareHeight;
	// 拖动开关
	boolean mDragging;
	// 震动动画对象
	IntervalAction shakeAction;
	
	/**
	 * True from touch-down until the drag has settled or slid back; while set, a ware count change
	 * is deferred through isTouchWare instead of applied.
	 */
	private boolean isRunIngI=false;
	/**
	 * Listener handed to the Ware built in addSpriteWare.
	 */
	Ware.OnWareListener	 wareLister=new OnMWareLister();
	private float wareDefHeight=0;
	boolean effect=true;
 
	float FireX=-100,FireY=-100;
	int FireI=0,FireJ=0;
	boolean isFireDown=false;
	/**
	 * Set by the shake callback's onStart and cleared by the first onStop, so when many cells
	 * shake together only the first finished shake passes maxTime to anminTime.
	 */
	boolean isCallBack=false;
	/**
	 * Callback shared by every shake action getIntervalVibration starts; onUpdate does nothing.
	 */
	Action.Callback callBack=new Action.Callback() {
		
		@Override
		public void onUpdate(int arg0, float arg1) {
		}
		
		@Override
		public void onStop(int arg0) {
			if(isCallBack){
				isCallBack=false;
			 	Log.d("gamedev","Anim is Stop");
				// Hands maxTime to anminTime, the same call every path that ends an explosion
				// stage makes.
				anminTime.setMaxSkip(maxTime);
			}
		}
		
		@Override
		public void onStart(int arg0) {
			isCallBack=true;
		}
	};
	/**
	 * Set by getEnd after a cell's explosion has been reset; getAllRun consumes it to put
	 * explosionStyle back to 1.
	 */
	boolean blEnd=false;//判断游戏动画是否播出完毕
	boolean	isPro=false;//判断是否能发道具
	boolean allRun=true;//判断是否能移动
	
	// 进度条
	Sprite bar;
	FireDownIng fireDowIng;
	List<FireDownIng>  listSpirte=new ArrayList<FireDownIng>();
	// 爆炸方式
	int  explosionStyle=0;//0表示默认，1,表示消散
	int mK=0;

	// 连接id
	int laserId=SpriteId.GameLaserId;
	// 防打叠加 控制的数据
	int judageBit[]=new int[36];
	// 是否在下雪
	boolean isSnow=false;//是否属于雨霞
	int mSkip=10;

	int timeSkip=50;
	/**
	 * Countdown for the praise sprite: updateTime lowers it each tick while isDialogPer is set and
	 * hides the sprite once it drops under 2, that is 29 ticks after it was shown, then resets it
	 * to 30.
	 */
	int timeSkip1=30;
	/**
	 * Ticks updateTime waits after a laser ends before removing every node tagged GameLaserId to
	 * GameLaserId+199; it is reset to 10 each time.
	 */
	int laserSkip=10;

	/**
	 * Count of cells in lock frames 7 or 8, the one-hit kind; downStart recounts it and uses it to
	 * decide how many locks to add.
	 */
	private int fra_only=0;
	/**
	 * Count of cells in lock frames 9 or 10, the two-hit kind that getEnd turns into 7 or 8 when
	 * they first explode.
	 */
	private int fra_double=0;

	/**
	 * Raised by downStart for each cell it moves or refills and set back to 0 by downRun as soon
	 * as it finds a sprite in its slot; wyTouchesBegan needs it at 0.
	 */
	int mRun=0;
	int mStartRun=0;
	int forMat=0;
	List<Node> laserNode=new ArrayList<Node>();
	
	/**
	 * 1 from downStart until downRun sees every sprite in its slot; while it is 1, updateTime
	 * calls downRun on each tick.
	 */
	int mBackRun=0;
	/**
	 * Set to 1 by onRef so that the next downStart runs a no-match pass on the fresh board and
	 * reshuffles it if a match stands.
	 */
	int nextRef=0;

	/**
	 * 得分、总分、当前过关标记
	 */
	int score=1000;
	//累计得分
	/**
	 * 得分、总分、当前过关标记
	 */
	int allScore=0;
	//上一次操作是否使用提示
	boolean isHelpMove=true;//判断是否移动了
	/**
	 * Set by downRun when the bar reaches score; the level-up banner is shown only once the board
	 * has no further match.
	 */
	boolean isDialogYes=false;
	boolean isDialogNO=false;
	// 是否处于赞动画中
	boolean isDialogGood=false;
	// 文字动画中
	boolean isDialogPer=false;//判断百分比对话框是否显示
	//当前关卡
	/**
	 * 得分、总分、当前过关标记
	 */
	int curSkip=1;
	/**暂停刷新*/
	/**锁定*/
	/**无敌*/
	boolean	isRef=true,isLock=true,isPow=true;
	Sprite spriteYesLv,spriteYes,spriteYesStart;
	AtlasLabel lableYes;
	/**
	 * Centre of the skill bar background, set by addBtnBg and read by addButton, so addBtnBg has
	 * to run first.
	 */
	PointF skillPoint;
	/**
	 * Width of the bar sprite after scaling, used as the clip width for full progress.
	 */
	float barWidth=0;
	float barScale=1;


	/**帮助*/
	Button btnHelp,btnMenu,btnRef,btnLock,btnPow;

	/**当前进度*/
	int dialogYesStep=0;
	int dialogYesStepCount=120;
	/**能否进行下一步操作*/
	boolean isDialogYesShow=false;

 float	latime=0;
	/**老关卡消掉后用到*/
	ItemBean[]	reItemBean=new ItemBean[18 ];
	/**
	 * True while correctBit runs check(); it keeps check() from calling setAllSpecial, so
	 * scrollEnd can copy the dragged line's full state into the grid before specials fire.
	 */
	boolean isScrollCheck=false;
	/**
	 * Special styles of the dragged line before it was rewritten, saved by correctBit and put back
	 * by scrollBack.
	 */
	int[]	reIntBean=new int[countX ];
	/**额外个数*/
	private int addAllCount=6*3;
	/**额外的人*/
	Sprite[] addSprite=new Sprite[addAllCount];
	/**当前进度*/
	/**消人*/
	int kk=0;
	/**恢复暂停*/
	// 负责阵列数组
	int[][]	reItem=new int[countX][countY];
	/**刚开始的状态*/
	int[][] mXY=new int[2][2];
	/**7人第一次*/
	boolean isHelp=true;
	

	/**pass多少n条*/
	private int mIntWaves=6;

	/**
	 * Set when a ware count arrives during a drag, fall or snow; downRun and moveBack call
	 * setVisible once the board is idle and it is not snowing.
	 */
	private boolean isTouchWare=false;
	// 0不可以添加，1可以添加。实现
	/**7人镜子第一次*/
	int mBackWare=0;
	// 帮助精灵
	Sprite 	 	helpMarkSprite;
	// 帮助提示字
	Sprite 	 	helpTxtStartSprite;
	float		helpX;
	float		helpY;
	// 0过，1引导，2为取消
	/**新手指引*/
	int			mHelpSkip=0;
	/**
	 * Toggled by skillRun to blink btnPow between white and black.
	 */
	boolean		isSkillRun=true;
	/**临时交换状态*/
	int[][]	reMXY=new int[2][2];
	/**
	 * Rotation of the current hint arrow: 0 and 180 for row slides, 90 and 270 for column slides.
	 * touchBegin and moveHoriztalV use it to limit drags to the hinted line.
	 */
	int mXYDir=0;//0,表示竖着，1,表示横着
	// 帮助精灵
	/**透明*/
	Sprite 	 	helpSprite00,helpSprite0,helpSprite1,maskSprite;

	/**
	 * Tick counter for helpShow, reset by addYinDaoMark.
	 */
	int			helpShowSkip=0;

	/**
	 * Whether the attached hint arrows show a direction (true) or the arrived image (false), so
	 * moveHoriztalV swaps textures only when this changes.
	 */
	boolean 	isTxtContext=true;
	int 	txtConDefId=0;
	
	/**
	 * Home positions of the hint arrow and label, saved by addYinDaoMark and restored by
	 * correctBit after setAddParSprite moved them off screen.
	 */
	float 		help0X=0,
				helpTxtX=0,
				help0Y=0,
				helpTxtY=0;
	
	/**
	 * Label sprites that setAddParSprite attached to the moving strip; cleared when a new drag
	 * picks its axis.
	 */
	List<Sprite>	listSprite=new ArrayList<Sprite>();
	/**镜子*/
	AtlasLabel mLevelLable,mNewLable,mNewLableScore,mNewScoreLable;private int mWareCount1;

	/**
	 * Arrow sprites that setAddParSprite attached to the moving strip; hidden while the hinted
	 * cell sits on its target.
	 */
	List<Sprite>	listHelpSprite=new ArrayList<Sprite>();
 float VScale;
 boolean mEnd=true;
 /**
  * Start time in milliseconds of the window in which clsNum counts groups; touchBegin restarts it
  * once more than 7000 ms have passed.
  */
 long timePer=0;
 /**
  * First-hint flag: the first idle board with no match on a fresh game shows the drag hint once,
  * after which this is false.
  */
 boolean isFirstYinDao=true;
 
 
 
 /**能否进行下一步操作*/
 // 阵列检测，所有单元格
 boolean isCheck=false;
 //可消除的数量
 // 清除记数器
 int indexClear=0;
 int[][] addId=new int[4][2];
 //中间进度条当前分数
 // 用来判断是否过关
 /**当前进度*/
 int perCent=0;
 //暂时的分数，连锁用
 int perArray=0;
 /**
  * Fill count of bitId during a group search.
  */
 int arrIndex=0;
 // 存放相同数组
 int[][] bitId=new int[4*10][2];
 // 相同消除Id
 int	styleId=0;
 //本次点击,生成地图消除4边形个数（含特殊）
 int clsNum=0;
 boolean isRun=true;//方式动画干扰。
	boolean isCheckIng=false;

	/**
	 * Up to ten (cell index, frame) pairs that check() turned into frames 4, 5 or 6; the index is
	 * countX*i+j, and a -1 index ends the list.
	 */
	int[][] spcail=new int[5*2][2];
	// 是否是特殊格子
	boolean isSpecailStyle=false;//判断是否是特殊道具触发的消失。
	
	
	private ParticleSnow.SnowListener shownOnListener=new ShowOnListener();

	// 爆炸参数
	private boolean isExplosion=false;
	/**
	 * Snow callbacks: the start plays thunder, and the end explodes ten random cells and starts
	 * the next explosion stage.
	 */
	class ShowOnListener implements ParticleSnow.SnowListener{
		@Override
		public void snowStart() {
			if (ParameterUtils.isSound)
				try {
					AudioManager.stopEffect(R.raw.thunder);

					AudioManager.playEffect(R.raw.thunder);
				} catch (Exception e) {

				}

		}

		@Override
		public void snowEnd() {
			// cur_Space 1 lets timeEnd run downStart once the stage started below finishes.
			cur_Space=1;
			setHalf(0,0);
			getIntervalVibration();
			isSnow=false;
		}
	}

	/**
	 * Receives ware events. A count is applied at once through setVisible when it is negative or
	 * the board is idle (not dragging, not mid-move, not snowing); otherwise isTouchWare defers
	 * it.
	 */
	class OnMWareLister implements Ware.OnWareListener{
		@Override
		public void wareFinsh(int wareId) {
			Log.d("gamedev","keyiWare");
		}

		@Override
		public void wareCount(int mWareCount) {
			mWareCount1=mWareCount;
			if(mWareCount<0){
				setVisible();
			}else if(!mDragging&&!isRunIngI&&!isSnow){
				setVisible();
			}else{
				isTouchWare=true;
			}
		}
	}

	// 动画结束最大值
	Sprite spriteFire;int skipExMin=2;int maxTime=15;
	// 动画时间
	boolean isAnimEx=false;
	// 是否激光爆炸中
	boolean isLaserRun=false;
	/**
	 * Next feather node tag; getFeather cycles it from GameFeatherDefId to GameFeatherDefId+1000.
	 */
	int featherTag=SpriteId.GameFeatherDefId;
	int mKK=1000;
	/**
	 * Tag pairs of the lasers started in the current explosion stage; setAllSpecial clears it.
	 */
	List<XY> listLaser=new ArrayList<XY>();
	int  intDownStart=0;
	int	isDownIng=0;//if 0 else 1 表示动画正在进行
	/**
	 * Current step of the explosion timeline as reported to timeSkip; setAnimPople picks its
	 * frames from it.
	 */
	int	anminSkip=0;
	private GameMoth.ExplosionListener exOnListener=new ExplosionOnListener();
	/**
	 * Plays the explosion sound when a bomb's particle effect starts.
	 */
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
	
	/**
	 * Pair of laser node tags for one LaserAnimation.
	 */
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


	/**
	 * True between LaserStart and LaserEnd.
	 */
	boolean	isLaser=false;
	// 连接点回调对象
	private LaserAnimation.Laseristener laserOnListener=new LaserONListener();
	/**
	 * Laser callbacks. The end restores cur_Space, adds the laser's points and hands maxTime to
	 * anminTime again, so a laser stage continues into a normal removal and refill.
	 */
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
			// cur_Space goes back to 1 from the 2 that setLealer set, so the timeline restarted
			// below may end in downStart. mPer*10 is added to the pending points, so mPer 6 adds
			// 60.
			cur_Space=1;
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
	/**
	 * Timeline callbacks: each step animates exploding cells through setFor(0); the end resets
	 * them through setFor(1), refills the board when cur_Space is 1, then removes child tag 2
	 * through setFor(2).
	 */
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

			setFor(1);
			isDownIng=0;
			// cur_Space 2, left by a laser, skips the refill here; LaserEnd starts the timeline
			// again later.
			if(cur_Space==1){
				downStart();
			}
				setFor(2);
		}
	}
	/**
	 * Declared below maxTime and animTListener so both hold their values when this initializer
	 * runs; placed above them it would get 0 steps and a null listener.
	 */
	AnminTime anminTime=new AnminTime(animTListener,maxTime);
	/**
	 * Cleared once a drag moves the strip and set again when the strip is parked; wyTouchesBegan
	 * ignores touches while it is false.
	 */
	boolean isTouchBegan=true;
	/**能否进行下一步操作*/
	boolean isDialog=false;
  
  /**
   * Builds the whole screen at once through MyRun. mLayer is this layer, and Cur_Layer 2 marks
   * this screen as current for the back key handling.
   */
  public MyLayer(Game1Activity gameActivity){
  	super();
   	this.gameActivity=gameActivity;
		this.mLayer=this;
  	ParameterUtils.Cur_Layer=2;
  	MyRun();
  }
  /**
   * Centre x of column i, firstItemX plus i cell widths. With firstItemX 58 and itemWidth 73,
   * column 2 is at 204; negative or large i give positions beside the board, which the drag strip
   * uses.
   */
  private float getX(int i){

			return getCurX(firstItemX+i*itemWidth);
		
	}
  private void Ting(){
  }
	/**
	 * Centre y of row j in engine coordinates, with row 0 the highest. With screen height 800,
	 * firstItemY 300 and itemHeight 73, row 2 is at 800 - 446 = 354.
	 */
	private float getY(int j){

			return getCurY(firstItemY+j*itemHeight);
		
	}

	private float getCurX(float x){
	 	return x;
	}

	/**
	 * Turns a distance from the top into a y measured from the bottom; the screen height is
	 * truncated to an int first.
	 */
	private float getCurY(float y){
		return (int)DataUtils.screenHeight-y;
	}

	/**
	 * Places the full-screen background and the board background, whose top sits 180/800 of the
	 * screen height below the top edge. firstItemY is derived from the board background and
	 * itemHeight, so dataInit must have set the item size before this runs.
	 */
	private void addBgSprite(){
		Sprite spriteBg= Sprite.make(R.drawable.bg_game);//定义一个精灵
		spriteBg.setScale(DataUtils.scaleWidth,DataUtils.scaleHeight);
		mLayer.addChild(spriteBg);
		spriteGameBg=Sprite.make(R.drawable.game_bg);
		spriteGameBg.setScale(DataUtils.scaleWidth,DataUtils.scaleHeight);
		spriteGameBg.setPosition(DataUtils.screenWidth/2,DataUtils.screenHeight-DataUtils.screenHeight/800*180-spriteGameBg.getHeight()/2);
		spriteBg.setPosition(DataUtils.screenWidth/2,DataUtils.screenHeight/2);
		firstItemY=(int)(spriteGameBg.getPositionY()-itemHeight*2);
		mLayer.addChild(spriteGameBg);
	}

	private Sprite spriteGameBg;
	private Sprite spriteV,spriteH;
	/**
	 * Adds the column and row guide sprites fully transparent; moveStart shows them, moveEnd hides
	 * them, and getHLaser and getVLaser read their sizes.
	 */
	private void addHVSprite(){
		spriteV= Sprite.make(R.drawable.v_scroll);//定义一个精灵
		spriteV.setScale(DataUtils.scaleWidth,DataUtils.scaleHeight);
		mLayer.addChild(spriteV);
		spriteH= Sprite.make(R.drawable.h_scroll);//定义一个精灵
		spriteH.setScale(DataUtils.scaleWidth,DataUtils.scaleHeight);
		mLayer.addChild(spriteH);
		spriteV.setAlpha(0);
		spriteH.setAlpha(0);
	}
	

	/**
	 * Reads the window size into DataUtils and sizes square cells to fit six and a half across. A
	 * 480-wide window gives itemWidth 73 and firstItemX 58, so column 5 is centred at 423.
	 */
	private void dataInit(){
		WYSize s = Director.getInstance().getWindowSize();
		DataUtils.screenWidth=s.width;
		DataUtils.screenHeight=s.height;
		MothUtils.setScale();
		gameBgWidth=DataUtils.screenWidth-(gameBgPaing*DataUtils.scaleWidth);
		gameBgHeight=DataUtils.screenWidth-(gameBgPaing*DataUtils.scaleHeight);
		itemWidth = (int) (s.width / (countX+0.5));
		itemHeight = itemWidth;


		firstItemX=(int)(itemWidth*0.8);

	}
	/**
	 * Schedules updateEyeTime every 0.01; that method only counts ticks.
	 */
	private void timeEyeNext(){
		mEyeSelector=new TargetSelector(mLayer, "updateEyeTime(float,int)", new Object[] { 0f,1});
		Timer t = new Timer(mEyeSelector, 0.01f);
		Scheduler.getInstance().schedule(t);
	}
  private void timeNext(){
		// The method is looked up by this name and signature string, so renaming updateTime or
		// changing its parameters breaks the timer without a compile error. The arguments fill
		// time=0 and tick=1.
		mSelector=new TargetSelector(mLayer, "updateTime(float,int)", new Object[] { 0f,1});
		Timer t = new Timer(mSelector, 0.01f);
		Scheduler.getInstance().schedule(t);
	}
	/**
	 * Repeating timer that calls updateWare every wavesTime; the method is found by its signature
	 * string, so its name and parameters must stay as they are.
	 */
	private void timeWare(){
		mWareSelector=new TargetSelector(mLayer, "updateWare(float,int)", new Object[] { 0f,1});
		timeW = new Timer(mWareSelector, wavesTime);
		Scheduler.getInstance().schedule(timeW);
	}
	/**
	 * Each tick re-applies wavesTime as the interval, so the 15 set by next() lasts for one period
	 * only. It asks mWare for one step up unless the mask is showing or the ware reports stopped.
	 */
	public void updateWare(float step,int next)
	{
		if(gameState==0){
			timeW.setInterval(wavesTime);
			if(!maskSprite.isVisible()&&!mWare.isStop()){
				mWare.setWareUpDown(1);
			}
		}
	}
	/**
	 * Called from getEnd when a marked cell (frame 11 or mDownWaves) is cleared, asking mWare for
	 * one step down.
	 */
	private void downWare(){
		if(gameState==0){
			mWare.setWareUpDown(-1);
		}
	}

	 private WYRect  frameAt(int x, int y, int width, int height){
		return WYRect.make(x, y, width, height);
	}

	/**
	 * The emitter is made once, centred across the screen at the height of the top row; later
	 * calls only restart it.
	 */
	private void addSnow(){
		if (ParameterUtils.isSound){
		AudioManager.stopEffect(R.raw.snow);
		AudioManager.playEffect(R.raw.snow);}
		if (emitter == null) {
			emitter = new ParticleSnow(shownOnListener,spriteGameBg.getHeight());

			emitter.setPosition(DataUtils.screenWidth/2,itemBean[0][0].getY()+itemHeight/2);
			mLayer.addChild(emitter,SpriteId.GameSnowDepth, 3);
		}else{
			emitter.resetSystem();
		}
	}
	/**
	 * Builds a looping 12-frame animation from one texture at 0.2 per frame. Callers attach it as
	 * child tag 1 to cells with special style 101 and remove it again through that tag.
	 */
	private Sprite getFire(){
		Texture2D tex=Texture2D.makePNG(R.drawable.itemlightning);
		Sprite spriteFire=Sprite.make(tex, frameAt(0, 0, 130,130));
		spriteFire.setPosition(itemHeight*1.3f/2, itemWidth*1.3f/2);
		Animation anim=new Animation(0);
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
	/**
	 * Makes a hidden horizontal laser across row j under tag k. Its x-scale stretches it to the
	 * row guide's width and is stored in HScale.
	 */
	private Sprite getHLaser(int i,int j,int k){
		Sprite laser=Sprite.make(R.drawable.laser_h);
		HScale=spriteH.getWidth()/laser.getWidth();
		mLayer.addChild(laser,10001,k);
		laser.setScale(HScale,scale);
		laser.setPosition(DataUtils.screenWidth/2, itemBean[i][j].getY());
		laser.setVisible(false);
		return laser;
	}
	/**
	 * Makes a hidden vertical laser at column i, stretched to the column guide's height and
	 * centred half a cell above row 3, the middle of the six rows.
	 */
	private Sprite getVLaser(int i,int j,int k){
		Sprite laser=Sprite.make(R.drawable.laser_v);
		HScale=spriteV.getHeight()/laser.getHeight();
		mLayer.addChild(laser,10001,k);
		laser.setScale(scale,HScale);
		laser.setPosition(itemBean[i][j].getX(),itemBean[0][3].getY()+itemHeight/2);
		laser.setVisible(false);
		return laser;
	}

    /**
     * Marks all four skills usable again and restores their normal textures.
     */
    private void btnInit() {
        isRef = true;
        isLock = true;
        isHelp = true;
        isPow = true;
        btnRef.setTexture(Texture2D.makePNG(R.drawable.refresh_def), null, null, null);
        btnPow.setTexture(Texture2D.makePNG(R.drawable.blasting_def), null, null, null);
        btnHelp.setTexture(Texture2D.makePNG(R.drawable.retreat_ware_def), null, null, null);
        btnLock.setTexture(Texture2D.makePNG(R.drawable.lock_def),
                Texture2D.makePNG(R.drawable.lock_def), null, null);
    }

    /**
     * Each call shrinks every cell sprite by another 0.1 and sets its velocity from its offset to
     * the screen centre, treating offsets under 8 pixels as 0.
     */
    private void Suction() {
        mScaleSution -= 0.1f;
        for (int i = 0; i < countX; i++)
            for (int j = 0; j < countX; j++) {
                float offX = DataUtils.screenWidth / 2.0f - spriteJ[i][j].getPositionX();
                float offY = DataUtils.screenHeight / 2.0f - spriteJ[i][j].getPositionY();
                if (Math.abs(offX) < 8) {
                    offX = 0;
                }
                if (Math.abs(offY) < 8) {
                    offY = 0;
                }

                spriteJ[i][j].setVelocityX(offX);
                spriteJ[i][j].setVelocityY(-offY);
                spriteJ[i][j].setScale(mScaleSution);
            }

    }

    // 加入积水层。 并取得积水的原始顶端高度与取得值对象
    private void addSpriteWare() {
        // The ware sprite's centre starts half a background height below the board background's
        // bottom edge, and it is clipped to the background's vertical band, so only the part
        // inside the board shows. setBianWidth receives the background height left over after six
        // rows.
        wareSprite = Sprite.make(R.drawable.stage_ice);
        mLayer.addChild(wareSprite, SpriteId.GameWareDepth);
        wareHeight = spriteGameBg.getPositionY() - spriteGameBg.getHeight();
        wareDefHeight = wareHeight;
        wareSprite.setPosition(DataUtils.screenWidth / 2.0f, wareHeight);
        wareSprite.setClipRect(WYRect.make(0,
                spriteGameBg.getPositionY() - spriteGameBg.getHeight() / 2, DataUtils.screenWidth,
                spriteGameBg.getHeight()));
        mWare = new Ware(wareSprite, wareHeight, itemHeight, countY, wareLister);
        mWare.setBianWidth(spriteGameBg.getHeight() - 6 * itemHeight);

    }

    // 播放音效，并给爆炸中的普通对象添加震动动画。
    private void getIntervalVibration() {
        // Shakes every exploding cell that a bomb did not hit (spcailStyle 0) for 0.3. The
        // timeline is then started by the shake callback's onStop, or here at once when no cell
        // shook.
        if (ParameterUtils.isSound) {
            try {
                AudioManager.stopEffect(R.raw.bire_over);
                AudioManager.playEffect(R.raw.bire_over);
            } catch (Exception e) {
            }
        }
        boolean isRunEnd = false;
        for (int i = 0; i < countX; i++)
            for (int j = 0; j < countX; j++) {
                if (!itemBean[i][j].isExplosion()) {
                    continue;
                }
                if (itemBean[i][j].getSpcailStyle() == 0) {
                    isRunEnd = true;
                    shakeAction = (IntervalAction) Shake.make(0.3f, 3).autoRelease();
                    shakeAction.setCallback(callBack);
                    spriteJ[i][j].runAction(shakeAction);
                }
            }
        if (!isRunEnd) {
            isCallBack = false;
            anminTime.setMaxSkip(maxTime);
        }

    }

    public void upDateExStop() {
        Log.d("xieyw", "testa");
    }

    // 功能：随机选取10个未爆炸的对象设为爆炸
    private void setHalf(int m, int j) {
        // Runs when snow ends: picks ten cells on the 6x6 board, adds 10 points for each, fires
        // any special on them not yet handled in this stage, and starts them exploding with bingId
        // 1 so setAnimPople uses the b_ frames.
        isPro = true;
        for (int i = 0; i < 10; i++) {
            int mX = (int) (Math.random() * 6);
            int mY = (int) (Math.random() * 6);
            // Redraws until the pick is a cell not yet exploding; the pick is then marked, so the
            // ten picks are different cells.
            while (itemBean[mX][mY].isExplosion()) {
                mX = (int) (Math.random() * 6);
                mY = (int) (Math.random() * 6);
            }
            if (!itemBean[mX][mY].isExplosion()) {
                perArray += 10;
            }
            if (isJudageBit(mX, mY)) {
                setSpecail(mX, mY);
            }
            itemBean[mX][mY].setExplosion(true);
            itemBean[mX][mY].setBingId(1);
            itemBean[mX][mY].setCur_Frame(1);
        }
    }

    // 功能：爆炸道具消除的4边对象
    private void setEx(int i, int j) {
        // Bomb blast: the four cross neighbours and the cell itself are hit through getEx, and
        // selectPoint also explodes the bomb's whole same-type group. The cell gets curExpl 100,
        // which setAnimPople then uses in place of its type as the image id.
        getEx(i - 1, j);
        getEx(i, j + 1);
        getEx(i, j - 1);
        getEx(i + 1, j);
        selectPoint(i, j);
        perArray += 5;
        getEx(i, j);
        itemBean[i][j].setCur_Frame(1);
        itemBean[i][j].setCurExpl(100);

    }

    /**
     * Marks one cell hit by a blast. Coordinates off the board are ignored, so bombs at the edge
     * need no checks. 10 points are added only if the cell was not already exploding, and a
     * special on it fires once through judageBit, which can chain into further blasts.
     */
    private void getEx(int i, int j) {
        if (i < 0 || j < 0 || i >= countX || j >= countX) {
            return;
        }
        if (!itemBean[i][j].isExplosion()) {
            perArray += 10;
        }
        if (isJudageBit(i, j)) {
            setSpecail(i, j);
        }
        // spcailStyle 1 makes setAnimPople hide the cell at step 3 and keeps it out of
        // getIntervalVibration's shakes.
        itemBean[i][j].setSpcailStyle(1);
        itemBean[i][j].setExplosion(true);
        itemBean[i][j].setUpDateTime(0);
    }

    // 功能：爆炸结束后处理的事件一些事件
    private void getEnd(int i, int j) {
        // Resets a cell whose explosion finished and decides whether it stays or falls. Cells at
        // frame 4, 5 or 6 stay as specials with styles 100, 101 or 102 (frame + 96); two-hit locks
        // 9 and 10 lose one hit and stay; the rest, one-hit locks included, are hidden and marked
        // to fall.
        isPro = false;
        effect = true;
        itemBean[i][j].setExplosion(false);
        itemBean[i][j].setSpcailStyle(0);
        itemBean[i][j].setSpecailStyle(0);
        itemBean[i][j].setBingId(0);
        itemBean[i][j].setTimeWareEnd(0);
        itemBean[i][j].stopAnmin();

        // A cleared marked cell (mDownWaves or frame 11) lowers the ware by one step.
        if (itemBean[i][j].ismDownWaves() || itemBean[i][j].getCur_Frame() == 11) {
            itemBean[i][j].setmDownWaves(false);
            itemBean[i][j].setmCurFra(0);
            if (itemBean[i][j].getCur_Frame() == 11) {
                itemBean[i][j].setCur_Frame(1);
            }
            downWare();
        }
        if (itemBean[i][j].getCur_Frame() > 3 && itemBean[i][j].getmCurFra() != 7
                && itemBean[i][j].getmCurFra() != 8) {
            if (itemBean[i][j].getmCurFra() != 9 && itemBean[i][j].getmCurFra() != 10) {
                itemBean[i][j].setDown(false);
                itemBean[i][j].setIs_run(false);
                // Frame 4 becomes 100, 5 becomes 101 and 6 becomes 102; setSpecail fires these the
                // next time the cell explodes.
                itemBean[i][j].setSpecailStyle(itemBean[i][j].getCur_Frame() + 96);

                // A style-101 cell shows frame 1 with the fire child on top.
                if (itemBean[i][j].getCur_Frame() == 5) {
                    itemBean[i][j].setCur_Frame(1);
                    spriteJ[i][j].addChild(getFire(), 100, 1);
                }
                Texture2D tex = Texture2D.makePNG(this.getId1("j_", itemBean[i][j].getCur_Res(),
                        itemBean[i][j].getCur_Frame()));
                tex.autoRelease();
                spriteJ[i][j].setTexture(tex);
            } else {
                itemBean[i][j].setDown(false);
                itemBean[i][j].setExplosion(false);
                fra_double--;
                fra_only++;
                itemBean[i][j].setIs_run(false);
                // 10 drops to 8 and 9 to 7, keeping the blocked axis: 8 and 10 stop row slides, 7
                // and 9 stop column slides.
                if (itemBean[i][j].getmCurFra() == 10) {
                    itemBean[i][j].setmCurFra(8);
                    itemBean[i][j].setCur_Frame(8);
                } else {
                    itemBean[i][j].setmCurFra(7);
                    itemBean[i][j].setCur_Frame(7);
                }
                itemBean[i][j].setCur_Frame(itemBean[i][j].getmCurFra());
                itemBean[i][j].setSpecailStyle(0);
                Texture2D tex = Texture2D.makePNG(this.getId1("j_", itemBean[i][j].getCur_Res(),
                        itemBean[i][j].getCur_Frame()));
                spriteJ[i][j].setTexture(tex);
            }
        } else {
            // 删除炸弹之类的
            if (itemBean[i][j].getmCurFra() == 7 || itemBean[i][j].getmCurFra() == 8) {
                // A one-hit lock is gone, so the lock count downStart works from drops by one.
                fra_only--;
            }
            itemBean[i][j].setmCurFra(1);
            itemBean[i][j].setSpecailStyle(0);
            itemBean[i][j].setIs_run(false);
            itemBean[i][j].setCur_Frame(1);
            itemBean[i][j].setCurExpl(0);
            itemBean[i][j].setmCurFra(0);
            // setDown true is what downStart's column scan counts as an empty slot.
            itemBean[i][j].setDown(true);
            spriteJ[i][j].setVisible(false);
        }
        blEnd = true;

    }

    // 功能：触发三色管子的处理
    private void getTong(int i, int j) {
        // Adds 10 points, plus 10 more if the cell was not yet exploding, and marks it exploding
        // with curExpl 101.
        perArray += 10;
        if (!itemBean[i][j].isExplosion()) {
            perArray += 10;
        }
        itemBean[i][j].setExplosion(true);
        itemBean[i][j].setCur_Frame(1);
        itemBean[i][j].setCurExpl(101);

    }

    // 功能：爆炸连接点事件
    private void setLealer(int i, int j) {
        // Starts a laser for a style-101 cell. Tag pairs run upward from GameLaserId+1 and wrap
        // once past GameLaserId+100, so the highest tag is GameLaserId+102, inside the +199 range
        // updateTime removes. Every unhandled special in the cell's row and column fires too.
        // cur_Space 2 stops timeEnd from refilling until LaserEnd sets it back to 1.
        if (itemBean[i][j].getSpecailStyle() == 101) {
            XY laserIds = new XY();
            if (laserId > SpriteId.GameLaserId + 100) {
                laserId = SpriteId.GameLaserId;
            }
            laserIds.setX(laserId + 1);
            laserIds.setY(laserId + 2);
            listLaser.add(laserIds);
            // Arguments are evaluated left to right, so the HScale passed last is the vertical
            // ratio that getVLaser has just stored.
            LaserAnimation laser = new LaserAnimation(mWare, getHLaser(i, j, laserId + 1),
                    getVLaser(i, j, laserId + 2), spriteJ, itemBean, 8, laserOnListener,
                    laserId + 1, laserId + 2, scale, mLayer, HScale);
            laserId += 2;
            laser.setXY(i, j, itemBean);
            // The laser cell leaves the normal explosion path and loses its fire child, tag 1.
            itemBean[i][j].setExplosion(false);
            if (spriteJ[i][j].getChild(1) != null) {
                spriteJ[i][j].removeChild(1, true);
            }
            for (int k = 0; k < countX; k++) {
                if (this.isJudageBit(k, j)) {
                    setSpecail(k, j);
                }
                if (this.isJudageBit(i, k)) {
                    setSpecail(i, k);
                }
            }
        }
        cur_Space = 2;
    }

    // 功能：记录下标，为消除后的特效事件检测用
    private void addJudageBit(int i, int j) {
        // 0 means the special at this cell has already fired in this stage. The index is
        // i*countX+j, so (2,3) is 15.
        judageBit[i * countX + j] = 0;
    }

    // 功能：下标，为消除后的特效事件检测判定
    private boolean isJudageBit(int i, int j) {
        // True until addJudageBit runs for the cell; setAllSpecial sets all 36 entries to -1 at
        // the start of each stage.
        return judageBit[i * countX + j] != 0;
    }

    // 功能：共同点，特效处理后的特效处理（点到点链接等）
    private void setAllSpecial() {
        // Starts an explosion stage: clears the fired-special marks, fires the special of each
        // cell already exploding, then shakes cells and starts the timeline. Cells that specials
        // mark after the loop has passed them are exploded, but their own specials fire only
        // through the chain calls in getEx and setLealer.
        for (int i = 0; i < 36; i++) {
            judageBit[i] = -1;
        }
        explosionStyle = 1;
        cur_Space = 1;
        listSpirte.clear();
        listLaser.clear();
        int i, j;
        for (i = 0; i < countX; i++) {
            for (j = 0; j < countY; j++) {
                if (itemBean[i][j].isExplosion()) {
                    setSpecail(i, j);
                }
            }
        }
        Log.d("xieyw", "cur_Space " + cur_Space);
        explosionStyle = 2;
        getIntervalVibration();
    }

    // 功能：按对象的特殊类型触发下雪、炸弹或连接点效果
    private void setSpecail(int i, int j) {
        // Fires the special on one cell by its style: 102 snow, 100 bomb blast with a particle
        // effect, 101 laser. Each branch marks judageBit first, so chains that come back to this
        // cell do not fire it twice.
        if (itemBean[i][j].getSpecailStyle() == 102) {
            addJudageBit(i, j);
            addSnow();
            isSnow = true;
            // Snow is used up here: the cell becomes a plain frame-1 cell.
            itemBean[i][j].setSpecailStyle(0);
            itemBean[i][j].setCur_Frame(1);
        }
        if (itemBean[i][j].getSpecailStyle() == 100) {
            addJudageBit(i, j);
            setEx(i, j);
            getExplosion(spriteJ[i][j]);
        }
        if (itemBean[i][j].getSpecailStyle() == 101) {
            addJudageBit(i, j);
            setLealer(i, j);
        }

    }

    /**
     * While stage 2 runs and getEnd has reset a cell, drops back to stage 1; mStartRun 1 is set
     * only when cur_Space is 0.
     */
    private void getAllRun() {
        allRun = false;
        if (explosionStyle == 2) {
            for (int i = 0; i < countX; i++) {
                for (int j = 0; j < countY; j++) {
                    if (!itemBean[i][j].isEnd()) {
                        itemBean[i][j].isExplosion();
                    }
                }
            }
            if (blEnd) {
                explosionStyle = 1;
                blEnd = false;
                if (cur_Space == 0) {
                    mStartRun = 1;
                }
            }
        }
        allRun = true;
    }

    /**
     * Main per-tick poll at 0.01. It hides the praise sprite after its countdown, removes laser
     * nodes ten ticks after a laser, advances stage bookkeeping, lets falling cells move through
     * downRun and slides a rejected strip home through moveBack. The tick argument grows by one
     * per call.
     */
    public void updateTime(float time, int tick) {
        if (isDialogGood || isDialogPer) {
            timeSkip1--;

            if (timeSkip1 < 2) {
                if (dialogWell != null) {
                    if (isDialogPer) {
                        dialogWell.setPosition(-100, -100);
                        timeSkip1 = 30;
                        isDialogPer = false;
                    }
                }
            }
        }
        if (isLaserRun) {
            laserSkip--;
            if (laserSkip <= 0) {
                laserSkip = 10;
                isLaserRun = false;
                // Removes tags GameLaserId to GameLaserId+199 whether or not each exists.
                for (int k = 0; k < 200; k++) {
                    mLayer.removeChild((SpriteId.GameLaserId + k), true);
                }
            }
        }
        allRun = true;
        getAllRun();

        if (mBackRun == 1) {
            downRun();
        }
        if (mBack == 1) {
            moveBack();
            mSelector.setArgument(1, tick + 1);
            return;
        }
        mSelector.setArgument(1, tick + 1);
    }

    // 安装点爆炸时钟
    public void updateExTime(float time, int a) {
        // Tick counters for the explosion, fire and eye timers; each only advances its selector's
        // second argument.
        mExSelector.setArgument(1, a + 1);
    }

    // 安装点火焰时钟
    public void updateFireTime(float time, int a) {
        mFireSelector.setArgument(1, a + 1);
    }

    // 安装点怪眼刷新用时钟
    public void updateEyeTime(float time, int a) {
        mEyeSelector.setArgument(1, a + 1);
    }

    /**
     * Refresh skill: marks every cell empty and hidden, so downStart refills all 36 with new types
     * that differ from their neighbours' current types.
     */
    public void newRef() {

        for (int i = 0; i < countX; i++) {
            for (int j = 0; j < countY; j++) {

                itemBean[i][j].setDown(true);
                spriteJ[i][j].setVisible(false);
                itemBean[i][j].setBingId(0);
            }
        }
        downStart();
        return;
    }
	//初始化四边形
	private void addAllSprite() {
		// Creates the 36 cells with random types below currentMaxItem, scales each sprite to
		// itemWidth and clips it to the board square. Unless a save is being resumed (Cur_State
		// 1), it runs check() in no-match mode and reshuffles through reflash while a match
		// stands.
		for (int i = 0; i < countX; i++) {
			for (int j = 0; j < countY; j++) {
				itemBean[i][j] = new ItemBean();
				itemBean[i][j].setPopleStyle(mPopleStyle);
				itemBean[i][j].setCur_style((int) (Math.random() * currentMaxItem));
				itemBean[i][j].setCur_Res(itemBean[i][j].getCur_style());
				itemBean[i][j].setCur_Frame(1);
				// The resource name comes from getId1, for example j_ + type + mPopleStyle[type] +
				// _1.
				spriteJ[i][j] = Sprite.make(getId1("j_", itemBean[i][j].getCur_style(), itemBean[i][j].getCur_Frame()));
				itemBean[i][j].setmSprite(spriteJ[i][j]);
				// scale is overwritten per cell with the same ratio; later code uses it for strip,
				// hint, laser and pointer sprites.
				scale = itemWidth / spriteJ[i][j].getWidth();
				spriteJ[i][j].setTag(itemBean[i][j].getCur_Res());
				spriteJ[i][j].setScale(scale);
				mLayer.addChild(spriteJ[i][j], SpriteId.GamePlaysDepth);
				spriteJ[i][j].setPosition(getX(i), getY(j));
				// Flat index is allCountX*i + j. With allCountX 16, cell (2,3) gets 35.
				itemBean[i][j].setArray_Index(allCountX * i + j);
				itemBean[i][j].setPosition(getX(i), getY(j));
				// Clip to the 6x6 board: the left edge is half a cell left of column 0, the bottom
				// edge half a cell below row 5, and both sides are six cell widths.
				spriteJ[i][j].setClipRect(WYRect.make(firstItemX - itemWidth / 2f, getY(countY - 1) - itemHeight / 2f, itemWidth * countX, itemWidth * countY));
			}
		}
		// The 18 strip sprites use scale, so they are made after the cells.
		additionalSprite();
		if (ParameterUtils.Cur_State != 1) {
			indexClear = 0;
			check();
			if (indexClear <= 0) {
				isCheck = true;
			}
			if (indexClear > 0) {
				reflash();
			}
		}
	}
	//初始化消除数字
	private void addLable(){
		// Maps the shuzi texture into glyphs: 'l' is 32 dp wide at 0, digit d from 1 to 9 starts
		// at 48+16(d-1) dp, and 0 starts at 192. The level label ('l'+curSkip) and the score label
		// sit at 423/480 of the width next to bar, so addSlider must run first.
		CharMap mCharLable=CharMap.make();
		mCharLable.mapChar(WYRect.make(0, 0, ResolutionIndependent.resolveDp(32), ResolutionIndependent.resolveDp(19)), 'l');
		mCharLable.mapChar(WYRect.make(ResolutionIndependent.resolveDp(48), 0,ResolutionIndependent.resolveDp(16),  ResolutionIndependent.resolveDp(19)), '1');
		mCharLable.mapChar(WYRect.make(ResolutionIndependent.resolveDp(64), 0, ResolutionIndependent.resolveDp(16),  ResolutionIndependent.resolveDp(19)), '2');
		mCharLable.mapChar(WYRect.make(ResolutionIndependent.resolveDp(80), 0, ResolutionIndependent.resolveDp(16),  ResolutionIndependent.resolveDp(19)), '3');
		mCharLable.mapChar(WYRect.make(ResolutionIndependent.resolveDp(96), 0, ResolutionIndependent.resolveDp(16),  ResolutionIndependent.resolveDp(19)), '4');
		mCharLable.mapChar(WYRect.make(ResolutionIndependent.resolveDp(112), 0, ResolutionIndependent.resolveDp(16), ResolutionIndependent.resolveDp(19)), '5');
		mCharLable.mapChar(WYRect.make(ResolutionIndependent.resolveDp(128), 0, ResolutionIndependent.resolveDp(16), ResolutionIndependent.resolveDp(19)), '6');
		mCharLable.mapChar(WYRect.make(ResolutionIndependent.resolveDp(144), 0, ResolutionIndependent.resolveDp(16), ResolutionIndependent.resolveDp(19)), '7');
		mCharLable.mapChar(WYRect.make(ResolutionIndependent.resolveDp(160), 0 ,ResolutionIndependent.resolveDp(16), ResolutionIndependent.resolveDp(19)), '8');
		mCharLable.mapChar(WYRect.make(ResolutionIndependent.resolveDp(176), 0,ResolutionIndependent.resolveDp(16),  ResolutionIndependent.resolveDp(19)), '9');
		mCharLable.mapChar(WYRect.make(ResolutionIndependent.resolveDp(192), 0, ResolutionIndependent.resolveDp(16),  ResolutionIndependent.resolveDp(19)), '0');

		Texture2D mStyleTexture=Texture2D.makePNG(R.drawable.shuzi);
		mNewLable=AtlasLabel.make("l"+curSkip, mStyleTexture, mCharLable);
		mNewLable.setScale(0.8f);
		mNewLable.setPosition(DataUtils.screenWidth/480f*423f, bar.getPositionY()+mNewLable.getHeight()/2f);
		mLayer.addChild(mNewLable);
		mNewScoreLable=AtlasLabel.make("0", mStyleTexture, mCharLable);
		mNewScoreLable.setScale(1.1f);
		mNewScoreLable.setPosition(DataUtils.screenWidth/480f*423f, bar.getPositionY()-mNewLable.getHeight()/2f);
		mLayer.addChild(mNewScoreLable);
	}
	//下次掉落设置frame，生成特效
	private void downStart() {
		// Refills the board after an explosion stage. It recounts locks, picks six cells for new
		// locks, shifts surviving cells down each column, draws new types for the gaps, starts the
		// fall, adds locks by level, freezes rows hidden by the ware, then re-checks a refreshed
		// board or finds the next hint, ending the game when no move and no skill is left.
		mStartRun = 0;
		fra_only = 0;
		fra_double = 0;
		for (int i = 0; i < countX; i++) {
			for (int j = 0; j < countX; j++) {
				if (itemBean[i][j].getmCurFra() == 7 || itemBean[i][j].getmCurFra() == 8) {
					fra_only++;
				} else if (itemBean[i][j].getmCurFra() == 9 || itemBean[i][j].getmCurFra() == 10) {
					fra_double++;
				}
			}
		}
		// Six random cells to receive new locks. A draw is repeated only when it equals an earlier
		// one and that cell has mCurFra 0.
		int[][] mFrameNew = new int[6][2];
		for (int i = 0; i < countX; i++) {
			boolean mJudge = true;
			int mX = (int) (Math.random() * countX);
			int mY = (int) (Math.random() * countX);
			for (int j = 0; j < i; j++) {
				if (mX == mFrameNew[j][0] && mY == mFrameNew[j][1]&& itemBean[mX][mY].getmCurFra()==0) {
					mJudge = false;
					break;
				}
			}
			if (mJudge == false) {
				i--;
				continue;
			}
			mFrameNew[i][0] = mX;
			mFrameNew[i][1] = mY;
		}
		int mEmptyCount = 0;
		int i = 0, j = 0, k = 0;
		int mRand = 0;
		int kCount = 0;
		int[] emptyCount = new int[countX];
		for (i = 0; i < countX; i++) {
			mEmptyCount=0;
			// 竖着掉落，开始遍历
			int endBit = countY - 1;
			// emptyCount[j] becomes how many rows the cell landing at row j falls; each j consumes
			// one run of setDown cells from endBit upward plus the first kept cell. Example: rows
			// 3 and 5 empty give 1 at row 5 and 2 at rows 4 to 0, so row 5 takes row 4, row 4
			// takes row 2, row 3 takes row 1, row 2 takes row 0, and rows 1 and 0 get new cells.
			for (j = countY - 1; j >= 0; j--) {
				kCount = 0;
				for (k = endBit; k >= 0; k--) {
					endBit--;
					if (itemBean[i][k].isDown() == true) {
						kCount++;
					} else {
						break;
					}
				}
				mEmptyCount += kCount;
				emptyCount[j] = mEmptyCount;
			}
			for (j = countY - 1; j >= 0; j--) {
				if (emptyCount[j] == 0) {
					continue;
				}
				itemBean[i][j].setDown(false);
				itemBean[i][j].setEnd(false);
				mRun++;
				// The source would lie above row 0, so a new cell is made instead.
				if (j - emptyCount[j] < 0) {
					// 新增下落
					do{
						// Redraws until the type differs from all four current neighbours; cells
						// in row or column 0 or 5 skip the missing side. Neighbours below may
						// still hold their types from before this shift.
						mRand = (int) (Math.random() * currentMaxItem);
					}while((i>0&&itemBean[i-1][j].getCur_Res()==mRand)||(j>0&&itemBean[i][j-1].getCur_Res()==mRand)||(i<5&&itemBean[i+1][j].getCur_Res()==mRand)||(j<5&&itemBean[i][j+1].getCur_Res()==mRand));
					itemBean[i][j].setBingId(0);
					itemBean[i][j].setTimeWareEnd(0f);
					itemBean[i][j].setmDownWaves(false);
					itemBean[i][j].setCur_Res(mRand);
					itemBean[i][j].setSpecailStyle(0);
					itemBean[i][j].setCur_Frame(1);
					itemBean[i][j].setmCurFra(0);
					spriteJ[i][j].cleanup();
				} else {
					// 移动
					if (itemBean[i][j - emptyCount[j]].ismDownWaves() == true) {
						itemBean[i][j - emptyCount[j]].stopAnmin();
					}
					itemBean[i][j].setCur_Res(itemBean[i][j - emptyCount[j]].getCur_Res());
					itemBean[i][j].setSpecailStyle(itemBean[i][j - emptyCount[j]].getSpecailStyle());
					itemBean[i][j].setmCurFra(itemBean[i][j - emptyCount[j]].getmCurFra());
					itemBean[i][j].setCur_Frame(itemBean[i][j - emptyCount[j]].getCur_Frame());
					itemBean[i][j].setmDownWaves(itemBean[i][j - emptyCount[j]].ismDownWaves());
					itemBean[i][j].setBingId(itemBean[i][j - emptyCount[j]].getBingId());
					// A marked cell keeps its remaining time, which downRun turns back into a
					// running mark when the fall ends.
					if (itemBean[i][j].ismDownWaves() == true) {
						itemBean[i][j].setTimeWareEnd(itemBean[i][j - emptyCount[j]].getTimeWareEnd());
						itemBean[i][j].setmDownWaves(false);
					} else {
						itemBean[i][j].setTimeWareEnd(0f);
					}
					itemBean[i][j].setEnd(false);
				}
				spriteJ[i][j].setVisible(true);
				// The sprite starts emptyCount cells above its slot and downRun pulls it down; a
				// fall of 2 with itemWidth 73 starts it 146 higher.
				spriteJ[i][j].setPosition(itemBean[i][j].getX(), itemBean[i][j].getY()+ emptyCount[j] * itemWidth);
				if (itemBean[i][j].getCur_Frame() == 5) {
					itemBean[i][j].setCur_Frame(1);
				}
				if (itemBean[i][j].getCur_Frame() == 2) {
					itemBean[i][j].setCur_Frame(1);
				}
				Texture2D tex = Texture2D.makePNG(getId1("j_", itemBean[i][j].getCur_Res(),itemBean[i][j].getCur_Frame()));
				spriteJ[i][j].setTexture(tex);
			}
		}
		// Locks wanted for the level: curSkip - 9 is 0 or less before level 10, 1 at level 10, 2
		// at level 11 and 3 from level 12 on.
		int mCount = curSkip - 9;
		if (curSkip > 11) {
			mCount = 3;
		}
		for (i = 0; i < countX; i++) {
			for (j = 0; j < countX; j++) {
				spriteJ[i][j].setVisible(true);
				// Fire children are rebuilt so they follow the moved style-101 cells.
				if (spriteJ[i][j].getChild(1) != null) {
					spriteJ[i][j].removeChild(1, true);
				}
				if (itemBean[i][j].getSpecailStyle() == 101) {
					spriteJ[i][j].addChild(getFire(), 100, 1);
				}
			}
		}
		// Adds locks until fra_only + fra_double reaches mCount: one one-hit lock (7 or 8) at
		// level 10, up to two from level 11, and one two-hit lock (9 or 10) from level 12. The
		// target is the mFrameNew entry at the already raised total.
		for (k = 0; k < mCount; k++) {
			if (fra_only + fra_double >= mCount) {
				break;
			}
			boolean mJudage = true;
			if (curSkip == 10 && fra_only == 0) {
				fra_only++;
				int mFrame = (int) (Math.random() * 2) + 7;
				addItemBeanFrame(mFrameNew[fra_only + fra_double][0],mFrameNew[fra_only + fra_double][1], mFrame);
				mJudage = false;
			} else if (curSkip >= 11 && fra_only < 2) {
				fra_only++;
				int mFrame = (int) (Math.random() * 2) + 7;
				addItemBeanFrame(mFrameNew[fra_only + fra_double][0],mFrameNew[fra_only + fra_double][1], mFrame);
				mJudage = false;
			} else if (curSkip >= 12 && fra_double == 0) {
				fra_double++;
				int mFrame = (int) (Math.random() * 2) + 9;
				addItemBeanFrame(mFrameNew[fra_only + fra_double][0],mFrameNew[fra_only + fra_double][1], mFrame);
				mJudage = false;
			}
			if (mJudage == false) {
				Texture2D tex = Texture2D.makePNG(getId1("j_",itemBean[mFrameNew[fra_only + fra_double][0]][mFrameNew[fra_only+ fra_double][1]].getCur_Res(),itemBean[mFrameNew[fra_only+ fra_double][0]][mFrameNew[fra_only + fra_double][1]].getCur_Frame()));
				spriteJ[mFrameNew[fra_only + fra_double][0]][mFrameNew[fra_only+ fra_double][1]].setTexture(tex);
			}
		}
		// Freeze pass: in rows from mIntWaves down, plain cells get bingId 1 and frame 3 unless
		// locked, marked or at frame 11; frozen cells back inside the open rows return to frame 1.
		// With mIntWaves 4, rows 4 and 5 freeze.
		for (j = 0; j < countX; j++) {
			for (i = 0; i < countX; i++) {
				if (itemBean[i][j].getBingId() == 1 && j <= mIntWaves - 1) {
					itemBean[i][j].setBingId(0);
					Texture2D tex = Texture2D.makePNG(MothUtils.getId("j_"+ itemBean[i][j].getCur_Res()+ mPopleStyle[itemBean[i][j].getCur_Res()]+ "_1"));
					itemBean[i][j].setCur_Frame(1);
					spriteJ[i][j].setTexture(tex);
				}
				if (itemBean[i][j].getBingId() == 0 && j > mIntWaves - 1&& itemBean[i][j].getSpecailStyle() == 0) {
					if (itemBean[i][j].getCur_Frame() != 11&& itemBean[i][j].getmCurFra() < 7&& itemBean[i][j].ismDownWaves() == false) {
						itemBean[i][j].setBingId(1);
						Texture2D tex = Texture2D.makePNG(MothUtils.getId("j_"+ itemBean[i][j].getCur_Res()+ mPopleStyle[itemBean[i][j].getCur_Res()]+ "_3"));
						itemBean[i][j].setCur_Frame(3);
						spriteJ[i][j].setTexture(tex);
					} else if (itemBean[i][j].ismDownWaves() == true|| itemBean[i][j].getCur_Frame() == 11) {
						itemBean[i][j].stopAnmin();
						itemBean[i][j].setBingId(1);
					}
				}
			}
		}
		// mRun above 0 means some cell has to move, so the fall is started by setting mBackRun.
		if (mRun > 0) {
			// After the refresh skill the new board is checked in no-match mode; on a match it is
			// reshuffled, otherwise input is enabled again.
			if (nextRef == 1) {
				nextRef = 0;
				for (i = 0; i < countX; i++) {
					for (j = 0; j < countY; j++) {
						itemBean[i][j].setSpecailStyle(0);
					}
				}
				isCheck = false;
				indexClear = 0;

				check();
				if (indexClear <= 0) {
					mLayer.setEnabled(true);
					btnRef.setEnabled(true);
					btnMenu.setEnabled(true);
					btnPow.setEnabled(true);
					btnLock.setEnabled(true);
					btnHelp.setEnabled(true);
					if (isHelpMove == true) {
						isHelpMove = false;
						if (isFirstYinDao == true&& ParameterUtils.Cur_State == 0) {
							isFirstYinDao = false;
							judageHelp();
						}
					}
					isCheck = true;
				}
				if (indexClear > 0) {
					reflash();
				}
			}
			mBackRun = 1;
		}
		// Parks the strip off screen unless a drag is still live.
		if (mDragging == false) {
			for (i = 0; i < addAllCount; i++) {
				addSprite[i].setPosition(-100f, -100f);
				isTouchBegan = true;
			}
		}
		setPlaySpriteShow();
		getHelp();
		Log.d("test", "aaaaaaaaaaa");
		// mXY[0][1] -1 means getHelp found no move. With all four skills spent that ends the game;
		// otherwise, on the first occasion, the blast skill is pointed out, or the hint is
		// recorded as done when blast is spent.
		if (mXY[0][1] == -1) {
			if (isRef == false && isPow == false && isHelp == false&&isLock == false) {
				gameOver("downStart");
			}
			if (mHelpSkip == 0) {
				if (isPow == true) {
					helpSkill();
				} else {
					mHelpSkip = 1;
				}
			}
		}
	}

	/**
	 * Moves to the next level. currentMaxItem ends as 6 up to level 7, 7 from 8 to 50 and 8 above
	 * 50, because the second test overrides the first for levels 8 to 14. The ware timer runs one
	 * 15-long period before updateWare restores wavesTime.
	 */
	private void next() {
		curSkip += 1;
		if (curSkip <= 13) {
			wavesTime -= 1;
		} else {
			wavesTime -= 2;
		}
		timeW.setInterval(15f);
		downWaveTime--;
		if (curSkip <= 14) {
			currentMaxItem = 6; 
		}
		if (curSkip >= 8 && curSkip <= 50) {
			currentMaxItem = 7;
		}
		if (curSkip > 50) {
			currentMaxItem = 8;
		}
		// The bar restarts at 1, not 0; downRun also keeps perCent at 1 or more.
		perCent=1;
		mNewLable.setText("l"+curSkip);
		bar.setClipRect(WYRect.make(0,bar.getPositionY()- bar.getHeight() / 2,(barWidth * perCent / 100f),bar.getHeight()));
		check();
	}

	/**
	 * Resets the skill button textures and ends any pending strip return before next(); the skill
	 * flags themselves are restored later by dialogYesEnd.
	 */
	private void nextSkip() {
		btnRef.setTexture(Texture2D.makePNG(R.drawable.refresh_def), null, null, null);
		btnPow.setTexture(Texture2D.makePNG(R.drawable.blasting_def), null, null, null);
		btnHelp.setTexture(Texture2D.makePNG(R.drawable.retreat_ware_def), null, null, null);
		btnLock.setTexture(Texture2D.makePNG(R.drawable.lock_def), null, null, null);
		mBack = 0;
		isEnd =true;
		next();
	}

	/**
	 * Runs each tick while mBackRun is 1. A sprite more than 3 above its slot gets a downward
	 * velocity of 8 times the gap, so 60 above gives -480 and it slows as it lands; nearer sprites
	 * snap into place. Once every sprite is placed it scores the move, checks for cascades and
	 * reopens input when none is found.
	 */
	private void downRun() {
		int sIndex = 0;
		float v;
		for (int i = 0; i < countX; i++) {
			for (int j = 0; j < countX; j++) {
				    v=itemBean[i][j].getY()-spriteJ[i][j].getPositionY();
				if (v> -3) {
					spriteJ[i][j].setVelocityY(0);
					spriteJ[i][j].setTag(itemBean[i][j].getCur_Res());
					spriteJ[i][j].setPosition(itemBean[i][j].getX(), itemBean[i][j].getY());
					mRun = 0;
				} else {
					sIndex++;
					spriteJ[i][j].setVelocityY(8*v);
				}
			}
		}
		if (sIndex != 0) {
			return;
		}
		isRunIng = false;
		int i = 0, j;
		for (i = 0; i < countX; i++) {
			for (j = 0; j < countX; j++) {
				// Marked cells carried their remaining time through the fall and resume here.
				if (itemBean[i][j].getTimeWareEnd() > 1) {
					itemBean[i][j].setmDownWaves(true);
					itemBean[i][j].setTimeDownAll((int) itemBean[i][j].getTimeWareEnd());
				}
			}
		}
		// Target for the level: 1000 at level 1, 1300 at level 2, 300 more per level.
		score = curSkip*300+700;
		// perCent is clamped to 1..score below; allScore keeps growing without a limit.
		perCent +=perArray;
		allScore+=perArray;
		perArray=0;
		if(perCent<=0){
			perCent=1;
		}
		if(perCent>=score){
			perCent=score;
		}
		mNewScoreLable.setText(""+allScore);
		// The bar's clip width is barWidth*perCent/score, so 650 of 1300 shows half the bar.
		bar.setClipRect(WYRect.make(bar.getPositionX()- bar.getWidth() / 2, bar.getPositionY()- bar.getHeight() / 2,barWidth*perCent/score, bar.getHeight()));
		if(perCent>=score){
			isDialogYes=true;
			nextSkip();
		}
		// A cascade: check() may mark new groups, and setAllSpecial then starts another stage
		// before input reopens.
		indexClear = 0;
		check();
		if (indexClear <= 0) {
			mLayer.setEnabled(true);
			btnRef.setEnabled(true);
			btnMenu.setEnabled(true);
			btnPow.setEnabled(true);
			btnLock.setEnabled(true);
			btnHelp.setEnabled(true);
			isRunIngI = false;
			if (isTouchWare == true && isSnow == false) {
				setVisible();
				isTouchWare = false;
			}
			if (isDialogYes == true) {
				dialogYes();
				isDialogYes = false;
			}
			isEnd = true;
			 
			Log.i("test", clsNum + "clsNum");
			if (clsNum >6) {
				timePer = 0;
				clsNum = 0;
				isDialogPer = true;
				dialogWell.setPosition(DataUtils.screenWidth/2f, DataUtils.screenHeight/2f);
			}
		}
		mBack = 0;
		mBackRun = 0;
	}

	// 由前缀、四边形编号和帧号拼出图片资源id
	private int getId1(String strStart, int mid, int strEnd) {
		// Builds a resource name and resolves it with MothUtils.getId; frame 0 counts as 1. Lock
		// frames use a zero-padded id and share images, 7 and 8 using _7 and 9 and 10 using _10,
		// so type 3 at frame 8 gives j_03_7. Other j_ frames 1 to 3 add the mPopleStyle digit, so
		// type 2 with style 1 gives j_21_1; frame 11 gives j_2_11, and frames 4 to 6, ids above 10
		// and b_ names use prefix + id + _ + frame.
		if (strEnd == 0) {
			strEnd = 1;
		}
		int id;
		if (strEnd >= 7 && strEnd <= 10) {
			if (strEnd == 8) {
				strEnd = 7;
			}
			if (strEnd == 9) {
				strEnd = 10;
			}
			id = MothUtils.getId(strStart + "0" + mid + "_" + strEnd);
		} else if (strStart != "b_" && mid <= 10 && (strEnd <= 3 || strEnd > 6)) {
			if (strEnd == 11) {
				id = MothUtils.getId(strStart + mid + "_" + strEnd);
			} else {
				id = MothUtils.getId(strStart + mid + mPopleStyle[mid] + "_" + strEnd);
			}
		} else {
			id = MothUtils.getId(strStart + mid + "_" + strEnd);
		}
		return id;
	}
	
	/**
	 * Sets both the shown frame and the lock frame mCurFra to the same value.
	 */
	private void addItemBeanFrame(int i, int j, int mFrame) {
		itemBean[i][j].setCur_Frame(mFrame);
		itemBean[i][j].setmCurFra(mFrame);
	}

	/**
	 * Buttons call their handlers by method name, so onClickMenu, onRef, onHelp, onPwo and onLock
	 * must keep those names. The four skills sit at -1.5, -0.5, 0.5 and 1.5 steps of
	 * screenWidth*400/480/4 from skillPoint, 150 and 50 to each side on a 480-wide screen; bar and
	 * skillPoint must exist first.
	 */
	private void addButton() {
		btnMenu = Button.make(R.drawable.pause_def, R.drawable.pause_def,
				mLayer, "onClickMenu");
		btnMenu.setScale(DataUtils.scaleWidth);
		btnMenu.setPosition((float) (btnMenu.getWidth() / 1.6),
				bar.getPositionY());
		mLayer.addChild(btnMenu);

		// 技能按钮在 skillPoint 两侧等距排开
		btnRef = Button.make(R.drawable.refresh_def, R.drawable.refresh_def,
				mLayer, "onRef");
		btnRef.setScale(DataUtils.scaleWidth, DataUtils.scaleHeight);
		float minWidth = DataUtils.screenWidth / 480f * 400f / 4f;
		btnRef.setPosition(skillPoint.x - 1.5f * minWidth, skillPoint.y + 15f);
		mLayer.addChild(btnRef, 300);

		btnHelp = Button.make(R.drawable.retreat_ware_def,
				R.drawable.retreat_ware_def, mLayer, "onHelp");
		btnHelp.setScale(DataUtils.scaleWidth, DataUtils.scaleHeight);
		btnHelp.setPosition(skillPoint.x - 0.5f * minWidth, skillPoint.y + 15f);
		mLayer.addChild(btnHelp, 300);

		btnPow = Button.make(R.drawable.blasting_def, R.drawable.blasting_def,
				mLayer, "onPwo");
		btnPow.setScale(DataUtils.scaleWidth, DataUtils.scaleHeight);
		btnPow.setPosition(skillPoint.x + 0.5f * minWidth, skillPoint.y + 15f);
		mLayer.addChild(btnPow, 300);

		btnLock = Button.make(R.drawable.lock_def, R.drawable.lock_def,
				mLayer, "onLock");
		btnLock.setScale(DataUtils.scaleWidth, DataUtils.scaleHeight);
		btnLock.setPosition(skillPoint.x + 1.5f * minWidth, skillPoint.y + 15f);
		mLayer.addChild(btnLock, 300);

		btnRef.setEnabled(true);
		btnMenu.setEnabled(true);
		btnPow.setEnabled(true);
		btnLock.setEnabled(true);
		btnHelp.setEnabled(true);
	}

	/**
	 * Refresh skill, usable once until dialogYesEnd restores it. It needs the hint sprites to
	 * exist, the board idle (isEnd) and no hint arrow showing; using it ends the skill hint stage.
	 */
	public void onRef() {
		if (helpSprite0 != null && isRef && isEnd && !helpSprite1.isVisible()) {
			isRef = false;
			if (mHelpSkip == 1) {
				mHelpSkip = 2;
				helpSkillRemove();
			}
			btnRef.setTexture(Texture2D.makePNG(R.drawable.refresh_sel),
					Texture2D.makePNG(R.drawable.refresh_sel), null, null);
			nextRef = 1;
			newRef();
		}
	}

	/**
	 * Unlock skill: the first cell with frame 7 to 10, scanning column by column, goes back to
	 * frame 1. The game-over test runs only when no lock was found.
	 */
	public void onLock() {
		if (helpSprite0 != null && isLock && isEnd && !helpSprite1.isVisible()) {
			if (mHelpSkip == 1) {
				mHelpSkip = 2;
				helpSkillRemove();
			}
			isLock = false;
			btnLock.setTexture(Texture2D.makePNG(R.drawable.lock_sel),
					Texture2D.makePNG(R.drawable.lock_sel), null, null);
			// 解开第一个被锁住的方块（帧 7 到 10）
			for (int i = 0; i < countX; i++) {
				for (int j = 0; j < countX; j++) {
					if (itemBean[i][j].getCur_Frame() >= 7
							&& itemBean[i][j].getCur_Frame() <= 10) {
						Texture2D tex = Texture2D.makePNG(getId1("j_",
								itemBean[i][j].getCur_Res(), 1));
						addItemBeanFrame(i, j, 1);
						spriteJ[i][j].setTexture(tex);
						return;
					}
				}
			}
			if (mXY[0][1] == -1 && !isRef && !isPow && !isHelp && !isLock) {
				gameOver("Lock");
			}
			return;
		}
	}

	/**
	 * Blast skill: picks a random type and explodes every cell of it. Each match also runs
	 * setAllSpecial, which fires the specials of all cells exploding so far and starts the stage
	 * again.
	 */
	public void onPwo() {
		if (helpSprite0 != null && isPow && isEnd && !helpSprite1.isVisible()) {
			if (mHelpSkip == 1) {
				mHelpSkip = 2;
				helpSkillRemove();
			}
			isPow = false;
			btnPow.setTexture(Texture2D.makePNG(R.drawable.blasting_sel),
					Texture2D.makePNG(R.drawable.blasting_sel), null, null);
			// 随机选一种方块，全部引爆
			int mRand = (int) (Math.random() * currentMaxItem);
			for (int i = 0; i < countX; i++) {
				for (int j = 0; j < countY; j++) {
					if (mRand == itemBean[i][j].getCur_Res()) {
						itemBean[i][j].setExplosion(true);
						setAllSpecial();
					}
				}
			}
			return;
		}
	}

	private void perInit() {
		mIntWaves = 6;
	}

	// 初始化开始
	public void MyRun() {
		// Order matters: sizes before the background, cells before the strip sprites, addSlider
		// before addLable and addButton, addBtnBg before addButton, and the ware before
		// resureGame, which writes into the labels, buttons and mWare. Saved flags ending in 1
		// mark tutorials already seen.
		dataInit();
		perInit();
		addBgSprite();
		addMaskSprite();
		// Eight entries, one image style digit from 0 to 2 per cell type.
		for (int i = 0; i < countItem; i++) {
			mPopleStyle[i] = (int) (Math.random() * 3);
		}

		addAllSprite();

		setSpicail();
		addHVSprite();
		addSlider();

		addLable();

		addBtnBg();
		addButton();

		timeNext();
		timeWare();
		timeEyeNext();

		addSpriteGood();
		addSpriteWare();

		addSpriteYes();
		if (ParameterUtils.Cur_State == 1) {
			resureGame();
		}

		if (MothBaseUtils.getXMLContentStr(null, StrUtils.GameYindaoSlide,
				gameActivity).endsWith("1")) {
			helpSpriteHide();
		}

		// Snapshot slots for the 18 strip sprites, filled by getReItem.
		for (int i = 0; i < 18; i++) {
			reItemBean[i] = new ItemBean();
		}

		if (MothBaseUtils.getXMLContentStr(null, StrUtils.GameYindaoBackWare,
				gameActivity).endsWith("1")) {
			mBackWare = 1;// 0不可以添加，1可以添加
		}

		if (MothBaseUtils.getXMLContentStr(null, StrUtils.GameYindaoSkill,
				gameActivity).endsWith("1")) {
			mHelpSkip = 1;
		}

		if (ParameterUtils.isSound) {
			try {
				AudioManager.playBackgroundMusic(R.raw.bire_soud_bg, 2,-1);
			} catch (Exception e) {

			}

		}

		this.mLayer.setKeyEnabled(true);
		this.mLayer.setTouchEnabled(true);
	}

	private void addLeaf() {
		Sprite mSprite = Sprite.make(R.drawable.leaf);
		mSprite.setPosition(DataUtils.screenWidth / 2f, DataUtils.screenHeight
				- mSprite.getHeight() / 2);
		this.mLayer.addChild(mSprite);

	}

	/**
	 * Places the progress bar inside its frame at 71/480 of the width and 88/146 of the frame's
	 * height from the top, and clips it to 1/100 of its width, the 1 percent start.
	 */
	private void addSlider() {
		Sprite slider_bg = Sprite.make(R.drawable.slider_bg);
		Texture2D.makePNG(R.drawable.bar);
		bar = Sprite.make(R.drawable.bar);
		bar.setScale(DataUtils.scaleWidth);
		barWidth = bar.getWidth();
		slider_bg.setPosition(DataUtils.screenWidth / 2f, DataUtils.screenHeight
				- slider_bg.getHeight() / 2);
		bar.setPosition(
				(71 * (DataUtils.screenWidth / 480f) + bar.getWidth() / 2),
				DataUtils.screenHeight
						- (88 * (slider_bg.getHeight() / 146f))
						- bar.getHeight() / 2);
		bar.setClipRect(WYRect.make(0, bar.getPositionY() - bar.getHeight()
				/ 2, barWidth / 100, bar.getHeight()));
		this.mLayer.addChild(slider_bg);
		addLeaf();
		this.mLayer.addChild(bar);
	}

	/**
	 * Pauses only when the hint sprites exist and the hint arrow is hidden; the dialog work runs
	 * on the UI thread.
	 */
	public void onClickMenu() {
		if (helpSprite0 != null) {
			if (helpSprite1.isVisible()) {
				return;
			}
		} else {
			return;
		}
		this.gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dialogShow();
				gameStop();

			}
		});
	}

	/**
	 * Stops music and effects, then shows the pause dialog, building it on first use. The hidden
	 * btnBack1 is button 0, which setBackKeyEquivalentButtonIndex ties to the back key, so back
	 * resumes through onClickContinue.
	 */
	private void dialogShow() {
		if (ParameterUtils.isSound) {
			try {
				AudioManager.stopBackgroundMusic();
				AudioManager.stopEffect(R.raw.bire_over);
				AudioManager.stopEffect(R.raw.hai);
				AudioManager.stopEffect(R.raw.explosion);
				AudioManager.stopEffect(R.raw.snow);
				AudioManager.stopEffect(R.raw.thunder);
			} catch (Exception e) {
			}
		}

		if (dialog != null) {

			dialog.show(true);
		} else {
			
					dialog = Dialog.make();
					dialog.setScale(DataUtils.scaleWidth, DataUtils.scaleHeight);
					Sprite sprteDialogBg = Sprite.make(R.drawable.game_menu_bg);
					sprteDialogBg.setScale(DataUtils.scaleWidth, DataUtils.scaleHeight);
					sprteDialogBg.setPosition(DataUtils.screenWidth / 2f,
							sprteDialogBg.getHeight() / 2);
					Button btnContinue = Button
							.make(R.drawable.game_continue,
									R.drawable.game_continued,
									R.drawable.game_continued,
									R.drawable.game_continued,
									new TargetSelector(mLayer, "onClickContinue",
											null));

					btnContinue.setScale(DataUtils.scaleWidth, DataUtils.scaleHeight);
					btnContinue.setPosition(DataUtils.screenWidth / 2f,
							sprteDialogBg.getPositionY()
									+ (int) (btnContinue.getHeight() * 0.7f));

					Button btnBack = Button
							.make(R.drawable.game_back_menu,
									R.drawable.game_back_menud,
									R.drawable.game_back_menud,
									R.drawable.game_back_menud,
									new TargetSelector(mLayer, "dialogBack", null));
					btnBack.setScale(DataUtils.scaleWidth, DataUtils.scaleHeight);
					btnBack.setPosition(DataUtils.screenWidth / 2f,
							sprteDialogBg.getPositionY()
									- (int) (btnContinue.getHeight() * 1f));

					btnBack.setTouchPriority(10000);
					btnContinue.setTouchPriority(100001);
					dialog.setTouchPriority(1);
					// 隐藏按钮，用于返回键
					Button btnBack1 = Button.make(R.drawable.over_menu_def,
							R.drawable.over_menu_sel,
							R.drawable.over_menu_sel,
							R.drawable.over_menu_sel, new TargetSelector(
									mLayer, "onClickContinue",
									null));
					btnBack.autoRelease();
					btnBack1.setVisible(false);
					dialog.addButton(btnBack1, null, new TargetSelector(this.mLayer,
							"onClickContinue", null));

					dialog.setBackKeyEquivalentButtonIndex(0);

					dialog.addChild(btnContinue, 100);
					dialog.addChild(btnBack, 100);
					dialog.setTouchPriority(1);
					dialog.addChild(sprteDialogBg);

					// The shared mask sprite serves as the dialog background.
					this.dialog.setBackground(maskSprite);
					isDialog = true;
					this.dialog.show(true);

			
		}
	}

	/**
	 * Resumes: restarts music, closes the pause dialog and clears every stop flag through
	 * gameStart.
	 */
	public void onClickContinue() {// 继续游戏

		this.gameActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// 播放音乐
				if (ParameterUtils.isSound) {
					try {

						AudioManager.playBackgroundMusic(R.raw.bire_soud_bg,
								2,-1);

					} catch (Exception e) {
					}
				}
				isDialog = false;
				dialog.dismiss(true);
				gameStart();
			}
		});
	}

	/**
	 * Restart from the game-over dialog, run on the UI thread.
	 */
	public void onClickContinue1() {// 重新开始游戏

		this.gameActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				dialogNo.dismiss(true);

				reStartGame();
			}
		});
	}
	/**
	 * Puts level, score, ware and open rows back to their start values, wipes every cell's state
	 * and children, reopens the strip clip to the open rows, and reshuffles through reflash with
	 * isCheck false so the new board starts with no match.
	 */
	private void reStartGame() {

		allScore = 0;
		mNewScoreLable.setText(allScore + "");
		cur_Space = 1;
		perCent = 1;
		curSkip = 1;

		mNewLable.setText("l" + curSkip);

		mWare.setEnd();
		mIntWaves = 6;
		currentMaxItem = 6;
		wavesTime = 30;
		downWaveTime = 30;
		bar.setClipRect(WYRect.make(bar.getPositionX() - bar.getWidth() / 2,
				bar.getPositionY() - bar.getHeight() / 2, barWidth * perCent
						/ score, bar.getHeight()));
		
		for (int i = 0; i < countX; i++) {
			for (int j = 0; j < countX; j++) {
				itemBean[i][j].setBingId(0);
				itemBean[i][j].stopAnmin();
				if (itemBean[i][j].ismDownWaves()
						|| itemBean[i][j].getmCurFra() == 11) {
					itemBean[i][j].setmDownWaves(false);
					itemBean[i][j].setmCurFra(0);
				}
				itemBean[i][j].setTimeWareEnd(0);
				
		
				// Cell types are zeroed here; reflash below gives every cell a new random type.
				itemBean[i][j].setCur_Frame(0);
				itemBean[i][j].setCur_Res(0);
				itemBean[i][j].setCur_style(0);

				itemBean[i][j].setCurExpl(0);
				itemBean[i][j].setCurExpl_Frame(0);

				itemBean[i][j].setDown(false);
				itemBean[i][j].setEnd(false);
				itemBean[i][j].setExplosion(false);
				itemBean[i][j].setHelp(false);
				itemBean[i][j].setIs_run(false);
				itemBean[i][j].setIsUpdated(false);
				itemBean[i][j].setStop(false);
				itemBean[i][j].setRun(false);
				itemBean[i][j].setSpcailStyle(0);
				itemBean[i][j].setSpecailStyle(0);

				spriteJ[i][j].removeAllChildren(true);
			}
		}

		for (int i = 0; i < addAllCount; i++) {
			addSprite[i].setClipRect(WYRect.make(firstItemX - itemWidth / 2,
					getY(mIntWaves - 1) - itemHeight / 2, itemWidth * countX,
					itemWidth * mIntWaves));
		}

		gameStart();
		isCheck = false;
		reflash();
		btnInit();

	}
	/**
	 * Writes two strings. The first holds score, bar, level, open rows, mBackWare and the four
	 * skill flags stored as 0 for usable and 1 for spent, for example 1500,300,3,6,1,0,1,0,0,. The
	 * second holds 16 comma fields per cell, each cell ended by s, column by column (i outer),
	 * which resureGame reads back by position.
	 */
	public void saveGame() {
		DataUtils.timeEnd = System.currentTimeMillis();
		DataUtils.Level = curSkip;

		String mWai = "";
		mWai += allScore + ",";// 0
		mWai += perCent + ",";// 1
		mWai += curSkip + ",";// 2
		mWai += mIntWaves + ",";// 3
		mWai += mBackWare + ",";// 4

		mWai += isTrue(isRef) + ",";// 5
		mWai += isTrue(isLock) + ",";// 6
		mWai += isTrue(isHelp) + ",";// 7
		mWai += isTrue(isPow) + ",";// 8

		MothBaseUtils.setXMLContentStr(null, StrUtils.GameWai, mWai, gameActivity);

		String mNei = "";

		for (int i = 0; i < countX; i++) {
			for (int j = 0; j < countX; j++) {
				mNei += itemBean[i][j].getBingId() + ",";
				mNei += itemBean[i][j].getCur_Frame() + ",";
				mNei += itemBean[i][j].getCur_Res() + ",";
				mNei += itemBean[i][j].getCur_style() + ",";

				mNei += itemBean[i][j].getCurExpl() + ",";
				mNei += itemBean[i][j].getCurExpl_Frame() + ",";

				mNei += itemBean[i][j].getSpcailStyle() + ",";
				mNei += itemBean[i][j].getSpecailStyle() + ",";

				mNei += isTrue(itemBean[i][j].isDown()) + ",";
				mNei += isTrue(itemBean[i][j].isEnd()) + ",";
				mNei += isTrue(itemBean[i][j].isExplosion()) + ",";
				mNei += isTrue(itemBean[i][j].isHelp()) + ",";
				mNei += isTrue(itemBean[i][j].isIs_run()) + ",";
				mNei += isTrue(itemBean[i][j].getIsUpdated()) + ",";
				mNei += isTrue(itemBean[i][j].isStop()) + ",";
				mNei += isTrue(itemBean[i][j].isRun()) + ",s";
			}
		}

		MothBaseUtils.setXMLContentStr(null, StrUtils.GameNei, mNei, gameActivity);
	}

	// true 记为 0，false 记为 1
	private int isTrue(boolean mTrue) {
		// Inverted encoding: true is stored as 0 and false as 1.
		if (mTrue) {
			return 0;
		} else {
			return 1;
		}
	}

	/**
	 * Inverse of isTrue: 0 reads back as true.
	 */
	private boolean isJudage(int savedFlag) {
		return savedFlag == 0;
	}

	/**
	 * Reads the saved strings field by field in the order saveGame wrote them, restores labels,
	 * bar, ware, strip clip and skill buttons, then redraws every cell, adding the fire child for
	 * style 101 and the frozen _3 image for bingId 1.
	 */
	private void resureGame() {
		String mWai = MothBaseUtils.getXMLContentStr(null,StrUtils.GameWai,gameActivity);
		if (mWai != "") {
			String mGong[] = mWai.split(",");
			int mArrayWai[] = new int[mGong.length];
			int i = 0;
			for (i = 0; i < mGong.length; i++) {
				mArrayWai[i] = Integer.valueOf(mGong[i]);
			}
			allScore = mArrayWai[0];
			perCent = mArrayWai[1];
			curSkip = mArrayWai[2];
			mIntWaves = mArrayWai[3];
			mBackWare = mArrayWai[4];
			mNewScoreLable.setText(allScore + "");
			mNewLable.setText("l" + curSkip);
			// The ware level is 6 minus the open rows, matching setVisible's mIntWaves = 6 -
			// height.
			mWare.setCur(6 - mIntWaves);
			for (i = 0; i < addAllCount; i++) {
				addSprite[i].setClipRect(WYRect.make(firstItemX - itemWidth
						/ 2f, getY(mIntWaves - 1) - itemHeight / 2f, itemWidth
						* countX, itemWidth * mIntWaves));
			}
			bar.setClipRect(WYRect.make(
					bar.getPositionX() - bar.getWidth() / 2f,
					bar.getPositionY() - bar.getHeight() / 2f, barWidth
							* perCent / score, bar.getHeight()));
			isRef = isJudage(mArrayWai[5]);
			isLock = isJudage(mArrayWai[6]);
			isHelp = isJudage(mArrayWai[7]);
			isPow = isJudage(mArrayWai[8]);
			if (isRef) {
				btnRef.setTexture(Texture2D.makePNG(R.drawable.refresh_def),
						Texture2D.makePNG(R.drawable.refresh_def), null, null);
			} else {
				btnRef.setTexture(Texture2D.makePNG(R.drawable.refresh_sel),
						Texture2D.makePNG(R.drawable.refresh_sel), null, null);
			}
			if (isHelp) {
				btnHelp.setTexture(Texture2D
						.makePNG(R.drawable.retreat_ware_def), Texture2D
						.makePNG(R.drawable.retreat_ware_def), null, null);
			} else {
				btnHelp.setTexture(Texture2D
						.makePNG(R.drawable.retreat_ware_sel), Texture2D
						.makePNG(R.drawable.retreat_ware_sel), null, null);
			}
			if (isLock) {
				btnLock.setTexture(Texture2D.makePNG(R.drawable.lock_def),
						Texture2D.makePNG(R.drawable.lock_def), null, null);
			} else {
				btnLock.setTexture(Texture2D.makePNG(R.drawable.lock_sel),
						Texture2D.makePNG(R.drawable.lock_sel), null, null);
			}
			if (isPow) {
				btnPow.setTexture(Texture2D.makePNG(R.drawable.blasting_def),
						Texture2D.makePNG(R.drawable.blasting_def), null, null);
			} else {
				btnPow.setTexture(Texture2D.makePNG(R.drawable.blasting_sel),
						Texture2D.makePNG(R.drawable.blasting_sel), null, null);
			}
			String mNei = MothBaseUtils.getXMLContentStr(null,StrUtils.GameNei,gameActivity);
			// Cells are split on s and each cell on commas; split drops the trailing empty piece
			// after the last s.
			String mArray[] = mNei.split("s");
			for (int s = 0; s < mArray.length; s++) {
				String mNeis[] = mArray[s].split(",");
				int mArrayNei[] = new int[mNeis.length];
				for (int k = 0; k < mNeis.length; k++) {
					mArrayNei[k] = Integer.valueOf(mNeis[k]);
				}
				// Cells are stored row by row: with countX 6, cell 9 goes to row 1, column 3.
				i = s / countX;
				int j = s % countX;
				itemBean[i][j].setBingId(mArrayNei[0]);
				itemBean[i][j].setCur_Frame(mArrayNei[1]);
				itemBean[i][j].setCur_Res(mArrayNei[2]);
				itemBean[i][j].setCur_style(mArrayNei[3]);
				itemBean[i][j].setCurExpl(mArrayNei[4]);
				itemBean[i][j].setCurExpl_Frame(mArrayNei[5]);
				itemBean[i][j].setSpcailStyle(mArrayNei[6]);
				itemBean[i][j].setSpecailStyle(mArrayNei[7]);
				itemBean[i][j].setDown(isJudage(mArrayNei[8]));
				itemBean[i][j].setEnd(isJudage(mArrayNei[9]));
				itemBean[i][j].setExplosion(isJudage(mArrayNei[10]));
				itemBean[i][j].setHelp(isJudage(mArrayNei[11]));
				itemBean[i][j].setIs_run(isJudage(mArrayNei[12]));
				itemBean[i][j].setIsUpdated(isJudage(mArrayNei[13]));
				itemBean[i][j].setStop(isJudage(mArrayNei[14]));
				itemBean[i][j].setRun(isJudage(mArrayNei[15]));

				Texture2D tex = Texture2D.makePNG(getId1("j_",
						itemBean[i][j].getCur_Res(), itemBean[i][j]
								.getCur_Frame()));
				tex.autoRelease();
				spriteJ[i][j].setTexture(tex);
				if (itemBean[i][j].getSpecailStyle() == 101) {
					spriteJ[i][j].addChild(getFire(), 100, 1);
				}
				if (itemBean[i][j].getBingId() == 1) {
					Texture2D iceTex = Texture2D
							.makePNG(MothUtils.getId("j_"
									+ itemBean[i][j].getCur_Res()
									+ mPopleStyle[itemBean[i][j].getCur_Res()]
									+ "_3"));
					iceTex.autoRelease();
					spriteJ[i][j].setTexture(iceTex);
				}
				spriteJ[i][j].setTag(itemBean[i][j].getCur_Res());
			}
			gameStart();
			isCheck = true;
		}
	}
	/**
	 * skillPoint is the skill background's centre, placed 30/800 of the screen height plus half
	 * its height above the bottom.
	 */
	private void addBtnBg() {
		skillPoint = new PointF();
		Sprite mSprite = Sprite.make(R.drawable.skill_bg);
		mSprite.setPosition(DataUtils.screenWidth / 2f, DataUtils.screenHeight
				/ 800f * 30f + mSprite.getHeight() / 2f);
		mLayer.addChild(mSprite, 100);
		Sprite skillPre = Sprite.make(R.drawable.skill_pre);
		skillPre.setPosition(DataUtils.screenWidth / 2f, DataUtils.screenHeight
				/ 800f * 20f + skillPre.getHeight() / 2f);
		mLayer.addChild(skillPre, 400);
		skillPoint.x = mSprite.getPositionX();
		skillPoint.y = mSprite.getPositionY();
	}

	/**
	 * Builds the level-up banner once, hidden, with its timer paused until dialogYesInit. Digits 9
	 * down to 2 are 44 dp apart from x 0, 1 is 28 dp wide at 44*8+1, and 0 sits on a second row.
	 */
	private void addSpriteYes() {
		CharMap mCahrMap = CharMap.make();
		mCahrMap.mapChar(WYRect.make(0, 0, DP(44), DP(62)), '9');
		mCahrMap.mapChar(WYRect.make(DP(44), 0, DP(44), DP(62)), '8');
		mCahrMap.mapChar(WYRect.make(DP(44 * 2), 0, DP(44), DP(62)), '7');
		mCahrMap.mapChar(WYRect.make(DP(44 * 3), 0, DP(44), DP(62)), '6');
		mCahrMap.mapChar(WYRect.make(DP(44 * 4), 0, DP(44), DP(62)), '5');
		mCahrMap.mapChar(WYRect.make(DP(44 * 5), 0, DP(44), DP(62)), '4');
		mCahrMap.mapChar(WYRect.make(DP(44 * 6), 0, DP(44), DP(62)), '3');
		mCahrMap.mapChar(WYRect.make(DP(44 * 7), 0, DP(44), DP(62)), '2');
		mCahrMap.mapChar(WYRect.make(DP(44 * 8 + 1), 0, DP(28), DP(62)), '1');
		mCahrMap.mapChar(WYRect.make(0, 62, DP(50), DP(62)), '0');
		Texture2D levelDigits = Texture2D.makePNG(R.drawable.dialog_yes_num);
		levelDigits.autoRelease();
		lableYes = AtlasLabel.make("1", levelDigits, mCahrMap);
		spriteYes = Sprite.make(R.drawable.dialog_yes_bg);
		spriteYes.setVisible(false);
		spriteYesLv = Sprite.make(R.drawable.dialog_yes_lv);
		spriteYesStart = Sprite.make(R.drawable.dialog_yes_start);
		spriteYesStart.setVisible(false);
		spriteYes.addChild(spriteYesLv);
		spriteYes.addChild(spriteYesStart);
		spriteYesLv.setPosition(spriteYes.getWidth() / 2f - 20f,
				spriteYes.getHeight() / 2f);
		spriteYesStart.setPosition(spriteYes.getWidth() / 2f,
				spriteYes.getHeight() / 2f);
		spriteYes.setPosition(DataUtils.screenWidth / 2f,
				DataUtils.screenHeight - spriteYes.getHeight() / 2f);
		// dialogYesUpdate runs every 0.01 while the timer is resumed.
		spriteYes.schedule(new TargetSelector(mLayer, "dialogYesUpdate", null),
				0.01f);
		lableYes
				.setPosition(
						spriteYes.getWidth() / 2f + 10 + spriteYesLv.getWidth()
								/ 2f, spriteYes.getHeight() / 2f);
		spriteYes.addChild(lableYes);
		spriteYes.pauseAllTimers();
		mLayer.addChild(spriteYes, SpriteId.GameDialogYesDepth);
	}
	/**
	 * Shows the banner at the top with the level number, blocks input under the mask and restarts
	 * the step count.
	 */
	private void dialogYesInit() {
		mLayer.setEnabled(false);
		maskSprite.setVisible(true);
		lableYes.setText(curSkip + "");
		spriteYes.setVisible(true);
		spriteYesStart.setVisible(false);
		spriteYesLv.setVisible(true);
		lableYes.setVisible(true);
		spriteYes.setPosition(DataUtils.screenWidth / 2f,
				DataUtils.screenHeight - spriteYes.getHeight() / 2f);
		isDialogYesShow = true;
		lableYes.setVisible(true);
		dialogYesStep = 0;
		spriteYes.resumeAllTimers();
	}
	/**
	 * Hides the banner and reopens input; a level up also makes all four skills usable again.
	 */
	private void dialogYesEnd() {
		mLayer.setEnabled(true);
		maskSprite.setVisible(false);
		spriteYes.pauseAllTimers();
		spriteYes.setVisible(false);
		spriteYesStart.setVisible(false);
		spriteYesLv.setVisible(false);
		isDialogYesShow = false;
		lableYes.setVisible(false);
		isRef = true;
		isPow = true;
		isLock = true;
		isHelp = true;
	}
	public void dialogYesUpdate() {
		if (isDialogYesShow) {
			dialogYesStep++;
			if (dialogYesStep >= dialogYesStepCount) {
				dialogYesEnd();
			} else {
				// Worked timeline for a dialogYesStepCount of 120 (half is 60). Steps 1 to 20
				// slide the banner down by screenHeight/40 each. Steps 21 to 60 hold it still.
				// Steps 61 to 99 swap the level art for the start art. Steps 100 to 119 slide it
				// back up by the same amount, and step 120 closes it. The down and up phases are
				// equally long, so the banner ends where it began.
				if (dialogYesStepCount / 2 - 40 >= dialogYesStep) {
					spriteYes.setPosition(DataUtils.screenWidth / 2f,
							spriteYes.getPositionY()
									- (DataUtils.screenHeight / 2f / 20f));
				}
				if (dialogYesStepCount / 2 - 40 < dialogYesStep
						&& dialogYesStepCount / 2 + 40 > dialogYesStep
						&& dialogYesStepCount / 2 < dialogYesStep) {
					spriteYesLv.setVisible(false);
					spriteYesStart.setVisible(true);
					lableYes.setVisible(false);
				}
				if (dialogYesStepCount / 2 + 40 <= dialogYesStep) {
					spriteYes.setPosition(DataUtils.screenWidth / 2f,
							spriteYes.getPositionY()
									+ (DataUtils.screenHeight / 2f / 20f));
				}
			}
		}

	}
	private void dialogYes() {
		dialogYesInit();
	}
	/**
	 * Builds the game-over dialog once. Digit glyphs run 9 down to 0 in 26-pixel steps, so 7
	 * starts at x 52; 1 is 17 wide and 0 starts at 225. Each show writes the final score.
	 */
	private void dialogNO() {
		if (dialogNo == null) {
			dialogNo = Dialog.make();
			CharMap mCahrMap = CharMap.make();
			for (int i = 9; i >= 0; i--) {
				int glyphX = (9 - i) * 26;
				int glyphWidth = 26;
				if (i == 1) {
					glyphWidth = 17;
				}
				if (i == 0) {
					glyphX = 9 * 26 - 9;
				}
				if (i == 10) {
					i = 0;
				}
				String digit = i + "";
				mCahrMap.mapChar(WYRect.make(glyphX, 0, DP(glyphWidth), DP(32)),
						digit.charAt(0));
			}
			Texture2D texture = Texture2D.makePNG(R.drawable.over_num);
			texture.autoRelease();
			mNewLableScore = AtlasLabel.make("0", texture, mCahrMap);
			dialogNo.setScale(DataUtils.scaleWidth, DataUtils.scaleHeight);

			Sprite sprteDialogBg = Sprite.make(R.drawable.next_no);
			sprteDialogBg.setScale(DataUtils.scaleWidth, DataUtils.scaleHeight);
			//继续
			Button btnContinue = Button.make(R.drawable.over_new_def,
					R.drawable.over_new_sel, R.drawable.over_new_sel,
					R.drawable.over_new_sel, new TargetSelector(mLayer,
							"onClickContinue1", null));

			btnContinue.autoRelease();
			btnContinue.setScale(DataUtils.scaleWidth, DataUtils.scaleHeight);
			dialogNo.setBackground(sprteDialogBg);
			btnContinue.setPosition(DataUtils.screenWidth / 2f
					- btnContinue.getWidth() / 1.7f, DataUtils.screenHeight
					/ 2f - btnContinue.getHeight() * 1.1f);
			Button btnBack = Button.make(R.drawable.over_menu_def,
					R.drawable.over_menu_sel, R.drawable.over_menu_sel,
					R.drawable.over_menu_sel, new TargetSelector(mLayer,
							"onClickBack", null));
			btnBack.autoRelease();
			btnBack.setScale(DataUtils.scaleWidth, DataUtils.scaleHeight);

			btnBack.setTouchPriority(10000);
			btnContinue.setTouchPriority(100001);
			dialogNo.addChild(btnContinue, 100);
			dialogNo.addChild(btnBack, 100);
			dialogNo.setTouchPriority(1);

			Button btnBack1 = Button.make(R.drawable.over_menu_def,
					R.drawable.over_menu_sel, R.drawable.over_menu_sel,
					R.drawable.over_menu_sel, new TargetSelector(mLayer,
							"onClickBack", null));
			btnBack1.autoRelease();
			btnBack1.setVisible(false);
			// Hidden button 0 makes the back key call onClickBack.
			dialogNo.addButton(btnBack1, null,
					new TargetSelector(mLayer, "onClickBack", null));
			dialogNo.setBackKeyEquivalentButtonIndex(0);

			dialogNo.addChild(mNewLableScore, 100);
			btnBack.setPosition(DataUtils.screenWidth / 2f
					+ btnContinue.getWidth() / 1.7f, btnContinue
					.getPositionY());
			mNewLableScore
					.setPosition(DataUtils.screenWidth / 2f,
							DataUtils.screenHeight / 2f);
		}
		mNewLableScore.setText(allScore + "");
		dialogNo.show(true);
	}

	private void addSpriteGood() {
		dialogWell = Sprite.make(R.drawable.perfect);
		dialogWell.setScale(DataUtils.scaleWidth, DataUtils.scaleHeight);
		dialogWell.setPosition(-100, -100);
		mLayer.addChild(dialogWell, SpriteId.GameGoodDepth);
	}
	/**
	 * Leaving from the pause menu saves first so the game can be resumed later.
	 */
	public void dialogBack() {
		saveGame();
		onClickBack();
	}
	/**
	 * Returns to the menu on the UI thread: closes dialogs, stops sound and the ware timer, sets
	 * Cur_Layer 1 so the back key no longer treats this screen as current, and pushes a scene
	 * holding the activity's main layer with a one-second fade through black.
	 */
	public void onClickBack() {
		gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DataUtils.Level = curSkip;
				if (dialog != null) {
					isDialog = false;
					dialog.dismiss(true);
				}
				if (dialogNo != null) {
					dialogNo.dismiss(true);
				}
				mLayer.stopAllActions(true);
				if (ParameterUtils.isSound) {
					try {
						AudioManager.stopBackgroundMusic();
						AudioManager.stopEffect(R.raw.bire_over);
						AudioManager.stopEffect(R.raw.hai);
						AudioManager.stopEffect(R.raw.explosion);
						AudioManager.stopEffect(R.raw.snow);
						AudioManager.stopEffect(R.raw.thunder);
					} catch (Exception e) {

					}

				}
				ParameterUtils.Cur_Layer = 1;
				gameStop();
				Scheduler.getInstance().unschedule(timeW);
				Scene scene = Scene.make();
				scene.removeAllChildren(true);
				scene.addChild(gameActivity.getMainLayer(), 0);
				Director.getInstance().pushScene(
						(TransitionScene) ColorFadeTransition.make(1, scene,
								new WYColor3B(0, 0, 0)).autoRelease());
				scene.autoRelease(true);
			}
		});
	}

	float DP(float value) {
		return ResolutionIndependent.resolveDp(value);
	}

	float SP(float value) {
		return ResolutionIndependent.resolveSp(value);
	}

	private void judageOther() {
		// Picks the first strip sprite that has moved more than half a cell but less than a whole
		// cell from the first cell. It then copies the strip's tags into the moved line, starting
		// at that sprite and wrapping round the strip. With addAllCount 18 and i 16, k runs 16, 17,
		// 0, 1, and so on.
		for (int i = 0; i < addAllCount; i++) {
			if (HScroll == 1) {
				float offX = addSprite[i].getPositionX()
						- itemBean[0][0].getX();
				if (Math.abs(offX) > itemWidth / 2
						&& Math.abs(offX) < itemWidth) {
					for (int j = 0; j < countX; j++) {
						int k = i + j;
						if (k >= addAllCount) {
							k -= addAllCount;
						}
						itemBean[j][moveIndex % countX].setCur_Res(addSprite[k]
								.getTag());
					}
					break;
				}
			} else {
				float offY = addSprite[i].getPositionY()
						- itemBean[0][0].getY();
				if (Math.abs(offY) > itemWidth / 2
						&& Math.abs(offY) < itemWidth) {
					for (int j = 0; j < mIntWaves; j++) {
						int k = i + j;
						if (k >= addAllCount) {
							k -= addAllCount;
						}
						itemBean[moveIndex / countX][j].setCur_Res(addSprite[k]
								.getTag());
					}
					break;
				}
			}
		}
		// indexClear from this check tells correctBit whether the other position made a match.
		check();
	}
	/**
	 * Commits a drag that made a match. mDir 0 takes the strip sprite within half a cell of column
	 * 0 or row 0; mDir 1 takes the one between half and a whole cell off, as judageOther chose.
	 * From it, the line's cells get their saved state from reItemBean and their type from the
	 * strip sprite's tag, wrapping past sprite 17 back to 0.
	 */
	private void scrollEnd(int mDir){
		if (mDir == 0) {
			for (int i = 0; i < addAllCount; i++) {
				if (HScroll == 1) {
					if (Math.abs(addSprite[i].getPositionX()
							- itemBean[0][0].getX()) <= itemWidth / 2) {
						for (int index = 0; index < countX; index++) {
							int tmp = i + index;
							if (tmp >= addAllCount)
								tmp = tmp - addAllCount;

							itemBean[index][moveIndex % countX]
									.setmCurFra(reItemBean[tmp].getmCurFra());
							itemBean[index][moveIndex % countX]
									.setCur_Frame(reItemBean[tmp]
											.getCur_Frame());
							itemBean[index][moveIndex % countX]
									.setSpecailStyle(reItemBean[tmp]
											.getSpecailStyle());
							itemBean[index][moveIndex % countX]
									.setCurExpl(reItemBean[tmp]
											.getCurExpl());
							itemBean[index][moveIndex % countX]
									.setCurExpl_Frame(reItemBean[tmp]
											.getCurExpl_Frame());
							itemBean[index][moveIndex % countX]
									.setmDownWaves(reItemBean[tmp]
											.ismDownWaves());
							itemBean[index][moveIndex % countX]
									.setCur_style(reItemBean[tmp]
											.getCur_style());

							spriteJ[index][moveIndex % countX]
									.setTexture(Texture2D
											.makePNG(getId1(
													"j_",
													addSprite[tmp].getTag(),
													itemBean[index][moveIndex
															% countX]
															.getCur_Frame())));
							spriteJ[index][moveIndex % countX].setVisible(true);
							itemBean[index][moveIndex % countX]
									.setTimeWareEnd(0);
							itemBean[index][moveIndex % countX]
									.setTimeWareEnd(reItemBean[tmp]
											.getTimeWareEnd());

							// Any running mark animation is stopped, and a still-marked cell gets
							// its saved time through setTimeDownAll.
							itemBean[index][moveIndex % countX].stopAnmin();

							if (itemBean[index][moveIndex % countX]
									.ismDownWaves())
								itemBean[index][moveIndex % countX]
										.setTimeDownAll((int) itemBean[index][moveIndex
												% countX].getTimeWareEnd());

							spriteJ[index][moveIndex % countX]
									.setPosition(
											itemBean[index][moveIndex
													% countX].getX(),
											itemBean[index][moveIndex
													% countX].getY());
							spriteJ[index][moveIndex % countX].setTag(addSprite[tmp].getTag());
							if (spriteJ[index][moveIndex % countX].getChild(1) != null) {
								spriteJ[index][moveIndex % countX].removeChild(1, true);
							}
							if (itemBean[index][moveIndex % countX]
									.getSpecailStyle() == 101) {
								spriteJ[index][moveIndex % countX].addChild(getFire(), 100, 1);
							}

						}
						break;
					}
				} else {
					if (Math.abs(addSprite[i].getPositionY()
							- itemBean[0][0].getY()) <= itemWidth / 2) {
						for (int index = 0; index < mIntWaves; index++) {
							int tmp = i + index;
							if (tmp >= addAllCount)
								tmp = tmp - addAllCount;


							itemBean[moveIndex / countX][index]
									.setmDownWaves(reItemBean[tmp]
											.ismDownWaves());
							itemBean[moveIndex / countX][index]
									.setmCurFra(reItemBean[tmp].getmCurFra());
							itemBean[moveIndex / countX][index]
									.setCur_Frame(reItemBean[tmp]
											.getCur_Frame());
							itemBean[moveIndex / countX][index]
									.setSpecailStyle(reItemBean[tmp]
											.getSpecailStyle());
							itemBean[moveIndex / countX][index]
									.setCurExpl(reItemBean[tmp]
											.getCurExpl());
							itemBean[moveIndex / countX][index]
									.setCurExpl_Frame(reItemBean[tmp]
											.getCurExpl_Frame());
							itemBean[moveIndex / countX][index]
									.setCur_style(reItemBean[tmp]
											.getCur_style());
							itemBean[moveIndex / countX][index]
									.setTimeWareEnd(0);
							itemBean[moveIndex / countX][index]
									.setTimeWareEnd(reItemBean[tmp]
											.getTimeWareEnd());

							itemBean[moveIndex / countX][index].stopAnmin();
							if (itemBean[moveIndex / countX][index]
									.ismDownWaves())
								itemBean[moveIndex / countX][index]
										.setTimeDownAll((int) itemBean[moveIndex
												/ countX][index]
												.getTimeWareEnd());

							spriteJ[moveIndex / countX][index]
									.setTexture(Texture2D
											.makePNG(getId1(
													"j_",
													addSprite[tmp].getTag(),
													itemBean[moveIndex
															/ countX][index]
															.getCur_Frame())));
							spriteJ[moveIndex / countX][index].setVisible(true);

							spriteJ[moveIndex / countX][index]
									.setPosition(
											itemBean[moveIndex / countX][index]
													.getX(),
											itemBean[moveIndex / countX][index]
													.getY());
							spriteJ[moveIndex / countX][index].setTag(addSprite[tmp].getTag());
							if (spriteJ[moveIndex / countX][index].getChild(1) != null) {
								spriteJ[moveIndex / countX][index].removeChild(
										1, true);
							}
							if (itemBean[moveIndex / countX][index]
									.getSpecailStyle() == 101) {
								spriteJ[moveIndex / countX][index].addChild(
										getFire(), 100, 1);
							}
						}
						break;
					}
				}
			}
		} else {
			for (int i = 0; i < addAllCount; i++) {
				if (HScroll == 1) {
					if (Math.abs(addSprite[i].getPositionX()
							- itemBean[0][0].getX()) > itemWidth / 2
							&& Math.abs(addSprite[i].getPositionX()
									- itemBean[0][0].getX()) < itemWidth) {
						for (int index = 0; index < countX; index++) {
							int tmp = i + index;
							if (tmp >= addAllCount)
								tmp = tmp - addAllCount;

							itemBean[index][moveIndex % countX]
									.setmCurFra(reItemBean[tmp].getmCurFra());
							itemBean[index][moveIndex % countX]
									.setCur_Frame(reItemBean[tmp]
											.getCur_Frame());

							itemBean[index][moveIndex % countX]
									.setSpecailStyle(reItemBean[tmp]
											.getSpecailStyle());
							itemBean[index][moveIndex % countX]
									.setCurExpl(reItemBean[tmp]
											.getCurExpl());
							itemBean[index][moveIndex % countX]
									.setCurExpl_Frame(reItemBean[tmp]
											.getCurExpl_Frame());
							itemBean[index][moveIndex % countX]
									.setmDownWaves(reItemBean[tmp]
											.ismDownWaves());
							itemBean[index][moveIndex % countX]
									.setCur_style(reItemBean[tmp]
											.getCur_style());


							spriteJ[index][moveIndex % countX]
									.setTexture(Texture2D
											.makePNG(getId1(
													"j_",
													addSprite[tmp].getTag(),
													itemBean[index][moveIndex
															% countX]
															.getCur_Frame())));
							spriteJ[index][moveIndex % countX].setVisible(true);
							itemBean[index][moveIndex % countX]
									.setTimeWareEnd(0);
							itemBean[index][moveIndex % countX]
									.setTimeWareEnd(reItemBean[tmp]
											.getTimeWareEnd());

							itemBean[index][moveIndex % countX].stopAnmin();

							if (itemBean[index][moveIndex % countX]
									.ismDownWaves())
								itemBean[index][moveIndex % countX]
										.setTimeDownAll((int) itemBean[index][moveIndex
												% countX].getTimeWareEnd());

							spriteJ[index][moveIndex % countX]
									.setPosition(
											itemBean[index][moveIndex
													% countX].getX(),
											itemBean[index][moveIndex
													% countX].getY());

							spriteJ[index][moveIndex % countX].setTag(addSprite[tmp].getTag());
							if (spriteJ[index][moveIndex % countX].getChild(1) != null) {
								spriteJ[index][moveIndex % countX].removeChild(
										1, true);
							}
							if (itemBean[index][moveIndex % countX]
									.getSpecailStyle() == 101) {
								spriteJ[index][moveIndex % countX].addChild(
										getFire(), 100, 1);
							}

						}
						break;

					}
				} else {
					if (Math.abs(addSprite[i].getPositionY()
							- itemBean[0][0].getY()) > itemWidth / 2
							&& Math.abs(addSprite[i].getPositionY()
									- itemBean[0][0].getY()) < itemWidth) {

						for (int index = 0; index < mIntWaves; index++) {
							int tmp = i + index;
							if (tmp >= addAllCount)
								tmp = tmp - addAllCount;


							itemBean[moveIndex / countX][index]
									.setmDownWaves(reItemBean[tmp]
											.ismDownWaves());
							itemBean[moveIndex / countX][index]
									.setmCurFra(reItemBean[tmp].getmCurFra());
							itemBean[moveIndex / countX][index]
									.setCur_Frame(reItemBean[tmp]
											.getCur_Frame());
							itemBean[moveIndex / countX][index]
									.setSpecailStyle(reItemBean[tmp]
											.getSpecailStyle());
							itemBean[moveIndex / countX][index]
									.setCurExpl(reItemBean[tmp]
											.getCurExpl());
							itemBean[moveIndex / countX][index]
									.setCurExpl_Frame(reItemBean[tmp]
											.getCurExpl_Frame());

							itemBean[moveIndex / countX][index]
									.setCur_style(reItemBean[tmp]
											.getCur_style());
							itemBean[moveIndex / countX][index]
									.setTimeWareEnd(0);
							itemBean[moveIndex / countX][index]
									.setTimeWareEnd(reItemBean[tmp]
											.getTimeWareEnd());

							itemBean[moveIndex / countX][index].stopAnmin();
							if (itemBean[moveIndex / countX][index]
									.ismDownWaves())
								itemBean[moveIndex / countX][index]
										.setTimeDownAll((int) itemBean[moveIndex
												/ countX][index]
												.getTimeWareEnd());

							spriteJ[moveIndex / countX][index]
									.setTexture(Texture2D
											.makePNG(getId1(
													"j_",
													addSprite[tmp].getTag(),
													itemBean[moveIndex
															/ countX][index]
															.getCur_Frame())));
							spriteJ[moveIndex / countX][index].setVisible(true);
							spriteJ[moveIndex / countX][index]
									.setPosition(
											itemBean[moveIndex / countX][index]
													.getX(),
											itemBean[moveIndex / countX][index]
													.getY());
							spriteJ[moveIndex / countX][index].setTag(addSprite[tmp].getTag());
							if (spriteJ[moveIndex / countX][index].getChild(1) != null) {
								spriteJ[moveIndex / countX][index].removeChild(
										1, true);
							}
							if (itemBean[moveIndex / countX][index]
									.getSpecailStyle() == 101) {
								spriteJ[moveIndex / countX][index].addChild(
										getFire(), 100, 1);
							}
						}
						break;
					}
				}
			}
		}
		// check() set frames 4 to 6 on group seeds, but the copy above overwrote frames from the
		// pre-drag snapshot, so the recorded spcail frames are put back. Index 15 is column 2, row
		// 3.
		for (int i = 0; i < 10; i++) {
			if (spcail[i][0] != -1) {
				int cellIndex = spcail[i][0];
				int frame = spcail[i][1];
				itemBean[cellIndex / countX][cellIndex % countX].setCur_Frame(frame);
			} else
				break;
		}
		setSpicail();
		Log.d("devlog", "fdjffffff");
		// Specials were held back while isScrollCheck was set; they fire now.
		if (perArray > 0) {
			setAllSpecial();
		}
	}
	/**
	 * Undoes a drag with no match: types come back from the real cell sprites' tags, which the
	 * drag left untouched, and special styles from reIntBean.
	 */
	private void scrollBack() {
		for (int i = 0; i < addAllCount; i++) {
			if (HScroll == 1) {
				if (Math.abs(addSprite[i].getPositionX()
						- itemBean[0][0].getX()) <= itemWidth / 2) {
					for (int index = 0; index < countX; index++) {
						itemBean[index][moveIndex % countX]
								.setCur_Res(spriteJ[index][moveIndex % countX]
										.getTag());
						itemBean[index][moveIndex % countX]
								.setSpecailStyle(reIntBean[index]);
					}


					break;
				} else {
					for (int index = 0; index < countX; index++) {
						itemBean[index][moveIndex % countX]
								.setSpecailStyle(reIntBean[index]);
					}
				}
			} else {
				for (int index = 0; index < countX; index++) {

					itemBean[moveIndex / countX][index]
							.setSpecailStyle(reIntBean[index]);
				}
				if (Math.abs(addSprite[i].getPositionY()
						- itemBean[0][0].getY()) <= itemWidth / 2) {
					for (int index = 0; index < countX; index++) {
						itemBean[moveIndex / countX][index]
								.setCur_Res(spriteJ[moveIndex / countX][index]
										.getTag());
					}


					break;
				}
			}
		}
	}
	/**
	 * Settles a finished drag. It writes the strip's nearest arrangement into the line, runs
	 * check() with specials held back and, if nothing matches, tries the other neighbouring
	 * position through judageOther. With a match it commits through scrollEnd and parks the strip;
	 * without, it restores the line and sets mBack so moveBack slides the strip home. During the
	 * tutorial only a drag that brings the hinted cell to its target is checked.
	 */
	private void correctBit() {
		if(mDragging){
			return;
		}
		for (int i = 0; i < addAllCount; i++) {
			if (HScroll == 1) {
				// reIntBean is refreshed from the line before any rewrite, so scrollBack can
				// restore it.
				for (int index = 0; index < countX; index++) {
					reIntBean[index] = itemBean[index][moveIndex % countX]
							.getSpecailStyle();
				}
				if (Math.abs(addSprite[i].getPositionX()
						- itemBean[0][0].getX()) <= itemWidth / 2) {
					for (int index = 0; index < countX; index++) {
						int tmp = i + index;
						if (tmp >= addAllCount)
							tmp = tmp - addAllCount;

						itemBean[index][moveIndex % countX]
								.setCur_Res(addSprite[tmp].getTag());
						itemBean[index][moveIndex % countX]
								.setSpecailStyle(reItemBean[tmp]
										.getSpecailStyle());
					}
					break;
				}
			} else {
				for (int index = 0; index < countX; index++) {
					reIntBean[index] = itemBean[moveIndex / countX][index]
							.getSpecailStyle();
				}
				if (Math.abs(addSprite[i].getPositionY()
						- itemBean[0][0].getY()) <= itemWidth / 2) {
					for (int index = 0; index < mIntWaves; index++) {
						int tmp = i + index;
						if (tmp >= addAllCount)
							tmp = tmp - addAllCount;
						itemBean[moveIndex / countX][index]
								.setCur_Res(addSprite[tmp].getTag());
						itemBean[moveIndex / countX][index]
								.setSpecailStyle(reItemBean[tmp]
										.getSpecailStyle());
					}
					break;
				}
			}
		}
		isScrollCheck = true;
		indexClear = 0;
		int mDir = 0;
		// Tutorial mode: no hint sprites yet, or the hint arrow is showing.
		if (helpSprite0 == null || helpSprite1.isVisible()) {
			for (int i = 0; i < addAllCount; i++) {
				if (HScroll == 1) {

					if (Math.abs(addSprite[i].getPositionX()
							- itemBean[0][0].getX()) <= itemWidth / 2) {
						// Example: with addAllCount 18, i 16 and mXY[1][0] 3, tmp is 19 - 18 = 1.
						int tmp = i + mXY[1][0];
						if (tmp >= addAllCount)
							tmp = tmp - addAllCount;
						if (tmp % countX == mXY[0][0]) {
							check();
							helpSpriteHide();
						}
						break;
					}
				} else {
					if (Math.abs(addSprite[i].getPositionY()
							- itemBean[0][0].getY()) <= itemWidth / 2) {
						int tmp = i + mXY[1][1];
						if (tmp >= addAllCount)
							tmp = tmp - addAllCount;
						if (tmp % mIntWaves == mXY[0][1]) {
							check();
							helpSpriteHide();
						}
						break;
					}
				}
			}
			// The hint arrow and label return to the home spots saved by addYinDaoMark.
			if (helpSprite0 != null) {
				helpSprite0.setPosition(help0X, help0Y);
				helpTxtStartSprite.setPosition(helpTxtX, helpTxtY);
				helpSprite00.setVisible(true);
			}
		} else {
			check();
			if (indexClear == 0) {
				mDir = 1;
				judageOther();
			}
		}
		// indexClear 0 means no match in either position.
		if (indexClear == 0) {
			mLayer.setEnabled(true);
			btnRef.setEnabled(true);
			btnMenu.setEnabled(true);
			btnPow.setEnabled(true);
			btnLock.setEnabled(true);
			btnHelp.setEnabled(true);
			scrollBack();
			mBack = 1;
		} else {
			mBack = 0;
			isEnd = true;
			scrollEnd(mDir);
			if(!mDragging){
				for (int i = 0; i < allCountX; i++) {
					addSprite[i].setPosition(-100, -100);
					addSprite[i].setVisible(false);
					isTouchBegan = true;
				}
			}
			setPlaySpriteShow();
		}

		isScrollCheck = false;
	}
	private void setPlaySpriteShow() {
		for (int i = 0; i < countX; i++) {
			for (int j = 0; j < countY; j++) {
				spriteJ[i][j].setVisible(true);
			}
		}
	}
	/**
	 * Stops the strip and settles the drag; called when the finger lifts.
	 */
	private void endMove() {
		for (int i = 0; i < allCountX; i++) {
			addSprite[i].setVelocity(0, 0);
		}
		moveEnd();
	}

	/**
	 * Does the same as a finger lift.
	 */
	public void update(float delta) {
		endMove();
	}
	/**
	 * mDragging is cleared first because correctBit returns early while it is set.
	 */
	private void moveEnd() {
		mDragging = false;
		correctBit();
		spriteH.setAlpha(0);
		spriteV.setAlpha(0);
	}
	/**
	 * Makes the 18 strip sprites, room for three copies of a six-cell line, parked at (-100,-100)
	 * and clipped to the board.
	 */
	private void additionalSprite() {
		for (int i = 0; i < addAllCount; i++) {
			addSprite[i] = Sprite.make(R.drawable.j_00_1);
			addSprite[i].setPosition(-100, -100);
			addSprite[i].setScale(scale);

			mLayer.addChild(addSprite[i], SpriteId.GameRePlaysDepth);

			addSprite[i]
					.setClipRect(WYRect.make(firstItemX - itemWidth / 2, getY(countY - 1) - itemHeight
									/ 2, itemWidth * countX, itemWidth
									* countY));
		}
	}
	private void moveStart() {
		spriteH.setAlpha(255);
		spriteV.setAlpha(255);

	}
	/**
	 * Slides the strip home each tick. Sprite 6, first of the middle copy, is compared with column
	 * 0 and sprite 9 with row 3; velocity is -15 times the offset, so 40 gives -600, and under 8
	 * pixels the strip stops, the real line is shown again and the strip is parked.
	 */
	private void moveBack() {
		// A parked strip means nothing is left to return.
		if (addSprite[0].getPositionX() == -100) {
			mBack = 0;
			isEnd = true;
			isRunIngI = false;
			if (isTouchWare && !isSnow) {
				setVisible();
			}
			return;
		}
		float x = addSprite[6].getPositionX()
				- itemBean[0][0].getX();
		float y = addSprite[9].getPositionY() - itemBean[0][3].getY();
		for (int i = 0; i < addAllCount; i++) {
			if (HScroll == 1) {
				if (Math.abs(x) < 8) {
					addSprite[i].setVelocityX(0);
					mBack = 0;
				} else {
					addSprite[i].setVelocityX(-x * 15);
				}
			} else {
				if (Math.abs(y) < 8) {
					addSprite[i].setVelocityY(0);
					mBack = 0;
				} else {
					addSprite[i].setVelocityY(-y * 15);
				}
			}
		}
		if (mBack == 0) {
			isEnd = true;
			if (HScroll == 1) {
				for (int j = 0; j < countX; j++) {
					spriteJ[j][moveIndex % countX].setVisible(true);
					spriteJ[j][moveIndex % countX]
							.setPosition(itemBean[j][moveIndex % countX].getX(),
									itemBean[j][moveIndex % countX].getY());
				}

			} else {
				for (int j = 0; j < countX; j++) {
					spriteJ[moveIndex / countX][j].setVisible(true);
						spriteJ[moveIndex / countX][j]
								.setPosition(
										itemBean[moveIndex / countX][j].getX(),
										itemBean[moveIndex / countX][j].getY());
				}
			}
			if (!mDragging) {
				for (int i = 0; i < addAllCount; i++) {
					addSprite[i].setVisible(false);
					addSprite[i].setPosition(-100, -100);
					isTouchBegan = true;
				}
			}
			setPlaySpriteShow();
			isRunIngI = false;
			if (isTouchWare) {
				if (!isSnow) {
					setVisible();
					return;
				}
			}
		}
	}
	/**
	 * Searches for a slide that makes a match and stores it in mXY: mXY[0] is the cell to drag and
	 * mXY[1] where it must land, both -1 when none. It rotates each column, then each open row, in
	 * reItem and tests cells with getJudage. A hit is kept at once when the cell moves at least
	 * two places or fewer than five rows are open; nearer hits may be replaced later. getJudage
	 * also raises indexClear.
	 */
	private void getHelp() {
		for (int i = 0; i < 4; i++) {
			mXY[i / 2][i % 2] = -1;
		}
		int i = 0, j = 0, m = 0, k = 0, len1 = 0, len2 = 0;
		// countY here is the open row count and hides the field; getDownStyle reads the field, not
		// this local.
		int countx = countX, countY = mIntWaves;

		for (i = 0; i < countx; i++) {
			reItemInit();
			for (j = 1; j < countY; j++) {
				for (m = 0; m < countY; m++) {
					int tmp = m + j;
					// Rotated column: row m holds the cell from row (m+j) mod the open row count.
					reItem[i][m] = itemBean[i][tmp % countY].getCur_Res();
				}
				len1 = 0;
				len2 = countx;
				if (len1 < i) {
					len1 = i - 1;
				}
				if (len2 > i) {
					len2 = i + 1;
				}
				// Only columns i-1 and i are tested; at i 0 only column 0.
				for (m = len1; m < len2; m++) {
					for (k = 0; k < countY; k++) {
						if (getJudage(m, k)) {
							mXY[0][0] = i;
							mXY[1][0] = i;
							mXY[1][1] = k;
							// Maps the landing row back to the source row. With six rows, j 4 and
							// k 3, tmp is 7, so the source is 3 - 2 = 1.
							int tmp = k + j;
							if (tmp >= countY)
								tmp = k - (countY - j);
							mXY[0][1] = tmp;

							if (Math.abs(mXY[0][1] - mXY[1][1]) >= 2
									|| countY < 5) {
								return;
							}
						}
					}
				}
			}
		}
		for (i = 0; i < countY; i++) {
			reItemInit();
			for (j = 1; j < countx; j++) {
				for (m = 0; m < countx; m++) {
					int tmp = m + j;
					reItem[m][i] = itemBean[tmp % countx][i].getCur_Res();
				}
				len1 = 1;
				len2 = countx - 2;
				if (len1 < i) {
					len1 = i - 1;
				}
				if (len2 > i) {
					len2 = i + 1;
				}
				for (m = 0; m < countx; m++) {
					for (k = 0; k < countx; k++) {
						if (getJudage(k, m)) {
							mXY[0][1] = i;
							mXY[1][1] = i;

							mXY[1][0] = k;
							int tmp = k + j;
							if (tmp >= countx)
								tmp = k - (countx - j);
							mXY[0][0] = tmp;

							if (Math.abs(mXY[0][0] - mXY[1][0]) >= 2
									|| countY < 5) {
								return;
							}
						}
					}
				}
			}
		}
	}
	
	public void onHelp(){

		// This acts only while the help hint exists, help is unused, the board is idle and the
		// end arrow is hidden. It leaves the skill hint stage if that was showing.
		if(helpSprite0!=null && isHelp && isEnd && !helpSprite1.isVisible()){
			if(mHelpSkip==1){
				mHelpSkip=2;
				helpSkillRemove();
			}
			isHelp =false;
			btnHelp.setTexture(Texture2D.makePNG(R.drawable.retreat_ware_sel),
					Texture2D.makePNG(R.drawable.retreat_ware_sel), null, null);
			// With some rows covered (mIntWaves below 6) mWare is asked for one step down; at six
			// open rows the skill is spent without that call.
			if(mIntWaves!=6)
				mWare.setWareUpDown(-1);
		}
	}
	
	private void reItemInit(){
		for(int i=0; i<countX; i++){
			for(int j=0; j<countX; j++){
				// Working copy of each cell's resource, read by the match checks.
				reItem[i][j]=itemBean[i][j].getCur_Res();
			}
		}
	}
	
	/**
	 * Snapshot of cell (i,j) for strip slot index; moveId records countX*i+j, so (1,2) is 8.
	 */
	private void getReItem(int i,int j,int index){
		reItemBean[index].setCur_Frame(itemBean[i][j].getCur_Frame());
		reItemBean[index].setSpecailStyle(itemBean[i][j].getSpecailStyle());
		reItemBean[index].setCur_Res(itemBean[i][j].getCur_Res());
		reItemBean[index].setCur_style(itemBean[i][j].getCur_style());
		reItemBean[index].setCurExpl(itemBean[i][j].getCurExpl());
		reItemBean[index].setCurExpl_Frame(itemBean[i][j].getCurExpl_Frame());
		reItemBean[index].setmCurFra(itemBean[i][j].getmCurFra());
		reItemBean[index].setmDownWaves(itemBean[i][j].ismDownWaves());
		reItemBean[index].setTimeWareEnd(itemBean[i][j].getTimeWareEnd());
		reItemBean[index].setMoveId(countX*i+j);
	}
	
	/**
	 * Sets the stop flag on every cell and on the ware; gameStart clears them.
	 */
	private void gameStop(){
		for(int i=0; i<countX; i++)
			for(int j=0; j<countX; j++)
				itemBean[i][j].setStop(true);
		mWare.setStop(true);
	}
	private void gameStart(){
		for(int i=0; i<countX; i++)
			for(int j=0; j<countX; j++)
				itemBean[i][j].setStop(false);
		mWare.setStop(false);
	}
	/**
	 * Ends the run: removes the skill hint, reports the level through MobclickAgent when online,
	 * overwrites the saved state with 1, stops play and shows the game-over dialog.
	 */
	private void gameOver(String methodName){
		Log.d("xieTest", methodName);
		helpSkillRemove();
		if(MothBaseUtils.isConnectNet(gameActivity))
			MobclickAgent.onEvent(gameActivity, "level", "level"+DataUtils.Level);
		MothBaseUtils.setXMLContentStr(null, StrUtils.GameWai,"1",  gameActivity);
		gameStop();
		dialogNO();
	}
	
	/**
	 * Applies a new ware height: open rows become 6 minus it, capped at 6, and 0 or less ends the
	 * game. Otherwise it marks random open cells as frame 11 with a countdown, clips the strip to
	 * the open rows and freezes or thaws cells; the first time it instead opens 5 rows, shows the
	 * first hint and saves that it was seen. It then looks for a move and shows the skill hint or
	 * ends the game when nothing is left.
	 */
	private void setVisible(){
		
		isTouchWare=false;
		
		/**最大宽有多少人,超过游戏结束*/
		mIntWaves=6-mWare.getHeight();

		if(mIntWaves>6)
			mIntWaves=6;
		if(mIntWaves<=0){
			mIntWaves=0;
			gameOver("setVisible");
		}else{
			// At least one cell is marked even when the count is 0.
			int markCount=mWareCount1;
			if(markCount==0){
				markCount=1;
			}
			/**镜子新手指引*/
			if(mBackWare!=0){
				// A failed pick undoes k, so markCount cells get marked, or as many as rows
				// 0..mIntWaves-1 hold that are neither frame 11 nor res 7.
				int mFree=0;
				for(int j=0; j<mIntWaves; j++)
					for(int i=0; i<countX; i++)
						if(itemBean[i][j].getCur_Frame()!=11 && itemBean[i][j].getCur_Res()!=7)
							mFree++;
				for(int k=0; k<markCount && k<mFree;k++){
					int j=(int)(Math.random()*mIntWaves);
					int i=(int)(Math.random()*countX);
					if(itemBean[i][j].getCur_Frame()!=11 && itemBean[i][j].getCur_Res()!=7){
						itemBean[i][j].setmDownWaves(true);
						itemBean[i][j].setTimeDownAll(downWaveTime);
						
						itemBean[i][j].setCur_Frame(11);
						Texture2D tex=Texture2D.makePNG(getId1("j_",itemBean[i][j].getCur_Res(),itemBean[i][j].getCur_Frame()));
						tex.autoRelease();
						spriteJ[i][j].setTexture(tex);
					}else{
						k--;
					}
				}
				// The strip clip follows the open rows: with four rows it is four cells tall,
				// starting at row 3's lower edge.
				for(int i=0; i<addAllCount; i++)
					addSprite[i].setClipRect(WYRect.make(firstItemX
							-itemWidth/2, getY(mIntWaves-1)-itemHeight/2, itemWidth*countX, itemWidth*mIntWaves));
				for(int j=0; j<countX; j++){
					for(int i=0; i<countX; i++){
						/**图片*/
						if(itemBean[i][j].getBingId()==1 && j<=mIntWaves-1){
							itemBean[i][j].setBingId(0);
							if(!itemBean[i][j].ismDownWaves()){
								Texture2D tex = Texture2D.makePNG(MothUtils.getId("j_"+itemBean[i][j].getCur_Res()
										+mPopleStyle[itemBean[i][j].getCur_Res()]+"_1"));
								itemBean[i][j].setCur_Frame(1);
								tex.autoRelease();
								spriteJ[i][j].setTexture(tex);
							}
						}
						if(itemBean[i][j].getBingId()==0 && j>mIntWaves-1){
							/**底层*/
							if(itemBean[i][j].getSpecailStyle()==0){
								if(itemBean[i][j].getmCurFra()<7 && !itemBean[i][j].ismDownWaves()){
									itemBean[i][j].setBingId(1);
									Texture2D tex = Texture2D.makePNG(MothUtils.getId("j_"+itemBean[i][j].getCur_Res()
											+mPopleStyle[itemBean[i][j].getCur_Res()]+"_3"));
									itemBean[i][j].setCur_Frame(3);
									tex.autoRelease();
									spriteJ[i][j].setTexture(tex);
								}else if(itemBean[i][j].ismDownWaves()){
									itemBean[i][j].stopAnmin();
									itemBean[i][j].setBingId(1);
								}
							}
						}
					}
				}
			}else{
				mIntWaves=5;
				mBackWare=1;
				judageHelp();
				MothBaseUtils.setXMLContentStr(null, StrUtils.GameYindaoBackWare,"1",  gameActivity);
			}
			mWareCount1=0;
			getHelp();
			if(mHelpSkip==0){
				if(mXY[0][1]==-1){
					if(isPow){
						helpSkill();
					}else{
						mHelpSkip =1;
						MothBaseUtils.setXMLContentStr(null, StrUtils.GameYindaoSkill,"1",  gameActivity);
					}
				}
			}else{
				if(mXY[0][1]==-1&&!isRef&&!isPow&&!isHelp&&!isLock){
					gameOver("setVisible1");
				}
			}
		}
	}

	/**
	 * Dims the board with the mask and lifts the two hinted cells and the strip above it. mXY is
	 * copied to reMXY so spriteShow lowers the same cells even after getHelp changes mXY.
	 */
	private void spriteHide(){
		maskSprite.setVisible(true);
		for(int i=0; i<4; i++){
			reMXY[i/2][i%2]=mXY[i/2][i%2];
		}
		mLayer.reorderChild(spriteJ[mXY[0][0]][mXY[0][1]], SpriteId.GameMaskDepth+1);
		mLayer.reorderChild(spriteJ[mXY[1][0]][mXY[1][1]], SpriteId.GameMaskDepth+1);
		for(int i=0; i<allCountX; i++)
			mLayer.reorderChild(addSprite[i], SpriteId.GameMaskDepth+2);
	}
	
	/**
	 * Removes the mask and lowers the cells saved in reMXY and the strip back to their normal
	 * depths.
	 */
	private void spriteShow(){
		maskSprite.setVisible(false);
		mLayer.reorderChild(spriteJ[reMXY[0][0]][reMXY[0][1]], SpriteId.GamePlaysDepth);
		mLayer.reorderChild(spriteJ[reMXY[1][0]][reMXY[1][1]], SpriteId.GamePlaysDepth);
		for(int i=0; i<allCountX; i++)
			mLayer.reorderChild(addSprite[i], SpriteId.GameRePlaysDepth);
	}
	
	/**判断帮助*/
	private void judageHelp(){
		// Shows the drag hint for the move getHelp finds. The arrow angle is 90 or 270 for a
		// column move, 270 when the cell moves up to a smaller row, and 0 or 180 for a row move, 0
		// when it moves right. When mBackWare is 1 the hinted cell is also marked as the first
		// ware example and mBackWare becomes 2.
		getHelp();
		if(mXY[0][1]!=-1){
			spriteHide();
			Log.d("xieyww", "mXY[0][0] "+mXY[0][0]+"mXY[0][1] "+mXY[0][1]+"mXY[1][0] "+mXY[1][0]+"mXY[1][1] "+mXY[1][1]);
			int mDir;
			/**竖*/
			if(mXY[0][0]==mXY[1][0]){
				if(mXY[0][1]>mXY[1][1]){
					mDir=270;
				}else{
					mDir=90;
				}
			}else{/**横*/
				if(mXY[0][0]<mXY[1][0]){
					mDir=0;
				}else{
					mDir=180;
				}
			}
			/** 7人镜子第一次*/
			if(mBackWare==1){
				mBackWare=2;
				int hintY=mXY[0][1];
				int hintX=mXY[0][0];
				itemBean[hintX][hintY].setmDownWaves(true);
				itemBean[hintX][hintY].setTimeDownAll(downWaveTime);
				
				itemBean[hintX][hintY].setCur_Frame(11);
				Texture2D tex=Texture2D.makePNG(getId1("j_",itemBean[hintX][hintY].getCur_Res(),itemBean[hintX][hintY].getCur_Frame()));
				tex.autoRelease();
				spriteJ[hintX][hintY].setTexture(tex);
				for(int i=0; i<addAllCount; i++)
					addSprite[i].setClipRect(WYRect.make(firstItemX
							-itemWidth/2, getY(mIntWaves-1)-itemHeight/2, itemWidth*countX, itemWidth*mIntWaves));
				for(int j=0; j<countX; j++){
					for(int i=0; i<countX; i++){
						/**图片*/
						if(itemBean[i][j].getBingId()==1 && j<=mIntWaves-1){
							itemBean[i][j].setBingId(0);
							
								Texture2D cellTex = Texture2D.makePNG(MothUtils.getId("j_"+itemBean[i][j].getCur_Res()
										+mPopleStyle[itemBean[i][j].getCur_Res()]+"_1"));
								itemBean[i][j].setCur_Frame(1);
								cellTex.autoRelease();
								spriteJ[i][j].setTexture(cellTex);
							
						}
						if(itemBean[i][j].getBingId()==0 && j>mIntWaves-1){
							/**底层*/
							if(itemBean[i][j].getSpecailStyle()==0){
								if(itemBean[i][j].getmCurFra()<7 && !itemBean[i][j].ismDownWaves()){
									itemBean[i][j].setBingId(1);
									Texture2D cellTex = Texture2D.makePNG(MothUtils.getId("j_"+itemBean[i][j].getCur_Res()
											+mPopleStyle[itemBean[i][j].getCur_Res()]+"_3"));
									itemBean[i][j].setCur_Frame(3);
									cellTex.autoRelease();
									spriteJ[i][j].setTexture(cellTex);
								}else if(itemBean[i][j].ismDownWaves()){
									itemBean[i][j].stopAnmin();
									itemBean[i][j].setBingId(1);
								}
							}
						}
					}
				}
			}
			mXYDir=mDir;
			addYinDaoMark(mDir, itemBean[mXY[0][0]][mXY[0][1]].getX(), itemBean[mXY[0][0]][mXY[0][1]].getY()
					,itemBean[mXY[1][0]][mXY[1][1]].getX(), itemBean[mXY[1][0]][mXY[1][1]].getY());
		}
	}
	
	/**道具指引*/
	private void helpSkill(){
		// Skill hint, shown once and saved as seen: a pointer sprite above btnPow, which skillRun
		// blinks every 0.2.
		if(mHelpSkip==0){
			mHelpSkip=1;
			MothBaseUtils.setXMLContentStr(null, StrUtils.GameYindaoSkill,"1",  gameActivity);
			Sprite mSprite=Sprite.make(R.drawable.onclick_here);
			mSprite.schedule(new TargetSelector(mLayer, "skillRun", null), 0.2f);
			mSprite.autoRelease();
			mSprite.setScale(scale);
			mSprite.setPosition(btnPow.getPositionX(), 
					btnPow.getPositionY()+btnPow.getHeight());
			mLayer.addChild(mSprite, SpriteId.GameHelpSkillDepth,SpriteId.GameHelpSkillId);
		}
	}
	public void skillRun(){
		if(isSkillRun){
			isSkillRun=false;
			btnPow.setColor(new WYColor3B(255, 255, 255));
		}
		else{
			isSkillRun=true;
			btnPow.setColor(new WYColor3B(0, 0, 0));
		}
	}
	/**
	 * Removes the pointer by its id and gives btnPow its white colour back.
	 */
	private void helpSkillRemove(){
		mLayer.removeChild(SpriteId.GameHelpSkillId, true);
		btnPow.setColor(new WYColor3B(255, 255, 255));
	}
	
	/**
	 * Ends the drag tutorial and saves that. The hint sprites are rebuilt and left hidden rather
	 * than removed, since the skill buttons and pause menu act only while helpSprite0 exists.
	 */
	private void helpSpriteHide(){
		MothBaseUtils.setXMLContentStr(null, StrUtils.GameYindaoSlide,"1",  gameActivity);
		if(helpSprite0!=null){
			mLayer.removeChild(helpSprite0, true);
			mLayer.removeChild(helpSprite00, true);
			mLayer.removeChild(helpSprite1, true);
			mLayer.removeChild(helpMarkSprite, true);
			mLayer.removeChild(helpTxtStartSprite, true);
			helpSprite0=null;
			helpSprite00=null;
			helpSprite1=null;
			helpMarkSprite=null;
			helpTxtStartSprite=null;
		}
		if(helpSprite0==null){
			helpMarkSprite=Sprite.make(R.drawable.yindao_mark);
			helpSprite0=Sprite.make(R.drawable.arraw_dir);
			helpSprite00=Sprite.make(R.drawable.yindao_start);
			helpSprite00.setPosition(-100, -100);
			helpSprite1=Sprite.make(R.drawable.arraw_end);
			helpTxtStartSprite=Sprite.make(R.drawable.arraw_left);
		
			mLayer.addChild(helpTxtStartSprite, SpriteId.GameHelpDepth);
			mLayer.addChild(helpSprite1, SpriteId.GameHelpDepth);
			mLayer.addChild(helpSprite0, SpriteId.GameHelpDepth);
			mLayer.addChild(helpSprite00, SpriteId.GameHelpDepth);
			mLayer.addChild(helpMarkSprite, SpriteId.GameHelpDepth);
		}
		if(helpSprite0!=null){
			spriteShow();
			helpMarkSprite.setVisible(false);
			helpTxtStartSprite.setVisible(false);
			helpSprite0.setVisible(false);
			helpSprite00.setVisible(false);
			helpSprite1.setVisible(false);
		}
		
	}
	
	private void addMaskSprite(){
		maskSprite=Sprite.make(R.drawable.alpah_bg);
		maskSprite.setScale(DataUtils.scaleWidth, DataUtils.scaleHeight);
		maskSprite.setPosition(DataUtils.screenWidth/2.0f,DataUtils.screenHeight/2.0f);
		mLayer.addChild(maskSprite, SpriteId.GameMaskDepth);
		maskSprite.setVisible(false);
	}
	
	/**
	 * Lays out the hint for a move from (mStartX,mStartY) to (mEndX,mEndY): arrows rotated to
	 * direction, a start marker, an end mark and a direction label. For column moves the label
	 * sits on the side nearer the screen centre; for row moves it sits one cell above and shifts
	 * one cell inward if it would leave the screen. Home positions are saved for correctBit.
	 */
	private void addYinDaoMark(int direction,float mStartX,float mStartY,float mEndX,float mEndY){
		if(helpSprite0==null){
			helpSprite00=Sprite.make(R.drawable.yindao_start);
			helpSprite0=Sprite.make(R.drawable.arraw_dir);
			helpSprite1=Sprite.make(R.drawable.arraw_end);
			helpMarkSprite=Sprite.make(R.drawable.yindao_mark);
			helpTxtStartSprite=Sprite.make(R.drawable.arraw_left);
			
			mLayer.addChild(helpTxtStartSprite, SpriteId.GameHelpDepth);
			mLayer.addChild(helpSprite1, SpriteId.GameHelpDepth);
			mLayer.addChild(helpSprite0, SpriteId.GameHelpDepth);
			mLayer.addChild(helpSprite00, SpriteId.GameHelpDepth);
			mLayer.addChild(helpMarkSprite, SpriteId.GameHelpDepth);
		}
		helpSprite0.setVisible(true);
		helpSprite00.setVisible(true);
		helpSprite1.setVisible(true);
		helpTxtStartSprite.setVisible(true);
		helpMarkSprite.setVisible(false);
		helpTxtStartSprite.setScale(scale);
		helpSprite00.setScale(scale);
		helpSprite0.setScale(scale);
		helpMarkSprite.setScale(scale);
		helpSprite0.setRotation(direction);
		helpSprite1.setRotation(direction);
		helpSprite1.setScale(scale);
		helpSprite00.setPosition(mStartX, mStartY-helpSprite0.getHeight()/2);
		helpMarkSprite.setPosition(mEndX, mEndY+helpMarkSprite.getHeight()/4);
		// helpOnce fires once after 2 s. helpShow repeats every 0.2 s on this layer, starting
		// from step 0.
		helpSprite00.scheduleOnce(new TargetSelector(this, "helpOnce", null), 2);
		helpShowSkip=0;
		helpSprite1.schedule(new TargetSelector(this, "helpShow", null), 0.2f);
		switch(direction){
		case 90:
			helpSprite0.setPosition(mStartX,mStartY - helpSprite0.getWidth()/6);
			Texture2D tex0=Texture2D.makePNG(R.drawable.arraw_down);
			helpTxtStartSprite.setTexture(tex0);
			helpSprite1.setPosition(mEndX, mEndY-DataUtils.scaleHeight*5);
			if(helpSprite0.getPositionX()>DataUtils.screenWidth/2.0f){
				helpTxtStartSprite.setPosition(helpSprite0.getPositionX()-helpTxtStartSprite.getWidth()/2, 
						helpSprite0.getPositionY());
			}else{
				helpTxtStartSprite.setPosition(helpSprite0.getPositionX()+helpTxtStartSprite.getWidth()/2, 
						helpSprite0.getPositionY());
			}
			break;
		case 270:
			helpSprite0.setPosition(mStartX,
					mStartY-DataUtils.scaleHeight*5 + helpSprite0.getWidth()/6);
			tex0=Texture2D.makePNG(R.drawable.arraw_up);
			helpTxtStartSprite.setTexture(tex0);
			helpSprite1.setPosition(mEndX, mEndY-DataUtils.scaleHeight*5);
			if(helpSprite0.getPositionX()>DataUtils.screenWidth/2.0f){
				helpTxtStartSprite.setPosition(helpSprite0.getPositionX()-helpTxtStartSprite.getWidth()/2, 
						helpSprite0.getPositionY());	
			}else{
				helpTxtStartSprite.setPosition(helpSprite0.getPositionX()+helpTxtStartSprite.getWidth()/2, 
						helpSprite0.getPositionY());
			}
			break;
		case 0:
			helpSprite0.setPosition(mStartX+helpSprite0.getWidth()/6-DataUtils.scaleHeight*5,
					mStartY-DataUtils.scaleHeight*5);
			tex0=Texture2D.makePNG(R.drawable.arraw_right);
			helpTxtStartSprite.setTexture(tex0);
			helpSprite1.setPosition(mEndX, mEndY-DataUtils.scaleHeight*5);
			float mOffX=helpSprite0.getPositionX();
			if((mOffX-helpTxtStartSprite.getWidth()/2)<0){
				mOffX+=itemWidth;
			}else if(helpTxtStartSprite.getWidth()/2+mOffX>DataUtils.screenWidth){
				mOffX-=itemWidth;
			}
			helpTxtStartSprite.setPosition(mOffX, 
					helpSprite0.getPositionY()+itemHeight);
			break;
		case 180:
			helpSprite0.setPosition(mStartX-helpSprite0.getWidth()/6+DataUtils.scaleHeight*5,
					mStartY-DataUtils.scaleHeight*5);
			tex0=Texture2D.makePNG(R.drawable.arraw_left);
			helpTxtStartSprite.setTexture(tex0);
			helpSprite1.setPosition(mEndX, mEndY-DataUtils.scaleHeight*5);
			mOffX=helpSprite0.getPositionX();
			if((mOffX-helpTxtStartSprite.getWidth()/2)<0){
				mOffX+=itemWidth;
			}else if(helpTxtStartSprite.getWidth()/2+mOffX>DataUtils.screenWidth){
				mOffX-=itemWidth;
			}
			helpTxtStartSprite.setPosition(mOffX, 
					helpSprite0.getPositionY()+itemHeight);
			break;
		}
		helpX=helpSprite00.getPositionX();
		helpY=helpSprite00.getPositionY();
		
		help0X=helpSprite0.getPositionX();
		help0Y=helpSprite0.getPositionY();
		helpTxtX=helpTxtStartSprite.getPositionX();
		helpTxtY=helpTxtStartSprite.getPositionY();
	}
    /**
     * Every 0.2: on the fifth call the end mark appears, and each later call toggles the end arrow
     * between shown and hidden and the mark between 0.7 and full scale.
     */
    public void helpShow() {
        helpShowSkip++;
        if(helpShowSkip==5){
            helpMarkSprite.setVisible(true);
        }
        if(helpShowSkip>5){
            if(helpSprite1.getAlpha()==0){
                helpMarkSprite.setScale(scale*0.7f);
                helpSprite1.setAlpha(255);
            }else{
                helpMarkSprite.setScale(scale);
                helpSprite1.setAlpha(0);
            }
        }
    }
    /**
     * Moves the start marker to just below the end arrow over 2, holds it there for 1 and repeats
     * forever.
     */
    public void helpOnce() {
        MoveTo move=(MoveTo) MoveTo.make(2, helpSprite00.getPositionX(),helpSprite00.getPositionY() ,helpSprite1.getPositionX(), helpSprite1.getPositionY()-helpSprite00.getHeight()/2).autoRelease();
        MoveTo move0=(MoveTo) MoveTo.make(1, helpSprite1.getPositionX(), helpSprite1.getPositionY()-helpSprite00.getHeight()/2,helpSprite1.getPositionX(), helpSprite1.getPositionY()-helpSprite00.getHeight()/2).autoRelease();
        Sequence sequence =  (Sequence) Sequence.make(move,move0).autoRelease();
        RepeatForever repeat = (RepeatForever) RepeatForever.make(sequence).autoRelease();
        helpSprite00.runAction(repeat);
    }
    /**
     * 重新洗牌，直到没有可消除的元素为止
     */
    public void reflash() {
        // Every caller sets or leaves isCheck false, so check() stops at the first cell with two
        // same-type neighbours and counts it in indexClear. Only the final shuffle is drawn, and
        // it may also show the first hint.
        do {
            for (int i = 0; i <countX; i++) {
                for (int j = 0; j < countY; j++) {
                    itemBean[i][j]
                            .setCur_style((int) (Math.random() * currentMaxItem));
                    itemBean[i][j].setCur_Res(itemBean[i][j].getCur_style());
                }
            }
            indexClear=0;
            check();
            //当无可消除时
            if(indexClear<=0){
                //刷新所有元素的图
                for (int i = 0; i <countX; i++) {
                    for (int j = 0; j < countY; j++) {
                        Texture2D tex = Texture2D.makePNG(getId1("j_",
                                itemBean[i][j].getCur_style(), 1));
                        spriteJ[i][j].setTexture(tex);
                        spriteJ[i][j].setTag(itemBean[i][j].getCur_Res());
                    }
                }
                if(isFirstYinDao&&ParameterUtils.Cur_State==0) {
                    isFirstYinDao = false;
                    judageHelp();
                }
                isCheck=true;
                return;
            }
        } while (indexClear>0);
    }

    /**
     * 判断是否点击了
     */
    private void touchBegin(MotionEvent event) {
        // Finds the open cell under the finger and starts a drag on it; moveIndex 9, for example,
        // is column 1, row 3. While the hint arrow shows, only a cell in the hinted column or row
        // is accepted. The guides are placed on the cell's lines, but the axis is decided later by
        // moveHoriztalV.
        if(helpSprite00!=null){
            helpSprite00.setVisible(false);
        }
        // clsNum counts groups within a 7-second window that starts at the first touch.
        if (timePer == 0) {
            timePer = System.currentTimeMillis();
        }
        if (System.currentTimeMillis() - timePer > 7000) {
            Log.d("test", clsNum+"    "+(System.currentTimeMillis() - timePer));
            timePer = 0;
            clsNum = 0;
        }
        //遍历所有精灵的rect，如果有，就保存精灵的信息
        for (int i = 0; i < countX * countY; i++) {
            // Rows hidden by the ware cannot be touched.
            if (i % countY < mIntWaves) {

                WYRect rect = WYRect.make(
                        spriteJ[i / countX][i % countY].getPositionX()-spriteJ[i / countX][i % countY].getWidth()/2,
                        spriteJ[i / countX][i % countY].getPositionY()-spriteJ[i / countX][i % countY].getHeight()/2,
                        spriteJ[i / countX][i % countY].getWidth(),
                        spriteJ[i / countX][i % countY].getHeight());
                // Touch coordinates are converted to the engine's bottom-up space before the hit
                // test.
                WYPoint loc = Director.getInstance().convertToGL(event.getX(), event.getY());
                //用点击的坐标和元素的rect来判断是否点击了精灵
                if (rect.containsPoint(loc)) {
                    if (helpSprite0==null&&isFirstYinDao) {
                        isFirstYinDao = false;
                        judageHelp();
                    }
                    if(helpSprite1.isVisible()){
                        switch (mXYDir) {
                            case 90:
                            case 270:
                                if (mXY[0][0]!=i/countX) {
                                    return;
                                }
                                break;
                            case 0:
                            case 180:
                                if (mXY[0][1]!=i%countY) {
                                    return;
                                }
                                break;
                        }
                    }
                    isRunIngI=true;
                    mDragging = true;
                    moveIndex = i;
                    HScroll = 0;
                    mStart = event;
                    spriteV.setPosition(spriteJ[i / countX][i % countY]
                            .getPositionX(), spriteGameBg.getPositionY());
                    spriteH.setPosition(DataUtils.screenWidth / 2f, spriteJ[i
                            / countX][i % countY].getPositionY());
                    moveStart();
                    return;
                }
            }
        }
    }

    /**
     * True when the strip sits where the hinted cell is on its target. It finds the strip sprite
     * nearest column 0 or row 0; the sprite mXY[1] steps after it sits on the target, and its
     * source position is compared with mXY[0]. Example: the strip moved right two cells, so sprite
     * 4 is at column 0; with target column 3, k is 7, the source column is 1, and a hint from
     * column 1 has arrived.
     */
    private boolean isArrive() {
        for (int i = 0; i < addAllCount; i++) {
            if (HScroll == 1) {
                float offX = addSprite[i].getPositionX()
                        - itemBean[0][0].getX();
                if (Math.abs(offX) <= itemWidth / 2) {
                    int k = i + mXY[1][0];
                    if (k >= addAllCount) {
                        k = k - addAllCount;
                    }
                    return k % countX == mXY[0][0];
                }
            } else {
                float offY = addSprite[i].getPositionY()
                        - itemBean[0][0].getY();
                if (Math.abs(offY) <= itemWidth / 2) {
                    int k = i + mXY[1][1];
                    if (k >= addAllCount) {
                        k = k - addAllCount;
                    }
                    return k % mIntWaves == mXY[0][1];
                }
            }
        }
        return false;
    }

    /**
     * Moves the strip with the finger. The first move of at least 10 pixels (x plus y) picks the
     * axis from the larger delta, fills the 18 strip sprites with copies of the line, snapshots
     * each cell into reItemBean and hides the real line. Later moves shift the strip; during the
     * tutorial it is kept inside the board and the hint image changes on arrival.
     */
    private void moveHoriztalV(MotionEvent event) {
        if (mDragging) {
            float offX = event.getX() - mStart.getX();
            float offY = event.getY() - mStart.getY();

            if (Math.abs(offX) + Math.abs(offY) < 10) {

                return;
            }
            // 根据移动的方向，给另外填充的元素赋值
            if (HScroll == 0) {
                listSprite.clear();
                listHelpSprite.clear();
                // Row slide: refused when the hint is a column move or any cell in the row holds
                // lock frame 8 or 10.
                if (Math.abs(offX) > Math.abs(offY)) {
                    if(helpSprite1.isVisible()) {
                        switch (mXYDir) {
                            case 90:
                            case 270:
                                return;
                            default:
                                break;
                        }
                    }
                    for (int i = 0; i < countX; i++) {
                        if (itemBean[i][moveIndex % countX].getmCurFra() == 10
                                ||itemBean[i][moveIndex % countX].getmCurFra() == 8 ) {
                            return;
                        }
                    }
                    HScroll = 1;
                    for (int i = 0; i < addAllCount; i++) {
                        addSprite[i].removeAllChildren(true);
                        addSprite[i].setVisible(true);
                        // Sprite i goes to column i-6, so sprites 6 to 11 cover the row and 0 to 5
                        // and 12 to 17 are copies to the left and right.
                        addSprite[i].setPosition(getX(i - 6), getY(moveIndex
                                % countX));
                        if (itemBean[i % countX][moveIndex % countX].getCur_Frame() == 2) {
                            itemBean[i % countX][moveIndex % countX].setCur_Frame(1);
                        }
                        Texture2D tex = Texture2D.makePNG(getId1("j_",
                                itemBean[i % countX][moveIndex % countX].getCur_Res(), itemBean[i
                                % countX][moveIndex % countX].getCur_Frame()));

                        addSprite[i].setTexture(tex);
                        addSprite[i].setTag(itemBean[i % countX][moveIndex % countX].getCur_Res());
                        if(itemBean[i%countX][moveIndex%countX].getSpecailStyle()==101){
                            // The fire child uses tag 1.
                            addSprite[i].addChild(getFire(),100,1);
                        }else{
                            if(addSprite[i].getChild(1)!=null)
                            addSprite[i].removeChild(1,true);
                        }

                        // The sprite carrying the hinted cell gets the moving arrow and label.
                        if (mXY[0][0] == i % countX && moveIndex % countX == mXY[0][1]&&helpSprite1.isVisible()) {
                            setAddParSprite(addSprite[i]);
                        }
                        getReItem(i % countX, moveIndex % countX, i);
                    }
                    for (int i = 0; i < countX; i++) {
                        spriteJ[i][moveIndex % countX].setPosition(-100, -100);
                        spriteJ[i][moveIndex % countX].setVisible(false);
                    }
                    spriteV.setAlpha(0);
                } else {
                    if(helpSprite1.isVisible()) {
                        switch (mXYDir) {
                            case 0:
                            case 180:
                                return;
                            default:
                                break;
                        }
                    }
                    // Column slide: refused on lock frame 7 or 9 in the open rows.
                    for (int i = 0; i < mIntWaves; i++) {
                        if(itemBean[moveIndex / countX][i].getmCurFra() == 9
                                ||itemBean[moveIndex / countX][i].getmCurFra() == 7 ){
                            return;
                        }
                    }
                    HScroll = 2;
                    for (int i = 0; i < addAllCount; i++) {
                        addSprite[i].setVisible(true);
                        addSprite[i].removeAllChildren(true);
                        // Column copies use getY(i-6) and repeat the open rows every mIntWaves
                        // sprites.
                        addSprite[i].setPosition(getX(moveIndex / countX), getY(i - 6));
                        if (itemBean[moveIndex / countX][i % mIntWaves].getCur_Frame() == 2) {
                            itemBean[moveIndex / countX][i % mIntWaves].setCur_Frame(1);
                        }
                        Texture2D tex = Texture2D.makePNG(getId1("j_", itemBean[moveIndex
                                / countX][i % mIntWaves].getCur_Res(), itemBean[moveIndex / countX][i
                                % mIntWaves].getCur_Frame()));

                        addSprite[i].setTexture(tex);
                        addSprite[i].setTag(itemBean[moveIndex / countX][i % mIntWaves].getCur_Res());
                        if(itemBean[moveIndex / countX][i%mIntWaves].getSpecailStyle()==101){
                            addSprite[i].addChild(getFire(),100,1);
                        }else{
                            if(addSprite[i].getChild(i)!=null)
                                addSprite[i].removeChild(1,true);
                        }
                        if(mXY[0][0] == moveIndex / countX && i % mIntWaves == mXY[0][1]&&helpSprite1.isVisible()) {
                            setAddParSprite(addSprite[i]);
                        }
                        getReItem(moveIndex / countX, i % mIntWaves, i);
                    }
                    for (int i = 0; i < mIntWaves; i++) {
                        spriteJ[moveIndex / countX][i].setVisible(false);
                        spriteJ[moveIndex / countX][i].setPosition(-100, -100);

                    }
                    spriteH.setAlpha(0);
                }

            }
            if (HScroll == 1) {

                if(helpSprite1.isVisible()) {
                    // Tutorial bound: the hinted cell's middle copy may not pass column 5 or
                    // column 0.
                    if ((addSprite[mXY[0][0] + 6].getPositionX() + offX) > (itemBean[5][0]
                            .getX())
                            || (addSprite[mXY[0][0] + 6].getPositionX() + offX) < (itemBean[0][0]
                            .getX())) {
                        return;
                    }
                }
                for (int i = 0; i < addAllCount; i++) {
                    addSprite[i].setPosition(addSprite[i].getPositionX() + offX,
                            addSprite[i].getPositionY());
                }
                // The event is rewritten to the touched column's middle-copy sprite, with y turned
                // back to screen space, and kept as mStart, so the next offset is the gap from
                // that sprite to the finger and the strip catches up with the finger.
                event.setLocation(addSprite[moveIndex/countY+6].getPositionX(),DataUtils.screenHeight-addSprite[moveIndex/countY+6].getPositionY());
                if(helpSprite1.isVisible()) {
                    if(isArrive()) {
                        if(isTxtContext){
                            isTxtContext=false;
                            Texture2D tex0 = Texture2D.makePNG(R.drawable.arraw_open);
                            tex0.autoRelease();
                            for (Sprite sprite:listHelpSprite){
                                sprite.setVisible(false);
                            }
                            for(Sprite mSprite:listSprite) {
                                mSprite.setTexture(tex0);
                            }
                        }
                    }else if(!isTxtContext){
                        isTxtContext=true;
                        Texture2D tex0 ;
                        int mDir;
                        if(offX<0){
                            tex0 = Texture2D.makePNG(R.drawable.arraw_right);
                            tex0.autoRelease();
                            mDir=0;
                        }else{
                            tex0 = Texture2D.makePNG(R.drawable.arraw_left);
                            tex0.autoRelease();
                            mDir=180;
                        }
                        for(Sprite mSprite:listSprite) {
                            mSprite.setTexture(tex0);
                        }
                        for (Sprite mSprite:listHelpSprite){
                            mSprite.setVisible(true);
                            setDirCoxSprite(mSprite,mDir);
                        }
                    }
                }
            } else {
                if(helpSprite1.isVisible()) {
                    if ((addSprite[mXY[0][1] + mIntWaves].getPositionY() - offY) < (itemBean[0][mIntWaves - 1]
                            .getY())
                            || (addSprite[mXY[0][1] + mIntWaves].getPositionY() - offY) > (itemBean[0][0]
                            .getY())) {
                        return;
                    }
                }
                // Vertical wrap: while sprite 9, row 3 of the middle copy, stays between rows 0
                // and 5, the outer copies are laid six cells above and below the middle; past
                // either edge one copy is moved across so the strip keeps covering the column.
                if (addSprite[9].getPositionY() < itemBean[0][0].getY()
                        && addSprite[9].getPositionY() > itemBean[0][5]
                        .getY()) {
                    for (int i = 0; i < countX; i++) {
                        addSprite[i].setPosition(addSprite[i].getPositionX(),
                                addSprite[i + 6].getPositionY() + itemWidth * 6);
                        addSprite[i + 12].setPosition(addSprite[i]
                                .getPositionX(), addSprite[i + 6]
                                .getPositionY() - itemWidth * 6);
                    }
                } else {
                    if (addSprite[9].getPositionY() > itemBean[0][0].getY()) {
                        for (int i = 0; i < countX; i++) {
                            addSprite[i].setPosition(addSprite[i + 12]
                                            .getPositionX(),
                                    addSprite[i + 12].getPositionY() - itemWidth * 6);
                        }
                    } else {
                        if (addSprite[9].getPositionY() < itemBean[0][5].getY()) {
                            for (int i = 0; i < countX; i++) {
                                addSprite[i + 12].setPosition(
                                        addSprite[i].getPositionX(),
                                        addSprite[i].getPositionY() + itemWidth * 6);
                            }
                        }
                    }
                }
                for (int i = 0; i < addAllCount; i++) {
                    addSprite[i].setPosition(addSprite[i].getPositionX(),
                            addSprite[i].getPositionY() - offY);
                }
                event.setLocation(addSprite[moveIndex%countX+6].getPositionX(),DataUtils.screenHeight-addSprite[moveIndex%countY+mIntWaves].getPositionY());
                if(helpSprite1.isVisible()) {
                    if(isArrive()) {
                        if(isTxtContext){
                            isTxtContext=false;
                            Texture2D tex0 = Texture2D.makePNG(R.drawable.arraw_open);
                            tex0.autoRelease();
                            for (Sprite sprite:listHelpSprite){
                                sprite.setVisible(false);
                            }
                            for(Sprite mSprite:listSprite) {
                                mSprite.setTexture(tex0);
                            }
                        }
                    } else if(!isTxtContext){
                        isTxtContext=true;
                        Texture2D tex0 ;
                        int mDir;
                        if(offY<0){
                            tex0 = Texture2D.makePNG(R.drawable.arraw_down);
                            tex0.autoRelease();
                            mDir=90;
                        }else{
                            tex0 = Texture2D.makePNG(R.drawable.arraw_up);
                            tex0.autoRelease();
                            mDir=270;
                        }
                        for(Sprite mSprite:listSprite) {
                            mSprite.setTexture(tex0);
                        }
                        for (Sprite mSprite:listHelpSprite){
                            mSprite.setVisible(true);
                            setDirCoxSprite(mSprite,mDir);
                        }
                    }
                }
            }
            // A moved strip blocks new touches until it is parked.
            isTouchBegan = false;
            mStart = event;

        }
    }
    /**
     * Attaches a direction arrow and label as children of the strip sprite carrying the hinted
     * cell, so they move with it, and moves the board-level arrow off screen. Offsets are divided
     * by scale because the children sit inside a sprite drawn at that scale. The sprite is lifted
     * above the mask.
     */
    private void setAddParSprite(Sprite mSprite){
        Sprite reSprite = Sprite.make(R.drawable.arraw_dir);
        reSprite.autoRelease();
        if(helpSprite0.getPositionX()>0){
            helpSprite0.setPosition(-100, -100);
            helpTxtStartSprite.setPosition(-100,-100);
        }
        Sprite txtSprite = Sprite.make(R.drawable.arraw_left);
        float mOffX;
        txtSprite.autoRelease();
        listSprite.add(txtSprite);
        listHelpSprite.add(reSprite);
        reSprite.setRotation(mXYDir);
        switch (mXYDir) {
            case 90:
                reSprite.setPosition(itemWidth / 2/scale, (itemWidth / 2 - helpSprite0.getWidth() / 6)/scale);
                txtConDefId=R.drawable.arraw_down;
                Texture2D tex0 = Texture2D.makePNG(R.drawable.arraw_down);
                tex0.autoRelease();
                txtSprite.setTexture(tex0);
                if(helpSprite0.getPositionX()>DataUtils.screenWidth/2f){
                    mOffX = reSprite.getPositionX() - txtSprite.getWidth() / 2/scale;
                }else{
                    mOffX = reSprite.getPositionX() + txtSprite.getWidth() / 2/scale;
                }
                txtSprite.setPosition(mOffX,reSprite.getPositionY());
                break;
            case 180:
                txtConDefId=R.drawable.arraw_left;
                reSprite.setPosition((itemWidth / 2 - helpSprite0.getWidth() / 6 + DataUtils.scaleHeight * 5)/scale, (itemWidth / 2 - DataUtils.scaleHeight * 5)/scale);
                tex0 = Texture2D.makePNG(R.drawable.arraw_left);
                tex0.autoRelease();
                txtSprite.setTexture(tex0);
                mOffX = reSprite.getPositionX();
                if(mOffX - helpTxtStartSprite.getWidth() / 2 < 0) {
                    mOffX += itemWidth/scale;
                }else if(mOffX + helpTxtStartSprite.getWidth() / 2 >DataUtils.screenWidth){
                    mOffX -= itemWidth/scale;
                }
                txtSprite.setPosition(mOffX, reSprite.getPositionY() + itemHeight/scale);
                break;
            case 0:
                reSprite.setPosition((itemWidth / 2 + helpSprite0.getWidth() / 6 - DataUtils.scaleHeight * 5)/scale, (itemWidth / 2 - DataUtils.scaleHeight * 5)/scale);
                mOffX = reSprite.getPositionX();
                txtConDefId=R.drawable.arraw_right;
                tex0 = Texture2D.makePNG(R.drawable.arraw_right);
                tex0.autoRelease();
                txtSprite.setTexture(tex0);
                if(mOffX - helpTxtStartSprite.getWidth() / 2 < 0) {
                    mOffX += itemWidth/scale;
                }else if(mOffX + helpTxtStartSprite.getWidth() / 2 >DataUtils.screenWidth){
                    mOffX -= itemWidth/scale;
                }
                txtSprite.setPosition(mOffX, reSprite.getPositionY() + itemHeight/scale);
                break;
            case 270:
                txtConDefId=R.drawable.arraw_up;
                reSprite.setPosition(itemWidth / 2/scale, (itemWidth / 2 - DataUtils.scaleHeight * 5 + helpSprite0.getWidth() / 6)/scale);
                tex0 = Texture2D.makePNG(R.drawable.arraw_up);
                tex0.autoRelease();
                txtSprite.setTexture(tex0);
                if(helpSprite0.getPositionX()>DataUtils.screenWidth/2f){
                    mOffX = reSprite.getPositionX() - txtSprite.getWidth() / 2/scale;
                }else{
                    mOffX = reSprite.getPositionX() + txtSprite.getWidth() / 2/scale;
                }
                txtSprite.setPosition(mOffX,reSprite.getPositionY());
                break;
        }
        mSprite.addChild(reSprite,1);
        mSprite.addChild(txtSprite, 1);
        mLayer.reorderChild(mSprite, SpriteId.GameMaskDepth+40);

    }
    /**
     * Re-aims an attached arrow using the same per-direction offsets as setAddParSprite.
     */
    private void setDirCoxSprite(Sprite reSprite,int mDir){
        reSprite.setRotation(mDir);
        switch (mDir) {
            case 0:
                reSprite.setPosition((itemWidth / 2 + helpSprite0.getWidth() / 6 - DataUtils.scaleHeight * 5)/scale, (itemWidth / 2 - DataUtils.scaleHeight * 5)/scale);
                break;
            case 90:
                reSprite.setPosition(itemWidth / 2/scale, (itemWidth / 2 - helpSprite0.getWidth() / 6)/scale);
                break;
            case 180:
                reSprite.setPosition((itemWidth / 2 - helpSprite0.getWidth() / 6 + DataUtils.scaleHeight * 5)/scale, (itemWidth / 2 - DataUtils.scaleHeight * 5)/scale);
                break;
            case 270:
                reSprite.setPosition(itemWidth / 2/scale, (itemWidth / 2 - DataUtils.scaleHeight * 5 + helpSprite0.getWidth() / 6)/scale);
                break;
        }
    }

	/**
	 * Applies a timeline phase to every cell: 0 animates exploding cells, 1 resets them through
	 * getEnd, 2 removes child tag 2. Case 0 has no break, so 0 and 1 both reach setIsExplosion,
	 * which tells them apart by key.
	 */
	private void setFor(int key) {
		for (int i = 0; i < countX; i++) {
			for (int j = 0; j < countY; j++) {
				switch (key) {
				case 0:

				case 1:
					setIsExplosion(i, j, key);
					break;

				case 2:

					setClearChild(i, j);
					break;
				}

			}
		}
	}

	private void setClearChild(int i, int j) {
		if (spriteJ[i][j].getChild(2) != null) {
			spriteJ[i][j].removeChild(2, true);
		}
	}

	private void setIsExplosion(int i, int j, int key) {
		if (itemBean[i][j].isExplosion()) {
			switch (key) {
			case 0:
				setAnimPople(i, j);
				break;
			case 1:
				getEnd(i, j);
				break;
			}

		}
	}

	/**
	 * Draws one timeline step for an exploding cell. Bomb-hit cells vanish at step 3; frozen cells
	 * (bingId 1) play b_ frames through step 5, freeing each previous frame's texture, others
	 * vanish at step 3, and from step 6 all are hidden. The image id is curExpl when set, else the
	 * type, and becomes 0 once the explosion frame passes 3.
	 */
	private void setAnimPople(int i, int j) {
		Texture2D tex;
		int CusExpl, repMid;
		if (itemBean[i][j].getCurExpl() == 0) {
			CusExpl = itemBean[i][j].getCur_Res();
		} else {
			CusExpl = itemBean[i][j].getCurExpl();
		}
		repMid = itemBean[i][j].getCurExpl_Frame() > 3 ? 0 : CusExpl;
		if (itemBean[i][j].getSpcailStyle() == 1) {
			if (anminSkip == 3) {
				spriteJ[i][j].setVisible(false);
			}

		} else {
			if (anminSkip < 6) {
				if (itemBean[i][j].getBingId() == 1) {
					tex = Texture2D.makePNG(getId1("b_", repMid, itemBean[i][j]
							.getCurExpl_Frame()));
					spriteJ[i][j].setTexture(tex);

					// 销毁
					if (itemBean[i][j].getCurExpl_Frame() > 0) {
						TextureManager tm = TextureManager.getInstance();
						tm.removeTexture(getId1("b_", repMid, itemBean[i][j]
								.getCurExpl_Frame() - 1));
					}

				} else {
					if (isLaserRun) {
						isLaserRun = false;
						for (int k = 0; k < 200; k++) {
							mLayer.removeChild(SpriteId.GameLaserId + k, true);
						}
					}
					if (anminSkip == 3) {
						spriteJ[i][j].setVisible(false);
					}
				}
			} else {
				spriteJ[i][j].setVisible(false);
			}
		}
		if (anminSkip < 6) {
			itemBean[i][j].addCurExpl_Frame();
		} else {
			if (!isAnimEx) {
				// While isAnimEx is false, a step from 6 to 8 jumps the timeline to maxTime-2, 13
				// with maxTime 15.
				if (anminSkip < maxTime - 6) {
					anminTime.setSkip(maxTime - 2);
				}
			}
			itemBean[i][j].setCurExpl_Frame(1);
		}
		// On step 14 or later (maxTime 15) two feathers of the cell's type spawn at its slot.
		if (anminSkip >= maxTime - 1) {
			for (int n = 0; n < 2; n++) {
				getFeather(R.drawable.feather_0 + itemBean[i][j].getCur_Res(), 340,
						itemBean[i][j].getX(), itemBean[i][j].getY());
			}
			isAnimEx = false;
		}
	}

	/**
	 * Removes a feather sprite once its move action stops. setCurTag must run before the move
	 * ends, since onStop uses mSprite.
	 */
	class CurCallBack {
		private int curTag = 1000;
		private Sprite mSprite;

		public CurCallBack(IntervalAction move) {
			move.setCallback(new Action.Callback() {
				@Override
				public void onUpdate(int arg0, float arg1) {
				}

				@Override
				public void onStop(int arg0) {
					mSprite.stopAllActions();
					mLayer.removeChild(mSprite, true);
				}

				@Override
				public void onStart(int arg0) {
				}
			});
		}

		public void setCurTag(int curTag, Sprite mSprite) {
			this.curTag = curTag;
			this.mSprite = mSprite;
		}
	}

	// 获取浮游动作
	public void getFeather(int id, int height, float x, float y) {
		// Spawns a feather at a random scale from 0.5 to 0.9 that swings between -30 and 30
		// degrees forever and drifts down. Its end point lies up to height/8 (42.5 for 340) off in
		// x and y, and ones going up move in 0.64 instead of 0.8. Tags cycle through 1001 values.
		Sprite mSprite = Sprite.make(id);
		mSprite.setScale(0.1f * ((int) (Math.random() * 5 + 5)));
		float endX, endY;
		if (Math.random() > 0.5) {
			endX = x + (float) ((height * Math.random()) / 8);
		} else {
			endX = x - (float) ((height * Math.random()) / 8);
		}
		float time = 0.8f;
		if (Math.random() > 0.5) {
			time = (float) (time * 0.8);
			endY = y + (float) ((height * Math.random()) / 8);
		} else {
			endY = y - (float) ((height * Math.random()) / 8);
		}
		// The feather appears at the end point and sinks height / 6 in integer division; 340 / 6 =
		// 56.
		IntervalAction move = (IntervalAction) MoveTo.make(time, endX, endY, endX, endY - height / 6)
				.autoRelease();

		IntervalAction intervalAction = (IntervalAction) RotateTo.make(0.6f, -30, 30)
				.autoRelease();
		Action repeat = (Action) RepeatForever.make(intervalAction)
				.autoRelease();
		CurCallBack curCallBack = new CurCallBack(move);

		mSprite.setPosition(x, y);
		featherTag++;
		if (featherTag > SpriteId.GameFeatherDefId + 1000) {
			featherTag = SpriteId.GameFeatherDefId;
		}
		move.setTag(featherTag);

		mSprite.runAction(repeat);
		mSprite.runAction(move);
		mSprite.setTag(featherTag);
		curCallBack.setCurTag(featherTag, mSprite);
		mLayer.addChild(mSprite, SpriteId.GameFeatherDefDepth, featherTag);

	}

	// 绘制爆炸效果
	public void getExplosion(Sprite mSprite) {
		// Attaches a new particle effect as child tag 3 of the cell sprite, replacing an earlier
		// one, placed 0.7 of a cell into the sprite.
		ParticleSystem emitter = new GameMoth(exOnListener);
		emitter.setFocused(false);
		emitter.setPositionType(1);
		emitter.setPosition((float) (itemWidth * 0.7),
				(float) (itemWidth * 0.7));
		if (mSprite.getChild(3) != null) {
			mSprite.removeChild(3, true);
		}
		mSprite.addChild(emitter, 1, 3);

	}

	/**
	 * Flood-marks the same-type group around (i,j) as exploding when the cell has at least two
	 * same-type neighbours, with the same search check() uses, then clears every help mark.
	 */
	private void selectPoint(int i, int j) {
		styleId = itemBean[i][j].getCur_Res();
		int k = 0;
		arrIndex = 0;
		if (!itemBean[i][j].isHelp()) {
			getArray(i, j);
			if (arrIndex >= 2) {
				indexClear++;
				arrIndex = 0;
				bitId[arrIndex][0] = i; // 本身存储
				bitId[arrIndex][1] = j;
				arrIndex++;
				do {
					itemBean[bitId[k][0]][bitId[k][1]].setHelp(true);
					itemBean[bitId[k][0]][bitId[k][1]].setExplosion(true);
					itemBean[bitId[k][0]][bitId[k][1]].setUpDateTime(1.0f);
					getArray(bitId[k][0], bitId[k][1]);
					k++;
				} while (k < arrIndex);
			}
		}

		for (int x = 0; x < countX; x++) { // 遍历游戏的说有单元格
			for (int y = 0; y < countY; y++) {
				if (itemBean[x][y].isHelp()) {
					itemBean[x][y].setHelp(false);
				}

			}
		}
	}

	/**
	 * Appends to bitId each same-type neighbour not yet marked or listed. A neighbour off the
	 * board reads -1, which no type of 0 or more equals, so the isHelp lookup past the edge is not
	 * reached. A group containing a bomb (style 100) sets isSpecailStyle.
	 */
	private void getArray(int i, int j) {
		if (styleId == getUpStyle(i, j) && !itemBean[i][j - 1].isHelp()) {
			if (isCox(i, j - 1)) {
				bitId[arrIndex][0] = i;
				bitId[arrIndex][1] = j - 1;
				arrIndex++;
			}

		}
		if (styleId == getDownStyle(i, j) && !itemBean[i][j + 1].isHelp()) {
			if (isCox(i, j + 1)) {
				bitId[arrIndex][0] = i;
				bitId[arrIndex][1] = j + 1;
				arrIndex++;
			}
		}
		if (styleId == getLeftStyle(i, j) && !itemBean[i - 1][j].isHelp()) {
			if (isCox(i - 1, j)) {
				bitId[arrIndex][0] = i - 1;
				bitId[arrIndex][1] = j;
				arrIndex++;
			}

		}
		if (styleId == getRightStyle(i, j) && !itemBean[i + 1][j].isHelp()) {
			if (isCox(i + 1, j)) {
				bitId[arrIndex][0] = i + 1;
				bitId[arrIndex][1] = j;
				arrIndex++;
			}
		}

		if (itemBean[i][j].getSpecailStyle() == 100) {
			isSpecailStyle = true;

		}
	}

	/* 防止卡死情况 */
	private boolean isCox(int i, int j) {
		// True when (i,j) is not yet in bitId[0..arrIndex); the flood fill uses it so a cell is
		// listed once.
		int k = 0;
		for (; k < arrIndex; k++) {
			if (bitId[k][0] == i && bitId[k][1] == j) {
				k = -1;
				break;
			}
		}
		return k != -1;

	}

	/**
	 * Empties the spcail list by setting all ten pairs to -1.
	 */
	private void setSpicail() {
		for (int i = 0; i < 10; i++) {
			spcail[i][0] = -1;
			spcail[i][1] = -1;
		}
	}

	/**
	 * Two modes. With isCheck false it only asks whether a cell has two or more same-type
	 * neighbours, stops at the first and counts it in indexClear. With isCheck true it flood-fills
	 * each group whose seed has two same-type neighbours, marks its cells exploding and scores 10
	 * per cell. The seed becomes frame 4 at exactly 4 cells, 5 at 5 or more, or 6 at 4 or more
	 * with a bomb; getEnd later turns these into specials.
	 */
	private void check() {
		perArray = 0;
		isRun = false;
		reItemInit();
		setSpicail();
		int spcailCount = 0;

		// cur_Space 1 lets timeEnd refill after the stage this check starts.
		cur_Space = 1;
		for (int i = 0; i < countX; i++) {
			for (int j = 0; j < countY; j++) {
				isSpecailStyle = false;
				styleId = itemBean[i][j].getCur_Res();
				if (!isCheck) {
					if (getJudage(i, j)) {
						return;
					} else {
						continue;
					}
				}

				int k = 0;

				arrIndex = 0;
				if (!itemBean[i][j].isHelp()) {
					getArray(i, j);
					if (arrIndex >= 2) {
						indexClear++;
						arrIndex = 0;
						bitId[arrIndex][0] = i; // 本身存储
						bitId[arrIndex][1] = j;
						arrIndex++;
						do {
							itemBean[bitId[k][0]][bitId[k][1]].setHelp(true);
							getArray(bitId[k][0], bitId[k][1]);
							k++;
						} while (k < arrIndex);
					}
				}

				// k is the group size after the fill, 0 when no group starts here.
				if (k >= 3) {
					clsNum++;
				}
				if (k >= 3) {
					Log.d("testS", "k  " + k + "  isSpecailStyle  "
							+ isSpecailStyle);
				}
				if (k == 4 && !isSpecailStyle) {
					spcail[spcailCount][0] = countX * i + j;
					spcail[spcailCount][1] = 4;
					spcailCount++;
					itemBean[i][j].setCur_Frame(4);
				}
				if (k >= 5 && !isSpecailStyle) {
					spcail[spcailCount][0] = countX * i + j;
					spcail[spcailCount][1] = 5;
					spcailCount++;
					itemBean[i][j].setCur_Frame(5);
				}
				if (k >= 4 && isSpecailStyle) {
					spcail[spcailCount][0] = countX * i + j;
					spcail[spcailCount][1] = 6;
					spcailCount++;
					itemBean[i][j].setCur_Frame(6);
				}
				// Groups of 3 and 4 give perArray 70.
				perArray += (k * 10);

			}

		}

		for (int i = 0; i < countX; i++) { // 遍历游戏的说有单元格
			for (int j = 0; j < countY; j++) {
				if (itemBean[i][j].isHelp()) {
					itemBean[i][j].setHelp(false);
					itemBean[i][j].setExplosion(true);
				}

			}
		}
		// isRunIng blocks new touches until downRun finishes the fall.
		if (perArray > 0) {
			isRunIng = true;
		}

		if (perArray > 0 && !isScrollCheck) {
			setAllSpecial();
		}
		isRun = true;

	}

	/**
	 * Counts same-type neighbours in reItem, not itemBean, so getHelp can test rotated lines. Two
	 * or more, an L shape included, count as a match and raise indexClear.
	 */
	private boolean getJudage(int i, int j) {
		int mCount = 0;
		styleId = reItem[i][j];
		if (styleId == getUpStyle(i, j)) {
			mCount++;
		}
		if (styleId == getDownStyle(i, j)) {
			mCount++;
		}
		if (styleId == getLeftStyle(i, j)) {
			mCount++;
		}
		if (styleId == getRightStyle(i, j)) {
			mCount++;
		}

		if (mCount >= 2) {
			indexClear++;
			return true;

		}

		return false;
	}

	// 上面属性
	private int getUpStyle(int x, int y) {
		// The neighbour readers return -1 at the board edge.
		return y == 0 ? -1 : reItem[x][y - 1];

	}

	// 下面属性
	private int getDownStyle(int x, int y) {
		return y == countY - 1 ? -1 : reItem[x][y + 1];

	}

	// 左边属性
	private int getLeftStyle(int x, int y) {
		return x == 0 ? -1 : reItem[x - 1][y];

	}

	// 右边属性
	private int getRightStyle(int x, int y) {
		return x == countX - 1 ? -1 : reItem[x + 1][y];

	}

	@Override
	public boolean wyTouchesMoved(MotionEvent event) {
		// 是否能够移动
		if (!stop) {
			// Moves are passed on only while stop is false.
			moveHoriztalV(event);
		}
		return true;
	}

	/**
	 * Lifting during a drag disables the layer; correctBit or a later downRun enables it again.
	 */
	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		if (mDragging) {
			mLayer.setEnabled(false);
		}
		endMove();
		return true;
	}

	/**
	 * A touch starts a drag only when the strip is parked, no match is pending, the board is idle
	 * (isEnd, no strip return, no fall, no unscored points) and the game is running. isEnd stays
	 * false until the drag is settled.
	 */
	@Override
	public boolean wyTouchesBegan(MotionEvent event) {

		if (isTouchBegan) {
			isHelpMove = false;
			if (!stop) {
				if (!isRunIng) {
					mDragging = false;
					if (isEnd && mBack == 0 && mRun == 0 && perArray == 0) {
						if (gameState == 0) {
							isEnd = false;
							touchBegin(event);
						}

					}
				}
			}
		}

		return true;
	}

	// exit 键
	@Override
	public boolean wyKeyDown(KeyEvent event) {

		// The back key always saves first. On this screen it closes the pause dialog and resumes
		// when the dialog is open; otherwise it leaves to the menu as onClickBack does.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			saveGame();

			if (ParameterUtils.Cur_Layer == 2) {
				if (isDialog) {
					isDialog = false;
					dialog.dismiss(true);
					if (ParameterUtils.isSound) {
						try {
							AudioManager.playBackgroundMusic(
									R.raw.bire_soud_bg, 2, -1);
						} catch (Exception e) {
						}
					}
					gameStart(); // 动画开始
				} else {

					mLayer.stopAllActions(true);
					if (ParameterUtils.isSound) {
						try {
							AudioManager.stopBackgroundMusic();
							AudioManager.stopEffect(R.raw.bire_over);
							AudioManager.stopEffect(R.raw.hai);
							AudioManager.stopEffect(R.raw.explosion);
							AudioManager.stopEffect(R.raw.snow);
							AudioManager.stopEffect(R.raw.thunder);

						} catch (Exception e) {
						}
					}
					gameStop();// 停止游戏
					Scheduler.getInstance().unschedule(timeW);
					Scene scene = Scene.make();
					scene.removeAllChildren(true);
					scene.addChild(gameActivity.getMainLayer(), 0);
					Director.getInstance()
							.pushScene(
									(TransitionScene) ColorFadeTransition.make(
											1.f, scene, new WYColor3B(0, 0, 0))
											.autoRelease());
					scene.autoRelease(true);
					ParameterUtils.Cur_Layer = 1;
				}

			}

		}
		return true;
	}

	/**
	 * AsyncTask whose doInBackground does no work and returns null.
	 */
	class InstallIndexSoftTask extends
			AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			return null;
		}

	}

}
