/*
 * Checks how a level score is computed, kept and summed, and that Settings values persist. The
 * score read through endTopScore is 1000 minus the elapsed seconds, the hero's moves and a penalty
 * that depends on the location. When a level is finished, a saved score is replaced only by a
 * higher one, and getTotalScore adds up the stored scores. restart shows that these values outlive
 * the running game.
 */
package main;

import static main.GameDriver.*;
import static org.junit.Assert.*;

import com.rennolix.efw.io.KeyValuePair;
import com.rennolix.efw.manager.Settings;

import org.junit.Test;

/**
 * The level score, the best-score rule, the total, and settings that survive a restart.
 */
public class ScoreTest {

    private static int number(String key) {
        return Integer.parseInt(setting(key));
    }

    @Test
    public void onlyABetterScoreReplacesTheSavedOneAndAllSurviveARestart() throws Exception {
        launch();
        store("scorelevel1", "999");
        restartWith("scorelevel2", "5");
        startLevel(1);
        steps("RRRR");
        continueToLevel(2);
        // The stored 999 stays because finishing a level with four moves scores less than that.
        assertEquals(999, number("scorelevel1"));

        steps("RRRRR");
        // Level 2's penalty is 2 * 100; for example, 7 seconds and 5 moves give 1000 - 7 - 5 - 200
        // = 788.
        int expected = 1000 - canvas().elapsedTime - ((Integer) get("moving_counterHero")).intValue() - 2 * 100;
        assertEquals(new Integer(expected), call("endTopScore"));
        continueToLevel(3);
        assertEquals(expected, number("scorelevel2"));
        // The old 5 for level 2 was lower, so it was replaced, and the total is 999 plus the new
        // score.
        assertEquals(new Integer(999 + expected), call("getTotalScore"));

        restart();
        assertEquals(999, number("scorelevel1"));
        assertEquals(expected, number("scorelevel2"));
        assertEquals(3, midlet().lastLevelValue);
    }

    @Test
    public void thePenaltyDependsOnTheLevelsLocation() throws Exception {
        // Each pair is a level and its multiplier: level 8 costs 8 * 20 = 160 and level 15 costs
        // 15 * 10 = 150.
        int[][] levels = {{8, 20}, {15, 10}};
        for (int i = 0; i < levels.length; i++) {
            startOn(levels[i][0]);
            final int penalty = levels[i][0] * levels[i][1];
            waitFor("the score of level " + levels[i][0], new Condition() {

                public boolean holds() throws Exception {
                    // The condition is polled, so elapsedTime is read again on each try.
                    return ((Integer) call("endTopScore")).intValue() == 1000 - canvas().elapsedTime - penalty;
                }
            });
        }
    }

    @Test
    public void settingsKeepTheirLatestValuesWhenOpenedAgain() throws Exception {
        launch();
        Settings settings = new Settings();
        assertNull(settings.get("colour"));
        settings.add(new KeyValuePair("colour", "red"));
        settings.add(new KeyValuePair("colour", "blue"));
        settings.add(new KeyValuePair("size", "3"));
        // A second Settings object sees the first one's writes, and the later "blue" wins over
        // "red".
        Settings reopened = new Settings();
        assertEquals("blue", reopened.get("colour"));
        assertEquals("3", reopened.get("size"));
    }
}
