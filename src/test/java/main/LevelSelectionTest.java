/*
 * Checks the level selection screen by sampling pixels of the drawn canvas and comparing them with
 * pixels of the button images. It also watches the levelCursor and incForLevelSelect fields as
 * keys are pressed. Rows are 30 pixels apart and the lastlevel setting decides how many are open:
 * with "3", rows 0 to 2 are open and rows 3 onward are closed. Selecting a level is checked
 * through the objects, tiles, hero position and ground it loads, and through the clock dropping
 * below 239.
 */
package main;

import static main.GameDriver.*;
import static org.junit.Assert.*;

import Manager.Constant;

import com.rennolix.efw.game.LevelHolder;

import org.junit.Test;

/**
 * The start on the level selection, moving its cursor, and starting a level.
 */
public class LevelSelectionTest {

    /**
     * Folder of the selected, open and closed button images, whose top-left pixels serve as the
     * expected row colours.
     */
    private static final String BUTTONS = "/res/game/images/level0/";

    /** Colour at the right end of a row's button, clear of its text. */
    private static int row(int index) throws Exception {
        // With x fixed at 165, row 0 is sampled at y 27 and row 3 at y 117.
        return pixel(165, index * 30 + 27);
    }

    @Test
    public void startOpensTheSelectionWithRowsFromLastLevelLocked() throws Exception {
        launch();
        restartWith("lastlevel", "3");
        // Read right after the restart, so it shows the stored "3" as a number.
        assertEquals(3, midlet().lastLevelValue);
        assertEquals(0, LevelHolder.getInstance().getCurrentLevel());
        // Row 0 is where the cursor starts, so it should show the selected image once drawing
        // catches up.
        waitForPixel(165, 27, imagePixel(BUTTONS + "buttonSelectedLvl.png", 0, 0));
        assertEquals(imagePixel(BUTTONS + "buttonOpenLvl.png", 0, 0), row(2));
        assertEquals(imagePixel(BUTTONS + "buttonClousedLvl.png", 0, 0), row(3));
        assertEquals(imagePixel(BUTTONS + "buttonClousedLvl.png", 0, 0), row(4));
    }

    @Test
    public void aMissingOrBadLastLevelUnlocksOneRow() throws Exception {
        launch();
        assertEquals(1, midlet().lastLevelValue);
        restartWith("lastlevel", "two");
        // Both an absent value and the non-numeric "two" fall back to 1.
        assertEquals(1, midlet().lastLevelValue);
        // y 57 is row 1, which is closed because only row 0 is open.
        waitForPixel(165, 57, imagePixel(BUTTONS + "buttonClousedLvl.png", 0, 0));
    }

    @Test
    public void cursorWrapsOverUnlockedRowsAndTheListScrolls() throws Exception {
        launch();
        restartWith("lastlevel", "3");
        // With three open rows, UP wraps from 0 to 2 and DOWN wraps from 2 back to 0, while '8'
        // moves down and '2' moves up.
        press(UP, "levelCursor", new Integer(2));
        press(DOWN, "levelCursor", new Integer(0));
        press('8', "levelCursor", new Integer(1));
        press('2', "levelCursor", new Integer(0));

        restartWith("lastlevel", "17");
        // With 17 open rows, '2' from row 0 wraps to row 16.
        press('2', "levelCursor", new Integer(16));
        final int height = canvas().getHeight();
        // The list scrolls up until its last row is on screen, then stops.
        waitFor("the last row on screen", new Condition() {

            public boolean holds() throws Exception {
                // Row 16 starts 16 * 30 = 480 pixels below the list offset, and the wait ends once
                // the whole 30-pixel row fits between 0 and the canvas height.
                int top = ((Integer) get("incForLevelSelect")).intValue() + 16 * 30;
                return top >= 0 && top + 30 <= height;
            }
        });
        // '8' on row 16 wraps to row 0, after which the offset must return to 0.
        press('8', "levelCursor", new Integer(0));
        waitFor("the list back at its start", new Condition() {

            public boolean holds() throws Exception {
                return ((Integer) get("incForLevelSelect")).intValue() == 0;
            }
        });
    }

    @Test
    public void selectLoadsTheLevelWithItsLocationAndStartsTheClock() throws Exception {
        startOn(6);
        assertEquals(6, LevelHolder.getInstance().getCurrentLevel());
        // Level 6 holds a box, a snowball and all five bears.
        boolean[] types = new boolean[8];
        // There is one slot per type value 0 to 7, but only types 1 to 7 are asserted.
        for (int i = 0; i < boxes().size(); i++) {
            types[((Box) boxes().elementAt(i)).getType()] = true;
        }
        for (int type = 1; type <= 7; type++) {
            assertTrue("object type " + type, types[type]);
        }
        // The hero starts one tile in, at x 30.
        assertEquals(1 * 30, hero().getX());
        assertEquals(Constant.TILE_BUTTON, layer(2)[7][7]);
        assertEquals(Constant.TILE_FLAG, layer(2)[9][9]);
        assertEquals(Constant.TILE_FIRE, layer(2)[9][0]);
        // Ground drawn from the tiles of location 2 (levels 6 to 13).
        waitForPixel(100, 100, imagePixel("/res/game/images/location2/fon1.png", 0, 0));
        waitFor("the clock to count down", new Condition() {

            public boolean holds() {
                return canvas().leftTime < 239;
            }
        });

        // Level 15 lies in location 3, so its ground is drawn from location3's tiles.
        startOn(15);
        waitForPixel(100, 100, imagePixel("/res/game/images/location3/fon1.png", 0, 0));
    }
}
