package main;

import static main.GameDriver.*;
import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Fire frees the camera, the arrows move it within the map, fire gives it back.
 */
public class FreeLookTest {

    /**
     * Holds the arrow until the view reaches the edge, and a while longer: the view stays there.
     */
    private static void holdToEdge(int key, final String field, final int edge) throws Exception {
        display().keyPressed(key);
        waitFor(field + " = " + edge, new Condition() {

            public boolean holds() throws Exception {
                return ((Integer) get(field)).intValue() == edge;
            }
        });
        Thread.sleep(300);
        display().keyReleased(key);
        assertEquals(new Integer(edge), get(field));
    }

    @Test
    public void arrowsMoveTheFreeCameraUpToTheMapsEdge() throws Exception {
        startOn(6); // 10 x 10 tiles, larger than the screen
        press(FIRE, "freelook", Boolean.TRUE);
        int right = 300 - canvas().getWidth();
        int bottom = 300 - canvas().getHeight();
        holdToEdge(RIGHT, "fonX", right);
        holdToEdge(DOWN, "fonY", bottom);
        assertEquals(30, hero().getX());
        assertEquals(30, hero().getY());

        press(FIRE, "freelook", Boolean.FALSE);
        waitFor("the view back on the hero", new Condition() {

            public boolean holds() throws Exception {
                return ((Integer) get("fonX")).intValue() == 0 && ((Integer) get("fonY")).intValue() == 0;
            }
        });
    }
}
