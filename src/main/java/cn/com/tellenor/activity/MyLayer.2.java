package cn.com.tellenor.activity;

import android.util.Log;

import cn.com.tellenor.game.AnminTime;
import cn.com.tellenor.game.FireDownIng;
import cn.com.tellenor.game.LaserAnimation;
import cn.com.tellenor.game.Ware;
import cn.com.tellenor.utils.DataUtils;
import cn.com.tellenor.utils.ParameterUtils;
import cn.com.tellenor.utils.SpriteId;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.Shake;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;
import java.util.List;

public class MyLayer extends ColorLayer {

    // 震动动画对象
    IntervalAction a;
    // 爆炸时间事件对象
    private TargetSelector mExSelector;
    // 火焰动画事件对象
    private TargetSelector mFireSelector;
    private TargetSelector mEyeSelector;
    // 动态刷新对象
    private TargetSelector mSelector;

    private ItemBean[][] itemBean;
    private Sprite[][] spriteJ;
    private Sprite spriteGameBg;
    int countY;
    int countX;
    // 缩放的大小
    private float scale;
    Sprite dialogWell;

    private int mBack;
    // 缩放大小
    float mScaleSution;

    // 缩放大小
    float HScale;


    private int cur_Space;


    // 对象的高度
    float itemHeight;

    private float wareHeight;
    // 积水精灵
    Sprite wareSprite;
    // 积水对象
    Ware mWare;
    Ware.OnWareListener wareLister;
    private float wareDefHeight;

    boolean effect;

    boolean isCallBack;
    Action.Callback callBack;
    int maxTime;
    boolean blEnd;
    boolean isPro;

    // 连接点回调对象
    private LaserAnimation.Laseristener laserOnListener;
    boolean allRun;
    List<FireDownIng> listSpirte;
    int explosionStyle;
    // 连接id
    int laserId;
    private int fra_only;
    private int fra_double;
    // 防打叠加 控制的数据
    int[] judageBit;
    // 是否在下雪
    boolean isSnow;
    int timeSkip1;
    int laserSkip;

    int mStartRun;

    int mBackRun;

    // 是否处于赞动画中
    boolean isDialogGood;
    // 文字动画中
    boolean isDialogPer;

    boolean isRef;
    boolean isLock;
    boolean isPow;
    Button btnRef;
    Button btnPow;
    Button btnHelp;
    Button btnLock;
    int[][] mXY;
    boolean isHelp;
    int perArray;

    // 是否激光爆炸中
    boolean isLaserRun;

    AnminTime anminTime;

    private ColorLayer mLayer;

    /**
     * Holds the two node ids of one link effect, horizontal and vertical.
     */
    class XY {
        public XY() {
        }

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

        private int x = 0, y = 0;
    }

    List<XY> listLaser;

    /**
     * Puts all four tool buttons back to their default textures and sets every use flag to true.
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

    private void Suction() {
        mScaleSution -= 0.1f;
        for (int i = 0; i < countX; i++)
            for (int j = 0; j < countX; j++) {
                float offX = DataUtils.screenWidth / 2.0f - spriteJ[i][j].getPositionX();
                float offY = DataUtils.screenHeight / 2.0f - spriteJ[i][j].getPositionY();
                // Sprites within 8 px of the centre line get no velocity on that axis, so they
                // stop instead of jittering around the centre.
                if (Math.abs(offX) < 8) {
                    offX = 0;
                }
                if (Math.abs(offY) < 8) {
                    offY = 0;
                }

                spriteJ[i][j].setVelocityX(offX);
                // Y is negated here while X is not, because the two offsets are applied with
                // opposite signs.
                spriteJ[i][j].setVelocityY(-offY);
                spriteJ[i][j].setScale(mScaleSution);
            }

    }

    // 加入积水层。 并取得积水的原始顶端高度与取得值对象
    private void addSpriteWare() {
        wareSprite = Sprite.make(R.drawable.stage_ice);
        mLayer.addChild(wareSprite, SpriteId.GameWareDepth);
        // The water's top starts at the background's position minus its height. That starting
        // value is kept in wareDefHeight.
        wareHeight = spriteGameBg.getPositionY() - spriteGameBg.getHeight();
        wareDefHeight = wareHeight;
        wareSprite.setPosition(DataUtils.screenWidth / 2.0f, wareHeight);
        // Clipping keeps the water sprite drawn only within the background's vertical span.
        wareSprite.setClipRect(WYRect.make(0,
                spriteGameBg.getPositionY() - spriteGameBg.getHeight() / 2, DataUtils.screenWidth,
                spriteGameBg.getHeight()));
        mWare = new Ware(wareSprite, wareHeight, itemHeight, countY, wareLister);
        // The edge width is whatever part of the background is not taken up by six item rows.
        mWare.setBianWidth(spriteGameBg.getHeight() - 6 * itemHeight);

    }

    // 播放音效，并给爆炸中的普通对象添加震动动画。
    private void getIntervalVibration() {
        if (ParameterUtils.isSound) {
            try {
                // Stopping first makes the effect restart from the beginning if it is still
                // playing.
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
                    a = (IntervalAction) Shake.make(0.3f, 3).autoRelease();
                    a.setCallback(callBack);
                    spriteJ[i][j].runAction(a);
                }
            }
        // If no plain exploding cell got a shake, the shake callback never fires. The flag is
        // cleared and the timer limit is set here instead.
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
        isPro = true;
        for (int i = 0; i < 10; i++) {
            int mX = (int) (Math.random() * 6);
            int mY = (int) (Math.random() * 6);
            // Keeps redrawing until it lands on a cell that is not exploding. The check below
            // therefore always adds 10 per pick.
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
        getEx(i - 1, j);
        getEx(i, j + 1);
        getEx(i, j - 1);
        getEx(i + 1, j);
        selectPoint(i, j);
        perArray += 5;
        // The centre cell is already marked by addJudageBit, so this call only flags it as
        // exploding and does not recurse into it.
        getEx(i, j);
        itemBean[i][j].setCur_Frame(1);
        itemBean[i][j].setCurExpl(100);

    }

    private void getEx(int jj, int j2) {
        // Neighbours off the board are skipped, so bombs on an edge or corner simply hit fewer
        // cells.
        if (jj < 0 || j2 < 0 || jj >= countX || j2 >= countX) {
            return;
        }
        if (!itemBean[jj][j2].isExplosion()) {
            // Scores only cells not already exploding, so overlapping blasts do not pay twice.
            perArray += 10;
        }
        if (isJudageBit(jj, j2)) {
            setSpecail(jj, j2);
        }
        itemBean[jj][j2].setSpcailStyle(1);
        itemBean[jj][j2].setExplosion(true);
        itemBean[jj][j2].setUpDateTime(0);
    }

    // 功能：爆炸结束后处理的事件一些事件
    private void getEnd(int i, int j) {
        isPro = false;
        effect = true;
        itemBean[i][j].setExplosion(false);
        itemBean[i][j].setSpcailStyle(0);
        itemBean[i][j].setSpecailStyle(0);
        itemBean[i][j].setBingId(0);
        itemBean[i][j].setTimeWareEnd(0);
        itemBean[i][j].stopAnmin();

        // Frame 11 or a pending down-wave lowers the water once this cell finishes.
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
                // Turns frames above 3 into the special codes setSpecail tests: frame 4 gives 100
                // (bomb), 5 gives 101 (link), 6 gives 102 (snow).
                itemBean[i][j].setSpecailStyle(itemBean[i][j].getCur_Frame() + 96);

                if (itemBean[i][j].getCur_Frame() == 5) {
                    itemBean[i][j].setCur_Frame(1);
                    // The fire child uses tag 1, which setLealer looks up and removes when the
                    // link point fires.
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
                itemBean[i][j].setmCurFra(7);
                itemBean[i][j].setCur_Frame(7);
                if (itemBean[i][j].getmCurFra() == 10) {
                    itemBean[i][j].setmCurFra(8);
                    itemBean[i][j].setCur_Frame(8);
                }
                itemBean[i][j].setCur_Frame(itemBean[i][j].getmCurFra());
                itemBean[i][j].setSpecailStyle(0);
                Texture2D tex = Texture2D.makePNG(this.getId1("j_", itemBean[i][j].getCur_Res(),
                        itemBean[i][j].getCur_Frame()));
                spriteJ[i][j].setTexture(tex);
            }
        } else {
            // 删除炸弹之类的
            itemBean[i][j].setmCurFra(1);
            if (itemBean[i][j].getmCurFra() == 7 || itemBean[i][j].getmCurFra() == 8) {
                fra_only--;
            }
            itemBean[i][j].setSpecailStyle(0);
            itemBean[i][j].setIs_run(false);
            itemBean[i][j].setCur_Frame(1);
            itemBean[i][j].setCurExpl(0);
            itemBean[i][j].setmCurFra(0);
            // The cell is hidden and marked to drop, so it gets refilled with a new item.
            itemBean[i][j].setDown(true);
            spriteJ[i][j].setVisible(false);
        }
        blEnd = true;

    }

    // 功能：触发三色管子的处理
    private void getTong(int i, int j) {
        // A tube always scores 10, plus another 10 if it was not already exploding.
        perArray += 10;
        itemBean[i][j].getCur_Res();
        if (!itemBean[i][j].isExplosion()) {
            perArray += 10;
        }
        itemBean[i][j].setExplosion(true);
        itemBean[i][j].setCur_Frame(1);
        itemBean[i][j].setCurExpl(101);

    }

    // 功能：爆炸连接点事件
    private void setLealer(int i, int j) {
        if (itemBean[i][j].getSpecailStyle() == 101) {
            XY mXY = new XY();
            // Each link uses two node ids, laserId+1 and laserId+2. The counter wraps once past
            // GameLaserId+100, so ids stay inside the 200 slots that updateTime clears.
            if (laserId > SpriteId.GameLaserId + 100) {
                laserId = SpriteId.GameLaserId;
            }
            mXY.setX(laserId + 1);
            mXY.setY(laserId + 2);
            listLaser.add(mXY);
            LaserAnimation fireDowIngRe = new LaserAnimation(mWare, getHLaser(i, j, laserId + 1),
                    getVLaser(i, j, laserId + 2), spriteJ, itemBean, 8, laserOnListener,
                    laserId + 1, laserId + 2, scale, mLayer, HScale);
            // Advance by two so the next link gets a fresh id pair. From GameLaserId, the first
            // link uses +1 and +2, the next +3 and +4.
            laserId += 2;
            fireDowIngRe.setXY(i, j, itemBean);
            itemBean[i][j].setExplosion(false);
            if (spriteJ[i][j].getChild(1) != null) {
                spriteJ[i][j].removeChild(1, true);
            }
            // A link clears its whole row and column, so any unhandled specials on those lines are
            // chained in as well.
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
        // 0 marks a cell whose special effect has already fired in this pass. Setting it before
        // the effect runs stops the chained setEx/setLealer calls from firing the same cell again.
        // The index is row-major, so with countX 6, cell (2,3) is slot 15.
        judageBit[(i) * countX + j] = 0;
    }

    // 功能：下标，为消除后的特效事件检测判定
    private boolean isJudageBit(int i, int j) {
        // Returns true while the slot still holds the -1 written by setAllSpecial, meaning the
        // cell's effect has not been handled in this pass.
        if (judageBit[(i) * countX + j] != 0) {
            return true;
        }
        return false;
    }

    // 功能：共同点，特效处理后的特效处理（点到点链接等）
    private void setAllSpecial() {
        // 36 covers a 6x6 board, matching the *6 random picks in setHalf. Every slot goes back to
        // -1 before chaining starts.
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
        if (itemBean[i][j].getSpecailStyle() == 102) {
            addJudageBit(i, j);
            addSnow();
            isSnow = true;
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
                boolean mJudage = true;
                if (mJudage && cur_Space == 0) {
                    mStartRun = 1;
                }
            }
        }
        allRun = true;
    }

    public void updateTime(float time, int a) {
        if (isDialogGood || isDialogPer) {
            timeSkip1--;

            if (timeSkip1 < 2) {
                if (dialogWell != null) {
                    if (isDialogPer) {
                        dialogWell.setPosition(-100, -100);
                        // Resets the countdown for the next text dialog, and moves the dialog off
                        // screen to hide it.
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
                // Removes every id a link could have used, from GameLaserId through
                // GameLaserId+199, once the laser timer runs out.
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
            // The tick count is passed back as the next call's argument, so each call sees the
            // previous value plus one.
            mSelector.setArgument(1, a + 1);
            return;
        }
        mSelector.setArgument(1, a + 1);
    }

    // 安装点爆炸时钟
    public void updateExTime(float time, int a) {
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
     * Marks every cell to drop and hides it, then downStart fills the whole board again.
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

}
