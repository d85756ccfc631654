package main;

import static main.GameDriver.*;
import static org.junit.Assert.*;

import Data.LevelData2;

import Manager.Constant;

import org.junit.Test;

/**
 * The five patrol patterns, a bear killing the hero, and a bear smashing a box.
 */
public class BearTest {

    @Test
    public void eachPatternWalksTheLevelsNumberOfTiles() throws Exception {
        // Cells are those of the bear's centre, as its collisions read them.
        startOn(6);
        int lane = LevelData2.arrHowTilesGo[5];
        // Per bear type: start row and column in level 6, and the direction of its first leg.
        int[][] bears = {{3, 0, 4, 1, 0}, {7, 9, 5, -1, 0}, {4, 6, 9, 0, 1}, {6, 8, 1, 0, -1}, {5, 5, 0, 1, 1}};
        int[][] seen = new int[8][];
        long end = System.currentTimeMillis() + 4500; // a whole round of the square
        while (System.currentTimeMillis() < end) {
            for (int i = 0; i < boxes().size(); i++) {
                Box bear = (Box) boxes().elementAt(i);
                int column = bear.getColumn(Constant.tileW);
                int row = bear.getRow(Constant.tileH);
                int[] range = seen[bear.getType()];
                if (range == null) {
                    range = new int[] {column, column, row, row};
                    seen[bear.getType()] = range;
                }
                range[0] = Math.min(range[0], column);
                range[1] = Math.max(range[1], column);
                range[2] = Math.min(range[2], row);
                range[3] = Math.max(range[3], row);
            }
            Thread.sleep(5);
        }
        for (int i = 0; i < bears.length; i++) {
            int x = bears[i][2];
            int y = bears[i][1];
            int[] expected = {Math.min(x, x + bears[i][3] * lane), Math.max(x, x + bears[i][3] * lane),
                Math.min(y, y + bears[i][4] * lane), Math.max(y, y + bears[i][4] * lane)};
            int[] range = seen[bears[i][0]];
            for (int k = 0; k < 4; k++) {
                assertEquals("bear type " + bears[i][0] + " bound " + k, expected[k], range[k]);
            }
        }
    }

    @Test
    public void aBearReachingTheHeroEndsTheGame() throws Exception {
        startOn(5);
        steps("RDD"); // into the lane of the bear on row 2
        waitForMenu("Game over");
    }

    @Test
    public void aBearReachingABoxSmashesIt() throws Exception {
        startOn(5);
        final int count = boxes().size();
        step(DOWN); // pushes the box into the bear's lane
        waitFor("the box to be smashed", new Condition() {

            public boolean holds() throws Exception {
                return boxes().size() == count - 1;
            }
        });
        assertFalse(((ParticleEffect) get("particleEffect")).vecParticles.isEmpty());
        assertTrue(canvas().isPlay);
    }
}
