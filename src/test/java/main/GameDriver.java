package main;

import Manager.BoxManager;

import com.rennolix.efw.controller.ImageHandler;
import com.rennolix.efw.game.LevelHolder;
import com.rennolix.efw.io.KeyValuePair;
import com.rennolix.efw.manager.EMidlet;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/**
 * Runs main.Midlet in MicroEmulator's headless launcher and plays it as a player does: device key
 * presses and releases go in through the emulator's display, the screen and the game's state
 * come out. Waits poll the running game instead of sleeping fixed times.
 */
public class GameDriver {

    public static final int UP = -1;
    public static final int DOWN = -2;
    public static final int LEFT = -3;
    public static final int RIGHT = -4;
    public static final int FIRE = -5;
    private static final long TIMEOUT = 15000;
    private static MIDPCanvas canvas;

    /**
     * A state of the running game to wait for.
     */
    public abstract static class Condition {

        public abstract boolean holds() throws Exception;
    }

    /**
     * Starts the MIDlet in a new emulator with empty settings, stopping the one before.
     */
    public static void launch() throws Exception {
        if (MIDletBridge.getCurrentMIDlet() != null) {
            MIDletBridge.getMIDletAccess().destroyApp(true);
        }
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "main.Midlet"});
        waitForLevelSelection();
    }

    /**
     * Stores a setting and starts the MIDlet again in the same emulator, so that it reads it.
     */
    public static void restartWith(String key, String value) throws Exception {
        store(key, value);
        restart();
    }

    public static void store(String key, String value) {
        EMidlet.getInstance().getSettings().add(new KeyValuePair(key, value));
    }

    public static void restart() throws Exception {
        MIDletBridge.getMIDletAccess().destroyApp(true);
        ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        waitForLevelSelection();
    }

    private static void waitForLevelSelection() throws Exception {
        waitFor("level selection", new Condition() {

            public boolean holds() {
                return current() instanceof MIDPCanvas && current() != canvas
                        && LevelHolder.getInstance().getCurrentLevel() == 0;
            }
        });
        canvas = (MIDPCanvas) current();
    }

    public static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    public static Displayable current() {
        return display().getCurrent();
    }

    public static MIDPCanvas canvas() {
        return canvas;
    }

    public static Midlet midlet() {
        return (Midlet) EMidlet.getInstance();
    }

    public static String setting(String key) {
        return EMidlet.getInstance().getSettings().get(key);
    }

    public static void waitFor(String what, Condition condition) throws Exception {
        long end = System.currentTimeMillis() + TIMEOUT;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(5);
        }
    }

    /**
     * Presses and releases a key, then waits until the canvas field has the expected value.
     */
    public static void press(int key, final String field, final Object expected) throws Exception {
        display().keyPressed(key);
        display().keyReleased(key);
        waitFor(field + " = " + expected, new Condition() {

            public boolean holds() throws Exception {
                return expected.equals(get(field));
            }
        });
    }

    /**
     * A new game with every level unlocked, playing the given level.
     */
    public static void startOn(int level) throws Exception {
        launch();
        restartWith("lastlevel", "17");
        startLevel(level);
    }

    /**
     * From the level selection, moves the cursor down to the level's row and starts it, then
     * waits until the game takes keys.
     */
    public static void startLevel(final int level) throws Exception {
        while (((Integer) get("levelCursor")).intValue() != level - 1) {
            int next = (((Integer) get("levelCursor")).intValue() + 1) % midlet().lastLevelValue;
            press(DOWN, "levelCursor", new Integer(next));
        }
        display().keyPressed(FIRE);
        display().keyReleased(FIRE);
        waitFor("level " + level, new Condition() {

            public boolean holds() throws Exception {
                return LevelHolder.getInstance().getCurrentLevel() == level && canvas().isPlay
                        && ((Integer) get("delayStartGame")).intValue() == 0;
            }
        });
    }

    /**
     * One player's move: holds the key until the game takes it, then waits for the hero, the
     * pushed box or the slip to come to rest, or for the play to stop.
     */
    public static void step(int key) throws Exception {
        waitFor("rest", RESTING);
        final Hero hero = hero();
        final int x = hero.getX();
        final int y = hero.getY();
        display().keyPressed(key);
        waitFor("the move to start", new Condition() {

            public boolean holds() throws Exception {
                return hero.getX() != x || hero.getY() != y || canvas().blnMovePlacePingvin || stopped();
            }
        });
        display().keyReleased(key);
        waitFor("rest", RESTING);
    }

    /**
     * Holds fire until the level-complete panel gives way to the next level.
     */
    public static void continueToLevel(final int level) throws Exception {
        display().keyPressed(FIRE);
        waitFor("level " + level, new Condition() {

            public boolean holds() {
                return LevelHolder.getInstance().getCurrentLevel() == level && canvas().isPlay;
            }
        });
        display().keyReleased(FIRE);
    }

    public static void waitForMenu(final String title) throws Exception {
        waitFor("the menu " + title, new Condition() {

            public boolean holds() {
                Displayable screen = current();
                return screen != null && title.equals(screen.getTitle());
            }
        });
    }

    public static void steps(String moves) throws Exception {
        for (int i = 0; i < moves.length(); i++) {
            step(new int[] {UP, RIGHT, DOWN, LEFT}["URDL".indexOf(moves.charAt(i))]);
        }
    }

    private static final Condition RESTING = new Condition() {

        public boolean holds() throws Exception {
            if (stopped()) {
                return true;
            }
            Vector boxes = boxes();
            for (int i = 0; i < boxes.size(); i++) {
                Box box = (Box) boxes.elementAt(i);
                if (box.getType() <= BoxManager.TYPE_SNEJOK && box.getFlag_Key_Moving_Box()) {
                    return false;
                }
            }
            return !((Boolean) get("flag_Key_Moving")).booleanValue() && !canvas().blnMovePlacePingvin;
        }
    };

    private static boolean stopped() throws Exception {
        return !canvas().isPlay || ((Boolean) get("flag_game_over")).booleanValue();
    }

    public static Hero hero() throws Exception {
        return (Hero) get("hero");
    }

    public static Vector boxes() throws Exception {
        return ((BoxManager) get("boxmanager")).vecBox;
    }

    public static int[][] layer(int number) throws Exception {
        return (int[][]) get("arrCloneLayer" + number);
    }

    public static Object get(String field) throws Exception {
        Field f = MIDPCanvas.class.getDeclaredField(field);
        f.setAccessible(true);
        return f.get(canvas());
    }

    public static Object call(String method) throws Exception {
        Method m = MIDPCanvas.class.getDeclaredMethod(method, new Class[0]);
        m.setAccessible(true);
        return m.invoke(canvas(), new Object[0]);
    }

    /**
     * Chooses the only command of the menu on screen, as its soft key does.
     */
    public static void chooseCommand() throws Exception {
        Displayable menu = current();
        Method commands = Displayable.class.getDeclaredMethod("getCommands", new Class[0]);
        commands.setAccessible(true);
        Vector list = (Vector) commands.invoke(menu, new Object[0]);
        display().commandAction((Command) list.elementAt(0), menu);
    }

    /**
     * The colour the game loop last drew at (x, y) on the canvas.
     */
    public static int pixel(int x, int y) throws Exception {
        Field buffer = GameCanvas.class.getDeclaredField("offscreenBuffer");
        buffer.setAccessible(true);
        return rgb((Image) buffer.get(canvas()), x, y);
    }

    public static int imagePixel(String path, int x, int y) {
        return rgb(ImageHandler.getInstance().getImage(path), x, y);
    }

    private static int rgb(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xffffff;
    }

    public static void waitForPixel(final int x, final int y, final int rgb) throws Exception {
        waitFor("colour " + Integer.toHexString(rgb) + " at " + x + "," + y, new Condition() {

            public boolean holds() throws Exception {
                return pixel(x, y) == rgb;
            }
        });
    }
}
