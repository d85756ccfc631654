/*
 * Checks how the hero, a box and a snowball move, and how the hero drowns, on the first three
 * levels. The hero is stepped with GameDriver, then positions, the object list and the tile layers
 * are read. Positions are in pixels on 30-pixel tiles, so row 3, column 3 is at x 90, y 90. An
 * object that sinks leaves the list and puts a drown tile in layer 1.
 */
package main;

import static main.GameDriver.*;
import static org.junit.Assert.*;

import Manager.BoxManager;
import Manager.Constant;

import org.junit.Test;

/**
 * Walking, pushing a box and a snowball, and drowning.
 */
public class MovementTest {

    /**
     * Finds the object whose pixel position matches the tile at the given row and column, or
     * returns null so that assertNotNull fails when nothing stands there.
     */
    private static Box boxAt(int row, int column) throws Exception {
        for (int i = 0; i < boxes().size(); i++) {
            Box box = (Box) boxes().elementAt(i);
            if (box.getY() == row * Constant.tileH && box.getX() == column * Constant.tileW) {
                return box;
            }
        }
        return null;
    }

    @Test
    public void heroWalksOneTileAndIsStoppedByBarriersAndTheEdge() throws Exception {
        startOn(1);
        step(DOWN); // barrier below the start
        step(UP); // top edge of the map
        assertEquals(30, hero().getX());
        assertEquals(0, hero().getY());
        // Both blocked steps leave the move counter at 0, and only the step right raises it to 1.
        assertEquals(new Integer(0), get("moving_counterHero"));
        step(RIGHT);
        assertEquals(60, hero().getX());
        assertEquals(new Integer(1), get("moving_counterHero"));
    }

    @Test
    public void boxMovesOneTileAndSinksInWaterLeavingAWalkableTile() throws Exception {
        startOn(1);
        steps("RRDD"); // above the box at row 3, column 3
        assertEquals(3 * 30, hero().getX());
        assertEquals(2 * 30, hero().getY());
        step(DOWN);
        assertNotNull(boxAt(4, 3));

        startOn(2);
        // The count is taken before the push, so a drop of exactly one shows the box left the
        // list.
        int boxCount = boxes().size();
        step(RIGHT); // into the river
        assertEquals(boxCount - 1, boxes().size());
        assertEquals(BoxManager.TILE_BOX_DROWN, layer(1)[3][3]);
        // The hero then walks onto the tile of the sunk box and is still in play.
        step(RIGHT);
        assertEquals(3 * 30, hero().getX());
        assertTrue(canvas().isPlay);
    }

    @Test
    public void snowballSlidesUntilBlockedAndSinksInWater() throws Exception {
        startOn(3);
        step(DOWN);
        // From row 2 it slides to the button at row 5; the barrier at row 6 stops it.
        assertNotNull(boxAt(5, 1));
        int snowballs = boxes().size();
        // These steps push the snowball again, and it ends in the water at row 6, column 3.
        steps("URRD");
        assertEquals(snowballs - 1, boxes().size());
        assertEquals(BoxManager.TILE_SNEJOK_DROWN, layer(1)[6][3]);
    }

    @Test
    public void heroDrownsInWater() throws Exception {
        startOn(2);
        steps("URR");
        waitForMenu("Game over");
        // Drowning hides the hero sprite as well as opening the menu.
        assertFalse(hero().isVisible());
    }
}
