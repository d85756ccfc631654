/*
 * Drives the game through the static helpers of GameDriver and checks what happens when a level
 * ends. The tests assert on the tile layers, the saved settings, the canvas flags and the menu
 * text. They cover the door tile appearing while the hero or a box stands on the button, the score
 * and last level saved on finishing, the win menu after level 17, and the game-over menu when the
 * clock runs out. Each test sets up its state with launch, startOn or startLevel, often after
 * store or restartWith, so the later assertions compare against known values.
 */
package main;

import static main.GameDriver.*;
import static org.junit.Assert.*;

import Manager.Constant;

import com.rennolix.efw.game.LevelHolder;

import javax.microedition.lcdui.game.Sprite;

import org.junit.Test;

/**
 * Button and door, finishing a level, winning, losing on the clock, and going back
 * from the menu.
 */
public class LevelEndTest {

    @Test
    public void heroOrBoxOnTheButtonOpensTheDoor() throws Exception {
        startOn(1);
        assertEquals(Constant.TILE_DOOR, layer(2)[0][5]); // no button: open from the start

        startOn(4);
        assertEquals(0, layer(2)[6][7]);
        step(RIGHT); // onto the button
        assertEquals(Constant.TILE_DOOR, layer(2)[6][7]);
        // The step back is taken only once fonX, read from the game with get, is above zero.
        waitFor("the view on the door", new Condition() {

            public boolean holds() throws Exception {
                return ((Integer) get("fonX")).intValue() > 0;
            }
        });
        step(LEFT);
        assertEquals(0, layer(2)[6][7]);
        steps("DDRU"); // the box up onto the button
        assertEquals(Constant.TILE_DOOR, layer(2)[6][7]);
    }

    @Test
    public void finishingALevelSavesItsScoreUnlocksTheNextAndLoadsIt() throws Exception {
        launch();
        startLevel(1);
        steps("RRRR");
        // The end flag is checked right after the fourth step and before continueToLevel, so
        // reaching the finish alone must set it.
        assertTrue(canvas().blnLvlEnd);
        continueToLevel(2);
        assertNotNull(setting("scorelevel1"));
        assertEquals("2", setting("lastlevel"));
        assertEquals(3 * 30, hero().getY()); // level 2's start
    }

    @Test
    public void replayingALowerLevelKeepsTheLevelsReached() throws Exception {
        launch();
        // With lastlevel already at 5, finishing level 1 and moving to level 2 must not lower it
        // to 2.
        restartWith("lastlevel", "5");
        startLevel(1);
        steps("RRRR");
        continueToLevel(2);
        assertEquals("5", setting("lastlevel"));
    }

    @Test
    public void finishingTheLastLevelSavesTheTotalAndOpensTheWinMenu() throws Exception {
        launch();
        // This is the only level score stored, so the total saved under levelscore17 is expected
        // to be exactly 500.
        store("scorelevel3", "500");
        restartWith("lastlevel", "17");
        // The cursor is zero-based, so level 17 is index 16, and UP from row 0 wraps to the last
        // open row.
        press(UP, "levelCursor", new Integer(16));
        startLevel(17);
        steps("RRRDDDDD");
        waitForMenu("You win!");
        assertEquals("500", setting("levelscore17"));
    }

    @Test
    public void theClockReachingZeroEndsTheGameAndTheMenuLeadsBack() throws Exception {
        launch();
        restartWith("scorelevel2", "300");
        startLevel(1);
        // Cutting the clock to 3 shortens the wait, and the condition needs both the counter at 1
        // and the units sprite on frame 1.
        canvas().leftTime = 3;
        waitFor("one second left", new Condition() {

            public boolean holds() throws Exception {
                return canvas().leftTime == 1 && ((Sprite) get("NumSprUnits")).getFrame() == 1;
            }
        });
        waitForMenu("Game over");
        // The saved total equals the one stored score, 300.
        assertEquals("300", setting("levelscore1"));

        chooseCommand();
        waitFor("the level selection", new Condition() {

            public boolean holds() {
                // Level 0 is the value the selection screen holds before any level is chosen.
                return current() == canvas() && LevelHolder.getInstance().getCurrentLevel() == 0;
            }
        });
        // The stored score of level 2 is still there after the game over.
        assertEquals("300", setting("scorelevel2"));
        startLevel(1);
        assertTrue(canvas().isPlay);
    }
}
