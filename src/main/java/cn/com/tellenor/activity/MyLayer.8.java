package cn.com.tellenor.activity;

import android.util.Log;
import android.view.MotionEvent;
import cn.com.tellenor.utils.DataUtils;
import cn.com.tellenor.utils.ParameterUtils;
import cn.com.tellenor.utils.SpriteId;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import java.util.List;

public class MyLayer extends ColorLayer {
    private int mIntWaves;
    private Sprite spriteGameBg;
    int countX;
    int countY;
    float itemHeight;
    float itemWidth;
    private boolean isRunIngI;
    private int addAllCount;
    int[][] mXY;
    int mXYDir;
    boolean isTxtContext;
    int txtConDefId;
    boolean isFirstYinDao;
    boolean isTouchBegan;
    // 帮助精灵
    Sprite helpMarkSprite,helpSprite00;
    Sprite helpSprite0;
    Sprite helpSprite1;
    // 帮助提示字
    Sprite helpTxtStartSprite;
    int helpShowSkip;
    public void helpShow() {
        helpShowSkip++;
        // Called repeatedly. The marker appears on the fifth call, and every later call toggles
        // helpSprite1 between alpha 0 and 255 and pulses the marker between 0.7× and full scale.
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

    boolean mDragging;
    int moveIndex;
    public void helpOnce() {
        // Slides the hand from its place to half its height below helpSprite1 over 2 s. move0 has
        // the same start and end, so it acts as a 1 s pause before the loop repeats.
        MoveTo move=(MoveTo) MoveTo.make(2, helpSprite00.getPositionX(),helpSprite00.getPositionY() ,helpSprite1.getPositionX(), helpSprite1.getPositionY()-helpSprite00.getHeight()/2).autoRelease();
        MoveTo move0=MoveTo.make(1, helpSprite1.getPositionX(), helpSprite1.getPositionY()-helpSprite00.getHeight()/2,helpSprite1.getPositionX(), helpSprite1.getPositionY()-helpSprite00.getHeight()/2);
        Sequence sequence =  (Sequence) Sequence.make(move,move0).autoRelease();
        RepeatForever repeat = (RepeatForever) RepeatForever.make(sequence).autoRelease();
        helpSprite00.runAction(repeat);
    }

    private Sprite[][] spriteJ;
    //所有的item信息
    private ItemBean[][] itemBean;
    //移动方向的标记：0未定，1水平，2垂直
    int HScroll;
    //当前可用元素种类的最大值
    int currentMaxItem;
    private float scale;
    private ColorLayer mLayer;
    /**
     * 上一次处理的触摸事件
     */
    private MotionEvent mStart;
    private Sprite spriteH;
    private Sprite spriteV;

    boolean isCheck ;
    long timePer;
    int clsNum;
    /**
     * 重新洗牌，直到没有可消除的元素为止
     */
    public void reflash() {
        // Styles are redrawn at random in [0, currentMaxItem) until check() finds nothing to
        // clear. The loop leaves only through the return below.
        do {
            for (int i = 0; i <countX; i++) {
                for (int j = 0; j < countY; j++) {
                    itemBean[i][j]
                            .setCur_style((int) (Math.random() * currentMaxItem));
                    itemBean[i][j].setCur_Res(itemBean[i][j].getCur_style());
                }
            }
            // check() counts clearable cells into indexClear, so the count must be reset before
            // each pass.
            indexClear=0;
            check();
            //当无可消除时
            if(indexClear<=0){
                //刷新所有元素的图
                for (int i = 0; i <countX; i++) {
                    for (int j = 0; j < countY; j++) {
                        Texture2D kk = Texture2D.makePNG(getId1("j_",
                                itemBean[i][j].getCur_style(), 1));
                        spriteJ[i][j].setTexture(kk);
                        spriteJ[i][j].setTag(itemBean[i][j].getCur_Res());
                    }
                }
                // The first guide starts only once, in state 0; clearing isFirstYinDao stops
                // touchBegin from starting it again.
                if(isFirstYinDao&&ParameterUtils.Cur_State==0) {
                    isFirstYinDao = false;
                    judageHelp();
                }
                isCheck=true;
                return;
            }
        } while (indexClear>0);
    }
    //可消除的数量
    int indexClear;

    /**
     * 判断是否点击了
     */
    private void touchBegin(MotionEvent event) {
        if(helpSprite00!=null){
            helpSprite00.setVisible(false);
        }
        // clsNum counts within a 7 s window that starts at the first touch; after that the window
        // and count restart.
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
            // Rows at or beyond mIntWaves are not hit-tested.
            if (i % countY < mIntWaves) {

                // Sprites are positioned by their centre, so the rect starts half a width left and
                // half a height below the position.
                WYRect rect = WYRect.make(
                        spriteJ[i / countX][i % countY].getPositionX()-spriteJ[i / countX][i % countY].getWidth()/2,
                        spriteJ[i / countX][i % countY].getPositionY()-spriteJ[i / countX][i % countY].getHeight()/2,
                        spriteJ[i / countX][i % countY].getWidth(),
                        spriteJ[i / countX][i % countY].getHeight());
                // MotionEvent uses screen coordinates with y pointing down; the sprite rects are
                // in GL coordinates, so the touch point is converted first.
                WYPoint loc = Director.getInstance().convertToGL(event.getX(), event.getY());
                //用点击的坐标和元素的rect来判断是否点击了精灵
                if (rect.containsPoint(loc)) {
                    if (helpSprite0==null&&isFirstYinDao&&ParameterUtils.Cur_State==0) {
                        isFirstYinDao = false;
                        judageHelp();
                    }
                    // In the tutorial, only a touch on the target column (vertical moves) or the
                    // target row (horizontal moves) may start a drag.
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
                    // The event is kept as the reference point for the first offset in
                    // moveHoriztalV.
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

    Sprite[] addSprite;
    int kk;

    private boolean isArrive() {
        // Only the first strip sprite lying within half a cell of cell (0,0) decides the result.
        // Its index plus the stored offset, wrapped once into [0, addAllCount), must map to the
        // target column or row.
        for (int i = 0; i < addAllCount; i++) {
            if (HScroll == 1) {
                float offX = addSprite[i].getPositionX()
                        - itemBean[0][0].getX();
                if (Math.abs(offX) <= itemWidth / 2) {
                    int k = i + mXY[1][0];
                    if (k >= addAllCount) {
                        k = k - addAllCount;
                    }
                    if (k % countX == mXY[0][0]) {
                        return true;
                    }
                    return false;
                }
            } else {
                float offY = addSprite[i].getPositionY()
                        - itemBean[0][0].getY();
                // itemWidth is also used as the vertical tolerance, so cells are assumed square.
                if ((Math.abs(offY)) <= itemWidth / 2) {
                    int k = i + mXY[1][1];
                    if (k >= addAllCount) {
                        k = k - addAllCount;
                    }
                    if (k % mIntWaves == mXY[0][1]) {
                        return true;
                    }
                    return false;
                }
            }
        }
        return false;
    }

    private void moveHoriztalV(MotionEvent event) {
        if (mDragging) {
            float offX = event.getX() - mStart.getX();
            float offY = event.getY() - mStart.getY();

            // Moves under 10 px (|dx| + |dy|) are ignored. mStart is not updated here, so small
            // moves add up until they pass the threshold.
            if (Math.abs(offX) + Math.abs(offY) < 10) {

                return;
            }
            // 根据移动的方向，给另外填充的元素赋值
            if (HScroll == 0) {
                listSprite.clear();
                listHelpSprite.clear();
                // The axis is fixed once per drag, by the larger component of the first real move.
                // HScroll then stays 1 or 2 until the next touch resets it to 0.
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
                    // If any cell in the row has frame 10 or 8, the drag is refused. HScroll stays
                    // 0, so the next move tries again.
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
                        // Copy i is placed six cells left of column 0 when i is 0, so sprite 6
                        // lies on column 0. Sprite i shows cell i % countX, so the copies repeat
                        // the row end to end.
                        addSprite[i].setPosition(getX(i - 6), getY(moveIndex
                                % countX));
                        // Frame 2 is reset to 1 in the model before the texture is built, so the
                        // strip shows frame 1 for these cells.
                        if (itemBean[i % countX][moveIndex % countX].getCur_Frame() == 2) {
                            itemBean[i % countX][moveIndex % countX].setCur_Frame(1);
                        }
                        Texture2D kk = Texture2D.makePNG(getId1("j_",
                                itemBean[i % countX][moveIndex % countX].getCur_Res(), itemBean[i
                                % countX][moveIndex % countX].getCur_Frame()));

                        addSprite[i].setTexture(kk);
                        addSprite[i].setTag(itemBean[i % countX][moveIndex % countX].getCur_Res());
                        if(itemBean[i%countX][moveIndex%countX].getSpecailStyle()==101){
                            // The fire child uses tag 1; the else branch removes that tag so a
                            // reused sprite does not keep an old fire.
                            addSprite[i].addChild(getFire(),100,1);
                        }else{
                            if(addSprite[i].getChild(1)!=null)
                            addSprite[i].removeChild(1,true);
                        }

                        // In the tutorial, only the strip sprite showing the target cell gets the
                        // arrow children.
                        if (mXY[0][0] == i % countX && moveIndex % countX == mXY[0][1]&&helpSprite1.isVisible()) {
                            setAddParSprite(addSprite[i]);
                        }
                        getReItem(i % countX, moveIndex % countX, i);
                    }
                    // The original row sprites are hidden and parked off screen while the strip
                    // stands in for them.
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
                    // Vertical drags are refused on frames 9 or 7, mirroring the 10/8 check for
                    // rows.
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
                        // The vertical strip starts six rows before row 0; sprite i shows row i %
                        // mIntWaves.
                        addSprite[i].setPosition(getX(moveIndex / countX), getY(i - 6));
                        if (itemBean[moveIndex / countX][i % mIntWaves].getCur_Frame() == 2) {
                            itemBean[moveIndex / countX][i % mIntWaves].setCur_Frame(1);
                        }
                        Texture2D kk = Texture2D.makePNG(getId1("j_", itemBean[moveIndex
                                / countX][i % mIntWaves].getCur_Res(), itemBean[moveIndex / countX][i
                                % mIntWaves].getCur_Frame()));

                        addSprite[i].setTexture(kk);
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
                    // In the tutorial, the target's middle copy is clamped between the x of column
                    // 0 and column 5. The early return skips updating mStart, so the refused
                    // offset is measured again on the next move.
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
                // The event is rewritten to the dragged copy's screen position, with y flipped
                // from GL by screenHeight, before it becomes mStart. The next offset is then
                // measured from where the sprite is, not where the finger was.
                event.setLocation(addSprite[moveIndex/countY+6].getPositionX(),DataUtils.screenHeight-addSprite[moveIndex/countY+6].getPositionY());
                if(helpSprite1.isVisible()) {
                    // The isTxtContext flag makes each arrow swap happen once per change between
                    // "arrived" and "not arrived", not on every move event.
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
                        // Leftward drags use direction 0 and rightward drags use 180. These values
                        // are what setDirCoxSprite receives.
                        if(offX<0){
                            tex0 = Texture2D.makePNG(R.drawable.arraw_left);
                            tex0.autoRelease();
                            mDir=0;
                        }else{
                            tex0 = Texture2D.makePNG(R.drawable.arraw_right);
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
                    // Vertical counterpart of the tutorial clamp. GL y decreases from row 0 to row
                    // mIntWaves - 1, and offY is subtracted because screen y points the other way.
                    if ((addSprite[mXY[0][1] + mIntWaves].getPositionY() - offY) < (itemBean[0][mIntWaves - 1]
                            .getY())
                            || (addSprite[mXY[0][1] + mIntWaves].getPositionY() - offY) > (itemBean[0][0]
                            .getY())) {
                        return;
                    }
                }
                // The strip holds three copies of the column, and addSprite[9] sits in the middle
                // copy. While it stays between rows 0 and 5, the first copy is kept six cells
                // above it and the last copy six cells below. Once it leaves that band, the
                // trailing copy is moved past the other end, so the column wraps without a gap.
                if ((addSprite[9]).getPositionY() < itemBean[0][0].getY()
                        && (addSprite[9]).getPositionY() > itemBean[0][5]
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
                // Same as the horizontal case: the stored start point follows the dragged sprite,
                // converted back to screen coordinates.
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
            isTouchBegan = false;
            mStart = event;

        }
    }

    List<Sprite> listSprite;
    List<Sprite> listHelpSprite;
    private void setAddParSprite(Sprite mSprite){
        // Builds the tutorial arrows as children of the strip sprite. Child positions are divided
        // by scale because the parent is scaled.
        Sprite reSprite = Sprite.make(R.drawable.arraw_dir);
        reSprite.autoRelease();
        // The start hint is parked off screen only the first time; after that its x is already
        // negative.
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
                // The text is put on the side toward screen centre, so it stays on screen.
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
                // If the text would cross the left or right screen edge, it is shifted one cell
                // inward.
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
        // Raised above the mask layer so the arrows stay visible during the tutorial.
        mLayer.reorderChild(mSprite, SpriteId.GameMaskDepth+40);

    }
    /**
     * The offsets must match those in setAddParSprite for the same direction. For any other
     * direction, only the rotation changes.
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
}
