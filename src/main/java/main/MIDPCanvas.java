package main;

import Data.LevelData1;
import Data.LevelData2;

import Manager.BoxManager;
import Manager.Constant;

import com.rennolix.efw.controller.ImageHandler;
import com.rennolix.efw.controller.ResolutionHandler;
import com.rennolix.efw.game.EFLayerManager;
import com.rennolix.efw.game.EFSprite;
import com.rennolix.efw.game.EFTiledLayer;
import com.rennolix.efw.game.LevelHolder;
import com.rennolix.efw.game.TimerHolder;
import com.rennolix.efw.io.KeyValuePair;
import com.rennolix.efw.manager.Action;
import com.rennolix.efw.manager.EGameCanvas;
import com.rennolix.efw.manager.EMidlet;
import com.rennolix.efw.manager.Settings;
import com.rennolix.efw.text.TextWriter;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MIDPCanvas extends EGameCanvas {

    /**
     * Highest level reached so far, shared by all instances.
     */
    public static int lvl = 0;
    public int[][] arrToCopy;
    public int[][] arrFromCopy;
    public EFTiledLayer fon1;
    public EFTiledLayer fon2;
    private Hero hero;
    private EFLayerManager lm;
    private EFLayerManager Clock;
    private EFSprite NumSprHundreds;
    private EFSprite NumSprTens;
    private EFSprite NumSprUnits;
    private BoxManager boxmanager;
    private int tileW;
    private int tileH;
    private int[][] arrCloneLayer1;
    private int[][] arrCloneLayer2;
    private boolean flag_Key_Moving;
    private boolean flag_Key_Moving_Box;
    private boolean flag_game_over;
    private int step_counter_hero;
    private int moving_counterHero;
    private int step_counter_Box;
    private int countFramePingvinSlips;
    private int v;
    private int speed_freelook;
    private int button;
    private int button_Box;
    private int fonX;
    private int fonY;
    private int box_H;
    private int box_W;
    private int countBox;
    private int how_tiles_go;
    boolean flag_medved_fight;
    boolean freelook;
    private int freelook_X;
    private int freelook_Y;
    private int TileFire;
    private int fireSEQ;
    private int TileFlag;
    private int flagSEQ;
    private int TileDoor;
    private int openDoorSEQ;
    private int TileButton;
    private int buttonSEQ;
    private int numPackage;
    private String pathImage;
    private ParticleEffect part;
    private Timer timer;
    private int levelCursor;
    private int iCurrLevel; // number of the level being played
    private boolean finishedLoading;
    private ParticleEffect particleEffect;
    private int countFrameDeathPingvin;
    private boolean animTileDoor;
    private int tile_door_X; // Place on game field where the door is placed
    private int tile_door_Y; // Place on game field where the door is placed
    private int rowDoor;
    private int colDoor;
    private int count;
    private int delay; // задержка начала анимации ожидания
    private int delay2; // задержка начала ловногоанимации ожидания
    private int cntDelay;
    private int cntDelay2;
    private int delayStartGame;
    private int cntDelayStartGame;
    private int iDispCurrWidth;
    private int iDispCurrHeight;
    int leftTime;
    int elapsedTime;
    private int incForLevelSelect;
    boolean label_button;
    boolean blnLvlEnd;
    boolean nextLevelFlag;
    boolean blnGameOver;
    boolean blnYouWin;
    boolean isPlay;
    boolean blnMovePlacePingvin;

    /** Constructor of class */
    public MIDPCanvas() {
    }

    /**
     * Update of level.
     * level 0 - level selection
     * @param currentLevel - number of current level
     */
    public void levelChanged(int currentLevel) {

        iDispCurrWidth = ResolutionHandler.getInstance().getCurrentWidth();
        iDispCurrHeight = ResolutionHandler.getInstance().getCurrentHeight();

        if (currentLevel == 0) {
            cntDelayStartGame = 10;
            delayStartGame = cntDelayStartGame;
        } else {
            if (currentLevel >= 1) {
                finishedLoading = true;
                // The level loaded comes from levelCursor, not from currentLevel. Any level number
                // of 1 or more loads level levelCursor + 1.
                iCurrLevel = levelCursor + 1;
                try {
                    ChooseLocation();
                    init();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Handles key presses: level selection, and free look during the game.
     * @param keyCode keycode of button
     */
    public void keyPressed(int keyCode) {
        super.keyPressed(keyCode);
        if (LevelHolder.getInstance().getCurrentLevel() == 0) {

            switch (keyCode) {
                case 202:
                case 221:
                    // The cursor wraps across the unlocked range 0 to lastLevelValue - 1. Both
                    // codes of each pair act the same.
                    levelCursor--;
                    if (levelCursor < 0) {
                        levelCursor = ((Midlet) Midlet.getInstance()).lastLevelValue - 1;
                    }
                    break;
                case 208:
                case 222:
                    levelCursor++;
                    if (levelCursor > ((Midlet) Midlet.getInstance()).lastLevelValue - 1) {
                        levelCursor = 0;
                    }
                    break;
                case 205:
                case 225:
                case -203:
                    // Levels are numbered from 1, so the cursor index is sent as cursor + 1.
                    new Action(this, "SETCURRENTLEVEL", Integer.toString(levelCursor + 1)).doAction();
                    break;
            }
        } else {
            switch (keyCode) {
                case 205:
                case 225:
                    // Free look starts from the hero's position, and toggling it again returns the
                    // camera to the hero.
                    if (freelook == false) {
                        flag_Key_Moving_Box = false;

                        freelook = true;
                        freelook_X = hero.getX();
                        freelook_Y = hero.getY();
                    } else {
                        freelook = false;

                    }
                    break;
            }
        }
    }

    /**
     * Create and add player in game.
     * @param x - coordinate x
     * @param y - coordinate y
     */
    private void createHero(int x, int y) {
        hero = new Hero("/res/game/images/charachters/pingvin.png", Constant.tileW, Constant.tileH);
        hero.setPosition(x, y);
        // The reference pixel is placed at the centre of the 30 x 30 frame.
        hero.defineReferencePixel(hero.getWidth() / 2, hero.getHeight() / 2);
        lm.append(hero);
    }

    /**
     * Select the set of images from which is built tile level.
     * Number of packages are: 1,2,3.
     */
    private void ChooseLocation() {
        // Levels 1 to 5 use image package 1, 6 to 13 package 2, and 14 to 17 package 3. Any other
        // level keeps the previous numPackage.
        if (LevelHolder.getInstance().getCurrentLevel() > 0 && LevelHolder.getInstance().getCurrentLevel() <= Constant.LAST_LEVEL_LOCATION1) {
            numPackage = 1;
        }
        if (LevelHolder.getInstance().getCurrentLevel() > Constant.LAST_LEVEL_LOCATION1 && LevelHolder.getInstance().getCurrentLevel() <= Constant.LAST_LEVEL_LOCATION2) {
            numPackage = 2;
        }
        if (LevelHolder.getInstance().getCurrentLevel() > Constant.LAST_LEVEL_LOCATION2 && LevelHolder.getInstance().getCurrentLevel() <= Constant.TOTAL_LEVEL) {
            numPackage = 3;
        }
    }

    /**
     * Initialization of the main game attributes.
     * @throws IOException
     */
    public void init() throws IOException {
        label_button = false;
        fon1 = new EFTiledLayer(LevelData1.arrFon1[iCurrLevel - 1][0].length, LevelData1.arrFon1[iCurrLevel - 1].length, "/res/game/images/location" + numPackage + "/fon1.png", Constant.tileW, Constant.tileH);
        fon2 = new EFTiledLayer(LevelData2.arrFon2[iCurrLevel - 1][0].length, LevelData2.arrFon2[iCurrLevel - 1].length, "/res/game/images/location" + numPackage + "/fon2.png", Constant.tileW, Constant.tileH);
        lm = new EFLayerManager();
        Clock = new EFLayerManager();
        arrCloneLayer1 = new int[LevelData1.arrFon1[iCurrLevel - 1].length][LevelData1.arrFon1[iCurrLevel - 1][0].length];
        cloneArray(arrCloneLayer1, LevelData1.arrFon1[iCurrLevel - 1]);
        arrCloneLayer2 = new int[LevelData2.arrFon2[iCurrLevel - 1].length][LevelData2.arrFon2[iCurrLevel - 1][0].length];
        cloneArray(arrCloneLayer2, LevelData2.arrFon2[iCurrLevel - 1]);
        boxmanager = new BoxManager(lm, fon1, fon2, arrCloneLayer1, arrCloneLayer2, numPackage);
        tileH = fon1.getCellHeight();
        tileW = fon1.getCellWidth();
        how_tiles_go = LevelData2.arrHowTilesGo[iCurrLevel - 1];
        speed_freelook = 12;
        freelook = false; //Flag  freelook
        freelook_X = 0;
        freelook_Y = 0;
        particleEffect = new ParticleEffect(lm, numPackage);
        TileFire = fon2.createAnimatedTile(Constant.TILE_FIRE);//creating animated tile of fire
        TileFlag = fon2.createAnimatedTile(Constant.TILE_FLAG); //creating animated tile of flag
        TileDoor = fon2.createAnimatedTile(Constant.TILE_DOOR); //creating animated tile of door
        TileButton = fon2.createAnimatedTile(Constant.TILE_BUTTON); //creating animated tile of button
        NumSprHundreds = SpriteFactory.createSprite("/res/game/images/charachters/numbers.png", 10);
        NumSprTens = SpriteFactory.createSprite("/res/game/images/charachters/numbers.png", 10);
        NumSprUnits = SpriteFactory.createSprite("/res/game/images/charachters/numbers.png", 10);
        Clock.append(NumSprHundreds);
        Clock.append(NumSprTens);
        Clock.append(NumSprUnits);
        for (int i = 0; i < arrCloneLayer2.length; i++) {
            for (int j = 0; j < arrCloneLayer2[0].length; j++) {
                fon2.setCell(j, i, arrCloneLayer2[i][j]);
                int cell = arrCloneLayer2[i][j];
                // Layer-2 codes map to objects as follows: 1 hero, 2 box type 2, 3 box type 1, 4
                // type 3, 5 type 5, 8 type 7, 6 type 4, 7 type 6. Each spawn cell is cleared to 0
                // so it never later acts as a barrier or an exit. With 30 px tiles, cell i=3, j=5
                // spawns at x=150, y=90.
                if (cell == Constant.LABEL_PINGVIN) { // Location tile for hero
                    arrCloneLayer2[i][j] = 0;  // After the construction of the game object tile map is replaced from the original
                    fon2.setCell(j, i, 0);
                    int cell_Y = i * tileW; // cell_Y that changes depending on the index of the array
                    int cell_X = j * tileH; // cell_X that changes depending on the index of the array
                    createHero(cell_X, cell_Y);
                }
                if (cell == Constant.LABEL_SNEJOK) { //Location tile for the snowball
                    arrCloneLayer2[i][j] = 0;  // After the construction of the game object tile map is replaced from the original
                    fon2.setCell(j, i, 0);
                    int cell_Y = i * tileW; // cell_Y that changes depending on the index of the array
                    int cell_X = j * tileH; // cell_X that changes depending on the index of the array
                    boxmanager.createBox(cell_X, cell_Y, BoxManager.TYPE_SNEJOK);
                }
                if (cell == Constant.LABEL_LIDINKA) { //Location tile for the general box
                    arrCloneLayer2[i][j] = 0;  // After the construction of the game object tile map is replaced from the original
                    fon2.setCell(j, i, 0);
                    int cell_Y = i * tileW; // cell_Y that changes depending on the index of the array
                    int cell_X = j * tileH; // cell_X that changes depending on the index of the array
                    boxmanager.createBox(cell_X, cell_Y, BoxManager.TYPE_LIDINKA);
                }
                if (cell == Constant.LABEL_MEDVED_MOVE_RIGHT_LEFT) { //Location tile for the polar bear
                    arrCloneLayer2[i][j] = 0;  // After the construction of the game object tile map is replaced from the original
                    fon2.setCell(j, i, 0);
                    int cell_Y = i * tileW; // cell_Y that changes depending on the index of the array
                    int cell_X = j * tileH; // cell_X that changes depending on the index of the array
                    boxmanager.createBox(cell_X, cell_Y, BoxManager.TYPE_MEDVED_MOVE_RIGHT_LEFT);
                }
                if (cell == Constant.LABEL_MEDVED_MOVE_RECTANGLE) { //Location tile for the bear moving in a rectangle
                    arrCloneLayer2[i][j] = 0;  // After the construction of the game object tile map is replaced from the original
                    fon2.setCell(j, i, 0);
                    int cell_Y = i * tileW; // cell_Y that changes depending on the index of the array
                    int cell_X = j * tileH; // cell_X that changes depending on the index of the array
                    boxmanager.createBox(cell_X, cell_Y, BoxManager.TYPE_MEDVED_MOVE_RECTANGLE);
                }
                if (cell == Constant.LABEL_MEDVED_MOVE_LEFT_RIGHT) { //Location tile for the bear patrolling left-right
                    arrCloneLayer2[i][j] = 0;  // After the construction of the game object tile map is replaced from the original
                    fon2.setCell(j, i, 0);
                    int cell_Y = i * tileW; // cell_Y that changes depending on the index of the array
                    int cell_X = j * tileH; // cell_X that changes depending on the index of the array
                    boxmanager.createBox(cell_X, cell_Y, BoxManager.TYPE_MEDVED_MOVE_LEFT_RIGHT);
                }
                if (cell == Constant.LABEL_MEDVED_MOVE_DOWN_UP) { //Location tile for the bear patrolling down-up
                    arrCloneLayer2[i][j] = 0;  // After the construction of the game object tile map is replaced from the original
                    fon2.setCell(j, i, 0);
                    int cell_Y = i * tileW; // cell_Y that changes depending on the index of the array
                    int cell_X = j * tileH; // cell_X that changes depending on the index of the array
                    boxmanager.createBox(cell_X, cell_Y, BoxManager.TYPE_MEDVED_MOVE_DOWN_UP);
                }
                if (cell == Constant.LABEL_MEDVED_MOVE_UP_DOWN) { //Location tile for the bear patrolling up-down
                    arrCloneLayer2[i][j] = 0;  // After the construction of the game object tile map is replaced from the original
                    fon2.setCell(j, i, 0);
                    int cell_Y = i * tileW; // cell_Y that changes depending on the index of the array
                    int cell_X = j * tileH; // cell_X that changes depending on the index of the array
                    boxmanager.createBox(cell_X, cell_Y, BoxManager.TYPE_MEDVED_MOVE_UP_DOWN);
                }
                if (cell == Constant.TILE_BUTTON) {
                    fon2.setCell(j, i, TileButton);
                    label_button = true;
                }
                if (cell == Constant.TILE_FIRE) { //Location tile for fire
                    fon2.setCell(j, i, TileFire);
                }
                if (cell == Constant.TILE_FLAG) { //Location tile for flag
                    fon2.setCell(j, i, TileFlag);
                }
                // The door cell is cleared and its place is stored.
                if (cell == Constant.TILE_DOOR) {
                    arrCloneLayer2[i][j] = 0;  // After the construction of the game object tile map is replaced from the original
                    fon2.setCell(j, i, 0);
                    tile_door_X = j * tileW;
                    tile_door_Y = i * tileH;
                    rowDoor = i;
                    colDoor = j;
                }
            }
        }
        // A level with no button (code 11) gets its door written back as 38 straight away, so the
        // exit is open from the start and animTiles animates it.
        if (label_button == false) {
            arrCloneLayer2[rowDoor][colDoor] = Constant.TILE_DOOR;
            fon2.setCell(colDoor, rowDoor, Constant.TILE_DOOR);
            fon2.setCell(colDoor, rowDoor, TileDoor);
            animTileDoor = true;
        }
        lm.append(fon2);
        for (int i = 0; i < arrCloneLayer1.length; i++) {
            for (int j = 0; j < arrCloneLayer1[0].length; j++) {
                fon1.setCell(j, i, arrCloneLayer1[i][j]);
            }
        }
        countBox = 4;
        lm.append(fon1);
        hero.setV(Constant.SPEED);
        step_counter_hero = 0;//step_counter motion character
        moving_counterHero = 0; //total number of steps of hero
        step_counter_Box = 0;//step_counter motion box
        flag_Key_Moving = false; // flag_Key_Moving - flag that the hero is moving
        flag_Key_Moving_Box = true;
        flag_game_over = false;
        flag_medved_fight = false; //Flag that a bear is fighting the player
        button = Constant.DIRECTION_TO_INIT;
        leftTime = LevelData2.arrLeftTime[iCurrLevel - 1];
        elapsedTime = 0;
        button_Box = 0;
        fonX = 0; // fonX - X offset of the view window
        fonY = 0; // fonY - Y offset of the view window
        count = 0;
        countFrameDeathPingvin = 0;
        countFramePingvinSlips = 0;
        numPackage = 0;
        cntDelay = 50;
        cntDelay2 = 100;
        delay = cntDelay;
        delay2 = cntDelay2;
        hero.setFrame(0);
        blnLvlEnd = false;
        nextLevelFlag = false;
        blnGameOver = false;
        blnYouWin = false;
        isPlay = true; // Game process continues
        blnMovePlacePingvin = false;
        // Cancel the previous level's timer so two tasks never decrement leftTime together.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // Ticks once per second from the moment it is scheduled: leftTime counts the remaining
        // seconds down and elapsedTime counts the elapsed seconds up. When leftTime is already 0
        // the level is lost. Nothing changes while isPlay is false. It holds the game loop's lock,
        // so it never runs in the middle of a tick.
        timer.schedule(new TimerTask() { // Timer for time level
                    public void run() {
                        synchronized (lock) {
                            if (isPlay) {
                                if (leftTime > 0) {//Count of seconds.
                                    leftTime--;
                                    elapsedTime++;
                                } else {
                                    blnGameOver = true;
                                    isPlay = false;
                                }
                            }
                        }
                    }
                }, 0, 1000);
        // Registered so that restart() can stop it through TimerHolder.clearAll().
        TimerHolder.getInstance().addTimer(timer);
    }

    /**
     * Saves the level score, increases levelCursor and loads the next level
     */
    private void restart() {
        // Stops the level timer and frees the end-of-level images before the next level loads.
        TimerHolder.getInstance().clearAll();
        ImageHandler.getInstance().clear("/res/game/images/charachters/levelComplete.png");
        ImageHandler.getInstance().clear("/image/die.png");
        // The score must be stored before iCurrLevel is incremented, because endTopScore reads the
        // current level from LevelHolder.
        LevelHolder.getInstance().getLevel(iCurrLevel).setCurrentScore(endTopScore());
        LevelHolder.getInstance().getLevel(iCurrLevel).saveLevelInfo();
        putScore(iCurrLevel, endTopScore());
        iCurrLevel++;
        // lvl only ever grows. It is persisted as "lastlevel", the highest level reached.
        if (lvl < iCurrLevel) {
            lvl = iCurrLevel;
        }
        levelCursor++;

        EMidlet.getInstance().getSettings().add(new KeyValuePair("lastlevel", Integer.toString(lvl)));
        new Action(this, "SETCURRENTLEVEL", "next").doAction();
    }

    /**
     * Returns the position of the hero relative to the box
     * 1 -the hero is in the same row, one column to the right of the box
     * 2 -the hero is in the same row, one column to the left of the box
     * 3 -the hero is in the same column, one row above the box
     * 4 -the hero is in the same column, one row below the box
     * When the conditions are not met returns to zero.
     * @param currBox current box
     * @return Event number
     */
    private int collisionHeroBox(Box currBox) {
        if (hero.getRow(tileH) == currBox.getRow(tileH) && hero.getColumn(tileW) == currBox.getColumn(tileW) + 1) {
            return Constant.LEFT_TRUE;
        }
        if (hero.getRow(tileH) == currBox.getRow(tileH) && hero.getColumn(tileW) == currBox.getColumn(tileW) - 1) {
            return Constant.RIGHT_TRUE;
        }
        if (hero.getColumn(tileW) == currBox.getColumn(tileW) && hero.getRow(tileH) == currBox.getRow(tileH) - 1) {
            return Constant.DOWN_TRUE;
        }
        if (hero.getColumn(tileW) == currBox.getColumn(tileW) && hero.getRow(tileH) == currBox.getRow(tileH) + 1) {
            return Constant.UP_TRUE;
        }
        return Constant.ALL_FALSE;
    }

    private boolean collision_hero_Up_Barrier() {
        // Tiles 14 to 37 inclusive in layer 2 count as barriers. The row above is read without a
        // bound check, so callers must test hero.getY() > 0 first; the && short-circuit in
        // inputKey keeps index -1 from being read.
        int cell = arrCloneLayer2[hero.getRow(tileH) - 1][hero.getColumn(tileW)];
        for (int i = Constant.TILE_FIRST_BARRIER; i <= Constant.TILE_LAST_BARRIER; i++) {
            if (cell == i) {
                return true;
            }
        }
        return false;
    }

    private boolean collision_hero_Down_Barrier() {
        // Same barrier range 14 to 37; callers test that the hero is above the bottom edge first
        // so the row below exists.
        int cell = arrCloneLayer2[hero.getRow(tileH) + 1][hero.getColumn(tileW)];

        for (int i = Constant.TILE_FIRST_BARRIER; i <= Constant.TILE_LAST_BARRIER; i++) {
            if (cell == i) {
                return true;
            }
        }
        return false;
    }

    private boolean collision_hero_Right_Barrier() {
        // Same barrier range 14 to 37; callers test that the hero is left of the right edge first
        // so the next column exists.
        int cell = arrCloneLayer2[hero.getRow(tileH)][hero.getColumn(tileW) + 1];

        for (int i = Constant.TILE_FIRST_BARRIER; i <= Constant.TILE_LAST_BARRIER; i++) {
            if (cell == i) {
                return true;
            }
        }
        return false;
    }

    private boolean collision_hero_Left_Barrier() {
        // Same barrier range 14 to 37; callers test hero.getX() > 0 first so column - 1 is never
        // negative.
        int cell = arrCloneLayer2[hero.getRow(tileH)][hero.getColumn(tileW) - 1];

        for (int i = Constant.TILE_FIRST_BARRIER; i <= Constant.TILE_LAST_BARRIER; i++) {
            if (cell == i) {
                return true;
            }
        }
        return false;
    }

    /**
     * Collision hero with enemy and enemy with box
     * @param enemy the enemy bear
     */
    private void collision_Enemy(Box enemy) {
        // The hero dies when the enemy's cell origin equals the hero's. On the first frame the
        // bear switches to its fight sequence and input stops. The death then lasts (length of
        // hero_Sequence_Drown - 1) * 2 ticks; for example, a 5-frame sequence gives 8 ticks before
        // game over.
        if (enemy.getCell_X(tileW) == hero.getCell_X(tileW) && enemy.getCell_Y(tileH) == hero.getCell_Y(tileH)) {
            if (countFrameDeathPingvin == 0) {
                enemy.setFrameSequence(enemy.typeMedved_Sequence_Fight);
                flag_Key_Moving = false;
                flag_game_over = true;
                enemy.setFlag_Key_Moving_Box(false);
                hero.setVisible(false);
            }
            if (countFrameDeathPingvin < (Constant.hero_Sequence_Drown.length - 1) * 2) {
                countFrameDeathPingvin++;
                enemy.nextFrame();
            } else {
                blnGameOver = true;
                isPlay = false;
            }


        }
        // An enemy that reaches the cell of a type 1 or type 2 box destroys it with a particle
        // effect: last argument 0 for type 1 and 1 for type 2. The box is also taken out of both
        // the layer manager and vecBox.
        for (int i = 0; i < boxmanager.vecBox.size(); i++) {
            Box box = (Box) boxmanager.vecBox.elementAt(i);
            if (box.getType() == BoxManager.TYPE_LIDINKA) {
                if (enemy.getCell_X(tileW) == box.getCell_X(tileW) && enemy.getCell_Y(tileH) == box.getCell_Y(tileH)) {
                    particleEffect.create(box.getX(), box.getY(), (box.getY() + box.getHeight()), ParticleEffect.TYPE_BOX);
                    box.setVisible(false);
                    lm.remove(box);
                    boxmanager.vecBox.removeElement(box);
                }
            }
            if (box.getType() == BoxManager.TYPE_SNEJOK) {
                if (enemy.getCell_X(tileW) == box.getCell_X(tileW) && enemy.getCell_Y(tileH) == box.getCell_Y(tileH)) {
                    particleEffect.create(box.getX(), box.getY(), (box.getY() + box.getHeight()), ParticleEffect.TYPE_SNEJOK);
                    box.setFlag_Key_Moving_Box(false);
                    box.setVisible(false);
                    lm.remove(box);
                    boxmanager.vecBox.removeElement(box);

                }
            }
        }
    }

    /**
     * Moves the view window so that the given point is centered where possible
     * @param x coordinate x
     * @param y coordinate y
     */
    public void moveScreen(int x, int y) {
        // Centres the view on (x, y) and clamps it to the map. Example: screen 240, map 600, x=500
        // gives 380 first, then 500 >= 480 clamps it to 600 - 240 = 360.
        if (x >= (iDispCurrWidth / 2)) {					//fonX - X offset of the view window
            fonX = x - (iDispCurrWidth / 2);
        } else {
            fonX = 0;
        }
        if (x >= fon1.getWidth() - (iDispCurrWidth / 2)) {	//fonX - X offset of the view window
            fonX = fon1.getWidth() - iDispCurrWidth;
        }
        if (y >= (iDispCurrHeight / 2)) {					//fonY - Y offset of the view window
            fonY = y - (iDispCurrHeight / 2);
        } else {
            fonY = 0;
        }
        if (y >= fon1.getHeight() - (iDispCurrHeight / 2)) {//fonY - Y offset of the view window
            fonY = fon1.getHeight() - iDispCurrHeight;
        }
    }

    /**
     * arrow movement keys
     */
    public void inputKey() {
        int keyStates = getKeyStates();
        boolean flag_exit_method = true;
        if (flag_game_over) {
            return;
        }
        // Key state is ignored for the first 10 ticks after levelChanged(0) armed the delay.
        if (delayStartGame != 0) {
            delayStartGame--;
            return;
        }
        // Only one direction is handled per tick, in the priority up, right, down, left. A new
        // move starts only after the current tile step has finished.
        if ((keyStates & UP_PRESSED) != 0) {               //UP
            // In free look the camera point moves 12 px per tick. It may go up to half a screen
            // past the map edge, and moveScreen clamps the view afterwards.
            if (freelook) {
                if (freelook_Y >= -(getHeight() / 2)) {
                    freelook_Y -= speed_freelook;
                }
            } else {
                if (flag_Key_Moving == false) {
                    // The sequence is reset only when the direction changes, so holding a key does
                    // not restart the walk animation every step.
                    if (button != Constant.DIRECTION_TO_UP) {
                        hero.setFrameSequence(Constant.hero_Sequence_Up);
                    }
                    // Any arrow press restarts both idle countdowns.
                    delay = cntDelay;
                    delay2 = cntDelay2;
                    button = Constant.DIRECTION_TO_UP;
                    for (int i = 0; i < boxmanager.vecBox.size(); i++) {
                        Box currBox = (Box) boxmanager.vecBox.elementAt(i);
                        // The hero pushes upward only from directly below a box (code 4). If the
                        // box is at the top edge, or blocked by another box or a barrier, nothing
                        // moves and only the slip animation plays. Only types 1 and 2 can be
                        // pushed.
                        if (collisionHeroBox(currBox) == Constant.UP_TRUE && (currBox.getY() <= 0 || boxmanager.collision_Box_Up_Box(currBox) || boxmanager.collision_Box_Up_Barrier(currBox)) && (currBox.getType() == BoxManager.TYPE_SNEJOK || currBox.getType() == BoxManager.TYPE_LIDINKA)) { //If the box above is blocked
                            flag_Key_Moving = false; //Hero does not move
                            flag_exit_method = false; //Exit from method
                            blnMovePlacePingvin = true;
                            return;
                        } else if (collisionHeroBox(currBox) == Constant.UP_TRUE && (currBox.getType() == BoxManager.TYPE_SNEJOK || currBox.getType() == BoxManager.TYPE_LIDINKA)) { //Move hero and box
                            currBox.setButton(Constant.DIRECTION_TO_UP);
                            flag_Key_Moving = true;
                            flag_exit_method = false;
                            currBox.setFlag_Key_Moving_Box(true); // Start box
                            if (currBox.getType() == BoxManager.TYPE_SNEJOK) {
                                currBox.setFrameSequence(BoxManager.snejok_Sequence_Up);
                            }
                            return;
                        }
                    }
                    if (flag_exit_method) {
                        // Pressing toward the map edge or a barrier does not move the hero; it
                        // sets blnMovePlacePingvin so the slip animation plays instead.
                        if ((hero.getY() > 0) && (collision_hero_Up_Barrier())) { // Hero blocked by a barrier
                            flag_Key_Moving = false; //Hero does not move
                            blnMovePlacePingvin = true;
                            return;
                        } else if (hero.getY() > 0) { //Move hero
                            flag_Key_Moving = true;
                        } else {
                            blnMovePlacePingvin = true;
                        }
                    }
                }
            }
        } else if ((keyStates & RIGHT_PRESSED) != 0) {             // RIGHT
            if (freelook) {
                if (freelook_X <= fon1.getWidth() - getWidth() / 2) {
                    freelook_X += speed_freelook;
                }
            } else {
                if (flag_Key_Moving == false) {
                    if (button != Constant.DIRECTION_TO_RIGHT) {
                        hero.setFrameSequence(Constant.hero_Sequence_Right);
                    }
                    delay = cntDelay;
                    delay2 = cntDelay2;
                    button = Constant.DIRECTION_TO_RIGHT;
                    for (int i = 0; i < boxmanager.vecBox.size(); i++) {
                        Box currBox = (Box) boxmanager.vecBox.elementAt(i);
                        // A right push needs the hero directly left of the box (code 2). The box
                        // is blocked when its x plus its width reaches the map width.
                        if (collisionHeroBox(currBox) == Constant.RIGHT_TRUE && (currBox.getX() >= fon1.getWidth() - currBox.getWidth() || boxmanager.collision_Box_Right_Box(currBox) || boxmanager.collision_Box_Right_Barrier(currBox)) && (currBox.getType() == BoxManager.TYPE_SNEJOK || currBox.getType() == BoxManager.TYPE_LIDINKA)) { //If the box to the right is blocked
                            flag_Key_Moving = false; //Hero does not move
                            flag_exit_method = false; //Exit from method
                            blnMovePlacePingvin = true;
                            return;
                        } else if (collisionHeroBox(currBox) == Constant.RIGHT_TRUE && (currBox.getType() == BoxManager.TYPE_SNEJOK || currBox.getType() == BoxManager.TYPE_LIDINKA)) { //Move hero and box
                            currBox.setButton(Constant.DIRECTION_TO_RIGHT);
                            flag_Key_Moving = true;
                            flag_exit_method = false;
                            currBox.setFlag_Key_Moving_Box(true); // Start box
                            if (currBox.getType() == BoxManager.TYPE_SNEJOK) {
                                currBox.setFrameSequence(BoxManager.snejok_Sequence_Right);
                            }
                            return;
                        }
                    }
                    if (flag_exit_method) {
                        if ((hero.getX() < (fon1.getWidth() - hero.getWidth())) && (collision_hero_Right_Barrier())) { // Hero blocked by a barrier
                            flag_Key_Moving = false; //Hero does not move
                            blnMovePlacePingvin = true;
                            return;
                        } else if (hero.getX() < fon1.getWidth() - hero.getWidth()) { //Move hero
                            flag_Key_Moving = true;
                        } else {
                            blnMovePlacePingvin = true;
                        }
                    }
                }
            }
        } else if ((keyStates & DOWN_PRESSED) != 0) {             // DOWN
            if (freelook) {
                if (freelook_Y <= fon1.getHeight() - (getHeight() / 2)) {
                    freelook_Y += speed_freelook;
                }
            } else {
                if (flag_Key_Moving == false) {
                    if (button != Constant.DIRECTION_TO_DOWN) {
                        hero.setFrameSequence(Constant.hero_Sequence_Down);
                    }
                    delay = cntDelay;
                    delay2 = cntDelay2;
                    button = Constant.DIRECTION_TO_DOWN;
                    for (int i = 0; i < boxmanager.vecBox.size(); i++) {
                        Box currBox = (Box) boxmanager.vecBox.elementAt(i);
                        // A down push needs the hero directly above the box (code 3). The box is
                        // blocked when its y plus its height reaches the map height.
                        if (collisionHeroBox(currBox) == Constant.DOWN_TRUE && (currBox.getY() >= fon1.getHeight() - currBox.getHeight() || boxmanager.collision_Box_Down_Box(currBox) || boxmanager.collision_Box_Down_Barrier(currBox)) && (currBox.getType() == BoxManager.TYPE_SNEJOK || currBox.getType() == BoxManager.TYPE_LIDINKA)) { //If the box below is blocked
                            flag_Key_Moving = false; //Hero does not move
                            flag_exit_method = false; //Exit from method
                            blnMovePlacePingvin = true;
                            return;
                        } else if (collisionHeroBox(currBox) == Constant.DOWN_TRUE && (currBox.getType() == BoxManager.TYPE_SNEJOK || currBox.getType() == BoxManager.TYPE_LIDINKA)) { //Move hero and box
                            currBox.setButton(Constant.DIRECTION_TO_DOWN);
                            flag_Key_Moving = true;
                            flag_exit_method = false;
                            currBox.setFlag_Key_Moving_Box(true); // Start box
                            if (currBox.getType() == BoxManager.TYPE_SNEJOK) {
                                currBox.setFrameSequence(BoxManager.snejok_Sequence_Down);
                            }
                        }
                    }
                    if (flag_exit_method) {
                        if ((hero.getY() < (fon1.getHeight() - hero.getHeight())) && (collision_hero_Down_Barrier())) { // Hero blocked by a barrier
                            flag_Key_Moving = false; //Hero does not move
                            blnMovePlacePingvin = true;
                            return;
                        } else if (hero.getY() < fon1.getHeight() - hero.getHeight()) { //Move hero
                            flag_Key_Moving = true;
                        } else {
                            blnMovePlacePingvin = true;
                        }
                    }
                }
            }
        } else if ((keyStates & LEFT_PRESSED) != 0) {             // LEFT
            if (freelook) {
                if (freelook_X >= getWidth() / 2) {
                    freelook_X -= speed_freelook;
                }
            } else {
                if (flag_Key_Moving == false) {
                    if (button != Constant.DIRECTION_TO_LEFT) {
                        hero.setFrameSequence(Constant.hero_Sequence_Left);
                    }
                    delay = cntDelay;
                    delay2 = cntDelay2;
                    button = Constant.DIRECTION_TO_LEFT;
                    for (int i = 0; i < boxmanager.vecBox.size(); i++) {
                        Box currBox = (Box) boxmanager.vecBox.elementAt(i);
                        // A left push needs the hero directly right of the box (code 1). The box
                        // is blocked when x is 0.
                        if (collisionHeroBox(currBox) == Constant.LEFT_TRUE && (currBox.getX() <= 0 || boxmanager.collision_Box_Left_Box(currBox) || boxmanager.collision_Box_Left_Barrier(currBox)) && (currBox.getType() == BoxManager.TYPE_SNEJOK || currBox.getType() == BoxManager.TYPE_LIDINKA)) { //If the box to the left is blocked
                            flag_Key_Moving = false; //Hero does not move
                            flag_exit_method = false; //Exit from method
                            blnMovePlacePingvin = true;
                            return;
                        } else if (collisionHeroBox(currBox) == Constant.LEFT_TRUE && (currBox.getType() == BoxManager.TYPE_SNEJOK || currBox.getType() == BoxManager.TYPE_LIDINKA)) { //Move hero and box
                            currBox.setButton(Constant.DIRECTION_TO_LEFT);
                            flag_Key_Moving = true;
                            flag_exit_method = false;
                            currBox.setFlag_Key_Moving_Box(true); // Start box
                            if (currBox.getType() == BoxManager.TYPE_SNEJOK) {
                                currBox.setFrameSequence(BoxManager.snejok_Sequence_Left);
                            }
                        }
                    }
                    if (flag_exit_method) {
                        if ((hero.getX() > 0) && (collision_hero_Left_Barrier())) { // Hero blocked by a barrier
                            flag_Key_Moving = false; //Hero does not move
                            blnMovePlacePingvin = true;
                            return;
                        } else if (hero.getX() > 0) { //Move hero
                            flag_Key_Moving = true;
                        } else {
                            blnMovePlacePingvin = true;
                        }
                    }
                }
            }
        }
    }

    /**
     * Animation of Pingvin Slip.
     */
    private void MovePlacePingvinAnimation() {
        // Plays tileH frames (30 with 30 px tiles) of the current sequence in place, then returns
        // to frame 0 and clears the request.
        if (flag_Key_Moving == false && countFramePingvinSlips < tileH && blnMovePlacePingvin) {
            if (countFramePingvinSlips < tileH) {
                hero.nextFrame();
                countFramePingvinSlips++;
            }
            if (countFramePingvinSlips >= tileH) {
                blnMovePlacePingvin = false;
                countFramePingvinSlips = 0;
                hero.setFrame(0);
            }
        }
    }

    /**
     * Animation Pingvin standby.
     */
    private void StandbyPingvinAnimation() {
        // After cntDelay (50) idle ticks the first standby sequence plays for cntDelay2 (100)
        // ticks, then the second one loops. A button of DIRECTION_TO_NULL or DIRECTION_TO_INIT
        // marks which standby sequence is set, so the sequence is assigned only once.
        if (delay != 0) {
            delay--;
        } else {
            if (delay2 > 0) {
                delay2--;
                int keyStates = getKeyStates();
                if (keyStates == 0 && flag_Key_Moving == false && blnMovePlacePingvin == false) {
                    if (button != Constant.DIRECTION_TO_NULL) {
                        hero.setFrameSequence(Constant.heroSEQStandby);
                    }
                    button = Constant.DIRECTION_TO_NULL;
                    hero.nextFrame();
                }
            }
            if (delay2 == 0) {
                int keyStates = getKeyStates();
                if (keyStates == 0 && flag_Key_Moving == false && blnMovePlacePingvin == false) {
                    if (button != Constant.DIRECTION_TO_INIT) {
                        hero.setFrameSequence(Constant.heroSEQStandby2);
                    }
                    button = Constant.DIRECTION_TO_INIT;
                    hero.nextFrame();
                }

            }

        }
    }

    /**
     * Moves the hero one tile in the pressed direction.
     */
    private void movingHero() {
        // The hero moves 2 px per tick. With 30 px tiles one step takes 15 ticks, after which
        // moving_counterHero grows by 1. That counter is subtracted from the level score.
        if (flag_Key_Moving && step_counter_hero < tileH) {

            if (button == Constant.DIRECTION_TO_UP) { // Move Up
                if (step_counter_hero < tileH) { //if the step is less than tileH hero moves
                    hero.nextFrame();
                    hero.moveUp();
                    step_counter_hero += Constant.SPEED;
                }
                if (step_counter_hero >= tileH) { //after a full tile the hero stops
                    flag_Key_Moving = false;
                    step_counter_hero = 0;
                    hero.setFrame(0);
                    moving_counterHero++;    //The number of steps in movement
                }
            } else {
                if (button == Constant.DIRECTION_TO_DOWN) { // Move Down
                    if (step_counter_hero < tileH) { //if the step is less than tileH hero moves
                        hero.nextFrame();
                        hero.moveDown();
                        step_counter_hero += Constant.SPEED;
                    }
                    if (step_counter_hero >= tileH) { //after a full tile the hero stops
                        flag_Key_Moving = false;
                        step_counter_hero = 0;
                        hero.setFrame(0);
                        moving_counterHero++;    //The number of steps in movement
                    }
                } else {
                    if (button == Constant.DIRECTION_TO_LEFT) {
                        if (step_counter_hero < tileW) { //if the step is less than tileW hero moves
                            hero.nextFrame();
                            hero.moveLeft();
                            step_counter_hero += Constant.SPEED;
                        }
                        if (step_counter_hero >= tileW) { //after a full tile the hero stops
                            flag_Key_Moving = false;
                            step_counter_hero = 0;
                            hero.setFrame(0);
                            moving_counterHero++;    //The number of steps in movement
                        }
                    } else if (button == Constant.DIRECTION_TO_RIGHT) { // Move Right
                        if (step_counter_hero < tileW) { //if the step is less than tileW hero moves
                            hero.nextFrame();
                            hero.moveRight();
                            step_counter_hero += Constant.SPEED;
                        }
                        if (step_counter_hero >= tileW) { //after a full tile the hero stops
                            flag_Key_Moving = false;
                            step_counter_hero = 0;
                            hero.setFrame(0);
                            moving_counterHero++;    //The number of steps in movement
                        }
                    }
                }
            }
        }
    }

    /**
     * Collision hero with water and with the door.
     */
    private void collision_hero_Tile() {
        // Layer-1 tile 17 drowns the hero, but only when the hero sits exactly on the tile grid,
        // that is at the end of a step. Drowning takes (length of hero_Sequence_Drown - 1) ticks
        // before game over.
        int cell = arrCloneLayer1[hero.getRow(tileH)][hero.getColumn(tileW)];
        if (cell == Constant.TILE_WATER) { // Water tile
            if ((hero.getX() == hero.getCell_X(tileW)) && (hero.getY() == hero.getCell_Y(tileH))) { //hero stands exactly on the tile
                flag_game_over = true; //flag_game_over stops the input
                flag_Key_Moving = false; //Hero does not move
                if (countFrameDeathPingvin == 0) {
                    hero.setImage("/res/game/images/charachters/vsplesk.png", Constant.tileW, Constant.tileH);
                    hero.setFrameSequence(Constant.hero_Sequence_Drown);
                }
                if (countFrameDeathPingvin < Constant.hero_Sequence_Drown.length - 1) {
                    countFrameDeathPingvin++;
                    hero.nextFrame();
                } else {
                    blnGameOver = true; //Switch on game over
                    isPlay = false; // Suspended Game
                    hero.setVisible(false);
                }
            }
        }
        // Layer-2 cell 38 or 43 is the exit. Levels 1 to 16 end the level; level 17 or above ends
        // the game with a win.
        cell = arrCloneLayer2[hero.getRow(tileH)][hero.getColumn(tileW)];
        if (cell == Constant.TILE_DOOR || cell == Constant.TILE_DOOR_STATIC) {
            if (LevelHolder.getInstance().getCurrentLevel() < Constant.TOTAL_LEVEL) {
                blnLvlEnd = true; //Switch on flag of the end of the level
            } else {
                blnYouWin = true;
            }
            isPlay = false; // Suspended Game
        }
    }

    /**
     * The interaction of the button, door, and box.
     */
    private void Button_Door_Box() {
        // Runs only in levels with a button and only while the hero is not holding the door open.
        // A box of type 1 or 2 sitting grid-aligned on cell 11 opens the door. If that box moves
        // off the button, the door closes and that box's pan counter resets.
        if (animTileDoor == false && label_button) {
            for (int i = 0; i < boxmanager.vecBox.size(); i++) {
                Box box = (Box) boxmanager.vecBox.elementAt(i);
                if (box.getType() == BoxManager.TYPE_LIDINKA || box.getType() == BoxManager.TYPE_SNEJOK) {
                    int cell = arrCloneLayer2[box.getRow(tileH)][box.getColumn(tileW)];
                    if (cell == Constant.TILE_BUTTON && (box.getX() == box.getCell_X(tileW)) && (box.getY() == box.getCell_Y(tileH))) {
                        arrCloneLayer2[rowDoor][colDoor] = Constant.TILE_DOOR;
                        fon2.setCell(colDoor, rowDoor, Constant.TILE_DOOR);
                        fon2.setCell(colDoor, rowDoor, TileDoor);
                        box.setAnimTileDoor(true);
                    } else {
                        if (box.getAnimTileDoor()) {
                            arrCloneLayer2[rowDoor][colDoor] = 0;
                            fon2.setCell(colDoor, rowDoor, 0);
                            box.setAnimTileDoor(false);
                            box.setCounter(0);
                        }
                    }
                    // For the first (length of openDoor_Sequence - 1) ticks of opening, the camera
                    // points at the door instead of the hero, and this overrides the moveScreen
                    // call made earlier in the tick.
                    if (box.getAnimTileDoor() && box.getCounter() < Constant.openDoor_Sequence.length - 1) { //while the door opens, the screen shows the door
                        moveScreen(tile_door_X, tile_door_Y);
                        box.setCounter(box.getCounter() + 1);
                    }
                    if (box.getAnimTileDoor()) {
                        box.setOpenDoorSEQ(box.getOpenDoorSEQ() + 1);
                        if (box.getOpenDoorSEQ() > Constant.openDoor_Sequence.length - 1) {
                            box.setOpenDoorSEQ(0);
                        }
                        fon2.setAnimatedTile(TileDoor, Constant.openDoor_Sequence[box.getOpenDoorSEQ()]);
                    }
                }
            }
        }
    }

    /**
     * The interaction of the button and door.
     */
    private void Button_Door_Pingvin() {
        // The hero standing grid-aligned on button cell 11 opens the door. Any other tick closes
        // it again and resets the camera pan counter.
        if (label_button) {
            int cell2 = arrCloneLayer2[hero.getRow(tileH)][hero.getColumn(tileW)];
            if (cell2 == Constant.TILE_BUTTON && (hero.getX() == hero.getCell_X(tileW)) && (hero.getY() == hero.getCell_Y(tileH))) {
                arrCloneLayer2[rowDoor][colDoor] = Constant.TILE_DOOR;
                fon2.setCell(colDoor, rowDoor, Constant.TILE_DOOR);
                fon2.setCell(colDoor, rowDoor, TileDoor);
                animTileDoor = true;
            } else {
                arrCloneLayer2[rowDoor][colDoor] = 0;
                fon2.setCell(colDoor, rowDoor, 0);
                animTileDoor = false;
                count = 0;
            }
            if (animTileDoor && count < Constant.openDoor_Sequence.length - 1) { //while the door opens, the screen shows the door
                moveScreen(tile_door_X, tile_door_Y);
                count++;
            }
            if (animTileDoor) {
                openDoorSEQ++;
                if (openDoorSEQ > Constant.openDoor_Sequence.length - 1) {
                    openDoorSEQ = 0;
                }
                fon2.setAnimatedTile(TileDoor, Constant.openDoor_Sequence[openDoorSEQ]);
            }
        }
    }

    /**
     * Animation tiles of image.
     */
    void animTiles() {
        fireSEQ++;
        flagSEQ++;
        openDoorSEQ++;
        buttonSEQ++;
        if (fireSEQ > Constant.fire_Sequence.length - 1) {
            fireSEQ = 0;
        }
        fon2.setAnimatedTile(TileFire, Constant.fire_Sequence[fireSEQ]);
        if (flagSEQ > Constant.flag_Sequence.length - 1) {
            flagSEQ = 0;
        }
        fon2.setAnimatedTile(TileFlag, Constant.flag_Sequence[flagSEQ]);
        // The door is animated here only in levels without a button; otherwise the button handlers
        // drive it. openDoorSEQ is also advanced in Button_Door_Pingvin and wraps in both places.
        if (label_button == false) {
            if (openDoorSEQ > Constant.openDoor_Sequence.length - 1) {
                openDoorSEQ = 0;
            }
            fon2.setAnimatedTile(TileDoor, Constant.openDoor_Sequence[openDoorSEQ]);
        }
        if (buttonSEQ > Constant.button_Sequence.length - 1) {
            buttonSEQ = 0;
        }
        fon2.setAnimatedTile(TileButton, Constant.button_Sequence[buttonSEQ]);
    }

    /**
     * Forms the clock layer.
     */
    private void updateClock() {
        int hundreds = 0;
        int tens = 0;
        int units = 0;
        // Splits leftTime into digits, for example 147 gives hundreds=1, tens=4, units=7. Below 100
        // the hundreds sprite is hidden, and below 10 the tens sprite is hidden too.
        hundreds = leftTime / 100;
        NumSprHundreds.setFrame(hundreds);
        tens = (leftTime - hundreds * 100) / 10;
        NumSprTens.setFrame(tens);
        units = leftTime - (hundreds * 100 + tens * 10);
        NumSprUnits.setFrame(units);  // digits of the remaining time
        if (leftTime < 100) {
            NumSprHundreds.setVisible(false); //hundreds digit is hidden below 100
            NumSprTens.setPosition(50, 10); // tens digit position
            NumSprUnits.setPosition(60, 10); // units digit position
            if (leftTime < 10) {
                NumSprTens.setVisible(false);
                NumSprUnits.setPosition(60, 10);
            } else if (leftTime > 9) {
                NumSprTens.setVisible(true);
            }
        } else if (leftTime > 99) {
            NumSprHundreds.setVisible(true);
            NumSprHundreds.setPosition(40, 10);
            NumSprTens.setPosition(50, 10);
            NumSprUnits.setPosition(60, 10);
        }
    }

    /**
     * Drawing in the game
     * @param g graphic of game
     */
    public void paint(Graphics g) {
        if (LevelHolder.getInstance().getCurrentLevel() == 0) { // Level selection

            g.setColor(0x000000);
            g.fillRect(0, 0, iDispCurrWidth, iDispCurrHeight);


            int posY = 0;
            int imageHeight = ImageHandler.getInstance().getImage("/res/game/images/level0/buttonClousedLvl.png").getHeight();
            int offsetX = (iDispCurrWidth
                    - ImageHandler.getInstance().getImage("/res/game/images/level0/buttonClousedLvl.png").getWidth()) >> 1;
            int offsetY = incForLevelSelect;

            // Scrolls the list 7 px per paint until the cursor row is within 7 px of mid-screen.
            // Scrolling down happens only while the 17 rows still overflow the screen, and
            // scrolling up only while the list is above its start.
            if ((offsetY + levelCursor * imageHeight) > (iDispCurrHeight >> 1) + 7
                    && (offsetY + (Constant.TOTAL_LEVEL * imageHeight)) > iDispCurrHeight) {//after pressing the keys down
                incForLevelSelect -= 7;
            } else if (offsetY < 0 && (offsetY + levelCursor * imageHeight) < (iDispCurrHeight >> 1) - 7) {//after pressing the keys up
                incForLevelSelect += 7;
            }
            g.drawImage(ImageHandler.getInstance().getImage("/res/framework/images/page.png"), 0, 0,
                    Graphics.TOP | Graphics.LEFT);
            for (int j = 0; j < Constant.TOTAL_LEVEL; j++) {
                Image image = null;
                StringBuffer buffer = new StringBuffer(Integer.toString(j + 1)).append("       Level ");
                buffer.append(" - ").append(getScore(j + 1));

                // Rows at or beyond lastLevelValue are drawn as locked. The highlighted image is
                // used only for an unlocked row under the cursor.
                if (j >= ((Midlet) Midlet.getInstance()).lastLevelValue) {
                    image = ImageHandler.getInstance().getImage("/res/game/images/level0/buttonClousedLvl.png");
                } else {
                    if (levelCursor == j) {
                        image = ImageHandler.getInstance().getImage("/res/game/images/level0/buttonSelectedLvl.png");
                    } else {
                        image = ImageHandler.getInstance().getImage("/res/game/images/level0/buttonOpenLvl.png");
                    }
                }
                g.drawImage(image, offsetX, offsetY + posY, 0);

                TextWriter.getInstance().drawText(g, buffer.toString(), offsetX + image.getWidth() / 10, offsetY + posY + image.getHeight() / 3);

                posY = posY + image.getHeight();
            }
            g.setColor(0xffffff);
        } else {
            g.setColor(0x000000);
            g.fillRect(0, 0, iDispCurrWidth, iDispCurrHeight);
            lm.paint(g, 0, 0);
            lm.setViewWindow(fonX, fonY, iDispCurrWidth, iDispCurrHeight);
            TextWriter.getInstance().setFont(TextWriter.getInstance().getFont("lao"));
            TextWriter.getInstance().drawText(g, "TIME", 5, 7);
            TextWriter.getInstance().drawText(g, "LEVEL " + LevelHolder.getInstance().getCurrentLevel(), 70, 7);

            Clock.paint(g, 0, 0);
            if (blnLvlEnd && iCurrLevel != 18) {
                if (ImageHandler.getInstance().getImage("/res/game/images/charachters/levelComplete.png") == null) {
                    ImageHandler.getInstance().load("/res/game/images/charachters/levelComplete.png");
                }

                g.drawImage(ImageHandler.getInstance().getImage("/res/game/images/charachters/levelComplete.png"),
                        (iDispCurrWidth >> 1), (iDispCurrHeight >> 1), Graphics.HCENTER | Graphics.VCENTER);

                TextWriter.getInstance().setFont(TextWriter.getInstance().getFont("lao"));
                TextWriter.getInstance().drawText(g, "Press 5 to continue", 70, 215);
                TextWriter.getInstance().setWriterType(0);
                int textHeight = TextWriter.getInstance().getTextHeight("CURRENT TIME");
                int textWidth = TextWriter.getInstance().getTextWidth("CURRENT TIME  ");
                int imageHeight = ImageHandler.getInstance().getImage("/res/game/images/charachters/levelComplete.png").getHeight();
                int imageWidth = ImageHandler.getInstance().getImage("/res/game/images/charachters/levelComplete.png").getWidth();
                int xPos = ((iDispCurrWidth - imageWidth) >> 1) + imageWidth / 10;
                int yPos = ((iDispCurrHeight - imageHeight) >> 1) + imageHeight / 3;
                TextWriter.getInstance().drawText(g, "CURRENT TIME", xPos, yPos);
                // elapsedTime holds the elapsed seconds of this level. The total adds this level's
                // score to the saved ones, because the level is only saved later, in restart().
                TextWriter.getInstance().drawText(g, Integer.toString(elapsedTime),
                        xPos + textWidth, yPos);

                TextWriter.getInstance().drawText(g, "LEVEL SCORE", xPos, yPos + (textHeight << 1));
                TextWriter.getInstance().drawText(g, Integer.toString(endTopScore()),
                        xPos + textWidth, yPos + (textHeight << 1));

                TextWriter.getInstance().drawText(g, "TOTAL SCORE", xPos, yPos + (textHeight << 2));
                TextWriter.getInstance().drawText(g, Integer.toString(getTotalScore() + endTopScore()),
                        xPos + textWidth, yPos + (textHeight << 2));
                TextWriter.getInstance().setFont(TextWriter.getInstance().getFont("title"));
            }
        }
    }

    /**
     * Check pressed keys.
     */
    private void checkPress() {
        int keyStates = getKeyStates(); //Reading the keystrokes
        // Restart only when keyStates is exactly FIRE_PRESSED, so holding any other key at the same
        // time does nothing.
        if (keyStates == FIRE_PRESSED) {
            restart();
        }
    }

    /**
     * Check type of the enemy and move him
     * @param box type of the enemy
     */
    private void movingEnemy(Box box) {
        // Types 3, 7, 4, 6 and 5 are the moving enemies. Each one moves how_tiles_go tiles per its
        // own pattern and is then checked against the hero and the boxes.
        if (box.getType() == BoxManager.TYPE_MEDVED_MOVE_RIGHT_LEFT) { //Patrol bear
            box.moveType_Medved_Right_Left(how_tiles_go);
            collision_Enemy(box);

        }
        if (box.getType() == BoxManager.TYPE_MEDVED_MOVE_LEFT_RIGHT) { //Patrol bear
            box.moveType_Medved_Left_Right(how_tiles_go);
            collision_Enemy(box);

        }
        if (box.getType() == BoxManager.TYPE_MEDVED_MOVE_DOWN_UP) { //Bear enemy
            box.moveType_Medved_Down_Up(how_tiles_go);
            collision_Enemy(box);
        }
        if (box.getType() == BoxManager.TYPE_MEDVED_MOVE_UP_DOWN) { //Bear enemy
            box.moveType_Medved_Up_Down(how_tiles_go);
            collision_Enemy(box);
        }
        if (box.getType() == BoxManager.TYPE_MEDVED_MOVE_RECTANGLE) { //Bear moving in a rectangle
            box.moveType_Medved_Rectangle(how_tiles_go);
            collision_Enemy(box);
        }
    }

    /**
     * Game update, called every frame.
     */
    public void tick() {
        if (LevelHolder.getInstance().getCurrentLevel() != 0 && finishedLoading) {
            if (isPlay) {
                if (particleEffect != null) {
                    particleEffect.moving();
                }
                inputKey();
                MovePlacePingvinAnimation();
                movingHero();
                collision_hero_Tile();
                // Every element of vecBox gets both movingBox and movingEnemy each tick;
                // movingEnemy acts only on types 3 to 7 and may remove pushable boxes from vecBox
                // through collision_Enemy.
                for (int i = 0; i < boxmanager.vecBox.size(); i++) {
                    Box box = (Box) boxmanager.vecBox.elementAt(i);
                    if (box.getType() == BoxManager.TYPE_LIDINKA) {
                        box.nextFrame();
                    }
                    boxmanager.movingBox(box);
                    movingEnemy(box);
                }
                if (freelook == false) {
                    moveScreen(hero.getX(), hero.getY());
                }
                if (freelook) {
                    moveScreen(freelook_X, freelook_Y);
                }

                // Order matters here: Button_Door_Pingvin closes the door every tick the hero is
                // off the button and clears animTileDoor, so Button_Door_Box, which runs only
                // while animTileDoor is false, can then reopen it for a box standing on the
                // button.
                Button_Door_Pingvin();
                Button_Door_Box();
                animTiles();
                StandbyPingvinAnimation();
                updateClock();
            } else {
                if (blnLvlEnd) {
                    checkPress();
                }
                // While the game is won or lost, this runs every tick: it saves the total score
                // and asks the framework to open the matching menu.
                if (blnYouWin) {
                    int levelId = LevelHolder.getInstance().getCurrentLevel();
                    LevelHolder.getInstance().getLevel(levelId).setCurrentScore(getTotalScore());
                    LevelHolder.getInstance().getLevel(levelId).saveLevelInfo();
                    new Action(this, "OPENMENU", "youwinscreen").doAction();
                }
                if (blnGameOver) {
                    int levelId = LevelHolder.getInstance().getCurrentLevel();
                    LevelHolder.getInstance().getLevel(levelId).setCurrentScore(getTotalScore());
                    LevelHolder.getInstance().getLevel(levelId).saveLevelInfo();

                    new Action(this, "OPENMENU", "gameoverscreen").doAction();
                }
            }
        }
    }

    /**
     * @param arrToCopy copied array
     * @param arrFromCopy the copied array
     */
    private void cloneArray(int[][] arrToCopy, int[][] arrFromCopy) {
        // Row count and row lengths come from the destination, so the source must be at least as
        // large. The copy lets a level change its tiles without touching the LevelData tables.
        for (int i = 0; i < arrToCopy.length; i++) {
            for (int j = 0; j < arrToCopy[i].length; j++) {
                arrToCopy[i][j] = arrFromCopy[i][j];
            }
        }
    }

    /**
     * @return to get the results level
     */
    private int endTopScore() {
        // Score is 1000 minus elapsed seconds, minus steps, minus a level penalty: 100 x level for
        // levels 1 to 5, 20 x level for 6 to 13, and 10 x level for 14 to 17. For example, level 3
        // in 40 s with 25 steps gives 1000 - 40 - 25 - 300 = 635. The result can be negative, and
        // any other level returns 0.
        int score = 0;
        int normalization = 1000; // Number for normalization
        if (LevelHolder.getInstance().getCurrentLevel() > 0 && LevelHolder.getInstance().getCurrentLevel() <= Constant.LAST_LEVEL_LOCATION1) {
            score = normalization - elapsedTime - moving_counterHero - 100 * LevelHolder.getInstance().getCurrentLevel();
        }
        if (LevelHolder.getInstance().getCurrentLevel() > Constant.LAST_LEVEL_LOCATION1 && LevelHolder.getInstance().getCurrentLevel() <= Constant.LAST_LEVEL_LOCATION2) {
            score = normalization - elapsedTime - moving_counterHero - 20 * LevelHolder.getInstance().getCurrentLevel();
        }
        if (LevelHolder.getInstance().getCurrentLevel() > Constant.LAST_LEVEL_LOCATION2 && LevelHolder.getInstance().getCurrentLevel() <= Constant.TOTAL_LEVEL) {
            score = normalization - elapsedTime - moving_counterHero - 10 * LevelHolder.getInstance().getCurrentLevel();
        }
        return score;
    }

    /**
     * Preservation value of level
     * @param level  Level
     * @param score  scored points
     */
    private void putScore(int level, int score) {
        // Keeps only the best score per level under the key "scorelevel" + level. A missing or
        // unparsable value counts as 0, so a score of 0 or below is never stored.
        Settings settings = EMidlet.getInstance().getSettings();
        String id = new StringBuffer().append("scorelevel").append(level).toString();
        int lastBest = 0;
        try {
            lastBest = Integer.parseInt(settings.get(id));
        } catch (Exception ex) {
        }

        if (score > lastBest) {
            settings.add(new KeyValuePair(id, Integer.toString(score)));
        }
    }

    /**
     * @return total points of all levels
     */
    private int getTotalScore() {
        // Sums the saved best scores of levels 1 to 17. Missing or unparsable entries add nothing.
        Settings settings = EMidlet.getInstance().getSettings();
        int totalScore = 0;
        for (int j = 1; j <= Constant.TOTAL_LEVEL; j++) {
            try {
                totalScore += Integer.parseInt(settings.get(new StringBuffer().append("scorelevel").append(j).toString()));
            } catch (Exception ex) {
            }
        }

        return totalScore;
    }

    /**
     * @param level current level
     * @return current level score
     */
    private int getScore(int level) {
        // Returns 0 when no score is saved or when the saved value does not parse.
        int score = 0;
        try {
            score = Integer.parseInt(EMidlet.getInstance().getSettings().get(new StringBuffer().append("scorelevel").append(level).toString()));
        } catch (Exception ex) {
        }
        return score;
    }
}
