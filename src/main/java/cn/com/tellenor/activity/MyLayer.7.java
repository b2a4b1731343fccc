package cn.com.tellenor.activity;

import android.util.Log;
import cn.com.tellenor.game.Ware;
import cn.com.tellenor.utils.DataUtils;
import cn.com.tellenor.utils.MothUtils;
import cn.com.tellenor.utils.SpriteId;
import cn.com.tellenor.utils.StrUtils;
import cn.tellenor.base.utils.MothBaseUtils;

import com.umeng.analytics.MobclickAgent;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;

public class MyLayer extends ColorLayer{
	
	private ColorLayer mLayer;
	
	private ItemBean itemBean[][];
	/**行列数*/
	int countX;
	/**行列最大数*/
	private int allCountX;
	/**帮助*/
	Button btnHelp,btnPow;
	/**人物样式*/
	private int mPopleStyle[];

	private Sprite spriteJ[][];
	
	/**宽*/
	float itemWidth;
	/**高*/
	float itemHeight;
	/**初始位置*/
	float firstItemX;
	/**游戏结束*/
	private boolean isEnd;
	/**缩放比例*/
	private float scale;
	
	/**镜子*/
	Ware mWare;
	/**暂停刷新*/
	boolean isRef;
	/**锁定*/
	boolean isLock;
	/**无敌*/
	boolean isPow;
	
	/**刚开始的状态*/
	int  mXY[][];
	/**临时交换状态*/
	int reMXY[][];
	int mXYDir;
	/**额外的人*/
	Sprite addSprite[];
	/**额外个数*/
	private int addAllCount;
	/**老关卡消掉后用到*/
	ItemBean reItemBean[];
	/**消人*/
	int kk;
	/**恢复暂停*/
	int reItem[][];
	/**pass多少n条*/
	private int mIntWaves;
	/**镜子*/
	private int mWareCount1;
	/**消失时间*/
	private int downWaveTime;
	/**7人第一次*/
	boolean isHelp;
	
	private boolean isTouchWare;
	
	/**7人镜子第一次*/
	int mBackWare;
	
	boolean isSkillRun;
	/**新手指引*/
	int mHelpSkip;
	
	Sprite helpSprite0,helpSprite00,helpSprite1,helpTxtStartSprite,helpMarkSprite;
	/**透明*/
	Sprite maskSprite;
	int helpShowSkip;
	
	float helpX;
	float helpY;
	float help0X;
	float help0Y;
	float helpTxtX;
	float helpTxtY;

	MyLayer other;
	
	private Game1Activity gameActivity;
	
	public void onHelp(){

		// This acts only while the help hint exists, help is unused, the game has ended and the
		// end arrow is hidden. It leaves the skill hint stage if that was showing.
		if(helpSprite0!=null && isHelp && isEnd && !helpSprite1.isVisible()){
			if(mHelpSkip==1){
				mHelpSkip=2;
				helpSkillRemove();
			}
			isHelp =false;
			btnHelp.setTexture(Texture2D.makePNG(R.drawable.retreat_ware_sel),
					Texture2D.makePNG(R.drawable.retreat_ware_sel), null, null);
			// The Ware is moved down only when it is not already at the full 6 rows.
			if(mIntWaves!=6)
				mWare.setWareUpDown(-1);
		}
	}
	
	private void reItemInit(){
		for(int i=0; i<countX; i++){
			for(int j=0; j<countX; j++){
				// Snapshot of each cell's resource, used to restore the board after a pause.
				reItem[i][j]=itemBean[i][j].getCur_Res();
			}
		}
	}
	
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
		// Flat cell index. With countX 7, i=2, j=3 gives 17.
		reItemBean[index].setMoveId(countX*i+j);
	}
	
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
	private void gameOver(String methodName){
		Log.d("xieTest", methodName);
		helpSkillRemove();
		// The analytics event is sent only when the network is up. The stored flag and game stop
		// happen regardless.
		if(MothBaseUtils.isConnectNet(gameActivity))
			MobclickAgent.onEvent(gameActivity, "level", "level"+DataUtils.Level);
		MothBaseUtils.setXMLContentStr(null, StrUtils.GameWai,"1",  gameActivity);
		// Every cell and the Ware are frozen before the end dialog is shown.
		gameStop();
		dialogNO();
	}
	
	private void setVisible(){
		
		isTouchWare=false;
		int mCount=0;
		for(int i=0; i<countX; i++){
			for(int j=0; j<countX; j++){
				// Frame 11 marks a cell that is fading out. This count is never read in the shown
				// code.
				if(itemBean[i][j].getCur_Frame()==11){
					mCount++;
				}
			}
		}
		
		/**最大宽有多少人,超过游戏结束*/
		mIntWaves=6-mWare.getHeight();

		if(mIntWaves>6)
			mIntWaves=6;
		if(mIntWaves<=0){
			mIntWaves=0;
			gameOver("setVisible");
		}else{
			int xx=mWareCount1;
			// At least one cell is always marked per call, even when no Ware count was gathered.
			if(xx==0){
				xx=1;
			}
			/**镜子新手指引*/
			if(mBackWare!=0){
				// A failed pick undoes k, so exactly xx cells get marked. This needs at least xx
				// cells in rows 0..mIntWaves-1 that are neither frame 11 nor res 7, or the loop
				// keeps drawing.
				for(int k=0; k<xx;k++){
					// j is drawn only from the rows in play, and i from the full width.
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
				for(int i=0; i<addAllCount; i++)
					addSprite[i].setClipRect(WYRect.make(firstItemX
							-itemWidth/2, getY(mIntWaves-1)-itemHeight/2, itemWidth*countX, itemWidth*mIntWaves));
				// Rows in play lose BingId and show frame 1, unless fading. Rows past mIntWaves
				// get BingId 1 and frame 3, but only plain cells (special style 0) below frame 7.
				// A fading cell there only has its animation stopped.
				for(int j=0; j<countX; j++){
					for(int i=0; i<countX; i++){
						/**图片*/
						if(itemBean[i][j].getBingId()==1 && j<=mIntWaves-1){
							itemBean[i][j].setBingId(0);
							if(!itemBean[i][j].ismDownWaves()){
								Texture2D kk = Texture2D.makePNG(MothUtils.getId("j_"+itemBean[i][j].getCur_Res()
										+mPopleStyle[itemBean[i][j].getCur_Res()]+"_1"));
								itemBean[i][j].setCur_Frame(1);
								kk.autoRelease();
								spriteJ[i][j].setTexture(kk);
							}
						}
						if(itemBean[i][j].getBingId()==0 && j>mIntWaves-1){
							/**底层*/
							if(itemBean[i][j].getSpecailStyle()==0){
								if(itemBean[i][j].getmCurFra()<7 && !itemBean[i][j].ismDownWaves()){
									itemBean[i][j].setBingId(1);
									Texture2D kk = Texture2D.makePNG(MothUtils.getId("j_"+itemBean[i][j].getCur_Res()
											+mPopleStyle[itemBean[i][j].getCur_Res()]+"_3"));
									itemBean[i][j].setCur_Frame(3);
									kk.autoRelease();
									spriteJ[i][j].setTexture(kk);
								}else if(itemBean[i][j].ismDownWaves()){
									itemBean[i][j].stopAnmin();
									itemBean[i][j].setBingId(1);
								}
							}
						}
					}
				}
			}else{
				// The first pass forces 5 rows and runs the guided hint instead of random marking.
				// mBackWare=1 makes judageHelp mark the hinted cell.
				mIntWaves=5;
				mBackWare=1;
				judageHelp();
				MothBaseUtils.setXMLContentStr(null, StrUtils.GameYindaoBackWare,"1",  gameActivity);
			}
			// The Ware counter is consumed here, so the next call starts again from one marked
			// cell.
			mWareCount1=0;
			getHelp();
			if(mHelpSkip==0){
				// -1 in mXY[0][1] is taken as "no swappable pair found".
				if(mXY[0][1]==-1){
					if(isPow){
						helpSkill();
					}else{
						mHelpSkip =1;
						MothBaseUtils.setXMLContentStr(null, StrUtils.GameYindaoSkill,"1",  gameActivity);
					}
				}
			}else{
				// The game ends only when no pair exists and refresh, power, help and lock are all
				// unavailable.
				if(mXY[0][1]==-1&&!isRef&&!isPow&&!isHelp&&!isLock){
					gameOver("setVisible1");
				}
			}
		}
	}

	private void spriteHide(){
		maskSprite.setVisible(true);
		for(int i=0; i<4; i++){
			// i/2 and i%2 walk 0..3 as [0][0],[0][1],[1][0],[1][1]. The copy lets spriteShow
			// restore depth for these exact two sprites even after mXY is recomputed.
			reMXY[i/2][i%2]=mXY[i/2][i%2];
		}
		// The two hinted sprites are raised above the mask, and the extra sprites one step higher.
		mLayer.reorderChild(spriteJ[mXY[0][0]][mXY[0][1]], SpriteId.GameMaskDepth+1);
		mLayer.reorderChild(spriteJ[mXY[1][0]][mXY[1][1]], SpriteId.GameMaskDepth+1);
		for(int i=0; i<allCountX; i++)
			mLayer.reorderChild(addSprite[i], SpriteId.GameMaskDepth+2);
	}
	
	private void spriteShow(){
		maskSprite.setVisible(false);
		mLayer.reorderChild(spriteJ[reMXY[0][0]][reMXY[0][1]], SpriteId.GamePlaysDepth);
		mLayer.reorderChild(spriteJ[reMXY[1][0]][reMXY[1][1]], SpriteId.GamePlaysDepth);
		for(int i=0; i<allCountX; i++)
			mLayer.reorderChild(addSprite[i], SpriteId.GameRePlaysDepth);
	}
	
	/**判断帮助*/
	private void judageHelp(){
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
				int jj=mXY[0][1];
				int ii=mXY[0][0];
				itemBean[ii][jj].setmDownWaves(true);
				itemBean[ii][jj].setTimeDownAll(downWaveTime);
				
				itemBean[ii][jj].setCur_Frame(11);
				Texture2D tex=Texture2D.makePNG(getId1("j_",itemBean[ii][jj].getCur_Res(),itemBean[ii][jj].getCur_Frame()));
				tex.autoRelease();
				spriteJ[ii][jj].setTexture(tex);
				for(int i=0; i<addAllCount; i++)
					addSprite[i].setClipRect(WYRect.make(firstItemX
							-itemWidth/2, getY(mIntWaves-1)-itemHeight/2, itemWidth*countX, itemWidth*mIntWaves));
				for(int j=0; j<countX; j++){
					for(int i=0; i<countX; i++){
						/**图片*/
						if(itemBean[i][j].getBingId()==1 && j<=mIntWaves-1){
							itemBean[i][j].setBingId(0);
							
								Texture2D kk = Texture2D.makePNG(MothUtils.getId("j_"+itemBean[i][j].getCur_Res()
										+mPopleStyle[itemBean[i][j].getCur_Res()]+"_1"));
								itemBean[i][j].setCur_Frame(1);
								kk.autoRelease();
								spriteJ[i][j].setTexture(kk);
							
						}
						if(itemBean[i][j].getBingId()==0 && j>mIntWaves-1){
							/**底层*/
							if(itemBean[i][j].getSpecailStyle()==0){
								if(itemBean[i][j].getmCurFra()<7 && !itemBean[i][j].ismDownWaves()){
									itemBean[i][j].setBingId(1);
									Texture2D kk = Texture2D.makePNG(MothUtils.getId("j_"+itemBean[i][j].getCur_Res()
											+mPopleStyle[itemBean[i][j].getCur_Res()]+"_3"));
									itemBean[i][j].setCur_Frame(3);
									kk.autoRelease();
									spriteJ[i][j].setTexture(kk);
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
		if(mHelpSkip==0){
			mHelpSkip=1;
			// The flag is stored before the sprite is added, so the skill hint is shown at most
			// once per stored state.
			MothBaseUtils.setXMLContentStr(null, StrUtils.GameYindaoSkill,"1",  gameActivity);
			Sprite mSprite=Sprite.make(R.drawable.onclick_here);
			// Every 0.2 s skillRun flips btnPow between white and black, making it blink until
			// helpSkillRemove resets it to white.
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
	private void helpSkillRemove(){
		mLayer.removeChild(SpriteId.GameHelpSkillId, true);
		btnPow.setColor(new WYColor3B(255, 255, 255));
	}
	
	private void helpSpriteHide(){
		MothBaseUtils.setXMLContentStr(null, StrUtils.GameYindaoSlide,"1",  gameActivity);
		// The hint sprites are discarded and recreated hidden, so addYinDaoMark can reuse them.
		// spriteShow also drops the highlighted cells back to normal depth.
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
	
	private void addYinDaoMark(int direction,float mStartX,float mStartY,float mEndX,float mEndY){
		// Hint sprites are created lazily and then reused on later calls.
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
		// helpOnce fires once after 2 s. helpShow repeats every 0.2 s on the other layer, starting
		// from step 0.
		helpSprite00.scheduleOnce(new TargetSelector(this, "helpOnce", null), 2);
		helpShowSkip=0;
		helpSprite1.schedule(new TargetSelector(other, "helpShow", null), 0.2f);
		switch(direction){
		case 90:
			helpSprite0.setPosition(mStartX,mStartY - helpSprite0.getWidth()/6);
			Texture2D tex0=Texture2D.makePNG(R.drawable.arraw_down);
			helpTxtStartSprite.setTexture(tex0);
			helpSprite1.setPosition(mEndX, mEndY-DataUtils.scaleHeight*5);
			// The text arrow sits on the side facing the screen centre, so it stays on screen.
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
			// For horizontal moves, the text is shifted one item width inward if half its width
			// would cross a screen edge.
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
		// Starting positions are kept so the hint animation can return sprites to them.
		helpX=helpSprite00.getPositionX();
		helpY=helpSprite00.getPositionY();
		
		help0X=helpSprite0.getPositionX();
		help0Y=helpSprite0.getPositionY();
		helpTxtX=helpTxtStartSprite.getPositionX();
		helpTxtY=helpTxtStartSprite.getPositionY();
	}
	

}
